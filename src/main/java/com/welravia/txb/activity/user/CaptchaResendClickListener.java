/*
 * Checks the phone field before asking CheckCaptchaActivity to load data. It keeps the tip view
 * and the error backgrounds of both fields in step with the result.
 */
package com.welravia.txb.activity.user;

import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.util.ValidationUtils;

class CaptchaResendClickListener implements View.OnClickListener {

    final CheckCaptchaActivity activity;

    CaptchaResendClickListener(CheckCaptchaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The captcha field's error mark is cleared on every click, whatever the phone check
        // gives.
        ValidationUtils.setErrorBackground(activity.captchaEdit,false);	//设置EditText为非错误提示
       //  取出手机号，并且验证是否正确
        if (ValidationUtils.isValidPhone(activity.phoneEdit.getText().toString())) {
            // loadData runs only for a phone that passes isValidPhone; the tip and the phone error
            // mark are then cleared.
            activity.loadData();
            // loadData is called before the tip and phone error mark are cleared, so those views
            // are reset after the request starts.
            ValidationUtils.hideText(activity.tipView);
            ValidationUtils.setErrorBackground(activity.phoneEdit,false);
        } else {
        	// An invalid phone sends nothing and marks the phone field instead.
        	ValidationUtils.showText(activity.tipView, R.string.regiter_phone_error_tip); 
        	// The phone field stays marked until a later click with a valid phone clears it.
        	ValidationUtils.setErrorBackground(activity.phoneEdit,true);

        }

        
    }
}
