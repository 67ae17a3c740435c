/*
 * Application subclass that publishes itself and a LayoutInflater to static holders on creation.
 * In the main process only, it also records device and app facts into shared preferences, prepares
 * a storage directory, stamps two start times and subscribes to network changes. Network events
 * arrive through the static NetObserver, which forwards them to the application singleton. The
 * application stores whether the network is available and passes each event on to the current
 * RpActivity. Activities report through onActivityCreating and onActivityCreated, both of which
 * read the response of the top ActivityStackInfo; onActivityCreated may also pop it.
 */
package com.android.core.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.android.core.base.inject.RpActivity;
import com.android.core.base.thinkandroid.ActivityStackInfo;
import com.android.core.entry.Static;
import com.android.core.net.netstate.NetChangeObserver;
import com.android.core.net.netstate.NetWorkUtil;
import com.android.core.net.netstate.NetworkStateReceiver;
import com.android.core.util.AndroidUUID;
import com.android.core.util.AppToast;
import com.android.core.util.AppTools;
import com.android.core.util.IPUtil;
import com.android.core.util.PathUtil;
import com.android.core.util.ProcessUtil;
import com.android.core.util.SharedUtil;
import com.android.core.util.StrUtil;

import java.io.File;
import java.util.Stack;

public class AApplication extends Application implements NetChangeObserver {

    /**
     * Holds the NetObserver instance registered in doOncreate.
     */
    private NetChangeObserver mNetChangeObserver;
    /**
     * Set by onActivityCreated; it receives connect and disconnect callbacks and stays null until
     * the first activity reports.
     */
    private RpActivity currentActivity;

    /**
     * Starts false and changes only when a network callback arrives, so it reads false before the
     * first event even if the device is online.
     */
    private Boolean networkAvailable = false;

    /**
     * Assigned in onCreate; getApplication returns null before then.
     */
    private static AApplication application;

    /**
     * Entries whose responses are handed to activities as they are created; nothing in this class
     * pushes onto it.
     */
    private Stack<ActivityStackInfo> activityStack = new Stack<ActivityStackInfo>();

    @Override
    public void onCreate() {
        super.onCreate();
        // These static assignments run in every process; only the block below is limited to the
        // main process.
        Static.CONTEXT = this;
        AApplication.application = this;
        Static.INFLATER = LayoutInflater.from(this);
        if (ProcessUtil.isCurMainProcess()) {
            init();
            initSd();
            SharedUtil.setStarTime("START_TOAST");
            SharedUtil.setStarTime("START_OFFLINE");
            doOncreate();

        }
    }

    public static AApplication getApplication() {
        return AApplication.application;
    }

    /**
     * 低内存的时候执行
     */
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 程序终止的时候执行
     */
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * <p>
     * 描述：初始化部分参数
     * <p>
     */
    private void init() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        String ipAddress = IPUtil.getIp();

        SharedUtil.setPreferInt(this, "SWIDTH", displayMetrics.widthPixels);
        SharedUtil.setPreferInt(this, "SHEIGHT", displayMetrics.heightPixels);
        SharedUtil.setPreferStr(this, "DPI_FLOAT",
                String.valueOf(displayMetrics.density));
        SharedUtil.setPreferInt(this, "DPI_INT", displayMetrics.densityDpi);
        SharedUtil.setPreferInt(this, "SDK_VERSION", Build.VERSION.SDK_INT);
        SharedUtil.setPreferStr(this, "VERSION_NAME",
                AppTools.getAPPVersion(this));
        SharedUtil.setPreferInt(this, "VERSION_NO",
                AppTools.getAPPVersionCode(this));
        SharedUtil.setPreferStr(this, "PACKAGE_NAME",
                AppTools.getAPPPackageName(this));
        // Stores one eighth of the memory class in bytes; for a 64 MB class that is 64*1024*1024/8
        // = 8388608.
        SharedUtil.setPreferInt(
                this,
                "MEMORY_SIZE",
                (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                        .getMemoryClass() * 1024 * 1024) / 8);
        // maxMemory returns a long, which is narrowed to int here.
        SharedUtil.setPreferInt(this, "MEMORY_MAX",
                (int) Runtime.getRuntime().maxMemory());

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // IMEI is written only when the device id is not blank; MAC_ADDRESS below is written
        // whatever it holds.
        if (StrUtil.isNotBlank(tm.getDeviceId())) {
            SharedUtil.setPreferStr(this, "IMEI", tm.getDeviceId());
        }
        // 获取MacAddress
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        SharedUtil.setPreferStr(this, "MAC_ADDRESS", wifiInfo.getMacAddress());

