/*
 * Shows a challenge the user has already joined, using a serialized ChallengeCanShu read from the
 * launching intent. initEven requests the challenge ranking over Retrofit, and a response with
 * status "0" fills the participant list and starts a countdown. The countdown is a message loop on
 * mHandler: message 1 classifies the server's surplus time, message 2 renders rest_time as
 * HH:MM:SS and schedules message 3 one second later, and message 3 decrements and re-enters
 * message 2. The invite and quit actions read surplusTime and rest_time, which that loop sets, to
 * refuse a finished challenge. Otherwise they forward the launching intent to the friend-invite
 * screen or POST an outChallenge request through Volley. initEven must run before initView,
 * because initView branches on the challengeString that initEven takes from the intent.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AgainYaoFriendActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.bi_sai_state)
    TextView biSaiState;
    @BindView(R.id.state_image)
    ImageView stateImage;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.add_listview)
    ListView addListview;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.yao_qing)
    RelativeLayout yaoQing;
    @BindView(R.id.fill_tv)
    TextView fillTv;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.state_challenge_title)
    TextView state_challenge_title;
    @BindView(R.id.state_challenge_gz)
    TextView state_challenge_gz;

    /**
     * Raw list of ChallengeRank.UserArrBean rows; it is cleared and refilled on each successful
     * ranking response, and the adapter reads it by index.
     */
    private List mlistData;
    /**
     * Last successful ranking response; message 1 reads surplusTime from it, so message 1 is only
     * sent after this is assigned in onResponse.
     */
    private ChallengeRank body;

    /**
     * Stays null until message 1 sees a surplus time other than "0" or "-1"; onClick relies on
     * that null to tell "not started or not yet loaded" from "counted down to zero".
     */
    private Integer rest_time;//剩余时间秒
    /**
     * Server value as text: "0" means finished, "-1" means not started, and any other value is
     * parsed as the remaining seconds.
     */
    private String surplusTime;//剩余时间
    private Intent intent;
    private ChallengeCanShu smg;
    private String id;
    private int challengeId;
    private String challengeString;
    private MyListAapter myListAapter;
    private String token;

    private String url;
    private HashMap<String, String> map;
    private boolean per_km_mile;
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity; every message below therefore updates views on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                // Entry point of the countdown, sent once per successful ranking response after
                // body is set.
                case 1: {
                    surplusTime = body.getSurplusTime();// 规定时间
                    if (surplusTime.equals("0")) {
                        biSaiState.setText(R.string.finished_text);
                        tvTimeNum.setText("00:00:00");
                    } else if (surplusTime.equals("-1")) {
                        biSaiState.setText(R.string.not_start_text);
                        tvTimeNum.setText("00:00:00");
                    } else {
                        // Integer.valueOf throws NumberFormatException if the server sends
                        // non-integer text here.
                        rest_time = Integer.valueOf(surplusTime);
                        biSaiState.setText(R.string.challenging_text);
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                }
                case 2: {
                    // Splits seconds into hours, minutes and seconds and zero-pads each part below
                    // 10. For example, 3725 gives h=1, min=2, miao=5 and shows "01:02:05"; hours
                    // of 100 or more print with three digits.
                    if (rest_time >= 0) {
                        int h = rest_time / 3600;
                        int min = rest_time % 3600 / 60;
                        int miao = rest_time % 3600 % 60;
                        Log.v("num==", "h= " + h + "  min =" + min + "  miao=" + miao);
                        if (h >= 10) {
                            if (min >= 10) {
                                if (miao >= 10) {
                                    tvTimeNum.setText(h + ":" + min + ":" + miao);

                                } else {
                                    tvTimeNum.setText(h + ":" + min + ":0" + miao);

                                }
                            } else if (miao >= 10) {
                                tvTimeNum.setText(h + ":0" + min + ":" + miao);

                            } else {
                                tvTimeNum.setText(h + ":0" + min + ":0" + miao);
                            }
                        } else if (min >= 10) {
                            if (miao >= 10) {
                                tvTimeNum.setText("0" + h + ":" + min + ":" + miao);

                            } else {
                                tvTimeNum.setText("0" + h + ":" + min + ":0" + miao);

                            }
                        } else if (miao >= 10) {
                            tvTimeNum.setText("0" + h + ":0" + min + ":" + miao);
                        } else {
                            tvTimeNum.setText("0" + h + ":0" + min + ":0" + miao);
                        }
                    }
                    // At zero the display is overwritten with the finished state, and the message
                    // 3 posted next does nothing, so the loop ends here.
                    if (rest_time == 0) {
                        biSaiState.setText(R.string.finished_text);
                        tvTimeNum.setText("00:00:00");
                    }
                    // One delayed message 3 per render gives one tick per second, because message
                    // 3 immediately re-posts message 2.
                    mHandler.sendEmptyMessageDelayed(3, 1000);
                    break;
                }
                case 3: {
                    // 倒计时
                    if (rest_time > 0) {
                        // Decrements only while positive, so rest_time never goes below zero and
                        // the chain stops once it reaches zero.
                        rest_time = rest_time - 1;
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                }
            }
            // Returning false lets Handler also run its own handleMessage, which is not overridden
            // here.
            return false;
        }
    });

    private double num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_again);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initEven();
        initView();
    }

    /**
     * Copies id, challengeId, challengeString and token out of the "Smg" extra, then requests the
     * ranking with challengeId as text and the method name "challengeScore".
     */
    private void initEven() {
        mlistData = new ArrayList();
        intent = getIntent();
        if (intent != null) {
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();
            Log.i("AgainYaoFriendActivity", "id=" + id
                    + " challengeId=" + challengeId + " challengeString=" + challengeString);
        }
        getChallengeRank(challengeId + "", id, "challengeScore");
    }

    private void initView() {

        // num scales speeds and distances: 0.62 in miles, 1 in km. For
        // example, 10 becomes 6.2.
        per_km_mile = !NewMainActivity.is_km_per;//is_km_per为true代表公里，这里per_km_mile为true代表英里
        // per_km_mile is the inverse of NewMainActivity.is_km_per, so num is 0.62 only when miles
        // are selected.
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1;
        }
        // This screen repurposes the shared button as "quit this challenge"; its clicks go to
        // outChallenge.
        btnOk.setBackgroundResource(R.drawable.btn_image);
        btnOk.setText(R.string.quit_this_challenge_text);
        daoHang.setVisibility(View.GONE);
        // 判断挑战模式
        if (challengeString.equals("daily distance")) {
            stateImage.setImageResource(R.drawable.mode_1_3);
            barTitle.setText(R.string.daily_distance_text);
            state_challenge_title.setText(R.string.daily_distance_text);
            state_challenge_gz.setText(R.string.daily_description_distance_text);
        } else if (challengeString.equals("daily speed")) {
            barTitle.setText(R.string.daily_speed_text);
            state_challenge_title.setText(R.string.daily_speed_text);
            stateImage.setImageResource(R.drawable.mode_1_4);
            state_challenge_gz.setText(R.string.daily_speed_description_text);
        } else if (challengeString.equals("weekly distance")) {
            barTitle.setText(R.string.weekly_mileage_text);
            state_challenge_title.setText(R.string.weekly_mileage_text);
            stateImage.setImageResource(R.drawable.mode_1_5);
            state_challenge_gz.setText(R.string.weekly_mileage_description_text);
        } else if (challengeString.equals("weekly speed")) {
            barTitle.setText(R.string.weekly_speed_text);
            state_challenge_title.setText(R.string.weekly_speed_text);
            stateImage.setImageResource(R.drawable.mode_1_6);
            state_challenge_gz.setText(R.string.weekly_speed_description_text);


        } else if (challengeString.equals("challenge time")) {
            barTitle.setText(R.string.seconds_text);
            state_challenge_title.setText(R.string.seconds_text);
            stateImage.setImageResource(R.drawable.mode_1_1);
            state_challenge_gz.setText(R.string.seconds_description_text);

        } else if (challengeString.equals("challenge distance")) {
            barTitle.setText(R.string.meters_text);
            state_challenge_title.setText(R.string.meters_text);
            stateImage.setImageResource(R.drawable.mode_1_2);
            state_challenge_gz.setText(R.string.meters_description_text);
        }
    }

    @OnClick({R.id.go_back, R.id.yao_qing, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back: {
                finish();
                break;
            }
            case R.id.yao_qing: {
                // 邀请好友挑战
                if ("0".equals(surplusTime)) {
                    Toast.makeText(this, R.string.finished_text, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rest_time != null && rest_time == 0) {//未开始时rest_time为null
                        Toast.makeText(this, R.string.finished_text, Toast.LENGTH_SHORT).show();

                    } else {
                        // Reuses the intent that launched this screen, retargeted by setClass, so
                        // its existing extras travel along with challengIsStart and challengeId;
                        // smg is updated in place with challengeType 100 and the current ids.
                        smg.setChallengeType(100);
                        smg.setToken(token);
                        smg.setId(id);
                        smg.setChallengeString(challengeString);
                        intent.putExtra("challengIsStart", true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Smg", smg);
                        intent.putExtra("challengeId", challengeId);
                        intent.setClass(AgainYaoFriendActivity.this, AddChallengeFriendActivity.class);
                        startActivity(intent);

                    }


                }
                break;
            }
            case R.id.btn_ok: {
                // 退出挑战
                if ("0".equals(surplusTime)) {
                    Toast.makeText(this, R.string.finished_text, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (rest_time != null && rest_time == 0) {//未开始时rest_time为null
                        Toast.makeText(this, R.string.finished_text, Toast.LENGTH_SHORT).show();
                    } else {
                        // Quitting is only reachable while the challenge is not finished; cid is
                        // challengeId as text.
                        outChallenge(challengeId + "", token);
                    }


                }
            }
        }
    }


    /**
     * The Retrofit call is asynchronous. Only a non-null body with status "0" updates the screen;
     * a failure is only logged, which leaves the list empty and the timer unset.
     */
    private void getChallengeRank(String cid, String uid, String method) {
        final NetLink netLink = MyApplication.getNetLink();
        final Call<ChallengeRank> inputInfoCall = netLink.getChallengeRank(cid, uid, method);
        inputInfoCall.enqueue(new retrofit2.Callback<ChallengeRank>() {
            @Override
            public void onResponse(Call<ChallengeRank> call, Response<ChallengeRank> response) {
                Log.i("ChallengQiTaActivity", "response.body()=" + response.body());
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    body = response.body();
                    // Queued before the list refresh, so message 1 is handled after this callback
                    // returns and body is already set.
                    mHandler.sendEmptyMessage(1);
                    List<ChallengeRank.UserArrBean> userArr = response.body().getUserArr();
                    mlistData.clear();

                    mlistData.addAll(userArr);

                    // A new adapter is created per response. setListViewHeightBasedOnChildren is
                    // called after setAdapter so that it sees the new rows.
                    myListAapter = new MyListAapter();
                    myListAapter.notifyDataSetChanged();
                    addListview.setAdapter(myListAapter);
                    ScrollViewListViewTogether.setListViewHeightBasedOnChildren(addListview);

                }
            }

            @Override
            public void onFailure(Call<ChallengeRank> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Sends a form POST with cid, token and method=outChallenge to challenge.php under
     * MY_BASE_URL. url and map are fields that are overwritten on each call. Status "0" opens
     * NewMainActivity on fragment 3 and finishes this screen; other statuses and parse errors are
     * only logged, with no message to the user.
     */
    private void outChallenge(final String cid, final String token) {
        url = Constants.MY_BASE_URL + "challenge/challenge.php";
        map = new HashMap();
        map.put("cid", cid);
        map.put("token", token);
        map.put("method", "outChallenge");
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("createChallenge", "createChallenge=" + response.toString());
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            String status = jsonobject.getString("status");
                            if (status.equals("0")) {
                                startActivity(new Intent(AgainYaoFriendActivity.this, NewMainActivity.class).putExtra("fragment", 3));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("volleyerror", "erro2");
                    }
                }
        ) {
            // Volley calls getParams when it builds the form body, so it returns whatever map
            // holds at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows mlistData, which onResponse refills before creating the adapter.
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            return mlistData == null ?
                    0 :
                    mlistData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(AgainYaoFriendActivity.this).inflate(R.layout.challenge_add_friends_item, null);
                viewHolder = new ViewHolder();
                viewHolder.haoYouImage = (CircleImageView) view.findViewById(R.id.hao_you_image);
                viewHolder.relative_item = (RelativeLayout) view.findViewById(R.id.relative_item);
                viewHolder.selectorItemBtn = (ImageView) view.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) view.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) view.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) view.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) view.findViewById(R.id.arrow_next);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.selectorItemBtn.setVisibility(View.GONE);

            final ChallengeRank.UserArrBean userArrBean = (ChallengeRank.UserArrBean) mlistData.get(i);

            String id = userArrBean.getId();
            // A final copy so that the click listener below captures this row's friend id.
            final String friend_id = id;
            String nickName = userArrBean.getNickName();
            String portraitUrl = userArrBean.getPortraitUrl();
            String per_speed = userArrBean.getTopSpeed() == null ? "0" : userArrBean.getTopSpeed();
            String per_distance = userArrBean.getTotalMileage() == null ? "0" : userArrBean.getTotalMileage();
            double per_speed_d = Double.valueOf(per_speed) * num;
            double per_distance_d = Double.valueOf(per_distance) * num;
            // 赋值
            viewHolder.haoYouName.setText(nickName);
            String url = Constants.MY_BASE_PIC + portraitUrl;
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(AgainYaoFriendActivity.this).load(url).placeholder(R.drawable.avatar_image).into(viewHolder.haoYouImage);
            }
            // The listener is reset on every bind, so a recycled row opens the friend currently
            // shown and not the one shown earlier.
            viewHolder.relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开好友详情
                    startActivity(new Intent(AgainYaoFriendActivity.this, ChallengePersonActivity.class).putExtra("friendId", friend_id));
                }
            });

            return view;
        }
    }

    /**
     * Static, so holders keep no reference to the activity; one holder lives in each row view's
     * tag.
     */
    public static class ViewHolder {
        CircleImageView haoYouImage;
        RelativeLayout relative_item;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
    }
}
