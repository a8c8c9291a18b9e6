/*
 * Runs two short challenges on one screen, fed by Bluetooth speed packets, with the mode chosen by
 * the challengeString carried in the Smg extra. The 30-second mode adds the latest speed once per
 * second. The 100 m mode integrates speed over the time between packets. mReceiver parses GATT
 * broadcasts into speed_s and the distance state and keeps isConnect current, mHandler drives the
 * 30-second clock as a loop of message 2 then message 1, and a watchdog thread ends a distance run
 * on disconnect. A finished run opens the save dialog, whose confirm button uploads the score
 * through saveChallengeScore, and a successful upload reveals the ranking button.
 */
package com.solrelin.cxinwalk.challenge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
挑战30秒 / 100米
 */
public class ChallengYiErActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ChallengYiErActivity";
    @BindView(R.id.challenge_6_start)
    Button challenge6Start;
    /**
     * Volatile because the watchdog thread reads it while the UI thread writes it; the click
     * handler, message loop, receiver and dialogs all set it back to true when a run ends.
     */
    private volatile boolean isIdle = true; //true 表示未开始
    /**
     * Elapsed seconds of the 30-second run, from 0 to 30; message 1 stops counting once it reaches
     * 30.
     */
    private int secondCount = 0;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.challenge_view_rank)
    Button challenge_view_rank;
    private Intent intent;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.challenge_6_time)
    TextView challenge6Time;
    @BindView(R.id.challenge_6_distance)
    TextView challenge6Distance;
    private Dialog dialog;
    /**
     * Wall-clock times of the latest and the previous speed packet during a distance run; endTime
     * 0 means no baseline packet has arrived yet.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Milliseconds summed across packet intervals since the baseline packet; converted to seconds,
     * this is the distance-mode score.
     */
    private long timeSum = 0;
    /**
     * True only while a distance run is measuring; the receiver accumulates distance only while it
     * is set.
     */
    private boolean isChallenge = false;
    private int distance;
    /**
     * Last speed read from a 6-byte packet; the 10-byte branch uses a local variable of the same
     * name instead.
     */
    private int speed;
    /**
     * Distance covered in the current 100 m run, the running sum of interval seconds times speed /
     * 36.0.
     */
    private double dis_100m;
    /**
     * Remaining distance shown to the user: 100 minus dis_100m, truncated and clamped at 0.
     */
    private int xian_shi_100;
    /**
     * isConnect follows the GATT connect and disconnect broadcasts and data broadcasts;
     * testConnect keeps the watchdog loop alive until onDestroy clears it.
     */
    private volatile boolean isConnect = false, testConnect = true;
    /**
     * Challenge parameters from the launching intent, written back and forwarded when the ranking
     * screen is opened.
     */
    private ChallengeCanShu smg;
    private String id, token, challengeString, url, score;
    private HashMap<String, String> map;
    private int preTime, challengeId;
    /**
     * Watchdog for the distance challenge, started only from initView; once a second it checks the
     * connection and, if a run is under way, resets the screen to the try-again state.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop ends within about a second after onDestroy sets testConnect to false; an
            // interrupt is only logged and the loop goes on.
            while (testConnect) {
                Log.w("testConnect", "testConnect=" + "testConnect");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // isIdle false means a run is in progress, so a disconnect matters only then.
                if (!isConnect && !isIdle) {
                    // Views and toasts must be touched on the main thread, so the reset is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isIdle = true;
                            isChallenge = false;
                            Toast.makeText(ChallengYiErActivity.this, R.string.toast_Disconnected, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    });
    /**
     * Total of the 30-second run scaled by 0.001, which is the value offered for saving.
     */
    private float dis_30s;
    /**
     * Running total of the per-second speed samples in the 30-second run, shown as the distance
     * readout.
     */
    private float sum_30 = 0;
    /**
     * Latest speed divided by 36.0, refreshed by every speed packet whatever the mode; the
     * 30-second clock adds it once per tick.
     */
    private float speed_s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_short);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        // initView reads the Smg extra that sets challengeString, which the click handlers and the
        // save dialog branch on.
        initView();
        initEven();
    }

    /**
     * Hides the navigation icon and the ranking button (the ranking button is shown only after a
     * successful upload), unpacks Smg, then sets the title by mode.
     */
    private void initView() {
        daoHang.setVisibility(View.INVISIBLE);
        challenge_view_rank.setVisibility(View.INVISIBLE);

        intent = getIntent();
        if (intent != null) {
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            id = smg.getId();
            challengeId = smg.getChallengeId();
            challengeString = smg.getChallengeString();
            token = smg.getToken();
        }

        // Only these two exact strings select a mode; with any other value the title stays as laid
        // out and the watchdog is not started.
        if ("challenge time".equals(challengeString)) {
            barTitle.setText(R.string.seconds_text);
        } else if ("challenge distance".equals(challengeString)) {
            barTitle.setText(R.string.meters_text);
            //启动连接检测线程
            thread.start();
        }

    }

    /**
     * Subscribes to bond, GATT connection, service discovery and data broadcasts; the receiver
     * stays registered until onDestroy.
     */
    private void initEven() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
    }

    /**
     * The start button toggles the current run by mode, the ranking button opens the chat screen,
     * and go back closes the screen; dao_hang is listed but has no case, so clicks on it do
     * nothing.
     */
    @OnClick({R.id.challenge_view_rank, R.id.go_back, R.id.dao_hang, R.id.challenge_6_start})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.challenge_6_start:
                // Neither mode starts or stops while isConnect is false; only a toast is shown.
                if (isConnect) {
                    if (challengeString.equals("challenge time")) {  //判断是挑战秒数
                        if (isIdle) {
                            goBack.setVisibility(View.INVISIBLE);
                            challenge6Start.setBackgroundResource(R.drawable.btn_image);
                            challenge6Start.setTextColor(getResources().getColor(R.color.white));
                            challenge6Start.setText(R.string.challenge_start30_100_stop);
                            // Clears the previous run's counters before the loop starts, so the
                            // clock and the distance begin at 0.
                            secondCount = 0;
                            sum_30 = 0;
                            challenge6Time.setText("0s");
                            challenge6Distance.setText("0.0m");
                            isIdle = false;
                            // Message 2 schedules the first tick one second later.
                            mHandler.sendEmptyMessage(2);
                        } else {
                            // A time challenge that is running can be stopped only through the
                            // confirmation dialog.
                            showDialog();
                        }
                    } else {                         //判断是否挑战距离
                        if (isIdle) {
                            goBack.setVisibility(View.INVISIBLE);
                            challenge6Start.setBackgroundResource(R.drawable.btn_image);
                            challenge6Start.setTextColor(getResources().getColor(R.color.white));
                            challenge6Start.setText(R.string.challenge_start30_100_stop);
                            isIdle = false;
                            // With endTime at zero, the next speed packet acts as the baseline
                            // instead of adding an interval.
                            startTime = 0;
                            endTime = 0;
                            timeSum = 0;
                            dis_100m = 0;
                            challenge6Distance.setText("0.0m");
                            challenge6Time.setText("0s");
                            // From here on the receiver integrates distance on each speed packet.
                            isChallenge = true;
                        } else {
                            // Pressing again during a run stops measuring and saves no score; the
                            // counters are reset at the next start.
                            isChallenge = false;
                            isIdle = true;
                            challenge6Start.setText(R.string.instant_try_again_text);
                            goBack.setVisibility(View.VISIBLE);
                        }
                    }
                } else {     //未连接硬件
                    Toast.makeText(this, R.string.bluetooth_alert_connect_error3_message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.challenge_view_rank:
                // Copies the fields back into smg so the ranking screen gets the same parameters.
                smg.setId(id);
                smg.setChallengeId(challengeId);
                smg.setToken(token);
                smg.setChallengeString(challengeString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Smg", smg);
                // Reuses the launching intent, adds the bundle and retargets it to ChatActivity
                // with fragment_type 1; this screen then finishes.
                intent.putExtras(bundle);
                intent.setClass(this, ChatActivity.class).putExtra("fragment_type", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.go_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the main looper and drives the 30-second clock: message 2 checks the state and
     * schedules message 1 after 1000 ms, and message 1 advances one second and posts message 2
     * again, so a start goes 2, then 1 a second later with secondCount 1, then 2, and so on up to
     * 30.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (secondCount < 30) {
                        secondCount++;
                        challenge6Time.setText(secondCount + "s");
                        // Each tick adds the latest speed_s, so the readout is a sum of per-second
                        // samples; speed 180 held steady gives 5.0 per tick and 150.0 after 30
                        // ticks.
                        sum_30 = sum_30 + speed_s;
                        Log.i("speed_s==", speed_s + "");
                        challenge6Distance.setText(String.format("%.1f", sum_30)
                                + "m");
                        if (secondCount == 30) {
                            // A sum_30 of 150.0 gives dis_30s 0.15, which is passed to the dialog
                            // as "0.15".
                            dis_30s = (float) (sum_30 * 0.001);
                            if (dis_30s > 0) {
                                showSaveScoreDialog(dis_30s + "");
                            } else {
                                Toast.makeText(ChallengYiErActivity.this, R.string.update_score_toast, Toast.LENGTH_SHORT).show();
                                goBack.setVisibility(View.VISIBLE);
                            }
                            // Cleared here as well as at start; showSaveScoreDialog also resets
                            // secondCount to 0 when it opens.
                            sum_30 = 0;
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isIdle = true;
                        }
                        // Message 2 is always posted after a tick; it stops the loop once isIdle
                        // is true or 30 seconds are reached.
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    // The connection is checked before every tick, so a disconnect ends the
                    // 30-second run at the next check without a score.
                    if (!isIdle && secondCount < 30) {
                        if (isConnect) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            challenge6Start.setText(R.string.instant_try_again_text);
                            isIdle = true;
                            Toast.makeText(ChallengYiErActivity.this, R.string.toast_Disconnected, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Logs bond changes, tracks the connection state and parses speed packets; it runs on the main
     * thread, so it updates views directly.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                isConnect = true;
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                // Any data packet marks the device as connected, even without an earlier connect
                // broadcast.
                isConnect = true;
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String readMessage = BytesUtils.BytesToString(data);
                Log.i(TAG + ":", readMessage);
                String strData = new String(data);
                // Two frame layouts are accepted, both framed by the same first and last marker
                // bytes: 10 bytes with command 0xA1, and 6 bytes with command 0xF1; packets of any
                // other length or command are only logged.
                if (data.length == 10) {
                    // 帧头判断
                    if ((0xff & data[0]) == 0xAA && (0xff & data[9]) == 0xBB) {
                        int cmd = 0xff & data[1];
                        // Speed is big-endian in bytes 4 and 5, so 0x01 0x2C gives 300.
                        byte[] array = {data[4], data[5]};
                        int speed = (array[0] & 0xff) << 8 | (array[1] & 0xff);
                        switch (cmd) {
                            case 0xA1:
                                // The cap at 300 keeps speed_s from this frame at or below 300 /
                                // 36.0, about 8.33.
                                if (speed >= 300) {
                                    speed = 300;
                                }
                                // Computed even when no run is active, so the 30-second clock
                                // always has a fresh value.
                                speed_s = (float) (speed / 36.0);
                                if (isChallenge) {
                                    // The first packet after start only records endTime; each
                                    // later packet adds the elapsed interval.
                                    if (endTime != 0) {
                                        startTime = System.currentTimeMillis();
                                        timeSum = timeSum + (startTime - endTime);
                                        Log.i(TAG, "startTime - endTime" + (startTime - endTime) + "----" + speed);
                                        // Distance grows by the elapsed seconds times this
                                        // packet's speed / 36.0; 1000 ms at 360, capped to 300,
                                        // adds 8.33 and leaves 91 shown.
                                        dis_100m = dis_100m + ((startTime - endTime) / 1000.0) * (speed / 36.0);
                                        endTime = startTime;
                                        Log.i(TAG, "dis_100m=" + dis_100m);
                                        xian_shi_100 = (int) (100 - dis_100m);
                                        if (xian_shi_100 <= 0) {
                                            xian_shi_100 = 0;
                                        }
                                        challenge6Distance.setText(xian_shi_100 + "m");
                                        challenge6Time.setText((int) (timeSum / 1000.0) + "s");
                                        // Once 100 is reached, the elapsed seconds become the
                                        // score, so a timeSum of 14500 ms gives "14.5"; all
                                        // accumulators are then reset and the run ends.
                                        if (dis_100m >= 100) {
                                            if (timeSum > 0) {
                                                showSaveScoreDialog((timeSum / 1000.0) + "");
                                                Log.v("s==zw", "s=" + timeSum / 1000.0);
                                            }
                                            isChallenge =false;
                                            startTime = 0;
                                            endTime = 0;
                                            timeSum = 0;
                                            dis_100m = 0;
                                            xian_shi_100 = 0;
                                            isIdle = true;
                                            challenge6Start.setText(R.string.instant_try_again_text);
                                        }
                                    } else {
                                        endTime = System.currentTimeMillis();
                                    }
                                }
                                break;
                        }
                    }
                }
                // Only byte 3 supplies the speed: its value is formatted as a two-digit hex string
                // and parsed back, so 0x2D becomes "2d" and then 45.
                if (data.length == 6) {
                    // 帧头判断
                    if ((0xff & data[0]) == 0xAA && (0xff & data[5]) == 0xBB) {
                        int cmd = 0xff & data[1];
                        int date1 = 0xff & data[2];
                        int date2 = 0xff & data[3];
                        String str1 = Integer.toHexString(date1);
                        if (str1.length() < 2) {
                            str1 = "0" + str1;
                        }
                        String str2 = Integer.toHexString(date2);
                        if (str2.length() < 2) {
                            str2 = "0" + str2;
                        }
                        String strLi = str2;
                        Log.i(TAG, "valueLi=" + strLi);
                        switch (cmd) {
                            case 0xF1:
                                // Unlike the 10-byte frame no cap is applied here, but a single
                                // byte keeps speed at 255 or below.
                                speed = Integer.parseInt(strLi, 16);
                                speed_s = (float) (speed / 36.0);
                                Log.i("speed==", speed + "");
                                if (isChallenge) {
                                    if (endTime != 0) {
                                        startTime = System.currentTimeMillis();
                                        timeSum = timeSum + (startTime - endTime);
                                        Log.i(TAG, "startTime - endTime" + (startTime - endTime) + "----" + date2);
                                        // Same integration as in the 10-byte frame, but it uses
                                        // the speed field.
                                        dis_100m = dis_100m + ((startTime - endTime) / 1000.0) * (speed / 36.0);
                                        endTime = startTime;
                                        Log.i(TAG, "dis_100m=" + dis_100m);
                                        xian_shi_100 = (int) (100 - dis_100m);
                                        if (xian_shi_100 <= 0) {
                                            xian_shi_100 = 0;
                                        }
                                        challenge6Distance.setText(xian_shi_100 + "m");
                                        challenge6Time.setText((int) (timeSum / 1000.0) + "s");
                                        if (dis_100m >= 100) {
                                            if (timeSum > 0) {
                                                showSaveScoreDialog((timeSum / 1000.0) + "");
                                                Log.v("s==zw", "s=" + timeSum / 1000.0);
                                            }
                                            isChallenge =false;
                                            startTime = 0;
                                            endTime = 0;
                                            timeSum = 0;
                                            dis_100m = 0;
                                            isIdle = true;
                                            xian_shi_100= 0;
                                            challenge6Start.setText(R.string.instant_try_again_text);
                                        }
                                    } else {
                                        endTime = System.currentTimeMillis();
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
    };


    /**
     * Unregisters the receiver, lets the watchdog exit and drops pending clock messages, so no
     * tick runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        testConnect = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 保存挑战分数
     */

    private void saveChallengeScore(final String token, final String cid, final String challengeType,
                                    final String challengeScore) {
        // Posts the score as the form fields token, cid, challengeType, challengeScore and method;
        // getParams hands Volley this map as the POST body.
        url = Constants.MY_BASE_URL + "challenge/challenge.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("cid", cid);
        map.put("challengeType", challengeType);
        map.put("challengeScore", challengeScore);
        map.put("method", "saveChallengeTime");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.v("s==zw", "s=" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            // Status "0" counts as success and reveals go back and ranking; any
                            // other status only shows a failure toast, and malformed JSON or
                            // network errors are only logged.
                            if (status.equals("0")) {
                                goBack.setVisibility(View.VISIBLE);
                                challenge_view_rank.setVisibility(View.VISIBLE);
                                Toast.makeText(ChallengYiErActivity.this, R.string.success_uploads_text, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChallengYiErActivity.this, R.string.fail_upload_text, Toast.LENGTH_SHORT).show();
                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("volleyerror", "erro2");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued on the shared Volley queue, which delivers callbacks on the main thread, so they
        // update views directly.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Stores the score text for save_ok and opens the save dialog at full width; the dialog is
     * kept in a field so onClick can dismiss it.
     */
    private void showSaveScoreDialog(String str) {
        score = str;
        // Resets the 30-second counter whichever mode finished.
        secondCount = 0;
        dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.save_score_layout);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置对话框的大小
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Outside taps cannot dismiss the dialog, so the user must choose save or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);
        // Both buttons route to onClick below, which this activity implements.
        dialog.findViewById(R.id.save_no).setOnClickListener(this);
        dialog.findViewById(R.id.save_ok).setOnClickListener(this);
    }

    //显示确认按钮弹窗
    private void showDialog() {
        // A local dialog, separate from the save dialog field, so the stop listener dismisses the
        // right one.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.instant_dialog_confirm);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置对话框的大小
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);
        // Confirming stops the time challenge: the pending tick is dropped and isIdle true ends the
        // loop.
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack.setVisibility(View.VISIBLE);
                challenge6Start.setText(R.string.instant_try_again_text);
                isIdle = true;
                mHandler.removeMessages(1);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_no:
                // Cancel discards the score without uploading it.
                goBack.setVisibility(View.VISIBLE);
                dialog.dismiss();
                break;
            case R.id.save_ok:
                // Both known modes upload the same way, with challengeString as the type; for any
                // other value nothing is sent, but the dialog still closes.
                if (challengeString.equals("challenge time")) {
                    Log.v("s==zw", "s=" + score);
                    saveChallengeScore(token, challengeId+"", challengeString, score);
                } else if (challengeString.equals("challenge distance")) {
                    Log.v("s==zw", "s=" + score);
                    saveChallengeScore(token, challengeId+"", challengeString, score);
                }
                dialog.dismiss();
                break;
        }
    }
}
