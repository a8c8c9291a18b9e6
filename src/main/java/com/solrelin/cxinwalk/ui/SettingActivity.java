/*
 * Provides a settings screen that reads and changes options on a Bluetooth-connected device
 * through the LFBluetootService instance. The toggle and radio buttons in onViewClicked send a
 * text command with sendString and then post a follow-up query on a Handler. The answers arrive as
 * ACTION_DATA_AVAILABLE broadcasts in mReceiver, which updates the buttons, seek bars and fields
 * such as is_headlights, is_walk_mode, min and the static NewMainActivity.is_km_per. Seek bar
 * moves go through a confirm dialog that sets showDialog, and while it is set incoming frames do
 * not move the bars. onCreate must bind views, create the handler and fetch the service before
 * set_ui posts its queries, and onDestroy unregisters the receiver.
 */
package com.solrelin.cxinwalk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.Class_method;
import com.solrelin.cxinwalk.util.SystemUtility;

import java.io.UnsupportedEncodingException;

/**
 * Registered as the click listener for the rows wired with findViewById and as the change listener
 * for the three seek bars; ButterKnife sends the other clicks to onViewClicked.
 */
public class SettingActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	/**
	 * The timer choice dialog built by showTimerDialog; each call replaces it.
	 */
	private AlertDialog dialog;

	/**
	 * Item index that the timer dialog's OK button applies; set to min when the dialog opens and
	 * updated by dialogChoiseListener on each tap.
	 */
	private int indexWhich;
	private String[] types; // 类型
	private String[] orders; // 排序方式
	/**
	 * Timer dialog preselection in 0..4, derived from a 0xfa frame in mReceiver; it stays 0 until
	 * such a frame arrives.
	 */
	private int min;

	private String TAG;
	/**
	 * Set from the low value byte of a 0xfa frame (1 gives true, 0 gives false); it chooses the
	 * label for the rolling seek bar and its confirm dialog.
	 */
	private boolean isNuiNui;

	@BindView(R.id.table_light_image) ImageView table_light_image;
	@BindView(R.id.light_text) TextView light_text;
	@BindView(R.id.view_headlights) View view_headlights;
	@BindView(R.id.view_light) View view_light;
	@BindView(R.id.view_startup) View view_startup;
	@BindView(R.id.view_walk_mode) View view_walk_mode;
	@BindView(R.id.liner_startup) LinearLayout liner_startup;
	@BindView(R.id.liner_walk_mode) LinearLayout liner_walk_mode;
	@BindView(R.id.liner_headlight) LinearLayout liner_headlight;
	@BindView(R.id.liner_per) LinearLayout liner_per;
	@BindView(R.id.radio_zero_start) RadioButton radio_zero_start;
	@BindView(R.id.radio_push_start) RadioButton radio_push_start;
	@BindView(R.id.setting_per_btn) ImageView settingPerBtn;
	@BindView(R.id.setting_headlight_btn)ImageView setting_headlight_btn;
	@BindView(R.id.setting_walk_mode_btn)ImageView setting_walk_mode_btn;
	@BindView(R.id.table_light)TableRow tableLight;

	private LFBluetootService bleService;
	private final String action = "com.littlecloud.taotao.ui.language";

	/**
	 * Last chosen positions of the max, orientation and rolling seek bars, in that order. They are
	 * read in onStopTrackingTouch and shown in the confirm dialogs.
	 */
	private int progress3;
	private int progress2;
	private int progress;

	/**
	 * True while one of the three seek bar confirm dialogs is open; mReceiver then leaves the seek
	 * bars alone, so a device frame does not overwrite the position the user is confirming.
	 */
	private boolean showDialog;

	/**
	 * Last headlight and walk mode states reported by the device. Both start false, so a tap
	 * before any reply sends the =1 command.
	 */
	private boolean is_headlights;
	private boolean is_walk_mode;

	/**
	 * Runs the delayed query commands on the looper of the thread that creates it; it is created
	 * in initEven, so it exists before set_ui uses it.
	 */
	private Handler mTimerHandler;


	/**
	 * The call order matters: views must be bound before initView touches settingPerBtn, initEven
	 * creates mTimerHandler, registerBroadcast fetches bleService, and set_ui needs all of them to
	 * post its queries.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SystemUtility.setWindowStatusBarColor(this, R.color.top_bar_color);
		bindViews();
		initView();
		initEven();
		registerBroadcast();
		set_ui();
	}

	//横屏LandMainActivity换用自己的布局
	void bindViews()
	{
		setContentView(R.layout.layout_setting);
		// Fills the @BindView fields, which stay null until this runs after setContentView.
		ButterKnife.bind(this);
	}

	/***
	 * 初始化控件属性
	 */
	private void initEven()
	{
		mTimerHandler = new Handler();
		// Five timer labels; min is clamped to 0..4 so that it indexes this array.
		types = new String[] { "10", "30", "60", "90", "120" };
		// Hex commands for the timer choices, sent as written with sendHexString; this array must
		// stay the same length as types.
		orders = new String[] { "AABF0A07BB", "AABF1E05BB", "AABF3C05BB","AABF5A05BB", "AABF7805BB" };
		Class_method.set_ui_fonts(new int[]{R.id.top_bar_title, R.id.setting_setname, R.id.setting_setpwd, R.id.setting_locate,
				R.id.highest_speed_text, R.id.setting_roll_text, R.id.force_weak_text, R.id.force_strong_text, R.id.sensitivity_text,
				R.id.sensitivity_weak_text, R.id.sensitivity_strong_text, R.id.setting_setdetail,R.id.setting_setsystem,R.id.setting_timer}, this);
	}

	/***
	 * 初始化控件
	 */
	private void initView()
	{
		// The top bar button; onClick finishes the activity when it is pressed.
		actionSwitch = (ImageButton) findViewById(R.id.top_bar_setting);
		actionSwitch.setOnClickListener(this);
		findViewById(R.id.setting_setname).setOnClickListener(this);
		findViewById(R.id.setting_setpwd).setOnClickListener(this);
		findViewById(R.id.setting_locate).setOnClickListener(this);
		findViewById(R.id.setting_timer).setOnClickListener(this);
		findViewById(R.id.setting_setdetail).setOnClickListener(this);
		findViewById(R.id.setting_setsystem).setOnClickListener(this);
		findViewById(R.id.setting_cyclo).setOnClickListener(this);
		((SeekBar) findViewById(R.id.seekBar_rolling)).setOnSeekBarChangeListener(this);
		((SeekBar) findViewById(R.id.seekBar_oriatation)).setOnSeekBarChangeListener(this);
		((SeekBar) findViewById(R.id.seekBar_max)).setOnSeekBarChangeListener(this);
		((TextView)findViewById(R.id.top_bar_title)).setText(R.string.action_settings);
		// Shows the unit state held in NewMainActivity until the device answers the +UNIT=? query.
		settingPerBtn.setSelected(NewMainActivity.is_km_per);
	}

	/**
	 * 注册状态监听
	 */
	private void registerBroadcast()
	{
		// Shared service instance used for every send in this activity.
		bleService = LFBluetootService.getInstent();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
		filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
		filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
		filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
		filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
		// Registered here and unregistered in onDestroy, so replies are handled for the whole life
		// of the activity, even while it is stopped.
		registerReceiver(mReceiver, filter);
	}

	private void set_ui(){
		Log.i("vehicle_type","vehicle_type=="+NewMainActivity.vehicle_type);
		// Only the type "cxw01" keeps the light row, relabelled for brightness; any other type
		// hides it.
		if(NewMainActivity.vehicle_type.equals("cxw01")){
			light_text.setText(R.string.set_brightness_text);
			table_light_image.setImageResource(R.drawable.set_light_icon);
		}else {
			view_light.setVisibility(View.GONE);
			tableLight.setVisibility(View.GONE);
		}

		// Other vehicle types show the walk mode and startup rows and query their current states,
		// so that mReceiver can set the radio buttons and the walk mode toggle.
		if(!NewMainActivity.vehicle_type.equals("cxw01")){
			liner_walk_mode.setVisibility(View.VISIBLE);
			view_walk_mode.setVisibility(View.VISIBLE);
			liner_startup.setVisibility(View.VISIBLE);
			view_startup.setVisibility(View.VISIBLE);
			// The queries are staggered 200, 400 and 600 ms after onCreate rather than sent
			// together; the unit query goes out for every vehicle type.
			mTimerHandler.postDelayed(new Runnable() {
				public void run() {
					bleService.sendString("+ZSST=?");
				}
			},200);
			mTimerHandler.postDelayed(new Runnable() {
				public void run() {
					bleService.sendString("+CRZE=?");
				}
			},400);
		}else {
			liner_walk_mode.setVisibility(View.GONE);
			view_walk_mode.setVisibility(View.GONE);
			liner_startup.setVisibility(View.GONE);
			view_startup.setVisibility(View.GONE);
		}
		mTimerHandler.postDelayed(new Runnable() {
			public void run() {
				bleService.sendString("+UNIT=?");
			}
		},600);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * Clicks on the ButterKnife-bound views land here, separate from the findViewById rows handled
	 * by onClick.
	 */
	@OnClick({R.id.setting_per_btn, R.id.setting_headlight_btn, R.id.startup_hint_btn,R.id.radio_zero_start,
			R.id.radio_push_start,R.id.setting_walk_mode_btn,R.id.table_light})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.setting_per_btn:
				// The unit flag flips locally at once and the button follows it; the +UNIT=? query
				// then lets the device reply overwrite the flag in mReceiver. Example: is_km_per
				// true sends +UNIT=1 and sets the flag to false.
				if(NewMainActivity.is_km_per){
					bleService.sendString("+UNIT=1");
					NewMainActivity.is_km_per=false;
				}else {
					bleService.sendString("+UNIT=0");
					NewMainActivity.is_km_per=true;
				}
				settingPerBtn.setSelected(NewMainActivity.is_km_per);

				mTimerHandler.postDelayed(new Runnable() {
					public void run() {
						bleService.sendString("+UNIT=?");
					}
				},300);
				break;
			case R.id.setting_headlight_btn:
				// The headlight command is chosen from the last reported state; is_headlights
				// itself changes only when the HLGT reply arrives.
				if(is_headlights){
					bleService.sendString("HLGT=0");
				}else {
					bleService.sendString("HLGT=1");
				}
				mTimerHandler.postDelayed(new Runnable() {
					public void run() {
						bleService.sendString("HLGT=?");
					}
				},200);
				break;
			case R.id.startup_hint_btn:
				startup_hint_dialog();
				break;
			// The radio buttons are not set here; they follow the +ZSST reply to the query sent
			// 250 ms later.
			case R.id.radio_zero_start:
				bleService.sendString("+ZSST=0");
				mTimerHandler.postDelayed(new Runnable() {
					public void run() {
						bleService.sendString("+ZSST=?");
					}
				},250);
				break;
			case R.id.radio_push_start:
				bleService.sendString("+ZSST=1");
				mTimerHandler.postDelayed(new Runnable() {
					public void run() {
						bleService.sendString("+ZSST=?");
					}
				},250);
				break;
			case R.id.setting_walk_mode_btn:
				// As with the headlight toggle, is_walk_mode changes only when the +CRZE reply
				// comes back.
				if(is_walk_mode){
					bleService.sendString("+CRZE=0");
				}else {
					bleService.sendString("+CRZE=1");
				}
				mTimerHandler.postDelayed(new Runnable() {
					public void run() {
						bleService.sendString("+CRZE=?");
					}
				},200);
				break;
			case R.id.table_light:
				startActivity(new Intent(SettingActivity.this,LightsActivity.class));
				break;
		}
	}


	/**
	 * Information dialog that closes only through its OK button or the back key, because outside
	 * taps are disabled.
	 */
	private void startup_hint_dialog(){
		final Dialog dialog=new Dialog(SettingActivity.this,R.style.myStyle);
		dialog.setContentView(R.layout.startup_hint_dialog);
		dialog.findViewById(R.id.hint_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private ImageButton actionSwitch;
	/**
	 * Receives the broadcasts matched by the filter in registerBroadcast on the main thread, so it
	 * can update views directly.
	 */
	@SuppressLint("NewApi")
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only ACTION_DATA_AVAILABLE does any work; the connection actions just log or do
			// nothing.
			final String action = intent.getAction();
			switch (action)
			{
				case LFBluetootService.ACTION_GATT_CONNECTED:
				case LFBluetootService.ACTION_BLE_CODE_OK:
					break;
				case LFBluetootService.ACTION_GATT_DISCONNECTED:
					Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
					break;
				case LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED:
					Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
					break;
				case LFBluetootService.ACTION_DATA_AVAILABLE:
					Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

					// The same payload is read two ways: as GBK text matched against exact
					// replies, then as a raw binary frame.
					byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
					String readMessage = BytesUtils.BytesToString(data);
					try {
						// If GBK is unavailable, the exception is printed and readMessage keeps
						// the BytesUtils result.
						readMessage = new String(data, "gbk");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// A text reply changes state only if it matches exactly, with no extra
					// characters.
					if ("+UNIT=0".equals(readMessage)) {
						NewMainActivity.is_km_per = true;
						settingPerBtn.setSelected(NewMainActivity.is_km_per);
					} else if ("+UNIT=1".equals(readMessage)) {
						NewMainActivity.is_km_per = false;
						settingPerBtn.setSelected(NewMainActivity.is_km_per);
					}

					// The ZSST and HLGT replies share one else-if chain, so a message matches at
					// most one of them.
					if(readMessage.equals("+ZSST=0")){
						radio_zero_start.setChecked(true);
						radio_push_start.setChecked(false);
					}else if(readMessage.equals("+ZSST=1")){
						radio_zero_start.setChecked(false);
						radio_push_start.setChecked(true);
					}else if(readMessage.equals("HLGT=0")){
						is_headlights=false;
						setting_headlight_btn.setSelected(false);
					}else if(readMessage.equals("HLGT=1")){
						is_headlights=true;
						setting_headlight_btn.setSelected(true);
					}

					if(readMessage.equals("+CRZE=0")){
						is_walk_mode=false;
						setting_walk_mode_btn.setSelected(is_walk_mode);
					}else if(readMessage.equals("+CRZE=1")){
						is_walk_mode=true;
						setting_walk_mode_btn.setSelected(is_walk_mode);
					}

					if (readMessage.contains("+UNIT=")) {
						Log.i("readMessage","read=message"+readMessage);
					}

					// Binary frames are exactly 6 bytes, with 0xaa first and 0xbb last; byte 1
					// selects the command and bytes 2 and 3 carry values. Masking with 0xff turns
					// each signed byte into 0..255.
					if(data.length==6&&((data[0]&0xff)==0xaa)&&((data[5]&0xff)==0xbb))
					{
						int command=data[1]&0xff;

						final int valueH=data[2]&0xff;
						final int valueL=data[3]&0xff;

						// Each value byte becomes two lowercase hex digits, padded so the 0xf6
						// case can cut it into nibbles; 0x05 gives "05".
						String valueHi=Integer.toHexString(valueH);
						if(valueHi.length()<2){
							valueHi="0"+valueHi;
						}
						String valueLi=Integer.toHexString(valueL);
						if(valueLi.length()<2){
							valueLi="0"+valueLi;
						}

						switch (command)
						{

							case (0xfa//轮径
							): {
								// A low byte of 1 or 0 sets isNuiNui and switches the rolling
								// label and the timer row; other values leave them unchanged.
								if(valueL==1){
									isNuiNui=true;
									((TextView)findViewById(R.id.setting_roll_text)).setText(R.string.set_roll);
									findViewById(R.id.tbrow_timer).setVisibility(View.VISIBLE);
								}else if(valueL==0){
									isNuiNui=false;
									((TextView)findViewById(R.id.setting_roll_text)).setText(R.string.set_roll_s);
									findViewById(R.id.tbrow_timer).setVisibility(View.GONE);
								}

								// The high byte divided by 30 picks the timer preselection,
								// clamped to the five entries of types. Example: valueH 90 gives
								// 3, so "90" is preselected; valueH 200 gives 6, clamped to 4.
								min = valueH / 30;
								if (min < 0) {
									min = 0;
								} else if (min > 4) {
									min = 4;
								}
								break;
							}

							case (0xf6//倾角
							): {
								Log.i("valueH",valueHi+"");
								Log.i("valueL",valueLi+"");
								// The nibbles are split out: ib is the low nibble of byte 2, and
								// ic and id are the high and low nibbles of byte 3; ia is only
								// logged.
								String aa=(String)valueHi.subSequence(0, 1);
								String bb=(String)valueHi.subSequence(1, 2);
								String cc=(String)valueLi.subSequence(0, 1);
								String dd=(String)valueLi.subSequence(1, 2);
								int ia=Integer.parseInt(aa,16);
								Log.i("ia",ia+"");
								int ib=Integer.parseInt(bb,16);
								Log.i("ib",ib+"");
								int ic=Integer.parseInt("0"+cc,16);
								Log.i("ic",ic+"");
								// ic is clamped to 1..10, so ic - 1 falls within the ten
								// orientation positions.
								if(ic>10){
									ic=10;
								}else if(ic<1){
									ic=1;
								}
								int id=Integer.parseInt(dd,16);
								Log.d("xch", "progress3------"+progress3);
								// The bars move only when no confirm dialog is open. Example:
								// bytes 0x35 and 0x7c give rolling 5, max 11 and orientation 6.
								if(!showDialog)
								{
									((SeekBar) findViewById(R.id.seekBar_rolling)).setProgress(ib);

									((SeekBar) findViewById(R.id.seekBar_max)).setProgress(id - 1);

									((SeekBar) findViewById(R.id.seekBar_oriatation)).setProgress(ic - 1);
								}
								break;
							}

							default:break;
						}                        //switch

					}
					break;
			}
		}
	};

	private boolean isConnect = false;

	// The back key closes a confirm dialog without either button, so it clears the flag too.
	private DialogInterface.OnCancelListener confirmCancelListener = new DialogInterface.OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			showDialog = false;
		}
	};

	/**
	 * Records the tapped row without closing the dialog; the positive button then applies it.
	 */
	private DialogInterface.OnClickListener dialogChoiseListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			indexWhich = which;
		}
	};

	/**
	 * Handles the rows wired with setOnClickListener in initView: each opens a dialog, starts
	 * another screen or finishes the activity.
	 */
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(action);
		switch (view.getId())
		{
			case (R.id.setting_setname):
				set_blue_name();
				break;
			case (R.id.setting_setpwd):
				this.showSettingDlg();
				break;
			case (R.id.setting_locate):
				startActivity(new Intent(this, GPSActivity.class));
				break;
			case (R.id.setting_timer):
				this.showTimerDialog();
				break;
			case (R.id.setting_setdetail):
				// FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target that is already in the
				// task and clears the activities above it.
				startActivity(new Intent(SettingActivity.this, LogInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case (R.id.setting_setsystem):
				startActivity(new Intent(SettingActivity.this, CheckInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case (R.id.top_bar_setting):
				this.finish();
				break;
			case (R.id.setting_cyclo):
				startActivity(new Intent(SettingActivity.this, CyclocomputerActivity.class));
				break;
		}
	}

	/**
	 * Opens a single-choice list of types whose OK button sends the matching timer command.
	 */
	void showTimerDialog()
	{
		AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
		customizeDialog.setIcon(R.drawable.set_max_speed);
		customizeDialog.setTitle(R.string.label_main_menu_timer);
		// min, last set from a 0xfa frame, preselects the item, and indexWhich starts there until
		// the user taps an item.
		indexWhich = min;
		customizeDialog.setSingleChoiceItems(types, min, dialogChoiseListener);
		customizeDialog.setPositiveButton(R.string.label_common_ok, new CitySetListener());
		dialog = customizeDialog.create();
		dialog.show();
	}

	/**
	 * Positive button handler of the timer dialog.
	 */
	class CitySetListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// orders is parallel to types, so the same index selects the matching command. If no
			// item is tapped, indexWhich is the preselected one.
			bleService.sendHexString(orders[indexWhich]);
		}

	}

	/**
	 * Returns true only for names of 2 to 20 characters and shows a toast for the first failed
	 * check. Example: "A" shows the too-short toast and returns false.
	 */
	private boolean rename(String newName)
	{
		if (newName.isEmpty())
		{
			Toast.makeText(SettingActivity.this, R.string.validation_error_name_empty, Toast.LENGTH_SHORT).show();
		}
		else if (newName.length() < 2)
		{
			Toast.makeText(SettingActivity.this, R.string.validation_error_name_too_short, Toast.LENGTH_SHORT).show();
		}
		else if (newName.length() > 20)
		{
			Toast.makeText(SettingActivity.this, R.string.validation_error_name_too_long, Toast.LENGTH_SHORT).show();
		}
		else
		{
			return true;
		}
		return false;
	}

	/*
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	/**
	 * 触发seekbar事件
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{

		// Acts only when the finger lifts, so one confirm dialog opens per drag; the bar's
		// position indexes that bar's command table.
		switch (seekbar.getId())
		{
			case (R.id.seekBar_max):
				Log.d("xch", "progress3=="+progress3);
				// progress3 must stay within the 13 entries below (0..12); the dialog shows it as
				// a speed of progress3 + 6, so position 4 reads 10.
				progress3 = ((SeekBar) findViewById(R.id.seekBar_max)).getProgress();
				String[] progressm2 =
				{ "AA6F0608BB",    //0速度最大6

						"AA6F0707BB",//1

						"AA6F0809BB",// 2

						"AA6F0908BB", //3

						"AA6F0A08BB",//4
						"AA6F0B07BB",// 5
						"AA6F0C08BB",   //6
						"AA6F0D07BB",   //7
						"AA6F0E07BB",  //8
						"AA6F0F06BB",  //9
						"AA6F1009BB",  //10
						"AA6F1108BB",    //11
						"AA6F1208BB"};

				showConfirmDialog(progressm2[progress3]);
				break;
			case (R.id.seekBar_rolling):
				// The rolling table has seven entries, so the position must be 0..6; the dialog
				// shows it unchanged.
				progress = ((SeekBar) findViewById(R.id.seekBar_rolling)).getProgress();
				String[] progressp2 =
				{ "AA5F000ABB",// 0

						"AA5F0109BB",// 1

						"AA5F0209BB",//  2

						"AA5F0308BB", //  3

						"AA5F0409BB",//  4

						"AA5F0508BB", //  5

						"AA5F0608BB"     // 6
				};

				showConfirmDialog3(progressp2[progress]);
				break;
			case (R.id.seekBar_oriatation):
				// Ten entries cover positions 0..9; the dialog shows the position plus one, so 0
				// reads 1.
				progress2 = ((SeekBar) findViewById(R.id.seekBar_oriatation)).getProgress();
				String[] progresso2 =
				{ "AA7F0108BB", // 0最差
						"AA7F0208BB", // 1
						"AA7F0307BB", // 2
						"AA7F0408BB", // 3
						"AA7F0507BB", // 4
						"AA7F0607BB", // 5
						"AA7F0706BB", // 6
						"AA7F0808BB", // 7
						"AA7F0907BB", // 8
						"AA7F0A07BB" // 9灵敏度最好
				};

				showConfirmDialog2(progresso2[progress2]);
				break;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call made from onCreate.
		unregisterReceiver(mReceiver);
	}

	private void set_blue_name(){
		final Dialog dialog=new Dialog(SettingActivity.this,R.style.myStyle);
		dialog.setContentView(R.layout.blue_name_dialog);
		final EditText edit_name = (EditText) dialog.findViewById(R.id.connect_pwd_edit);
		dialog.findViewById(R.id.connect_cancle_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.connect_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, and an empty result shows a toast and keeps the dialog
				// open. Otherwise it is sent with an SN+ prefix, and success is shown without
				// waiting for a reply.
				String blue_name=edit_name.getText().toString().trim();
				if(TextUtils.isEmpty(blue_name)){
					Toast.makeText(SettingActivity.this, R.string.blue_pwd_empty_toast, Toast.LENGTH_SHORT).show();
				}else {
					LFBluetootService.getInstent().sendString("SN+"+blue_name);
					dialog.dismiss();
					Toast.makeText(SettingActivity.this, R.string.modity_success_hint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 计算字符个数，一个中文为两个字符
	 *
	 * @param content
	 *            要计算的字符串
	 * @return 返回字符数
	 */
	public static int getCharacterNum(final String content)
	{
		// Null or empty gives 0. Otherwise each character counts once, and each character that
		// getChineseNum counts adds one more. Example: "ab中" gives 3 + 1 = 4.
		return null == content || "".equals(content) ? 0 : content.length() + getChineseNum(content);
	}

	public static int getChineseNum(String s)
	{
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++)
		{
			// Narrowing to byte and widening back leaves only values 0..0x7F unchanged, because
			// the byte is sign-extended; any higher character is counted, as é (0xE9) becomes
			// 0xFFE9.
			if ((char) (byte) myChar[i] != myChar[i])
			{
				num++;
			}
		}
		return num;
	}

	private void showConfirmDialog(final String order)
	{

		// This is set before showing and cleared on both buttons and on the back key. Outside taps
		// cannot dismiss the dialog, which keeps the flag consistent.
		showDialog = true;

		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.setTitle(R.string.warnning);
		// Shows the chosen maximum as progress3 + 6, followed by a tab and the speed unit string.
		String speedUnit = getResources().getString(R.string.main_speed_unit);
		((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);
		((TextView) dialog.findViewById(R.id.tv_speed_value)).setText((progress3 + 6) + "\t" + speedUnit);
		dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The command is sent only on confirm; on cancel the bar keeps its moved position
				// and nothing is sent.
				bleService.sendHexString(order);
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.setOnCancelListener(confirmCancelListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showConfirmDialog2(final String order)
	{

		// Same flow as showConfirmDialog, but for the orientation bar, showing progress2 + 1.
		showDialog = true;

		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.setTitle(R.string.warnning);
		((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_sweve);
		((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress2 + 1 + "");
		dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bleService.sendHexString(order);
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.setOnCancelListener(confirmCancelListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showConfirmDialog3(final String order)
	{

		showDialog = true;
		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.setTitle(R.string.warnning);
		// isNuiNui, set from the last 0xfa frame, picks which label the dialog shows.
		if(isNuiNui)
			((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_angle);
		else
			((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_angle_s);
		((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress + "");
		dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				bleService.sendHexString(order);
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				showDialog = false;
			}
		});
		dialog.setOnCancelListener(confirmCancelListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showSettingDlg()
	{

		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.setTitle(R.string.blt_set_psw);
		dialog.setContentView(R.layout.dialog_renp2);
		((EditText)dialog.findViewById(R.id.tv_content_p0)).setKeyListener(new NumberKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}

			@Override
			protected char[] getAcceptedChars() {
				// Only the ten digits are accepted, so other characters cannot be typed into this
				// field; the same listener is repeated for all three password fields.
				String acceptedString = "0123456789";
				char[] accepted = new char[acceptedString.length()];
				acceptedString.getChars(0, acceptedString.length(), accepted, 0);
				return accepted;
			}
		});

		((EditText)dialog.findViewById(R.id.tv_content_p1)).setKeyListener(new NumberKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}

			@Override
			protected char[] getAcceptedChars() {
				String acceptedString = "0123456789";
				char[] accepted = new char[acceptedString.length()];
				acceptedString.getChars(0, acceptedString.length(), accepted, 0);
				return accepted;
			}
		});

		((EditText)dialog.findViewById(R.id.tv_content_p2)).setKeyListener(new NumberKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}

			@Override
			protected char[] getAcceptedChars() {
				String acceptedString = "0123456789";
				char[] accepted = new char[acceptedString.length()];
				acceptedString.getChars(0, acceptedString.length(), accepted, 0);
				return accepted;
			}
		});

		dialog.findViewById(R.id.ble_set_ok).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The old password is compared with the service's password field. A mismatch shows
				// a toast and closes the dialog, while an invalid new password keeps it open with
				// changePassword's toast.
				if (((EditText) dialog.findViewById(R.id.tv_content_p0)).getText().toString().equals(LFBluetootService.getInstent().password))
				{
					if(changePassword(((EditText) dialog.findViewById(R.id.tv_content_p1)).getText().toString(),((EditText) dialog.findViewById(R.id.tv_content_p2)).getText().toString()))
					{
						// Sends the new password with an SC+ prefix and reports success without
						// waiting for a device reply.
						bleService.sendString("SC+" + ((EditText) dialog.findViewById(R.id.tv_content_p1)).getText().toString());

						Toast.makeText(SettingActivity.this, R.string.modity_success_toast, Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						return;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.validation_error_password_not_pare, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					return;
				}
			}
		});
		dialog.findViewById(R.id.blt_set_cancle).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Accepts only a password of exactly six characters that equals the confirmation. It checks
	 * empty, too short, too long and mismatch in that order and shows a toast for the first
	 * failure. Example: "12345" fails as too short even if it is confirmed.
	 */
	private boolean changePassword(String password, String confirmPassword)
	{
		if (password.isEmpty())
		{
			Toast.makeText(getApplicationContext(), R.string.validation_error_password_empty, Toast.LENGTH_SHORT).show();
		}
		else if (password.length() < 6)
		{
			Toast.makeText(getApplicationContext(), R.string.validation_error_password_too_short, Toast.LENGTH_SHORT).show();
		}
		else if (password.length() > 6)
		{
			Toast.makeText(getApplicationContext(), R.string.validation_error_password_too_long, Toast.LENGTH_SHORT).show();
		}
		else if (!password.equals(confirmPassword))
		{
			Toast.makeText(getApplicationContext(), R.string.validation_error_password_not_match, Toast.LENGTH_SHORT).show();
		}
		else
		{
			return true;
		}
		return false;
	}

}
