/*
 * A lazily created single toast that spans the top of the screen. Its text starts as the
 * network-unstable warning. show(msg) replaces the text for this and every later show().
 */
package com.android.core.ui.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.R;

/**
 * A toast across the top of the screen. show() repeats the last text, at first the network
 * warning.
 */
public class DrawerToast {
	/**
	 * Created on the first getInstance and kept for the life of the process.
	 */
	private static DrawerToast instance;
	private final Toast toast;
	private final TextView text;

	private DrawerToast(Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.core_toast_dialog_common, null);
		text = layout.findViewById(R.id.tv_core_toast);
		text.setText(R.string.network_unstable);
		toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	public static DrawerToast getInstance(Context context) {
		if (instance == null) {
			// Uses the application context, so the instance does not keep an activity alive.
			instance = new DrawerToast(context.getApplicationContext());
		}
		return instance;
	}

	public void show() {
		// Shows whatever text was last set.
		toast.show();
	}

	public void show(String msg) {
		// The new text stays, so a later show() repeats it.
		text.setText(msg);
		toast.show();
	}
}
