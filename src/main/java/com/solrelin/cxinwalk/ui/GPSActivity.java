/*
 * Records a ride from GPS fixes. The start button toggles between startRide, which resets the
 * counters and subscribes this activity to location updates, and stopRide, which unsubscribes,
 * writes the ride as one row and opens the summary screen. Between the two, onLocationChanged adds
 * up distance, keeps the highest speed, appends to a JSON route and also saves each fix through
 * DatabaseHelper. The riding flag and the counters are shared by these methods and by showState,
 * which redraws the button label and the distance and speed line after each change.
 */
package com.solrelin.cxinwalk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.database.GPSInfo;
import com.solrelin.cxinwalk.database.GPSInfoService;
import com.solrelin.cxinwalk.service.DatabaseHelper;
import com.solrelin.cxinwalk.service.LocationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a ride from GPS fixes; on stop the ride is stored and its summary shown.
 */
public class GPSActivity extends Activity implements View.OnClickListener, LocationListener {
    private LocationManager locationManager;
    private DatabaseHelper databaseHelper;
    private Button mButton_start;
    private TextView mText_state;
    /**
     * True only between a successful startRide and the next stopRide; onClick uses it to decide
     * which of the two the button runs.
     */
    private boolean riding;
    /**
     * startTime is wall-clock time, used for the stored start stamp; startClock is
     * elapsedRealtime, so the measured duration does not jump if the wall clock is changed
     * mid-ride.
     */
    private long startTime, startClock;
    /**
     * Null until the first fix of a ride, so that first fix adds no distance.
     */
    private Location lastLocation;
    /* distance in m, topSpeed in km/h */
    private double distance, topSpeed;
    /**
     * Holds {longitude, latitude, altitude} objects and is created in startRide, so stopRide and
     * onLocationChanged depend on startRide having run first.
     */
    private JSONArray route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        ((TextView) findViewById(R.id.top_bar_title)).setText(R.string.rides_gps_title);
        findViewById(R.id.top_bar_switch).setVisibility(View.GONE);
        findViewById(R.id.top_bar_setting).setOnClickListener(this);
        findViewById(R.id.gps_rides).setOnClickListener(this);
        mButton_start = (Button) findViewById(R.id.gps_start);
        mButton_start.setOnClickListener(this);
        mText_state = (TextView) findViewById(R.id.gps_state);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        databaseHelper = new DatabaseHelper(this, DatabaseHelper.DB_NAME);
        // Draws the start label and zero counters before any ride.
        showState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_setting:
                finish();
                break;
            case R.id.gps_rides:
                startActivity(new Intent(this, ActivitiesAcvitity.class));
                break;
            case R.id.gps_start:
                if (riding) {
                    stopRide();
                } else {
                    startRide();
                }
                break;
        }
    }

    private void startRide() {
        // Without fine location permission no ride starts here; onRequestPermissionsResult calls
        // startRide again once the permission is granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        riding = true;
        startTime = System.currentTimeMillis();
        startClock = SystemClock.elapsedRealtime();
        // Each ride starts from zero; clearing lastLocation stops the last fix of the previous
        // ride from adding a jump to the new distance.
        lastLocation = null;
        distance = 0;
        topSpeed = 0;
        route = new JSONArray();
        // Asks the GPS provider for fixes about every 1000 ms with no minimum distance, delivered
        // to onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        showState();
    }

    /**
     * Stores the ride as one gpsinfo row (start in s, duration in s, km, km/h) and opens its summary.
     */
    private void stopRide() {
        locationManager.removeUpdates(this);
        riding = false;
        // Duration in whole seconds, truncated, taken from the monotonic clock.
        int time = (int) ((SystemClock.elapsedRealtime() - startClock) / 1000);
        String km = String.valueOf(distance / 1000);
        String top = String.valueOf(topSpeed);
        // Average in km/h from metres and seconds: 3000 m in 600 s gives 3.0 * 3600 / 600 = 18.0;
        // a ride under one second stores 0.0 instead of dividing by zero.
        String avg = String.valueOf(time > 0 ? distance / 1000 * 3600 / time : 0.0);
        String location = route.toString();
        // All values are stored as strings, with the start time in seconds.
        new GPSInfoService(this).insert(new GPSInfo(location, String.valueOf(startTime / 1000), km, String.valueOf(time), top, avg));
        Intent intent = new Intent(this, TrackHistoryActivity.class);
        intent.putExtra("location", location);
        // The extras repeat the stored values, so the summary screen gets them without reading the
        // row back.
        intent.putExtra("timeInterval", startTime / 1000);
        intent.putExtra("time", time);
        intent.putExtra("distance", km);
        intent.putExtra("topSpeed", top);
        intent.putExtra("avg_speed", avg);
        startActivity(intent);
        showState();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (lastLocation != null) {
            // distanceTo returns metres between consecutive fixes, so the total is the sum of
            // straight segments.
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        // getSpeed is in m/s and times 3.6 gives km/h, e.g. 5 m/s becomes 18.0; a fix that reports
        // 0 leaves the maximum unchanged.
        topSpeed = Math.max(topSpeed, location.getSpeed() * 3.6);
        try {
            route.put(new JSONObject().put("longitude", location.getLongitude())
                    .put("latitude", location.getLatitude()).put("altitude", location.getAltitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocationItem item = new LocationItem();
        item.setLatitude(location.getLatitude());
        item.setLongitude(location.getLongitude());
        // Each fix is also saved on its own as a latitude and longitude item, apart from the ride
        // row written at stop.
        databaseHelper.insertLocation(item);
        showState();
    }

    private void showState() {
        mButton_start.setText(riding ? R.string.rides_stop : R.string.rides_start);
        // The state string receives distance in km and top speed in km/h as format arguments.
        mText_state.setText(getString(R.string.rides_state, distance / 1000, topSpeed));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in startRide; a denial or an empty result leaves the
        // ride stopped.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRide();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed mid-ride, updates stop here and the ride is not stored.
        locationManager.removeUpdates(this);
        databaseHelper.close();
    }
}
