/*
 * Opens the cyclocomputer screen from its settings row with a simulated connected Vehicle, then
 * follows the exchange of level commands with the vehicle.
 */
package com.solrelin.cxinwalk.ui;

import android.content.Intent;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CyclocomputerActivityTest {

    @Test
    public void levelFromSettingsRow() {
        Vehicle vehicle = Vehicle.connected();
        NewMainActivity.vehicle_type = "cxw02";
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_cyclo).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        CyclocomputerActivity activity = Robolectric.buildActivity(CyclocomputerActivity.class, intent).setup().get();
        // Opening the screen first queries the current level.
        assertEquals("+TIM=L?", vehicle.written());

        activity.cycloHighBtn.performClick();
        // Choosing the high level writes the set command, and 300 ms later the query is sent
        // again. Only the vehicle's reply marks the high button selected, clears the low one and
        // shows the q_3 image.
        assertEquals("+TIM=L7", vehicle.written());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("+TIM=L?", vehicle.written());
        vehicle.reply("+TIM=L7");
        assertTrue(activity.cycloHighBtn.isSelected());
        assertFalse(activity.cycloLowBtn.isSelected());
        assertEquals(R.drawable.q_3, shadowOf(activity.ivShow.getDrawable()).getCreatedFromResId());
    }
}
