/*
 * Robolectric tests that host a HomeFragment in a plain AppCompatActivity and check its sensor
 * pages, tool menu and card buttons against one simulated sensor. setUp first reports OpenGL ES
 * 2.0 support, clears the DeviceModelManager singleton and leaves this sensor as its only model,
 * then creates the record and 3D services and commits the fragment. It then pumps the main looper
 * until the ContainerView shows its five tabs. The helpers find views by child index, so they rely
 * on the layout order that setUp leaves. Tests move the looper clock by DeviceModel.PERIOD_MS to
 * get a new reading, then compare what the views show with sensor.getDeviceData.
 */
package com.dortatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;
import com.dortatra.app.modular.configurator.roles.ble5.ConfiguratorBle5View;
import com.dortatra.app.modular.dataview.roles.titsensor.TitSensorDataView;
import com.dortatra.app.modular.dataview.roles.titsensor.TitSensorDataViewLayout;
import com.dortatra.app.modular.dataview.utils.CubeRender;
import com.dortatra.app.modular.dataview.views.ContainerView;
import com.dortatra.app.services.RecordService;
import com.dortatra.controls.u3dsimple.activity.SimpleU3DPlayerActivity;
import com.dortatra.controls.u3dsimple.service.SimpleU3dService;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;
import com.dortatra.witsdk.modular.sensor.modular.connector.roles.WitCoreConnect;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** A sensor whose keys can be made blank, as a sensor that has not sent them yet. */
    static class Sensor extends DeviceModel {
        /**
         * Key whose value getDeviceData reports as empty; while it stays null, key.equals(null) is
         * false and no key is blanked.
         */
        String blankKey;

        Sensor() {
            // The name "SIM-1" is what the card title, configurator spinner, record lines and 3D
            // player title are checked against, and "1.0.1" is the version shown on the card.
            super("SIM-1", new WitCoreConnect(ConnectType.BluetoothBLE, "C0:00:00:00:00:01"), "1.0.1", -58);
        }

        @Override
        public String getDeviceData(String key) {
            // Every key other than blankKey goes to DeviceModel unchanged, so blanking one axis
            // leaves the other readings moving.
            return key.equals(blankKey) ? "" : super.getDeviceData(key);
        }
    }

    private Sensor sensor;
    private AppCompatActivity activity;
    private ContainerView container;
    private ViewGroup tabs;
    private ViewGroup pages;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is the reqGlEsVersion value for OpenGL ES 2.0, reported by the shadowed
        // ActivityManager.
        gl.reqGlEsVersion = 0x20000;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // The manager is a process-wide singleton, so models left by another test would otherwise
        // show up as extra cards or spinner entries.
        DeviceModelManager.getInstance().clear();
        sensor = new Sensor();
        DeviceModelManager.getInstance().putDeviceModel(sensor);
        sensor.openDevice();
        Robolectric.buildService(RecordService.class).create();
        Robolectric.buildService(SimpleU3dService.class).create();

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        container = activity.findViewById(R.id.containerView);
        tabs = container.findViewById(R.id.titleLayout);
        pages = container.findViewById(R.id.contentLayout);
        // ContainerView builds its pages from a thread that posts back to the UI thread.
        for (int i = 0; i < 100 && tabs.getChildCount() == 0; i++) {
            // Sleeping gives the building thread time to run, and idling delivers what it posted.
            // There are at most 100 rounds of 10 ms, so about one second, before the assertion
            // below fails.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, tabs.getChildCount());
        // Moving the clock one sensor period lets the sensor produce a reading before any test
        // looks at the views.
        ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * First sensor card on the dashboard, which is always pages child 0 because it is the page
     * shown first.
     */
    private TitSensorDataView card() {
        // Child 0 of each page is its own inflated layout; the sensors' views follow.
        return (TitSensorDataView) ((ViewGroup) pages.getChildAt(0)).getChildAt(1);
    }

    private String cardValue(int id) {
        // Each reading on the card is a small layout found by id, and its number sits in that
        // layout's valueTv.
        return ((TextView) card().findViewById(id).findViewById(R.id.valueTv)).getText().toString();
    }

    /**
     * Euclidean length of the X, Y and Z readings under a key prefix, for example 3, 4 and 0
     * giving 5. It is formatted with "%.3f" to match the card and the chart.
     */
    private static double magnitude(DeviceModel d, String prefix) {
        double x = Double.parseDouble(d.getDeviceData(prefix + "X"));
        double y = Double.parseDouble(d.getDeviceData(prefix + "Y"));
        double z = Double.parseDouble(d.getDeviceData(prefix + "Z"));
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** The tab shown in colorSecondary; pages join contentLayout in the order first shown. */
    private int visiblePage() {
        // Stays -1 if no tab has the highlight colour. If several had it, the last one would win.
        int shown = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((ColorDrawable) tabs.getChildAt(i).getBackground()).getColor() == activity.getColor(R.color.home_secondary)) {
                shown = i;
            }
        }
        return shown;
    }

    private void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events use y = 50, and only the horizontal distance matters. For example 400
        // to 100 moves 300 px left, which goes to the next page, while 100 to 400 goes to the
        // previous one.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    private ViewGroup accChart() {
        // Clicking tab 1 adds the acceleration page. It becomes pages child 1 only because callers
        // open it before any other tab.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Child 0 of the page is its inflated layout, and child 1 is the chart view.
        return (ViewGroup) ((ViewGroup) pages.getChildAt(1)).getChildAt(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void toolButton(int label) {
        ViewGroup menu = activity.findViewById(R.id.toolMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu child whose text equals the label is clicked, and a label with no match
            // clicks nothing without failing. The child after that is a TextView.
            if (((TextView) menu.getChildAt(i)).getText().equals(activity.getString(label))) {
                menu.getChildAt(i).performClick();
            }
        }
        // Drains the main looper so the click's posted work has run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsLiveReadingsAndMagnitudes() {
        ((TitSensorDataViewLayout) pages.getChildAt(0)).onAutoUpdate();
        // The dashboard was refreshed from the current readings just above, so the card shows the
        // same values that getDeviceData returns now.
        assertEquals("SIM-1", ((TextView) card().findViewById(R.id.titleView)).getText().toString());
        assertEquals(sensor.getDeviceData("AngleX"), cardValue(R.id.DcAngleX));
        assertEquals(sensor.getDeviceData("Q3"), cardValue(R.id.DcQ3));
        assertEquals("1.0.1", cardValue(R.id.DcVersion));
        // Both sides use "%.3f" in the default locale, so they match only if the card formats the
        // magnitude to three decimals as well.
        assertEquals(String.format("%.3f", magnitude(sensor, "Acc")), cardValue(R.id.DcAccA));
        assertEquals(String.format("%.3f", magnitude(sensor, "As")), cardValue(R.id.DcGyroA));
    }

    @Test
    public void resetButtonRebasesTheCubeAngles() throws Exception {
        TitSensorDataView card = card();
        // cubeRender and mDegree are private, so they are read by reflection. The asserts read the
        // turned array in place, so they expect CubeRender to write into that same array rather
        // than replace it.
        Field render = TitSensorDataView.class.getDeclaredField("cubeRender");
        render.setAccessible(true);
        Field degree = CubeRender.class.getDeclaredField("mDegree");
        degree.setAccessible(true);
        float[] turned = (float[]) degree.get(render.get(card));

        card.onAutoUpdate();
        // Before any reset, angle 0 is the raw AngleX reading.
        assertEquals(Float.parseFloat(sensor.getDeviceData("AngleX")), turned[0], 1e-4);
        card.findViewById(R.id.resetButton).performClick();
        // The base is read after the reset click. The next update should then show zero for angles
        // 0 and 2, because the reading has not changed since.
        float base = Float.parseFloat(sensor.getDeviceData("AngleZ"));
        card.onAutoUpdate();
        assertEquals(0f, turned[0], 1e-6);
        assertEquals(0f, turned[2], 1e-6);
        ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS, TimeUnit.MILLISECONDS);
        card.onAutoUpdate();
        // After one period, angle 2 is the new AngleZ minus the base, for example 12.5 - 10 = 2.5.
        // The assertNotEquals below makes sure the sensor really moved, so a zero difference
        // cannot pass by chance.
        assertEquals(Float.parseFloat(sensor.getDeviceData("AngleZ")) - base, turned[2], 1e-4);
        assertNotEquals(0f, turned[2], 1e-3);
    }

    @Test
    public void accPagePlotsEachSampleAndShowsXYZAndMagnitude() {
        ViewGroup chart = accChart();
        LineChart lineChart = chart.findViewById(R.id.lineChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // There is one data set per axis, X, Y and Z in that order, which is why index 2 is read
        // as Z below.
        assertEquals(3, lineChart.getData().getDataSetCount());
        assertEquals("Acceleration (g)", lineChart.getDescription().getText());

        int points = lineChart.getData().getEntryCount();
        ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS, TimeUnit.MILLISECONDS);
        // One point on each of the three lines per reading.
        assertEquals(points + 3, lineChart.getData().getEntryCount());
        LineDataSet accZ = lineChart.getData().getDataSetByIndex(2);
        // The last point on the Z line is the newest AccZ reading.
        assertEquals(Float.parseFloat(sensor.getDeviceData("AccZ")), accZ.getEntryForIndex(accZ.getEntryCount() - 1).getY(), 1e-6);
        // The expected text is the float's default toString, for example "0.25", made by
        // concatenating with "".
        assertEquals(Float.parseFloat(sensor.getDeviceData("AccX")) + "", text(chart, R.id.tvX));
        assertEquals(String.format("%.3f", magnitude(sensor, "Acc")), text(chart, R.id.tvAll));
    }

    @Test
    public void aBlankReadingChangesNoValueAndAddsNoPoint() {
        ViewGroup chart = accChart();
        LineChart lineChart = chart.findViewById(R.id.lineChart);
        TitSensorDataViewLayout dashboard = (TitSensorDataViewLayout) pages.getChildAt(0);
        dashboard.onAutoUpdate();
        String accA = cardValue(R.id.DcAccA), accX = cardValue(R.id.DcAccX), tvX = text(chart, R.id.tvX);
        int points = lineChart.getData().getEntryCount();

        // Only AccY goes blank. AccX keeps updating on the card, but the magnitude, the chart
        // points and tvX all need all three axes and must keep their old values.
        sensor.blankKey = "AccY";
        ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS, TimeUnit.MILLISECONDS);
        dashboard.onAutoUpdate();
        assertNotEquals(accX, cardValue(R.id.DcAccX));
        assertEquals(accA, cardValue(R.id.DcAccA));
        assertEquals(points, lineChart.getData().getEntryCount());
        assertEquals(tvX, text(chart, R.id.tvX));
    }

    @Test
    public void tabButtonsAndSwipesChangePagesClampedAtBothEnds() throws Exception {
        assertEquals(0, visiblePage());
        // A right swipe on the first page is clamped and stays on page 0.
        swipe(100, 400);
        assertEquals(0, visiblePage());
        swipe(400, 100);
        assertEquals(1, visiblePage());
        tabs.getChildAt(4).performClick();
        assertEquals(4, visiblePage());
        // A left swipe on the last tab, 4, is clamped as well. The right swipe after it goes back
        // to 3.
        swipe(400, 100);
        assertEquals(4, visiblePage());
        swipe(100, 400);
        assertEquals(3, visiblePage());

        // detached and attached again, the container builds its five tabs anew, not twice
        ViewGroup parent = (ViewGroup) container.getParent();
        parent.removeView(container);
        parent.addView(container);
        // Waits up to about one second for the rebuilt container to highlight page 0 again.
        for (int i = 0; i < 100 && visiblePage() != 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Still five tabs, not ten. Only the first page is in contentLayout again, because the
        // other pages are added only when first shown.
        assertEquals(5, tabs.getChildCount());
        assertEquals(1, pages.getChildCount());
    }

    @Test
    public void startThenStopRecordLeavesTheReadingsAndOpenFolderViewsIt() throws Exception {
        List<String> readings = new ArrayList<>();
        toolButton(R.string.start_record);
        // Each AccX value is taken before the clock moves, so readings holds four values covering
        // the recorded periods.
        for (int i = 0; i < 3; i++) {
            readings.add(sensor.getDeviceData("AccX"));
            ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS, TimeUnit.MILLISECONDS);
        }
        readings.add(sensor.getDeviceData("AccX"));
        toolButton(R.string.stop_record);
        // Three more periods after stop give a late write the chance to show up as extra lines.
        ShadowLooper.idleMainLooper(DeviceModel.PERIOD_MS * 3, TimeUnit.MILLISECONDS);

        File[] records = RecordService.getRecordDir(activity).listFiles();
        // Exactly one record file must exist, which assumes the record directory held none before
        // this test.
        assertEquals(1, records.length);
        List<String> lines = Files.readAllLines(records[0].toPath());
        assertTrue(lines.get(0).startsWith("time\tdevice\tAccX\t"));
        // One header line plus one line for each of three readings.
        assertEquals(4, lines.size());
        Set<String> recorded = new HashSet<>();
        for (String line : lines.subList(1, 4)) {
            assertEquals("SIM-1", line.split("\t")[1]);
            recorded.add(line.split("\t")[2]);
        }
        // Three distinct AccX values, each of them one the test saw, so every line holds a fresh
        // reading from this sensor.
        assertEquals(3, recorded.size());
        assertTrue(readings.containsAll(recorded));

        toolButton(R.string.open_record_dir);
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent points at the record directory by its path alone.
        assertEquals("/files/record", view.getData().getPath());
    }

    @Test
    public void settingsButtonShowsTheConfigurator() {
        // The configurator overlay starts out INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.configuratorView).getVisibility());
        toolButton(R.string.sensor_settings);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.configuratorView).getVisibility());
    }

    @Test
    public void cardImageShowsTheConfiguratorOnItsSensor() {
        card().findViewById(R.id.imageView).performClick();
        ShadowLooper.idleMainLooper();
        View configurator = activity.findViewById(R.id.configuratorView);
        assertEquals(View.VISIBLE, configurator.getVisibility());
        // The spinner is set to the card's own sensor, and because that sensor is BLE its panel is
        // the BLE5 configurator.
        assertEquals("SIM-1", ((Spinner) configurator.findViewById(R.id.deviceSpinner)).getSelectedItem());
        assertTrue(((ViewGroup) configurator.findViewById(R.id.contentView)).getChildAt(0) instanceof ConfiguratorBle5View);
    }

    @Test
    public void u3dButtonOpensThePlayerNamingTheSensor() {
        card().findViewById(R.id.u3dButton).performClick();
        ShadowLooper.idleMainLooper();
        // The click starts the activity through the host activity, so its shadow records the
        // intent.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleU3DPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player is built from that intent, so it gets whatever extras name the sensor.
        SimpleU3DPlayerActivity player = Robolectric.buildActivity(SimpleU3DPlayerActivity.class, started).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        assertEquals("3D view of SIM-1", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
