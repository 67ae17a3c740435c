// Stand-in for the sensor SDK's IListenKeyUpdateObserver (SDK not served): told when a device has new readings.
package com.dortatra.witsdk.modular.sensor.device.interfaces;

import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

public interface IListenKeyUpdateObserver {
    void update(DeviceModel deviceModel);
}
