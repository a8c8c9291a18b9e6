/*
 * Hosts a two-tab screen for one challenge: tab 0 holds a ChatFragment and tab 1 a RankFragment,
 * switched through a RadioGroup and kept alive by hiding and showing instead of replacing. On
 * creation it reads a serialized ChallengeCanShu from the launching intent under "Smg", copies its
 * ids, type string and token into fields, opens the tab named by the "fragment_type" extra, and
 * starts an asynchronous Retrofit rank request. The TransPrama methods hand this shared state to
 * callers: the rank response, the challenge type, a "challengeId,id" string, and a move to the
 * next screen. Navigation reuses the incoming intent, re-attaching the challenge object before
 * changing its target class and finishing this screen.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.google.android.gms.internal.zzt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity implements TransPrama{
    @BindView(R.id.challenge_chat_rank_btn) RadioButton challengeChatRankBtn;
    @BindView(R.id.challenge_chat_back_btn) ImageView challengeChatBackBtn;
    @BindView(R.id.challenge_chat_navig_btn) ImageView challengeChatNavigBtn;
    @BindView(R.id.chat_radio) RadioGroup chat_radio;
    @BindView(R.id.fragment_container) FrameLayout fragment_container;
    @BindView(R.id.challenge_chat_room_btn) RadioButton challengeChatRoomBtn;
    /**
     * Null until a rank response with status "0" arrives; transRank hands back whatever is held at
     * call time.
     */
    private ChallengeRank challengeRank;
    /**
     * Set to false only when the rank response reports surplus time "0"; while it stays true,
     * transIntent moves on instead of showing a toast.
     */
    private boolean notEnded=true;
    private String challengeString;
    private String token;
    private String id;
    private int challengeId;
    /**
     * Array positions match the RadioGroup child order and the "fragment_type" extra: 0 is chat, 1
     * is rank. Each instance is created once per activity and reused on every switch.
     */
    private Fragment[] fragments = new Fragment[]{
            new ChatFragment(),
            new RankFragment()
    };
    /**
     * -1 means no tab is shown yet, so the first selectFragment call has nothing to hide.
     */
    private int mIndex = -1;
    /**
     * Kept so both navigation paths can reuse the launching intent with all its extras.
     */
    private Intent intent;
    private ChallengeCanShu challengeInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are added fresh below, so the framework must not bring back the old ones too.
        super.onCreate(null);
        setContentView(R.layout.activity_chat);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initEven();
    }
    /**
     * The rank request runs after the extras are read because it needs challengeId and id; without
     * an intent it goes out with "0" and null.
     */
    private void initEven() {
                intent = getIntent();
        if (intent != null) {

            // The "Smg" extra must hold a ChallengeCanShu; its getters seed id, challengeId,
            // challengeString and token.
            challengeInfo = (ChallengeCanShu) intent.getSerializableExtra("Smg");

            id = challengeInfo.getId();
            challengeId = challengeInfo.getChallengeId();
            challengeString = challengeInfo.getChallengeString();
            token = challengeInfo.getToken();
            //fragment 的改变
            selectFragment(intent.getIntExtra("fragment_type", 0));
            ((RadioButton) chat_radio.getChildAt(intent.getIntExtra("fragment_type", 0))).setChecked(true);

            Log.i("ChallengQiTaActivity", "id=" + id + "challengeId=" + challengeId + "challengeString=" + challengeString+"   "+intent.getIntExtra("fragment_type", 0));
            challengeInfo.setChallengeString(challengeString);
            challengeInfo.setToken(token);
            challengeInfo.setId(id);
            challengeInfo.setChallengeId(challengeId);


        }
        //请求网络排名
        getChallengeRank(challengeId+"",id,"challengeScore");
    }
    @OnClick({R.id.challenge_chat_back_btn, R.id.challenge_chat_room_btn, R.id.challenge_chat_rank_btn,R.id.challenge_chat_navig_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.challenge_chat_back_btn:
                finish();
                break;
            case R.id.challenge_chat_room_btn:
                selectFragment(0);
                break;
            case R.id.challenge_chat_rank_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // isActive() with no argument reports whether any view is the input method's
                // current target; the rank button's window token is used because it shares this
                // activity's window.
                boolean isOpen = imm.isActive();

                if (imm != null && isOpen) {
                    imm.hideSoftInputFromWindow(challengeChatRankBtn.getWindowToken(), 0); //强制隐藏键盘
                }
                selectFragment(1);
                break;
            case R.id.challenge_chat_navig_btn:
                // putExtras overwrites the old "Smg" entry and keeps every other extra, including
                // fragment_type, for the next screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Smg", challengeInfo);
                intent.putExtras(bundle);
                intent.setClass(this, AgainYaoFriendActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Does nothing if index is already shown. Example: first call with 0 adds chat; then 1 hides
     * chat and adds rank; then 0 hides rank and shows the existing chat. Index must be 0 or 1.
     */
    public void selectFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().
                beginTransaction();

        // 隐藏之前的Fragment
        if (mIndex != index) {

            if (mIndex >= 0) {
                ft.hide(fragments[mIndex]);
            }

            // 判断当前的fragment是否已经被加载到FragmentTransaction中
            if (!fragments[index].isAdded()) {
                ft.add(R.id.fragment_container, fragments[index]);
            } else {
                ft.show(fragments[index]);
            }
            // commit is applied later on the main thread, but mIndex is updated at once so
            // repeated taps see the new tab.
            ft.commit();
            mIndex = index;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    //排名
    private void getChallengeRank(String cid, String uid,String method) {
        // The only caller passes method "challengeScore"; cid and uid are the challenge and user
        // ids as strings.
        NetLink netLink= MyApplication.getNetLink();
        Call<ChallengeRank> call=netLink.getChallengeRank(cid,uid,method);
        call.enqueue(new Callback<ChallengeRank>() {
            @Override
            public void onResponse(Call<ChallengeRank> call, Response<ChallengeRank> response) {
                // Only a non-null body with status "0" is kept; any other response leaves
                // challengeRank and notEnded unchanged.
                if(response.body()!=null){
                    if(response.body().getStatus().equals("0")){
                        Log.i("ChallengQiTaActivity", "response.body()=" +response.body().toString());
                        challengeRank = response.body();
                        if(challengeRank.getSurplusTime().equals("0")){
                            notEnded = false;
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<ChallengeRank> call, Throwable t) {
                // Failures are only logged, so challengeRank stays null and notEnded stays true.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }
    /**
     * On ACTION_DOWN the keyboard is hidden for taps outside the focused EditText, then normal
     * dispatch runs; other actions go to the window first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * Example: a field at (40,300) sized 600×80 spans x 40–640 and y 300–380; a tap at (100,500)
     * falls below it, so this returns true. Bounds are exclusive, so a tap on the border also
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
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

    @Override
    public ChallengeRank transRank() {
        // Null if called before the rank request has succeeded.
        return challengeRank;
    }
    //到挑战 2
    @Override
    public void transIntent() {

        // Re-attaches challengeInfo to the launching intent before switching to
        // ChallengYiErActivity; when the challenge has ended it only shows the finished toast and
        // stays here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Smg",challengeInfo );
        intent.putExtras(bundle);
        if(notEnded){
            intent.setClass(ChatActivity.this,ChallengYiErActivity.class);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(ChatActivity.this,R.string.finished_text,Toast.LENGTH_SHORT).show();
        }

    }
    //传出 挑战类型
    @Override
    public String transChallengeType() {
        return challengeString;
    }
    //传出 挑战id 和 用户id
    @Override
    public String transChat() {
        // Example: challengeId 12 and id "u7" give "12,u7".
        return challengeId+","+id;
    }
}
