/*
 * Tests of a text layout helper that check which strings, and at which y, its draw() passes to the
 * canvas, using the Paint metrics given in the class comment. data() builds a left-aligned
 * instance with a default Paint, a rect and a text. drawn() records each drawText call through a
 * Canvas subclass, and fixed() runs constructHeightFixDrawData before drawing. Together they cover
 * line breaking, newlines, height limits with ellipses, characters wider than the rect, bottom
 * alignment, and when the layout is rebuilt.
 */
package com.vellatro.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric's Paint measures one unit per character; its line height is 41 (top -32, bottom 9). */
@RunWith(RobolectricTestRunner.class)
public class TextDrawDataTest {
    /**
     * The 26 letters, one unit each, so a line's width equals its length.
     */
    private static final String ABC = "abcdefghijklmnopqrstuvwxyz";

    private static TextDrawData data(String text, int width, int height, boolean multiLine) {
        TextDrawData d = new TextDrawData();
        d.setXAlignLeft();
        d.setIsDrawMultiLine(multiLine);
        d.setPaint(new Paint());
        d.setRect(0, 0, width, height);
        d.setText(text);
        return d;
    }

    /** The lines draw() paints, in order. */
    private static List<String> drawn(TextDrawData d) {
        final List<String> lines = new ArrayList<>();
        // Only this drawText overload is recorded; text drawn through any other overload would not
        // appear in the list.
        d.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                lines.add(text);
            }
        });
        return lines;
    }

    private static List<String> fixed(String text, int width, int height, boolean multiLine) {
        TextDrawData d = data(text, width, height, multiLine);
        d.constructHeightFixDrawData();
        return drawn(d);
    }

    @Test
    public void multiLineBreaksAtTheLongestPrefixThatFits() {
        // For every width from 1 to 26, each line but the last must hold exactly w letters and the
        // lines must join back to the full text; a height of 2000 holds 48 lines of 41, more than
        // the 26 that width 1 needs.
        for (int w = 1; w <= ABC.length(); w++) {
            List<String> lines = fixed(ABC, w, 2000, true);
            assertEquals("width " + w, ABC, String.join("", lines));
            for (int i = 0; i < lines.size() - 1; i++)
                assertEquals("width " + w + " line " + i, w, lines.get(i).length());
        }
        TextDrawData d = data(ABC, 10, 200, true);
        d.constructHeightFixDrawData();
        // At width 10 the text splits 10 + 10 + 6, and a height of 200 holds four lines, so all
        // three fit.
        assertEquals(List.of("abcdefghij", "klmnopqrst", "uvwxyz"), drawn(d));
        assertEquals(3, d.getTextLines());
    }

    @Test
    public void newlinesEndLinesAndAreConsumedOnce() {
        // Each newline ends a line and is not drawn; "cdefghijkl" is then split at the width into
        // two lines of 5.
        assertEquals(List.of("ab", "cdefg", "hijkl", "mn"), fixed("ab\ncdefghijkl\nmn", 5, 400, true));
        // A leading newline is consumed without producing an empty line.
        assertEquals(List.of("abcde", "fg"), fixed("\nabcdefg", 5, 400, true));
        // The expandable layout fits only the last segment to the width.
        TextDrawData d = data("abcdefg\nhijklmnopq", 5, 10, false);
        d.constructHeightExpandableDrawData();
        assertEquals(List.of("abcdefg", "hijkl", "mnopq"), drawn(d));
    }

    @Test
    public void heightLimitsLinesAndMarksCutTextWithEllipsis() {
        // 82 holds two lines of 41; a last partial line short by at most 10 px still counts.
        assertEquals(List.of("abcde", "fgh..."), fixed(ABC, 5, 82, true));
        // Three lines need 123 px; 112 falls 11 short, so only two lines count, while 113 falls 10
        // short and allows the third.
        assertEquals(List.of("abcde", "fgh..."), fixed(ABC, 5, 112, true));
        assertEquals(List.of("abcde", "fghij", "klm..."), fixed(ABC, 5, 113, true));
        // A single character left over is dropped without an ellipsis.
        assertEquals(List.of("abcde", "fghij"), fixed("abcdefghijk", 5, 82, true));
        assertEquals(List.of("abcde", "fgh..."), fixed("abcdefghijkl", 5, 82, true));
        // A rect lower than one line still shows one line.
        assertEquals(List.of("abcd..."), fixed(ABC, 6, 20, true));
        // One-line mode cuts to the width and ends with an ellipsis; fitting text stays whole.
        assertEquals(List.of("abcdefg..."), fixed(ABC, 10, 100, false));
        assertEquals(List.of("abcdef"), fixed("abcdef", 10, 100, false));
    }

    @Test
    public void aCharacterWiderThanTheRectLeavesNothingToDraw() throws InterruptedException {
        Paint wide = new Paint();
        // With each character 10 wide, no character fits into the 5 px rect.
        wide.setTextScaleX(10); // each character is 10 wide
        for (boolean multiLine : new boolean[] {true, false}) {
            TextDrawData d = new TextDrawData();
            d.setIsDrawMultiLine(multiLine);
            d.setPaint(wide);
            d.setRect(0, 0, 5, 200);
            d.setText(ABC);
            // The layout runs on a daemon thread joined for at most 5 s, so a layout that never
            // returns fails the assertion below instead of hanging the test run.
            Thread layout = new Thread(d::constructHeightFixDrawData);
            layout.setDaemon(true);
            layout.start();
            layout.join(5000);
            assertFalse("layout never ends", layout.isAlive());
            assertEquals("", String.join("", drawn(d)));
        }
    }

    @Test
    public void aSingleBottomAlignedLineSitsOnTheBottomEdge() {
        // Baseline at bottom 100 less the descent 9, whether the text fits or is cut.
        for (String text : new String[] {"abc", ABC}) {
            TextDrawData d = data(text, 10, 100, false);
            d.setYAlignBottom();
            d.setXAlignLeft(); // leaves the vertical alignment alone
            d.constructHeightFixDrawData();
            final List<Float> ys = new ArrayList<>();
            d.draw(new Canvas() {
                @Override
                public void drawText(String t, float x, float y, Paint paint) {
                    ys.add(y);
                }
            });
            // The baseline is 91, which is the bottom edge 100 minus the descent of 9.
            assertEquals(text, List.of(91f), ys);
        }
    }

    @Test
    public void layoutIsRebuiltOnlyAfterAKeyChangeWithARealRect() {
        // With a zero rect nothing is laid out and the line count stays 0.
        TextDrawData d = data(ABC, 0, 0, true);
        d.constructHeightFixDrawData();
        assertEquals(0, d.getTextLines());
        d.setRect(0, 0, 13, 400);
        d.constructHeightFixDrawData();
        // Width 13 splits the 26 letters into two lines of 13.
        assertEquals(List.of("abcdefghijklm", "nopqrstuvwxyz"), drawn(d));
        d.setText(ABC);
        d.setIsDrawMultiLine(false);
        d.constructHeightFixDrawData();
        // Still two lines: setting the same text again and turning off multi-line mode did not
        // cause a rebuild.
        assertEquals(2, d.getTextLines());
        d.setText("xyz");
        // Setting a new text clears the lines at once, before any rebuild is done.
        assertEquals(0, d.getTextLines());
        d.constructHeightFixDrawData();
        assertEquals(List.of("xyz"), drawn(d));
    }
}
