/*
 * Robolectric tests of a title bar's touch handling, where a press and release on a left, middle
 * or right button calls that button's listener. setUp registers listeners that append L, M or R,
 * and computes hit points for a 400 px wide bar from the bar's own default sizes. send dispatches
 * a single event at y 30 and returns whether the bar consumed it. The tests cover the need for
 * layout, hidden and text-only buttons, releases off the button or after a move beyond the
 * threshold, and the one-second timeout that ends a gesture left unreleased.
 */
package com.vellatro.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    private TitleBar bar;
    private final StringBuilder clicks = new StringBuilder();
    /** Centres of the left and right buttons and the move threshold, from the bar's own defaults. */
    private int leftX, rightX, slop;

    @Before
    public void setUp() {
        bar = new TitleBar(RuntimeEnvironment.getApplication());
        bar.setOnLeftBtnClickListener(() -> clicks.append('L'));
        bar.setOnMidBtnClickListener(() -> clicks.append('M'));
        bar.setOnRightBtnClickListener(() -> clicks.append('R'));
        // The left button's centre is taken as two margins plus half a button width, and the right
        // one mirrors it from the 400 px edge; for example, m = 5 and w = 60 would give 40 and
        // 360.
        int m = bar.getDefaultComponentMargin(), w = bar.getDefaultBtnWidth();
        leftX = 2 * m + w / 2;
        rightX = 400 - 2 * m - w / 2;
        // The move threshold is 20 dp converted to pixels, which is 20 px at density 1.
        slop = (int) (20 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    private boolean send(int action, int x) {
        // y = 30 is halfway down the 60 px tall bar used in layout.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 30, 0);
        boolean handled = bar.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    private void tap(int x) {
        send(MotionEvent.ACTION_DOWN, x);
        send(MotionEvent.ACTION_UP, x);
    }

    @Test
    public void tapOnAButtonCallsThatButtonsListener() {
        tap(leftX); // not laid out yet: no button can be hit
        assertEquals("", clicks.toString());

        bar.layout(0, 0, 400, 60);
        tap(leftX);
        tap(rightX);
        // 200 is the bar's horizontal centre, where the middle button sits.
        tap(200); // middle button hidden by default
        assertEquals("LR", clicks.toString());

        // A touch on no button is claimed at DOWN but its release is not consumed.
        assertTrue(send(MotionEvent.ACTION_DOWN, 200));
        assertFalse(send(MotionEvent.ACTION_UP, 200));

        bar.setIsMidBtnVisible(true);
        tap(200);
        assertEquals("LRM", clicks.toString());
    }

    @Test
    public void hiddenAndTextOnlyButtonsCannotBePressed() {
        bar.layout(0, 0, 400, 60);
        bar.setIsLeftBtnOlyDrawtext(true);
        bar.setIsRightBtnVisible(false);
        tap(leftX);
        tap(rightX);
        assertEquals("", clicks.toString());

        bar.setIsLeftBtnOlyDrawtext(false);
        bar.setIsRightBtnVisible(true);
        tap(leftX);
        tap(rightX);
        assertEquals("LR", clicks.toString());
    }

    @Test
    public void releaseOffTheButtonOrAfterAMoveIsNoClick() {
        bar.layout(0, 0, 400, 60);
        send(MotionEvent.ACTION_DOWN, leftX);
        // A release over a different button is consumed but clicks neither button.
        assertTrue(send(MotionEvent.ACTION_UP, rightX));
        send(MotionEvent.ACTION_DOWN, leftX);
        send(MotionEvent.ACTION_UP, 200);
        assertEquals("", clicks.toString());

        // A drift beyond the threshold cancels the click even if the finger comes back.
        send(MotionEvent.ACTION_DOWN, leftX);
        // One pixel beyond the threshold cancels the press for good, even though the finger then
        // returns to the button.
        send(MotionEvent.ACTION_MOVE, leftX + slop + 1);
        send(MotionEvent.ACTION_MOVE, leftX);
        assertFalse(send(MotionEvent.ACTION_UP, leftX));
        assertEquals("", clicks.toString());

        send(MotionEvent.ACTION_DOWN, leftX);
        // A drift of exactly the threshold still counts as a click, so the press is cancelled only
        // when the threshold is exceeded.
        send(MotionEvent.ACTION_MOVE, leftX - slop);
        assertTrue(send(MotionEvent.ACTION_UP, leftX - slop));
        assertEquals("L", clicks.toString());
    }

    @Test
    public void aGestureWithoutReleaseIsCancelledOneSecondAfterItsLastMove() {
        bar.layout(0, 0, 400, 60);
        send(MotionEvent.ACTION_DOWN, rightX);
        send(MotionEvent.ACTION_MOVE, rightX + 1);
        // Two seconds covers the one-second timeout measured from the last move.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", clicks.toString()); // cancelled, not clicked
        assertFalse(send(MotionEvent.ACTION_UP, rightX + 1)); // the press has already ended

        // After a real release the pending end must not touch the next, still held, press.
        send(MotionEvent.ACTION_DOWN, rightX);
        send(MotionEvent.ACTION_MOVE, rightX + 1);
        send(MotionEvent.ACTION_UP, rightX + 1);
        // This press starts after a release whose pending timeout (from the move before it) is
        // still scheduled; idling must leave the new press alone, so the next release still clicks
        // R.
        send(MotionEvent.ACTION_DOWN, rightX);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("R", clicks.toString());
        send(MotionEvent.ACTION_UP, rightX);
        assertEquals("RR", clicks.toString());
    }
}
