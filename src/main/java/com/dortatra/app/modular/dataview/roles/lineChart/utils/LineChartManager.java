package com.dortatra.app.modular.dataview.roles.lineChart.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one line per name on a LineChart and appends live samples to them. Line i takes colour i
 * and value i of each sample.
 */
public class LineChartManager {
    /**
     * Points kept per line; older points scroll off the left of the chart.
     */
    private static final int MAX_COUNT = 100;

    private final LineChart lineChart;
    private final LineData lineData = new LineData();
    private final List<LineDataSet> lineDataSets = new ArrayList<>();
    private int xCount = 0;

    public LineChartManager(LineChart lineChart, List<String> names, List<Integer> colors) {
        this.lineChart = lineChart;
        for (int i = 0; i < names.size(); i++) {
            LineDataSet lineDataSet = new LineDataSet(new ArrayList<>(), names.get(i));
            lineDataSet.setColor(colors.get(i % colors.size()));
            lineDataSets.add(lineDataSet);
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);
    }

    public void setDescription(String description) {
        lineChart.getDescription().setText(description);
        lineChart.invalidate();
    }

    /**
     * Adds one point to each line at the next x position.
     */
    public void addEntry(List<Float> numbers) {
        for (int i = 0; i < lineDataSets.size() && i < numbers.size(); i++) {
            LineDataSet lineDataSet = lineDataSets.get(i);
            if (lineDataSet.getEntryCount() >= MAX_COUNT) {
                lineDataSet.removeFirst();
            }
            lineData.addEntry(new Entry(xCount, numbers.get(i)), i);
        }
        xCount++;
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }
}
