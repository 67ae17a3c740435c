/*
 * A popup that finds a WaterWaveProgressOld in the given content view and dims the hosting
 * activity window to half opacity while open. setProgress stores the value, forwards it to that
 * view and refreshes the popup. The close area runs the optional CancelBack and then dismisses,
 * and any dismissal restores full window opacity. The context must be an RpActivity, because both
 * the dimming and the restore cast it.
 */
package com.android.core.ui.view.pw;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.core.R;
import com.android.core.base.inject.RpActivity;

/**
 * 自定义的水球形状界面
 * 
 */
public class WaterWavePpw extends BasePW {
	/**
	 * 自定义的水球进度显示
	 */
	private WaterWaveProgressOld waterWaveProgress;

	private int progress;

	private RelativeLayout rela_close;
	@SuppressWarnings("unused")
	View anchor, contentView;
	Context context;

	public int getProgress() {
		return progress;
	}

	private CancelBack cancelBack;

	public CancelBack getCancelBack() {
		return cancelBack;
	}

	public void setCancelBack(CancelBack cancelBack) {
		this.cancelBack = cancelBack;
	}

	/**
	 * waterWaveProgress is assigned in initView, which the constructor calls, so this works once
	 * construction is complete.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		waterWaveProgress.setProgress(progress);
		this.update();
	}

	public WaterWavePpw(View anchor, View contentView, Context context, int defaultWidth) {

		super(anchor, contentView, context, defaultWidth);
		this.anchor = anchor;
		this.contentView = contentView;
		this.context = context;
		initView();
	}

	@Override
	public void initView() {
		
		// Outside touches don't dismiss it, so the popup ends through the close area or an
		// explicit dismiss.
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(null);
		// dim the activity window while the popup is shown
		Window window = ((RpActivity) context).getWindow();
		WindowManager.LayoutParams lp = window
				.getAttributes();
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		this.update();

		waterWaveProgress = contentView
				.findViewById(R.id.waterWaveProgressOld);
		rela_close = contentView.findViewById(R.id.rela_close);
		rela_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs first; then dismiss fires the listener that restores the
				// window alpha.
				if (cancelBack != null) {
					cancelBack.callBack();
				}
				dismiss();
			}
		});

		// This sets alpha back to 1 on every dismiss path, undoing the 0.5 applied above.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Window window = ((RpActivity) context)
						.getWindow();
				WindowManager.LayoutParams lp = window
						.getAttributes();
				lp.alpha = 1f;
				window.setAttributes(lp);
			}
		});


	}


	public static interface CancelBack{
		public void callBack();
	}
}
