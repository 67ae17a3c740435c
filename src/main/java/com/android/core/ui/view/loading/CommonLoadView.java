/*
 * A full-size status panel that sits over content and switches between four states: loading,
 * failed, no data, and hidden on success. Each state method sets the visibility of a spinner, a
 * reload icon, a no-data icon and a text line, then shows or hides the whole view. Tapping the
 * visible panel restarts loading and calls the registered listener, so callers end each load with
 * loadSuccess, loadFail or noData. The logo flag and the no-data text set beforehand decide how
 * the failure and empty states look.
 */
package com.android.core.ui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.core.R;
import com.android.core.entry.Static;
import com.android.core.util.NetUtil;
import com.android.core.util.StrUtil;

/**
 * 通用的加载布局
 * 
 */
public class CommonLoadView extends LinearLayout implements View.OnClickListener {

	private View tipLoading; // 加载数据 图标
	private View tipReload; // 重新加载数据 错误图标
	private ImageView tipNoIcon; // 没有数据 图标
	private TextView tipTxt; // 加载说明
	private CommonLoadListener loadListener;
	
	private String ondataStr; //无数据的时候的 字符串
	
	/**
	 * This flag controls both the reload icon in loadFail and the no-data icon in noData.
	 * setNoDataIcon also changes it.
	 */
	private boolean logoVisible=true;

	public CommonLoadView(Context context) {
		super(context);
		init(context);
	}

	public CommonLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CommonLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}

	// 初始化
	private void init(Context context) {

		// The layout is inflated without a parent, so it is added below with explicit MATCH_PARENT
		// params to fill this view.
		final View v = Static.INFLATER.inflate(R.layout.core_loading_layout,
				null);
		this.tipLoading = v.findViewById(R.id.tipLoading);
		this.tipReload=v.findViewById(R.id.tipReLoadLogo);
		// The reload icon starts hidden, and only loadFail shows it.
		this.tipReload.setVisibility(GONE);
		this.tipNoIcon = v.findViewById(R.id.tipNoLogo);
		this.tipTxt = v.findViewById(R.id.tip_text);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		this.addView(v, params);

		// The whole panel takes clicks, and onClick decides whether a tap triggers a reload.
		this.setOnClickListener(this);
		
		logoVisible=true;
	}

	/**
	 * 点击重新加载数据
	 */
	public void setCommonLoadListener(CommonLoadListener listener) {
		this.loadListener = listener;
	}

	/**
	 * 没有数据的提示
	 */
	public void setNoDataStr(int str) {
		// The string is resolved immediately through Static.CONTEXT, so the resource id must exist
		// when this is called.
		this.ondataStr = Static.CONTEXT.getResources().getString(str);
	}
	/**
	 * 没有数据的提示
	 */
	public void setNoDataStr(String str) {
		this.ondataStr = str;
	}
	
	/**
	 * 设置logo是否显示
	 */
	public void setLogoVisible(boolean visiable) {
		this.logoVisible=visiable;
	}

	/**
	 * 设置字体颜色
	 */
	public void setTextColor(int color) {
		this.tipTxt.setTextColor(color);
	}
	
	/**
	 *  无数据的图标
	 *  NOICON ，不显示
	 *  FACEICON，表情图标
	 */
	public void setNoDataIcon(NODATAICON type) {
		// NOICON hides the icon now and keeps noData from showing it. FACEICON only swaps the
		// drawable and leaves visibility to noData.
		if(type==NODATAICON.NOICON){
			logoVisible=false;
			this.tipNoIcon.setVisibility(View.GONE);
		}else if(type==NODATAICON.FACEICON){
			logoVisible=true;
			this.tipNoIcon.setBackgroundResource(R.drawable.core_loading_noshow);
		}
	}
	
	/**
	 * 开始加载
	 */
	public void startLoad() {
		this.tipReload.setVisibility(GONE);
		this.tipNoIcon.setVisibility(GONE);
		
		this.tipTxt.setVisibility(VISIBLE);
		this.tipTxt.setText(R.string.loading_progress_view_text);
		
		this.tipLoading.setVisibility(VISIBLE);
		
		setVisibility(VISIBLE);
	}

	/**
	 * 加载失败,显示加载失败ICON 重新点击加载
	 */
	public void loadFail() {
		this.tipLoading.setVisibility(View.GONE);
		this.tipNoIcon.setVisibility(View.GONE);
		
		this.tipTxt.setVisibility(VISIBLE);
		// With the network enabled, the failure is shown as a timeout; without it, as a network
		// error.
		if (NetUtil.isNetworkEnabled()) {
			this.tipTxt.setText(R.string.tip_network_overtime);
		} else {
			this.tipTxt.setText(R.string.tip_network_error);
		}
		if(logoVisible){
			this.tipReload.setVisibility(VISIBLE);
		}
		setVisibility(VISIBLE);
	}

	/**
	 * 加载数据为空，显示无数据 ICON
	 */
	public void noData() {
		this.tipLoading.setVisibility(View.GONE);
		this.tipReload.setVisibility(View.GONE);
		if(logoVisible){
			this.tipNoIcon.setVisibility(View.VISIBLE);
		}else{
			this.tipNoIcon.setVisibility(View.GONE);
		}
		
		this.tipTxt.setVisibility(VISIBLE);
		// A null or blank custom string falls back to the default no-data text.
		if(StrUtil.isNotBlank(ondataStr)){
			this.tipTxt.setText(ondataStr);
		}else{
			this.tipTxt.setText(R.string.loading_no_data);
		}

		
		setVisibility(VISIBLE);
	}
	
	/**
	 * 加载数据为空，显示无数据 ICON
	 */
	public void noData(String str) {
		// The full no-data setup runs first, and then the text is replaced, so str overrides
		// ondataStr.
		noData();
		this.tipTxt.setText(str);
	}
	
	/**
	 * 加载数据成功，隐藏所有
	 */
	public void loadSuccess() {
		// Only acts while the panel is VISIBLE; a panel that is already INVISIBLE or GONE is left
		// as it is.
		if (getVisibility() == VISIBLE) {
			
			this.tipLoading.setVisibility(View.GONE);
			this.tipNoIcon.setVisibility(View.GONE);
			this.tipReload.setVisibility(View.GONE);
			this.tipTxt.setVisibility(View.GONE);
			
			this.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onClick(View v) {
		if (getVisibility() == VISIBLE) {
			// Every state except success leaves tipTxt visible, so a tap while loading also
			// restarts: startLoad resets the panel, then commonLoad is called. Without a listener
			// a tap does nothing.
			if (tipTxt.getVisibility()==VISIBLE&& loadListener != null) {
				startLoad();
				loadListener.commonLoad();
			}
		}

	}

	/**
	 * 重新加载
	 */
	public static interface CommonLoadListener {
		/**
		 * Invoked on a tap, after startLoad has already reset the panel to loading.
		 */
		void commonLoad();
	}
	
	/**
	 * NOICON ，不显示
	 * FACEICON，表情图标
	 */
	public enum NODATAICON{
		NOICON,
		FACEICON;
	}

}
