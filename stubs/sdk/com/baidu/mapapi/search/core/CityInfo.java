// Stand-in for the Baidu map SDK's CityInfo: a city where an ambiguous keyword has results.
package com.baidu.mapapi.search.core;

public class CityInfo {

	/**
	 * The SDK's CityInfo also has num, the count of results in that city.
	 */
	public String city;
}
