/*
 * Shows text messages as toasts built from a custom layout, near the top or centred. Every string
 * path ends in getInstance, which inflates a fresh layout, puts it on one shared Toast held in a
 * static field and sets gravity and duration; the caller then shows it. Blank messages are never
 * shown, and each failure is printed and swallowed. The top-of-screen variants hand off to
 * DrawerToast instead, and ShowToastOnThread moves the call onto the main thread.
 */
package com.android.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.R;
import com.android.core.entry.Static;
import com.android.core.ui.view.toast.DrawerToast;

public class AppToast {
	/**
	 * Created once on first use and reused by every later call; each call swaps in a newly
	 * inflated view.
	 */
	private static Toast mToast = null;
	/**
	 * Read when the class is first loaded, so Static.CONTEXT must be set before any AppToast
	 * member is touched.
	 */
	public static final String	ERRORINFO	=	Static.CONTEXT.getString(R.string.network_unstable);
	private AppToast() {
	}
	
	public static Toast getInstance(String msg) {
		return getInstance(msg, Gravity.TOP, 0);
	}
	public static Toast getInstance(String msg, int gravity) {
		return getInstance(msg, gravity, 0);
	}

	public static Toast getInstance(String msg, int gravity, int duration) {
		try {
			View layout = Static.INFLATER.inflate(R.layout.core_toast_dialog_common,
					null);
			TextView view = layout.findViewById(R.id.tv_core_toast);
			if (StrUtil.isNotBlank(msg)) {
				view.setText(msg);
			}

			if (mToast == null) { 
				mToast = Toast.makeText(Static.CONTEXT, msg,
						duration);
			}
			mToast.setView(layout);
			// The y offset is 100 pixels from the gravity edge; duration is the Toast.LENGTH_SHORT
			// or LENGTH_LONG code passed in as priority.
			mToast.setGravity(gravity, 0, 100);
			mToast.setDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Can be null if the first creation threw, in which case the caller's show() fails inside
		// its own try block.
		return mToast;
	}
	
	/**
	 * 在最上方弹出toast
	 */
	public static void ShowToastTop(){
		DrawerToast.getInstance(Static.CONTEXT).show();
	}
	/**
	 * 在最上方弹出toast
	 */
	public static void ShowToastTop(String msg){
		DrawerToast.getInstance(Static.CONTEXT).show(msg);
	}
	
	/**
	 * 在屏幕中间弹出自定义的Toast
	 * 
	 */
	public static void ShowToastCent() {
		ShowToastCent("", Toast.LENGTH_LONG);
	}

	/**
	 * 在屏幕中间弹出自定义的Toast
	 * 
	 * @param priority
	 */
	public static void ShowToastCent(int priority) {
		ShowToastCent("", priority);
	}

	/**
	 * 在屏幕中间弹出自定义的Toast
	 * 
	 * @param msg
	 */

	public static void ShowToastCent(String msg) {
		ShowToastCent(msg, Toast.LENGTH_LONG);
	}

	/**
	 * 在屏幕中间弹出自定义的Toast
	 * 
	 * @param msg
	 *            内容
	 * @param priority
	 */
	public static void ShowToastCent(final String msg, final int priority) {
		try {
			if (StrUtil.isNotBlank(msg)) {
				getInstance(msg, Gravity.CENTER, priority).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msg
	 *            内容
	 */
	public static void ShowToast(String msg) {
		ShowToast(msg, Toast.LENGTH_SHORT);
	}
	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msg
	 *            内容
	 * @param priority
	 */
	public static void ShowToast(final String msg, final int priority) {
		ShowToast(Static.CONTEXT, msg, priority);
	}

	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msg
	 *            内容
	 * @param priority
	 */
	public static void ShowToast(final Context contex, final String msg,
			final int priority) {
		try {
			if (StrUtil.isNotBlank(msg)) {
				getInstance(msg, Gravity.TOP, priority).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msgId
	 *            内容
	 */
	public static void ShowToast(int msgId) {
		ShowToast(msgId, Toast.LENGTH_SHORT);
	}

	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msgId
	 *            内容
	 * @param priority
	 */
	public static void ShowToast(final int msgId, final int priority) {
		ShowToast(Static.CONTEXT, msgId, priority);
	}

	/**
	 * 弹出自定义的Toast
	 * 
	 * @param msgId
	 *            内容
	 * @param priority
	 */
	public static void ShowToast(final Context contex, final int msgId,
			final int priority) {
		String str = "";
		// A zero id leaves the text empty, so the blank check downstream shows nothing.
		if (msgId != 0) {
			str = ""
					+ contex.getResources().getText(
							msgId);
		}
		ShowToast(contex, str, priority);
	}

	/**
	 * 放到线程里统一弹出Toast
	 * 
	 * @param msg
	 */
	public static void ShowToastOnThread(final String msg) {
		// Toasts need a Looper thread, so from a worker thread the call is posted to the main
		// looper; otherwise it runs directly.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					ShowToast(msg);
				}
			});
		} else {
			ShowToast(msg);
		}
	}
	
	
}
