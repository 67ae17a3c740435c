// Stand-in for the sensor SDK's ConnectType (SDK not served): how a sensor is reached.
package com.dortatra.witsdk.modular.sensor.modular.connector.enums;

public enum ConnectType {
    CH340USB,
    BluetoothBLE,
    BluetoothSPP,
    UDP
}
