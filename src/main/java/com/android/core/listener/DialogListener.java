/*
 * Declares one void, no-argument callback method for implementers to run.
 */
package com.android.core.listener;

public interface DialogListener {
	public void afterDilog();
}
