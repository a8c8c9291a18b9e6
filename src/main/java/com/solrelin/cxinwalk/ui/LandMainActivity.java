/*
 * Landscape dashboard with three panels, gauges, a Google map and the settings rows inherited from
 * SettingActivity, of which show_panel keeps one visible. dashReceiver listens to the Bluetooth
 * service broadcasts, recognises three frame layouts by length and fixed first and last bytes, and
 * passes battery, speed, trip and odometer values to show_speed and show_trip, which draw them in
 * km or miles as set by NewMainActivity.is_km_per. A clock runnable on mHandler redraws the time
 * of day and the time since this activity was created once a second. Disconnect broadcasts reset
 * the gauges to zero, and onDestroy removes both the receiver and the clock.
 */
package com.solrelin.cxinwalk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 横屏界面：仪表、地图、设置三个面板由按钮切换。设置面板的各行沿用SettingActivity（同样的命令和回复处理）。
 */
public class LandMainActivity extends SettingActivity {
    ImageView landBackBtn, landSettingBtn, landMapBtn, landMapBackBtn, landMapSettingBtn, landMapDashBtn;
    ImageView landBattery, landMapBattery, imageView2, imageView3;
    Button mainStandbyBtn, mainModeBtn;
    RoundProgressBar roundProgressBar;
    SeekBar seekBarMax, seekBarRolling, seekBarOriatation;
    TableRow settingSetrolling, tbrowTimer;
    LinearLayout linerDash, linerMap, liner_setting;
    TextView landTime, landTrip, landOdo, landSpeed, remainingText, landBatteryText, landCurrentTime, landMapCurrentTime;
    TextView moreTripText, landMapTrip, moreOdoText, landMapOdo, speedText, landMapSpeed, timeText, landMapTime;
    TextView settingSetname, settingSetpwd, settingLocate, highestSpeedText, settingRollText, forceWeakText, forceStrongText;
    TextView sensitivityText, sensitivityWeakText, sensitivityStrongText, settingTimer, settingSetdetail, settingSetsystem, land_light_text;

    /**
     * Five icons for 0-19, 20-39, 40-59, 60-79 and 80-100 percent, indexed by battery / 20 in
     * show_speed.
     */
    private static final int[] BATTERY_ICONS = {R.drawable.battery20_icon, R.drawable.battery40_icon,
            R.drawable.battery60_icon, R.drawable.battery80_icon, R.drawable.battery100_icon};
    private final Handler mHandler = new Handler();
    /**
     * Set when the activity instance is built, so the ride time shown counts from opening this
     * screen.
     */
    private final long start_time = SystemClock.elapsedRealtime();
    /**
     * Standby state is kept only here and flips on each press, without waiting for any reply.
     */
    private boolean is_turn_on_off;
    /**
     * Last gear parsed from a "+MODE=" reply; handed to set_mode_select when the mode button is
     * pressed.
     */
    private Integer gear_num = 0;

