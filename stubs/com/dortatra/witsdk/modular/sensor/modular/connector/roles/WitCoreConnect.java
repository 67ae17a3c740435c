// Stand-in for the sensor SDK's WitCoreConnect (SDK not served): a device's connection type and its
// BLE address (null for sensors not on BLE).
package com.dortatra.witsdk.modular.sensor.modular.connector.roles;

import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;

public class WitCoreConnect {
    private final ConnectType connectType;
    private final Config config;

    public WitCoreConnect(ConnectType connectType, String mac) {
        this.connectType = connectType;
        this.config = new Config(new BluetoothBLEOption(mac));
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final BluetoothBLEOption bluetoothBLEOption;

        Config(BluetoothBLEOption bluetoothBLEOption) {
            this.bluetoothBLEOption = bluetoothBLEOption;
        }

        public BluetoothBLEOption getBluetoothBLEOption() {
            return bluetoothBLEOption;
        }
    }

    public static class BluetoothBLEOption {
        private final String mac;

        BluetoothBLEOption(String mac) {
            this.mac = mac;
        }

        public String getMac() {
            return mac;
        }
    }
}
