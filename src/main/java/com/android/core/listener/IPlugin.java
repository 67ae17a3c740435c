/*
 * Exposes one generic method whose return type is inferred from the caller's assignment.
 */
package com.android.core.listener;

public interface IPlugin {
	public <T>T getInstance();
}
