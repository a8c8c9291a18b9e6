/*
 * Shows the about screen. It tints the status bar, inflates the layout, binds the top bar views
 * with ButterKnife and sets the title text, and the top bar's setting button closes the screen.
 */
package com.solrelin.cxinwalk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.SystemUtility;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.top_bar_setting)
    ImageButton topBarSetting;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_switch)
    ImageButton topBarSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so the views exist, and come before initView reads
        // topBarTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBarTitle.setText(R.string.more_about_text);
    }

    /**
     * Here the setting button acts as back and only finishes the activity.
     */
    @OnClick(R.id.top_bar_setting)
    public void onViewClicked() {
            finish();
    }
}
