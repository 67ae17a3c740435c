/*
 * Installs a process-wide uncaught-exception handler that, on a fatal crash, saves a screenshot of
 * the foreground activity through the crash cache, dumps the logcat event and system buffers into
 * temp files in the crash cache directory, and then kills the process. The install overloads store
 * the application context and optional email in static fields before registering. Registration is
 * skipped while a debugger is attached or awaited. The static mCrashing flag is shared across
 * threads so that only one crash is processed. Other helpers save bitmaps as PNG or JPEG and open
 * the platform's app-error report screen.
 */
package com.android.core.crashlog;

import android.app.Activity;
import android.app.ApplicationErrorReport;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.core.base.inject.RpActivity;
import com.android.core.entry.Static;
import com.android.core.net.http.volley.CrashCache;
import com.android.core.util.PathUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ReportHandler {

	private static final String TAG = "ReportHandler";

	private static final String[] EVENT_LOG_CMD = new String[] { "logcat", "-d", "-b", "events", "-v", "time" };
	private static final String[] SYSTEM_LOG_CMD = new String[] { "logcat", "-d", "-v", "time" };

	/**
	 * Starts as the global context so install() without arguments still has one; the overloads
	 * taking a Context replace it with the application context.
	 */
	private static Context sAppContext = Static.CONTEXT;
	private static String sEmailAddress;

	static Handler handler = new Handler();

	public static void install(Context ctx, String emailAddress) {
		sAppContext = ctx.getApplicationContext();
		sEmailAddress = emailAddress;

		// While debugging, the default handler stays in place so crashes reach the debugger
		// instead of killing the process.
		if (!(Debug.waitingForDebugger() || Debug.isDebuggerConnected())) {
			Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
		}
	}

	public static void install(Context ctx) {
		sAppContext = ctx.getApplicationContext();

		if (!(Debug.waitingForDebugger() || Debug.isDebuggerConnected())) {
			Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
		}
	}

	public static void install() {
		if (!(Debug.waitingForDebugger() || Debug.isDebuggerConnected())) {
			Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
		}
	}

	public static String getEmailAddress() {
		return sEmailAddress;
	}

	/**
	 * Builds a crash report from ex for this package and sends it with ACTION_APP_ERROR to a fixed
	 * feedback package. The activity is started from the stored application context rather than
	 * from context, which is why FLAG_ACTIVITY_NEW_TASK is added.
	 */
	public static void showDefaultReportActivity(Context context, Throwable ex) {
		final String packageName = context.getPackageName();
		final PackageManager packageManager = context.getPackageManager();

		final ApplicationErrorReport report = new ApplicationErrorReport();
		report.installerPackageName = packageManager.getInstallerPackageName(packageName);
		report.packageName = report.processName = packageName;
		report.time = System.currentTimeMillis();
		report.systemApp = false;

		final ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo(ex);
		report.type = ApplicationErrorReport.TYPE_CRASH;
		report.crashInfo = crash;

		final Intent reportIntent = new Intent(Intent.ACTION_APP_ERROR).setPackage("com.google.android.feedback")
				.putExtra(Intent.EXTRA_BUG_REPORT, report).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sAppContext.startActivity(reportIntent);
	}

	/**
	 * Volatile so that a crash seen on one thread is visible to a handler running on another; it
	 * is set once and never reset.
	 */
	private static volatile boolean mCrashing = false;

	/**
	 * Returns null when there is no foreground activity, window, decor view or cached drawing.
	 */
	public static Bitmap getScreenshot() {
		Activity foregroundInstance = RpActivity.getForegroundInstance();
		if (foregroundInstance == null) {
			return null;
		}
		Window window = foregroundInstance.getWindow();
		if (window == null) {
			return null;
		}
		View decorView = window.getDecorView();
		if (decorView == null) {
			return null;
		}
		decorView.buildDrawingCache();
		Bitmap sourceBitmap = decorView.getDrawingCache();
		if (sourceBitmap == null) {
			return null;
		}
		// The copy is needed because the drawing cache belongs to the view and may be freed below;
		// the cache is destroyed only when the view did not already have caching on, so a view's
		// own cache is left intact.
		Bitmap copy = sourceBitmap.copy(sourceBitmap.getConfig(), false);
		if (!decorView.isDrawingCacheEnabled()) {
			decorView.destroyDrawingCache();
		}
		return copy;
	}

	/**
	 * Writes bit as bitName.png into the crash cache directory; PNG is lossless, so the compressor
	 * ignores the quality of 70.
	 */
	public static void saveMyBitmap(String bitName, Bitmap bit) {
		File file = new File(CrashCache.CACHE.getCacheDir(), bitName + ".png");
		System.out.println("ANDY=======LOGREPORT===FILE==" + file);
		try {
			file.createNewFile();
		} catch (IOException e) {
			System.out.println("==ANDY" + e.getMessage());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("==ANDY2==" + e.getMessage());

		}

		bit.compress(Bitmap.CompressFormat.PNG, 70, fOut);
		System.out.println("ANDY" + PathUtil.PATH_CRASH + bitName + ".png");
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to a uniquely named crash-report*.jpg at JPEG quality 80 and returns its absolute
	 * path, or null on an I/O error; the stream is closed in either case.
	 */
	public static String saveScreenShot(Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			File dataDir = CrashCache.CACHE.getCacheDir();
			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}
			File screenshot = File.createTempFile("crash-report", ".jpg", dataDir);
			fos = new FileOutputStream(screenshot);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			return screenshot.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		return null;
	}

	/**
	 * Replaces any earlier default handler instead of chaining to it, and every path ends in
	 * killing the process.
	 */
	private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			try {
				// Only the first crash is reported; later ones go straight to the kill below
				if (!mCrashing) {
					mCrashing = true;

					Log.e(TAG, "FATAL EXCEPTION: " + t.getName(), e);

					// Screenshot and log capture sit in separate try blocks, so a failure in one
					// still lets the other run.
					try {
						Bitmap bitmap = getScreenshot();
						System.out.println("ANDY=======LOGREPORT===BITMAP==" + bitmap);
						if (bitmap != null) {
							CrashCache.CACHE.saveBitmapToSd(bitmap);
							// Frees the pixel memory once the cache has saved the bitmap.
							bitmap.recycle();
						}
					} catch (Exception ignored) {
					}
					try {
						saveEventLog();
						saveSystemLog();
					} catch (Exception ignored) {
					}
				}
			} catch (Throwable t1) {
				// Any throwable raised while reporting is swallowed here so the kill below is
				// always reached.
				try {
					Log.e(TAG, "Error reporting crash", t1);
				} catch (Throwable ignored) {
				}
			}

			// System.exit gives a second way out should this thread keep running after the kill.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	public static String saveEventLog() {
		return captureCommand("event-log", EVENT_LOG_CMD);
	}

	public static String saveSystemLog() {
		return captureCommand("system-log", SYSTEM_LOG_CMD);
	}

	/**
	 * Runs cmd and copies its output line by line into a temp file named prefix*.txt, returning
	 * the path or null on an I/O error. Both commands pass -d, so logcat dumps its buffer and
	 * exits and readLine reaches end of stream; -v time adds a timestamp to each line.
	 */
	private static String captureCommand(String prefix, String[] cmd) {
		Process process = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File dataDir = CrashCache.CACHE.getCacheDir();
			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}
			File logFile = File.createTempFile(prefix, ".txt", dataDir);
			fos = new FileOutputStream(logFile);
			// With stderr merged into stdout, error output is captured too and only one pipe has
			// to be drained.
			process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			is = process.getInputStream();
			final BufferedReader br = new BufferedReader(new InputStreamReader(is));
			final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			String line = null;
			while ((line = br.readLine()) != null) {
				bw.append(line).append('\n');
			}
			// Required before returning: the finally block closes only the underlying file stream,
			// so any text still in the writer's buffer would be lost.
			bw.flush();
			return logFile.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (process != null) {
				process.destroy();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		return null;
	}
}
