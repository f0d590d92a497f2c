/*
 * Shows an about page with a header and back button, the installed version name, and two click
 * handlers. One click handler shows a short toast and the other opens a fixed web address in
 * whichever app handles ACTION_VIEW. onCreate must set the content view before calling setupHeader
 * and showVersion, because both look up views in that layout.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.widget.HeaderLayout;

public class AboutActivity extends Activity {

    private void setupHeader() {
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.headerlayout);
        mHeaderLayout.setTitle(R.string.user_about);
        mHeaderLayout.showBack();
        mHeaderLayout.setOnBackClickListener(new AboutBackClickListener(this));
    }

    private void showVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        try {
            // Flag 0 asks for no extra package details, and only versionName is read. On
            // NameNotFoundException the version text keeps whatever the layout gave it.
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            TextView textView = (TextView) findViewById(R.id.userabout_textview_latestversion);
            String version = packInfo.versionName;
            textView.setText("Android " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * It has the public void (View) shape that layout onClick handlers need, and the view argument
     * is not used.
     */
    public void evaluation(View view) {
        Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
    }

    public void know(View view) {
        Uri uri = Uri.parse("http://www.routerapp.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setupHeader();
        showVersion();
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
