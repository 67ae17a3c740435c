/*
 * A centered dialog that shows the water-wave layout with an optional title. The one- and
 * two-argument constructors pass through to the three-argument one, using the CustomProgressDialog
 * style and an empty title by default. The dialog dismisses itself whenever its window loses
 * focus.
 */
package com.android.core.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.android.core.R;

/**
 * 自定义的进度条
 */
public class CoreDialog extends Dialog {

    /**
     * 使用默认主题的进度条
     *
     * @param context 上下文
     */
    public CoreDialog(Context context) {
        this(context, R.style.CustomProgressDialog, "");
    }

    /**
     * @param context 上下文
     * @param message 显示出想要实现的文字.
     */
    public CoreDialog(Context context, String message) {

        this(context, R.style.CustomProgressDialog, message);
    }

    /**
     * 带文字标题的水球dialog
     *
     * @param context     上下文
     * @param theme       主题
     * @param mainMessage 文字标题
     */
    public CoreDialog(Context context, int theme, String mainMessage) {
        super(context, theme);
        this.setContentView(R.layout.core_ppw_water_wave);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tvTitle = this.findViewById(R.id.tv_title);
        // findViewById returns null if the layout has no tv_title, so the title is then skipped
        // rather than crashing.
        if (tvTitle != null)
            tvTitle.setText(mainMessage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus loss, such as another window coming to the front, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

}
