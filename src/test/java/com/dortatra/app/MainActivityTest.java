/*
 * Drives the app's start-up and crash handling inside Robolectric. The first test checks what the
 * Application set up on start: the context holder, the uncaught-exception handler, the image
 * loader and exactly three start intents. Robolectric only records start intents, so the test
 * creates those services itself. It then clicks through the tabs, advancing the main looper's
 * clock with idle so delayed scan and connect steps fire, and writes a PNG of each tab. The second
 * test throws on a plain thread, polls the global window list for the popup, checks the report
 * file, then taps the popup's left button and waits for the thread to end.
 */
package com.dortatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.core.entry.Static;
import com.android.core.util.PathUtil;
import com.dortatra.app.fragments.CloudFragment;
import com.dortatra.app.fragments.ConnectFragment;
import com.dortatra.app.fragments.HomeFragment;
import com.dortatra.app.services.RecordService;
import com.dortatra.cloud.server.AccountServer;
import com.dortatra.controls.u3dsimple.service.SimpleU3dService;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.service.DeviceService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellatro.ExceptionHandler;
import com.vellatro.uilib.SMITViewManager;
import com.vellatro.uilib.TitleBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app as it starts: `mvn test -Dtest=MainActivityTest` starts it in Robolectric with the sensor
 * stand-in and the account server, and saves a screenshot of each tab to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static AccountServer accountServer;

    @BeforeClass
    public static void startAccountServer() throws Exception {
        accountServer = new AccountServer(AccountServer.DEFAULT_PORT);
        accountServer.start();
    }

    @AfterClass
    public static void stopAccountServer() {
        accountServer.stop();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then, so
     * postDelayed callbacks fire without real waiting; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Renders the laid-out decor view into a bitmap of its own size and writes it as a PNG under
     * target/screenshots, relative to the working directory. A window not yet laid out has zero
     * width or height, and createBitmap throws on that.
     */
    private static void screenshot(MainActivity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The mkdirs result is ignored, since it is false both on failure and when the directory
        // already exists.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns whatever fragment currently occupies the activity's container, or null when it is
     * empty.
     */
    private static Object shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels for the screenshots, and the
     * qualifier fixes the screen at 411 by 891 dp so each run lays out the same.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void startRunsTheServicesAndTheTabButtonsSwitchTabs() throws Exception {
        // Robolectric creates the manifest's Application before the test body runs, so its
        // onCreate effects are already in place here.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SensorApplication);
        assertEquals(app, Static.CONTEXT);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        Set<String> started = new HashSet<>();
        // Each getNextStartedService call removes the oldest recorded start intent, so the loop
        // ends at null and the set keeps each class name once.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // Set equality fails on a missing service and on any extra one.
        assertEquals(Set.of(DeviceService.class.getName(), RecordService.class.getName(),
                SimpleU3dService.class.getName()), started);
        // the host creates the started services
        DeviceModelManager.getInstance().clear();
        // Each service is taken only through onCreate; the clear just above drops device models an
        // earlier test left in the singleton manager.
        Robolectric.buildService(DeviceService.class).create();
        Robolectric.buildService(RecordService.class).create();
        Robolectric.buildService(SimpleU3dService.class).create();
        // reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to callers querying the ActivityManager, set before the activity is built.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        // setup() runs create, start, postCreate, resume and visible, so views are laid out and
        // the first tab is showing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tabHome).isSelected());

        activity.findViewById(R.id.tabConnect).performClick();
        // The click's fragment change runs as posted work, so the looper is idled before the
        // container is checked.
        idle(0);
        assertTrue(shownFragment(activity) instanceof ConnectFragment);
        assertFalse(activity.findViewById(R.id.tabHome).isSelected());
        activity.findViewById(R.id.scanCard).performClick();
        // Two scan steps plus 50 ms of slack is when this test reads the list, and it expects
        // exactly two rows then; ConnectFragmentTest idles ten steps and reads three sensors.
        idle(DeviceService.SCAN_STEP_MS * 2 + 50);
        ViewGroup list = activity.findViewById(R.id.deviceListView);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.deviceCard).performClick();
        // Waits the connect delay plus 500 ms so the screenshot shows the row after the connection
        // step.
        idle(DeviceService.CONNECT_MS + 500);
        screenshot(activity, "connect");

        activity.findViewById(R.id.tabHome).performClick();
        idle(500);
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        screenshot(activity, "home");

        activity.findViewById(R.id.tabCloud).performClick();
        idle(0);
        assertTrue(shownFragment(activity) instanceof CloudFragment);
        // Only checks that the version label contains Ver, so any version number passes.
        assertTrue(((TextView) activity.findViewById(R.id.tvVer)).getText().toString().contains("Ver"));
        screenshot(activity, "cloud");
    }

    /** The window the crash popup was added to, once it is there. */
    private static SMITViewManager awaitPopup() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about 5 seconds in all, since the popup shows up
        // from another thread; each pass checks every root in WindowManagerGlobal and returns the
        // first SMITViewManager, or null on timeout.
        for (int tries = 0; tries < 100; tries++) {
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                if (root instanceof SMITViewManager) {
                    return (SMITViewManager) root;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Pre-order walk: a view is added before its children and children in index order, so the last
     * entry is the last TitleBar in tree order.
     */
    private static void findTitleBars(View view, List<TitleBar> bars) {
        if (view instanceof TitleBar) {
            bars.add((TitleBar) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findTitleBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /**
     * Reads a private String field by reflection; getDeclaredField only sees fields declared on
     * TitleBar itself, and an unknown name throws NoSuchFieldException.
     */
    private static String field(TitleBar bar, String name) throws Exception {
        Field f = TitleBar.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(bar);
    }

    @Test
    public void anExceptionOnAWorkerThreadLeavesItsReportAndShowsThePopup() throws Exception {
        // The handler is a process singleton, but each test has its own Application and windows:
        // drop an earlier test's handler and start this test's app again, so the start installs one.
        Field instance = ExceptionHandler.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
        // The thrown exception carries a cause so the report can be checked for both the outer
        // exception and its cause; nothing on the thread catches it.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("sensor gone", new IllegalArgumentException("frame too short"));
        }, "worker");
        worker.start();

        SMITViewManager popup = awaitPopup();
        assertNotNull(popup);
        // listFiles gives null if the directory was never made, which would fail with a
        // NullPointerException; otherwise exactly one report must be in it.
        File dir = new File(Environment.getExternalStorageDirectory(), PathUtil.PATH_BASE + "exception");
        File[] reports = dir.listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()));
        assertTrue(report.contains("frame too short"));
        assertTrue(report.contains("IllegalStateException: sensor gone")); // the thrown one's own trace too
        assertTrue(worker.isAlive()); // held until a button is pressed

        List<TitleBar> bars = new ArrayList<>();
        findTitleBars(popup, bars);
        // The last bar in tree order is taken as the one holding the action buttons, checked by
        // its two private button labels.
        TitleBar actions = bars.get(bars.size() - 1);
        assertEquals("ignore", field(actions, "mLeftBtnText"));
        assertEquals("exit", field(actions, "mRightBtnText"));

        // the popup's thread lays it out on its frame clock
        for (int tries = 0; tries < 100 && (popup.getHandler() == null || actions.getWidth() == 0); tries++) {
            // Each round idles 20 ms of looper time and sleeps 20 ms of real time, for up to 100
            // rounds, ending once the popup has a handler and the bar has a width.
            idle(20);
            Thread.sleep(20);
        }
        // "ignore" is the leftmost button: tap from the left edge on the popup's own thread until it hits
        new Handler(popup.getHandler().getLooper()).post(() -> {
            // Taps at mid height, stepping x by 4 px across the left half, and stops as soon as
            // the popup has no parent.
            int y = actions.getHeight() / 2;
            for (int x = 1; x < actions.getWidth() / 2 && popup.getParent() != null; x += 4) {
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same point and time make a tap.
                actions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                actions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        });
        // join waits at most 5 seconds for the tap to release the worker; the checks after it need
        // the thread ended and the popup detached.
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertEquals(null, popup.getParent());
    }
}
