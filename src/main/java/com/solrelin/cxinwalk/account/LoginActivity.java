/*
 * Login screen that sends the phone number and password to the server and, on success, stores the
 * returned profile in the app preferences and opens the main screen. onCreate wires the top bar
 * and buttons, onClick checks the input and calls login, and login posts a form request through
 * the shared Volley queue. The status string in the reply picks the outcome. The two input fields
 * are protected so that a subclass can prefill them once onCreate has run.
 */
package com.solrelin.cxinwalk.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.ServiceUtils;
import com.solrelin.cxinwalk.util.SystemUtility;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面：手机号+密码
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; a subclass may use them only after super.onCreate returns.
     */
    protected EditText loginPhone, loginPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_login);
        loginPhone = (EditText) findViewById(R.id.login_phone);
        loginPwd = (EditText) findViewById(R.id.login_pwd);
        ((TextView) findViewById(R.id.top_bar_title)).setText(R.string.login_title_text);
        // INVISIBLE rather than GONE, so the hidden button still takes its place in the top bar
        // layout.
        findViewById(R.id.top_bar_switch).setVisibility(View.INVISIBLE);
        findViewById(R.id.top_bar_setting).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's setting button only closes this screen here.
            case R.id.top_bar_setting:
                finish();
                break;
            case R.id.login_btn:
                String phone = loginPhone.getText().toString().trim();
                String pwd = loginPwd.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    ServiceUtils.say_toast(this, getString(R.string.all_item_empty_text));
                } else {
                    login(phone, pwd);
                }
                break;
            case R.id.login_sign_up:
                startActivity(new Intent(this, ZhSingUpActivity.class));
                break;
        }
    }

    /**
     * Builds the form body for user/user.php with method "login"; getParams below returns this
     * map, and Volley encodes it as the POST body. Volley delivers replies and errors on the main
     * thread, so the listeners show toasts and start activities directly.
     */
    private void login(final String phone, final String password) {
        final Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("method", "login");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.MY_BASE_URL + "user/user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject o = new JSONObject(s);
                    String status = o.getString("status");
                    // Only status "0" logs in; "1" and "2" each show their own message, and any
                    // other value shows the server error text.
                    if (status.equals("0")) {
                        // The profile keys are copied from the reply, and the password as typed is
                        // saved under "pwd". commit writes synchronously, so the values are stored
                        // before the main screen starts. A missing key makes getString throw
                        // before commit is reached, so nothing is stored.
                        MyApplication.preferences.edit().putBoolean("isLogin", true)
                                .putString("id", o.getString("id"))
                                .putString("token", o.getString("token"))
                                .putString("name", o.getString("nickName"))
                                .putString("portraitUrl", o.getString("portraitUrl"))
                                .putString("sex", o.getString("sex"))
                                .putString("age", o.getString("age"))
                                .putString("account_phone", o.getString("phone"))
                                .putString("pwd", password).commit();
                        //主界面为singleTask，其上的登录、注册界面一并关闭
                        startActivity(new Intent(LoginActivity.this, NewMainActivity.class));
                        finish();
                    } else if (status.equals("1")) {
                        ServiceUtils.say_toast(LoginActivity.this, getString(R.string.login_no_user_text));
                    } else if (status.equals("2")) {
                        ServiceUtils.say_toast(LoginActivity.this, getString(R.string.login_pwd_error_text));
                    } else {
                        ServiceUtils.say_toast(LoginActivity.this, getString(R.string.server_error_text));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key is only logged, and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every network or HTTP failure shows the same network toast.
                ServiceUtils.say_toast(LoginActivity.this, getString(R.string.net_toast));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }
}
