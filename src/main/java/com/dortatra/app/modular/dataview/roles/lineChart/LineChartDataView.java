/*
 * Renders one device's readings as a multi-line chart plus x, y, z and magnitude labels.
 * Construction reads the layout option's line list to name the chart's lines. loadData binds the
 * device. Each onRealUpdate reads one value per line key from the given device, appends them as a
 * chart entry and refreshes the labels. All view changes are posted through the activity to the UI
 * thread, so callers need not be on it.
 */
package com.dortatra.app.modular.dataview.roles.lineChart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortatra.app.databinding.ViewLineChartDataBinding;
import com.dortatra.app.modular.dataview.roles.lineChart.entity.LineChartLayoutOption;
import com.dortatra.app.modular.dataview.roles.lineChart.entity.LineChartOption;
import com.dortatra.app.modular.dataview.roles.lineChart.utils.LineChartManager;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineChartDataView extends LinearLayout {
    private Activity activity;
    private ViewLineChartDataBinding binding;
    private DeviceModel deviceModel;
    private LineChartManager lineChartManager;
    /**
     * Handed to LineChartManager together with the line names.
     */
    private List<Integer> lineColors =   new ArrayList<>(Arrays.asList(Color.RED,Color.GREEN,Color.BLUE,Color.GRAY));

    private final LineChartLayoutOption option;

    public LineChartDataView(Context context, AttributeSet attrs, LineChartLayoutOption option) {
        super(context, attrs);
        this.option = option;
        initView(context);
    }

    private void initView(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // later used to post UI work.
        activity = (Activity) context;
        binding = ViewLineChartDataBinding.inflate(LayoutInflater.from(context), this, true);
        // One name per configured line, in list order, so chart line i matches option line i and
        // data value i in onRealUpdate.
        List<String> names = new ArrayList<>();
        List<LineChartOption> lineList = option.getLineList();
        for (int i = 0; i < lineList.size(); i++) {
            names.add(lineList.get(i).getLineName());
        }
        lineChartManager = new LineChartManager(binding.lineChart, names, lineColors);
        lineChartManager.setDescription(option.getChartName());
    }

    @SuppressLint("DefaultLocale")
    public void loadData(DeviceModel deviceModel) {
        // Stored so the parent layout can route live updates to this view by instance identity.
        this.deviceModel=deviceModel;
        activity.runOnUiThread(()->binding.titleView.setText(deviceModel.getDeviceName()));
    }
    @SuppressLint("DefaultLocale")
    public void onRealUpdate(DeviceModel deviceModel) {
        List<Float> datas = new ArrayList<>();
        List<LineChartOption> lineList = option.getLineList();
        for (int i = 0; i < lineList.size(); i++) {
            String dataStr = deviceModel.getDeviceData(lineList.get(i).getKey());
            // A blank value for any key discards the whole sample, so the chart never gets a
            // partial entry; a non-numeric value makes parseFloat throw NumberFormatException.
            if (StringUtils.isBlank(dataStr)){
                return;
            }
            datas.add(Float.parseFloat(dataStr));
        }
        // Each entry holds one value per configured line; nothing is posted when the line list is
        // empty.
        if (datas.size()>=1){
            activity.runOnUiThread(()->{
                lineChartManager.addEntry(datas);
            });
        }
        // The labels treat the first three values as x, y and z; for values 3, 4, 0 the magnitude
        // is sqrt(9+16+0) = 5, shown as 5.000.
        if (datas.size()>=3){
            activity.runOnUiThread(()->{
                binding.tvX.setText(datas.get(0) + "");
                binding.tvY.setText(datas.get(1) + "");
                binding.tvZ.setText(datas.get(2) + "");
                //计算加速度模值，就是用x y z的平方和 开根号
                double all = Math.sqrt((double) datas.get(0) * datas.get(0) + datas.get(1) * datas.get(1) + datas.get(2) * datas.get(2));
                binding.tvAll.setText(String.format("%.3f", all));
            });
        }

    }

    public DeviceModel getDeviceModel(){
        return deviceModel;
    }

    public void onDispose() {

    }
}
