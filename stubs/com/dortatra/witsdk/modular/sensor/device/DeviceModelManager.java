// Stand-in for the sensor SDK's DeviceModelManager (SDK not served): every device a scan has found,
// by name, in the order found.
package com.dortatra.witsdk.modular.sensor.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceModelManager {
    private static final DeviceModelManager instance = new DeviceModelManager();

    private final Map<String, DeviceModel> deviceModels = new LinkedHashMap<>();

    private DeviceModelManager() {
    }

    public static DeviceModelManager getInstance() {
        return instance;
    }

    /** Adds the device unless one of that name is known; returns the known one. */
    public synchronized DeviceModel putDeviceModel(DeviceModel deviceModel) {
        DeviceModel known = deviceModels.get(deviceModel.getDeviceName());
        if (known != null) {
            return known;
        }
        deviceModels.put(deviceModel.getDeviceName(), deviceModel);
        return deviceModel;
    }

    /** The device of that name, or null if no scan found it. */
    public synchronized DeviceModel getDeviceModel(String deviceName) {
        return deviceModels.get(deviceName);
    }

    /** A copy, so callers may iterate while a scan adds devices. */
    public synchronized List<DeviceModel> getAllByList() {
        return new ArrayList<>(deviceModels.values());
    }

    /** Closes and forgets every device. */
    public synchronized void clear() {
        for (DeviceModel deviceModel : deviceModels.values()) {
            deviceModel.closeDevice();
        }
        deviceModels.clear();
    }
}
