// Stand-in for MPAndroidChart's LineChart (not served here): a view that draws the lines of its
// LineData scaled to their bounds, a legend of the line labels and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final Description description = new Description();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(11 * density);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = textPaint.getTextSize();
        float left = text * 4, top = text * 2, right = getWidth() - text, bottom = getHeight() - text * 2;
        textPaint.setColor(Color.DKGRAY);
        canvas.drawLine(left, top, left, bottom, textPaint);
        canvas.drawLine(left, bottom, right, bottom, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), right, getHeight() - text / 2, textPaint);
        if (data == null || data.getEntryCount() == 0 || right <= left || bottom <= top) return;

        float xMin = data.getXMin(), yMin = data.getYMin();
        float xSpan = Math.max(data.getXMax() - xMin, 1f), ySpan = Math.max(data.getYMax() - yMin, 1e-3f);
        canvas.drawText(String.valueOf(data.getYMax()), left - 4, top + text / 2, textPaint);
        canvas.drawText(String.valueOf(yMin), left - 4, bottom, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float legendX = left;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            linePaint.setColor(set.getColor());
            textPaint.setColor(set.getColor());
            canvas.drawText(set.getLabel(), legendX, text, textPaint);
            legendX += textPaint.measureText(set.getLabel()) + text;
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = left + (e.getX() - xMin) / xSpan * (right - left);
                float y = bottom - (e.getY() - yMin) / ySpan * (bottom - top);
                if (j == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
