/*
 * A minimal music screen that inflates its layout and sets the header title. Back presses go to
 * getParent(), so it relies on running with a parent activity.
 */
package com.welravia.txb.activity.music;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.welravia.txb.R;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.widget.HeaderLayout;

public class MyMusicActivity extends Activity {

	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.layout_header);
		headerLayout.setTitle(R.string.car_music_title);
	}

	@Override
    public void onBackPressed() {
        getParent().onBackPressed();
    }

	final Handler handler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_music);
		initHeader();
	}

	ApiUrlBuilder serviceHelper = new ApiUrlBuilder();

}
