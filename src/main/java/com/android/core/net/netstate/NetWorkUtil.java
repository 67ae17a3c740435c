/*
 * Sorts the device's active network into wifi, mobile, other, or no connection.
 */
package com.android.core.net.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * noneNet covers both "no active network" and "active but not connected".
     */
    public enum netType {
        wifi, mobile, other, noneNet
    }

    /**
     * The type of the connected active network, noneNet when none is connected.
     */
    public static netType getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, as when no network is up, counts as no connection.
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return netType.wifi;
        }
        // Any connected type other than wifi or mobile, such as ethernet, becomes other.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? netType.mobile : netType.other;
    }
}
