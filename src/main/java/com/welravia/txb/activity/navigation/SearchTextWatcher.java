package com.welravia.txb.activity.navigation;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;

/**
 * Watches the search box: a non-empty query asks for suggestions, and an empty one brings back the
 * history list.
 */
final class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(PointSearchActivity pointsearchactivity) {
		this.activity = pointsearchactivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 设置光标位置
		CharSequence cs = activity.searchInput.getText();
		// Puts the cursor at the end of the current text on every change.
		Selection.setSelection((Spannable) cs, cs.length());
		if (s.length() > 0) {
			activity.cancelView.setVisibility(View.GONE);
			activity.suggestionAdapter.clear();
			// In checkMode the adapter hides the favorite button and shows the checker icon.
			activity.suggestionAdapter.checkMode = true;
			activity.searchButton.setBackgroundResource(R.drawable.btn_search_end);
			// Suggestions are limited to the city stored in LoginPrefs.
			activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(s.toString())
				.city(LoginPrefs.getCity()));
		} else {
			activity.cancelView.setVisibility(View.VISIBLE);			
			activity.suggestionAdapter.clear();
			// An empty query returns the adapter to normal mode before the history reloads.
			activity.suggestionAdapter.checkMode = false;
			activity.searchButton.setBackgroundResource(R.drawable.btn_search_end);
			activity.loadHistories();
		}
		
	}

	final PointSearchActivity activity;
}
