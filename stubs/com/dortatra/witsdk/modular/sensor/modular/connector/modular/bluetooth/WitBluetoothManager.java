// Stand-in for the sensor SDK's WitBluetoothManager (SDK not served): the last RSSI a scan saw for
// each BLE address.
package com.dortatra.witsdk.modular.sensor.modular.connector.modular.bluetooth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WitBluetoothManager {
    private static final Map<String, Integer> rssiByMac = new ConcurrentHashMap<>();

    private WitBluetoothManager() {
    }

    /** Called by the scan each time it sees the address. */
    public static void putRssi(String mac, int rssi) {
        rssiByMac.put(mac, rssi);
    }

    /** The last RSSI seen for the address, 0 if a scan never saw it. */
    public static int getRssi(String mac) {
        if (mac == null) {
            return 0;
        }
        Integer rssi = rssiByMac.get(mac);
        return rssi == null ? 0 : rssi;
    }
}
