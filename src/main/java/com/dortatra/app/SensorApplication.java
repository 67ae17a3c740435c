package com.dortatra.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.android.core.base.AApplication;
import com.android.core.net.netstate.NetworkStateReceiver;
import com.dortatra.app.services.RecordService;
import com.dortatra.controls.u3dsimple.service.SimpleU3dService;
import com.dortatra.witsdk.modular.sensor.service.DeviceService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellatro.ExceptionHandler;

/**
 * The app's start: the core set-up of AApplication, then the crash handler, the image loader, the
 * network receiver and the services the screens talk to through broadcasts.
 */
public class SensorApplication extends AApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ExceptionHandler.getInstance(this).setIsNeedShowViewer(true);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Connectivity changes are a system broadcast, which reaches a receiver that is not exported.
        ContextCompat.registerReceiver(this, new NetworkStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, DeviceService.class));
        startService(new Intent(this, RecordService.class));
        startService(new Intent(this, SimpleU3dService.class));
    }
}
