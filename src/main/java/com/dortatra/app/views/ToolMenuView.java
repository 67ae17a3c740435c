/*
 * Horizontal LinearLayout whose buttons are built in code. Each addChildButton call appends one
 * button with zero width and weight 1, so n buttons each take 1/n of the row; for example, four
 * buttons get a quarter each. removeAllButtons removes every child.
 */
package com.dortatra.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Row of tool buttons, each an icon above its label, sharing the width equally.
 */
public class ToolMenuView extends LinearLayout {

    public ToolMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void removeAllButtons() {
        removeAllViews();
    }

    public void addChildButton(String label, int icon, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // icon is a drawable resource id drawn above the label.
        button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
