/*
 * Android service that scans for, connects to and exchanges data with one BLE device over a single
 * characteristic, and reports each step through broadcasts limited to this app. connect opens a
 * GATT link; the callback then discovers services and enables notifications, and only when the
 * descriptor write completes is mCharacteristic set and ACTION_BLE_CODE_OK sent, which allows
 * writes. Outgoing bytes are split into 20-byte packets in writeQueue and written one at a time,
 * each onCharacteristicWrite starting the next. The write state is shared with GATT callbacks
 * running off the main thread, so it is guarded by the service's lock.
 */
package com.solrelin.cxinwalk.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 车辆蓝牙连接：扫描、连接、打开通知、写命令，收到的数据以广播发出
 */
public class LFBluetootService extends Service {
    private static final String TAG = "LFBluetootService";

    public static final String ACTION_GATT_CONNECTED = "com.solrelin.cxinwalk.bluetooth.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_CONNECTING = "com.solrelin.cxinwalk.bluetooth.ACTION_GATT_CONNECTING";
    public static final String ACTION_GATT_DISCONNECTED = "com.solrelin.cxinwalk.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_DISCONNECTED = "com.solrelin.cxinwalk.bluetooth.ACTION_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.solrelin.cxinwalk.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.solrelin.cxinwalk.bluetooth.ACTION_DATA_AVAILABLE";
    public static final String ACTION_BLE_CODE_OK = "com.solrelin.cxinwalk.bluetooth.ACTION_BLE_CODE_OK";
    public static final String EXTRA_DATA = "com.solrelin.cxinwalk.bluetooth.EXTRA_DATA";

    //车上蓝牙串口模块的服务和特征（通知与写共用一个特征）
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Equals the write payload of the default 23-byte ATT MTU.
     */
    private static final int MAX_WRITE = 20;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstent returns null whenever the service is
     * not running.
     */
    private static LFBluetootService instent;

    public String password;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    private BluetoothDevice mDevice;
    /**
     * Packets waiting to be written; writing is true while one write is in flight. Both are
     * changed only while holding the service's lock.
     */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private boolean writing;

    public static LFBluetootService getInstent() {
        return instent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instent = this;
        mBluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        instent = null;
    }

    //蓝牙关闭时返回false
    public boolean startScan(ScanCallback callback) {
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        scanner.startScan(callback);
        return true;
    }

    public void stopScan(ScanCallback callback) {
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    public void connect(BluetoothDevice device) {
        // The previous link is closed and the write state is reset, so writes are dropped until
        // the new link is ready.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        synchronized (this) {
            mCharacteristic = null;
            writeQueue.clear();
            writing = false;
        }
        mDevice = device;
        // With Bluetooth off, no GATT link is opened and listeners get ACTION_DISCONNECTED instead
        // of a GATT action.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothGatt = null;
            broadcast(ACTION_DISCONNECTED, null);
            return;
        }
        // autoConnect is false, so this is a direct connection attempt rather than a background
        // wait for the device.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        broadcast(ACTION_GATT_CONNECTING, null);
    }

    //重连上一次的车
    public void again_connect() {
        // Does nothing until connect has been called once.
        if (mDevice != null) {
            connect(mDevice);
        }
    }

    public void sendString(String command) {
        // Text is encoded as GBK, so each Chinese character takes two bytes toward the 20-byte
        // packets.
        write(command.getBytes(Charset.forName("GBK")));
    }

    //"AA0F010BBB" -> {0xAA, 0x0F, 0x01, 0x0B, 0xBB}
    public void sendHexString(String hex) {
        // Length divided by two rounds down, so an odd-length string loses its last digit, for
        // example "ABC" sends only 0xAB. A pair that is not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        write(bytes);
    }

    //一次写最多20字节，按顺序一包写完再写下一包；未连接时不发
    private synchronized void write(byte[] value) {
        if (mCharacteristic == null) {
            // Dropped data is logged as hex.
            Log.w(TAG, "not connected, dropped " + BytesUtils.BytesToString(value));
            return;
        }
        // For example, 45 bytes become packets of 20, 20 and 5 bytes.
        for (int i = 0; i < value.length; i += MAX_WRITE) {
            writeQueue.add(Arrays.copyOfRange(value, i, Math.min(value.length, i + MAX_WRITE)));
        }
        writeNext();
    }

    private synchronized void writeNext() {
        // Returns while a write is in flight; onCharacteristicWrite clears writing and calls back
        // here for the next packet.
        if (writing || writeQueue.isEmpty() || mCharacteristic == null) {
            return;
        }
        writing = true;
        mCharacteristic.setValue(writeQueue.poll());
        if (!mBluetoothGatt.writeCharacteristic(mCharacteristic)) {
            // The write did not start, so the flag is cleared and a later write call continues
            // with the rest of the queue.
            writing = false;
        }
    }

    private void broadcast(String action, byte[] data) {
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Callbacks from a GATT object that connect has since replaced are ignored.
            if (gatt != mBluetoothGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, null);
                // Services are discovered only after the link is up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing under the lock stops writeNext from using the dropped link; queued
                // packets are discarded.
                synchronized (LFBluetootService.this) {
                    mCharacteristic = null;
                    writeQueue.clear();
                    writing = false;
                }
                broadcast(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Sent before the service check, so listeners get it even for a device without the
            // expected service.
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                //不是本车的蓝牙模块
                gatt.disconnect();
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The link counts as ready only when this write completes in onDescriptorWrite.
            gatt.writeDescriptor(descriptor);
        }

        //通知已打开，可以发命令了
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (LFBluetootService.this) {
                // From here on, write queues packets instead of dropping them.
                mCharacteristic = descriptor.getCharacteristic();
            }
            broadcast(ACTION_BLE_CODE_OK, null);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (LFBluetootService.this) {
                // Runs after each packet's write completes and starts the next queued one.
                writing = false;
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The bytes of a single notification, passed on as received without joining packets.
            broadcast(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };
}
