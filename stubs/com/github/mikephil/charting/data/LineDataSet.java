// Stand-in for MPAndroidChart's LineDataSet (not served here): one named, coloured line of entries.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void addEntry(Entry e) {
        entries.add(e);
    }

    public boolean removeFirst() {
        if (entries.isEmpty()) return false;
        entries.remove(0);
        return true;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
