/*
 * Shows a screen of six challenge tiles plus a back control: each tile opens ChallengeTypeActivity
 * with an integer "challengeType" extra from 1 to 6, and the back control finishes this activity.
 * onCreate sets the layout, registers the activity with MyApplication, binds the views with
 * ButterKnife, then adjusts the title bar in initView, which needs the bound fields and so must
 * run after binding.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.MyApplication;

public class AllChallengeActivity extends AppCompatActivity {

    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.iv_111)
    ImageView iv111;
    @BindView(R.id.tv_t)
    TextView tvT;
    @BindView(R.id.challenge_all_1)
    RelativeLayout challengeAll1;
    @BindView(R.id.iv_112)
    ImageView iv112;
    @BindView(R.id.challenge_all_2)
    RelativeLayout challengeAll2;
    @BindView(R.id.iv_113)
    ImageView iv113;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.challenge_all_3)
    RelativeLayout challengeAll3;
    @BindView(R.id.iv_114)
    ImageView iv114;
    @BindView(R.id.challenge_all_4)
    RelativeLayout challengeAll4;
    @BindView(R.id.iv_115)
    ImageView iv115;
    @BindView(R.id.challenge_all_5)
    RelativeLayout challengeAll5;
    @BindView(R.id.iv_116)
    ImageView iv116;
    @BindView(R.id.tv_tv)
    TextView tvTv;
    @BindView(R.id.challenge_all_6)
    RelativeLayout challengeAll6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_type_challenge);
        MyApplication.addActivity(this);
        // Must follow setContentView, since the bound views are looked up in the inflated layout;
        // initView below would hit null fields if called first.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets the shared title bar's text and hides the daoHang image on this screen.
     */
    private void initView() {
        barTitle.setText(R.string.challenge_text);
        daoHang.setVisibility(View.GONE);
    }
    /**
     * One handler for all seven clickable views, attached by ButterKnife's binding; only ids
     * listed in the annotation reach it, so the switch needs no default.
     */
    @OnClick({R.id.go_back,R.id.challenge_all_1,R.id.challenge_all_2,R.id.challenge_all_3,
    R.id.challenge_all_4,R.id.challenge_all_5,R.id.challenge_all_6})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.challenge_all_1:
                // The six tile cases differ only in the challengeType value, so changing the key
                // string or a number changes what ChallengeTypeActivity receives for that tile.
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",1));
                break;
            case R.id.challenge_all_2:
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",2));
                break;
            case R.id.challenge_all_3:
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",3));
                break;
            case R.id.challenge_all_4:
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",4));
                break;
            case R.id.challenge_all_5:
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",5));
                break;
            case R.id.challenge_all_6:
                startActivity(new Intent(AllChallengeActivity.this,ChallengeTypeActivity.class)
                        .putExtra("challengeType",6));
                break;
        }
    }
}
