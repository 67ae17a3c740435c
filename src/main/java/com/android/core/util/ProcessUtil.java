package com.android.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.android.core.entry.Static;

public final class ProcessUtil {
	private ProcessUtil() {
	}

	/**
	 * True when this process is the app's main one, whose name is the package name.
	 */
	public static boolean isCurMainProcess() {
		ActivityManager am = (ActivityManager) Static.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return Static.CONTEXT.getPackageName().equals(info.processName);
			}
		}
		return false;
	}
}
