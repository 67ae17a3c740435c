/*
 * Hides the soft keyboard for a given view's window.
 */
package com.android.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtil {
	private SoftInputUtil() {
	}

	/**
	 * Hides the soft keyboard shown for view's window.
	 */
	public static void hideShow(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// A view that is not attached has a null window token, in which case there is nothing to
		// hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
