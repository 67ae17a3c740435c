/*
 * Exercises the connect tab against a real DeviceService created through Robolectric, with the
 * device-model singleton cleared before and after each test so lists start empty. Each test hosts
 * a fresh ConnectFragment, advances the main looper clock so the service's delayed scan and
 * connect steps run, and reads list rows by the name they show. The tests cover scanning and
 * stopping, opening and closing by tapping a row, and a failed open sent as a broadcast. A further
 * test counts the search-state requests sent by fragments removed right after being added.
 */
package com.dortatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.service.DeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {
    /**
     * Kept so tearDown can destroy the service after each test.
     */
    private ServiceController<DeviceService> service;
    private AppCompatActivity activity;
    private View root;

    @Before
    public void setUp() {
        // Cleared before the service is created so models from an earlier test do not show up in
        // this test's list.
        DeviceModelManager.getInstance().clear();
        service = Robolectric.buildService(DeviceService.class).create();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConnectFragment fragment = new ConnectFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.requireView();
        // Runs tasks already due on the main looper, so the fragment's first state is settled
        // before a test starts.
        idle(0);
    }

    @After
    public void tearDown() {
        // The model manager is a singleton that outlives each test, so it is cleared again after
        // the service is destroyed.
        service.destroy();
        DeviceModelManager.getInstance().clear();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ViewGroup list() {
        return root.findViewById(R.id.deviceListView);
    }

    /** The device list's item showing the name. */
    private View item(String name) {
        // Rows are matched on their exact name text; a missing name fails the test with an
        // AssertionError rather than returning null.
        for (int i = 0; i < list().getChildCount(); i++) {
            View item = list().getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.deviceNameTextView)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no item " + name);
    }

    private String describe(String name) {
        return ((TextView) item(name).findViewById(R.id.deviceDescribeTextView)).getText().toString();
    }

    private boolean itemChecked(String name) {
        return ((Switch) item(name).findViewById(R.id.deviceEnableSwitch)).isChecked();
    }

    private void scan() {
        root.findViewById(R.id.scanCard).performClick();
        // Idles ten scan steps of looper time so every sensor has been listed before rows are
        // read.
        idle(10 * DeviceService.SCAN_STEP_MS);
    }

    @Test
    public void scanCardStartsScanListsSensorsAndSwitchStopsIt() {
        Switch toggle = root.findViewById(R.id.toggleSearchSwitch);
        View progress = root.findViewById(R.id.loadingProgressBar);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        scan();
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Labels are compared whole, spacing included, and only the BLE row carries an RSSI value.
        assertEquals("BLE Bluetooth   RSSI:-58", describe("SIM-BLE-1"));
        assertEquals("UDP", describe("SIM-UDP-2"));
        assertEquals("SPP Bluetooth", describe("SIM-SPP-4"));

        // Clicking the checked switch turns it off, which must stop the search and hide the
        // progress bar.
        toggle.performClick();
        idle(0);
        assertFalse(toggle.isChecked());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void aFragmentLeftAtOnceStillAsksWhetherSearching() throws Exception {
        // the request goes out 10 ms after the start, when the fragment may be gone
        for (int i = 0; i < 2; i++) {
            ConnectFragment left = new ConnectFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
            activity.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        }
        // Waits in real time instead of idling the looper, so requests sent on a real-time delay
        // are counted too.
        Thread.sleep(200);
        int asked = 0;
        // Robolectric records each broadcast sent through the application; only those whose method
        // extra names the searching query are counted.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            asked += "actionWhetherSearching".equals(sent.getStringExtra("method")) ? 1 : 0;
        }
        assertEquals(3, asked); // these two and setUp's
    }

    @Test
    public void tappingSensorOpensThenClosesIt() {
        scan();
        // Fetched before the tap so isOpen is read on the same model object the service opens and
        // closes.
        DeviceModel model = DeviceModelManager.getInstance().getDeviceModel("SIM-UDP-2");

        item("SIM-UDP-2").findViewById(R.id.deviceCard).performClick();
        idle(0);
        // showedToast matches any toast shown so far with that text, not only the latest one.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.connecting_device)));
        // The connecting toast shows at once, but success comes only after CONNECT_MS of looper
        // time.
        idle(DeviceService.CONNECT_MS);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.device_connection_succeeded)));
        assertTrue(model.isOpen());
        assertTrue(itemChecked("SIM-UDP-2"));

        // A second tap on an open sensor closes it with no delay, so idle(0) is enough.
        item("SIM-UDP-2").findViewById(R.id.deviceCard).performClick();
        idle(0);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.device_is_disconnected)));
        assertFalse(model.isOpen());
        assertFalse(itemChecked("SIM-UDP-2"));
    }

    @Test
    public void failedConnectionShowsToastAndRedrawsList() {
        scan();
        View before = item("SIM-BLE-1");
        ((Switch) before.findViewById(R.id.deviceEnableSwitch)).setChecked(true);

        // Sends the service's open request by hand with an unknown device name, so the open fails
        // and the fragment reacts to the failure.
        Intent intent = new Intent("DeviceService.BROADCAST_SERVER");
        intent.putExtra("method", "actionOpenDevice");
        intent.putExtra("deviceName", "never-found");
        activity.sendBroadcast(intent);
        idle(0);

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.device_connection_failure)));
        // A different View for the same row shows the list was rebuilt, which also drops the check
        // set by hand before the broadcast.
        assertNotSame(before, item("SIM-BLE-1"));
        assertFalse(itemChecked("SIM-BLE-1"));
    }
}
