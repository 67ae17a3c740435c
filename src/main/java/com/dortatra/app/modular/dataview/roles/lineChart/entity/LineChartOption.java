/*
 * Describes one plotted line: key selects which device value to read, and lineName labels that
 * line in the chart.
 */
package com.dortatra.app.modular.dataview.roles.lineChart.entity;

public class LineChartOption {
    private String key;

    private String lineName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
