/*
 * Runs a vehicle self-test over Bluetooth. Pressing start resets every icon to waiting, sends a
 * start frame and begins a 20-step progress animation at 150 ms per step, while the receiver ORs a
 * bit into received for each kind of frame that arrives. When the animation ends, a stop frame is
 * sent and each shown item turns ok or fail by its bit. The Handler and the receiver both run on
 * the main thread, so received, step and the views need no locking.
 */
package com.solrelin.cxinwalk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.RoundProgressBar;
import com.solrelin.cxinwalk.util.SystemUtility;

/**
 * 车辆自检：打开上报，检测期间收到带某项数据的帧，该项即为正常
 */
public class CheckInfoActivity extends Activity {
    @BindView(R.id.top_bar_setting) ImageButton topBarSetting;
    @BindView(R.id.top_bar_title) TextView topBarTitle;
    @BindView(R.id.top_bar_switch) ImageButton topBarSwitch;
    @BindView(R.id.roundProgressBar) RoundProgressBar roundProgressBar;
    @BindView(R.id.check_percent_text) TextView checkPercentText;
    @BindView(R.id.check_start_btn) Button checkStartBtn;
    @BindView(R.id.check_result1) ImageView checkResult1;
    @BindView(R.id.check_result2) ImageView checkResult2;
    @BindView(R.id.check_result3) ImageView checkResult3;
    @BindView(R.id.check_result4) ImageView checkResult4;
    @BindView(R.id.check_result5) ImageView checkResult5;
    @BindView(R.id.liner_check_chirrey_q5) LinearLayout liner_check_chirrey_q5;
    @BindView(R.id.liner_check_spark2) LinearLayout liner_check_spark2;
    @BindView(R.id.mcx03_check_result1) ImageView mcx03_check_result1;
    @BindView(R.id.mcx03_check_result2) ImageView mcx03_check_result2;
    @BindView(R.id.mcx03_check_result3) ImageView mcx03_check_result3;
    @BindView(R.id.mcx03_check_result4) ImageView mcx03_check_result4;
    @BindView(R.id.mcx03_check_result5) ImageView mcx03_check_result5;
    @BindView(R.id.liner_check_other) LinearLayout liner_check_other;
    @BindView(R.id.other_check_result1) ImageView other_check_result1;
    @BindView(R.id.other_check_result2) ImageView other_check_result2;
    @BindView(R.id.other_check_result3) ImageView other_check_result3;
    @BindView(R.id.other_check_result4) ImageView other_check_result4;
    @BindView(R.id.liner_check_escooter) LinearLayout linerCheckEscooter;
    @BindView(R.id.escooter_check_result1) ImageView escooterCheckResult1;
    @BindView(R.id.escooter_check_result2) ImageView escooterCheckResult2;
    @BindView(R.id.escooter_check_result3) ImageView escooterCheckResult3;
    @BindView(R.id.escooter_check_result4) ImageView escooterCheckResult4;
    @BindView(R.id.escooter_check_result5) ImageView escooterCheckResult5;
    @BindView(R.id.escooter_check_result6) ImageView escooterCheckResult6;
    @BindView(R.id.escooter_check_result7) ImageView escooterCheckResult7;

    /**
     * Each flag is a distinct power of two so one int can record several; after a 0xf1 frame and a
     * 0xf3 frame, received is 1|2|8 = 11.
     */
    private static final int BATTERY = 1, SPEED = 2, TRIP = 4, ODO = 8, VERSION = 16, SETTING = 32, TIMER = 64, LOCK = 128;
    /**
     * Twenty delays of 150 ms make a test window of 3000 ms after the start frame.
     */
    private static final int STEPS = 20;
    private static final int STEP_TIME = 150;

