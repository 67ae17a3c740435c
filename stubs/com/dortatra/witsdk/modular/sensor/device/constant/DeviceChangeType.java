// Stand-in for the sensor SDK's DeviceChangeType (SDK not served): the "changeType" DeviceService broadcasts.
package com.dortatra.witsdk.modular.sensor.device.constant;

public enum DeviceChangeType {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTION_FAIL,
    FOUND_DEVICE
}
