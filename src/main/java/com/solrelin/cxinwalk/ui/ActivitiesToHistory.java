/*
 * Shows one recorded trip: its timestamp, time, distance and speeds, which arrive as intent
 * extras, and its route on a Google map. onCreate has initView copy the extras into fields, and
 * initEvent then formats those fields into the text views. Each onResume requests the map.
 * onMapReady parses the JSON point list, marks the first and last points, and grows a red polyline
 * through drawTrack, which shares the coordinate fields and pointList with it. Confirming the
 * delete dialog removes the trip through GPSInfoService and returns to ActivitiesAcvitity.
 */
package com.solrelin.cxinwalk.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.database.GPSInfo;
import com.solrelin.cxinwalk.database.GPSInfoService;
import com.solrelin.cxinwalk.util.ChangeToHour;
import com.solrelin.cxinwalk.util.Class_method;
import com.solrelin.cxinwalk.util.MyApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the click listener and the map callback, so the activity itself is passed to
 * setOnClickListener and getMapAsync.
 */
public class ActivitiesToHistory extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "ActivitiesToHistory";

    private ImageView mButton_activities;
    private TextView mButton_delete;
    private TextView mText_title;
    private TextView mText_detail_date;
    private TextView mText_time;
    private TextView mTop_Speed;
    private TextView mAvg_Speed;
    private TextView mDistance;
    private LinearLayout ll_dialog;
    Intent intent;
    private String share_text;
    private ImageView activities_do_view;
    private SharedPreferences preferences;
    /**
     * Numeric string from the timeInterval extra; initEvent multiplies it by 1000 before
     * formatting, and it is one of the two keys used for deletion.
     */
    private String myTimeInter;
    private String myDistance;
    private String myTopSpeed;
    private String myTime;
    /**
     * JSON array text of route points, each holding latitude and longitude values; onMapReady
     * parses it.
     */
    private String myLocation;
    private String myAvgSpeed;
    private JSONArray jsonArray;
    /* 谷歌地图fragment */
    SupportMapFragment mapFragment;
    /* 谷歌地图 */
    private GoogleMap mMap;
    /* 经纬度 */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    //划线
    private PolylineOptions rectOptions;
    //划线坐标
    private LatLng lalng;
    private GPSInfoService gpsinfoService;
    /**
     * Route accumulated so far; each drawTrack call appends one point and hands the whole list to
     * its polyline.
     */
    private List<LatLng> pointList;
    // 线对象
    private Polyline polyline;
    private LinearLayout activity_history_do;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_to_history);
        // Keeps the display on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first, because it loads the extras that initEvent parses.
        initView();
        initEvent();

    }

    private void initEvent() {
        mButton_delete.setOnClickListener(this);
        mButton_activities.setOnClickListener(this);
        findViewById(R.id.activities_do_view).setOnClickListener(this);
        findViewById(R.id.activities_to_history_cancel).setOnClickListener(this);
        findViewById(R.id.activities_to_history_delete).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        // Long.valueOf needs a numeric string here; the value is multiplied by 1000 before
        // reaching the formatters, e.g. 90 becomes 90000. A value of zero or less leaves the title
        // and date texts as laid out.
        if (Long.valueOf(myTimeInter) > 0) {
            mText_title.setText(ChangeToHour.changeTimeToWeek(Long.valueOf(Long.valueOf(myTimeInter) * 1000)));
            // 日期
            boolean is12 = ChangeToHour.getTime_12_24(this);
            if (is12) {
                mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate2(Long.valueOf(Long.valueOf(myTimeInter) * 1000)));
            } else {
                mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate(Long.valueOf(Long.valueOf(myTimeInter) * 1000)));
            }

        }
        if (myDistance != null) {
            // The string is parsed, narrowed to float and rounded to one decimal by %.1f, e.g.
            // "3.456" shows as "3.5 km". String.format uses the default locale, so the separator
            // may be a comma. The speeds below follow the same pattern.
            float total_distance = (float) (1.0 * (Double.valueOf(myDistance)));
            mDistance.setText(String.format("%.1f", total_distance) + " km");
        } else {
            mDistance.setText("0.0 km");
        }
        if (myTopSpeed != null) {
            float total_topSpeed = (float) (1.0 * (Double.valueOf(myTopSpeed)));
            mTop_Speed.setText(String.format("%.1f", total_topSpeed) + " km/h");
        } else {
            mTop_Speed.setText("0.0 km/h");
        }
        if (myAvgSpeed != null) {
            float total_avgSpeed = (float) (1.0 * (Double.valueOf(myAvgSpeed)));
            mAvg_Speed.setText(String.format("%.1f", total_avgSpeed) + " km/h");
        } else {
            mAvg_Speed.setText("0.0 km/h");
        }


        //分钟数
        mText_time.setText(ChangeToHour.changeTomin(Integer.valueOf(myTime)));
    }

    private void initView() {

        preferences = MyApplication.preferences;
        mButton_activities = (ImageView) this.findViewById(R.id.activities_to_history_back);
        mButton_delete = (TextView) this.findViewById(R.id.activities_to_history_delete);
        mText_detail_date = (TextView) this.findViewById(R.id.activities_to_history_detail_date);
        mText_time = (TextView) this.findViewById(R.id.activities_to_history_time);
        mText_title = (TextView) this.findViewById(R.id.activities_to_history_date);
        mTop_Speed = (TextView) this.findViewById(R.id.activity_top_speed);
        mAvg_Speed = (TextView) findViewById(R.id.activity_avg_speed);
        mDistance = (TextView) this.findViewById(R.id.activities_distance);
        activity_history_do = (LinearLayout) this.findViewById(R.id.activity_history_do);
        ll_dialog = (LinearLayout) this.findViewById(R.id.ll_dialog);
        // Applies Class_method's font setting to each listed view id.
        Class_method.set_ui_fonts(new int[]{R.id.activities_to_history_delete, R.id.activities_to_history_detail_date,
                        R.id.activities_to_history_time, R.id.activities_to_history_date, R.id.activity_top_speed, R.id.activity_avg_speed,
                        R.id.activities_distance, R.id.activities_to_history_delete,
                        R.id.activities_to_history_cancel, R.id.dialog_cancel, R.id.dialog_ok,R.id.delete_activity_text},
                this);
        // Created here, before onResume triggers onMapReady, which clears and fills it.
        pointList = new ArrayList<>();

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key leaves its field null. Distance and both speeds have null
                // fallbacks in initEvent, but timeInterval and time are parsed there with no null
                // check.
                myTimeInter = extras.getString("timeInterval");
                myDistance = extras.getString("distance");
                myTopSpeed = extras.getString("topSpeed");
                myAvgSpeed = extras.getString("avg_speed");
                myTime = extras.getString("time");
                myLocation = extras.getString("JsonArray");
                Log.d(TAG, "myTimeInter==" + myTimeInter);
                Log.d(TAG, "myTime==" + myTime);
                Log.d(TAG, "myAvgSpeed==" + myAvgSpeed);
                Log.d(TAG, "myLocation==" + myLocation);
                Log.d(TAG, myTimeInter + "--" + myDistance + "--" + myTime + "--" + myLocation);

            }
        }


    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.activities_to_history_back:
                finish();
                break;
            case R.id.activities_do_view:
                // The action panel opened here is hidden again by both its cancel entry and its
                // delete entry; delete also opens the confirmation dialog.
                activity_history_do.setVisibility(View.VISIBLE);
                break;
            case R.id.activities_to_history_delete:
                activity_history_do.setVisibility(View.INVISIBLE);
                ll_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.activities_to_history_cancel:
                activity_history_do.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_cancel:
                ll_dialog.setVisibility(View.INVISIBLE);
                break;
            // Deletion is keyed on the duration and the start time, so only this trip matches.
            case R.id.dialog_ok:

                ll_dialog.setVisibility(View.INVISIBLE);
                // 第二步，实例GPsService对象
                gpsinfoService = new GPSInfoService(getApplicationContext());
                //删除
                GPSInfo gpsInfo = new GPSInfo();
                // The GPSInfo carries only time and timeInterval, the values deleteByTime
                // receives.
                gpsInfo.setTime(myTime);
                gpsInfo.setTimeInterval(myTimeInter);
                gpsinfoService.deleteByTime(gpsInfo);

                // With FLAG_ACTIVITY_CLEAR_TOP, if ActivitiesAcvitity is already in the task, the
                // activities above it are finished, this one included; this branch never calls
                // finish itself.
                startActivity(new Intent(this, ActivitiesAcvitity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                break;

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map is requested on every resume, so onMapReady can run more than once; it clears
        // the map and the points before drawing them again.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady on the main thread once the map is ready.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // 版本号大于6.0权限申请！
        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the location permission the own position is not shown; on Android 6.0 and
        // above the request result is handled in onRequestPermissionsResult, and below that no
        // request is made.
        if (check != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 进行申请
                String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                // Request code 1 is the value onRequestPermissionsResult checks for.
                requestPermissions(permission, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
        } else {
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                // Only reached when fine location is already granted; the same three map settings
                // are repeated in onRequestPermissionsResult after a grant.
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);//全局地图设置为可滑动
            }
        }
        // The route needs no permission. It is drawn afresh on each call, since every resume asks
        // for the map again.
        mMap.clear();
        pointList.clear();
        if (myLocation != null) {
            try {
                // Each element must hold latitude and longitude values readable by getString and
                // parseable as doubles. A JSONException stops the loop, but markers and lines
                // added before it stay on the map. A NumberFormatException is not caught here.
                jsonArray = new JSONArray(myLocation);
                // 遍历
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    longitude = Double.valueOf(jsonObject.getString("longitude"));
                    latitude = Double.valueOf(jsonObject.getString("latitude"));
                    // i == 0 is tested first, so a one-point route gets only the green start
                    // marker; two or more points get a green start and a red end.
                    if (i == 0) {
                        //标记开始位置！
                        LatLng mStartLat = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(mStartLat).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_green)));
                    } else if (i == jsonArray.length() - 1) {
                        //标记终点位置！
                        LatLng mEndLat = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(mEndLat).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red)));
                    }

                    // Runs once per point, after the coordinate fields are set. For n points it
                    // adds n polylines, the k-th covering the first k points, so the last one
                    // spans the whole route on top of the earlier ones.
                    drawTrack();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    //轨迹划线
    private void drawTrack() {
        // Uses the latitude and longitude fields the caller has just set, so drawTrack must not
        // run before they are assigned.
        lalng = new LatLng(latitude, longitude);
        // 画线
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        // 画线
        polyline = mMap.addPolyline(rectOptions);
        //线的宽度
        polyline.setWidth(15);
        //红色
        polyline.setColor(Color.RED);
        // The width of 15 set above is in screen pixels; geodesic makes each segment follow a
        // great-circle arc rather than a straight line on the map projection.
        polyline.setGeodesic(true);
        // pointList keeps growing across calls; whoever draws the route again clears it first.
        pointList.add(lalng);
        // setPoints replaces this polyline's points with the current contents of pointList, so the
        // single point passed through rectOptions is superseded.
        polyline.setPoints(pointList);

    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }


    // 授权回调。
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Only index 0 is checked, since onMapReady requests a single permission; grantResults is
        // empty when the request is interrupted, and then nothing happens.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // mMap is assigned in onMapReady before the request is made, so a grant
                    // normally finds the map ready.
                    if (mMap != null) {
                        // 获取当前位置
                        checkPermission();
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setAllGesturesEnabled(true);//全局地图设置为可滑动
                        // onMapReady has drawn the route and markers already.
                    }
                } else {
                    // 权限被拒绝
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }
        }
    }

}
