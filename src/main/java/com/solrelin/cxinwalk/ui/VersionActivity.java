/*
 * Shows the app's version name under a top bar whose title comes from a string resource; the top
 * bar's settings button closes the screen. getVersion asks PackageManager for this package's own
 * info and falls back to "1.0" when that lookup throws.
 */
package com.solrelin.cxinwalk.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.SystemUtility;

public class VersionActivity extends AppCompatActivity {


    @BindView(R.id.top_bar_setting)
    ImageButton topBarSetting;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_switch)
    ImageButton topBarSwitch;
    @BindView(R.id.version_text)
    TextView versionText;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this,R.color.top_bar_color);
        setContentView(R.layout.activity_version);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initEven() {
        // For a versionName of 2.1 this shows "v:2.1".
        versionText.setText("v:"+getVersion(this));
    }

    private void initView() {
        topBarTitle.setText(R.string.more_version_info_text);

    }

    @OnClick(R.id.top_bar_setting)
    public void onViewClicked() {
        this.finish();
    }
    public static String getVersion(Context context) {

        String version = "1.0";

        try {

            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);

            version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return version;
    }
}
