/*
 * Lets the user edit the car brand stored in LoginPrefs. The edit box is filled from
 * LoginPrefs.getCarBrand and capped at 16 characters. The header shows Save on the right, which
 * goes to CarModelsSaveClickListener, and Cancel with a back action on the left. saveTask,
 * handler, apiService and progressDialog are package-private, so other classes in this package can
 * reach them.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;

/**
 * The car model update page.
 */
public class CarModelsSetingActivity extends Activity {
    /**
     * The car brand edit view.
     */
    ClearEditText carModelEdit;

    /**
     * The progress dialog
     */
    ProgressDialog progressDialog;

    /**
     * The handler
     */
    final Handler handler = new Handler();

    /**
     * The api service
     */
    UserApi apiService = new UserApi();

    /**
     * Sets up the page header
     */
    private void setupHeader() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerlayout);
        headerLayout.setTitle(R.string.cancel_connect_modify_plate_number);

        headerLayout.showLeftText();
        headerLayout.setLeftText(R.string.cancel);
        headerLayout.showBack();
        headerLayout.setOnBackClickListener(new CarModelsBackClickListener(this));

        headerLayout.setRightText(R.string.save);
        headerLayout.showRightText();
        headerLayout.setOnRightClickListener(new CarModelsSaveClickListener(this));
    }

    /**
     * Initialize the input text box.
     */
    private void initEditText() {
        carModelEdit = (ClearEditText) findViewById(R.id.carmodels_carmodelsedittext);
        carModelEdit.setText(LoginPrefs.getCarBrand());
        // The length cap is applied after the saved brand has been put into the box.
        carModelEdit.setMaxLength(16);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmodelsseting);

        this.setupHeader();
        this.initEditText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.b.b(this.getClass().getName());
        com.umeng.analytics.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.b.a(this.getClass().getName());
        com.umeng.analytics.b.b(this);
    }

    /**
     * The update runnable
     */
    Runnable saveTask = new CarModelsSaveTask(this);
}
