/*
 * Declares one method through which an implementer receives the DeviceModel it configures.
 */
package com.dortatra.app.modular.configurator.interfaces;

import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

public interface IConfigurator {
    public void setDeviceModel(DeviceModel deviceModel);
}
