/*
 * Thin wrapper over android.util.Log that drops every call while the static DEBUG switch is off or
 * the message is null. An empty tag falls back to "AppLog", and the LogType overloads choose the
 * Log level.
 */
package com.android.core.util;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {
	/**
	 * Process-wide switch read by every Log overload, so showLog or a direct assignment changes
	 * logging for all callers at once.
	 */
	public static boolean DEBUG = true;
	private static final String sTAG = "AppLog";
	
	private AppLog() {
	}
	/**
	 * 是否打印LOG，默认打印
	 * @param DEBUG
	 */
	public static void showLog(boolean DEBUG){
		AppLog.DEBUG = DEBUG;
	}
    public static void Log(String msg) {
    	Log("", msg);
    }
	public static void Log(String sTAG, String msg) {
		if (DEBUG && msg != null) {
			Log.i(TextUtils.isEmpty(sTAG) ? AppLog.sTAG : sTAG, msg);
		}
	}
	public static void Log(String sTAG, String msg,boolean show) {
		if (DEBUG && msg != null) {
			if(show)
			Log.i(TextUtils.isEmpty(sTAG) ? AppLog.sTAG : sTAG, msg);
		}
	}
    public static void Log(LogType type, String msg){
    	Log(type, "", msg,true);
    }
    public static void Log(LogType type, String msg,boolean show){
    	Log(type, "", msg,show);
    }
    /**
     * type must be non-null, because Enum.compareTo throws on null; show set to false suppresses
     * output just as DEBUG off does.
     */
    public static void Log(LogType type, String sTAG, String msg,boolean show){
    	if (DEBUG && msg != null) {
    		if(show){
    			if(TextUtils.isEmpty(sTAG))sTAG = AppLog.sTAG;
    			if(LogType.DEBUG.compareTo(type) == 0){
    				Log.d(sTAG, msg);
    			}else if(LogType.ERROR.compareTo(type) == 0){
    				Log.e(sTAG, msg);
    			}else if(LogType.INFO.compareTo(type) == 0){
    				Log.i(sTAG, msg);
    			}else if(LogType.WARN.compareTo(type) == 0){
    				Log.w(sTAG, msg);
    			}else{
    				Log.i(sTAG, msg);
    			}
    		}
    	}
    }

	enum LogType {
		DEBUG, ERROR, INFO, WARN;
	}
}
