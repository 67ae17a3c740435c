/*
 * Hosts a device picker and a content area holding one configurator panel for the chosen device.
 * initSpinner fills the spinner with device names from DeviceModelManager. A spinner selection or
 * an actionShow call builds a panel in initConfiguratorView, chosen by the device's connection
 * type, and it replaces any earlier panel. Two receivers are registered while the view is
 * attached, one for the shared client action and one for BroadcastTag.
 */
package com.dortatra.app.modular.configurator.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dortatra.app.R;
import com.dortatra.app.databinding.ViewConfiguratorBinding;
import com.dortatra.app.modular.configurator.interfaces.IConfigurator;
import com.dortatra.app.modular.configurator.roles.ble5.ConfiguratorBle5View;
import com.dortatra.app.modular.configurator.roles.wifi.ConfiguratorWT901WIFIView;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;

import java.util.Arrays;
import java.util.List;

public class ConfiguratorView extends ConstraintLayout {

    private Activity activity;
    private ViewConfiguratorBinding binding;

    /**
     * Action string for the second receiver, kept apart from the shared client action.
     */
    private String BroadcastTag = "ConfiguratorView";
    private DeviceModelManager deviceModelManager = DeviceModelManager.getInstance();
    /**
     * Device names in spinner order, empty until the first fill. onItemSelected maps a spinner
     * position back to a device through this array, so it must match the adapter's contents.
     */
    private String[] deviceNameArray = new String[0];

    public ConfiguratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Like the panel it hosts, this view needs an Activity context or the cast throws.
     */
    private void initView(Context context) {
        activity = (Activity) context;
        binding = ViewConfiguratorBinding.inflate(LayoutInflater.from(context), this, true);
        // Closing only hides the view; both receivers stay registered until detach.
        binding.closeButton.setOnClickListener(view -> {
            hide();
        });
    }

    private void initSpinner(){
        // Names are collected on the calling thread, and only the adapter work is posted to the UI
        // thread. Each call sets a new adapter and a new listener, replacing the previous ones.
        List<DeviceModel> allByList = deviceModelManager.getAllByList();
        deviceNameArray = new String[allByList.size()];
        for (int i = 0; i < allByList.size(); i++) {
            DeviceModel deviceModel = allByList.get(i);
            deviceNameArray[i] = deviceModel.getDeviceName();
        }
        activity.runOnUiThread(()->{
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(activity, R.layout.view_configurator_spinner_select, deviceNameArray);
            arrayAdapter.setDropDownViewResource(R.layout.view_configurator_spinner_item);
            Spinner spinnerView = binding.deviceSpinner;
            spinnerView.setAdapter(arrayAdapter);
            spinnerView.setOnItemSelectedListener(new MySelectedListener());
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceService.BROADCAST_CLIENT");
        // Both receivers are registered not exported, so broadcasts from other apps do not reach
        // them; both are unregistered together on detach.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter configuratorViewFilter = new IntentFilter();
        configuratorViewFilter.addAction(BroadcastTag);
        ContextCompat.registerReceiver(activity, configuratorViewBroadcastReceiver, configuratorViewFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.unregisterReceiver(deviceClientBroadcastReceiver);
        activity.unregisterReceiver(configuratorViewBroadcastReceiver);
    }

    private BroadcastReceiver deviceClientBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");
    private BroadcastReceiver configuratorViewBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, BroadcastTag, "action");

    private void initConfiguratorView(DeviceModel deviceModel) {
        // The BLE5 panel is the default, so any connection type not named in the switch also gets
        // it; only UDP gets the WIFI panel.
        IConfigurator configurator = new ConfiguratorBle5View(activity, null);
        ConnectType connectType = deviceModel.getCoreConnect().getConnectType();
        switch (connectType) {
            case CH340USB:
            case BluetoothBLE:
            case BluetoothSPP:
                configurator = new ConfiguratorBle5View(activity, null);
                break;
            case UDP:
                configurator = new ConfiguratorWT901WIFIView(activity, null);
                break;
        }
        // Clearing first keeps exactly one panel in the content area. The model is handed over
        // after addView, and the panel reads it only when a button sends.
        binding.contentView.removeAllViews();
        binding.contentView.addView((View) configurator);
        configurator.setDeviceModel(deviceModel);
    }

    public void actionDeviceChange(Bundle bundle){
        initSpinner();
    }

    public void actionShow(Bundle bundle) {
        activity.runOnUiThread(() -> {
            // A missing name or unknown device skips building a panel, but the view is still
            // shown.
            String deviceName = bundle.getString("deviceName");
            DeviceModel deviceModel = deviceModelManager.getDeviceModel(deviceName);
            if (deviceModel != null) {
                initConfiguratorView(deviceModel);
            }
            // show rebuilds the spinner adapter, so the selection can only be set after it.
            this.show();
            // The new adapter would select its first entry and swap in that device's panel.
            if (deviceModel != null) {
                // This block already runs on the UI thread, so the runOnUiThread inside
                // initSpinner runs at once and the new adapter is in place here. For example,
                // names [A, B] with deviceName B select position 1.
                binding.deviceSpinner.setSelection(Arrays.asList(deviceNameArray).indexOf(deviceName));
            }
        });
    }

    public void show(){
        // The view becomes visible first, then the device list is refreshed.
        this.setVisibility(VISIBLE);
        initSpinner();
    }

    public void hide(){
        // INVISIBLE keeps the layout space and leaves the current panel and the receivers in
        // place.
        this.setVisibility(INVISIBLE);
    }

    /**
     * Runs on the UI thread for each selection change, including the first entry a new adapter
     * selects. The length check guards against a position past the names array, and an unknown
     * name leaves the current panel as it is.
     */
    class MySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (deviceNameArray.length > position) {
                String deviceName = deviceNameArray[position];
                DeviceModel deviceModel = deviceModelManager.getDeviceModel(deviceName);
                if (deviceModel != null) {
                    initConfiguratorView(deviceModel);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
