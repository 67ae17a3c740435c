/*
 * Implements CacheInterface with a cacheGet that returns null.
 */
package com.android.core.net.http.cache;

public class CacheImp implements CacheInterface {
	@Override
	public String cacheGet(){
		return null;
	}
}
