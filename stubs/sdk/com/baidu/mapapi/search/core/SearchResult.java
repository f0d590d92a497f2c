// Stand-in for the Baidu map SDK's SearchResult: what every search answer has in common.
package com.baidu.mapapi.search.core;

public class SearchResult {

	/**
	 * Only four of the SDK's error codes exist here, so no result carries a network or key error.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
