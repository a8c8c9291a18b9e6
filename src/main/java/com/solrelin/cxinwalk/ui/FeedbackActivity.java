/*
 * Builds an email from a displayed address plus a user-entered subject and description, and hands
 * it to a mail app. The back button finishes the activity. The submit button calls sendEmail,
 * which requires all three texts to be non-empty after trimming before it starts an ACTION_SENDTO
 * intent; otherwise it shows a toast.
 */
package com.solrelin.cxinwalk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;

public class FeedbackActivity extends AppCompatActivity {
    @BindView(R.id.top_bar_setting)
    ImageButton topBarSetting;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_switch)
    ImageButton topBarSwitch;
    @BindView(R.id.feed_back_emaiaddress_tv)
    TextView feedBackEmaiaddressTv;
    @BindView(R.id.feed_back_emaiaddress)
    TextView feedBackEmaiaddress;
    @BindView(R.id.feed_back_subject)
    EditText feedBackSubject;
    @BindView(R.id.feed_back_describe)
    EditText feedBackDescribe;
    @BindView(R.id.feedback_submit)
    TextView feedbackSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBarTitle.setText(R.string.more_customer_service_text);
    }

    @OnClick({R.id.top_bar_setting, R.id.feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_setting:
                finish();
                break;
            case R.id.feedback_submit:
                sendEmail();
                break;
        }
    }

    /**
     * The address is read from a TextView, and the subject and description from the EditTexts; the
     * email is only composed here, and sending is left to the chosen mail app.
     */
    private void sendEmail() {
        // 发送邮件
        // 邮件地址
        String mEmailAddress = feedBackEmaiaddress.getText().toString().trim();
        // 邮件主题
        String mSubject = feedBackSubject.getText().toString().trim();
        // 邮件内容
        String mDescribe = feedBackDescribe.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trims above: a subject of "  "
        // leads to the signup_empty toast.
        if (!TextUtils.isEmpty(mEmailAddress) && !TextUtils.isEmpty(mSubject) && !TextUtils.isEmpty(mDescribe)) {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The mailto URI carries the address, while subject and body travel as extras.
            data.setData(Uri.parse("mailto:" + mEmailAddress));
            // 主题
            data.putExtra(Intent.EXTRA_SUBJECT, mSubject);
            // 邮件内容
            data.putExtra(Intent.EXTRA_TEXT, mDescribe);
            // Without an app for mailto a toast says so.
            try {
                startActivity(data);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getText(R.string.feed_back_no_mail_app), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getText(R.string.signup_empty), Toast.LENGTH_SHORT).show();
        }
    }
}
