// Stand-in for the Baidu map SDK's SuggestionSearch: a few completions named by the keyword, at
// places around the city's point, delivered on the main thread as the real server's answers are.
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeoGrid;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {

	private static final int COUNT = 5;
	/** Completions lie within this many metres of the city's point. */
	private static final int RADIUS = 5000;

	volatile OnGetSuggestionResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** Completion n is keyword + n, in the district of the place n * 137.5 degrees round the city's point. */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
		SuggestionResult result = new SuggestionResult(suggestions);
		if (option.keyword == null || option.keyword.length() == 0) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			LatLng centre = GeoGrid.place(option.city, null);
			for (int n = 1; n <= COUNT; n++) {
				String[] names = GeoGrid.names(GeoGrid.offset(centre, RADIUS * n / (COUNT + 1.0), n * 137.5));
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = option.keyword + n;
				info.city = option.city != null ? option.city : names[1];
				info.district = names[2];
				suggestions.add(info);
			}
		}
		return handler.post(new SuggestionDelivery(this, result));
	}

	/** No answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
