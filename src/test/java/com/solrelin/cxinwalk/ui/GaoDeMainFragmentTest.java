/*
 * Drives the main screen, NewMainActivity with GaoDeMainFragment, in the zh locale, with
 * PlacesGeocoder installed as a shadow so place searches only find what PlacesGeocoder.add put in.
 * Dashboard tests feed frames from a simulated Vehicle and read the views those frames update.
 * Control tests check the command written for each click. Map tests move the device with simulated
 * locations, pick a destination by search or by voice, and inspect the route, the arrival text and
 * the arrival dialog. setUp resets the shared static state before every test.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;
import com.solrelin.cxinwalk.bluetooth.DiscoverActivity;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class, qualifiers = "zh")
public class GaoDeMainFragmentTest {
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity activity;
    private Vehicle vehicle;

    @Before
    public void setUp() {
        // Static fields are reset so each test starts in kilometres, with no vehicle type, no
        // destination and no added places.
        NewMainActivity.is_km_per = true;
        NewMainActivity.vehicle_type = "";
        GaoDeMainFragment.mEndPoint = null;
        PlacesGeocoder.places.clear();
        // This is stored, and fine location granted on the application, before the activity is
        // built.
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the resource id the view's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** pixels of the map drawn in the ride route's colour */
    static int routePixels(View map) {
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        int route = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only pixels exactly equal to 0xFF1976D2 are counted.
                route += bitmap.getPixel(x, y) == 0xFF1976D2 ? 1 : 0;
            }
        }
        return route;
    }

    private void click(int id) {
        Backend.click(activity.findViewById(id));
    }

    private void gps(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the location to the screen's listeners before the caller
        // checks anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsEachFrameFamily() {
        vehicle = Vehicle.connected();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relate_connected_layout).getVisibility());
        // After 1.5 seconds connected, the screen writes the mode query.
        idle(1500);
        assertEquals("+MODE=?", vehicle.written());

        // Each replied frame is applied at once; this one sets the speed, the remaining range and
        // the battery60_icon.
        vehicle.replyHex("AAA10032012C000000BB");
        assertEquals("30", text(R.id.main_speed));
        assertEquals("10.0 Km", text(R.id.main_remaining));
        assertEquals(R.drawable.battery60_icon, icon(R.id.main_battery));
        vehicle.replyHex("AAA200007B00271000BB");
        assertEquals("12.3", text(R.id.main_trip));
        assertEquals("1000.0 Km", text(R.id.map_odo));

        // A frame of the other family updates the same speed, odometer and battery views.
        vehicle.replyHex("3A1A20001E00C800640003E80D0A");
        assertEquals("20", text(R.id.main_speed));
        assertEquals("100.0", text(R.id.main_odo));
        assertEquals(R.drawable.battery40_icon, icon(R.id.main_battery));

        vehicle.replyHex("AAF2002A00BB");
        assertEquals("4.2", text(R.id.main_trip));
        vehicle.replyHex("AAF6352C00BB");
        assertEquals("H", text(R.id.main_mode_text));
        vehicle.reply("imoogoo-cxw01");
        // After the cxw01 name reply, the +MODE=2 reply shows N.
        vehicle.reply("+MODE=2");
        assertEquals("N", text(R.id.main_modes_text));

        List<BluetoothGatt> gatts = shadowOf(vehicle.device).getBluetoothGatts();
        // Disconnecting the first GATT resets the speed to 0 and shows the connecting layout.
        // Seven seconds later, a second GATT exists.
        shadowOf(gatts.get(0)).notifyDisconnection(Vehicle.ADDRESS);
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(R.id.main_speed));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relate_connecting_layout).getVisibility());
        //约6.3秒后自动重连
        idle(7000);
        assertEquals(2, gatts.size());
    }

    @Test
    public void fullBatteryAndSpeedOfShortFrames() {
        vehicle = Vehicle.connected();
        // Short frames of each family must still be enough to show a full battery and a speed of
        // 3.
        vehicle.replyHex("AAA1000A0000000000BB");
        vehicle.replyHex("3A1A200064000000000000000D0A");
        assertEquals(R.drawable.battery100_icon, icon(R.id.main_battery));
        vehicle.replyHex("AAA1000A0000000000BB");
        vehicle.replyHex("AAF1642000BB");
        assertEquals(R.drawable.battery100_icon, icon(R.id.main_battery));
        assertEquals("3", text(R.id.main_speed));
    }

    @Test
    public void unitReplyTurnsDashboardToMiles() {
        vehicle = Vehicle.connected();
        // The +UNIT=1 reply switches the static unit flag and the labels to miles.
        vehicle.reply("+UNIT=1");
        assertFalse(NewMainActivity.is_km_per);
        assertEquals("mph", text(R.id.main_speed_per));
        assertEquals("mile", text(R.id.main_odo_per));
        vehicle.replyHex("AAA10032012C000000BB");
        // The frame that showed 30 and 10.0 Km now shows 18 and 6.2 mile. That fits 30 / 1.609
        // being about 18.6 with the fraction dropped, and 10 / 1.609 being about 6.2.
        assertEquals("18", text(R.id.main_speed));
        assertEquals("6.2 mile", text(R.id.main_remaining));
    }

    @Test
    public void controlsWriteTheirCommands() {
        vehicle = Vehicle.connected();
        idle(2000);
        click(R.id.main_standby);
        assertEquals("AA0F010BBB", vehicle.writtenHex());

        // The headlight click writes the set command, and 200 ms later a query. Only the reply
        // marks the button selected.
        click(R.id.main_headlight_btn);
        assertEquals("HLGT=1", vehicle.written());
        idle(200);
        assertEquals("HLGT=?", vehicle.written());
        vehicle.reply("HLGT=1");
        assertTrue(activity.findViewById(R.id.main_headlight_btn).isSelected());

        // Naming the vehicle cxw07 shows the lock row, whose button writes +LOCK=1; the reply sets
        // the lock text.
        vehicle.reply("imoogoo-cxw07");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_lock).getVisibility());
        idle(300);
        click(R.id.main_lock_btn);
        assertEquals("+LOCK=1", vehicle.written());
        vehicle.reply("+LOCK=1");
        assertEquals(activity.getString(R.string.lock_text), text(R.id.lock_text));

        click(R.id.main_mode_btn);
        assertEquals("+MODE=1", vehicle.written());
        idle(300);
        // The mode button writes +MODE=1, while main_mode writes three frames 150 ms apart.
        click(R.id.main_mode);
        assertEquals("AA6F0A08BB", vehicle.writtenHex());
        idle(150);
        assertEquals("AA5F0409BB", vehicle.writtenHex());
        idle(150);
        assertEquals("AA7F0607BB", vehicle.writtenHex());
    }

    @Test
    public void buttonsOpenDiscoveryAndSettings() {
        click(R.id.open_left_btn);
        // Each button is checked by the class name of the next started activity.
        assertEquals(DiscoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.top_bar_setting_main);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchedDestinationGetsRouteAndArrival() {
        // Two places match "tower", and the device starts away from both.
        PlacesGeocoder.add("Tower Bridge", "London", 51.5055, -0.0754);
        PlacesGeocoder.add("Tower of London", "London", 51.5081, -0.0759);
        gps(51.5007, -0.1246);
        click(R.id.search_btn);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The main screen is paused while the search screen runs and resumed after the search
        // finishes.
        controller.pause();
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
        search.searchBtn.setText("tower");
        ShadowLooper.idleMainLooper();
        ListView list = search.listviewResult;
        assertEquals(2, list.getAdapter().getCount());
        // Clearing the text keeps the two results, and no destination is set until a result is
        // clicked.
        search.searchBtn.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(null, GaoDeMainFragment.mEndPoint);
        // Clicking the first result sets the destination and finishes the search screen.
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());

        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Tower Bridge, London", text(R.id.search_btn));
        // After the arrow click, the route is drawn in its colour and the arrival text reads 13
        // min for 3.5 km.
        click(R.id.main_arrow_down_btn);
        View map = activity.findViewById(R.id.gaode_map);
        assertTrue(routePixels(map) > 100);
        assertEquals("13 min(3.5 km)", text(R.id.main_eta_text));

        // Two seconds later, a location close to Tower Bridge opens the arrival dialog, which its
        // OK button closes.
        idle(2000);
        gps(51.5057, -0.0756);
        Dialog arrived = ShadowDialog.getLatestDialog();
        assertTrue(arrived.isShowing());
        arrived.findViewById(R.id.blt_set_ok_fix).performClick();
        assertFalse(arrived.isShowing());
    }

    @Test
    public void voiceNavigateToPlaceStartsNavigation() {
        PlacesGeocoder.add("Tower Bridge", "London", 51.5055, -0.0754);
        gps(51.5007, -0.1246);
        // The speak button first asks for CALL_PHONE. The grant is reported with request code 3,
        // and speech recognition is then started for a result.
        click(R.id.dash_speak_btn);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());

        // The recognised phrase comes back as the activity result, and navigation starts, shown by
        // the finish icon and a non-empty arrival text.
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Navigate to Tower Bridge")));
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, said);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.map_search_finish_icon, icon(R.id.speak_search_btn));
        assertFalse(text(R.id.main_eta_text).isEmpty());

        // Clicking the finish icon ends navigation, restores the speak icon and clears the arrival
        // text.
        click(R.id.speak_search_btn);
        assertEquals(R.drawable.speak_icon, icon(R.id.speak_search_btn));
        assertEquals("", text(R.id.main_eta_text));
    }

    @Test
    public void voiceDestinationWaitsForTheFirstFixAndLocationStopsWithTheView() {
        PlacesGeocoder.add("Tower Bridge", "London", 51.5055, -0.0754);
        // CALL_PHONE is granted up front, so the speak click starts recognition directly, before
        // any location is known.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.dash_speak_btn);
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Navigate to Tower Bridge")));
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, said);
        ShadowLooper.idleMainLooper();
        // Without a location, the spoken destination is not acted on yet. Once a location arrives
        // and the screen resumes, navigation starts.
        assertEquals(R.drawable.speak_icon, icon(R.id.speak_search_btn));
        gps(51.5007, -0.1246);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.map_search_finish_icon, icon(R.id.speak_search_btn));

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Location listeners are registered while the screen runs, and all of them are removed by
        // the time it is destroyed.
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