    private LFBluetootService bleService;
    private final Handler mHandler = new Handler();
    /**
     * Parallel to itemData: items[i] shows the outcome for the flag in itemData[i].
     */
    private ImageView[] items;
    private int[] itemData;
    private int received;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_check_info);
        ButterKnife.bind(this);
        topBarTitle.setText(R.string.device_check_text);
        topBarSwitch.setVisibility(View.GONE);
        set_ui();
        bleService = LFBluetootService.getInstent();
        // Frames that arrive before start is pressed are ORed in too, but pressing start clears
        // received first.
        registerReceiver(mReceiver, new IntentFilter(LFBluetootService.ACTION_DATA_AVAILABLE));
    }

    //按车型显示一组检测项
    private void set_ui() {
        // Any type not matched below gets the default five-item group.
        String type = NewMainActivity.vehicle_type;
        if (type.equals("spark2")) {
            liner_check_spark2.setVisibility(View.VISIBLE);
            items = new ImageView[]{mcx03_check_result1, mcx03_check_result2, mcx03_check_result3, mcx03_check_result4, mcx03_check_result5};
            itemData = new int[]{BATTERY, SPEED, TRIP, ODO, VERSION};
        } else if (type.equals("cxw07")) {
            liner_check_other.setVisibility(View.VISIBLE);
            items = new ImageView[]{other_check_result1, other_check_result2, other_check_result3, other_check_result4};
            // This group checks the lock bit in place of trip and version.
            itemData = new int[]{BATTERY, SPEED, ODO, LOCK};
        } else if (type.equals("cxw04") || type.equals("cxw05") || type.equals("cxw08")) {
            linerCheckEscooter.setVisibility(View.VISIBLE);
            items = new ImageView[]{escooterCheckResult1, escooterCheckResult2, escooterCheckResult3, escooterCheckResult4,
                    escooterCheckResult5, escooterCheckResult6, escooterCheckResult7};
            itemData = new int[]{BATTERY, SPEED, TRIP, ODO, VERSION, SETTING, TIMER};
        } else {
            liner_check_chirrey_q5.setVisibility(View.VISIBLE);
            items = new ImageView[]{checkResult1, checkResult2, checkResult3, checkResult4, checkResult5};
            itemData = new int[]{BATTERY, SPEED, TRIP, ODO, VERSION};
        }
    }

    @OnClick({R.id.top_bar_setting, R.id.top_bar_switch, R.id.check_start_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_setting:
                finish();
                break;
            case R.id.check_start_btn:
                received = 0;
                step = 0;
                for (ImageView item : items) {
                    item.setImageResource(R.drawable.device_check_wait);
                }
                // Stays disabled until checkRun finishes, so a second press cannot reset the
                // counters mid-test.
                checkStartBtn.setEnabled(false);
                bleService.sendHexString("AA9F0109BB");
                // Posting draws 0% on the next pass of the message loop; later steps follow at
                // STEP_TIME intervals.
                mHandler.post(checkRun);
                break;
        }
    }

    private final Runnable checkRun = new Runnable() {
        @Override
        public void run() {
            //RoundProgressBar满格为350
            roundProgressBar.setProgress(step * 350f / STEPS);
            // Step 10, for example, gives progress 175 and the text 50%.
            checkPercentText.setText(step * 100 / STEPS + "%");
            // The test uses the old value and then increments it, so steps 0 through 20 are all
            // drawn and 100% shows before the results.
            if (step++ < STEPS) {
                mHandler.postDelayed(this, STEP_TIME);
                return;
            }
            // The stop frame goes out once, after the last step; an item turns ok if any matching
            // frame arrived during the window.
            bleService.sendHexString("AA9F000ABB");
            for (int i = 0; i < items.length; i++) {
                items[i].setImageResource((received & itemData[i]) != 0 ? R.drawable.device_check_ok : R.drawable.device_check_fail);
            }
            checkStartBtn.setEnabled(true);
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
            int n = data.length;
            // First format: a 6- or 10-byte frame bounded by 0xAA and 0xBB whose second byte
            // selects the flags it proves; masking with 0xff turns signed bytes into 0 to 255, and
            // unlisted command bytes set nothing.
            if ((n == 6 || n == 10) && (data[0] & 0xff) == 0xaa && (data[n - 1] & 0xff) == 0xbb) {
                switch (data[1] & 0xff) {
                    case 0xf1:
                    case 0xa1:
                        received |= BATTERY | SPEED;
                        break;
                    case 0xf2:
                        received |= TRIP;
                        break;
                    case 0xf3:
                        received |= ODO;
                        break;
                    case 0xa2:
                        received |= TRIP | ODO;
                        break;
                    case 0xf9:
                    case 0xa3:
                        received |= VERSION;
                        break;
                    case 0xf6:
                        received |= SETTING;
                        break;
                    case 0xfa:
                        received |= TIMER;
                        break;
                    case 0xa4:
                        received |= LOCK;
                        break;
                }
            } else if (n >= 12 && (data[0] & 0xff) == 0x3a && (data[1] & 0xff) == 0x1a && (data[2] & 0xff) == 0x20) {
                received |= BATTERY | SPEED | TRIP | ODO;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending posts keeps checkRun from updating views or sending the stop frame
        // after the screen is gone.
        mHandler.removeCallbacks(checkRun);
        unregisterReceiver(mReceiver);
    }
}
