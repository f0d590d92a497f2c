/*
 * Shows a picked image in a ClipImageLayout for cropping into an avatar, then uploads it. onCreate
 * decodes the image named by the "uri" extra through the content resolver and hands the bitmap to
 * the clip layout. The header's confirm text triggers PhotoCutUploadClickListener. loadImageFile
 * starts AvatarUploadCallback on a new thread when the file exists, and otherwise posts
 * PhotoCutDismissRunnable with an error message. uploadImage passes the file path and user id to
 * the upload call, with PhotoUploadCallback receiving the outcome. errorMessage and handler are
 * package-private, within reach of those helper classes.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.widget.ClipImageLayout;
import com.welravia.txb.widget.HeaderLayout;

import java.io.File;
import java.io.InputStream;

/**
 * The avatar crop activity.
 * 
 */
public class PhotoCutActivity extends Activity {

    ProgressDialog progressDialog;
    ClipImageLayout clipLayout;
    ApiUrlBuilder uploadService = new ApiUrlBuilder();
    final Handler handler = new Handler();
    String errorMessage;

    final void uploadImage(Context context, Uri uri, String path) {

        // The upload target, the parameters and the key map come from classes outside this
        // package. Only the file path and the "x:user_id" entry are set here.
        String url = com.d.c.a_2.a;
        com.d.a.a_2 params = new com.d.a.a_2();

        params.a(path);

        com.d.e.d keyValues = new com.d.e.d();
        keyValues.a.put("x:user_id", LoginPrefs.getUserId());

        LogUtil.log("Start to upload " + uri);
        com.d.c.a_2.a(context, params, url, uri, keyValues, new PhotoUploadCallback(this));
    }

    private void initHeader() {
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.headerlayout);
        mHeaderLayout.setType(2);
        mHeaderLayout.setTitle(R.string.talent_head_portrait);
        mHeaderLayout.showBack();
        mHeaderLayout.setOnBackClickListener(new PhotoCutBackListener(this));

        mHeaderLayout.setRightText(R.string.photocut_confirm);
        mHeaderLayout.showRightText();
        mHeaderLayout.setOnRightClickListener(new PhotoCutUploadClickListener(this));

    }

    private void initViews() {
        clipLayout = (ClipImageLayout) findViewById(R.id.photocut_cutlayout);
    }

    public void initPage() {
        this.initHeader();
        this.initViews();
    }

    public void loadImageFile(String filePath) {
        File file = new File(filePath);
        // A missing file never reaches the upload thread. errorMessage is assigned before the
        // post, so it is already set when the runnable runs.
        if (file.exists()) {
            new Thread(new AvatarUploadCallback(PhotoCutActivity.this, file)).start();
        } else {
            errorMessage = "文件不存在";
            handler.post(new PhotoCutDismissRunnable(this));
        }
    }

    /**
     * Calls when press back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Going back returns RESULT_OK with an empty "result" extra, reusing the launching intent
        // as the result data.
        bundle.putString("result", "");
        intent.putExtras(bundle);
        setResult(android.app.Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photocut);
        this.initPage();

        // The uri of the image to crop.
        String uriString = this.getIntent().getStringExtra("uri");
        ContentResolver resolver = this.getContentResolver();

        BitmapFactory.Options bf = new BitmapFactory.Options();
        // Decoding starts at full size. An inSampleSize of 2 keeps every second pixel in each
        // direction, so a 4000x3000 image becomes 2000x1500, a quarter of the memory.
        bf.inSampleSize = 1;
        // Temporary decode buffer.
        bf.inTempStorage = new byte[5 * 1024];

        try {
            Uri uri = Uri.parse(uriString);
            InputStream myInput;
            myInput = resolver.openInputStream(uri);

            // Images larger than 1 MB are decoded at half size.
            int size = myInput.available();
            if (size > 1024 * 1024) {
                bf.inSampleSize = 2;
            }

            Bitmap myBitmap = BitmapFactory.decodeStream(myInput, null, bf);
            myInput.close();
            this.clipLayout.setImageBitmap(myBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
}
