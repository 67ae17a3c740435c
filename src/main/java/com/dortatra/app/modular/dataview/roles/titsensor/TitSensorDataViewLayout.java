/*
 * Hosts one TitSensorDataView for each open device and passes the data-view lifecycle on to them.
 * loadData builds and adds the child views, onAutoUpdate refreshes every tracked child, and
 * onDispose removes the children from the layout before letting each tracked child dispose. The
 * option passed to the constructor must be a TitSensorDataViewOption.
 */
package com.dortatra.app.modular.dataview.roles.titsensor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.app.databinding.ViewTitSensorDataLayoutBinding;
import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.interfaces.IDataView;
import com.dortatra.app.modular.dataview.roles.titsensor.entity.TitSensorDataViewOption;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class TitSensorDataViewLayout extends LinearLayout implements IDataView {

    private ViewTitSensorDataLayoutBinding binding;
    private Activity activity;
    /**
     * Only children bound to a device are tracked here, so only they get update and dispose calls.
     */
    private List<TitSensorDataView> titSensorDataViewList = new ArrayList<>();
    private List<DeviceModel> deviceModelList;
    private TitSensorDataViewOption option;

    public TitSensorDataViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, DataViewOption option) {
        super(context, attrs);
        // Any other DataViewOption subtype makes this cast throw ClassCastException.
        this.option = (TitSensorDataViewOption) option;
        this.initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        this.activity = (Activity) context;
        this.binding = ViewTitSensorDataLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        this.setOrientation(VERTICAL);
        this.setClipChildren(false);
    }

    @Override
    public synchronized void loadData(List<DeviceModel> deviceModelList) {
        this.deviceModelList = deviceModelList;

        // With no devices, one unbound placeholder view is shown; it is not tracked, so
        // onAutoUpdate never reaches it, which matters because its update would read a null model.
        if (deviceModelList.size() == 0) {
            TitSensorDataView dataView = new TitSensorDataView(activity, null);
            this.addView(dataView);
        } else {
            for (int i = 0; i < deviceModelList.size(); i++) {
                DeviceModel deviceModel = deviceModelList.get(i);
                // Devices that are not open get no view at all.
                if (deviceModel.isOpen()) {
                    TitSensorDataView dataView = new TitSensorDataView(activity, null);
                    dataView.loadData(deviceModel);
                    this.addView(dataView);
                    titSensorDataViewList.add(dataView);
                }
            }
        }
    }

    @Override
    public void onAutoUpdate() {
        for (int i = 0; i < titSensorDataViewList.size(); i++) {
            titSensorDataViewList.get(i).onAutoUpdate();
        }
    }

    @Override
    public void onDispose() {
        this.removeAllViews();

        for (int i = 0; i < titSensorDataViewList.size(); i++) {
            titSensorDataViewList.get(i).onDispose();
        }
    }

    @Override
    public void onRealUpdate(DeviceModel deviceModel) {
    }
}
