/*
 * Configuration for a line-chart data view: the chart title and the lines to plot, each with a
 * data key and a display name.
 */
package com.dortatra.app.modular.dataview.roles.lineChart.entity;

import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.roles.lineChart.LineChartDataViewLayout;

import java.util.ArrayList;
import java.util.List;

public class LineChartLayoutOption extends DataViewOption {

    private String chartName;

    private List<LineChartOption> lineList;

    public LineChartLayoutOption(){
        chartName="chart";
        lineList=new ArrayList<>();
        // Sets the inherited dataViewType to LineChartDataViewLayout; chartName defaults to
        // "chart" and the line list starts empty.
        dataViewType= LineChartDataViewLayout.class;
    }

    public List<LineChartOption> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineChartOption> lineList) {
        this.lineList = lineList;
    }


    public String getChartName() {
        return chartName;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }
}
