/*
 * Shows another user's profile and honour counts. onCreate binds the views and reads "friendId"
 * from the launching intent. initView then picks the unit multiplier, hides daoHang, sets the
 * title and starts an asynchronous request through NetLink. When the Retrofit callback gets a body
 * with status "0", initEven fills the name, age, sex icon, portrait, speed, distance and six
 * counts. num and per_km_mile are set in initView before the request starts, so initEven always
 * sees them.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.google.android.gms.internal.zzt;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengePersonActivity extends AppCompatActivity {


    @BindView(R.id.age)
    ImageView age_image;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.challenge_5_image)
    CircleImageView challenge5Image;
    @BindView(R.id.challenge_5_name)
    TextView challenge5Name;
    @BindView(R.id.hao_you_speed)
    TextView haoYouSpeed;
    @BindView(R.id.hao_you_distance)
    TextView haoYouDistance;
    @BindView(R.id.challenge_5_age)
    TextView challenge5Age;
    @BindView(R.id.ron_yu_image1)
    CircleImageView ronYuImage1;
    @BindView(R.id.ron_yu_name1)
    TextView ronYuName1;
    @BindView(R.id.ron_yu_num1)
    TextView ronYuNum1;
    @BindView(R.id.ron_yu_rl_1)
    RelativeLayout ronYuRl1;
    @BindView(R.id.ron_yu_image2)
    CircleImageView ronYuImage2;
    @BindView(R.id.ron_yu_name2)
    TextView ronYuName2;
    @BindView(R.id.ron_yu_num2)
    TextView ronYuNum2;
    @BindView(R.id.ron_yu_rl_2)
    RelativeLayout ronYuRl2;
    @BindView(R.id.ron_yu_image3)
    CircleImageView ronYuImage3;
    @BindView(R.id.ron_yu_name3)
    TextView ronYuName3;
    @BindView(R.id.ron_yu_num3)
    TextView ronYuNum3;
    @BindView(R.id.ron_yu_rl_3)
    RelativeLayout ronYuRl3;
    @BindView(R.id.ron_yu_image4)
    CircleImageView ronYuImage4;
    @BindView(R.id.ron_yu_name4)
    TextView ronYuName4;
    @BindView(R.id.ron_yu_num4)
    TextView ronYuNum4;
    @BindView(R.id.ron_yu_rl_4)
    RelativeLayout ronYuRl4;
    @BindView(R.id.ron_yu_image5)
    CircleImageView ronYuImage5;
    @BindView(R.id.ron_yu_name5)
    TextView ronYuName5;
    @BindView(R.id.ron_yu_num5)
    TextView ronYuNum5;
    @BindView(R.id.ron_yu_rl_5)
    RelativeLayout ronYuRl5;
    @BindView(R.id.ron_yu_image6)
    CircleImageView ronYuImage6;
    @BindView(R.id.ron_yu_name6)
    TextView ronYuName6;
    @BindView(R.id.ron_yu_num6)
    TextView ronYuNum6;
    @BindView(R.id.ron_yu_rl_6)
    RelativeLayout ronYuRl6;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view6)
    View view6;
    private boolean per_km_mile; //单位
    private String friendId; //id
    /**
     * Multiplier for speed and distance: 0.62 when miles are shown, 1.0 otherwise.
     */
    private double num;
    /**
     * Kept only to read the friendId extra.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_challenge);
        ButterKnife.bind(this);
        intent=getIntent();
        // Without the extra, friendId stays null and is still sent as the user id.
        if(intent!=null){
            friendId=intent.getStringExtra("friendId");

        }
        initView();
    }

    private void initView() {
        per_km_mile = !NewMainActivity.is_km_per;//is_km_per为true代表公里，这里per_km_mile为true代表英里
        // Example: a top speed of 10 becomes 6.2 with miles, or stays 10.0 with kilometres.
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1.0;
        }
        // INVISIBLE hides the icon but keeps its layout space.
        daoHang.setVisibility(View.INVISIBLE);
        barTitle.setText(R.string.personal_profile_text);
        // "userHonor" is sent as the method argument of the request.
        personRonYu(friendId, "userHonor");
    }


    /**
     * Wired to go_back by the binding's debounced listener; it only closes this screen.
     */
    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }


    /**
     * Runs from the network callback with a body whose status is "0"; it only writes to views and
     * does not store the body.
     */
    private void initEven(PersonRonYu body) {
        String age = body.getAge();
        String nickName = body.getNickName();
        String portraitUrl = (String) body.getPortraitUrl();
        // A missing value counts as "0" before scaling; for example "100" total mileage with miles
        // becomes 62.0 and shows as "62.00".
        double topSpeed = Double.valueOf(body.getTopSpeed() == null ? "0" : body.getTopSpeed())*num;
        double totalMileage = Double.valueOf(body.getTotalMileage() == null ? "0" : body.getTotalMileage())*num;
        String countDailyDistance = body.getCountDailyDistance();
        String countDailySpeed = body.getCountDailySpeed();
        String countDistance = body.getCountDistance();
        String countTime = body.getCountTime();
        String countWeeklyDistance = body.getCountWeeklyDistance();
        String countWeeklySpeed = body.getCountWeeklySpeed();
        String sex=body.getSex(); //1:“男”；2:“女”
        Log.v("sex==","sex="+sex);
        // Only "2" and "1" change the icon; any other value leaves age_image as the layout defines
        // it.
        if(sex.equals("2")){
            age_image.setImageResource(R.drawable.person_girl);
            age_image.setVisibility(View.VISIBLE);
        }else if(sex.equals("1")){
            age_image.setImageResource(R.drawable.person_boy);
            age_image.setVisibility(View.VISIBLE);
        }
        challenge5Name.setText(nickName);
        challenge5Age.setText(age);
        // Without a portrait the load is skipped.
        String  path= Constants.MY_BASE_PIC+portraitUrl;
        if (!TextUtils.isEmpty(portraitUrl)) {
            // The placeholder shows while Picasso loads the image into the circular view.
            Picasso.with(this).load(path).placeholder(R.drawable.avatar_image).into(challenge5Image);
        }
        // The unit suffix matches the multiplier chosen in initView; speed uses one decimal and
        // distance two, formatted in the default locale.
        if (per_km_mile) {
            haoYouSpeed.setText(getResources().getText(R.string.highest_speed_text) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_mile_h));
            haoYouDistance.setText(getResources().getText(R.string.odo_text) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_mile));

        } else {
            haoYouSpeed.setText(getResources().getText(R.string.highest_speed_text) + String.format("%.1f", topSpeed) + getResources().getText(R.string.per_km_h));
            haoYouDistance.setText(getResources().getText(R.string.odo_text) + String.format("%.2f", totalMileage) + getResources().getText(R.string.per_km));

        }
        // Each count is parsed as an integer and shown as-is when positive, otherwise as 0; for
        // example "5" shows ":5" and "-1" shows ":0".
        if (Integer.valueOf(countTime) > 0) {
            ronYuNum1.setText(getResources().getText(R.string.seconds_text) + ":" + countTime);
        } else {
            ronYuNum1.setText(getResources().getText(R.string.seconds_text) + ":" +0);
        }
        if (Integer.valueOf(countDistance) > 0) {
            ronYuNum2.setText(getResources().getText(R.string.meters_text) + ":" + countDistance);
        } else {
            ronYuNum2.setText(getResources().getText(R.string.meters_text) + ":" +0);
        }
        if (Integer.valueOf(countDailyDistance) > 0) {
            ronYuNum3.setText(getResources().getText(R.string.daily_distance_text) + ":" + countDailyDistance);
        } else {
            ronYuNum3.setText(getResources().getText(R.string.daily_distance_text) + ":" +0);
        }
        if (Integer.valueOf(countDailySpeed) > 0) {
            ronYuNum4.setText(getResources().getText(R.string.daily_speed_text) + ":" + countDailySpeed);
        } else {
            ronYuNum4.setText(getResources().getText(R.string.daily_speed_text) + ":" +0);
        }
        if (Integer.valueOf(countWeeklyDistance) > 0) {
            ronYuNum5.setText(getResources().getText(R.string.weekly_mileage_text) + ":" + countWeeklyDistance);
        } else {
            ronYuNum5.setText(getResources().getText(R.string.weekly_mileage_text) + ":" +0);
        }
        if (Integer.valueOf(countWeeklySpeed) > 0) {
            ronYuNum6.setText(getResources().getText(R.string.weekly_speed_text) + ":" + countWeeklySpeed);
        } else {
            ronYuNum6.setText(getResources().getText(R.string.weekly_speed_text) + ":" +0);
        }
    }

    /**
     * @param userId 用户id
     */
    private void personRonYu(String userId, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<PersonRonYu> call = netLink.getFeiendRonYu(userId, method);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the callback
        // on the main thread, so initEven may touch views.
        call.enqueue(new Callback<PersonRonYu>() {
            @Override
            public void onResponse(Call<PersonRonYu> call, Response<PersonRonYu> response) {
                // Responses with no body or any status other than "0" are ignored and the views
                // keep their layout text.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    PersonRonYu body = response.body();
                    initEven(body);
                }

            }

            @Override
            public void onFailure(Call<PersonRonYu> call, Throwable t) {
                // Failures are only logged; nothing on screen changes.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

}
