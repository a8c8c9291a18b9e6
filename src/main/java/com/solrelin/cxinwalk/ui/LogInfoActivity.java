/*
 * Shows two version values reported by a Bluetooth LE device, using the LFBluetootService
 * singleton both to send hex commands and as the source of the broadcast action names it listens
 * for. onCreate lays out the screen and then registers the receiver. Of the received actions, only
 * data frames change the screen; bond, disconnect and service discovery events are just logged.
 * The bytes of a valid frame are turned into short decimal strings and written straight into the
 * firmware and software TextViews.
 */
package com.solrelin.cxinwalk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.Class_method;
import com.solrelin.cxinwalk.util.SystemUtility;

/**
 * Screen showing two version numbers sent back by the BLE device. It sends a request in onResume
 * and a second command in onPause, and it parses replies in mReceiver.
 */
public class LogInfoActivity extends Activity implements View.OnClickListener{

	private String allReceive;
	private boolean startText;
	private LFBluetootService bleService;
	private String TAG;
	
	private static final int SET_NOTIFICATION_TIME_INTERVAL = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
		setContentView(R.layout.layout_version);
		
		((TextView)findViewById(R.id.top_bar_title)).setText(R.string.set_parameters_title);
		//点击返回按钮
		findViewById(R.id.top_bar_setting).setOnClickListener(this);
		Class_method.set_ui_fonts(new int []{R.id.top_bar_title,
				R.id.set_detai_firmware,R.id.set_detai_software},this);
		// Called after setContentView, because the receiver writes into views found with
		// findViewById and needs the layout in place once broadcasts start arriving.
		registerBoardcast();
	}
	
	private boolean isConnect=false;
	/**
	 * This also assigns bleService, which onResume, onPause and the receiver use. It must run in
	 * onCreate, before onResume.
	 */
	private void registerBoardcast() {
		bleService=LFBluetootService.getInstent();	
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(bleService.ACTION_GATT_CONNECTED);
		filter.addAction(bleService.ACTION_BLE_CODE_OK);//配对完成
		filter.addAction(bleService.ACTION_GATT_DISCONNECTED);//断开连接
		filter.addAction(bleService.ACTION_GATT_SERVICES_DISCOVERED);//找到服务
		filter.addAction(bleService.ACTION_DATA_AVAILABLE);//收到正常的数值
		registerReceiver(mReceiver, filter);

	}

	@SuppressLint("NewApi")
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				// If the extra is missing, -1 comes back and falls into the default branch, which
				// does nothing.
				int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
				switch (bondState) {
				case BluetoothDevice.BOND_NONE:
					Log.e(TAG, "BluetoothDevice not bonded");
					break;
				case BluetoothDevice.BOND_BONDING:
					Log.e(TAG, "BluetoothDevice bonding");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.e(TAG, "BluetoothDevice bonded");
					break;
				default:
					break;
				}
			}else if(bleService.ACTION_GATT_CONNECTED.equals(action)||bleService.ACTION_BLE_CODE_OK.equals(action)){ 
				// connection and pairing events are not handled here
			}else if(bleService.ACTION_GATT_DISCONNECTED.equals(action)) {
				Log.d(TAG, bleService.ACTION_GATT_DISCONNECTED);
			}else if (bleService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				Log.d(TAG, bleService.ACTION_GATT_SERVICES_DISCOVERED);
			}else if(bleService.ACTION_DATA_AVAILABLE.equals(action)){
				Log.d(TAG, bleService.ACTION_DATA_AVAILABLE);
				byte[] value = intent.getByteArrayExtra(bleService.EXTRA_DATA); 
				final String str = BytesUtils.BytesToString(value);
				String mString = new String(value);
				// A six-byte frame must start with 0xAA and end with 0xBB; any other length or end
				// byte skips this block. Masking with 0xFF reads each byte as 0 to 255 instead of
				// as a negative Java byte.
				if (value.length == 6 && (value[0] & 0xFF) == 0xAA && (value[5] & 0xFF) == 0xBB) {
					int type = (value[1] & 0xFF);
					switch (type) {
					
					case 0xf9:
						int num1 = (value[2] & 0xFF);
						int num2 = (value[3] & 0xFF);
						String nums1 = Integer.toString(num1);
						String nums2 = Integer.toString(num2);
						Log.e("Hi", nums1 + "");
						Log.e("Li", nums2 + "");
						// Padding to two digits keeps the substring calls in range: 5 becomes "05"
						// and is shown as "0.5", while 23 is shown as "2.3". A three-digit value
						// such as 123 keeps only its first two digits and shows "1.2".
						if (nums1.length() < 2) {
							nums1 = "0"+nums1;
						}
						if (nums2.length() < 2) {
							nums2 = "0"+nums2;
						}
							String a = nums1.substring(0, 1);
							String b = nums1.substring(1, 2);
							String c = nums2.substring(0, 1);
							String d = nums2.substring(1, 2);
							((TextView)findViewById(R.id.set_detai_firmware)).setText(a+"."+b);
							((TextView)findViewById(R.id.set_detai_software)).setText(c+"."+d);
						break;
					default:
						break;
					}
				}
				// Checked separately from the six-byte case; since the lengths differ, one frame
				// matches at most one of the two blocks. The two values come from bytes 4 and 5
				// and are read before the switch, whatever the type.
				if (value.length == 10 && (value[0] & 0xFF) == 0xAA && (value[9] & 0xFF) == 0xBB) {
					int type = (value[1] & 0xFF);
					int num1 = (value[4] & 0xFF);
					int num2 = (value[5] & 0xFF);
					switch (type) {
					
					case 0xa3:
						String nums11 = Integer.toString(num1);
						String nums22 = Integer.toString(num2);
						Log.e("Hi", nums11 + "");
						Log.e("Li", nums22 + "");
						if (nums11.length() < 2) {
							nums11 = "0"+nums11;
						}
						if (nums22.length() < 2) {
							nums22 = "0"+nums22;
						}
						String g = nums11.substring(0, 1);
						String h = nums11.substring(1, 2);
						String j = nums22.substring(0, 1);
						String k = nums22.substring(1, 2);
						((TextView)findViewById(R.id.set_detai_software)).setText(String.format("%.1f", (double)num1/10));
						((TextView)findViewById(R.id.set_detai_firmware)).setText(String.format("%.1f", (double)num2/10));
						break;
					default:
						break;
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate. Because it is undone here rather than in onPause,
		// the receiver stays active while the screen is in the background.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is sent on every onResume, so returning to the screen asks again. onPause sends its
		// own command.
		bleService.sendHexString("AA9F0109BB");
	}
	@Override
	protected void onPause() {
		super.onPause();
		// This also runs when onClick finishes the activity, so leaving by the top bar button
		// still sends this command.
		bleService.sendHexString("AA9F000ABB");
	}
	@Override
	public void onClick(View v) {
		// Any view using this listener closes the screen; in onCreate only the top bar button is
		// wired to it.
		startText = false;
		finish();
	}
	/**
	 * Returns null for a null or empty array; otherwise each byte becomes two lowercase hex
	 * digits, so {0x0A, 0xFF} gives "0aff".
	 */
	public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
	}
	

}
