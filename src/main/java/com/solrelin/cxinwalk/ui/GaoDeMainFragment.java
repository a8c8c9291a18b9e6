/*
 * Runs a dashboard screen that pairs an AMap map with live readings from a Bluetooth-connected
 * vehicle. onCreateView binds the views, fills the mode command tables, registers mReceiver for
 * LFBluetootService broadcasts and starts the map and a location client that reports every 2
 * seconds; onDestroyView unbinds, unregisters and stops them. mReceiver decodes text replies and
 * three binary frame layouts into the battery, speed, trip, odometer, lock, headlight and gear
 * views, scaled by per_num for km or miles. Most button clicks send a command through the same
 * service and then use mHandler to send a query a few hundred milliseconds later, so the reply
 * refreshes the view. A destination left in the static mEndPoint, or found by voice geocoding,
 * starts a ride route from the last location fix, and navigation ends once a fix lands within 50 m
 * of it.
 */
package com.solrelin.cxinwalk.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.DiscoverActivity;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;
import com.solrelin.cxinwalk.overlay.RideRouteOverlay;
import com.solrelin.cxinwalk.util.AMapUtil;
import com.solrelin.cxinwalk.util.NavigationRoundProgressBar;
import com.solrelin.cxinwalk.util.RoundProgressBar;
import com.solrelin.cxinwalk.util.YiHuoUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements four callback interfaces: ride route results arrive in onRideRouteSearched, location
 * fixes in onLocationChanged, map touches in onTouch(MotionEvent), which stops camera following,
 * and touches on the two swipe strips in onTouch(View, MotionEvent).
 */
