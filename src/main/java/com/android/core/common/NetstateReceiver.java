package com.android.core.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns connectivity-change broadcasts into empty Handler messages. The message code is
 * IS_CONNECTED (1) when an active network exists and is available, and IS_NOT_CONNECTED (0)
 * otherwise. Each message goes to the constructor's handler if it is non-null, then to every
 * handler in the registered list. register and unregister attach and detach this receiver on the
 * stored context. Calling unregister without an earlier register makes the framework throw
 * IllegalArgumentException.
 */
public class NetstateReceiver extends BroadcastReceiver {
    public static final int IS_CONNECTED = 1;
    public static final int IS_NOT_CONNECTED = 0;
    private Handler mHandler;
    private Context mContext;
    /**
     * A list, not a set: a handler registered twice gets each message twice, and unRegisterHandler
     * removes only one of those entries.
     */
    private List<Handler> stateHandlers = new ArrayList<Handler>();

    public NetstateReceiver(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;
        this.mContext = mContext;
    }

    public void registerHandler(Handler handler) {
        stateHandlers.add(handler);
    }

    public void unRegisterHandler(Handler handler) {
        stateHandlers.remove(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // A null active network, for example with no connection at all, takes the
            // not-connected branch.
            if (network != null && network.isAvailable()) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(IS_CONNECTED);
                }
                for (Handler handler : stateHandlers) {
                    handler.sendEmptyMessage(IS_CONNECTED);
                }
            } else {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(IS_NOT_CONNECTED);
                }
                for (Handler handler : stateHandlers) {
                    handler.sendEmptyMessage(IS_NOT_CONNECTED);
                }
            }
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(this, filter);
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }
}
