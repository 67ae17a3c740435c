/*
 * Callbacks for when network connectivity appears, with its type, or is lost.
 */
package com.android.core.net.netstate;

public interface NetChangeObserver {

    public void onConnect(NetWorkUtil.netType type);

    public void onDisConnect();
}
