/*
 * Checks that the device info screen writes a request to the vehicle during setup and fills its
 * firmware and software fields from either of two reply frame types. The later frame replaces the
 * values from the earlier one. Pausing the screen writes a different command.
 */
package com.solrelin.cxinwalk.ui;

import android.widget.TextView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogInfoActivityTest {

    @Test
    public void versionsFromBothFrames() {
        Vehicle vehicle = Vehicle.connected();
        ActivityController<LogInfoActivity> controller = Robolectric.buildActivity(LogInfoActivity.class).setup();
        LogInfoActivity activity = controller.get();
        // Setup alone, with no reply yet, must already have written this request.
        assertEquals("AA9F0109BB", vehicle.writtenHex());
        TextView firmware = activity.findViewById(R.id.set_detai_firmware);
        TextView software = activity.findViewById(R.id.set_detai_software);

        vehicle.replyHex("AAF90C1700BB");
        assertEquals("1.2", firmware.getText().toString());
        assertEquals("2.3", software.getText().toString());
        vehicle.replyHex("AAA30000151E000000BB");
        assertEquals("3.0", firmware.getText().toString());
        assertEquals("2.1", software.getText().toString());

        controller.pause();
        // The command written on pause differs from the one written at start.
        assertEquals("AA9F000ABB", vehicle.writtenHex());
    }
}
