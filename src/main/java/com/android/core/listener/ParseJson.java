/*
 * Supplies a Feed object through a single getter.
 */
package com.android.core.listener;

import com.android.core.entry.Feed;

public interface ParseJson {
	public Feed getFeed();
}
