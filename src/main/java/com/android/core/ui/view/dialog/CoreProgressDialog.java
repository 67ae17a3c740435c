/*
 * A centered loading dialog that uses the core_loading_dialog layout with a text line. The shorter
 * constructors fall through to the three-argument one with the CustomProgressDialog style, and the
 * default text is empty. The dialog dismisses itself whenever its window loses focus.
 */
package com.android.core.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.android.core.R;

/**
 * 带文字的加载进度dialog
 */
public class CoreProgressDialog extends Dialog {

    /**
     * 使用默认主题的进度条
     *
     * @param context 上下文
     */
    public CoreProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialog, "");
    }

    /**
     * @param context 上下文
     * @param message 显示出想要实现的文字.
     */
    public CoreProgressDialog(Context context, String message) {

        this(context, R.style.CustomProgressDialog, message);
    }

    /**
     * 带文字的加载dialog
     *
     * @param context     上下文
     * @param theme       主题
     * @param mainMessage 文字标题
     */
    public CoreProgressDialog(Context context, int theme, String mainMessage) {
        super(context, theme);
        this.setContentView(R.layout.core_loading_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tvTitle = this.findViewById(R.id.tv_core_dailog);
        // The text is applied only if tv_core_dailog exists in the inflated layout.
        if (tvTitle != null)
            tvTitle.setText(mainMessage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for instance when another window takes the front, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }
}
