package com.welravia.txb.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.welravia.txb.data.LoginPrefs;

class UserLoginPhoneWatcher implements TextWatcher {

    final UserLoginActivity activity;

    UserLoginPhoneWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        activity.phoneEdit.onTextChanged(charSequence, i, i3, i2);
        activity.passwordEdit.setText(LoginPrefs.getPreference(activity.phoneEdit.getText().toString()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
