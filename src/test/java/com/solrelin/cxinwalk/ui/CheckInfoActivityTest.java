/*
 * Runs the device check screen against a simulated connected Vehicle and checks which result icons
 * end as pass or fail. NewMainActivity.vehicle_type is set before the screen is built. The type
 * decides which result views are checked: checkResult1 to 5 for cxw02, and the other_check_result
 * views for cxw07.
 */
package com.solrelin.cxinwalk.ui;

import android.widget.ImageView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInfoActivityTest {

    /**
     * Compares the resource id each view's drawable was created from with the expected drawable.
     */
    private static void assertResult(int drawable, ImageView... items) {
        for (ImageView item : items) {
            assertEquals(drawable, shadowOf(item.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void itemsWhoseFramesArriveDuringTheRunPass() {
        Vehicle vehicle = Vehicle.connected();
        NewMainActivity.vehicle_type = "cxw02";
        CheckInfoActivity activity = Robolectric.setupActivity(CheckInfoActivity.class);
        // Starting the check writes one frame. The two replies arrive before four seconds of main
        // looper time pass, so only the items they answer pass.
        activity.checkStartBtn.performClick();
        assertEquals("AA9F0109BB", vehicle.writtenHex());
        vehicle.replyHex("AAF1503200BB");
        vehicle.replyHex("AAF90C1700BB");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertEquals("100%", activity.checkPercentText.getText().toString());
        // Once the run reaches 100%, a second frame is written to the vehicle.
        assertEquals("AA9F000ABB", vehicle.writtenHex());
        assertResult(R.drawable.device_check_ok, activity.checkResult1, activity.checkResult2, activity.checkResult5);
        assertResult(R.drawable.device_check_fail, activity.checkResult3, activity.checkResult4);
    }

    @Test
    public void lockVehicleChecksTheLockFrame() {
        Vehicle vehicle = Vehicle.connected();
        NewMainActivity.vehicle_type = "cxw07";
        CheckInfoActivity activity = Robolectric.setupActivity(CheckInfoActivity.class);
        activity.checkStartBtn.performClick();
        // A single lock frame is replied, so its item passes while an item that got no reply
        // fails.
        vehicle.replyHex("AAA4000000000001" + "00BB");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertResult(R.drawable.device_check_ok, activity.other_check_result4);
        assertResult(R.drawable.device_check_fail, activity.other_check_result1);
    }
}
