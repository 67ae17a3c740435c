/*
 * Defines a single cacheGet method returning a String.
 */
package com.android.core.net.http.cache;

public interface CacheInterface {
	public String cacheGet();
}
