/*
 * Tests the scan-and-connect screen and the service's rule that nothing is written before the link
 * is ready. scanAndConnect grants the scan and connect permissions and seeds the LE scanner with
 * one result for the Vehicle's device. DiscoverActivity lists the device, it is picked, and the
 * password dialog is used. An empty password only shows a toast, while a filled one is kept on the
 * service and the connection goes ahead. Once the vehicle accepts, the activity finishes and a hex
 * string reaches the device. nothingIsWrittenBeforeTheLinkIsReady connects but never accepts.
 */
package com.solrelin.cxinwalk.bluetooth;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.widget.EditText;
import android.widget.ListView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Test
    public void scanAndConnect() {
        // Granted before the activity is set up, so the grants are in place for everything it does
        // on creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Vehicle vehicle = new Vehicle();
        shadowOf(vehicle.device).setName("imoogoo-cxw02");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(vehicle.device, null, -50, 0));
        DiscoverActivity activity = Robolectric.setupActivity(DiscoverActivity.class);

        ListView list = activity.findViewById(R.id.discover_list);
        // Each list item is the device name, a newline, then the address.
        assertEquals("imoogoo-cxw02\n" + Vehicle.ADDRESS, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.connect_ok_btn).performClick();
        // With the password field empty, OK only shows a toast and the dialog stays usable for the
        // second tap.
        assertEquals(activity.getString(R.string.blue_pwd_empty_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.connect_pwd_edit)).setText("123456");
        dialog.findViewById(R.id.connect_ok_btn).performClick();
        assertEquals("123456", vehicle.service.password);

        // Answers the connection the dialog's OK started. The service's callbacks then close the
        // screen with a connected toast.
        vehicle.acceptConnection();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.device_connected), ShadowToast.getTextOfLatestToast());
        vehicle.service.sendHexString("AA0F010BBB");
        // The hex string written through the service reads back unchanged from the GATT.
        assertEquals("AA0F010BBB", vehicle.writtenHex());
    }

    @Test
    public void nothingIsWrittenBeforeTheLinkIsReady() {
        Vehicle vehicle = new Vehicle();
        vehicle.service.connect(vehicle.device);
        vehicle.service.sendString("+UNIT=?");
        // Exactly one GATT exists, and it holds no written bytes, so the string sent before
        // acceptance was not written.
        assertTrue(shadowOf(vehicle.device).getBluetoothGatts().size() == 1);
        assertNull(shadowOf(shadowOf(vehicle.device).getBluetoothGatts().get(0)).getLatestWrittenBytes());
    }
}
