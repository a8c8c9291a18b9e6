/*
 * Runs the main activity with location permission granted and the first-launch guide turned off.
 * It checks that the Google map container is shown and the other map is hidden, and that a speed
 * frame reaches the dashboard. It also checks that a GPS fix plus a chosen destination draws a
 * route on the map, and that the orientation button starts LandMainActivity. Native graphics mode
 * lets the route check work on rendered pixels.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void englishMainScreenIsTheGoogleDashboard() {
        NewMainActivity.is_km_per = true;
        // Marking first launch as done keeps the guide activity from being started in front of the
        // main screen.
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        // Granted before the activity is built, so the permission is already in place during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.relate_gao_de).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relate_google_map).getVisibility());

        Vehicle vehicle = Vehicle.connected();
        vehicle.replyHex("AAA10032012C000000BB");
        assertEquals("30", ((TextView) activity.findViewById(R.id.main_speed)).getText().toString());

        //选定目的地后路线画在Google地图上
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5007);
        location.setLongitude(-0.1246);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow location manager delivers this fix, giving the map a current position to
        // route from.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
        // The destination sits in a static field, and the pause and resume that follow give the
        // screen a fresh resume after it is set.
        GaoDeMainFragment.mEndPoint = new LatLonPoint(51.5055, -0.0754);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        Backend.click(activity.findViewById(R.id.main_arrow_down_btn));
        View map = ((ViewGroup) activity.findViewById(R.id.relate_google_map)).getChildAt(0);
        // GaoDeMainFragmentTest.routePixels must return more than 100 for the map's first child
        // after the arrow button is tapped.
        assertTrue(GaoDeMainFragmentTest.routePixels(map) > 100);

        Backend.click(activity.findViewById(R.id.land_portait_btn));
        assertEquals(LandMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
