/*
 * Shows one of six profile dialogs on the given activity, chosen by the type code passed to
 * modify_info_type: avatar, nickname, sex, age, password change or logout. Confirm buttons
 * validate the input, write the new value into the caller's TextView and call modify_user_info.
 * modify_user_info posts to the same user endpoint used for sign-up and, when the reply's status
 * is "0", copies the value into shared preferences. token and id are read from preferences once,
 * when the instance is built, and that instance's requests use those values.
 */
package com.solrelin.cxinwalk.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.PickerView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.ServiceUtils;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalModifyDialog {
    /**
     * The host activity: it backs the dialogs and supplies strings, and the logout confirm
     * finishes it.
     */
    private Activity mContext;
    private String TAG = PersonalModifyDialog.class.getName();
    private final SharedPreferences preferences = MyApplication.preferences;
    private final SharedPreferences.Editor editor = preferences.edit();
    /**
     * Read once at construction, so a token or id stored later is not seen by this instance; when
     * the key is absent the value is an empty string.
     */
    private final String token = preferences.getString("token", "");
    private final String id = preferences.getString("id","");

    public PersonalModifyDialog(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 修改个人信息
     */
    public void modify_info_type(int type,final TextView modify_text) {
        // Every type shares this dialog and the myStyle theme; only the content and the listeners
        // differ.
        final Dialog dialog = new Dialog(mContext, R.style.myStyle);

        // Type 1 wires three buttons, all of which only dismiss the dialog.
        if (type == 1){
            dialog.setContentView(R.layout.personal_photo);
            dialog.findViewById(R.id.avatar_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //拍照
            dialog.findViewById(R.id.avatar_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //相册
            dialog.findViewById(R.id.avatar_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else  if (type == 2){
            dialog.setContentView(R.layout.personal_modify_name);
            final EditText personal_modify_name_edit = (EditText) dialog.findViewById(R.id.personal_modify_name_edit);
            //取消
            dialog.findViewById(R.id.personal_modify_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //确定
            dialog.findViewById(R.id.personal_modify_name_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String modify_name = personal_modify_name_edit.getText().toString().trim();
                    // Trimmed input made only of spaces is rejected with a toast, and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(modify_name)){
                        ServiceUtils.say_toast(mContext,mContext.getString(R.string.modify_name_emapt_text));
                    }else {
                        // The label changes before the server replies, so it shows the new name
                        // whatever the reply; the preference is only updated on status "0".
                        modify_text.setText(modify_name);
                        modify_user_info(token,"nickName",modify_name,"updateUserInfor");//modify
                        dialog.dismiss();
                    }
                }
            });
        }
        else  if (type == 3){
            dialog.setContentView(R.layout.personal_gender);

            //男
            dialog.findViewById(R.id.avatar_male).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify_text.setText(R.string.male_text);
                    // Sex is sent as "1" for male and "2" for female, and that code is what gets
                    // stored under sex on success.
                    modify_user_info(token,"sex","1","updateUserInfor");//modify
                    dialog.dismiss();
                }
            });

            //女
            dialog.findViewById(R.id.avatar_female).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify_text.setText(R.string.female_text);
                    modify_user_info(token,"sex","2","updateUserInfor");//modify
                    dialog.dismiss();
                }
            });

            //取消
            dialog.findViewById(R.id.avatar_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        else  if (type == 4){
            // A one-element array lets the anonymous listener replace the chosen age. It stays
            // "48" if no selection event arrives before confirm.
            final String[] select_age ={"48"};//默认显示的年龄
            dialog.setContentView(R.layout.personal_age);
            //获取数据
            PickerView personal_age = (PickerView)dialog.findViewById(R.id.personal_age_select);
            ArrayList<String> arrayList = new ArrayList<String>();
            // Ages run from 8 to 87, 80 entries, because the bound 88 is excluded.
            for (int i=8;i<88;i++){
                arrayList.add(String.valueOf(i));
            }
            personal_age.setData(arrayList);
            personal_age.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    select_age[0] = text;
                }
            });
            //取消
            dialog.findViewById(R.id.personal_modify_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //确定
            dialog.findViewById(R.id.personal_modify_name_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modify_text.setText(select_age[0]);
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // The server receives a birth year, not the age: with an age of 30, the value
                    // is the current calendar year minus 30. Only numeric strings from the list or
                    // the default reach Integer.valueOf. The label shows the age, while the age
                    // preference gets the birth year.
                    int birth = year - Integer.valueOf(select_age[0]);
                    modify_user_info(token,"age",String.valueOf(birth),"updateUserInfor");//modify
                    dialog.dismiss();
                }
            });
        }
        else  if (type == 5){//修改密码
            dialog.setContentView(R.layout.personal_modify_pwd);
            final EditText old_pwd_edit = (EditText) dialog.findViewById(R.id.personal_modify_old_pwd_edit);
            final EditText new_pwd_edit = (EditText) dialog.findViewById(R.id.personal_modify_new_pwd_edit);
            final EditText confirm_pwd_edit = (EditText) dialog.findViewById(R.id.personal_modify_confirm_pwd_edit);
            //取消
            dialog.findViewById(R.id.personal_modify_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //确定
            dialog.findViewById(R.id.personal_modify_name_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String old_pwd = old_pwd_edit.getText().toString().trim();
                    String new_pwd = new_pwd_edit.getText().toString().trim();
                    String confirm_pwd = confirm_pwd_edit.getText().toString().trim();

                    // One check covers empty and short fields, since an empty string is also
                    // shorter than 6, so both cases show the six-character toast.
                    if (TextUtils.isEmpty(old_pwd)||TextUtils.isEmpty(new_pwd)||TextUtils.isEmpty(confirm_pwd)||old_pwd.length()<6||new_pwd.length()<6||confirm_pwd.length()<6){
                        ServiceUtils.say_toast(mContext,mContext.getString(R.string.pwd_no_less_than_six_text));
                    }else {
                        // The old password is compared with the copy saved under pwd at sign-up or
                        // by an earlier successful change. With nothing saved, the default is an
                        // empty string, which no input that passed the length check can match.
                        String old_pwd_share = preferences.getString("pwd","");//old_pwd
                        if (!old_pwd.equals(old_pwd_share)){
                            ServiceUtils.say_toast(mContext,mContext.getString(R.string.old_pwd_error_text));
                        }else if (!new_pwd.equals(confirm_pwd)){
                            ServiceUtils.say_toast(mContext,mContext.getString(R.string.Inconsistent_password_text));
                        }else {
                            // resetPassword reuses the parameters: the token slot carries the user
                            // id and modify_type carries the old password.
                            modify_user_info(id,old_pwd,new_pwd,"resetPassword");//修改密码
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
        else  if (type == 6){//退出
            dialog.setContentView(R.layout.personal_exit);
            //取消
            dialog.findViewById(R.id.personal_modify_name_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //确定
            dialog.findViewById(R.id.personal_modify_name_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout only clears the isLogin flag with a synchronous commit and finishes
                    // the host activity; token, id and pwd remain in preferences.
                    editor.putBoolean("isLogin",false).commit();
                    mContext.finish();
                    dialog.dismiss();
                }
            });
        }

        // Types 1 and 3 sit at the bottom of the window; the rest keep the style's placement. A
        // type outside 1 to 6 gets no content view, but the dialog is still shown.
        if (type == 1||type==3) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }


        dialog.show();
        // Applied after show. Tapping outside never closes these dialogs, so the layout's own
        // cancel or confirm, or the Back key, must dismiss them.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 修改信息
     */
    private void modify_user_info(final String token, String modify_type, final String data, final String method) {
        String url = Constants.MY_BASE_URL + "user/user.php";
        Map<String, String> map = new HashMap<>();

        // For resetPassword the body carries id, oldPassword and password, and modify_type is
        // switched to "pwd" so a success stores the new password. Every other method sends token,
        // type and data.
        if (method.equals("resetPassword")){
            map.put("id", token);
            map.put("oldPassword",modify_type);
            map.put("password", data);
            modify_type = "pwd";
        }else {
            map.put("token", token);
            map.put("type", modify_type);
            map.put("data", data);
        }

        map.put("method", method);

        Log.d(TAG, "modify_user_info="+modify_type);
       // A final copy is needed because modify_type is reassigned above and the anonymous listener
       // can only capture effectively final locals.
       final String  finalModify_type = modify_type;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "modify_user_info=" + s);
                 try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // On status "0" the sent value is stored under a key derived from the type:
                    // pwd, name for nickName, sex, and age. Any other type commits nothing new but
                    // still shows the success toast. Status 6 shows a server-error toast, and
                    // other statuses give no feedback.
                    if (status.equals("0")) {
                        if (finalModify_type.equals("pwd")) {
                            editor.putString("pwd", data);
                        } else if (finalModify_type.equals("nickName")) {
                            editor.putString("name", data);
                        } else if (finalModify_type.equals("sex")) {
                            editor.putString("sex", data);
                        } else if (finalModify_type.equals("age")) {
                            editor.putString("age", data);
                        }
                         editor.commit();
                         ServiceUtils.say_toast(mContext,mContext.getString(R.string.modify_success_text));

                     } else if (status.equals("1")) {

                    } else if (status.equals("2"))
                    {

                    } else if (status.equals("3"))
                    {

                    } else if (status.equals("4"))
                    {

                    } else if (status.equals("5")) {

                    } else if (status.equals("6")) {
                        ServiceUtils.say_toast(mContext,mContext.getString(R.string.server_error_text));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures are only logged, and any label the dialog already
                // changed keeps its new value.
                Log.d(TAG, "modify_user_info=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        // The queue comes from VolleySingleton for the host activity. The request runs
        // asynchronously, so the calling dialog has already been dismissed when the reply is
        // handled.
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(stringRequest);
    }
}
