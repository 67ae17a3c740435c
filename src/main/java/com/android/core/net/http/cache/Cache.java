/*
 * Annotation with a single CacheType value, which CacheProxy reads from invoked methods.
 */
package com.android.core.net.http.cache;

public @interface Cache {
	public CacheType value();
}
