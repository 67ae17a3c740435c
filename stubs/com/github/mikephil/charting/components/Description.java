// Stand-in for MPAndroidChart's Description (not served here): the text a chart draws in its corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
