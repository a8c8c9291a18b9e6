/*
 * Records rides on GPSActivity by feeding simulated locations and advancing the main looper. It
 * then follows one ride through the summary screen TrackHistoryActivity, the list
 * ActivitiesAcvitity and the detail screen ActivitiesToHistory. Native graphics mode lets the map
 * views be rendered into bitmaps, so mapShows and routeDrawnOnce can look for the red route and
 * the marker colours. Stored rows are read back through GPSInfoService and DatabaseHelper to check
 * what a ride saves and what deleting removes.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.database.GPSInfoService;
import com.solrelin.cxinwalk.service.DatabaseHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPSActivityTest {

    /** Rides on through the given {latitude, longitude} fixes at 5 m/s, one every 5 minutes, stops; returns the summary's intent. */
    static Intent ride(GPSActivity gps, double[]... fixes) {
        LocationManager manager = gps.getSystemService(LocationManager.class);
        for (double[] p : fixes) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(p[0]);
            fix.setLongitude(p[1]);
            // A speed of 5 m/s is 18.0 km/h, the top speed the summary and list are expected to
            // show.
            fix.setSpeed(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            // Five minutes of looper time pass after every location. So three locations make a
            // 15-minute ride, and two make 600 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        }
        // Clicking start again stops recording, and the summary is the next activity started.
        gps.findViewById(R.id.gps_start).performClick();
        return shadowOf(gps).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rows() {
        // Counts every stored ride row and closes the cursor before returning.
        Cursor cursor = new GPSInfoService(org.robolectric.RuntimeEnvironment.getApplication()).select();
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** Whether the map shows the colour at the middle of the given drawable (a marker), or pure red (the route). */
    static boolean mapShows(Activity activity, int drawable) {
        // A marker's colour is read from pixel (12, 12) of its decoded drawable, while drawable 0
        // stands for pure red.
        int colour = drawable == 0 ? Color.RED : BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(12, 12);
        View map = activity.findViewById(R.id.map);
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole map is drawn into a bitmap and scanned column by column until one pixel
        // matches that colour exactly.
        map.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recordedRideShowsInSummaryListAndDetail() throws Exception {
        GPSActivity gps = Robolectric.setupActivity(GPSActivity.class);
        // The first start click asks for fine location. The grant is then reported by calling
        // onRequestPermissionsResult with request code 1 directly.
        gps.findViewById(R.id.gps_start).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(gps).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(gps).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A first two-point ride is recorded before the three-point ride that the rest of the test
        // follows.
        ride(gps, new double[]{52.50, 13.40}, new double[]{52.51, 13.40});
        gps.findViewById(R.id.gps_start).performClick();
        Intent summary = ride(gps, new double[]{52.52, 13.40}, new double[]{52.53, 13.40}, new double[]{52.53, 13.42});

        // summary: figures, route, start and end marker
        TrackHistoryActivity track = Robolectric.buildActivity(TrackHistoryActivity.class, summary).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Going from 52.52 to 52.53 north is about 1.11 km, and 13.40 to 13.42 east at that
        // latitude is about 1.36 km. Together that is about 2.47 km, shown as 2.5 km, and over 15
        // minutes it averages about 9.9 km/h.
        assertEquals("2.5 km", text(track, R.id.track_history_distance));
        assertEquals("0:15:00", text(track, R.id.track_history_spent_time));
        assertEquals("18.0 km/h", text(track, R.id.track_top_speed));
        assertEquals("9.9 km/h", text(track, R.id.track_avg_speed));
        assertTrue(mapShows(track, 0) && mapShows(track, R.drawable.location_green) && mapShows(track, R.drawable.location_red));
        // Five history points are stored for today: two from the first ride and three from the
        // second.
        assertEquals(5, new DatabaseHelper(gps, DatabaseHelper.DB_NAME).queryLocationHistoryForDate(new Date()).size());

        // the list: both rides, top speed in km/h
        gps.findViewById(R.id.gps_rides).performClick();
        ActivitiesAcvitity list = Robolectric.buildActivity(ActivitiesAcvitity.class, shadowOf(gps).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        // Two adapter entries are not rides, which leaves the two recorded rides.
        assertEquals(2, listView.getAdapter().getCount() - 2);
        // Child 2 is the second ride row, which is the three-point ride.
        View row = listView.getChildAt(2);
        assertEquals("2.5 km", ((TextView) row.findViewById(R.id.listview_item_distance)).getText().toString());
        assertEquals("18.0 km/h (top speed)", ((TextView) row.findViewById(R.id.listview_item_speed)).getText().toString());

        // the detail gets this ride's own points only
        row.findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The detail intent carries only this ride's three points, not all five stored today.
        assertEquals(3, new JSONArray(open.getStringExtra("JsonArray")).length());
        ActivitiesToHistory detail = Robolectric.buildActivity(ActivitiesToHistory.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.5 km", text(detail, R.id.activities_distance));
        assertEquals("18.0 km/h", text(detail, R.id.activity_top_speed));
        assertTrue(mapShows(detail, 0) && mapShows(detail, R.drawable.location_green) && mapShows(detail, R.drawable.location_red));

        // Deleting takes the activities_do_view click, the delete entry and the dialog's OK. One
        // ride row remains, and the list screen is started again.
        detail.findViewById(R.id.activities_do_view).performClick();
        detail.findViewById(R.id.activities_to_history_delete).performClick();
        detail.findViewById(R.id.dialog_ok).performClick();
        assertEquals(1, rows());
        assertEquals(ActivitiesAcvitity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rideStoredInTheFormatsTheListReadsAndDeletedFromItsSummary() throws Exception {
        GPSActivity gps = Robolectric.setupActivity(GPSActivity.class);
        // Granting the permission before the click lets recording start without a permission
        // request.
        shadowOf(gps).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.findViewById(R.id.gps_start).performClick();
        Intent summary = ride(gps, new double[]{52.52, 13.40}, new double[]{52.53, 13.40});

        Cursor cursor = new GPSInfoService(gps).select();
        cursor.moveToFirst();
        // The start time is stored as Unix seconds in a string and may differ from now by up to 5
        // seconds.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(cursor.getString(cursor.getColumnIndex("timeInterval"))), 5);
        // Two locations, with five minutes after each, give 600 seconds.
        assertEquals(600, Integer.parseInt(cursor.getString(cursor.getColumnIndex("time"))));
        JSONArray route = new JSONArray(cursor.getString(cursor.getColumnIndex("location")));
        // Points are stored as JSON objects with string values, and the altitude is stored as 0.
        assertEquals("52.53", route.getJSONObject(1).getString("latitude"));
        assertEquals("0", route.getJSONObject(1).getString("altitude"));
        cursor.close();

        TrackHistoryActivity track = Robolectric.buildActivity(TrackHistoryActivity.class, summary).setup().get();
        // On the summary, activity_do_view, delete_delete and the dialog's OK remove the only row
        // and finish the screen.
        track.findViewById(R.id.activity_do_view).performClick();
        track.findViewById(R.id.delete_delete).performClick();
        track.findViewById(R.id.dialog_ok).performClick();
        assertEquals(0, rows());
        assertTrue(track.isFinishing());
    }

    /** Shows the route without the location permission, then once more after it is granted and the screen resumes. */
    static Activity routeDrawnOnce(Class<? extends Activity> screen, Intent intent) {
        // Denying on the application sets the state before the screen is built, so the first draw
        // happens without the permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The route and both markers must be drawn even without the permission.
        assertTrue(mapShows(activity, 0) && mapShows(activity, R.drawable.location_green) && mapShows(activity, R.drawable.location_red));
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is reported directly with request code 1, and then a pause and resume makes
        // the screen draw again.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // the map's middle lies on the line from the end straight back to the start, which a repeated route would draw
        View map = activity.findViewById(R.id.map);
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        assertFalse(bitmap.getPixel(map.getWidth() / 2, map.getHeight() / 2) == Color.RED);
        // The screen is returned so the caller can check its text fields.
        return activity;
    }

    @Test
    public void summaryAndDetailDrawTheRouteWithoutPermissionAndOnceAfterResuming() {
        String route = "[{\"longitude\":13.40,\"latitude\":52.52},{\"longitude\":13.40,\"latitude\":52.53},{\"longitude\":13.42,\"latitude\":52.53}]";
        // Start time in Unix seconds, read in the default time zone; the asserts below show how
        // the summary formats it.
        long start = new GregorianCalendar(2017, Calendar.JULY, 10, 8, 5).getTimeInMillis() / 1000;
        // The summary takes location, a long start and an int time, while the detail below takes
        // JsonArray and string values.
        Activity track = routeDrawnOnce(TrackHistoryActivity.class, new Intent().putExtra("location", route).putExtra("timeInterval", start).putExtra("time", 600));
        assertEquals("Mon", text(track, R.id.track_history_date));
        assertEquals("Jul 10, 2017 - 08:05", text(track, R.id.track_history_detail_date));
        routeDrawnOnce(ActivitiesToHistory.class, new Intent().putExtra("JsonArray", route).putExtra("timeInterval", String.valueOf(start)).putExtra("time", "600"));
    }
}
