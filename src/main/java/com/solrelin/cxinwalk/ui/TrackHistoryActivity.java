/*
 * Shows one recorded trip: its summary figures, read from the launching intent's extras, and its
 * route drawn on a Google map. onCreate runs initView, which copies the extras into fields, and
 * then initEvent, which formats those fields into the text views, so that order must hold. Each
 * onResume asks the map fragment for the map again, and onMapReady parses the location JSON into
 * points, placing a start marker, an end marker and a red polyline; the location permission only
 * controls the own-position layer. A menu panel and a confirm panel toggle by visibility, and
 * confirming deletes the stored trip through GPSInfoService and closes the screen.
 */
package com.solrelin.cxinwalk.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackHistoryActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "TrackHistoryActivity";
    private GoogleMap mMap;
    private TextView mText_title, mText_detail_date, mText_distance, mText_time, mAvg_speed;
    SupportMapFragment mapFragment;
    private long timeInterval_start;
    /**
     * num multiplies every distance and speed before display; at 1.0 the stored values are shown
     * unchanged, so "12.34" becomes "12.3 km".
     */
    private double num = 1.0, speed;
    private Polyline polyline;
    private GPSInfoService gpsinfoService;
    private PolylineOptions rectOptions;
    /**
     * pointList collects the route while it is parsed; it is cleared at the start of each
     * onMapReady and appended to by drawTrack.
     */
    private List<LatLng> pointList;
    private LatLng lalng;
    /**
     * latitude and longitude hold the point currently being parsed; drawTrack reads them from
     * these fields, so onMapReady must assign both before each call.
     */
    private Double latitude = 0.0, longitude = 0.0;
    /**
     * location is the route as a JSON array string whose elements carry latitude and longitude as
     * strings; it is also the only value set on the GPSInfo sent to delete.
     */
    private String location, topSpeed, avgSpeed;
    private long time;
    private JSONArray jsonArray;
    private TextView mTop_speed;
    private String distance;
    /**
     * mTrack_do is the menu holding the delete option and ll_dialog the delete confirmation;
     * onClick shows and hides them.
     */
    LinearLayout mTrack_do, ll_dialog;
    Map<String, String> map;
    String url;
    private SharedPreferences preferences;
    private Bundle extras;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_history);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must come first: initEvent reads the extras it stores and writes into the text
        // views it looks up.
        initView();
        initEvent();
    }


    /**
     * Registers this activity as click handler for six controls, then fills in the trip summary
     * from the fields initView set.
     */
    private void initEvent() {
        findViewById(R.id.activity_track_history_back).setOnClickListener(this);
        findViewById(R.id.activity_do_view).setOnClickListener(this);
        findViewById(R.id.delete_delete).setOnClickListener(this);
        findViewById(R.id.track_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        // The title and detail date use the trip's start from the extras, given in seconds.
        String timeToDay = ChangeToHour.changeTimeToWeek(timeInterval_start * 1000);
        //初始化行程数据
        if (distance == null) {
            // A missing extra leaves the string null, which is shown as zero; a string that is not
            // a number makes Double.valueOf throw NumberFormatException, so the activity fails to
            // start.
            mText_distance.setText("0.0 km");
        } else {
            // The value is scaled by num, narrowed to float and rounded to one decimal by %.1f in
            // the default locale; for "7.26" the text is "7.3 km".
            float total_distance = (float) (Double.valueOf(distance) * num);
            mText_distance.setText(String.format("%.1f", total_distance) + " km");
        }
        // time came from an int extra, so the cast back to int loses nothing; a missing extra
        // gives 0.
        mText_time.setText(ChangeToHour.changeTomin((int) time));
        if (topSpeed == null) {
            // Top and average speed follow the same null rule and the same scaling and rounding as
            // distance.
            mTop_speed.setText("0.0 km/h");
        } else {
            //没有转换单位的前提
            float total_topSpeed = (float) (Double.valueOf(topSpeed) * num);
            mTop_speed.setText(String.format("%.1f", total_topSpeed) + " km/h");
        }
        if (avgSpeed == null) {
            mAvg_speed.setText("0.0 km/h");
        } else {
            //没有转换单位的前提
            float total_avgSpeed = (float) (Double.valueOf(avgSpeed) * num);
            mAvg_speed.setText(String.format("%.1f", total_avgSpeed) + " km/h");
        }
        mText_title.setText(timeToDay);

        // The detail date follows the 12- or 24-hour setting as ChangeToHour.getTime_12_24 reports
        // it.
        boolean is12 = ChangeToHour.getTime_12_24(this);
        if (is12) {
            mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate2(timeInterval_start * 1000));
        } else {
            mText_detail_date.setText(ChangeToHour.changeTimeToDetailDate(timeInterval_start * 1000));
        }


    }

    private void initView() {
        Class_method.set_ui_fonts(new int[]{R.id.track_history_date, R.id.track_history_detail_date, R.id.track_history_distance,
                R.id.track_history_spent_time, R.id.track_top_speed, R.id.track_avg_speed, R.id
                .delete_delete, R.id.track_cancel, R.id.dialog_cancel, R.id.dialog_ok, R.id.delete_activity_text}, this);
        mText_title = (TextView) findViewById(R.id.track_history_date);
        mText_detail_date = (TextView) findViewById(R.id.track_history_detail_date);
        mText_distance = (TextView) findViewById(R.id.track_history_distance);
        mText_time = (TextView) findViewById(R.id.track_history_spent_time);
        mTop_speed = (TextView) findViewById(R.id.track_top_speed);
        mAvg_speed = (TextView) findViewById(R.id.track_avg_speed);
        mTrack_do = (LinearLayout) findViewById(R.id.track_do);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        preferences = MyApplication.preferences;
        pointList = new ArrayList<>();
        Intent intent = getIntent();
        // Without an intent or extras every summary field keeps its default: null strings and 0
        // for the start time and the duration.
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                location = extras.getString("location");
                // timeInterval is read as a long and time as an int, so the sender must put them
                // with these types; Bundle returns 0 for a key stored with another type.
                timeInterval_start = extras.getLong("timeInterval");
                time = extras.getInt("time");
                distance = extras.getString("distance");
                topSpeed = extras.getString("topSpeed");
                avgSpeed = extras.getString("avg_speed");
            }
        }
        Log.d(TAG, "location===" + location);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Requested on every resume, so onMapReady runs again after each return to this screen;
        // the layout must contain the map fragment under this id, or the lookup yields null and
        // the call fails.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_track_history_back:
                // CLEAR_TOP removes the activities above an existing GPSActivity in the task, and
                // this screen is finished as well.
                this.startActivity(new Intent(this, GPSActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                this.finish();
                break;
            case R.id.activity_do_view:
                // Visibility INVISIBLE keeps the panels' layout space; choosing delete swaps the
                // menu for the confirm panel, and cancel on either hides only that panel.
                mTrack_do.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_delete:
                mTrack_do.setVisibility(View.INVISIBLE);
                ll_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.track_cancel:
                mTrack_do.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_cancel:
                ll_dialog.setVisibility(View.INVISIBLE);
                break;
            case R.id.dialog_ok:
                ll_dialog.setVisibility(View.INVISIBLE);
                // Only the location string is set on the GPSInfo passed to delete; the screen
                // closes as soon as the call returns.
                gpsinfoService = new GPSInfoService(getApplicationContext());
                GPSInfo gpsInfo = new GPSInfo();
                gpsInfo.setLocation(location);
                gpsinfoService.delete(gpsInfo);
                TrackHistoryActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Two images come out of this: the decor view's drawing cache, returned straight away, and a
     * map snapshot, which GoogleMap delivers later to the callback and saveBitmap writes to
     * storage. mMap has to be set by onMapReady before this is called.
     */
    private Bitmap takeScreenShot() {
        View view = this.getWindow().getDecorView();
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 销毁缓存信息
        view.destroyDrawingCache();
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                saveBitmap(bitmap);
            }
        });
        return b1;
    }

    /**
     * Replaces the fixed file on shared storage: an existing copy is deleted, otherwise the parent
     * directories are created; then the bitmap is compressed at quality 100 and written. Write
     * failures are only printed, so callers get no signal of them.
     */
    public void saveBitmap(Bitmap bm) {
        Log.e(TAG, "保存图片");
        File f = new File("/storage/emulated/0/ImageSelector/Pictures/", "hover-1_jietu.jpeg");
        if (f.exists()) {
            f.delete();
        } else {
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            Log.d(TAG, "mmmmmm--------lo" + "/storage/emulated/0/ImageSelector/Pictures/" + "hover-1_jietu.jpeg");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        //为谷歌设置地图图层
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        int permission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");

        // The request uses code 1, which onRequestPermissionsResult matches in order to turn on
        // the own-position layer once the user allows it.
        if (permission != PackageManager.PERMISSION_GRANTED) {

            // Below API 23 nothing is requested here; without the permission the own position is
            // not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //没有权限，申请权限。
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
        } else {
            //有权限则显示位置
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                // setMyLocationEnabled needs a location permission at runtime, and this branch
                // runs only once fine location is granted.
                mMap.setMyLocationEnabled(true);//设置后开启定位
                mMap.getUiSettings().setMyLocationButtonEnabled(true);//单击定位后是否会移动到中心位置
                mMap.getUiSettings().setAllGesturesEnabled(true);
            }

        }
        // The route needs no permission. It is drawn afresh on each call, since every resume asks
        // for the map again.
        mMap.clear();
        pointList.clear();
        try {
            // A JSONException from parsing or from a missing latitude or longitude member stops
            // the loop, leaving the points already drawn on the map; a value that is not a number
            // makes Double.valueOf throw NumberFormatException, which is not caught here.
            jsonArray = new JSONArray(location);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                longitude = Double.valueOf(jsonObject.getString("longitude"));
                // The first point gets the green marker and the last one the red marker; with
                // three points, i = 0 is green, i = 1 unmarked and i = 2 red. A one-point route
                // only meets the first branch and shows the green marker alone. drawTrack runs for
                // every point, marked or not.
                latitude = Double.valueOf(jsonObject.getString("latitude"));
                //设置起点位置图标
                if (i == 0) {
                    LatLng startLat = new LatLng(latitude, longitude);
                    mMap.addMarker(new MarkerOptions()
                            .position(startLat)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_green)));
                } else if (i == jsonArray.length() - 1) {
                    LatLng endLat = new LatLng(latitude, longitude);
                    mMap.addMarker(new MarkerOptions()
                            .position(endLat)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red)));
                }
                //画线
                drawTrack();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the current point to pointList and adds a new red geodesic polyline, 15 pixels wide,
     * whose points are then set to the whole list so far; the single point put in the options is
     * replaced by setPoints. A route of n points leaves n polylines, each a prefix of the route,
     * and the last one spans it all.
     */
    private void drawTrack() {
        lalng = new LatLng(latitude, longitude);

        rectOptions = new PolylineOptions();

        rectOptions.add(lalng);

        polyline = mMap.addPolyline(rectOptions);
        polyline.setWidth(15);
        polyline.setColor(Color.RED);  //折线颜色
        polyline.setGeodesic(true);   // 测地线
        pointList.add(lalng);
        polyline.setPoints(pointList);
    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Only the code-1 request from onMapReady is handled; an empty grantResults, as for an
        // interrupted request, leaves the map as it is.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mMap != null) {
                        checkPermission();
                        mMap.setMyLocationEnabled(true);//设置后开启定位
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);//单击定位后是否会移动到中心位置
                        mMap.getUiSettings().setAllGesturesEnabled(true);
                        // onMapReady has drawn the route and markers already.
                    }
                } else {
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
