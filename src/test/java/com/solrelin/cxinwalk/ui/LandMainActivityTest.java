/*
 * Drives the landscape dashboard activity under Robolectric against a simulated connected vehicle.
 * It checks that the dashboard, map and settings panels swap visibility on button presses, and
 * that setting rows, a choice dialog and a seek bar write the expected frames or text commands.
 * Each test feeds replies through the vehicle object and compares the activity's latest write
 * against an expected value.
 */
package com.solrelin.cxinwalk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LandMainActivityTest {
    private Vehicle vehicle;
    private LandMainActivity activity;

    @Before
    public void setUp() {
        vehicle = Vehicle.connected();
        // Both static fields on NewMainActivity are set before the activity is built, so its
        // creation already sees the vehicle type and the kilometre unit.
        NewMainActivity.vehicle_type = "cxw02";
        NewMainActivity.is_km_per = true;
        activity = Robolectric.setupActivity(LandMainActivity.class);
        // Runs main-looper work queued within the first 600 ms after launch, so delayed startup
        // tasks finish before a test sends or checks anything.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        // Taps go through Backend.click rather than a plain performClick.
        Backend.click(activity.findViewById(id));
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void buttonsSwitchPanelsAndDashboardShowsTheVehicle() {
        assertTrue(shown(R.id.liner_dash) && !shown(R.id.liner_map) && !shown(R.id.liner_setting));
        // One speed frame must update both the dashboard figure and the map overlay; the overlay
        // adds a unit suffix because is_km_per is true.
        vehicle.replyHex("AAA10032012C000000BB");
        assertEquals("30", ((TextView) activity.findViewById(R.id.land_speed)).getText().toString());
        assertEquals("30 Km/h", ((TextView) activity.findViewById(R.id.land_map_speed)).getText().toString());
        click(R.id.main_standby_btn);
        assertEquals("AA0F010BBB", vehicle.writtenHex());

        click(R.id.land_map_btn);
        assertTrue(shown(R.id.liner_map) && !shown(R.id.liner_dash));
        click(R.id.land_map_setting_btn);
        assertTrue(shown(R.id.liner_setting) && !shown(R.id.liner_map));
        click(R.id.land_back_btn);
        assertTrue(shown(R.id.liner_dash) && !shown(R.id.liner_setting));
        click(R.id.land_setting_btn);
        assertTrue(shown(R.id.liner_setting));
        click(R.id.land_map_btn);
        click(R.id.land_map_dash_btn);
        assertTrue(shown(R.id.liner_dash) && !shown(R.id.liner_map));
        click(R.id.land_back_btn);
        // Back from the dashboard panel closes the activity, while back from settings earlier only
        // returned to the dashboard.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingRowsWriteTheSettingCommands() {
        click(R.id.land_setting_btn);
        click(R.id.setting_headlight_btn);
        assertEquals("HLGT=1", vehicle.written());
        // The selected state is asserted only after the vehicle echoes the command back.
        vehicle.reply("HLGT=1");
        assertTrue(activity.setting_headlight_btn.isSelected());

        // This reply is fed in before the timer row is opened; the choice at item index 3 then
        // leads to the frame checked below.
        vehicle.replyHex("AAFA3C0100BB");
        click(R.id.tbrow_timer);
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(timer).clickOnItem(3);
        timer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any write posted by the positive button has run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals("AABF5A05BB", vehicle.writtenHex());

        SeekBar max = activity.findViewById(R.id.seekBar_max);
        max.setProgress(4);
        // Setting progress from code does not fire the stop-tracking callback, so the test calls
        // it directly; it opens a confirm dialog whose ok button sends the frame.
        activity.onStopTrackingTouch(max);
        ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_ok_fix).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("AA6F0A08BB", vehicle.writtenHex());
    }
}
