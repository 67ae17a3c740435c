/*
 * Receives a result as an integer code and a typed payload; HttpProxy and ThreadProxy pass 0 for
 * success, 1 for failure.
 */
package com.android.core.listener;

public interface IDataEvent<T> {
	public void onProcessFinish(int what, T obj);
}
