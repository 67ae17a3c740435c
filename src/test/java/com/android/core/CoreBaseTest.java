/*
 * Robolectric tests for the core library's base pieces, run with AApplication as the application
 * so that its start-up work happens first. They cover annotation-driven view injection in a
 * fragment, stored device facts, network-change forwarding, the activity stack manager, toasts,
 * dialogs, the load-state view and the water-wave popup. Results are mostly read through
 * Robolectric shadows for toasts, dialogs and connectivity. One test draws the window to check a
 * pixel.
 */
package com.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.core.anno.AfterViews;
import com.android.core.anno.BeforeViews;
import com.android.core.anno.Click;
import com.android.core.anno.RootLayout;
import com.android.core.anno.ViewById;
import com.android.core.base.AAppManager;
import com.android.core.base.AApplication;
import com.android.core.base.BFragment;
import com.android.core.base.inject.RpActivity;
import com.android.core.entry.Static;
import com.android.core.net.netstate.NetWorkUtil;
import com.android.core.net.netstate.NetworkStateReceiver;
import com.android.core.ui.view.dialog.CoreProgressDialog;
import com.android.core.ui.view.loading.CommonLoadView;
import com.android.core.ui.view.pw.WaterWavePpw;
import com.android.core.ui.view.pw.WaterWaveProgressOld;
import com.android.core.util.AppToast;
import com.android.core.util.DialogUtil;
import com.android.core.util.PathUtil;
import com.android.core.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AApplication.class)
public class CoreBaseTest {

    /** The README example: an injected fragment, an AppToast on its click and a CommonLoadView. */
    @RootLayout(R.layout.core_ppw_water_wave)
    public static class DemoFragment extends BFragment {
        @ViewById(R.id.tv_title) TextView title;
        @ViewById(R.id.waterWaveProgressOld) WaterWaveProgressOld wave;
        boolean beforeHadNoView;

        @BeforeViews void before() { beforeHadNoView = title == null; }

        /**
         * Runs after binding, so both fields are usable. The level 60 is what the pixel check
         * later relies on.
         */
        @AfterViews void after() { title.setText("Injected"); wave.setProgress(60); }

        /**
         * The injector passes the clicked view, so its text, "Injected" by then, ends up in the
         * toast.
         */
        @Click(R.id.tv_title) void onTitle(View v) { AppToast.ShowToast("Clicked " + ((TextView) v).getText()); }
    }

    /**
     * Hosts DemoFragment above a CommonLoadView and records every network callback it gets, in
     * order, in net.
     */
    public static class DemoActivity extends RpActivity {
        CommonLoadView load;
        final List<String> net = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout box = new FrameLayout(this);
            // The fragment transaction needs a container id; generateViewId gives one that cannot
            // clash with layout ids.
            box.setId(View.generateViewId());
            root.addView(box, new LinearLayout.LayoutParams(-1, -2));
            load = new CommonLoadView(this);
            root.addView(load, new LinearLayout.LayoutParams(-1, -2));
            setContentView(root);
            // commitNow attaches the fragment synchronously, so after setup() it is already the
            // first entry of the fragment list.
            getSupportFragmentManager().beginTransaction().add(box.getId(), new DemoFragment()).commitNow();
            load.noData();
        }

        /**
         * Records the enum name; the network test expects "wifi" after a Wi-Fi connection.
         */
        @Override public void onConnect(NetWorkUtil.netType type) { net.add(type.name()); }