    @Override
    void bindViews() {
        setContentView(R.layout.activity_land_main);
        ButterKnife.bind(this);
        light_text = land_light_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only these three actions reach dashReceiver, which treats any action other than
        // ACTION_DATA_AVAILABLE as a disconnect.
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_DISCONNECTED);
        registerReceiver(dashReceiver, filter);
        SupportMapFragment mapFragment = new SupportMapFragment();
        new FragmentManager(getFragmentManager()).beginTransaction().add(R.id.land_google_map, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setMyLocationEnabled(true);
            }
        });
        // Shows zeros until the first frame arrives.
        show_speed(0, 0);
        show_trip(0, 0);
        // Starts the clock loop, which reposts itself until onDestroy removes it.
        mHandler.post(clock);
    }

    //时钟和本次骑行时间，每秒刷新
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            long sec = (SystemClock.elapsedRealtime() - start_time) / 1000;
            // Elapsed seconds as hours:minutes:seconds, e.g. 3725 shows as 1:02:05; hours do not
            // wrap at 24.
            String ride = String.format(Locale.getDefault(), "%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
            landCurrentTime.setText(now);
            landMapCurrentTime.setText(now);
            landTime.setText(ride);
            landMapTime.setText(ride);
            // Reposting from inside run keeps the loop going; each delay starts after the work, so
            // ticks can drift slightly.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Panels are compared by identity; the one passed becomes VISIBLE and the other two GONE.
     */
    private void show_panel(View panel) {
        linerDash.setVisibility(panel == linerDash ? View.VISIBLE : View.GONE);
        linerMap.setVisibility(panel == linerMap ? View.VISIBLE : View.GONE);
        liner_setting.setVisibility(panel == liner_setting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.land_back_btn://设置面板返回仪表，仪表返回竖屏
                // Back from settings returns to the gauges; back from the gauges closes the
                // activity.
                if (liner_setting.getVisibility() == View.VISIBLE) {
                    show_panel(linerDash);
                } else {
                    finish();
                }
                break;
            case R.id.land_map_back_btn:
                finish();
                break;
            case R.id.land_map_btn:
                show_panel(linerMap);
                break;
            case R.id.land_setting_btn:
            case R.id.land_map_setting_btn:
                show_panel(liner_setting);
                break;
            case R.id.land_map_dash_btn:
                show_panel(linerDash);
                break;
            case R.id.main_standby_btn://开关机，同竖屏仪表
                // The local flag flips first, then chooses which of two fixed commands is sent and
                // sets the button's selected look.
                is_turn_on_off = !is_turn_on_off;
                LFBluetootService.getInstent().sendHexString(is_turn_on_off ? "AA0F010BBB" : "AA0F000CBB");
                mainStandbyBtn.setSelected(is_turn_on_off);
                break;
            case R.id.main_mode_btn:
                // Mode selection is delegated to GaoDeMainFragment with the last reported gear.
                GaoDeMainFragment.set_mode_select(gear_num, mHandler);
                break;
            case R.id.tbrow_timer:
                showTimerDialog();
                break;
            case R.id.setting_setname:
            case R.id.setting_setpwd:
            case R.id.setting_setsystem:
                // These rows are handled by the inherited onClick rather than onViewClicked.
                onClick(view);
                break;
            case R.id.setting_setrolling:
                // The rolling row is ignored here instead of reaching super.onViewClicked.
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }

    //speed单位0.1km/h
    private void show_speed(int battery, int speed) {
        // Battery is clamped to 0-100 and speed capped at 350, i.e. 35.0 km/h in 0.1 units, before
        // drawing.
        battery = Math.max(0, Math.min(battery, 100));
        speed = Math.min(speed, 350);
        // 0.62 converts km to miles; km mode multiplies by 1.
        float per_num = NewMainActivity.is_km_per ? 1f : 0.62f;
        // Battery 50 gives index 2, the 60 icon; 100 gives 5, clamped to 4.
        landBattery.setImageResource(BATTERY_ICONS[Math.min(battery / 20, 4)]);
        landMapBattery.setImageResource(BATTERY_ICONS[Math.min(battery / 20, 4)]);
        landBatteryText.setText(battery + "%");
        // Range is estimated as the battery percentage of 20 km: 50 gives 10.0 Km, or 6.2 mile.
        remainingText.setText(String.format("%.1f", battery * 20 * per_num / 100f) + (NewMainActivity.is_km_per ? " Km" : " mile"));
        // Speed 250 shows 25 in km mode and floor(15.5) = 15 in mile mode.
        landSpeed.setText((int) Math.floor(speed / 10f * per_num) + "");
        landMapSpeed.setText((int) Math.floor(speed / 10f * per_num) + (NewMainActivity.is_km_per ? " Km/h" : " mph"));
        roundProgressBar.setProgress(speed * per_num);
    }

    //单位0.1km
    private void show_trip(int trip, int odo) {
        float per_num = NewMainActivity.is_km_per ? 1f : 0.62f;
        String unit = NewMainActivity.is_km_per ? " Km" : " mile";
        // Trip 123 gives 12.3 Km, or 12.3 * 0.62 = 7.626 shown as 7.6 mile; the map panel copies
        // the same text.
        landTrip.setText(String.format("%.1f", trip * per_num / 10f) + unit);
        landMapTrip.setText(landTrip.getText());
        landOdo.setText(String.format("%.1f", odo * per_num / 10f) + unit);
        landMapOdo.setText(landOdo.getText());
    }

    /**
     * Reads data[from..to] inclusive as a big-endian unsigned number, e.g. bytes 0x01 0x2C give
     * 300; callers keep the indices inside the frame.
     */
    private static int value(byte[] data, int from, int to) {
        int v = 0;
        for (int i = from; i <= to; i++) {
            v = (v << 8) | (data[i] & 0xff);
        }
        return v;
    }

    //仪表数据，帧格式同GaoDeMainFragment
    private final BroadcastReceiver dashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any disconnect action zeroes both displays and skips parsing.
            if (!LFBluetootService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                show_speed(0, 0);
                show_trip(0, 0);
                return;
            }
            byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
            String text = new String(data);
            // A "+MODE=" text reply carries the gear as the single character after the prefix.
            if (text.startsWith("+MODE=") && text.length() > 6) {
                gear_num = Integer.valueOf(text.substring(6, 7));
            }
            int n = data.length;
            // Ten-byte frame between 0xAA and 0xBB: byte 1 selects either battery in byte 3 and
            // speed in bytes 4-5, or trip in bytes 3-4 and odometer in bytes 5-7.
            if (n == 10 && (data[0] & 0xff) == 0xAA && (data[9] & 0xff) == 0xBB) {
                if ((data[1] & 0xff) == 0xa1) {
                    show_speed(data[3] & 0xff, value(data, 4, 5));
                } else if ((data[1] & 0xff) == 0xa2) {
                    show_trip(value(data, 3, 4), value(data, 5, 7));
                }
            } else if (n >= 12 && (data[0] & 0xff) == 0x3a && (data[1] & 0xff) == 0x1a && (data[2] & 0xff) == 0x20
                    && (data[n - 2] & 0xff) == 0x0d && (data[n - 1] & 0xff) == 0x0a) {
                show_speed(data[4] & 0xff, value(data, 5, 6));
                show_trip(value(data, 7, 8), value(data, 9, 11));
            } else if (n == 6 && (data[0] & 0xff) == 0xAA && (data[5] & 0xff) == 0xBB) {
                if ((data[1] & 0xff) == 0xf1) {
                    show_speed(data[2] & 0xff, data[3] & 0xff);
                } else if ((data[1] & 0xff) == 0xf2) {
                    // Trip and odometer from this frame are always shown in km, whatever is_km_per
                    // says, and only that one value changes.
                    landTrip.setText(String.format("%.1f", value(data, 2, 3) / 10f) + " Km");
                    landMapTrip.setText(landTrip.getText());
                } else if ((data[1] & 0xff) == 0xf3) {
                    landOdo.setText(String.format("%.1f", value(data, 2, 3) / 10f) + " Km");
                    landMapOdo.setText(landOdo.getText());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate; removing handler callbacks stops the clock from
        // writing to views after destruction.
        unregisterReceiver(dashReceiver);
        mHandler.removeCallbacksAndMessages(null);
    }
}
