/*
 * Shows which of three levels a Bluetooth device reports and lets the user switch between them.
 * onCreate binds the views, registers mReceiver for the Bluetooth broadcasts and sends the query
 * "+TIM=L?" through the LFBluetootService instance. Replies come back as ACTION_DATA_AVAILABLE
 * broadcasts and are decoded as GBK text. When a reply equals one of three exact strings, it
 * selects the matching button and image. Each button sends a set command and sends the query again
 * 300 ms later, so the screen follows the device's answer rather than the tap. mReceiver stays
 * registered from initEven until onDestroy.
 */
package com.solrelin.cxinwalk.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.MyApplication;

import java.io.UnsupportedEncodingException;

/**
 * 功能：车码表
 */

public class CyclocomputerActivity extends AppCompatActivity {
    private static String TAG = CyclocomputerActivity.class.getName();
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.cyclo_low_btn)
    ImageView cycloLowBtn;
    @BindView(R.id.cyclo_medium_btn)
    ImageView cycloMediumBtn;
    @BindView(R.id.cyclo_high_btn)
    ImageView cycloHighBtn;

    /**
     * Obtained in initEven, which onCreate runs right after binding, so it is set before any click
     * handler or delayed query uses it.
     */
    private LFBluetootService bleService;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the queries posted from onViewClicked run on the main looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyclocomputer);
        MyApplication.addActivity(this);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must precede initView, which writes to topActionTitle.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initView() {
        topActionTitle.setText(R.string.cyclo_title);
    }

    private void initEven() {
        bleService = LFBluetootService.getInstent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registering before the query is sent means the reply broadcast already has a receiver
        // when it arrives; the matching unregisterReceiver is in onDestroy.
        registerReceiver(mReceiver, intentFilter);

        // 查询当前档位
        bleService.sendString("+TIM=L?");
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Only ACTION_DATA_AVAILABLE changes the screen; every other action in the filter is
        // either logged or, for ACTION_GATT_CONNECTED, ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 is returned when the extra is absent; it matches no case, so nothing is
                // logged.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                }

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // 收到返回数据
                // 解析数据
                // 注意这里获取数据的方式穿的是二进制，具体应和返回格式和模块一致
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // This value is replaced by the GBK decoding below and survives only if that
                // charset is unsupported.
                String readMessage = BytesUtils.BytesToString(data);

                try {
                    readMessage = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.i(TAG, "readMessage cy=" + readMessage);
                // Matching is on the whole string, so a reply with extra characters, such as a
                // trailing line break, selects nothing. Example: "+TIM=L5" selects only
                // cycloMediumBtn and shows q_2; each branch leaves exactly one button selected.
                if ("+TIM=L3".equals(readMessage)) {
                    cycloLowBtn.setSelected(true);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.drawable.q_1);
                } else if ("+TIM=L5".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(true);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.drawable.q_2);
                } else if ("+TIM=L7".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(true);
                    ivShow.setImageResource(R.drawable.q_3);
                }
            }
        }
    };

    @OnClick({R.id.top_action_back, R.id.cyclo_low_btn, R.id.cyclo_medium_btn, R.id.cyclo_high_btn})
    public void onViewClicked(View view) {
        // Each level button sends its set command but does not change the selection itself; the
        // selection changes only when mReceiver sees the device's reply.
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.cyclo_low_btn:
                // 向蓝牙写信息
                // 发送数据
                bleService.sendString("+TIM=L3");
                // After 300 ms the level is queried again, and the reply, handled in mReceiver,
                // updates the buttons; rapid taps each queue their own query.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
            case R.id.cyclo_medium_btn:
                // 向蓝牙写信息
                // 发送数据
                bleService.sendString("+TIM=L5");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
            case R.id.cyclo_high_btn:
                // 向蓝牙写信息
                // 发送数据
                bleService.sendString("+TIM=L7");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                }, 300);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initEven, so broadcasts stop reaching the views once the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }
}
