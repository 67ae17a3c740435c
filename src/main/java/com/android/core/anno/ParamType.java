/*
 * Two parameter kinds: STRING coded 0 and FILE coded 1.
 */
package com.android.core.anno;

public enum ParamType {
	STRING(0), FILE(1);
	private int intMethod;

	ParamType(int intMethod) {
		this.intMethod = intMethod;
	}

	public int getIntMethod() {
		return intMethod;
	}
}
