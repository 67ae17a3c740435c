/*
 * Robolectric tests drive the scan screen through its camera preview and check how it finishes.
 * open() builds the activity and fires surfaceCreated on the preview's fake holder. It then takes
 * the camera from CameraManager's singleton, which frame() and deliver() both need. frame() builds
 * NV21 bytes and deliver() feeds them through the shadow camera's preview callback, running the
 * main looper between frames. A frame with no code must leave the screen open, and a QR frame must
 * finish it with RESULT_OK and the decoded text. The back button must cancel without a result, and
 * pausing must release the camera.
 */
package com.ixletra.zxing.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dortatra.cloud.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixletra.zxing.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Set by open(), so each test calls open() before using these fields or the helpers below.
     */
    private ActivityController<ScanActivity> controller;
    private ScanActivity activity;
    private Camera camera;

    /** Opens the scan screen and lets the host create its preview surface. */
    private void open() {
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Iterating over a copy keeps the loop valid if a callback adds or removes callbacks on
        // the holder while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Read only after the callbacks have run, because the test expects surfaceCreated to have
        // opened the camera; after pause this field of CameraManager becomes null.
        camera = CameraManager.get().camera;
    }

    /** A white NV21 preview frame, with a QR code of text in the middle when text is given. */
    private byte[] frame(String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full luma plane of width*height bytes followed by interleaved chroma at a
        // quarter of that size per channel, so 3/2 bytes per pixel; a 640x480 preview would need
        // 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            // Centres the 200x200 code, so the preview must be at least 200 pixels in each
            // direction for the index below to stay inside the luma plane.
            int left = (size.width - 200) / 2;
            int top = (size.height - 200) / 2;
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (code.get(x, y)) {
                        // Only the luma plane is written: each dark module becomes 0 at row (top +
                        // y), column (left + x).
                        data[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    /** Lets the decode thread work and the main looper run its answers, for up to about 2 s. */
    private void deliver(byte[] data, int frames) throws InterruptedException {
        // Stops as soon as the activity finishes, so no frame reaches a finished screen; each
        // round takes at least 20 ms, so 25 rounds wait about 0.5 s and 100 rounds about 2 s.
        for (int i = 0; i < frames && !activity.isFinishing(); i++) {
            if (data != null) {
                shadowOf(camera).invokePreviewCallback(data);
            }
            // The sleep gives the decode thread time to work, and idle() then runs whatever it
            // posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void frameWithoutCodeFailsScanningGoesOnAndQrTextComesBack() throws Exception {
        open();
        // A single blank frame is fed directly; deliver(null, 25) then only waits and idles,
        // without sending more frames, so the failed decode can be handled.
        shadowOf(camera).invokePreviewCallback(frame(null));
        deliver(null, 25);
        assertFalse(activity.isFinishing());

        // frames are only decoded once the failed one asked for the next
        deliver(frame("sensor 42"), 100);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("sensor 42",
                shadowOf(activity).getResultIntent().getStringExtra(ScanActivity.EXTRA_RESULT));
    }

    @Test
    public void backReturnsNoResultAndReleasesTheCamera() {
        open();
        activity.findViewById(R.id.capture_imageview_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());

        // The camera is released only on pause, not when the back button finishes the activity,
        // and the singleton's camera field must be cleared as well.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraManager.get().camera);
    }
}
