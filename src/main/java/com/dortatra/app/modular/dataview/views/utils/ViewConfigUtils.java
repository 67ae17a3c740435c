/*
 * Builds the options for the four line-chart tabs that ContainerView adds after the dashboard:
 * acceleration, gyro, angle and magnetic. Each method fills a new LineChartLayoutOption with a tab
 * name and chart title from string resources. It then appends three lines in X, Y, Z order, each
 * pairing a fixed literal key with a display name from resources. The Activity is used only to
 * read strings, and each call returns new objects, so callers can change the result without
 * touching other tabs.
 */
package com.dortatra.app.modular.dataview.views.utils;

import android.app.Activity;

import com.dortatra.app.R;
import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.roles.lineChart.entity.LineChartLayoutOption;
import com.dortatra.app.modular.dataview.roles.lineChart.entity.LineChartOption;

import java.util.List;

public class ViewConfigUtils {
    /**
     * Lines keyed HX, HY and HZ, labelled by the MagX, MagY and MagZ strings.
     */
    public static DataViewOption getMagChart(Activity activity) {
        LineChartLayoutOption lineChartOption = new LineChartLayoutOption();
        lineChartOption.setTabName(activity.getString(R.string.Mag));
        lineChartOption.setChartName(activity.getString(R.string.MagChart));

        // The lines are added to the list that getLineList returns and are never set back, so that
        // list must be the one the option keeps.
        List<LineChartOption> lineList = lineChartOption.getLineList();
        LineChartOption hx = new LineChartOption();
        hx.setKey("HX");
        hx.setLineName(activity.getString(R.string.MagX));
        lineList.add(hx);

        LineChartOption hy = new LineChartOption();
        hy.setKey("HY");
        hy.setLineName(activity.getString(R.string.MagY));
        lineList.add(hy);

        LineChartOption hz = new LineChartOption();
        hz.setKey("HZ");
        hz.setLineName(activity.getString(R.string.MagZ));
        lineList.add(hz);

        return lineChartOption;
    }

    /**
     * The keys AsX, AsY and AsZ do not follow the resource names; they are paired with the GyroX,
     * GyroY and GyroZ labels.
     */
    public static DataViewOption getGyroChart(Activity activity) {
        LineChartLayoutOption lineChartOption = new LineChartLayoutOption();
        lineChartOption.setTabName(activity.getString(R.string.Gyro));
        lineChartOption.setChartName(activity.getString(R.string.GyroChart));

        List<LineChartOption> lineList = lineChartOption.getLineList();
        LineChartOption wx = new LineChartOption();
        wx.setKey("AsX");
        wx.setLineName(activity.getString(R.string.GyroX));
        lineList.add(wx);

        LineChartOption wy = new LineChartOption();
        wy.setKey("AsY");
        wy.setLineName(activity.getString(R.string.GyroY));
        lineList.add(wy);

        LineChartOption wz = new LineChartOption();
        wz.setKey("AsZ");
        wz.setLineName(activity.getString(R.string.GyroZ));
        lineList.add(wz);

        return lineChartOption;
    }

    /**
     * The variables are named roll, pitch and yaw, but the keys set on them are AngleX, AngleY and
     * AngleZ, and only the keys are stored.
     */
    public static DataViewOption getAngleChart(Activity activity) {
        LineChartLayoutOption lineChartOption = new LineChartLayoutOption();
        lineChartOption.setTabName(activity.getString(R.string.Angle));
        lineChartOption.setChartName(activity.getString(R.string.AngleChart));

        List<LineChartOption> lineList = lineChartOption.getLineList();
        LineChartOption roll = new LineChartOption();
        roll.setKey("AngleX");
        roll.setLineName(activity.getString(R.string.AngleX));
        lineList.add(roll);

        LineChartOption pitch = new LineChartOption();
        pitch.setKey("AngleY");
        pitch.setLineName(activity.getString(R.string.AngleY));
        lineList.add(pitch);

        LineChartOption yaw = new LineChartOption();
        yaw.setKey("AngleZ");
        yaw.setLineName(activity.getString(R.string.AngleZ));
        lineList.add(yaw);

        return lineChartOption;
    }

    /**
     * Defined last here, but ContainerView adds it first among the charts, so it becomes the
     * second tab.
     */
    public static DataViewOption getAccChart(Activity activity) {
        LineChartLayoutOption lineChartOption = new LineChartLayoutOption();
        lineChartOption.setTabName(activity.getString(R.string.Acc));
        lineChartOption.setChartName(activity.getString(R.string.AccChart));

        List<LineChartOption> lineList = lineChartOption.getLineList();
        LineChartOption ax = new LineChartOption();
        ax.setKey("AccX");
        ax.setLineName(activity.getString(R.string.AccX));
        lineList.add(ax);

        LineChartOption ay = new LineChartOption();
        ay.setKey("AccY");
        ay.setLineName(activity.getString(R.string.AccY));
        lineList.add(ay);

        LineChartOption az = new LineChartOption();
        az.setKey("AccZ");
        az.setLineName(activity.getString(R.string.AccZ));
        lineList.add(az);

        return lineChartOption;
    }

}
