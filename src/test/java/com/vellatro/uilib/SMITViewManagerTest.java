/*
 * Robolectric tests of a page container that shows one child at a time and switches between
 * children instantly, by sliding, or in response to swipes. setUp adds three tagged Views and logs
 * each visibility callback as a plus or minus sign followed by the tag. Each test can then compare
 * the whole order in which pages were shown and hidden. assertShown checks the current index
 * together with the visibility and zero scroll of every attached page. drag feeds a down, move and
 * up sequence to dispatchTouchEvent and then runs the looper so a slide can finish. Behaviour is
 * checked before and after a 480x800 layout, and across removal, a missing animation type, nested
 * pages and index bookkeeping.
 */
package com.vellatro.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SMITViewManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Receives "+A" when page A becomes visible and "-A" when it is hidden; the tests compare the
     * whole sequence.
     */
    private final StringBuilder log = new StringBuilder();
    private SMITViewManager mgr;
    private final View[] v = new View[3];

    /** Three full-size pages A, B, C with horizontal switching; A is shown. */
    @Before
    public void setUp() {
        mgr = new SMITViewManager(ctx);
        mgr.setIsViewSwitchEnabled(true);
        mgr.setAnimationType(SMITViewManager.EAnimationType.EScrollHorizontal);
        for (int i = 0; i < 3; i++) {
            v[i] = new View(ctx);
            // Tags "A", "B" and "C" are the letters that appear in the log.
            v[i].setTag(String.valueOf((char) ('A' + i)));
            // Before layout each added page becomes current, so C (index 2) is shown when setUp
            // ends.
            mgr.addChildView(v[i]);
        }
        mgr.setOnViewVisibilityListener(new SMITViewManager.OnViewVisibilityListener() {
            public void onViewVisible(View view) { log.append('+').append(view.getTag()); }
            public void onViewInvisible(View view) { log.append('-').append(view.getTag()); }
        });
    }

    private void assertShown(int index) {
        assertEquals(index, mgr.getCurrentShowViewIndex());
        for (int i = 0; i < 3; i++) {
            // Pages that have been removed are skipped, since a detached view keeps whatever state
            // it had last.
            if (v[i].getParent() == null) continue;
            assertEquals("view " + i, i == index ? View.VISIBLE : View.INVISIBLE, v[i].getVisibility());
            // A zero scroll shows that any slide has run to its end and left the page in place.
            assertEquals("view " + i, 0, v[i].getScrollX());
        }
    }

    private void drag(int fromX, int toX) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int a : actions) {
            // DOWN is sent at fromX while MOVE and UP are sent at toX, all at y 400 and time 0, so
            // the swipe distance is toX - fromX; drag(300, 200) is a 100 px swipe to the left.
            MotionEvent e = MotionEvent.obtain(0, 0, a, a == MotionEvent.ACTION_DOWN ? fromX : toX, 400, 0);
            mgr.dispatchTouchEvent(e);
            e.recycle();
        }
        // One second of looper time lets a switch or snap-back animation run to completion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void beforeLayoutEachAddBecomesCurrentAndSwitchesAreInstant() {
        assertShown(2);
        mgr.showViewAtIndex(0);
        assertShown(0);
        // Index 7 does not exist, so the call returns false and leaves page 0 shown.
        assertFalse(mgr.showViewAtIndexWithAnimation(7));
        assertShown(0);
        // No visibility callback fires before layout, not even for the switch to page 0 above.
        assertEquals("", log.toString());

        // Without switching, showing a page leaves the others and the current index alone.
        mgr.setIsViewSwitchEnabled(false);
        mgr.showViewAtIndex(1);
        assertEquals(View.VISIBLE, v[1].getVisibility());
        assertEquals(View.VISIBLE, v[0].getVisibility());
        assertEquals(0, mgr.getCurrentShowViewIndex());
    }

    @Test
    public void afterLayoutShowingAPageSlidesItInFromItsSide() {
        mgr.showViewAtIndex(0);
        mgr.layout(0, 0, 480, 800);
        // Once laid out, the call starts a slide and returns true; a second animated request made
        // while the slide runs is refused.
        assertTrue(mgr.showViewAtIndexWithAnimation(2));
        assertFalse("busy while sliding", mgr.showViewAtIndexWithAnimation(1));
        // Five milliseconds of looper time stops the slide partway, so both pages are caught in
        // motion.
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        int x = v[2].getScrollX(); // a later page enters from the right
        assertTrue("" + x, x > -480 && x < 0);
        // The two pages move together: if C is at -300, A must be scrolled to 180, so the 480 px
        // gap between them is kept.
        assertEquals(-x - 480, -v[0].getScrollX());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShown(2);
        // Since nothing is logged before layout, +A comes after A is laid out; the slide then logs
        // -A for A and +C for C.
        assertEquals("+A-A+C", log.toString());

        // After layout, even the plain showViewAtIndex slides the page in rather than switching
        // instantly.
        mgr.showViewAtIndex(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        x = v[0].getScrollX(); // an earlier page enters from the left
        assertTrue("" + x, x > 0 && x < 480);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShown(0);
        assertEquals("+A-A+C-C+A", log.toString());
    }

    @Test
    public void aLongEnoughSwipeTowardsAPageSwitchesToIt() {
        mgr.showViewAtIndex(0);
        mgr.layout(0, 0, 480, 800);
        // A 100 px swipe to the left moves to the next page, and a swipe to the right moves back.
        drag(300, 200);
        assertShown(1);
        drag(200, 300);
        assertShown(0);
        // A 30 px swipe must snap back and log nothing, so the switch length lies somewhere
        // between 30 and 100 px.
        drag(300, 270); // moved, but short of the switch length: snaps back
        assertShown(0);
        drag(200, 300); // no page before the first
        assertShown(0);
        // Only real switches add entries to the log; snap-backs and the refused swipe add nothing.
        assertEquals("+A-A+B-B+A", log.toString());
    }

    @Test
    public void removingTheShownPageSlidesToTheNextAndRenumbers() {
        mgr.showViewAtIndex(0);
        mgr.layout(0, 0, 480, 800);
        // A negative index and a view the manager does not hold are both ignored.
        mgr.removeViewItem(-1);
        mgr.removeViewItem(new View(ctx));
        // Removing a page that is not shown takes effect at once and logs nothing.
        mgr.removeViewItem(2);
        assertNull(v[2].getParent());
        assertEquals(2, mgr.getChildCount());

        // Removing the shown page first slides to the next page, so the looper has to run before
        // the removal is complete.
        mgr.removeViewItem(v[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(v[0].getParent());
        assertEquals(1, mgr.getChildCount());
        // The remaining pages are renumbered, so B moves from index 1 to index 0.
        assertEquals(0, mgr.getViewIndex(v[1]));
        assertEquals(0, mgr.getCurrentShowViewIndex());
        assertSame(v[1], mgr.getCurrentShowView());
        assertEquals(View.VISIBLE, v[1].getVisibility());
        assertEquals(0, v[1].getScrollX());
        assertEquals("+A-A+B", log.toString());

        mgr.removeViewItem(v[1]); // the only page: nothing to slide to, so it goes at once
        assertNull(v[1].getParent());
        assertEquals(0, mgr.getChildCount());
        assertNull(mgr.getCurrentShowView());
    }

    @Test
    public void withoutAScrollTypeSwitchesAreInstant() {
        // A fresh manager on which setAnimationType is never called.
        mgr = new SMITViewManager(ctx);
        mgr.setIsViewSwitchEnabled(true);
        View a = new View(ctx), b = new View(ctx);
        mgr.addChildView(a);
        // b is added after layout and still becomes the current page, while a is hidden without
        // any slide.
        mgr.layout(0, 0, 480, 800);
        mgr.addChildView(b);
        assertSame(b, mgr.getCurrentShowView());
        assertEquals(View.INVISIBLE, a.getVisibility());
        mgr.showViewAtIndex(0);
        assertSame(a, mgr.getCurrentShowView());
        assertEquals(View.INVISIBLE, b.getVisibility());
    }

    @Test
    public void aSwipeWhileNoPageIsShownMovesNothing() {
        // Switching is enabled only after both pages are added, so neither add made a page current
        // and the index stays -1.
        mgr = new SMITViewManager(ctx);
        mgr.addChildView(new View(ctx));
        mgr.addChildView(new View(ctx));
        mgr.setIsViewSwitchEnabled(true);
        mgr.setAnimationType(SMITViewManager.EAnimationType.EScrollHorizontal);
        mgr.layout(0, 0, 480, 800);
        drag(300, 200);
        assertEquals(-1, mgr.getCurrentShowViewIndex());
    }

    @Test
    public void aNestedPageIsMeasuredLaidOutAgainOnRequestAndItsControlsGetTouches() {
        FrameLayout page = new FrameLayout(ctx);
        View control = new View(ctx), later = new View(ctx);
        page.addView(control);
        control.setOnTouchListener((view, e) -> {
            log.append(e.getActionMasked());
            return true;
        });
        mgr = new SMITViewManager(ctx);
        mgr.setIsViewSwitchEnabled(true);
        mgr.addChildView(page);
        mgr.layout(0, 0, 480, 800);
        // After layout the page is stretched to the manager's 480 px width, and its child is
        // stretched with it.
        assertEquals(480, control.getWidth());

        page.addView(later); // asks for a new layout; the manager's bounds stay the same
        // The page is measured and laid out again with unchanged bounds; later must still get the
        // full height of 800.
        mgr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mgr.layout(0, 0, 480, 800);
        assertEquals(800, later.getHeight());

        drag(240, 240); // a tap: down, move in place, up
        // ACTION_DOWN is 0, ACTION_MOVE is 2 and ACTION_UP is 1, so "021" means the control
        // received the whole tap and the manager intercepted none of it.
        assertEquals("021", log.toString());
    }

    @Test
    public void indexesFollowListPositions() {
        SMITViewManager m = new SMITViewManager(ctx);
        View a = new View(ctx), b = new View(ctx), c = new View(ctx);
        // A null view is rejected and gives -1.
        assertEquals(-1, m.addChildView(null, null));
        assertEquals(0, m.addChildView(a, null));
        // Inserting at index 0 returns 0 and shifts a to index 1.
        assertEquals(0, m.addChildView(0, b, null)); // inserted before a
        assertEquals(1, m.getViewIndex(a));
        assertEquals(0, m.addChildView(b, null)); // already held: keeps its index
        // An index past the end appends c, which lands at 2 here.
        assertEquals(2, m.addChildView(9, c, null)); // past the end: appended
        assertSame(c, m.getViewAtIndex(2));
        // Removing index 0 (b) moves every later page down by one, and b's own index becomes -1.
        m.removeViewItem(0);
        assertEquals(0, m.getViewIndex(a));
        assertEquals(1, m.getViewIndex(c));
        assertEquals(-1, m.getViewIndex(b));
    }
}
