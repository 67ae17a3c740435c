package com.android.core.ui.view.pw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable popup of contentView, defaultWidth wide and as high as its content. Subclasses build
 * their views in initView, which they call once their own fields are set.
 */
public abstract class BasePW extends PopupWindow {

	public BasePW(View anchor, View contentView, Context context, int defaultWidth) {
		super(contentView, defaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public abstract void initView();
}
