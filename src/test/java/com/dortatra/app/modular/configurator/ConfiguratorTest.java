/*
 * Robolectric tests for ConfiguratorView, the overlay that lists DeviceModelManager's sensors in a
 * spinner and puts one settings panel into contentView. That panel is ConfiguratorBle5View for a
 * BLE sensor and ConfiguratorWT901WIFIView for a UDP one. Tests show the overlay through a
 * "ConfiguratorView" broadcast naming a device, then click its expandable menu, dialogs and
 * buttons. They compare the frames the sensor recorded with getWrittenFrames, written out by
 * hex(), against expected lists. BLE panel writes and dialogs are timed on the main looper and run
 * by idle(), while the UDP panel sends from its own thread, which udpWrite waits for.
 */
package com.dortatra.app.modular.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;
import com.dortatra.app.modular.configurator.roles.ble5.ConfiguratorBle5View;
import com.dortatra.app.modular.configurator.roles.wifi.ConfiguratorWT901WIFIView;
import com.dortatra.app.modular.configurator.views.ConfiguratorView;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.modular.connector.enums.ConnectType;
import com.dortatra.witsdk.modular.sensor.modular.connector.roles.WitCoreConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfiguratorTest {
    /**
     * Expected frames in hex()'s format, named because they recur in the sequences below.
     */
    private static final String UNLOCK = "FF AA 69 88 B5";
    private static final String SAVE = "FF AA 00 00 00";
    private static final String READ = "";

    /**
     * The singleton is shared across tests, so it is cleared both before and after each one.
     */
    private final DeviceModelManager manager = DeviceModelManager.getInstance();
    private AppCompatActivity activity;
    private ConfiguratorView view;
    private Spinner spinner;
    private FrameLayout content;

    @Before
    public void setUp() {
        manager.clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built directly with null attributes and set as the whole content view, so the overlay is
        // tested apart from any fragment.
        view = new ConfiguratorView(activity, null);
        activity.setContentView(view);
        spinner = view.findViewById(R.id.deviceSpinner);
        content = view.findViewById(R.id.contentView);
    }

    @After
    public void tearDown() {
        manager.clear();
    }

    private DeviceModel sensor(String name, ConnectType type) {
        // putDeviceModel hands back the model it stored, which is then opened and returned for
        // frame checks.
        DeviceModel device = manager.putDeviceModel(new DeviceModel(name, new WitCoreConnect(type, null), "1.0", 80));
        device.openDevice();
        return device;
    }

    private static String hex(byte[] frame) {
        StringBuilder s = new StringBuilder();
        // Each byte becomes two upper-case hex digits, with spaces between bytes. A negative byte
        // is formatted unsigned, so (byte) 0xFF gives "FF" and {0x0D, 0x0A} gives "0D 0A".
        for (byte b : frame) s.append(s.length() == 0 ? "" : " ").append(String.format("%02X", b));
        return s.toString();
    }

    /** Frames the sensor took in since frame number from. */
    private static List<String> frames(DeviceModel device, int from) {
        List<String> out = new ArrayList<>();
        List<byte[]> all = device.getWrittenFrames();
        // from must not be more than the current frame count, or subList throws
        // IndexOutOfBoundsException.
        for (byte[] f : all.subList(from, all.size())) out.add(hex(f));
        return out;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void showByBroadcast(String deviceName) {
        // The action name and the "action" and "deviceName" extras are what the view's receiver
        // reads. idle(0) then delivers the broadcast.
        activity.sendBroadcast(new Intent("ConfiguratorView").putExtra("action", "actionShow")
                .putExtra("deviceName", deviceName));
        idle(0);
    }

    private void clickMenu(int group, int child) {
        ExpandableListView list = content.findViewById(R.id.expandableLisView);
        list.expandGroup(group);
        // The group is expanded first because a child has a flat list position only while its
        // group is open. The click at that position fires the child-click handler.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseAndConfirm(int item) {
        AlertDialog dialog = latestDialog();
        // A negative item skips choosing, for dialogs that only need OK, such as a text field or a
        // plain confirmation.
        if (item >= 0) shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText in the tree, or null if there is
        // none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void broadcastShowsOverlayWithKnownSensorsAndCloseHidesIt() {
        sensor("BLE-1", ConnectType.BluetoothBLE);
        sensor("UDP-1", ConnectType.UDP);
        // Hidden first, so only the broadcast can make the overlay visible.
        view.hide();

        showByBroadcast("UDP-1");

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("BLE-1", spinner.getAdapter().getItem(0));
        assertEquals("UDP-1", spinner.getAdapter().getItem(1));
        // Only one panel is shown, however many sensors are listed.
        assertEquals(1, content.getChildCount());
        // the spinner's own selection after layout keeps the shown sensor's panel
        view.measure(480, 800);
        // Layout makes the Spinner report its own selection. The asserts check that this selection
        // does not replace the panel of the sensor named in the broadcast.
        view.layout(0, 0, 480, 800);
        idle(0);
        assertEquals(1, spinner.getSelectedItemPosition());
        assertTrue(content.getChildAt(0) instanceof ConfiguratorWT901WIFIView);

        // Selecting the shown position again keeps the WiFi panel, while selecting 0 swaps it for
        // the BLE one, still as the only child.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        assertTrue(content.getChildAt(0) instanceof ConfiguratorWT901WIFIView);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof ConfiguratorBle5View);

        view.findViewById(R.id.closeButton).performClick();
        // Either INVISIBLE or GONE counts as hidden.
        assertTrue(view.getVisibility() != View.VISIBLE);
    }

    @Test
    public void noSensorsAndStalePositionLeaveThePanelAlone() {
        view.show();
        // With an empty manager, an unknown name still shows the overlay, with an empty list and
        // no panel.
        showByBroadcast("missing");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0, spinner.getAdapter().getCount());
        assertEquals(0, content.getChildCount());

        sensor("A", ConnectType.BluetoothBLE);
        sensor("B", ConnectType.UDP);
        view.show();
        manager.clear();
        sensor("C", ConnectType.UDP);
        // Rebuilds the spinner list from the manager, which now holds only "C".
        view.actionDeviceChange(null);
        // position 1 was "B"; the list now holds only "C"
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        // Position 1 is past the end of the one-item list, so no panel is added.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bleResetAndCalibrationsWriteUnlockAndRegisterFrames() {
        DeviceModel ble = sensor("BLE-1", ConnectType.BluetoothBLE);
        showByBroadcast("BLE-1");
        // Frames written before the menu clicks are skipped, so only the menu's writes are
        // compared.
        int from = ble.getWrittenFrames().size();

        clickMenu(0, 0); // factory reset
        clickMenu(1, 0); // accelerometer calibration, saved 3 s later
        clickMenu(1, 1); // magnetic calibration
        clickMenu(1, 2); // its finish
        clickMenu(1, 3); // Z-angle zero
        clickMenu(1, 4); // angle reference
        // Runs the delayed save. In the expected list every command follows UNLOCK. The
        // acceleration calibration's SAVE comes last because it fires 3000 ms after its click,
        // after the three SAVEs that the finish, Z-zero and reference entries write at once.
        idle(3000);

        assertEquals(Arrays.asList(UNLOCK, "FF AA 00 01 00", UNLOCK, "FF AA 01 01 00", UNLOCK, "FF AA 01 07 00",
                UNLOCK, "FF AA 01 00 00", SAVE, UNLOCK, "FF AA 01 04 00", SAVE, UNLOCK, "FF AA 01 08 00", SAVE,
                SAVE), frames(ble, from));
    }

    @Test
    public void bleDialogEntriesWriteTheChosenValues() {
        DeviceModel ble = sensor("BLE-1", ConnectType.BluetoothBLE);
        showByBroadcast("BLE-1");
        int from = ble.getWrittenFrames().size();

        clickMenu(0, 1); // algorithm: six-axis
        // Each of the first four entries writes a READ frame, and its dialog is confirmed only
        // after idling 1000 ms. The baud-rate entry writes none and is confirmed at once.
        idle(1000);
        chooseAndConfirm(1);
        clickMenu(0, 2); // install direction: vertical
        idle(1000);
        chooseAndConfirm(1);
        clickMenu(3, 0); // return rate: tenth entry
        idle(1000);
        chooseAndConfirm(9);
        clickMenu(3, 1); // address 80
        idle(1000);
        // Address 80 is typed into the dialog's field. 80 is 0x50, the middle byte of the expected
        // "1A 50 00" frame.
        editText(latestDialog().getWindow().getDecorView()).setText("80");
        chooseAndConfirm(-1);
        clickMenu(3, 2); // baud rate: 57600
        chooseAndConfirm(4);

        // For the return rate and baud rate the written value is one more than the list index:
        // index 9 gives 0A and index 4 gives 05. Only the address and baud rate are followed by
        // SAVE.
        assertEquals(Arrays.asList(READ, UNLOCK, "FF AA 24 01 00", READ, UNLOCK, "FF AA 23 01 00",
                READ, UNLOCK, "FF AA 03 0A 00", READ, UNLOCK, "FF AA 1A 50 00", SAVE,
                UNLOCK, "FF AA 04 05 00", SAVE), frames(ble, from));
    }

    /** Clicks, lets the panel's sender thread run, and returns the frames it wrote. */
    private List<String> udpWrite(DeviceModel udp, Runnable click) throws InterruptedException {
        int from = udp.getWrittenFrames().size();
        click.run();
        idle(0);
        // Waits up to 200 × 10 ms, about two seconds, for five new frames. It then sleeps 50 ms
        // more so a sixth frame would show up and fail the comparison.
        for (int i = 0; i < 200 && udp.getWrittenFrames().size() < from + 5; i++) Thread.sleep(10);
        Thread.sleep(50);
        return frames(udp, from);
    }

    private static List<String> five(String frame) {
        return Arrays.asList(frame, frame, frame, frame, frame);
    }

    @Test
    public void udpButtonsWriteFramedRegistersFiveTimes() throws InterruptedException {
        DeviceModel udp = sensor("UDP-1", ConnectType.UDP);
        showByBroadcast("UDP-1");
        // Each UDP frame wraps the three register bytes between a fixed prefix and suffix.
        String wrap = "30 32 FF AA %s 0D 0A";

        assertEquals(five(String.format(wrap, "01 01 00")), udpWrite(udp, () -> content.findViewById(R.id.tv_acli).performClick()));
        assertEquals(five(String.format(wrap, "01 07 00")), udpWrite(udp, () -> content.findViewById(R.id.tv_magcali).performClick()));
        assertEquals(five(String.format(wrap, "01 00 00")), udpWrite(udp, () -> content.findViewById(R.id.tv_magcaliFinish).performClick()));

        content.findViewById(R.id.tv_resume).performClick();
        idle(0);
        // 15 is the five frames from each of the three buttons above, with none written before
        // them. The resume button only opens a confirmation dialog and writes nothing until OK is
        // pressed.
        assertEquals(0, frames(udp, 15).size());
        assertEquals(five(String.format(wrap, "00 01 00")), udpWrite(udp, () -> chooseAndConfirm(-1)));

        assertEquals(five(String.format(wrap, "00 00 00")), udpWrite(udp, () -> content.findViewById(R.id.tv_save).performClick()));
        content.findViewById(R.id.tv_rate).performClick();
        // The rate button opens a list dialog, and choosing item 2 writes the frame below five
        // times.
        assertEquals(five(String.format(wrap, "68 C8 00")), udpWrite(udp, () -> chooseAndConfirm(2)));
    }
}
