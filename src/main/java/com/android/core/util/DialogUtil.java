/*
 * Builds and shows alert and progress dialogs for a given context. Each alert method assembles an
 * AlertDialog.Builder with a message, a title and one or two buttons whose labels come from
 * Static.CONTEXT, shows it at once and prints any exception instead of throwing. The progress
 * methods follow a create-once pattern: they make and show a dialog only when the one passed in is
 * null, make it cancelable by the back key but not by touching outside, and return it. The caller
 * keeps the returned dialog and passes it back on the next call.
 */
package com.android.core.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.core.R;
import com.android.core.entry.Static;
import com.android.core.listener.DialogListener;
import com.android.core.ui.view.dialog.CoreDialog;
import com.android.core.ui.view.dialog.CoreDialog2;
import com.android.core.ui.view.dialog.CoreProgressDialog;

public class DialogUtil {
	/**
	 * 
	 * @param msg
	 * @param title
	 * @param context
	 * @Description: 系统提示框
	 */
	public static void sysDialog(String msg, String title, Context context) {
		// Building and showing sit in one try, so with a context that cannot host a window the
		// call prints the error and returns with nothing shown.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(
					msg);
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			builder.setPositiveButton(Static.CONTEXT.getString(R.string.sure),
					listener).create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param msg
	 * @param context
	 * @Description: 系统提示框
	 */
	public static void sysDialog(String msg,Context context) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(Static.CONTEXT.getString(R.string.info))
					.setMessage(msg);
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			// Both buttons share the same listener, so either one only closes the dialog.
			builder.setPositiveButton(Static.CONTEXT.getString(R.string.sure),listener)
					.setNeutralButton(Static.CONTEXT.getString(R.string.cancle), listener)
					.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param msg
	 * @param context
	 * @Description: 系统提示框
	 */
	public static void commonDialog(String msg, Context context) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setMessage(msg)
					.setTitle(Static.CONTEXT.getString(R.string.info1))
					.setPositiveButton(Static.CONTEXT.getString(R.string.sure),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param msg
	 * @param title
	 * @param context
	 * @Description: 系统提示框(确定/取消)
	 */
	public static void dialog(String msg, String title, Context context,
			final DialogListener listener) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
			DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// listener must be non-null: this call runs at click time, outside the try, so
					// a null listener throws from the click handler.
					listener.afterDilog();
				}
			};
			DialogInterface.OnClickListener neutral = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			// The positive button runs the callback and the dialog still closes, since AlertDialog
			// dismisses itself after a button click; the neutral button only cancels.
			builder.setPositiveButton(Static.CONTEXT.getString(R.string.sure), positive)
					.setNeutralButton(Static.CONTEXT.getString(R.string.cancle), neutral).create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param msg
	 * @param title
	 * @param positiveButtonName
	 * @param neutralButtonName
	 * @param context
	 * @param listener
	 * @Description: 系统提示框(确定/取消)
	 */
	public static void dialog(String msg, String title, String positiveButtonName,
			String neutralButtonName,Context context,
			final DialogListener listener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
			DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.afterDilog();
				}
			};
			DialogInterface.OnClickListener neutral = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			// Here the button labels come from the caller, while the other variants read them from
			// string resources.
			builder.setPositiveButton(positiveButtonName, positive)
					.setNeutralButton(neutralButtonName, neutral).create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void dialog(String msg, Context context,
			final DialogListener listener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(Static.CONTEXT.getString(R.string.info))
					.setMessage(msg);
			DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.afterDilog();
				}
			};
			DialogInterface.OnClickListener neutral = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			builder.setPositiveButton(Static.CONTEXT.getString(R.string.sure), positive)
					.setNeutralButton(Static.CONTEXT.getString(R.string.cancle), neutral).create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dialog(String msg, Context context,
			final DialogListener listener, final DialogListener listener2) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(Static.CONTEXT.getString(R.string.info1))
					.setMessage(msg);
			DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.afterDilog();
				}
			};
			DialogInterface.OnClickListener neutral = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Both buttons delegate to a listener and neither cancels explicitly; each
					// still closes the dialog after its callback.
					listener2.afterDilog();
				}
			};
			builder.setPositiveButton(Static.CONTEXT.getString(R.string.sure), positive)
					.setNeutralButton(Static.CONTEXT.getString(R.string.cancle), neutral).create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ProgressDialog showDialog(Context mContext,
			ProgressDialog progressDialog, String msg) {
		try {
			// A dialog passed in is reused as is: it is not shown again and msg is ignored, so
			// only the first call's text appears.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(
						mContext,
						"",
								StrUtil.isNotBlank(msg) ? msg
										: Static.CONTEXT.getString(R.string.loading));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If creation throws, the incoming value, which may be null, is returned untouched.
			return progressDialog;
		}
		// A null context skips the cancel settings, so a dialog passed in alongside a null context
		// comes back unchanged.
		if (mContext == null)
			return progressDialog;

		try {
			// The back key may cancel the dialog while touches outside it do not; these settings
			// are applied on every call, even for a reused dialog.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}
	
	public static CoreProgressDialog getDialog(Context mContext,
			CoreProgressDialog dialog, String msg) {
		try {
			if (dialog == null) {
				// When msg fails StrUtil.isNotBlank, the shared loading string is used instead.
				String message = StrUtil.isNotBlank(msg) ? msg : Static.CONTEXT.getString(R.string.loading) ;
				dialog = new CoreProgressDialog(mContext, message);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return dialog;
		}
		if (mContext == null)
			return dialog;

		try {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	/**
	 * Same create-once flow as the CoreProgressDialog overload, for CoreDialog. The overload is
	 * chosen by the static type of the dialog argument, so passing a bare null needs a cast.
	 */
	public static CoreDialog getDialog(Context mContext, CoreDialog dialog, String msg) {
		try {
			if (dialog == null) {
				String message = StrUtil.isNotBlank(msg) ? msg : Static.CONTEXT.getString(R.string.loading);
				dialog = new CoreDialog(mContext, message);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return dialog;
		}
		if (mContext == null)
			return dialog;

		try {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	public static CoreDialog2 getDialog2(Context mContext, CoreDialog2 dialog) {
		// Unlike the other factories, creation runs outside any try, so failures in the
		// constructor or in show reach the caller.
		if (dialog == null) {
			dialog = new CoreDialog2(mContext);
			dialog.show();
		}
		if (mContext == null)
			return dialog;

		try {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

}
