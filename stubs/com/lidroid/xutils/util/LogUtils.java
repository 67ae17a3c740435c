// Stand-in for xUtils' LogUtils (not served): error logging.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String msg, Throwable tr) {
        Log.e("xUtils", msg, tr);
    }
}
