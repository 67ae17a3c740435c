/*
 * Declares an empty marker interface with no methods.
 */
package com.android.core.entry;

public interface EventClass {
	
}
