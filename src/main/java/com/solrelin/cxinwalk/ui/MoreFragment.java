/*
 * Shows the More screen: the signed-in user's name and avatar, a menu of help, about, feedback,
 * version and share entries, and a top speed and distance readout fed by Bluetooth broadcasts.
 * onCreateView binds the views, registers mReceiver with the activity and loads the shared
 * preferences that onResume reads. onDestroyView unbinds and unregisters, pairing with those
 * steps. The receiver parses three byte frame layouts from ACTION_DATA_AVAILABLE and writes to
 * moreTopSpeed and moreDistanceTraveled, using per_num and the shared NewMainActivity.is_km_per
 * flag; a unit command arriving in the data can also switch that flag.
 */
package com.solrelin.cxinwalk.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.account.LoginActivity;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.squareup.picasso.Picasso;

public class MoreFragment extends Fragment {

    @BindView(R.id.more_distance_traveled_text)
    TextView moreDistanceTraveledText;
    @BindView(R.id.more_distance_traveled)
    TextView moreDistanceTraveled;
    @BindView(R.id.more_top_speed_text)
    TextView moreTopSpeedText;
    @BindView(R.id.more_top_speed)
    TextView moreTopSpeed;
    @BindView(R.id.liner_more_help)
    LinearLayout linerMoreHelp;
    @BindView(R.id.liner_more_about)
    LinearLayout linerMoreAbout;
    @BindView(R.id.liner_more_sevice)
    LinearLayout linerMoreSevice;
    @BindView(R.id.liner_more_share)
    LinearLayout linerMoreShare;
    @BindView(R.id.liner_more_version_info)
    LinearLayout linerMoreVersionInfo;
    @BindView(R.id.top_bar_setting)
    ImageButton topBarSetting;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_switch)
    ImageButton topBarSwitch;
    @BindView(R.id.personal_avatar)
    CircleImageView personalAvatar;
    @BindView(R.id.personal_name)
    TextView personalName;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Refreshed from preferences on each onResume, and decides whether the profile clicks open the
     * profile screen or login.
     */
    private boolean is_login;

    /**
     * Set to 1.0 for km and 0.62 for miles in onResume and by unit commands; e.g. a raw trip of
     * 100 shows as 10.0 Km or 6.2 mile.
     */
    private float per_num = 1.0f;       // factor from km to the displayed unit

    private boolean isConnect = false;
    private String TAG;
    /**
     * Highest speed seen in 0xf1 frames, already divided by ten; it only grows while this fragment
     * instance lives.
     */
    private float topSpeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding must happen before initView, which touches topBarSetting and topBarSwitch.
        unbinder = ButterKnife.bind(this, view);

        // The receiver is registered on the activity, so onDestroyView must remove it to match
        // this call.
        registerBroadcast();
        initView();
        initEven();
        return view;
    }

    private void initEven() {
        // onResume relies on preferences being set here, and MyApplication.preferences must
        // already be initialised when the view is created.
        preferences = MyApplication.preferences;
        editor = preferences.edit();
    }

    private void initView() {
        topBarSetting.setVisibility(View.INVISIBLE);
        topBarSwitch.setImageResource(R.drawable.personal_set_icon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that returning from login or the profile screen refreshes the
        // header.
        is_login = preferences.getBoolean("isLogin", false);
        // The unit factor follows the shared flag each time the screen resumes, so a unit change
        // made elsewhere is picked up.
        per_num = NewMainActivity.is_km_per ? 1.0f : 0.62f;
        if (is_login) {
            String user_name = preferences.getString("name", "");
            String user_avatar_url = preferences.getString("portraitUrl", "");
            personalName.setText(user_name);
            // The stored portrait path is appended to the picture base URL; a failed load falls
            // back to the default avatar.
            Picasso.with(getContext())
                    .load(Constants.MY_BASE_PIC + user_avatar_url)
                    .error(R.drawable.avatar_image)
                    .into(personalAvatar);
        } else {
            personalName.setText("xx");
            personalAvatar.setImageResource(R.drawable.avatar_image);
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        // Only the disconnect and data actions change the UI in mReceiver; the others are ignored
        // or just logged.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind and unregister pair with the bind and register in onCreateView; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unbinder.unbind();
        getActivity().unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.liner_more_help, R.id.top_bar_switch, R.id.personal_avatar, R.id.liner_more_about,R.id.liner_more_sevice,R.id.liner_more_version_info,R.id.liner_more_share})
    public void onViewClicked(View view) {
        // The settings switch and the avatar both open the profile when signed in and
        // LoginActivity otherwise, using is_login from the last onResume.
        switch (view.getId()) {
            case R.id.top_bar_switch:
                if (is_login)
                    startActivity(new Intent(getContext(), PersonalProfileActivity.class));
                else
                    startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.personal_avatar:
                if (is_login)
                    startActivity(new Intent(getContext(), PersonalProfileActivity.class));
                else
                    startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.liner_more_about:
                startActivity(new Intent(getContext(),AboutActivity.class));
                break;
            case R.id.liner_more_sevice:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.liner_more_version_info:
                startActivity(new Intent(getContext(),VersionActivity.class));
                break;
            case R.id.liner_more_share:
                set_share();
                break;
            case R.id.liner_more_help:
                startActivity(new Intent(getContext(), WelcomeIntroductionActivity.class).putExtra("reviewMode", true));
                break;
        }
    }

    /**
     * Builds a plain-text send intent whose text is the share message followed by the update URL
     * and this app's package name, then wraps it in a chooser so the user picks the target app.
     */
    private void set_share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_text)+Constants.UPDATE_URL+getContext().getPackageName());
        shareIntent.setType("text/*");
        shareIntent = Intent.createChooser(shareIntent, getText(R.string.share_title));
        startActivity(shareIntent);
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action) || LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // nothing to do on connect
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                set_Default_Ui();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // A data broadcast without the payload extra is dropped.
                byte[] byteArrayExtra = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                if (byteArrayExtra == null) {
                    return;
                }
                String readMessage = BytesUtils.BytesToString(byteArrayExtra);
                // The raw bytes are also read as a string so unit commands can be matched exactly.
                // A match switches both the shared flag and per_num before any frame below is
                // formatted.
                String command = new String(byteArrayExtra);
                if ("+UNIT=0".equals(command)) {
                    NewMainActivity.is_km_per = true;
                    per_num = 1.0f;
                } else if ("+UNIT=1".equals(command)) {
                    NewMainActivity.is_km_per = false;
                    per_num = 0.62f;
                }
                // First layout: at least 12 bytes, with fixed values in the first two and last two
                // bytes; byte 2 selects the record type.
                if (byteArrayExtra.length >= 12 && (byteArrayExtra[0] & 0xff) == 0x3a && (byteArrayExtra[1] & 0xff) == 0x1a && (byteArrayExtra[byteArrayExtra.length - 2] & 0xff) == 0x0d && (byteArrayExtra[byteArrayExtra.length - 1] & 0xff) == 0x0a) {
                    Log.v("readMessage", "ebike_readMessage=" + BytesUtils.BytesToString(byteArrayExtra));
                    int byte2 = (byteArrayExtra[2] & 0xff);
                    int curVal = (byteArrayExtra[4] & 0xff);
                    int mileL = (byteArrayExtra[5] & 0xff);
                    // Speed is bytes 5 and 6, big-endian, in tenths; e.g. 0x01, 0x2C gives 300,
                    // shown as 30.0 Km/h or 300 / 10 * 0.62 = 18.6 mph.
                    int speed = ((byteArrayExtra[5] & 0xff) << 8)
                            | (byteArrayExtra[6] & 0xff);
                    int trip = ((byteArrayExtra[7] & 0xff) << 8)
                            | (byteArrayExtra[8] & 0xff);
                    // ODO is a 24-bit big-endian value taken from bytes 9 to 11.
                    int ODO = ((byteArrayExtra[9] & 0xff) << 16)
                            | ((byteArrayExtra[10] & 0xff) << 8)
                            | (byteArrayExtra[11] & 0xff);

                    switch (byte2) {
                        case 0x20:
                            //Speed
                            if (speed > 300) {
                                // Speeds above 300 tenths are capped, so the readout stays at or
                                // below 30.0 before unit conversion.
                                speed = 300;
                            }
                            if (NewMainActivity.is_km_per) {
                                moreTopSpeed.setText(String.format("%.1f", (speed / 10f * per_num)) + " Km/h");
                                // Trip is also in tenths; 0x00, 0x64 gives 100, shown as 10.0 Km.
                                moreDistanceTraveled.setText(String.format("%.1f", (trip * per_num / 10f)) + " Km");
                            } else {
                                moreDistanceTraveled.setText(String.format("%.1f", (trip * per_num / 10f)) + " mile");
                                moreTopSpeed.setText(String.format("%.1f", (speed / 10f * per_num)) + " mph");
                            }
                            break;
                    }
                }
                int battLeftVal;
                // Second layout: exactly 10 bytes framed by 0xaa and 0xbb, with byte 1 as the
                // command code.
                if (byteArrayExtra.length == 10 && (byteArrayExtra[0] & 0xff) == 0xaa && (byteArrayExtra[9] & 0xff) == 0xbb) {
                    int Source_Address = (byteArrayExtra[3] & 0xff);
                    battLeftVal = (byteArrayExtra[7] & 0xff);
                    int Command_Code = (byteArrayExtra[1] & 0xff);
                    byte[] bytes1 = new byte[]{byteArrayExtra[4], byteArrayExtra[5]};
                    byte[] bytes2 = new byte[]{byteArrayExtra[3], byteArrayExtra[4]};
                    byte[] bytes3 = new byte[]{byteArrayExtra[5], byteArrayExtra[6], byteArrayExtra[7]};
                    // Speed comes from bytes 4 and 5, trip from bytes 3 and 4, and odo from bytes
                    // 5 to 7, all big-endian.
                    int speed = (bytes1[0] & 0xff) << 8
                            | (bytes1[1] & 0xff);
                    int trip = (bytes2[0] & 0xff) << 8
                            | (bytes2[1] & 0xff);
                    int odo = (bytes3[0] & 0xff) << 16
                            | (bytes3[1] & 0xff) << 8
                            | (bytes3[2] & 0xff);

                    // Hex string of byte 7, padded to two digits; e.g. 0x5 gives "05".
                    String Checksum = Integer.toHexString(battLeftVal);
                    if (Checksum.length() < 2) {
                        Checksum = 0 + Checksum;
                    }
                    switch (Command_Code) {
                        // Code 0xa1 updates only the speed readout, capped at 300 tenths as in the
                        // first layout.
                        case 0xa1:
                            //Speed
                            if (speed > 300) {
                                speed = 300;
                            }
                            if (NewMainActivity.is_km_per) {
                                moreTopSpeed.setText(String.format("%.1f", (speed * per_num / 10f)) + " Km/h");
                            } else {
                                moreTopSpeed.setText(String.format("%.1f", (speed * per_num / 10f)) + " mph");
                            }

                            break;
                        // Code 0xa2 updates only the distance, from trip; e.g. trip 250 in miles
                        // shows 250 * 0.62 / 10 = 15.5 mile.
                        case 0xa2:
                            //trip, ODO
                            Log.i("trip_odo--", " trip==" + trip + " odo==" + odo);
                            if (NewMainActivity.is_km_per) {
                                moreDistanceTraveled.setText(String.format("%.1f", (trip * per_num / 10f)) + " Km");
                            } else {
                                moreDistanceTraveled.setText(String.format("%.1f", (trip * per_num / 10f)) + " mile");
                            }

                            break;
                    }
                }
                // Third layout: exactly 6 bytes framed by 0xaa and 0xbb; byte 1 picks the command,
                // and bytes 2 and 3 carry the payload.
                if (byteArrayExtra.length == 6 && (byteArrayExtra[0] & 0xff) == 0xaa && (byteArrayExtra[5] & 0xff) == 0xbb) {
                    int byte1 = (byteArrayExtra[1] & 0xff);
                    int byte2 = (byteArrayExtra[2] & 0xff);
                    int byte3 = (byteArrayExtra[3] & 0xff);
                    byte[] byte23 = new byte[]{byteArrayExtra[2], byteArrayExtra[3]};
                    // value is bytes 2 and 3 read big-endian; e.g. 0x01, 0xF4 gives 500.
                    int value = (byte23[0] & 0xff) << 8
                            | (byte23[1] & 0xff);

                    // two-digit hex strings of both payload bytes
                    String batString = Integer.toHexString(byte2);
                    String curString = Integer.toHexString(byte3);

                    // Padding to two digits lets the 0xf6 case take both hex digits by position
                    // without an index error.
                    if (batString.length() < 2)
                        batString = 0 + batString;
                    if (curString.length() < 2)
                        curString = 0 + curString;

                    switch (byte1) {
                        case 0xf1:
                            // Byte 3 is clamped to 200 and read as tenths, so the stored maximum
                            // tops out at 20.0; e.g. 250 becomes 200 and shows 20.0 Km/h if that
                            // is above the current topSpeed.
                            if (byte3 < 0) {
                                byte3 = 0;
                            } else if (byte3 > 200) {
                                byte3 = 200;
                            }
                            if (topSpeed < byte3 / 10f) {
                                topSpeed = (byte3 / 10f);
                            }
                            // This layout always prints Km/h and does not apply per_num.
                            moreTopSpeed.setText(String.format("%.1f", topSpeed) + " Km/h");
                            break;
                        case 0xf2:
                            Log.v("value", "value==" + value);
                            // e.g. value 500 shows 50.0 Km, again without unit conversion.
                            moreDistanceTraveled.setText(String.format("%.1f", value / 10f) + " Km");
                            break;
                        case 0xf6:
                            // Splits byte 2 and byte 3 into their high and low hex digits and
                            // parses each back to 0 to 15; e.g. byte 2 of 0x3A gives 3 and 10. The
                            // high digit of byte 3 is then clamped to 1 to 10.
                            String bx = batString.substring(0, 1);
                            String ia = batString.substring(0, 1);
                            String ib = batString.substring(1, 2);
                            String ic = curString.substring(0, 1);
                            String id = curString.substring(1, 2);
                            int ixh = Integer.parseInt(ia, 16);
                            Log.i("ia", ixh + "");
                            int ixl = Integer.parseInt(ib, 16);
                            Log.i("ib", ixl + "");
                            int exa = Integer.parseInt(ic, 16);
                            Log.i("ic", exa + "");
                            if (exa > 10) {
                                exa = 10;
                            } else if (exa < 1) {
                                exa = 1;
                            }
                            int exb = Integer.parseInt(id, 16);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Resets both readouts to zero in the current unit after a disconnect. topSpeed itself is
     * kept, so the next 0xf1 frame shows the earlier maximum again if it is higher.
     */
    private void set_Default_Ui() {
        if (NewMainActivity.is_km_per) {
            moreTopSpeed.setText("0 Km/h");
            moreDistanceTraveled.setText("0 Km");
        } else {
            moreDistanceTraveled.setText("0 mile");
            moreTopSpeed.setText("0 mph");
        }
    }
}
