// Stand-in for the sensor SDK's com.dortatra.witsdk.utils.StringUtils (SDK not served): blank checks.
package com.dortatra.witsdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
