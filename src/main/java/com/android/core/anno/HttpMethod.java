/*
 * Three request kinds, each paired with a fixed int code from 0 to 2.
 */
package com.android.core.anno;

public enum HttpMethod {
    GET(0),
    POST(1),
    POST_FILE(2);
    private int intMethod;

    HttpMethod(int intMethod) {
        this.intMethod = intMethod;
    }

    public int getIntMethod() {
        return intMethod;
    }
}