        SharedUtil.setPreferStr("ANDROID_ID", AndroidUUID.getUUIDS());
        // 设置屏幕大小
        boolean isXlargeScreen = (displayMetrics.widthPixels > 700)
                && (displayMetrics.heightPixels > 900);
        boolean isLargeScreen = (displayMetrics.widthPixels > 1000);

        SharedUtil.setPreferBool(this, "ISLARGESCREEN", displayMetrics.densityDpi > DisplayMetrics.DENSITY_HIGH);
        SharedUtil.setPreferBool(this, "ISXLARGE", isXlargeScreen);
        SharedUtil.setPreferBool(this, "ISLARGESCREEN", isLargeScreen);

        SharedUtil.setPreferStr(this, "LANGUAGE", "zh_CN");
        SharedUtil.setPreferStr(this, "IPADDRESS", ipAddress);
    }

    /**
     * <p>
     * 描述：判断是否有外部存储设备sdcard
     * <p>
     */
    public void initSd() {
        // Mounted storage whose root exists gets PATH_ROOT created, and a missing root shows the
        // sd_unavailable toast. Without mounted storage PATH_ROOT_NOSD is used, and
        // internal_unavailable is shown only if that directory neither exists nor can be created.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStorageDirectory().exists()) {
                File filedir = new File(PathUtil.PATH_ROOT);
                if (!filedir.exists()) {
                    filedir.mkdirs();
                }
            } else {
                AppToast.ShowToast(Static.CONTEXT
                        .getString(com.android.core.R.string.sd_unavailable));
            }
        } else {
            File filedir = new File(PathUtil.PATH_ROOT_NOSD);
            if (filedir.exists() || filedir.mkdirs()) {
                filedir.mkdirs();
            } else {
                AppToast
                        .ShowToast(Static.CONTEXT
                                .getString(com.android.core.R.string.internal_unavailable));
            }
        }
    }

    /**
     * Registers a NetObserver rather than this, so events take the static route through
     * getApplication back into onConnect and onDisConnect.
     */
    public void doOncreate() {
        mNetChangeObserver = new NetObserver();
        NetworkStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public void onDisConnect() {
        this.networkAvailable = false;
        if (null != this.currentActivity) {
            this.currentActivity.onDisConnect();
        }
    }

    @Override
    public void onConnect(NetWorkUtil.netType type) {
        this.networkAvailable = true;
        if (null != this.currentActivity) {
            this.currentActivity.onConnect(type);
        }
    }

    public Boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Only peeks at the top entry, so the stack is left unchanged.
     */
    public void onActivityCreating(RpActivity rpActivity) {
        if (this.activityStack.size() > 0) {
            ActivityStackInfo info = this.activityStack.peek();
            if (null != info) {
                rpActivity.preProcessData(info.getResponse());
            }
        }
    }

    /**
     * With two or more entries, the top response is delivered and then popped unless isRecord is
     * true. With one entry it is delivered but kept, so this method never removes the bottom
     * entry.
     */
    public void onActivityCreated(RpActivity rpActivity) {
        this.currentActivity = rpActivity;
        int size = this.activityStack.size();
        if (size > 0) {
            ActivityStackInfo info = this.activityStack.peek();
            if (null != info) {
                rpActivity.processData(info.getResponse());
                if (size >= 2) {
                    if (!info.isRecord()) {
                        this.activityStack.pop();
                    }
                }
            }
        }
    }

    /**
     * Delegates to AAppManager, which finishes the tracked activities and exits the process unless
     * isBackground is true.
     */
    public void exitApp(Boolean isBackground) {
        AAppManager.APP.AppExit(this, isBackground);
    }

    /**
     * Static, so it holds no application reference; it looks up the singleton on each event, which
     * must already have been set in onCreate.
     */
    public static class NetObserver implements NetChangeObserver {

        @Override
        public void onConnect(NetWorkUtil.netType type) {
            AApplication.getApplication().onConnect(type);

        }

        @Override
        public void onDisConnect() {
            AApplication.getApplication().onDisConnect();
        }

    }
}
