// Stand-in for the Baidu map SDK's SuggestionResult: completions of a typed keyword.
package com.baidu.mapapi.search.sug;

import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {

	/**
	 * Only key, city and district here, while the SDK's SuggestionInfo also carries the place's
	 * point and uid.
	 */
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
	}

	private final List<SuggestionInfo> allSuggestions;

	SuggestionResult(List<SuggestionInfo> allSuggestions) {
		this.allSuggestions = allSuggestions;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}
}
