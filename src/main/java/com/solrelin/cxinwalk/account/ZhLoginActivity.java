/*
 * Login screen that, once the parent's onCreate has found the input fields, prefills the phone and
 * password from the "account_phone" and "pwd" preferences, or leaves them empty if those keys are
 * absent.
 */
package com.solrelin.cxinwalk.account;

import android.os.Bundle;

import com.solrelin.cxinwalk.util.MyApplication;

/**
 * 注册成功后的登录界面，账号密码取自注册时保存的值
 */
public class ZhLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPhone.setText(MyApplication.preferences.getString("account_phone", ""));
        loginPwd.setText(MyApplication.preferences.getString("pwd", ""));
    }
}
