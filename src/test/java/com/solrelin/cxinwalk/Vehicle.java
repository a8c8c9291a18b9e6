/*
 * Plays the vehicle's side of the Bluetooth link to the app's LFBluetootService through
 * Robolectric's shadows. Use connected, or connect followed by acceptConnection. acceptConnection
 * takes the newest GATT the service opened on the device, gives it the service and characteristic
 * the service looks for, and reports the link as connected. After that, written and writtenHex
 * read back what the app sent, and reply and replyHex push bytes to the app as notifications.
 * acceptConnection must run before any of those four, because they use the gatt and characteristic
 * it sets.
 */
package com.solrelin.cxinwalk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.solrelin.cxinwalk.bluetooth.BytesUtils;
import com.solrelin.cxinwalk.bluetooth.LFBluetootService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The vehicle for tests: Robolectric's Bluetooth shadows (device, GATT) behind a running LFBluetootService.
 */
public class Vehicle {
    public static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Every Vehicle owns a fresh service instance, so tests do not share connection state through
     * it.
     */
    public final LFBluetootService service = Robolectric.setupService(LFBluetootService.class);
    public final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    public Vehicle() {
        // The adapter is switched on as soon as the Vehicle exists, so every later step in a test
        // sees it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    public static Vehicle connected() {
        Vehicle vehicle = new Vehicle();
        vehicle.service.connect(vehicle.device);
        vehicle.acceptConnection();
        return vehicle;
    }

    /** Answers the service's connection: link up, the serial service found, notifications on. */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last entry answers the most recent connection attempt. The list is empty, and get
        // fails, if the service never connected.
        gatt = gatts.get(gatts.size() - 1);
        characteristic = new BluetoothGattCharacteristic(LFBluetootService.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // This is the standard Bluetooth client characteristic configuration descriptor, the one
        // written to switch notifications on.
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(LFBluetootService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        // Reporting the connection starts the service's own callbacks. Idling the looper lets the
        // work they post run before acceptConnection returns.
        shadow.notifyConnection(ADDRESS);
        ShadowLooper.idleMainLooper();
    }

    /** The last bytes the app wrote, as text. */
    public String written() {
        byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
        // Returns null when the app has written nothing yet. GBK matches the encoding reply uses,
        // so text round-trips.
        return bytes == null ? null : new String(bytes, Charset.forName("GBK"));
    }

    public String writtenHex() {
        return BytesUtils.BytesToString(shadowOf(gatt).getLatestWrittenBytes());
    }

    public void reply(String text) {
        notify(text.getBytes(Charset.forName("GBK")));
    }

    public void replyHex(String hex) {
        // Two hex digits make one byte, so "AA0F" gives {0xAA, 0x0F}. An odd trailing digit is
        // dropped by the integer division.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        notify(bytes);
    }

    private void notify(byte[] value) {
        characteristic.setValue(value);
        // Calls the service's GATT callback directly, as a notification would, then idles the
        // looper. Anything posted to the main thread has then run before the caller checks the
        // screen.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        ShadowLooper.idleMainLooper();
    }
}
