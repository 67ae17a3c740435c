/*
 * Contract for data views: load devices, take live per-device or periodic updates, then dispose.
 */
package com.dortatra.app.modular.dataview.interfaces;

import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

import java.util.List;

public interface IDataView {

    void onAutoUpdate();

    void onRealUpdate(DeviceModel deviceModel);

    void onDispose();

    void loadData(List<DeviceModel> modelList);
}
