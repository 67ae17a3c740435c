/*
 * Lists every device held by the DeviceModelManager singleton as a DeviceListItemView, rebuilding
 * the whole list on each redraw. While the view is attached to a window, a receiver for the
 * app-internal "DeviceService.BROADCAST_CLIENT" action is registered. Device-change events arrive
 * through actionDeviceChange, which shows a toast and redraws on connection failure or when a
 * device is found. Tapping a row sends an open or close request as a
 * "DeviceService.BROADCAST_SERVER" broadcast that names the device.
 */
package com.dortatra.app.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dortatra.app.R;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.device.constant.DeviceChangeType;
import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;
import com.dortatra.witsdk.modular.sensor.modular.connector.modular.bluetooth.WitBluetoothManager;
import com.dortatra.witsdk.modular.sensor.modular.connector.roles.WitCoreConnect;

import java.util.List;

/**
 * 设备列表视图，可实现设备状态，打开设备，关闭设备
 */
public class DeviceListView extends LinearLayout {
    private Activity activity;
    private DeviceModelManager deviceModelManager = DeviceModelManager.getInstance();
    /**
     * Built with this view, the client action and the key "action". It is the receiver registered
     * in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver deviceClientBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");
    /**
     * Serialises rebuilds, so one clear-and-refill pass finishes before another starts.
     */
    private final Object drawLock = new Object();

    public DeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_device_list, this, true);
        // Rows stack top to bottom, whatever the inflated layout declares.
        setOrientation(VERTICAL);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceService.BROADCAST_CLIENT");
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app reach the
        // receiver. The first drawDevice call comes after registration, so the list appears as
        // soon as the view is attached.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        drawDevice();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must be paired with the registration in onAttachedToWindow, on the same activity.
        activity.unregisterReceiver(deviceClientBroadcastReceiver);
    }

    /**
     * 绘制设备
     */
    private void drawDevice() {
        // Callable from any thread. The rebuild always runs on the UI thread, where views may be
        // changed.
        activity.runOnUiThread(this::toDrawDevice);
    }

    /**
     * 绘制设备
     */
    private void toDrawDevice() {
        synchronized (drawLock){
            // No diffing: every row is discarded and recreated, so each switch shows the model's
            // current isOpen value.
            this.removeAllViews();
            List<DeviceModel> deviceModels = deviceModelManager.getAllByList();
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                String describe = getDescribe(deviceModel);
                String deviceName = deviceModel.getDeviceName();
                boolean isOpen = deviceModel.isOpen();
                DeviceListItemView deviceListItemView = new DeviceListItemView(activity, null);
                this.addView(deviceListItemView);
                deviceListItemView.setData(deviceName, describe, isOpen);
                // The listener runs after the row has flipped its switch. So a switch that is
                // checked now means the user asked to open the device.
                deviceListItemView.setOnClickListener(view -> {
                    toggleConnect(deviceListItemView.isChecked(),deviceName);
                });
            }
        }
    }

    /**
     * 反转设备开关连接
     */
    private void toggleConnect(boolean open ,String deviceName){
        // Both branches send the same action with a deviceName extra and differ only in the
        // "method" extra: actionOpenDevice when open is true, actionCloseDevice otherwise.
        if (open) {
            Intent intent = new Intent();
            intent.setAction("DeviceService.BROADCAST_SERVER");
            intent.putExtra("method", "actionOpenDevice");
            intent.putExtra("deviceName",deviceName);
            activity.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("DeviceService.BROADCAST_SERVER");
            intent.putExtra("method", "actionCloseDevice");
            intent.putExtra("deviceName",deviceName);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 获取设备描述
     */
    private String getDescribe(DeviceModel deviceModel) {
        String describe = "";
        WitCoreConnect witCoreConnect = deviceModel.getCoreConnect();
        ConnectType connectType = witCoreConnect.getConnectType();
        // Connect types not listed here leave the description empty. BLE appends "   RSSI:"
        // followed by whatever getRssi returns for the device's configured MAC.
        switch (connectType) {
            case CH340USB:
                describe = activity.getString(R.string.USB);
                break;
            case BluetoothBLE:
                describe = "BLE Bluetooth" + "   RSSI:" +WitBluetoothManager.getRssi(witCoreConnect.getConfig().getBluetoothBLEOption().getMac());
                break;
            case BluetoothSPP:
                describe = "SPP Bluetooth";
                break;
            case UDP:
                describe = "UDP";
                break;
        }
        return describe;
    }

    /**
     * 设备改变
     */
    public void actionDeviceChange(Bundle data) {
        String deviceName = data.getString("deviceName");
        String message = data.getString("message");
        // changeType must be present. Switching on a null enum throws NullPointerException.
        DeviceChangeType deviceChangeType = (DeviceChangeType) data.getSerializable("changeType");
        activity.runOnUiThread(() -> {
            switch (deviceChangeType){
                case DISCONNECTED:
                    Toast.makeText(activity,activity.getString(R.string.device_is_disconnected),Toast.LENGTH_SHORT).show();
                    break;
                case CONNECTING:
                    Toast.makeText(activity,activity.getString(R.string.connecting_device),Toast.LENGTH_SHORT).show();
                    break;
                case CONNECTED:
                    Toast.makeText(activity,activity.getString(R.string.device_connection_succeeded),Toast.LENGTH_SHORT).show();
                    break;
                case CONNECTION_FAIL:
                    Toast.makeText(activity,activity.getString(R.string.device_connection_failure),Toast.LENGTH_SHORT).show();
                    // With no break, CONNECTION_FAIL falls through into FOUND_DEVICE, so two
                    // redraws are queued. The other states only show a toast and leave the list as
                    // it is.
                    drawDevice();
                    // 继续执行下一分支
                case FOUND_DEVICE:
                    drawDevice();
                    break;
            }
        });
    }
}
