/*
 * Shows the signed-in user's profile, read from the shared preferences held by MyApplication, and
 * hands each edit to a PersonalModifyDialog. onCreate fills the avatar, name, sex, age and phone
 * once and makes this activity the click listener for the top-bar button and every row. onClick
 * maps each row to a numbered dialog type. For name, sex and age it also passes the TextView
 * showing that value.
 */
package com.solrelin.cxinwalk.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bean.PersonalModifyDialog;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.SystemUtility;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

/**
 * 个人信息：头像、昵称、性别、年龄、修改密码、退出登录
 */
public class PersonalProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields so onClick can pass them to the dialog.
     */
    private TextView profileName, profileSex, profileAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_personal_profile);
        profileName = (TextView) findViewById(R.id.profile_name);
        profileSex = (TextView) findViewById(R.id.profile_sex);
        profileAge = (TextView) findViewById(R.id.profile_age);
        ((TextView) findViewById(R.id.top_bar_title)).setText(R.string.profile_title_text);
        // INVISIBLE hides the switch but keeps its space in the top bar layout.
        findViewById(R.id.top_bar_switch).setVisibility(View.INVISIBLE);
        // Each id must exist in activity_personal_profile, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.top_bar_setting, R.id.profile_avatar_row, R.id.profile_name_row, R.id.profile_sex_row,
                R.id.profile_age_row, R.id.profile_pwd_row, R.id.profile_exit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        SharedPreferences preferences = MyApplication.preferences;
        // portraitUrl is appended to MY_BASE_PIC, so an empty value requests the base path alone.
        // Any failed load shows the avatar_image drawable instead.
        Picasso.with(this).load(Constants.MY_BASE_PIC + preferences.getString("portraitUrl", ""))
                .error(R.drawable.avatar_image).into((ImageView) findViewById(R.id.profile_avatar));
        profileName.setText(preferences.getString("name", ""));
        String sex = preferences.getString("sex", "");
        // Sex is stored as "1" for male and "2" for female; any other value, including empty,
        // leaves the field blank.
        profileSex.setText(sex.equals("1") ? getString(R.string.male_text) : sex.equals("2") ? getString(R.string.female_text) : "");
        //保存的是出生年份
        String birth = preferences.getString("age", "");
        if (!TextUtils.isEmpty(birth)) {
            // Age is the current year minus the stored birth year, so a birth year 30 years back
            // shows 30. Only empty text is skipped; non-numeric text makes parseInt throw.
            profileAge.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth)));
        }
        ((TextView) findViewById(R.id.profile_phone)).setText(preferences.getString("account_phone", ""));
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, even for the top-bar button, which only finishes.
        PersonalModifyDialog dialog = new PersonalModifyDialog(this);
        switch (v.getId()) {
            case R.id.top_bar_setting:
                // The top-bar setting button acts as back here and closes the screen.
                finish();
                break;
            case R.id.profile_avatar_row:
                // Avatar, password and exit pass no TextView to the dialog.
                dialog.modify_info_type(1, null);
                break;
            case R.id.profile_name_row:
                dialog.modify_info_type(2, profileName);
                break;
            case R.id.profile_sex_row:
                dialog.modify_info_type(3, profileSex);
                break;
            case R.id.profile_age_row:
                dialog.modify_info_type(4, profileAge);
                break;
            case R.id.profile_pwd_row:
                dialog.modify_info_type(5, null);
                break;
            case R.id.profile_exit:
                dialog.modify_info_type(6, null);
                break;
        }
    }
}
