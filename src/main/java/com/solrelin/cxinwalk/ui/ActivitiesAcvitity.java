/*
 * Lists recorded activities. On every resume it rebuilds the list from the local GPSInfoService
 * rows, parsing each row's location text as a JSON array of points. Pull-to-refresh and load-more
 * ask a server for further pages through a Volley POST and append them to the same list. mList is
 * shared by both paths and backs MyListViewAdapters, while limit counts the server rows appended
 * so far and is sent with size as the page request. A map-ready callback turns on the my-location
 * layer once fine location permission is held.
 */
package com.solrelin.cxinwalk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.database.GPSInfoService;
import com.solrelin.cxinwalk.util.ActivitiesInfo;
import com.solrelin.cxinwalk.util.Class_method;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.MyListViewAdapters;
import com.solrelin.cxinwalk.util.StickyListHeadersListView;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesAcvitity extends Activity implements View.OnClickListener, OnMapReadyCallback,StickyListHeadersListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final String TAG = "ActivitiesAcvitity";
    private Cursor mCursor;
    /**
     * Rows shown in the list: local rows first, then server pages in the order they arrive.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    private TextView mText_title;
    private ImageView mImage_back;
    private NetworkInfo networkInfo;
    private ConnectivityManager cm;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    Intent intent;
    private MyListViewAdapters myAdapter;
    private StickyListHeadersListView mListview;
    private GoogleMap mMap;
    /**
     * limit is the server offset, grown by the server rows received; size is the page length
     * sent.
     */
    private int limit = 0;
    private int size = 10;
    String url = Constants.ACTIVITY_URL;
    Map<String, String> map;
    private ActivitiesInfo.ActivitiesBean.LocationBean locationBean;
    private GPSInfoService gpsinfoService;
    private boolean isLogin;
    /**
     * Replaced with a fresh list for each activity, so every bean keeps its own points.
     */
    private List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList;
    /**
     * Used only to delay the refresh and load-more work. Posts run on the thread that created the
     * activity, and handleMessage adds nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_acvitity);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
    }

    private void initView() {
        // Created here in onCreate, which runs before onResume calls showView, which depends on
        // this service.
        gpsinfoService = new GPSInfoService(ActivitiesAcvitity.this);
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mListview = (StickyListHeadersListView) findViewById(R.id.listView);
        preferences = MyApplication.preferences;
        preferencesEditor = preferences.edit();
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mList = new ArrayList<>();
        locationBeanList = new ArrayList<>();
        int address_id[] = { R.id.top_action_title };
        Class_method.set_ui_fonts(address_id, ActivitiesAcvitity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen rebuilds the list from the database, which drops any server
        // rows appended earlier.
        showView();
    }

    private void initEvent() {
        mText_title.setText(R.string.activities);
        mImage_back.setOnClickListener(this);
        // Both pull-to-refresh and load-more are enabled, and this activity receives their
        // onRefresh and onLoadMore calls.
        mListview.setMyScrollListener(this);//滑动监听
        mListview.setPullRefreshEnable(true);
        mListview.setPullLoadEnable(true);
        mListview.setXListViewListener(this);
    }

    /**
     * 循环展示表中数据
     */
    private void showView() {
        // The list starts again from the local rows, so the server pages start again too.
        limit = 0;
        // Before the first showView, myAdapter is null and mList is empty, so only later calls
        // need clearing.
        if(myAdapter !=null){
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }

        mCursor = gpsinfoService.select();//查询数据
        Log.d(TAG, "mCursor--" + mCursor);
        if (mCursor!=null);{
            // Each moveToNext from the cursor's starting position visits one row, and every column
            // is looked up by name.
            while(mCursor.moveToNext()){
                ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();
                activities.setTimeInterval(mCursor.getString(mCursor.getColumnIndex("timeInterval")));
                activities.setDistance(mCursor.getString(mCursor.getColumnIndex("distance")));
                activities.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                activities.setTopSpeed(mCursor.getString(mCursor.getColumnIndex("topspeed")));
                activities.setAvgSpeed(mCursor.getString(mCursor.getColumnIndex("avgspeed")));
                    Log.d(TAG, "showView_distance--" + mCursor.getString(mCursor.getColumnIndex("distance")));
                try {
                    // With a null location column the activity gets no points, but it is still
                    // added to the list below.
                    if (mCursor.getString(mCursor.getColumnIndex("location"))!=null) {
                        /*处理String类型的location数据 */
                        String location1 = mCursor.getString(mCursor.getColumnIndex("location"));
                        Log.d(TAG, "ActivitiesAcvitity_location1--" + location1);
                        JSONObject jsonObject = null;
                        Log.d(TAG, "ActivitiesAcvitity_location1--" + location1);
                        // Each element must be an object with longitude, latitude and altitude
                        // strings. Bad text or a missing key throws JSONException.
                        JSONArray location = new JSONArray(location1);
                        locationBeanList = new ArrayList<>();
                        for (int j = 0; j < location.length(); j++) {
                            jsonObject = location.getJSONObject(j);
                            String longitude = jsonObject.getString("longitude");
                            String latitude = jsonObject.getString("latitude");
                            String altitude = jsonObject.getString("altitude");
                            locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                            locationBean.setAltitude(altitude);
                            locationBean.setLatitude(latitude);
                            locationBean.setLongitude(longitude);
                            locationBeanList.add(locationBean);
                        }
                        activities.setLocation(locationBeanList);
                    }
                        Log.d(TAG, "activities--" + activities);
                        Log.d(TAG, "mList--" + mList);
                } catch (JSONException e) {
                    // A parse failure drops only this row's points, because setLocation is
                    // skipped. The row itself is still added with the fields already set.
                    e.printStackTrace();
                }
                mList.add(activities);
                Log.d(TAG, "activities--" + activities);
                Log.d(TAG, "mList--" + mList);
            }
            // The adapter is created only when at least one row was read. With no rows, an adapter
            // left from an earlier call stays in place, already emptied and notified at the top.
            if(mList!=null&&!mList.equals("null")&&!mList.isEmpty()){
                myAdapter = new MyListViewAdapters(ActivitiesAcvitity.this,mList);
                mListview.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
                case R.id.top_action_back:
                    finish();
                    break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Builds the parameters now, so getParams returns the limit and size as they stood at call
     * time. Example: with limit 0 and size 10 the first request sends limit=0 and size=10. If 10
     * activities come back, limit becomes 10 and the next load-more asks from 10.
     */
    private void post() {
        map = new HashMap<String, String>();
        map.put("limit", String.valueOf(limit));     //传limit字段
        map.put("size", String.valueOf(size));  //传size字段
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // Status "0" means the activities array is present. Any other status shows the
                    // server's error text as a toast and leaves the list unchanged.
                    if (status.equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("activities");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();
                            activities.setDistance(jsonObject.getString("distance"));
                            activities.setTimeInterval(jsonObject.getString("timeInterval"));
                            activities.setTime(jsonObject.getString("time"));
                            // Unlike local rows, server rows set no average speed. Their points
                            // also carry a timeInterval each.
                            activities.setTopSpeed(jsonObject.getString("topSpeed"));
                            JSONArray location = jsonObject.getJSONArray("location");
                            locationBeanList = new ArrayList<>();
                            for (int j = 0; j < location.length(); j++) {
                                JSONObject jsonObject1 = location.getJSONObject(j);
                                String timeInterval = jsonObject1.getString("timeInterval");
                                String longitude = jsonObject1.getString("longitude");
                                String latitude = jsonObject1.getString("latitude");
                                String altitude = jsonObject1.getString("altitude");
                                locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                                locationBean.setAltitude(altitude);
                                locationBean.setLatitude(latitude);
                                locationBean.setTimeInterval(timeInterval);
                                locationBean.setLongitude(longitude);
                                locationBeanList.add(locationBean);
                            }
                            activities.setLocation(locationBeanList);
                            mList.add(activities);
                        }
                        // limit grows by the number of activities in this response: for example 0
                        // to 10 after a full first page, then 10 to 13 after a page of three.
                        limit += jsonArray.length();
                        // A new adapter over the whole mList is set, so the list shows the local
                        // rows followed by every server page loaded so far.
                        myAdapter = new MyListViewAdapters(ActivitiesAcvitity.this, mList);
                        myAdapter.notifyDataSetChanged();
                        mListview.setAdapter(myAdapter);
                    } else {
                        Toast.makeText(ActivitiesAcvitity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Request errors are only logged, and limit and the list stay as they were.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Volley delivers the response callbacks on the main thread, so the list can be updated
        // directly inside them.
        VolleySingleton.getVolleySingleton(ActivitiesAcvitity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //先判断是否有权限。
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                //这个是android6.0以后做权限管理
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
        } else {
            //有定位权限时开启我的位置显示
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                // setMyLocationEnabled needs location permission, which the outer check has
                // confirmed.
                mMap.setMyLocationEnabled(true);
                UiSettings uiSettings = mMap.getUiSettings();
                uiSettings.setMyLocationButtonEnabled(true);
                uiSettings.setAllGesturesEnabled(true);
            }
        }
    }

    public void checkPermission() {
        // 判断有没有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        }
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case (MotionEvent.ACTION_MOVE):
                //滑动事件
                break;
        }
        // Every event, including moves, goes on to the default handling.
        return super.onTouchEvent(event);
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started, and sets the
     * refresh time label.
     */
    private void onLoad(){
        mListview.stopRefresh();
        mListview.stopLoadMore();
        mListview.setRefreshTime("Just Now");
    }


    @Override
    public void onRefresh() {
        // After two seconds reloads the local rows and asks for the first server page again.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                showView();
                // showView resets limit to 0 first, so post asks for the first server page again.
                // post is asynchronous, so onLoad hides the indicator before the reply arrives.
                post();
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page from the current limit without reloading the local rows. As with
        // refresh, the indicator stops before the reply comes.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                post();
                onLoad();

            }

        }, 2000);
    }
}
