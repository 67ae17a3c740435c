/*
 * Catches uncaught exceptions for the whole process: construction makes this object the default
 * handler and keeps the one it replaces. On a crash it collects device data (package version plus
 * Build fields) and the stack traces of the cause chain. It writes them to a timestamped log file,
 * under external storage if possible and otherwise under the app's files directory. If
 * setIsNeedShowViewer(true) was called beforehand, it also shows them in a popup on a new Looper
 * thread. The crashing thread then spins on a volatile flag that either popup button clears, and
 * the exit button also schedules System.exit after 200 ms.
 */
package com.vellatro;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.core.entry.Static;
import com.android.core.util.PathUtil;
import com.vellatro.uilib.ELayoutGravityType;
import com.vellatro.uilib.LayoutPara;
import com.vellatro.uilib.PopupViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Read from Static.CONTEXT when the class loads, so that context must already be set.
	 */
	private static String KInternalAppDataDirStr = Static.CONTEXT
			.getPackageName();
	private static String KAppDataFolder = PathUtil.PATH_BASE;
	private static String KExceptionDataFolder = "exception";

	private Context mContext;

	private OnExceptionListener mOnExceptionListener;
	private PopupViewController mExceptionPopupViewController;
	private TextView mExceptionDisplayTextView;
	private static ExceptionHandler mInstance;
	private Thread.UncaughtExceptionHandler mPreviousDefaultHandler;

	/**
	 * Volatile because the popup thread's button listeners clear it while the crashing thread
	 * polls it.
	 */
	private volatile boolean mIsExceptionThreadNeedWait;

	private boolean mIsNeedShowViewer;
	/**
	 * Cached after the first build, so later crashes reuse the same text.
	 */
	private String mDeviceData;
	/**
	 * Last folder that checkAppDataPath found or created, checked again on each save.
	 */
	private String mExceptionDataSavePath;
	
	/**
	 * new Handler() binds to the constructing thread's Looper, so construction needs a Looper
	 * thread, and the delayed exit runs there.
	 */
	private Handler mDelayExitHandler = new Handler();
	private Runnable mDelayExitRunnable = new Runnable() {
		@Override
		public void run() {
			System.exit(1);
		}
	};

	/**
	 * With a null context, mContext stays null: no popup, no device data, and logs go only to
	 * external storage.
	 */
	public ExceptionHandler(Context c) {
		if (c != null) {
			mContext = c.getApplicationContext();
		}
		initExceptionHandler();
	}

	/**
	 * Lazily created singleton. A null context before the first creation returns null.
	 */
	public static ExceptionHandler getInstance(Context c) {
		if (null == mInstance && null != c) {
			mInstance = new ExceptionHandler(c);
		}
		return mInstance;
	}

	/**
	 * Puts back the default handler that construction replaced and clears any handler set on the
	 * calling thread.
	 */
	public void unregisterExceptioncatcher() {
		Thread.currentThread().setUncaughtExceptionHandler(null);
		Thread.setDefaultUncaughtExceptionHandler(mPreviousDefaultHandler);
	}

	/**
	 * Only checks for existing folders and creates none. It returns null when no usable folder is
	 * found.
	 */
	public static String getDataPath(Context c) {
		if (c == null) {
			return null;
		}
		String dataFolderStr = null;
		boolean ret = true;
		// if external storate exist
		File externalStorageDirF = Environment.getExternalStorageDirectory();
		boolean isExternalStorageExist = externalStorageDirF.exists();
		if (isExternalStorageExist) {
			dataFolderStr = externalStorageDirF.getAbsolutePath();
			dataFolderStr = dataFolderStr + KAppDataFolder + KExceptionDataFolder;
			File dataFolder = new File(dataFolderStr);
			if (!dataFolder.exists() || !dataFolder.isDirectory()) {
				ret = false;
			}
		}

		// if can't create on external storage
		if (!ret) {
			// use internal storage
			dataFolderStr = c.getFilesDir().getAbsolutePath() + "/"
					+ KInternalAppDataDirStr + "/" + KAppDataFolder + "/" + KExceptionDataFolder;
			File dataFolder = new File(dataFolderStr);
			if (dataFolder.exists() && dataFolder.isDirectory()) {
				ret = true;
			}
		}

		return ret ? dataFolderStr : null;
	}
	
	public void setIsNeedShowViewer(boolean isNeedShowViewer) {
		mIsNeedShowViewer = isNeedShowViewer;
	}

	public void setOnExceptionListener(OnExceptionListener l) {
		mOnExceptionListener = l;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Raised before handling starts, so that a button click, which clears it, cannot be
		// overwritten afterwards.
		mIsExceptionThreadNeedWait = true;
		boolean ret = handleException(ex);
		if (null != mOnExceptionListener) {
			mOnExceptionListener.onCatachException();
		}
		// handleException returns false only for a null throwable, which is then passed to the
		// previous default handler.
		if (!ret) {
			this.mPreviousDefaultHandler
					.uncaughtException(thread, ex);
		} else {
			if(!mIsNeedShowViewer){
				mIsExceptionThreadNeedWait = false;
			}
			// Holds the crashing thread until the user presses a popup button. Without the viewer,
			// it does not wait, and only the main thread ends the application.
			while (mIsExceptionThreadNeedWait) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
 			if(Thread.currentThread().getName().equals("main")){
				//for main thread exit application
				System.exit(1);
			}
		}
	}

	private void initExceptionHandler() {
		// Keeps the first handler seen, so this object never records itself as its predecessor.
		if (null == mPreviousDefaultHandler) {
			mPreviousDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private void initExceptionPopupViewer() {
		if (null == mContext) {
			return;
		}
		mExceptionPopupViewController = new PopupViewController(mContext);
		mExceptionPopupViewController.constructControllerUI();
		mExceptionPopupViewController.setTitleText("exception information");
		mExceptionPopupViewController.setIsMidActionBtnVisible(false);
		mExceptionPopupViewController.setLeftActionBtnText("ignore");
		mExceptionPopupViewController.setRightActionBtnText("exit");
		LayoutPara viewerContainerLayoutPara = mExceptionPopupViewController
				.getViewContainerLayoutPara();
		if (viewerContainerLayoutPara == null) {
			viewerContainerLayoutPara = new LayoutPara();
		}
		viewerContainerLayoutPara.gravityType = ELayoutGravityType.ECenter;
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		// The popup takes three quarters of each screen side: on 1080x1920 pixels it is 810x1440.
		viewerContainerLayoutPara.width = screenWidth * 3 / 4;
		viewerContainerLayoutPara.height = screenHeight * 3 / 4;
		mExceptionPopupViewController
				.setViewContainerLayoutPara(viewerContainerLayoutPara);

		mExceptionDisplayTextView = new TextView(mContext);
		// Half-transparent black behind text that wraps over several lines and scrolls.
		mExceptionDisplayTextView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		mExceptionDisplayTextView.setSingleLine(false);
		MovementMethod movementMethod = ScrollingMovementMethod.getInstance();
		mExceptionDisplayTextView.setMovementMethod(movementMethod);
		mExceptionDisplayTextView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		

		mExceptionPopupViewController.addViewItem(mExceptionDisplayTextView,
				null);
		
		initExceptionPopupViewerListener();
	}

	/**
	 * initialize exception pop up viewer's button listeners
	 */
	private void initExceptionPopupViewerListener() {
		if (mExceptionPopupViewController == null) {
			return;
		}
		mExceptionPopupViewController.setOnLeftActionBtnClickListener(new PopupViewController.OnLeftActionBtnClickListener() {
			
			@Override
			public boolean onBtnClick() {
				// Ignore only releases the crashing thread from its wait loop.
				mIsExceptionThreadNeedWait = false;
				return true;
			}
		});
		mExceptionPopupViewController.setOnRightActionBtnClickListener(new PopupViewController.OnRightActionBtnClickListener() {
			
			@Override
			public boolean onBtnClick() {
				mIsExceptionThreadNeedWait = false;
				// Releases the wait loop, then ends the process 200 ms later on the thread that
				// built this handler.
				mDelayExitHandler.postDelayed(mDelayExitRunnable, 200L);
				return true;
			}
		});
	}

	/**
	 * Returns true once a usable folder is set in mExceptionDataSavePath. It tries the cached
	 * path, then the exception folder on external storage, then the one under the files directory,
	 * creating folders with mkdirs. On failure the path is set to null.
	 */
	private boolean checkAppDataPath() {
		boolean ret = false;
		if (mExceptionDataSavePath != null) {
			// check if it valid
			File dataFolder = new File(mExceptionDataSavePath);
			if (dataFolder.exists() && dataFolder.isDirectory()) {
				ret = true;
			}
		}
		if (ret) {
			return true;
		}
		// if external storate exist
		File externalStorageDirF = Environment.getExternalStorageDirectory();
		boolean isExternalStorageExist = externalStorageDirF.exists();
		if (isExternalStorageExist) {
			mExceptionDataSavePath = externalStorageDirF.getAbsolutePath();
			mExceptionDataSavePath = mExceptionDataSavePath + "/"
					+ KAppDataFolder + "/" + KExceptionDataFolder;
			File dataFolder = new File(mExceptionDataSavePath);
			if (dataFolder.exists() && dataFolder.isDirectory()) {
				ret = true;
			} else {
				// try to round out
				ret = dataFolder.mkdirs();
			}
		} else {
			ret = false;
		}

		// if can't create on external storage
		if (!ret && null != mContext) {
			// use internal storage
			mExceptionDataSavePath = mContext.getFilesDir().getAbsolutePath()
					+ "/" + KInternalAppDataDirStr + "/"
					+ KAppDataFolder + "/" + KExceptionDataFolder;
			File dataFolder = new File(mExceptionDataSavePath);
			if (dataFolder.exists() && dataFolder.isDirectory()) {
				ret = true;
			} else {
				// try to round out
				ret = dataFolder.mkdirs();
			}
		}

		if (!ret) {
			mExceptionDataSavePath = null;
		}

		return ret;
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// The popup gets its own Looper thread because the crashing thread may be blocked in the
		// wait loop. The popup holds a Handler, so it is built there too, once that Looper exists.
		final String[] viewerText = new String[1];
		Thread showExceptionViewerThread = new Thread() {
			public void run() {
				Looper.prepare();
				if (viewerText[0] != null) {
					showExceptionViewer(viewerText[0]);
				}
				if (null != mExceptionPopupViewController) {
					mExceptionPopupViewController.showGlobal();
				}
				Looper.loop();
			}
		};
		// construct exception data as string
		String deviceData = constructDeviceData();
		String exceptionData = constructExceptionData(ex);
		if (exceptionData != null) {
			saveExceptionsToFile(exceptionData);
		}

		if(mIsNeedShowViewer){
			//  show viewer
			viewerText[0] = deviceData + "\n" + exceptionData;
			// start the viewer thread
			showExceptionViewerThread.start();
		}

		// True for any non-null throwable, even if saving the log failed.
		return true;
	}

	private String constructDeviceData() {

		// Without a context no device data is gathered, and the viewer text starts with an empty
		// line.
		if (mContext == null) {
			return "";
		}
		if (this.mDeviceData != null) {
			return this.mDeviceData;
		}
		this.mDeviceData = "";

		try {
			String versionName = null;
			String versionCode = null;
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				return null;
			}
			versionName = pi.versionName;
			versionCode = String.valueOf(pi.versionCode);
			if (versionName != null) {
				this.mDeviceData += "versionName: " + versionName + "\n";
			}
			if (versionCode != null) {
				this.mDeviceData += "versionCode: " + versionCode + "\n";
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reads Build's fields by reflection with a null receiver. Any field whose read or
		// toString throws, such as a null value, is dropped by the catch.
		Field[] fields = Build.class.getDeclaredFields();
		if (fields == null) {
			return null;
		}
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			try {
				field.setAccessible(true);
				String name = field.getName();
				String value = field.get(null).toString();
				if (name != null || value != null) {
					// TIME holds milliseconds, shown as a date and a 12-hour time.
					if (name.compareTo("TIME") == 0) {
						// handle time
						value = DateFormat.format("yyyy-MM-dd hh:mm:ss",
								Long.parseLong(value)).toString();
					}
					this.mDeviceData += name + ": " + value + "\n";
				}
			} catch (Exception e) {
			}
		}
		return this.mDeviceData;
	}

	/**
	 * Prints the stack traces along the cause chain, starting at ex itself. Falls back to
	 * ex.toString() when nothing is printed.
	 */
	private String constructExceptionData(Throwable ex) {
		if (ex == null) {
			return null;
		}
		String ret = null;
		Throwable cause = ex;
		// 1.get stack trace
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter, so the StringWriter holds the full text before it is
		// read.
		pw.close();
		ret = sw.toString();
		if (ret == null || ret.length() <= 0) {
			ret = ex.toString();
		}
		return ret;
	}

	private void showExceptionViewer(String exceptionData) {
		if (null == exceptionData || null == mContext) {
			return;
		}
		// The popup is built on first use, so on the viewer thread after its Looper is prepared.
		if (mExceptionPopupViewController == null) {
			initExceptionPopupViewer();
		}
		if (mExceptionDisplayTextView != null) {
			mExceptionDisplayTextView.setText(exceptionData);
		}
	}

	private void saveExceptionsToFile(String exceptionData) {
		if (exceptionData == null || exceptionData.length() <= 0) {
			return;
		}
		if (checkAppDataPath() && null != mExceptionDataSavePath) {
			try {
				// 1.generate file name
				String date = DateFormat.format("yyyy_MM_dd_HH_mm_ss",
						System.currentTimeMillis()).toString();
				// Names are precise to the second with a 24-hour clock, so two crashes in the same
				// second share one file, and the later write replaces it.
				String filename = date + ".log";
				String fullFileName = mExceptionDataSavePath + "/" + filename;
				File file = new File(fullFileName);
				if (!file.exists() || !file.isFile()) {
					file.createNewFile();
				}
				// 2.create file
				try (FileOutputStream fso = new FileOutputStream(file)) {
					// getBytes uses the platform default charset.
					fso.write(exceptionData.getBytes());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called on the crashing thread after the log is saved and before the wait loop starts.
	 */
	public interface OnExceptionListener {
		public void onCatachException();
	}
}
