/*
 * Builds a vertical stack of LineChartDataView children, one per open device, all sharing the same
 * LineChartLayoutOption. Live updates are forwarded to the child bound to the updating device. The
 * constructor requires a LineChartLayoutOption. loadData must run before onRealUpdate, since only
 * children created there are tracked for routing.
 */
package com.dortatra.app.modular.dataview.roles.lineChart;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortatra.app.databinding.ViewLineChartDataLayoutBinding;
import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.interfaces.IDataView;
import com.dortatra.app.modular.dataview.roles.lineChart.entity.LineChartLayoutOption;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class LineChartDataViewLayout extends LinearLayout implements IDataView {
    private Activity activity;
    private ViewLineChartDataLayoutBinding binding;
    /**
     * Children that receive real-time updates; filled only by loadData, for open devices.
     */
    private List<LineChartDataView> lineChartDataViewList = new ArrayList<>();

    private LineChartLayoutOption option;


    public LineChartDataViewLayout(Context context, AttributeSet attrs, DataViewOption option) {
        super(context, attrs);
        // Throws ClassCastException if given any other DataViewOption subtype.
        this.option = (LineChartLayoutOption) option;
        initView(context);
    }

    private void initView(Context context) {
        activity = (Activity) context;
        binding = ViewLineChartDataLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        setOrientation(VERTICAL);
    }


    @Override
    public synchronized void loadData(List<DeviceModel> deviceModelList) {
        // With no devices, a single unbound chart is shown as a placeholder; it is not added to
        // the tracked list, so it never receives updates.
        if (deviceModelList.size() == 0) {
            LineChartDataView lineChartDataView = new LineChartDataView(activity, null, option);
            addView(lineChartDataView);
        } else {
            for (int i = 0; i < deviceModelList.size(); i++) {
                DeviceModel deviceModel = deviceModelList.get(i);
                // Closed devices get no chart; with two devices where only the second is open, one
                // child is added.
                if (!deviceModel.isOpen()) {
                    continue;
                }
                LineChartDataView lineChartDataView = new LineChartDataView(activity, null, option);
                lineChartDataView.loadData(deviceModel);
                addView(lineChartDataView);
                lineChartDataViewList.add(lineChartDataView);
            }
        }
    }

    @Override
    public void onAutoUpdate() {

    }

    @Override
    public void onRealUpdate(DeviceModel deviceModel) {
        for (int i = 0; i < lineChartDataViewList.size(); i++) {
            LineChartDataView lineChartDataView = lineChartDataViewList.get(i);
            // Reference equality: only the exact DeviceModel instance passed to loadData matches,
            // and the loop stops at the first match.
            if (deviceModel==lineChartDataView.getDeviceModel()){
                lineChartDataView.onRealUpdate(deviceModel);
                break;
            }
        }
    }

    @Override
    public void onDispose() {
        // Children are detached before each tracked child is disposed; the tracked list itself is
        // kept.
        removeAllViews();
        for (int i = 0; i < lineChartDataViewList.size(); i++) {
            lineChartDataViewList.get(i).onDispose();
        }
    }

}
