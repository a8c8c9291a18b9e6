/*
 * Shows the description screen for one challenge type, taken from the starting intent's
 * challengeType extra. It forwards to AddChallengeFriendActivity with a ChallengeCanShu parameter
 * object when the user picks a start option. onCreate reads the type, login flag, id and token,
 * fills the parameter object and posts the type to mHandler, which sets the title, logo and texts.
 * btn1 and btn2 differ only in the start time written into the object, and both act only if
 * isLogin was true when onCreate ran.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

public class ChallengeTypeActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.mode_logo_image)
    ImageView modeLogoImage;
    @BindView(R.id.mode_challenge_name)
    TextView modeChallengeName;
    @BindView(R.id.mode_challenge_gz)
    TextView modeChallengeGz;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.bar_image)
    ImageView barImage;

    /**
     * Read once in onCreate; it is 0 when the extra is absent.
     */
    private int challengeType;
    /**
     * This is the incoming intent itself. The click handlers add extras to it and retarget it, so
     * its original extras, including challengeType, travel on to the next screen.
     */
    private Intent intent;
    private Bundle bundle;
    private ChallengeCanShu smg;
    private boolean isLogin;
    // 根据挑战类型设置标题、图标和说明
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    barTitle.setText(R.string.seconds_text );
                    // Types 1 and 2 hide btn2, leaving only the start-now option; types 3 to 6
                    // keep both buttons visible.
                    btn2.setVisibility(View.INVISIBLE);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_1);
                    modeChallengeName.setText(R.string.seconds_text );
                    modeChallengeGz.setText(R.string.seconds_description_text);
                    break;
                case 2:
                    barTitle.setText(R.string.meters_text);
                    btn2.setVisibility(View.INVISIBLE);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_2);
                    modeChallengeName.setText(R.string.meters_text);
                    modeChallengeGz.setText(R.string.meters_description_text);
                    break;
                case 3:
                    barTitle.setText(R.string.daily_distance_text);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_3);
                    modeChallengeName.setText(R.string.daily_distance_text);
                    modeChallengeGz.setText(R.string.daily_description_distance_text);
                    break;
                case 4:
                    barTitle.setText(R.string.daily_speed_text);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_4);
                    modeChallengeName.setText(R.string.daily_speed_text);
                    modeChallengeGz.setText(R.string.daily_speed_description_text);
                    break;
                case 5:
                    barTitle.setText(R.string.weekly_mileage_text);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_5);
                    modeChallengeName.setText(R.string.weekly_mileage_text);
                    modeChallengeGz.setText(R.string.weekly_mileage_description_text);
                    break;
                case 6:
                    barTitle.setText(R.string.weekly_speed_text);
                    modeLogoImage.setImageResource(R.drawable.mode_logo_6);
                    modeChallengeName.setText(R.string.weekly_speed_text);
                    modeChallengeGz.setText(R.string.weekly_speed_description_text);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well. A what outside 1
            // to 6, such as 0 from a missing extra, matches no case and leaves the layout's
            // defaults.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_challenge);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        daoHang.setVisibility(View.GONE);
        intent = getIntent();

        if (intent!=null){
            challengeType = intent.getIntExtra("challengeType",0);
            // sendEmptyMessage queues the update instead of running it now, so the handler sets
            // the views on a later pass of the loop.
            mHandler.sendEmptyMessage(challengeType);
        }

        // Login state is read once here, so a login made while this screen stays open is not seen
        // by the buttons; id and token fall back to empty strings when unset.
        isLogin = MyApplication.preferences.getBoolean("isLogin",false);
        String id = MyApplication.preferences.getString("id","");
        String token = MyApplication.preferences.getString("token","");

        // Both buttons reuse one bundle and one parameter object; only the time field is set at
        // click time.
        bundle = new Bundle();
        smg = new ChallengeCanShu();
        smg.setChallengeType(challengeType);
        smg.setId(id);
        smg.setToken(token);
    }


    @OnClick({R.id.btn1, R.id.btn2, R.id.go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:  //现在开始
                if (isLogin) {

                    //获得数据
                    smg.setTime("now");
                    // putSerializable requires ChallengeCanShu to be Serializable; the object is
                    // stored under the key "Smg".
                    bundle.putSerializable("Smg",smg);

                    //活动跳转
                    intent.putExtras(bundle);
                    intent.setClass(ChallengeTypeActivity.this, AddChallengeFriendActivity.class);
                    startActivity(intent);;
                    // finish removes this screen, so going back from the next one does not return
                    // here.
                    finish();
                } else {
                    Toast.makeText(ChallengeTypeActivity.this, R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn2: //明天开始
                if (isLogin) {

                    //获得数据
                    smg.setTime("tomorrow");
                    bundle.putSerializable("Smg",smg);

                    //跳转到活动
                    intent.putExtras(bundle);
                    intent.setClass(ChallengeTypeActivity.this, AddChallengeFriendActivity.class);
                    startActivity(intent);;
                    finish();
                } else {
                    Toast.makeText(ChallengeTypeActivity.this, R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.go_back:
                finish();
                break;
        }
    }


}
