// Stand-in for the Unity player's "SimpleU3dService" receiver (a whole engine, not served): takes
// actionSetDeviceModel ("method" extra) with "deviceName" and keeps the name for the player screen.
package com.dortatra.controls.u3dsimple.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;

public class SimpleU3dService extends Service {
    private static volatile String deviceName;

    private final InvokeMethodBroadcastReceiver receiver =
            new InvokeMethodBroadcastReceiver(this, "SimpleU3dService", "method");

    /** The device last given, or null. */
    public static String getDeviceName() {
        return deviceName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("SimpleU3dService"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void actionSetDeviceModel(Bundle bundle) {
        deviceName = bundle.getString("deviceName");
    }
}
