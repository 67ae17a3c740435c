/*
 * A broadcast receiver that, on each connectivity broadcast, reads the network type once and tells
 * every observer in a static list. Observers get onDisConnect for noneNet and onConnect with the
 * type otherwise.
 */
package com.android.core.net.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity broadcasts and tells every registered observer onConnect(type) or
 * onDisConnect.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static and shared by all receiver instances. There is no removal and no duplicate check, so
     * an observer registered twice is called twice.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

    public static void registerObserver(NetChangeObserver observer) {
        observers.add(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetWorkUtil.netType type = NetWorkUtil.getAPNType(context);
        // Iterates over a copy, so an observer that registers another during its callback does not
        // cause a ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(observers)) {
            if (type == NetWorkUtil.netType.noneNet) {
                observer.onDisConnect();
            } else {
                observer.onConnect(type);
            }
        }
    }
}
