// Stand-in for the sensor SDK's DeviceModel (SDK not served) together with the sensor it talks to,
// which is simulated: while open, every 100 ms on the main looper it reads a simulated motion (the
// sensor rocks about X and Y and turns slowly about Z) and tells its observers. Frames written to an
// open device are kept (getWrittenFrames), so a configurator's write can be seen.
package com.dortatra.witsdk.modular.sensor.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dortatra.witsdk.modular.sensor.device.interfaces.IListenKeyUpdateObserver;
import com.dortatra.witsdk.modular.sensor.modular.connector.roles.WitCoreConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceModel {
    /** Time between two readings, in ms. */
    public static final long PERIOD_MS = 100;

    private final String deviceName;
    private final WitCoreConnect coreConnect;
    private final String versionNumber;
    private final int signalValue;
    private final Map<String, String> deviceData = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<IListenKeyUpdateObserver> observers = new CopyOnWriteArrayList<>();
    private final List<byte[]> writtenFrames = new ArrayList<>();
    private volatile boolean open;
    private long openedAt;
    private Handler handler;
    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            if (!open) {
                return;
            }
            read((SystemClock.uptimeMillis() - openedAt) / 1000.0);
            for (IListenKeyUpdateObserver observer : observers) {
                observer.update(DeviceModel.this);
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public DeviceModel(String deviceName, WitCoreConnect coreConnect, String versionNumber, int signalValue) {
        this.deviceName = deviceName;
        this.coreConnect = coreConnect;
        this.versionNumber = versionNumber;
        this.signalValue = signalValue;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public WitCoreConnect getCoreConnect() {
        return coreConnect;
    }

    public boolean isOpen() {
        return open;
    }

    /** Starts the readings; the first comes one period after opening. */
    public synchronized void openDevice() {
        if (open) {
            return;
        }
        open = true;
        openedAt = SystemClock.uptimeMillis();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(reading, PERIOD_MS);
    }

    /** Stops the readings; the last values stay readable. */
    public synchronized void closeDevice() {
        open = false;
        if (handler != null) {
            handler.removeCallbacks(reading);
        }
    }

    /** The latest reading of the key as text, or null before the first reading. */
    public String getDeviceData(String key) {
        return deviceData.get(key);
    }

    /** Writes a protocol (register) frame to the sensor; a closed device takes nothing. */
    public void sendProtocolData(byte[] data) {
        sendData(data);
    }

    /** Writes raw bytes to the sensor; a closed device takes nothing. */
    public void sendData(byte[] data) {
        if (!open) {
            return;
        }
        synchronized (writtenFrames) {
            writtenFrames.add(data.clone());
        }
    }

    /** Every frame the open sensor has taken in, oldest first. */
    public List<byte[]> getWrittenFrames() {
        synchronized (writtenFrames) {
            return new ArrayList<>(writtenFrames);
        }
    }

    public void registerListenKeyUpdateObserver(IListenKeyUpdateObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void removeListenKeyUpdateObserver(IListenKeyUpdateObserver observer) {
        observers.remove(observer);
    }

    /** Reads the simulated motion t seconds after opening into every key. */
    private void read(double t) {
        double roll = 30 * Math.sin(2 * Math.PI * t / 4);
        double pitch = 20 * Math.sin(2 * Math.PI * t / 6);
        double yaw = 20 * t % 360;
        if (yaw > 180) {
            yaw -= 360;
        }
        double r = Math.toRadians(roll), p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        put("AngleX", "%.3f", roll);
        put("AngleY", "%.3f", pitch);
        put("AngleZ", "%.3f", yaw);
        // Angular velocity in deg/s: the rates of the three angles.
        put("AsX", "%.3f", 30 * 2 * Math.PI / 4 * Math.cos(2 * Math.PI * t / 4));
        put("AsY", "%.3f", 20 * 2 * Math.PI / 6 * Math.cos(2 * Math.PI * t / 6));
        put("AsZ", "%.3f", 20.0);
        // Gravity (1 g up) and the earth's field (north 300, down 400) seen from the turned sensor.
        double[] acc = toSensor(0, 0, 1, r, p, y);
        put("AccX", "%.4f", acc[0]);
        put("AccY", "%.4f", acc[1]);
        put("AccZ", "%.4f", acc[2]);
        double[] mag = toSensor(300, 0, -400, r, p, y);
        put("HX", "%.0f", mag[0]);
        put("HY", "%.0f", mag[1]);
        put("HZ", "%.0f", mag[2]);
        double cr = Math.cos(r / 2), sr = Math.sin(r / 2), cp = Math.cos(p / 2), sp = Math.sin(p / 2);
        double cy = Math.cos(y / 2), sy = Math.sin(y / 2);
        put("Q0", "%.5f", cr * cp * cy + sr * sp * sy);
        put("Q1", "%.5f", sr * cp * cy - cr * sp * sy);
        put("Q2", "%.5f", cr * sp * cy + sr * cp * sy);
        put("Q3", "%.5f", cr * cp * sy - sr * sp * cy);
        deviceData.put("VersionNumber", versionNumber);
        deviceData.put("SignalValue", String.valueOf(signalValue));
        // The battery loses one percent a minute.
        deviceData.put("ElectricQuantityPercentage", String.valueOf(Math.max(0, 100 - (int) (t / 60))));
    }

    private void put(String key, String format, double value) {
        deviceData.put(key, String.format(Locale.US, format, value));
    }

    /** A world vector in the frame of a sensor turned by yaw (Z), then pitch (Y), then roll (X). */
    private static double[] toSensor(double x, double y, double z, double roll, double pitch, double yaw) {
        double x1 = Math.cos(yaw) * x + Math.sin(yaw) * y;
        double y1 = -Math.sin(yaw) * x + Math.cos(yaw) * y;
        double x2 = Math.cos(pitch) * x1 - Math.sin(pitch) * z;
        double z2 = Math.sin(pitch) * x1 + Math.cos(pitch) * z;
        return new double[]{x2,
                Math.cos(roll) * y1 + Math.sin(roll) * z2,
                -Math.sin(roll) * y1 + Math.cos(roll) * z2};
    }
}
