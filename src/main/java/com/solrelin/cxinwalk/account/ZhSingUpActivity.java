/*
 * Runs the sign-up screen. ButterKnife binds the form views and routes their clicks to
 * onViewClicked, which starts a 30-second countdown on the code button, validates the form, or
 * skips straight to NewMainActivity. A form that passes validation is posted through Volley to the
 * user endpoint. A reply with status "0" stores the phone and password through the shared
 * preferences editor and opens ZhLoginActivity. The countdown state lives in mHandler, is_send and
 * countdown, and onDestroy drops its pending messages. A press outside the focused EditText hides
 * the soft keyboard.
 */
package com.solrelin.cxinwalk.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.ServiceUtils;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class ZhSingUpActivity extends AppCompatActivity {

    public String TAG = ZhSingUpActivity.class.getName();
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.get_code_btn)
    Button getCodeBtn;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd_again)
    EditText editPwdAgain;
    @BindView(R.id.sign_up_btn)
    Button signUpBtn;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    /**
     * Taken from MyApplication.preferences in initEven during onCreate, before any click can start
     * a registration. The success reply writes account_phone and pwd through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Filled from the form on every sign-up attempt in set_sign_up, even when validation then
     * fails.
     */
    private String user_phone, user_pwd, user_name;
    /**
     * Drives the code-button countdown with message what 1. Each message shows the current count,
     * decrements it and, while it is still at least 0, reposts itself one second later. Starting
     * from 30, the labels 30s down to 1s appear about a second apart. On the message that shows 0,
     * the count drops to -1, so the same call resets it to 30, clears is_send and restores the
     * button text, about 30 seconds after the first tap.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getCodeBtn.setText(countdown + "s");
                    countdown--;
                    if (countdown >= 0) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        countdown = 30;
                        is_send = false;
                        getCodeBtn.setText(R.string.get_code_text);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which the plain
            // Handler leaves empty.
            return false;
        }
    });
    /**
     * True from a valid code-button tap until the countdown ends; while it is set, further taps on
     * the code button do nothing.
     */
    private boolean is_send = false;
    /**
     * Seconds left on the code button; it is reset to 30 only when the countdown finishes.
     */
    private int countdown = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_sing_up);
        // Binding fills the view fields and attaches the click listeners, so it has to follow
        // setContentView.
        ButterKnife.bind(this);
        initEven();
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        editor = MyApplication.preferences.edit();
    }


    /**
     * Single handler for the three bound buttons, dispatched by view id.
     */
    @OnClick({R.id.get_code_btn, R.id.sign_up_btn, R.id.skip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn:
                // A number that passes ServiceUtils.isPhone sets is_send and starts the countdown
                // at once. An invalid one only shows a toast and leaves is_send false, so the user
                // can retry. Taps during a countdown fall through to break.
                if (!is_send) {
                    // This local shadows the user_phone field, which this branch leaves unchanged.
                    String user_phone = editPhone.getText().toString().trim();
                    if (ServiceUtils.isPhone(user_phone)) {
                        is_send = true;
                        mHandler.sendEmptyMessage(1);//开始倒计时
                    } else {
                        ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.phone_error_text));
                    }
                }
                break;
            case R.id.sign_up_btn:
                set_sign_up();
                break;
            case R.id.skip_btn:
                // Skipping opens NewMainActivity with no account data and finishes this screen, so
                // Back does not return to it.
                startActivity(new Intent(ZhSingUpActivity.this, NewMainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 注册
     */
    private void set_sign_up() {
        // Every field is trimmed first, so input made only of spaces counts as empty.
        user_name = editUsername.getText().toString().trim();
        String code_str = editCode.getText().toString().trim();
        user_phone = editPhone.getText().toString().trim();
        user_pwd = editPwd.getText().toString().trim();
        String user_again_pwd = editPwdAgain.getText().toString().trim();

        // Checks run in order and stop at the first failure: any empty field, then a password or
        // its repeat shorter than 6 characters, then a mismatch. For example, "abc12" typed twice
        // fails the length check with the six-character toast before equality is tested. The code
        // field is only checked for being non-empty.
        if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(user_phone) || TextUtils.isEmpty(user_pwd) || TextUtils.isEmpty(user_again_pwd) || TextUtils.isEmpty(code_str)) {
            ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.all_item_empty_text));
        } else if (user_pwd.length() < 6 || user_again_pwd.length() < 6) {
            ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.pwd_no_less_than_six_text));
        } else if (!user_pwd.equals(user_again_pwd)) {
            ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.Inconsistent_password_text));
        } else {
            // Only the trimmed phone, name and password go to the request, with method fixed to
            // "register".
            register_service(user_phone, user_name, user_pwd, "register");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message stops the countdown from reposting itself and from
        // updating views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 注册
     *
     * @param phone
     * @param nickName
     * @param password
     * @param method
     */
    private void register_service(final String phone, final String nickName, final String password, final String method) {
        // Builds a POST to Constants.MY_BASE_URL plus user/user.php. getParams below returns the
        // map, which Volley form-encodes as the request body.
        String url = Constants.MY_BASE_URL + "user/user.php";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("nickName", nickName);
        map.put("password", password);
        map.put("method", method);
        // The log line leaves the password out.
        Log.d(TAG, "register_service=" + phone + "   " + nickName + "   " + method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "register_service=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Only status "0" counts as success: phone and password are saved under
                    // account_phone and pwd with commit, which writes synchronously, and the login
                    // screen replaces this one. Statuses 4 and 5 show a toast; 1 to 3 and any
                    // other value give the user no feedback.
                    if (status.equals("0")) {//添加成功
                        editor.putString("account_phone", phone);
                        editor.putString("pwd", password);
                        editor.commit();
                        ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.registration_success_text));
                        startActivity(new Intent(ZhSingUpActivity.this, ZhLoginActivity.class));
                        finish();
                    } else if (status.equals("1"))
                    {

                    } else if (status.equals("2"))
                    {

                    } else if (status.equals("3")) {

                    } else if (status.equals("4")) {
                        ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.email_occupancy_text));
                    } else if (status.equals("5")) {
                        ServiceUtils.say_toast(ZhSingUpActivity.this, getString(R.string.server_error_text));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no status field only prints the stack trace,
                    // and the user sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures are only logged.
                Log.d(TAG, "register_service=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The map is effectively final, which lets this anonymous subclass capture it.
                return map;
            }
        };
        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        VolleySingleton.getVolleySingleton(ZhSingUpActivity.this).addToRequestQueue(stringRequest);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, a focused EditText that the touch misses loses its keyboard. The event is
        // then dispatched normally, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds. A null focus
     * or a focused view of any other type leaves the keyboard as it is.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Bounds come from getLocationInWindow and are compared with the event's coordinates.
            // Example: an EditText at (40, 200) sized 600 by 100 spans 40 to 640 and 200 to 300. A
            // touch at (100, 250) keeps the keyboard and one at (100, 350) hides it. The
            // comparisons are strict, so a touch exactly on an edge counts as outside.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