        @Override public void onDisConnect() { net.add("off"); }
    }

    /**
     * AppToast shows its message in tv_core_toast inside a custom layout, so the text is read from
     * there.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_core_toast)).getText().toString();
    }

    /**
     * NATIVE graphics make drawing produce real pixels, which the colour check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exampleShowsTheInjectedFragmentAndClickReachesIt() throws Exception {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        DemoFragment fragment = (DemoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.beforeHadNoView);
        assertEquals("Injected", fragment.title.getText().toString());

        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The screenshot is also written out as a PNG for viewing; the test never reads it back.
        try (FileOutputStream out = new FileOutputStream(new File("target/core-example.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The sample point is the horizontal centre, two thirds down the gauge.
        int[] at = new int[2];
        fragment.wave.getLocationInWindow(at);
        // below the 60 % water line the gauge is water-coloured
        assertEquals(0xFF64B5F6, shot.getPixel(at[0] + fragment.wave.getWidth() / 2, at[1] + fragment.wave.getHeight() * 2 / 3));

        fragment.title.performClick();
        assertEquals("Clicked Injected", toastText());
        // ShowToast places its toast at the top.
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        // The noData() call in onCreate left the no-data image showing.
        assertEquals(View.VISIBLE, activity.load.findViewById(R.id.tipNoLogo).getVisibility());
    }

    @Test
    public void applicationStoresDeviceFactsAndForwardsNetworkChanges() {
        Context app = RuntimeEnvironment.getApplication();
        // Static.CONTEXT must hold this very application instance.
        assertSame(app, Static.CONTEXT);
        // no storage mounted under Robolectric: initSd makes the internal folder, with no toast
        assertTrue(new File(PathUtil.PATH_ROOT_NOSD).isDirectory());
        assertNull(ShadowToast.getLatestToast());
        SharedPreferences p = app.getSharedPreferences(SharedUtil.PREFER_NAME, Context.MODE_PRIVATE);
        // Device facts stored at start: screen width, package name, version name, a 36-character
        // id and a start time.
        assertTrue(p.getInt("SWIDTH", 0) > 0);
        assertEquals(app.getPackageName(), p.getString("PACKAGE_NAME", null));
        assertEquals("1.0", p.getString("VERSION_NAME", null));
        assertEquals(36, p.getString("ANDROID_ID", "").length());
        assertTrue(p.getLong("START_TOAST", 0) > 0);

        // The activity is created first, so it is there to receive the callbacks the receiver
        // forwards.
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // With no active network the receiver reports a disconnect: isNetworkAvailable turns false
        // and onDisConnect runs.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkStateReceiver().onReceive(app, change);
        assertFalse(((AApplication) app).isNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkStateReceiver().onReceive(app, change);
        assertTrue(((AApplication) app).isNetworkAvailable());
        // Only the first and last entries are checked, so extra callbacks in between do not fail
        // the test.
        assertEquals("off", activity.net.get(0));
        assertEquals("wifi", activity.net.get(activity.net.size() - 1));
    }

    @Test
    public void appManagerFinishesActivitiesAndExits() {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(DemoActivity.class).create().get();
        // The last activity added is current.
        AAppManager.APP.addActivity(a);
        AAppManager.APP.addActivity(b);
        assertSame(b, AAppManager.APP.currentActivity());
        // Finishing by class finishes b and drops it, so a is current again.
        AAppManager.APP.finishActivity(DemoActivity.class);
        assertTrue(b.isFinishing());
        assertSame(a, AAppManager.APP.currentActivity());
        // AppExit with true finishes the remaining activity.
        AAppManager.APP.AppExit(a, true);
        assertTrue(a.isFinishing());
    }

    @Test
    public void toastsShowTheirText() {
        AppToast.ShowToastCent("centre");
        assertEquals("centre", toastText());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        AppToast.ShowToastTop("top");
        assertEquals("top", toastText());
        // ShowToastTop also stretches across the width.
        assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        int shown = ShadowToast.shownToastCount();
        // A message of only spaces is not shown: the shown-toast count stays the same.
        AppToast.ShowToast("  ");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void dialogButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        DialogUtil.dialog("msg", activity, () -> calls.add("sure"), () -> calls.add("cancel"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button, not the negative one, carries the cancel listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Button listeners are posted to the main looper, so it is idled before the calls list is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("sure", "cancel"), calls);

        // a blank message falls back to the loading text
        CoreProgressDialog progress = DialogUtil.getDialog(activity, (CoreProgressDialog) null, " ");
        // A null current dialog makes getDialog build and show a new one, which is why it is the
        // latest dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.loading),
                ((TextView) progress.findViewById(R.id.tv_core_dailog)).getText().toString());
    }

    @Test
    public void commonLoadViewMovesBetweenStates() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        CommonLoadView view = new CommonLoadView(app);
        // Every state writes its text into this one view.
        TextView tip = view.findViewById(R.id.tip_text);
        final int[] reloads = {0};
        view.setCommonLoadListener(() -> reloads[0]++);

        view.startLoad();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tipLoading).getVisibility());
        assertEquals(app.getString(R.string.loading_progress_view_text), tip.getText().toString());

        // loadFail picks its text from connectivity: no network gives the network-error text,
        // while a connected network gives the time-out text.
        shadowOf(cm).setActiveNetworkInfo(null);
        view.loadFail();
        assertEquals(app.getString(R.string.tip_network_error), tip.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tipReLoadLogo).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tipLoading).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        view.loadFail();
        assertEquals(app.getString(R.string.tip_network_overtime), tip.getText().toString());

        // A click in the failed state calls the listener once and returns to loading.
        view.performClick();
        assertEquals(1, reloads[0]);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tipLoading).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tipReLoadLogo).getVisibility());

        view.noData();
        assertEquals(app.getString(R.string.loading_no_data), tip.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tipNoLogo).getVisibility());
        // A custom no-data text replaces the default on the next noData().
        view.setNoDataStr("Nothing yet");
        view.noData();
        assertEquals("Nothing yet", tip.getText().toString());

        view.loadSuccess();
        // loadSuccess hides the whole view. A click then calls nothing, so reloads stays 1.
        assertEquals(View.GONE, view.getVisibility());
        view.performClick();
        assertEquals(1, reloads[0]);
    }

    @Test
    public void waterWavePpwDimsTheWindowAndItsCloseAreaCancelsAndRestoresIt() {
        RpActivity activity = Robolectric.buildActivity(RpActivity.class).setup().get();
        View content = Static.INFLATER.inflate(R.layout.core_ppw_water_wave, null);
        View decor = activity.getWindow().getDecorView();
        WaterWavePpw ppw = new WaterWavePpw(decor, content, activity, 300);
        // The constructor alone dims the window to half alpha, before the popup is shown.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        ppw.showAtLocation(decor, Gravity.CENTER, 0, 0);
        ppw.setProgress(40);
        // setProgress forwards to the gauge in the content view.
        assertEquals(40, ((WaterWaveProgressOld) content.findViewById(R.id.waterWaveProgressOld)).getProgress());
        int[] cancels = {0};
        ppw.setCancelBack(() -> cancels[0]++);
        // The close area runs the cancel callback once, dismisses the popup and restores full
        // alpha.
        content.findViewById(R.id.rela_close).performClick();
        assertEquals(1, cancels[0]);
        assertFalse(ppw.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
