package com.android.core.net.http.cache;

/**
 * How a request's answer is cached: GET, POST, or POST answered synchronously.
 */
public enum CacheType {
	GET, POST, POST_SYNC
}
