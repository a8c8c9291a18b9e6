/*
 * Lists nearby Bluetooth LE devices and connects to the one the user taps, after asking for a
 * numeric password. Scanning starts in onResume once permission is granted, stops in onPause and
 * before a connection, and each new device goes into both devices and adapter at the same
 * position. Connecting is handed to the shared LFBluetootService instance, which answers through
 * broadcasts caught by mReceiver: the ready action closes the screen, and either disconnect action
 * shows a failure toast. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.solrelin.cxinwalk.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.SystemUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索车辆蓝牙，点选一台输入密码后通过LFBluetootService连接
 */
public class DiscoverActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * From Android 12 (API level S) the scan and connect permissions are requested; on older
     * versions fine location is requested, which LE scanning needs there.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.top_bar_setting)
    ImageButton topBarSetting;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_switch)
    ImageButton topBarSwitch;
    @BindView(R.id.discover_list)
    ListView discoverList;

    /**
     * getInstent returns the static instance set in the service's own onCreate, so the service
     * must already be running when this screen is created.
     */
    private LFBluetootService bleService;
    /**
     * devices and adapter are filled together, so the label at index i belongs to devices.get(i);
     * onItemClick depends on this.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
        setContentView(R.layout.activity_discover);
        ButterKnife.bind(this);
        topBarTitle.setText(R.string.device_discover_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        discoverList.setAdapter(adapter);
        discoverList.setOnItemClickListener(this);
        bleService = LFBluetootService.getInstent();
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_DISCONNECTED);
        // The filter holds the ready action and both disconnect actions; anything other than ready
        // is treated as a failure by mReceiver.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request code 1; the result callback starts a scan only when the first grant is given.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground; the next onResume starts it
        // again from an empty list.
        bleService.stopScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    //蓝牙未打开时请用户打开，回来后onResume再搜索
    private void scan() {
        // Old results are cleared first, so after a restart the list shows only devices seen by
        // the new scan.
        devices.clear();
        adapter.clear();
        if (!bleService.startScan(scanCallback)) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * Called for each advertisement received. BluetoothDevice equality is by address, so a device
     * already listed is skipped.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (!devices.contains(device)) {
                devices.add(device);
                String name = device.getName();
                // The label is the address alone when the name is null; otherwise it is the name,
                // then the address on a second line.
                adapter.add(name == null ? device.getAddress() : name + "\n" + device.getAddress());
            }
        }
    };

    @OnClick({R.id.top_bar_setting, R.id.top_bar_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_setting:
                finish();
                break;
            case R.id.top_bar_switch:
                // The scan is stopped before restarting, so the same callback is not registered
                // twice.
                bleService.stopScan(scanCallback);
                scan();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes devices directly, because both lists grow together.
        final BluetoothDevice device = devices.get(position);
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.blue_name_dialog);
        ((TextView) dialog.findViewById(R.id.connect_dialog_title)).setText(R.string.device_connect_pwd_title);
        final EditText edit_pwd = (EditText) dialog.findViewById(R.id.connect_pwd_edit);
        // A numeric keypad with the typed digits masked.
        edit_pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        dialog.findViewById(R.id.connect_cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.connect_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = edit_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(DiscoverActivity.this, R.string.blue_pwd_empty_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // The password is set on the service and scanning stops before the connection
                    // attempt starts.
                    bleService.password = pwd;
                    bleService.stopScan(scanCallback);
                    bleService.connect(device);
                    dialog.dismiss();
                    Toast.makeText(DiscoverActivity.this, R.string.device_connecting, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Touches outside the dialog do not close it, so it closes only through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ready means notifications are on and commands can be sent, so the screen is done.
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(intent.getAction())) {
                Toast.makeText(DiscoverActivity.this, R.string.device_connected, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(DiscoverActivity.this, R.string.device_connect_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
