// Stand-in for the sensor SDK's DeviceService (SDK not served). It takes calls on
// "DeviceService.BROADCAST_SERVER" (extra "method": actionStartScan, actionStopScan,
// actionWhetherSearching, actionOpenDevice and actionCloseDevice with "deviceName") and answers on
// "DeviceService.BROADCAST_CLIENT" (extra "action": actionWhetherSearching with "searching";
// actionDeviceChange with "deviceName", "message" and a DeviceChangeType under "changeType").
// The sensors are simulated: while scanning, one more of SENSORS is found every SCAN_STEP_MS on the
// main looper; opening takes CONNECT_MS.
package com.dortatra.witsdk.modular.sensor.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.device.constant.DeviceChangeType;
import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;
import com.dortatra.witsdk.modular.sensor.modular.connector.modular.bluetooth.WitBluetoothManager;
import com.dortatra.witsdk.modular.sensor.modular.connector.roles.WitCoreConnect;

public class DeviceService extends Service {
    public static final long SCAN_STEP_MS = 500;
    public static final long CONNECT_MS = 300;

    /** The simulated sensors: name, connect type, BLE address, signal (RSSI), firmware version. */
    private static final Object[][] SENSORS = {
            {"SIM-BLE-1", ConnectType.BluetoothBLE, "C0:00:00:00:00:01", -58, "1.0.1"},
            {"SIM-UDP-2", ConnectType.UDP, null, -45, "2.0.3"},
            {"SIM-BLE-3", ConnectType.BluetoothBLE, "C0:00:00:00:00:03", -71, "1.0.1"},
            {"SIM-SPP-4", ConnectType.BluetoothSPP, null, -62, "1.2.0"},
    };

    private final DeviceModelManager deviceModelManager = DeviceModelManager.getInstance();
    private final InvokeMethodBroadcastReceiver serverReceiver =
            new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_SERVER", "method");
    private Handler handler;
    private boolean searching;
    private int nextFound;

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            if (!searching || nextFound >= SENSORS.length) {
                return;
            }
            Object[] s = SENSORS[nextFound++];
            String mac = (String) s[2];
            if (mac != null) {
                WitBluetoothManager.putRssi(mac, (Integer) s[3]);
            }
            deviceModelManager.putDeviceModel(new DeviceModel((String) s[0],
                    new WitCoreConnect((ConnectType) s[1], mac), (String) s[4], (Integer) s[3]));
            sendDeviceChange((String) s[0], "Found device", DeviceChangeType.FOUND_DEVICE);
            handler.postDelayed(this, SCAN_STEP_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter("DeviceService.BROADCAST_SERVER");
        ContextCompat.registerReceiver(this, serverReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(serverReceiver);
        searching = false;
        handler.removeCallbacks(scanStep);
        super.onDestroy();
    }

    public void actionStartScan(Bundle bundle) {
        if (!searching) {
            searching = true;
            nextFound = 0;
            handler.postDelayed(scanStep, SCAN_STEP_MS);
        }
        actionWhetherSearching(bundle);
    }

    public void actionStopScan(Bundle bundle) {
        searching = false;
        handler.removeCallbacks(scanStep);
        actionWhetherSearching(bundle);
    }

    public void actionWhetherSearching(Bundle bundle) {
        Intent intent = clientIntent("actionWhetherSearching");
        intent.putExtra("searching", searching);
        sendBroadcast(intent);
    }

    public void actionOpenDevice(Bundle bundle) {
        String deviceName = bundle.getString("deviceName");
        DeviceModel deviceModel = deviceModelManager.getDeviceModel(deviceName);
        if (deviceModel == null) {
            sendDeviceChange(deviceName, "No such device", DeviceChangeType.CONNECTION_FAIL);
            return;
        }
        sendDeviceChange(deviceName, "Connecting", DeviceChangeType.CONNECTING);
        handler.postDelayed(() -> {
            deviceModel.openDevice();
            sendDeviceChange(deviceName, "Connected", DeviceChangeType.CONNECTED);
        }, CONNECT_MS);
    }

    public void actionCloseDevice(Bundle bundle) {
        String deviceName = bundle.getString("deviceName");
        DeviceModel deviceModel = deviceModelManager.getDeviceModel(deviceName);
        if (deviceModel != null) {
            deviceModel.closeDevice();
            sendDeviceChange(deviceName, "Disconnected", DeviceChangeType.DISCONNECTED);
        }
    }

    private void sendDeviceChange(String deviceName, String message, DeviceChangeType changeType) {
        Intent intent = clientIntent("actionDeviceChange");
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("message", message);
        intent.putExtra("changeType", changeType);
        sendBroadcast(intent);
    }

    private Intent clientIntent(String action) {
        Intent intent = new Intent("DeviceService.BROADCAST_CLIENT");
        intent.setPackage(getPackageName());
        intent.putExtra("action", action);
        return intent;
    }
}
