package com.android.core.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.android.core.R;

/**
 * 自定义的进度条
 */
public class CoreDialog2 extends Dialog {

    /**
     * 使用默认主题的进度条
     *
     * @param context 上下文
     */
    public CoreDialog2(Context context) {
        this(context, R.style.CustomProgressDialog, "");
    }

    /**
     * @param context 上下文
     * @param message 文字（不显示）
     */
    public CoreDialog2(Context context, String message) {

        this(context, R.style.CustomProgressDialog, message);
    }

    /**
     * 加载dialog，不显示文字
     *
     * @param context     上下文
     * @param theme       主题
     * @param mainMessage 文字（不显示）
     */
    public CoreDialog2(Context context, int theme, String mainMessage) {
        // mainMessage is accepted but never shown, because core_loading has no text view set here.
        super(context, theme);
        this.setContentView(R.layout.core_loading);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus closes the dialog, like the other loading dialogs.
        if (!hasFocus) {
            dismiss();
        }
    }

}
