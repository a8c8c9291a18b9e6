/*
 * Main screen with five bottom tabs, each backed by a fragment that is created on first use and
 * then hidden and shown rather than replaced. It also starts the Bluetooth service, asks for fine
 * location, opens the introduction screen until the first-launch preference reads false, and
 * starts the socket chat on every resume. Its public static fields carry app-wide state, such as
 * the unit choice and the last picked search result, between screens.
 */
package com.solrelin.cxinwalk.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.challenge.ChallengesFragment;
import com.solrelin.cxinwalk.circle.CircleFragment;
import com.solrelin.cxinwalk.friend.FriendFragment;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import java.util.Locale;

public class NewMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read by the dashboard screens to choose between km and miles.
     */
    public static boolean is_km_per = true;//true代表公里
    public static String vehicle_type = "";
    /**
     * Set by MapSearchActivity when a result is picked.
     */
    public static String search_result_address;
    public static String search_result_id;

    private static final int[] TAB_IDS = {R.id.main_tab_dash, R.id.main_tab_friend, R.id.main_tab_circle,
            R.id.main_tab_challenge, R.id.main_tab_more};
    /**
     * One slot per tab in TAB_IDS order, null until that tab is first selected.
     */
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab shown yet, so the first selectTab hides nothing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        startService(new Intent(this, LFBluetootService.class));
        //地图定位需要位置权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The "fragment" extra picks the starting tab, defaulting to 0, the dashboard.
        selectTab(getIntent().getIntExtra("fragment", 0));
        // A missing preference also opens the introduction; only the exact FALSE value skips it.
        if (!Constants.FALSE.equals(MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, null))) {
            startActivity(new Intent(this, WelcomeIntroductionActivity.class));
        }
    }

    //登录后（含从登录页返回）建立推送连接
    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).startSocketChat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without the extra, currentTab is passed and selectTab returns without changing anything.
        selectTab(intent.getIntExtra("fragment", currentTab));
    }

    @Override
    public void onClick(View v) {
        // The tab index is the position of the clicked view's id in TAB_IDS.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0://中文系统用高德地图，其他用Google地图
                // The language is checked only when the fragment is first created; it is kept
                // afterwards while this activity lives.
                return Locale.getDefault().getLanguage().equals("zh") ? new GaoDeMainFragment() : new MainFragment();
            case 1:
                return new FriendFragment();
            case 2:
                return new CircleFragment();
            case 3:
                return new ChallengesFragment();
            case 4:
                return new MoreFragment();
            default:
                return null;
        }
    }

    //隐藏/显示切换，已加入的Fragment保留状态
    private void selectTab(int index) {
        // Reselecting the shown tab does nothing.
        if (index == currentTab) {
            return;
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] != null) {
            // An added fragment is shown again with its state; a new one is added into
            // main_content.
            if (fragments[index].isAdded()) {
                transaction.show(fragments[index]);
            } else {
                transaction.add(R.id.main_content, fragments[index]);
            }
        }
        transaction.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Only the chosen tab's button is marked selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    //Fragment通过Activity申请的权限，结果交回当前显示的Fragment
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentTab >= 0 && fragments[currentTab] != null) {
            // Results are passed unchanged to the visible fragment only; hidden fragments do not
            // receive them.
            fragments[currentTab].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
