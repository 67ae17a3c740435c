/*
 * Holds a Context and a LayoutInflater in mutable static fields for process-wide use.
 */
package com.android.core.entry;

import android.content.Context;
import android.view.LayoutInflater;

public class Static {
	public static Context CONTEXT;
	
	// 要设置
	public static LayoutInflater INFLATER;
}