public class GaoDeMainFragment extends Fragment implements RouteSearch.OnRouteSearchListener, AMapLocationListener, AMap.OnMapTouchListener, View.OnTouchListener {
    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be touched.
     */
    Unbinder unbinder;
    /**
     * Not bound by ButterKnife; initGaoDeMap looks it up, and the lifecycle methods below forward
     * onResume, onPause, onSaveInstanceState and onDestroy to it.
     */
    MapView mapView;
    @BindView(R.id.liner_mode)
    LinearLayout liner_mode;
    @BindView(R.id.relate_gao_de)
    RelativeLayout relate_gao_de;
    @BindView(R.id.relate_google_map)
    RelativeLayout relate_google_map;
    @BindView(R.id.relate_connected_layout)
    RelativeLayout relate_connected_layout;
    @BindView(R.id.relate_connecting_layout)
    RelativeLayout relate_connecting_layout;
    @BindView(R.id.connecting_text)
    TextView connecting_text;
    @BindView(R.id.blue_disconnect_text)
    TextView blue_disconnect_text;
    @BindView(R.id.main_battery)
    ImageView mainBattery;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_remaining)
    TextView mainRemaining;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_per)
    TextView mainSpeedPer;
    @BindView(R.id.main_trip)
    TextView mainTrip;
    @BindView(R.id.main_trip_per)
    TextView main_trip_per;
    @BindView(R.id.main_odo)
    TextView mainOdo;
    @BindView(R.id.main_odo_per)
    TextView main_odo_per;
    @BindView(R.id.main_mode_text)
    TextView mainModeText;
    @BindView(R.id.dashboard_search_bar)
    LinearLayout dashboardSearchBar;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.dash_speak_btn)
    ImageView dashSpeakBtn;
    @BindView(R.id.main_eta_text)
    TextView mainEtaText;
    @BindView(R.id.main_to_arrival_text)
    TextView mainToArrivalText;
    @BindView(R.id.main_camera_state)
    ImageView mainCameraState;
    @BindView(R.id.main_arrow_down_btn)
    RelativeLayout mainArrowDownBtn;
    @BindView(R.id.main_arrow_up_btn)
    RelativeLayout mainArrowUpBtn;
    @BindView(R.id.main_standby)
    ImageView mainStandby;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.frame_layout_dash)
    FrameLayout frameLayoutDash;
    @BindView(R.id.liner_headlight)
    LinearLayout liner_headlight;
    @BindView(R.id.liner_lock)
    LinearLayout liner_lock;
    @BindView(R.id.lock_text)
    TextView lock_text;
    @BindView(R.id.main_lock_btn)
    ImageView main_lock_btn;
    @BindView(R.id.main_headlight_btn)
    ImageView main_headlight_btn;
    @BindView(R.id.main_mode)
    ImageView mainMode;
    @BindView(R.id.main_mode_btn)
    ImageView main_mode_btn;
    @BindView(R.id.main_modes_text)
    TextView main_modes_text;
    @BindView(R.id.location_btn)
    ImageView location_btn;
    @BindView(R.id.land_portait_btn)
    ImageView land_portait_btn;
    @BindView(R.id.map_framelayout)
    FrameLayout mapFramelayout;
    @BindView(R.id.map_hide_touch)
    ImageView mapHideTouch;
    @BindView(R.id.map_show_touch)
    ImageView mapShowTouch;
    @BindView(R.id.map_main_speed)
    TextView mapMainSpeed;
    @BindView(R.id.map_odo)
    TextView mapOdo;
    @BindView(R.id.map_trip)
    TextView mapTrip;
    @BindView(R.id.map_roundProgressBar)
    NavigationRoundProgressBar mapRoundProgressBar;
    @BindView(R.id.map_speed_per)
    TextView mapSpeedPer;
    @BindView(R.id.top_bar_setting_main)
    ImageButton topBarSettingMain;
    @BindView(R.id.top_bar_switch_main)
    ImageButton topBarSwitchMain;

    public Double latitude = 0.0;
    public Double longitude = 0.0;

    /**
     * Changed only by the standby click, which flips it and sends one of two hex commands; no
     * vehicle reply updates it.
     */
    private boolean is_turn_on_off;
    /**
     * Mirrors the last HLGT reply, so the headlight click sends the opposite of what the vehicle
     * last reported.
     */
    private boolean is_headlights = false;
    /**
     * Mirrors the last +LOCK reply; the lock click sends the opposite state.
     */
    private boolean is_lock;
    /**
     * Set true when a route is started (onResume or set_voice_navi) and cleared on arrival within
     * 50 m or when the search button is pressed during navigation.
     */
    private boolean is_navigation;//判断是否导航状态

    /**
     * Index into speed_hex, sensitivity_hex and force_hex; the main_mode click cycles it 0, 1, 2,
     * 0, starting from 0.
     */
    private int mode_vehicle;//0.Speed,Sen,Force;1.Speed,Sen,Force;2.Speed,Sen,Force
    /**
     * speed_hex, sensitivity_hex and force_hex are parallel arrays of three hex commands each,
     * always sent together for the same mode_vehicle index.
     */
    private String[] speed_hex;
    private String[] sensitivity_hex;
    private String[] force_hex;

    private String TAG;
    private boolean isConnect = false;
    /**
     * Last gear number parsed from a "+MODE=" reply; set_mode_select uses it to pick the next gear
     * to request.
     */
    private Integer gear_num = 0;
    /**
     * Keeps the destination after mEndPoint is set back to null, so onLocationChanged can still
     * measure the distance to it while navigating.
     */
    private LatLonPoint endPoint;

    public AMapLocationClientOption mLocationOption = null;
    private LatLonPoint mStartPoint;
    /**
     * Static hand-off slot for a destination; whoever starts the route from it sets it back to
     * null so the same route is not started again on the next resume.
     */
    public static LatLonPoint mEndPoint;
    private RouteSearch mRouteSearch;
    private RideRouteResult mRideRouteResult;
    /**
     * The only route type searchRouteResult acts on.
     */
    private final int ROUTE_TYPE_RIDE = 4;
    /**
     * While true, each location fix recenters the camera; any map touch clears it and the location
     * button sets it again.
     */
    private boolean followMove = true;
    /**
     * Multiplier for raw readings: 1.0 for km and 0.62 for miles, set by set_per_ui.
     */
    private float per_num = 1.0f;
    private AMap aMap;
    /**
     * Last fix with error code 0; stays null until the first successful onLocationChanged, and
     * route starts wait for it.
     */
    public AMapLocation aLocation;
    /**
     * show_num counts characters of the connecting text shown by mHandler, and connect_num counts
     * full animation cycles that lead to one reconnect attempt.
     */
    private int show_num = 0; //控制显示动画
    private int connect_num = 0;//控制自动连接
    public AMapLocationClient mlocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView and initEven because both touch bound views;
        // initGaoDeMap needs the inflated view to find the MapView.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEven();
        registerBroadcast();
        initGaoDeMap(view, savedInstanceState);
        return view;
    }

    private void initGaoDeMap(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.gaode_map);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // The map is configured only when no AMap is held yet; the location client and route
        // search below are created on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            // Starts at zoom 16; starting a route zooms in to 20.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            //设置显示定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            // Two-second refresh for the blue location dot, the same interval as the location
            // client below.
            myLocationStyle.interval(2000);
            aMap.setMyLocationStyle(myLocationStyle);
            //设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);
            //（设置地图监听触摸事件）
            aMap.setOnMapTouchListener(this);
        }
        // Fixes from this client go to onLocationChanged, which moves the camera and checks for
        // arrival; the client is stopped and destroyed in onDestroyView.
        mlocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位，之后每隔固定时间会发起一次定位请求
        mlocationClient.startLocation();

        // Searches are asynchronous, and their results come back to the onRideRouteSearched
        // override of this fragment.
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Needs both mStartPoint and mEndPoint set, so callers run it before clearing mEndPoint; the
     * markers are removed again when onRideRouteSearched clears the map before drawing the route
     * overlay.
     */
    private void setfromandtoMarker() {
        //添加起点Marker
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_green)));
        //添加终点的Marker
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red)));
    }

    /**
     * Builds the query from mStartPoint and mEndPoint as they are at call time; any route type
     * other than ROUTE_TYPE_RIDE issues no search.
     */
    public void searchRouteResult(int routeType, int mode) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }

    /**
     * Fills the three mode command tables and sends touches on the two map strips to onTouch(View,
     * MotionEvent) for the swipe gestures.
     */
    private void initEven() {
        speed_hex = new String[]{"AA6F0809BB", "AA6F0A08BB", "AA6F0E07BB"};
        sensitivity_hex = new String[]{"AA5F0109BB", "AA5F0409BB", "AA5F0608BB"};
        force_hex = new String[]{"AA7F0307BB", "AA7F0607BB", "AA7F0A07BB"};

        mapHideTouch.setOnTouchListener(this);
        mapShowTouch.setOnTouchListener(this);
    }

    /**
     * Shows only the AMap container and hides the orientation button, whose click case does
     * nothing.
     */
    void initView() {
        land_portait_btn.setVisibility(View.GONE);
        relate_gao_de.setVisibility(View.VISIBLE);
        relate_google_map.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its state across recreation; onCreateView passes
        // savedInstanceState back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);// 当activity销毁时，保存地图显示状态
    }

    /**
     * Ignores null fixes and any fix with a nonzero error code, so aLocation only ever holds a
     * successful fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                aLocation = amapLocation;
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                if (followMove) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                }
                // endPoint is always set in the same steps that set is_navigation, so it is
                // present here.
                if (is_navigation) {//如果在导航状态则判断是否到达
                    double calculateLineDistance = AMapUtil.calculateLineDistance(new LatLng(latitude, longitude),
                            new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
                    // For example, a fix 30 m from endPoint clears is_navigation before the dialog
                    // is shown, so later fixes within 50 m do not open a second dialog.
                    if (calculateLineDistance < 50) {
                        is_navigation = false;
                        end_Navigation();
                    }
                    Log.i("calculateLineDistance", "calculateLineDistance=" + calculateLineDistance);
                }
            }
        }
    }

    //停止导航
    private void end_Navigation() {
        // Both buttons only dismiss the dialog; touching outside does not close it, so one of them
        // must be pressed.
        final Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
        dialog.setContentView(R.layout.map_stop_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTouch(final MotionEvent motionEvent) {
        Log.i("latitude", "motionEvent=" + motionEvent);
        // Any touch on the map stops the camera from following fixes until the location button
        // sets followMove again.
        if (followMove) {
            followMove = false;
        }
    }

    private void registerBroadcast() {
        // Covers the connection, initialization, disconnect and data broadcasts handled in
        // mReceiver; the registration is on the activity and is paired with the unregister in
        // onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED); //连接成功
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTING); //正在连接
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK); //初始化完成
        filter.addAction(LFBluetootService.ACTION_DISCONNECTED); //断开连接
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED); //断开连接
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED); //发现服务
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE); //收到消息
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Shows an address left by the search screen once, then clears the static field so a later
        // resume does not show it again.
        if (!TextUtils.isEmpty(NewMainActivity.search_result_address)) {
            searchBtn.setText(NewMainActivity.search_result_address);
            NewMainActivity.search_result_address = null;
        }

        Log.v("lng=lat", "Point===" + mEndPoint );
        // A route starts only when both a fix and a destination exist; without a fix, mEndPoint is
        // kept and checked again on the next resume.
        if (aLocation != null && mEndPoint != null) {
            // Same steps as set_voice_navi: clear the map, keep the destination in endPoint, mark
            // navigation, start from the current fix, add markers, then search.
            aMap.clear();
            endPoint = mEndPoint;
            speakSearchBtn.setImageResource(R.drawable.map_search_finish_icon);
            is_navigation = true;
            mStartPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            setfromandtoMarker();
            searchRouteResult(ROUTE_TYPE_RIDE, 0);
            mEndPoint = null;
        }

        // Passes the current static unit flag back through set_per_ui so per_num and the unit
        // labels match it, then refreshes the rows that depend on the vehicle type.
        set_per_ui(NewMainActivity.is_km_per);
        set_ui();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The receiver was registered in onCreateView, so it is unregistered here to keep the two
        // calls paired; pending mHandler callbacks are dropped with the views.
        getActivity().unregisterReceiver(mReceiver);
        mHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();// 销毁地图资源
        // Location updates are stopped and the client destroyed before it is released.
        mlocationClient.stopLocation();
        mlocationClient.unRegisterLocationListener(this);
        mlocationClient.onDestroy();
        mlocationClient = null;
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTING.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                // Shows the connected layout and stops the connecting animation loop in mHandler.
                blue_connect_ui(2);
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                //初始化完成
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("+UNIT=?");
                    }
                }, 500);
                // The three queries go out 500, 1000 and 1500 ms after initialization finishes,
                // one at a time, asking for unit, headlight and gear; their replies come back as
                // ACTION_DATA_AVAILABLE and are handled below.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 1000);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("+MODE=?");
                    }
                }, 1500);
            } else if (LFBluetootService.ACTION_DISCONNECTED.equals(action) || LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // Both disconnect actions reset the readings to their defaults first; the value
                // passed to blue_connect_ui then depends on which action arrived.
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                set_Default_Ui();
                //连接断开时自动重连，蓝牙关闭时只显示未连接
                blue_connect_ui(LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action) ? 1 : 0);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                //接收到的数据
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Starts as the hex form of the bytes and is replaced by the GBK-decoded text; if
                // that decoding throws, the hex form is kept and matched below.
                String readMessage = BytesUtils.BytesToString(data);
                try {
                    readMessage = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Text replies are matched in full; "+UNIT=0" selects km and "+UNIT=1" selects
                // miles, through the same set_per_ui used on resume.
                if ("+UNIT=0".equals(readMessage)) {
                    set_per_ui(true);
                } else if ("+UNIT=1".equals(readMessage)) {
                    set_per_ui(false);
                } else if (readMessage.equals("+LOCK=1")) {//锁车
                    is_lock = true;
                    main_lock_btn.setSelected(is_lock);
                    lock_text.setText(R.string.lock_text);
                } else if (readMessage.equals("+LOCK=0")) {//未锁车
                    is_lock = false;
                    main_lock_btn.setSelected(is_lock);
                    lock_text.setText(R.string.unlock_text);
                } else if (readMessage.contains("+MODE=")) {
                    // Reads the single character after the six-character prefix "+MODE=". For
                    // example "+MODE=2" gives gear 2, shown as "N" for cxw01, cxw02, cxw03 and
                    // cxw07 and as "H" for cxw04, cxw05 and cxw08; other types leave the text
                    // unchanged.
                    gear_num = Integer.valueOf(readMessage.substring(6, 7));
                    if (NewMainActivity.vehicle_type.equals("cxw01") || NewMainActivity.vehicle_type.equals("cxw02") || NewMainActivity.vehicle_type.equals("cxw03") || NewMainActivity.vehicle_type.equals("cxw07")) {
                        if (gear_num == 1) {
                            main_modes_text.setText("B");
                        } else if (gear_num == 2) {
                            main_modes_text.setText("N");
                        } else if (gear_num == 3) {
                            main_modes_text.setText("H");
                        }
                    } else if (NewMainActivity.vehicle_type.equals("cxw04") || NewMainActivity.vehicle_type.equals("cxw05") || NewMainActivity.vehicle_type.equals("cxw08")) {
                        if (gear_num == 1) {
                            main_modes_text.setText("B");
                        } else if (gear_num == 2) {
                            main_modes_text.setText("H");
                        }
                    }

                } else if (readMessage.equals("HLGT=0")) {
                    is_headlights = false;
                    main_headlight_btn.setSelected(is_headlights);

                } else if (readMessage.equals("HLGT=1")) {
                    is_headlights = true;
                    main_headlight_btn.setSelected(is_headlights);
                }
                // Device identification replies map onto a vehicle type, with several names
                // sharing one type (four replies map to cxw03 and two to cxw07); the type must be
                // set here before set_ui reads it below.
                if (readMessage.equals("imoogoo-cxw01")) {
                    NewMainActivity.vehicle_type = "cxw01";
                } else if (readMessage.equals("imoogoo-cxw02")) {
                    NewMainActivity.vehicle_type = "cxw02";
                } else if (readMessage.equals("imoogoo-cxw03") || readMessage.equals("imoogoo-cxw16") || readMessage.equals("imoogoo-cxw17") || readMessage.equals("imoogoo-cxw18")) {
                    NewMainActivity.vehicle_type = "cxw03";
                } else if (readMessage.equals("imoogoo-cxw04")) {
                    NewMainActivity.vehicle_type = "cxw04";
                } else if (readMessage.equals("imoogoo-cxw05")) {
                    NewMainActivity.vehicle_type = "cxw05";
                } else if (readMessage.equals("imoogoo-cxw07") || readMessage.equals("imoogoo-cxwst03")) {
                    NewMainActivity.vehicle_type = "cxw07";
                } else if (readMessage.equals("imoogoo-cxw08")) {
                    NewMainActivity.vehicle_type = "cxw08";
                }
                // A looser substring match than the exact names above decides whether to redraw
                // the vehicle-specific rows.
                if (readMessage.contains("imoog") || readMessage.contains("imog") || readMessage.contains("moog")) {
                    Log.i("vehicle_type", "vehicle_type==" + readMessage);
                    set_ui();
                }


                // First binary layout: exactly 10 bytes framed by 0xAA and 0xBB, with the type in
                // byte 1. Battery is byte 3, speed bytes 4 and 5 big-endian, trip bytes 3 and 4,
                // and odometer bytes 5 to 7; which values are used depends on the type.
                if (data.length == 10 && (data[0] & 0xff) == 0xAA && (data[9] & 0xff) == 0xBB) {
                    int type = data[1] & 0xff;
                    int Battery = data[3] & 0xff;
                    int Speed = data[7] & 0xff;
                    byte[] bytes_speed = new byte[]{data[4], data[5]};
                    byte[] bytes_trip = new byte[]{data[3], data[4]};
                    byte[] bytes_odo = new byte[]{data[5], data[6], data[7]};
                    int speed = ((bytes_speed[0] & 0xFF) << 8) | (bytes_speed[1] & 0xFF);
                    int trip = ((bytes_trip[0] & 0xFF) << 8) | (bytes_trip[1] & 0xFF);
                    int odo = ((bytes_odo[0] & 0xFF) << 16) | ((bytes_odo[1] & 0xFF) << 8) | (bytes_odo[2] & 0xFF);

                    // Two-digit hex form of byte 7; type 0xA4 reads its second digit as the lock
                    // state, so byte 7 of 0x01 gives "01", a lock digit of "1" and a selected lock
                    // button.
                    String a = Integer.toHexString(Speed);
                    if (a.length() < 2) {
                        a = "0" + a;
                    }
                    // Only types 0xA1, 0xA2 and 0xA4 change the view; any other type in this
                    // layout is ignored.
                    switch (type) {
                        case 0xa1:
                            if (Battery < 0) {
                                Battery = 0;
                            } else if (Battery > 100) {
                                Battery = 100;
                            }
                            if (speed > 350) {
                                speed = 350;
                            }
                            // The icon is picked by the first bound the battery is below, so 45
                            // shows the 60 icon and 80 or more shows the full icon.
                            if (Battery < 20) {
                                mainBattery.setImageResource(R.drawable.battery20_icon);
                            } else if (Battery < 40) {
                                mainBattery.setImageResource(R.drawable.battery40_icon);
                            } else if (Battery < 60) {
                                mainBattery.setImageResource(R.drawable.battery60_icon);
                            } else if (Battery < 80) {
                                mainBattery.setImageResource(R.drawable.battery80_icon);
                            } else {
                                mainBattery.setImageResource(R.drawable.battery100_icon);
                            }
                            // Speed is in tenths: bytes 0x01 0x2C give 300, shown as 30 in km/h;
                            // in miles 300 / 10 * 0.62 = 18.6 is floored to 18. The progress bars
                            // get 300 * per_num.
                            double speedValue = speed / 10f * per_num;
                            mainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            mapMainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            roundProgressBar.setProgress(speed * per_num);
                            mapRoundProgressBar.setProgress(speed * per_num);
                            if (NewMainActivity.is_km_per) {
                                // Remaining range is battery percent times 20 / 100, scaled by
                                // per_num: 75 gives 15.0 Km, or 9.3 mile with per_num 0.62.
                                mainRemaining.setText(String.format("%.1f", Battery * 20 * per_num / 100f) + " Km");
                            } else {
                                mainRemaining.setText(String.format("%.1f", Battery * 20 * per_num / 100f) + " mile");
                            }
                            break;
                        // Trip and odometer are in tenths: trip bytes 0x00 0x7B give 123, shown as
                        // 12.3.
                        case 0xa2:
                            Log.i("trip_odo--", " trip==" + trip + " odo==" + odo);
                            mainTrip.setText(String.format("%.1f", trip * per_num / 10f));
                            mainOdo.setText(String.format("%.1f", odo * per_num / 10f));

                            if (NewMainActivity.is_km_per) {
                                mapOdo.setText(String.format("%.1f", odo * per_num / 10f) + " Km");
                                mapTrip.setText(String.format("%.1f", trip * per_num / 10f) + " Km");
                            } else {
                                mapTrip.setText(String.format("%.1f", trip * per_num / 10f) + " mile");
                                mapOdo.setText(String.format("%.1f", odo * per_num / 10f) + " mile");
                            }

                            break;
                        case 0xa4:
                            String lock_result = a.substring(1, 2);
                            if (lock_result.equals("0")) {//解锁
                                main_lock_btn.setSelected(false);
                            } else if (lock_result.equals("1")) {//锁定
                                main_lock_btn.setSelected(true);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Second binary layout: starts with 0x3A 0x1A and ends with 0x0D 0x0A, with the
                // type in byte 2, battery in byte 4, speed in bytes 5 and 6, trip in bytes 7 and
                // 8, and odometer in bytes 9 to 11.
                if (((data[0] & 0xff) == 0x3a) && ((data[1] & 0xff) == 0x1a) && ((data[data.length - 2] & 0xff) == 0x0d) && ((data[data.length - 1] & 0xff) == 0x0a)) {
                    Log.v("readMessage", "ebike_readMessage=" + BytesUtils.BytesToString(data));
                    int type = data[2] & 0xff;
                    int Battery = data[4] & 0xff;//电量
                    byte[] bytes_speed = new byte[]{data[5], data[6]};
                    byte[] bytes_trip = new byte[]{data[7], data[8]};
                    byte[] bytes_odo = new byte[]{data[9], data[10], data[11]};
                    int speed = ((bytes_speed[0] & 0xFF) << 8) | (bytes_speed[1] & 0xFF);
                    int trip = ((bytes_trip[0] & 0xFF) << 8) | (bytes_trip[1] & 0xFF);
                    int odo = ((bytes_odo[0] & 0xFF) << 16) | ((bytes_odo[1] & 0xFF) << 8) | (bytes_odo[2] & 0xFF);

                    // Only status type 0x20 is handled; it updates every reading in one frame, and
                    // here the progress bars get speed without per_num.
                    switch (type) {
                        //设备状态
                        case 0x20:
                            if (Battery < 0) {
                                Battery = 0;
                            } else if (Battery > 100) {
                                Battery = 100;
                            }
                            if (speed > 350) {
                                speed = 350;
                            }
                            if (Battery < 20) {
                                mainBattery.setImageResource(R.drawable.battery20_icon);
                            } else if (Battery < 40) {
                                mainBattery.setImageResource(R.drawable.battery40_icon);
                            } else if (Battery < 60) {
                                mainBattery.setImageResource(R.drawable.battery60_icon);
                            } else if (Battery < 80) {
                                mainBattery.setImageResource(R.drawable.battery80_icon);
                            } else {
                                mainBattery.setImageResource(R.drawable.battery100_icon);
                            }
                            double speedValue = speed / 10f * per_num;
                            mainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            mapMainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            roundProgressBar.setProgress(speed);
                            mapRoundProgressBar.setProgress(speed);
                            mainTrip.setText(String.format("%.1f", trip * per_num / 10f));
                            mainOdo.setText(String.format("%.1f", odo * per_num / 10f));
                            if (NewMainActivity.is_km_per) {
                                mapOdo.setText(String.format("%.1f", odo * per_num / 10f) + " Km");
                                mapTrip.setText(String.format("%.1f", trip * per_num / 10f) + " Km");
                                mainRemaining.setText(String.format("%.1f", Battery * 20 * per_num / 100f) + " Km");
                            } else {
                                mapTrip.setText(String.format("%.1f", trip * per_num / 10f) + " mile");
                                mapOdo.setText(String.format("%.1f", odo * per_num / 10f) + " mile");
                                mainRemaining.setText(String.format("%.1f", Battery * 20 * per_num / 100f) + " mile");
                            }
                            break;

                    }

                }

                // Third binary layout: exactly 6 bytes framed by 0xAA and 0xBB. Bytes 2 and 3 are
                // read both singly, as battery and speed, and together as a 16-bit value for trip
                // and odometer.
                if (data.length == 6 && (data[0] & 0xff) == 0xAA && (data[5] & 0xff) == 0xBB) {
                    int type = data[1] & 0xff;
                    int Battery = data[2] & 0xff;
                    int Speed = data[3] & 0xff;

                    // For example, bytes 2 and 3 of 0x01 0xF4 combine to 500, which 0xF2 shows as
                    // 50.0 trip and 0xF3 as 50.0 odometer.
                    byte[] bytes_speed = new byte[]{data[2], data[3]};
                    int speed = ((bytes_speed[0] & 0xFF) << 8) | (bytes_speed[1] & 0xFF);
                    // a and b are the two-digit hex forms of bytes 2 and 3; the padding guarantees
                    // the two characters that 0xF6 splits off.
                    String a = Integer.toHexString(Battery);
                    if (a.length() < 2) {
                        a = "0" + a;
                    }


                    String b = Integer.toHexString(Speed);
                    if (b.length() < 2) {
                        b = "0" + b;
                    }

                    switch (type) {
                        case 0xf1:
                            if (Battery < 0) {
                                Battery = 0;
                            } else if (Battery > 100) {
                                Battery = 100;
                            }
                            if (Speed < 0) {
                                Speed = 0;
                            } else if (Speed > 350) {
                                Speed = 350;
                            }
                            if (Battery < 20) {
                                mainBattery.setImageResource(R.drawable.battery20_icon);
                            } else if (Battery < 40) {
                                mainBattery.setImageResource(R.drawable.battery40_icon);
                            } else if (Battery < 60) {
                                mainBattery.setImageResource(R.drawable.battery60_icon);
                            } else if (Battery < 80) {
                                mainBattery.setImageResource(R.drawable.battery80_icon);
                            } else {
                                mainBattery.setImageResource(R.drawable.battery100_icon);
                            }
                            roundProgressBar.setProgress(Speed);
                            mapRoundProgressBar.setProgress(Speed);
                            // This layout always shows the range in Km and does not apply per_num.
                            mainRemaining.setText(String.format("%.1f", Battery * 20 / 100f) + " Km");
                            // For 0xF1 the speed is byte 3 alone, in 0.1 km/h.
                            double speedValue = Speed / 10f;
                            mainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            mapMainSpeed.setText(((int) Math.floor(speedValue)) + "");
                            break;
                        case 0xf2:
                            Log.v("value", "value==" + speed);
                            mainTrip.setText(String.format("%.1f", speed / 10f));
                            mapTrip.setText(String.format("%.1f", speed / 10f) + " Km");
                            break;
                        case 0xf3:
                            Log.v("value", "value====" + speed);
                            mainOdo.setText(String.format("%.1f", speed / 10f));
                            mapOdo.setText(String.format("%.1f", speed / 10f) + " Km");
                            break;
                        case 0xf6:
                            // 两个字节拆成四个十六进制位
                            String aa = a.substring(0, 1);
                            // The second hex digit of byte 2 and both hex digits of byte 3 feed
                            // the mode choice; the first digit of byte 2 is only logged.
                            String bb = a.substring(1, 2);
                            String cc = b.substring(0, 1);
                            String dd = b.substring(1, 2);
                            int ia = Integer.parseInt(aa, 16);
                            Log.i("ia", ia + "");
                            int ib = Integer.parseInt(bb, 16);
                            Log.i("ib", ib + "");
                            int ic = Integer.parseInt(cc, 16);
                            Log.i("ic", ic + "");
                            if (ic > 10) {
                                ic = 10;
                            } else if (ic < 1) {
                                ic = 1;
                            }
                            // The digit in ic is clamped to 1 to 10 before the thresholds below
                            // are applied.
                            int id = Integer.parseInt(dd, 16);
                            // For example a = "35" and b = "2C": ib is 5, which is above 4, so the
                            // mode shows "H".
                            if (ib > 4 || ic > 6) {
                                mainModeText.setText("H");
                            } else if (ib > 2 || ic > 3 || id > 10) {
                                mainModeText.setText("N");
                            } else {
                                mainModeText.setText("B");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Only a 12-character string is sent; any other length sends nothing. It is cut into six
     * two-character parts, YiHuoUtils.xor runs over the header "AA", "16", "0B" and those parts,
     * and the frame sent is "AA160B", the string, that result, then "BB".
     */
    public void joyor02_lock(String pws) {
        if (pws.length() == 12) {
            String h = pws.substring(0, 2);
            String n = pws.substring(2, 4);
            String l = pws.substring(4, 6);
            String x = pws.substring(6, 8);
            String y = pws.substring(8, 10);
            String z = pws.substring(10, 12);
            String[] strHex = new String[]{"AA", "16", "0B", h, n, l, x, y, z};
            String xor = YiHuoUtils.xor(strHex);
            Log.i("sendcode", "sendcode=" + "AA160B" + pws + xor + "BB");
            LFBluetootService.getInstent().sendHexString("AA160B" + pws + xor + "BB");
        }

    }

    /**
     * Requests the gear after gear_num, wrapping at the limit for the vehicle type. For cxw01,
     * cxw02, cxw03 and cxw07, gear 3 wraps to "+MODE=1", and for cxw04, cxw05 and cxw08 gear 2
     * wraps. spark2 at gear 9 or more, and any other type, also sends "+MODE=1".
     */
    static void set_mode_select(Integer gear_num, Handler mHandler) {
        if (NewMainActivity.vehicle_type.equals("spark2") && gear_num < 9) {
            LFBluetootService.getInstent().sendString("+MODE=" + (gear_num + 1));
            Log.i("readMessage", "readMessage==" + gear_num);
        } else if (NewMainActivity.vehicle_type.equals("cxw01") || NewMainActivity.vehicle_type.equals("cxw02") || NewMainActivity.vehicle_type.equals("cxw03") || NewMainActivity.vehicle_type.equals("cxw07")) {
            if (gear_num < 3) {
                LFBluetootService.getInstent().sendString("+MODE=" + (gear_num + 1));
            } else {
                LFBluetootService.getInstent().sendString("+MODE=1");
            }
        } else if (NewMainActivity.vehicle_type.equals("cxw04") || NewMainActivity.vehicle_type.equals("cxw05") || NewMainActivity.vehicle_type.equals("cxw08")) {
            if (gear_num < 2) {
                LFBluetootService.getInstent().sendString("+MODE=" + (gear_num + 1));
            } else {
                LFBluetootService.getInstent().sendString("+MODE=1");
            }
        } else {
            LFBluetootService.getInstent().sendString("+MODE=1");
        }
        // The query 300 ms later makes the vehicle report its gear, and mReceiver then updates
        // gear_num and main_modes_text.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("+MODE=?");
            }
        }, 300);

    }

    @OnClick({R.id.main_mode_btn, R.id.open_left_btn, R.id.search_btn, R.id.speak_search_btn, R.id.main_arrow_down_btn, R.id.main_standby, R.id.main_headlight_btn,
            R.id.main_mode, R.id.main_lock_btn, R.id.top_bar_switch_main, R.id.dash_speak_btn, R.id.main_camera_state, R.id.top_bar_setting_main, R.id.land_portait_btn, R.id.main_arrow_up_btn, R.id.location_btn})
    public void onViewClicked(View view) {
        // Commands sent here do not change the shown state directly; it changes when the vehicle's
        // reply reaches mReceiver, except for the standby toggle.
        switch (view.getId()) {
            case R.id.main_mode_btn:
                set_mode_select(gear_num, mHandler);
                break;
            case R.id.open_left_btn:
            case R.id.top_bar_switch_main:
                startActivity(new Intent(getActivity(), DiscoverActivity.class));
                break;
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), MapSearchActivity.class));
                break;
            case R.id.speak_search_btn://导航中点击结束导航，否则打开搜索
                // During navigation this button ends it: it clears the route and ETA, restores the
                // idle icon and prompt, and clears the static search id.
                if (is_navigation) {
                    aMap.clear();
                    is_navigation = false;
                    mainEtaText.setText("");
                    speakSearchBtn.setImageResource(R.drawable.speak_icon);
                    searchBtn.setText(R.string.where_to_text);
                    NewMainActivity.search_result_id = null;
                } else {
                    startActivity(new Intent(getActivity(), MapSearchActivity.class));
                }
                break;
            case R.id.dash_speak_btn:   //语言搜索
                // Recognition starts only once this permission is granted; otherwise the request
                // uses code 3, and onRequestPermissionsResult starts recognition after a grant.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
                } else {
                    startVoiceRecognitionActivity();
                }
                break;
            case R.id.main_arrow_down_btn://展开地图
                mapViewShow();
                break;
            case R.id.main_standby://开关机
                // Flips the local flag and sends one of two fixed hex commands; no reply is read,
                // so the button shows only the local flag.
                if (is_turn_on_off) {//开机状态
                    is_turn_on_off = false;
                    LFBluetootService.getInstent().sendHexString("AA0F000CBB");
                } else {//待机状态
                    is_turn_on_off = true;
                    LFBluetootService.getInstent().sendHexString("AA0F010BBB");
                }
                mainStandby.setSelected(is_turn_on_off);
                break;
            case R.id.main_headlight_btn://头灯
                // Sends the opposite of the last reported state; the query 200 ms later brings a
                // reply that updates is_headlights and the button.
                if (is_headlights) {
                    LFBluetootService.getInstent().sendString("HLGT=0");
                } else {
                    LFBluetootService.getInstent().sendString("HLGT=1");
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                break;
            case R.id.main_mode:    //模式选择click
                // Cycles mode_vehicle 0, 1, 2, 0 before the three table commands go out at 0, 150
                // and 300 ms.
                if (mode_vehicle == 0) {
                    mode_vehicle = 1;
                } else if (mode_vehicle == 1) {
                    mode_vehicle = 2;
                } else if (mode_vehicle == 2) {
                    mode_vehicle = 0;
                }
                LFBluetootService.getInstent().sendHexString(speed_hex[mode_vehicle]);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString(sensitivity_hex[mode_vehicle]);
                    }
                }, 150);
                // The delayed runnables read mode_vehicle when they run, so a second click within
                // 300 ms makes the later commands use the new index.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendHexString(force_hex[mode_vehicle]);
                    }
                }, 300);
                break;
            case R.id.main_lock_btn://锁车
                // Same pattern as the headlight: send the opposite of the last reported state,
                // then query 300 ms later so the reply refreshes is_lock.
                if (is_lock) {
                    LFBluetootService.getInstent().sendString("+LOCK=0");
                } else {
                    LFBluetootService.getInstent().sendString("+LOCK=1");
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("+LOCK=?");
                    }
                }, 300);
                break;
            case R.id.top_bar_setting_main:
            case R.id.main_camera_state://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.main_arrow_up_btn://收起地图
                mapViewHide();
                break;
            case R.id.location_btn:
                // Following resumes with the next location fix, up to 2 seconds later.
                followMove = true;
                break;
            case R.id.land_portait_btn:
                break;
        }
    }

    private void mapViewShow() {
        // Slides the map panel from 1000 px above its place down to it over one second; the panel
        // is made visible right after the animation starts.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(mapFramelayout, "translationY", -1000, 0);
        slideDown.setDuration(1000);
        slideDown.start();
        mapFramelayout.setVisibility(View.VISIBLE);
    }

    private void mapViewHide() {
        // The panel stays visible while sliding up and is set to GONE only in onAnimationEnd.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(mapFramelayout, "translationY", 0, -1000);
        slideUp.setDuration(1000);
        slideUp.start();
        slideUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so a cancelled slide still hides the
                // panel.
                mapFramelayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    private void startVoiceRecognitionActivity() {
        try {
            // Request code 0 is matched in onActivityResult; if no app can handle the intent, the
            // exception is caught and the hint dialog is shown.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.recognizer_description_text));
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            search_voice_hint_dialog();
        }
    }

    private void search_voice_hint_dialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
        dialog.setContentView(R.layout.search_voice_hint_dialog);
        // The dialog closes on the button or on a touch outside it.
        dialog.findViewById(R.id.hint_ok_btn).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Only the first recognition match is used, compared in lower case against prefix
            // strings from resources.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!TextUtils.isEmpty(matches.toString()) && matches.size() > 0) {
                String voice_result = matches.get(0);
                Log.w("lng=lat", "fromLocationName=" + voice_result.toLowerCase());
                if (voice_result.toLowerCase().contains(getString(R.string.speaker_direction_to_text))) {
                    // Takes everything after the prefix length as the place name: if the prefix
                    // string were "go ", the result "go park" would give "park". It is trimmed and
                    // geocoded by getLatlon.
                    String des_str = voice_result.toLowerCase().substring(getString(R.string.speaker_direction_to_text).length(), voice_result.length());

                    getLatlon(des_str);
                } else if (voice_result.toLowerCase().contains(getString(R.string.speaker_call_text))) {
                    String phone_number = voice_result.toLowerCase().substring(getString(R.string.speaker_call_text).length(), voice_result.length());

                } else if (voice_result.toLowerCase().contains(getString(R.string.speaker_sms_text))) {
                    String phone_number = voice_result.substring(getString(R.string.speaker_sms_text).length(), voice_result.length());

                } else if (voice_result.toLowerCase().contains(getString(R.string.speaker_play_music_text)) ||
                        voice_result.toLowerCase().contains(getString(R.string.speaker_pause_music_text))) {


                } else if (voice_result.toLowerCase().contains(getString(R.string.speaker_next_song_text)) ||
                        voice_result.toLowerCase().contains(getString(R.string.speaker_next_text))) {

                    Log.w("lng=lat", "fromLocationName=" + voice_result.toLowerCase());
                } else if (voice_result.toLowerCase().contains(getString(R.string.speaker_last_song_text)) ||
                        voice_result.toLowerCase().contains(getString(R.string.speaker_last_text))) {
                    Log.w("lng=lat", "fromLocationName=" + voice_result.toLowerCase());

                } else {
                    // Shown when the result contains none of the known prefixes.
                    Toast.makeText(getActivity(), R.string.speaker_no_check_text, Toast.LENGTH_SHORT).show();
                }

            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK)
        {
            // Request code 3 with RESULT_OK starts recognition here as well as from
            // onRequestPermissionsResult.
            startVoiceRecognitionActivity();
            Log.w(TAG, "mCursor--" + requestCode + "   " + requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //权限结果由NewMainActivity转交
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for request code 3 starts recognition; a denial does nothing.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoiceRecognitionActivity();
        }
    }

    private void getLatlon(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only status 1000 with a non-empty address list is used, and the first address is
                // taken as the destination.
                if (i == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longititude = address.getLatLonPoint().getLongitude();

                        String adcode = address.getAdcode();//区域编码
                        // Written to the static slot so that, if there is no fix yet, onResume can
                        // still start the route later.
                        mEndPoint = address.getLatLonPoint();
                        Log.e("lgq地理编码", "" + address.getAdcode());
                        Log.e("lgq纬度latitude", "" + latitude);
                        Log.e("lgq经度longititude", "" + longititude);
                        // Without a location fix yet, onResume starts the route once one exists.
                        if (mEndPoint != null && aLocation != null) {
                            set_voice_navi();
                        }


                    }
                }
            }
        });
        //地址查询，第二个参数为城市
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "");
        // The city argument is empty; the asynchronous result arrives in onGeocodeSearched above.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * Needs a location fix already received; aLocation is null until the first successful
     * onLocationChanged.
     */
    private void set_voice_navi() {
        // Same steps as the route start in onResume; mEndPoint is cleared last because
        // setfromandtoMarker and searchRouteResult both read it.
        aMap.clear();
        endPoint = mEndPoint;
        speakSearchBtn.setImageResource(R.drawable.map_search_finish_icon);
        is_navigation = true;
        mStartPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        setfromandtoMarker();
        searchRouteResult(ROUTE_TYPE_RIDE, 0);
        mEndPoint = null;
    }

    private void blue_connect_ui(int connect_state) {
        // State 2 is connected, 1 is connecting with the animation and automatic reconnect, and
        // any other value shows the disconnected text.
        if (connect_state == 2) {
            mHandler.removeMessages(1);
            relate_connected_layout.setVisibility(View.VISIBLE);
            relate_connecting_layout.setVisibility(View.GONE);
            blue_disconnect_text.setVisibility(View.GONE);
        } else if (connect_state == 1) {
            // Resets both counters and starts the mHandler loop, so each reconnect episode waits
            // the full three cycles before calling again_connect.
            blue_disconnect_text.setVisibility(View.GONE);
            relate_connecting_layout.setVisibility(View.VISIBLE);
            relate_connected_layout.setVisibility(View.GONE);
            show_num = 0;
            connect_num = 0;
            mHandler.sendEmptyMessage(1);
        } else {
            // Removing message 1 ends the self-reposting animation loop; the connected state does
            // the same.
            mHandler.removeMessages(1);
            blue_disconnect_text.setVisibility(View.VISIBLE);
            relate_connecting_layout.setVisibility(View.GONE);
            relate_connected_layout.setVisibility(View.GONE);
        }
    }

    private void set_ui() {
        // Only cxw07 shows the lock row and queries the lock state 300 ms later; every type shows
        // the headlight and mode rows.
        if (NewMainActivity.vehicle_type.equals("cxw07")) {
            liner_lock.setVisibility(View.VISIBLE);
            liner_headlight.setVisibility(View.VISIBLE);
            liner_mode.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+LOCK=?");
                }
            }, 300);
        } else {
            liner_lock.setVisibility(View.GONE);
            liner_headlight.setVisibility(View.VISIBLE);
            liner_mode.setVisibility(View.VISIBLE);
        }
    }

    //unit=0公里   里程的值*1=km  速度就是km/h  值*0.62=英里
    //         英里    里程的值*0.62=英里     速度就是英里/小时
    private void set_per_ui(boolean is_km) {
        // Stores the unit in the static flag that the frame handlers read; values already on
        // screen keep their old scaling until the next frame arrives.
        NewMainActivity.is_km_per = is_km;
        if (is_km) {    //公里
            per_num = 1f;
            mainSpeedPer.setText("Km/h");
            main_trip_per.setText("km");
            main_odo_per.setText("km");
            mapSpeedPer.setText("Km/h");
        } else {
            // With 0.62, a raw trip of 100 tenths is shown as 6.2 mile.
            per_num = 0.62f;
            mainSpeedPer.setText("mph");
            main_trip_per.setText("mile");
            main_odo_per.setText("mile");
            mapSpeedPer.setText("mph");
        }
    }

    //断开蓝牙后显示默认界面
    private void set_Default_Ui() {
        // Resets battery, speeds, progress bars, trip, odometer and mode text to zero or "B" after
        // a disconnect.
        mainBattery.setImageResource(R.drawable.battery0_icon);
        roundProgressBar.setProgress(0);
        mapRoundProgressBar.setProgress(0);
        mainSpeed.setText("0");
        mapMainSpeed.setText("0");
        mainTrip.setText("0");
        mainOdo.setText("0");
        mainModeText.setText("B");

        // The unit labels and zero texts follow the stored flag, so a reconnect keeps the chosen
        // unit.
        if (NewMainActivity.is_km_per) {  //unit=0公里
            mainSpeedPer.setText("Km/h");
            main_trip_per.setText("km");
            main_odo_per.setText("km");
            mapSpeedPer.setText("Km/h");
            mapOdo.setText("0 Km");
            mapTrip.setText("0 Km");
            mainRemaining.setText("0 Km");
        } else {
            mainSpeedPer.setText("mph");
            main_trip_per.setText("mile");
            main_odo_per.setText("mile");
            mapSpeedPer.setText("mph");
            mapOdo.setText("0 mile");
            mapTrip.setText("0 mile");
            mainRemaining.setText("0 mile");
        }
    }

    /**
     * Bus, drive and walk results are never requested here; these empty bodies only satisfy the
     * listener interface.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Clearing first also removes the start and end markers added just before the search; the
        // overlay then draws its own route between the start and target positions.
        aMap.clear();// 清理地图上的所有覆盖物
        // Only status 1000 with at least one path draws a route; in every other case the map stays
        // cleared.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    // Only the first path is drawn and used for the ETA.
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    if (ridePath == null) {
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            getContext(), aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    // Removing before adding keeps a redraw of the same overlay from doubling its
                    // lines; zoomToSpan then fits the whole route on screen.
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    // The ETA text is the formatted duration followed by the formatted distance in
                    // parentheses, as produced by AMapUtil.
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    mainEtaText.setText(des);
                } else if (result != null && result.getPaths() == null) {
                }

            }
        }
    }

    /**
     * Each strip keeps its own down and up coordinates, so gestures on the two strips do not mix.
     */
    float downSY = 0;
    float upSY = 0;
    float downY = 0;
    float upY = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for ACTION_DOWN lets the strip receive the matching ACTION_UP. A downward
        // swipe of more than 100 px on the show strip opens the panel: down at 200 and up at 350
        // gives 150.
        int action = motionEvent.getAction();
        switch (view.getId()) {
            case R.id.map_show_touch:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downSY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upSY = motionEvent.getY();
                        if (upSY - downSY > 100) {
                            mapViewShow();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.map_hide_touch:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = motionEvent.getY();
                        // On the hide strip the swipe must go upward by more than 100 px: down at
                        // 400 and up at 250 gives 150, which hides the panel.
                        if (downY - upY > 100) {
                            mapViewHide();
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String connect_tx = getResources().getString(R.string.connecting_text);
                    // Shows the first show_num characters of the connecting text, from 0 up to 6,
                    // so that string needs at least six characters.
                    connecting_text.setText(connect_tx.substring(0, show_num));
                    if (show_num < 6) {
                        show_num++;
                    } else {
                        show_num = 0;
                        connect_num++;
                        Log.i("mHandler", "mHandler=" + connect_num);
                    }
                    // Reposts itself every 300 ms until removeMessages(1), so one cycle of 7 ticks
                    // takes 2.1 s.
                    mHandler.sendEmptyMessageDelayed(1, 300);
                    // connect_num reaches 3 on the 21st tick, about 6 seconds after the loop
                    // starts; bumping it to 4 at once makes again_connect run only once per loop,
                    // while the animation keeps running.
                    if (connect_num == 3) {//自动重连
                        connect_num = connect_num + 1;
                        LFBluetootService.getInstent().again_connect();
                        Log.i("mHandler", "mHandler=connect_num" + 3);
                    } else if (connect_num == 7) {
                        Log.i("mHandler", "mHandler=connect_num" + 6);
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
