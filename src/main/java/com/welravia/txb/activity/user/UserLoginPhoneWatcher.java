/*
 * Keeps the password field in step with the phone field. Each change to the phone text replaces
 * the password with the value LoginPrefs has stored under that exact number.
 */
package com.welravia.txb.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.welravia.txb.data.LoginPrefs;

class UserLoginPhoneWatcher implements TextWatcher {

    final UserLoginActivity activity;

    UserLoginPhoneWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }
    /**
     * Left empty because TextWatcher requires all three callbacks. Only onTextChanged does any
     * work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phoneEdit.onTextChanged(s, start, count, before);
        activity.passwordEdit.setText(LoginPrefs.getPreference(activity.phoneEdit.getText().toString()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
