/*
 * Builds a popup from nested SMITViewManager containers and shows it as a full-screen window
 * through the WindowManager. The constructor scales the default sizes by screen density. The
 * caller then sets flags and listeners and calls constructControllerUI, which creates, in order, a
 * transparent root, a centered panel, an optional title bar, a content container and an optional
 * bottom action bar. addViewItem fills the content container, and show or showGlobal attach the
 * root. dismissInternal removes it, reached from a handler message posted by dismiss, from an
 * action-bar click, or from a touch on the root when that is enabled.
 */
package com.vellatro.uilib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class PopupViewController {
	private Context mContext = null;
	/**
	 * Full-screen transparent root that is added to the window; its touch listener handles the
	 * dismiss-on-touch-outside rule.
	 */
	private SMITViewManager mMainViewManager = null;//Main View Manager.
	/**
	 * Panel placed inside the root with mVisibleViewMgrLayoutPara; the title bar, content manager
	 * and action bar are all added to it.
	 */
	private SMITViewManager mVisibleViewMgr = null;//Visible View Manager. Title Bar. Content View. Action Bar.
	/**
	 * Layout used to place the panel when it is built, and returned by getViewContainerLayoutPara
	 * until the panel exists.
	 */
	private LayoutPara mVisibleViewMgrLayoutPara = null;
	private SMITViewManager mContentViewMgr = null;//Content View Manager.
	private TitleBar mMainTitleBar = null;
	private TitleBar mBottomActionBar = null;
	
	/**
	 * The four K values below start in dp; initController multiplies each by density once, so
	 * afterwards they hold pixels.
	 */
	private float mScreenDensity = 1.0f;
	private int KDefaultTopOffsetForStatusBar = 25;
	private int KVisibleViewWidth = 300;
	private int KVisibleViewHeight = 400;
	private int KDefaultComponentMargin = 2;

	/**
	 * Starts false but initController sets both flags true; they are read only while
	 * constructControllerUI runs, so changing them later has no effect on an already built popup.
	 */
	private boolean mIsTitleBarVisible = false;
	private boolean mIsActionBarVisible = false;

	/**
	 * Read by the root's touch listener at touch time, so it can be changed at any moment.
	 */
	private boolean mIsDissWhenTouchOutside = false;

	private OnLeftActionBtnClickListener mOnLeftActionBtnClickListener = null;
	private OnMidActionBtnClickListener mOnMidActionBtnClickListener = null;
	private OnRightActionBtnClickListener mOnRightActionBtnClickListener = null;

	/**
	 * The action-bar handlers ignore the returned boolean; the popup is dismissed whatever it
	 * returns.
	 */
	public interface OnLeftActionBtnClickListener {
		public boolean onBtnClick();
	}
	public interface OnMidActionBtnClickListener {
		public boolean onBtnClick();
	}
	public interface OnRightActionBtnClickListener {
		public boolean onBtnClick();
	}

	public PopupViewController(Context context){
		// With a null context mContext stays null, initController returns early, and every later
		// build, show and dismiss call does nothing.
		if (context != null )
			mContext = context;
		initController();
	}

	/**
	 * Once the panel exists this returns the layout the root manager holds for it; before that it
	 * returns the cached layout.
	 */
	public LayoutPara getViewContainerLayoutPara() {
		if ( mMainViewManager != null && mVisibleViewMgr != null ){
			return mMainViewManager.getViewLayoutPara(mVisibleViewMgr);
		}
		return mVisibleViewMgrLayoutPara;
	}

	public void setViewContainerLayoutPara(LayoutPara layoutPara) {
		// Only an identical object is skipped. The cache gets a new LayoutPara built from the
		// argument, while the root manager receives the argument object itself. If called before
		// constructControllerUI, only the cache changes, and initVisibleViewManager uses it later.
		if (layoutPara == null || layoutPara == mVisibleViewMgrLayoutPara)
			return;
		mVisibleViewMgrLayoutPara = new LayoutPara(layoutPara);
		if ( mMainViewManager != null && mVisibleViewMgr != null ){
			mMainViewManager.setViewLayoutPara(mVisibleViewMgr, layoutPara);
			mMainViewManager.requestLayout();
		}
	}

	/**
	 * Does nothing until constructControllerUI has created the panel.
	 */
	public void setIsBackgroundTransparent(boolean isBackgroundTransparent){
		if (mVisibleViewMgr != null) {
			mVisibleViewMgr.setIsBackgroundTransparent(isBackgroundTransparent);
		}
	}

	/**
	 * Must be called before constructControllerUI to have any effect.
	 */
	public void setIsTitleBarVisible(boolean isVisible){
		mIsTitleBarVisible = isVisible;
	}

	public void setIsActionBarVisible(boolean isVisible){
		mIsActionBarVisible = isVisible;
	}

	/**
	 * The three button-visibility setters do nothing until the action bar exists.
	 */
	public void setIsLeftActionBtnVisible(boolean isVisible){
		if (mBottomActionBar != null) {
			mBottomActionBar.setIsLeftBtnVisible(isVisible);
		}
	}

	public void setIsMidActionBtnVisible(boolean isVisible){
		if (mBottomActionBar != null) {
			mBottomActionBar.setIsMidBtnVisible(isVisible);
		}
	}

	public void setIsRightActionBtnVisible(boolean isVisible){
		if (mBottomActionBar != null) {
			mBottomActionBar.setIsRightBtnVisible(isVisible);
		}
	}

	public void setIsDissWhenTouchOutside(boolean isDissWhenTouchOutside) {
		mIsDissWhenTouchOutside = isDissWhenTouchOutside;
	}

	public void setOnLeftActionBtnClickListener(OnLeftActionBtnClickListener listener) {
		mOnLeftActionBtnClickListener = listener;
	}
	public void setOnMidActionBtnClickListener(OnMidActionBtnClickListener listener) {
		mOnMidActionBtnClickListener = listener;
	}
	public void setOnRightActionBtnClickListener(OnRightActionBtnClickListener listener) {
		mOnRightActionBtnClickListener = listener;
	}

	/**
	 * postInvalidate schedules a redraw so the new text appears; like the other text setters, this
	 * does nothing before the bar is built.
	 */
	public void setTitleText(String title){
		if (mMainTitleBar != null) {
			mMainTitleBar.setTitleText(title);
			mMainTitleBar.postInvalidate();
		}
	}

	public void setLeftActionBtnText(String text) {
		if (mBottomActionBar != null) {
			mBottomActionBar.setLeftBtnText(text);
			mBottomActionBar.postInvalidate();
		}
	}
	public void setMidActionBtnText(String text) {
		if (mBottomActionBar != null) {
			mBottomActionBar.setMidBtnText(text);
			mBottomActionBar.postInvalidate();
		}
	}
	public void setRightActionBtnText(String text) {
		if (mBottomActionBar != null) {
			mBottomActionBar.setRightBtnText(text);
			mBottomActionBar.postInvalidate();
		}
	}

	/**
	 * Order matters: the root must exist before the panel is added to it, and the panel before the
	 * bars and the content container. Each init step returns early if its view already exists, so
	 * a repeated call does not add duplicates.
	 */
	public void constructControllerUI(){
		initMainViewManager();
		initVisibleViewManager();
		if (mIsTitleBarVisible) {
			initMainTitleBar();
		}
		initContentViewManager();
		if (mIsActionBarVisible) {
			initBottomActionBar();
		}
	}

	public void addViewItem(View view, LayoutPara layoutPara) {
		// Before constructControllerUI the view is silently dropped.
		if (mContentViewMgr == null) {
			return;
		}
		mContentViewMgr.addChildView(view, layoutPara);
	}

	public View getViewItem(int index){
		if (mContentViewMgr == null) {
			return null;
		}
		return mContentViewMgr.getViewAtIndex(index);
	}

	public void removeViewItem(int posIndex){
		if (mContentViewMgr == null) {
			return;
		}
		mContentViewMgr.removeViewItem(posIndex);
	}

	public void removeViewItem(View view){
		if (mContentViewMgr == null) {
			return;
		}
		mContentViewMgr.removeViewItem(view);
	}
	/**
	 * Show The Controller on Screen.
	 */
	public void show() {
		// Returns quietly when the context is missing or constructControllerUI has not run.
		if (mContext == null || mMainViewManager == null)
			return;
		WindowManager windowMgr = ((WindowManager) (mContext
				.getSystemService(Context.WINDOW_SERVICE)));
		if (windowMgr == null)
			return;

		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// set window type
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
		// set the pic display format
		wmParams.format = PixelFormat.RGBA_8888;
		// center the window, no offset on x
		wmParams.gravity = Gravity.CENTER;
		wmParams.x = 0;
		// no offset on y
		wmParams.y = 0;
		// the width of the view
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// the height of the view
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		// Skips the add while the root is still attached, so a repeated show does not add it
		// twice.
		if (mMainViewManager.getParent() == null)
			windowMgr.addView(mMainViewManager, wmParams);
	}

	/**
	 * Show The Controller as a system-level window.
	 */
	public void showGlobal() {
		if (mContext == null || mMainViewManager == null)
			return;
		WindowManager windowMgr = ((WindowManager) (mContext
				.getSystemService(Context.WINDOW_SERVICE)));
		if (windowMgr == null)
			return;

		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// set window type
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// set the pic display format
		wmParams.format = PixelFormat.RGBA_8888;
		// center the window, no offset on x
		wmParams.gravity = Gravity.CENTER;
		wmParams.x = 0;
		// no offset on y
		wmParams.y = 0;
		// the width of the view
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// the height of the view
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		if (mMainViewManager.getParent() == null)
			windowMgr.addView(mMainViewManager, wmParams);
	}

	/**
	 * Posts the removal through the handler instead of removing at once, so it runs later on the
	 * handler's looper, for example after the root's touch callback has returned.
	 */
	public void dismiss() {
		mPostDismissMessageHandler.sendEmptyMessage(KPostDismissMessage);
	}

	private void initController(){
		if (mContext == null)
			return;
		mIsTitleBarVisible = true;
		mIsActionBarVisible = true;
		mScreenDensity = mContext.getResources().getDisplayMetrics().density;
		// Compound assignment truncates the float product to int; with density 2.0 width becomes
		// 600, height 800, top offset 50 and margin 4, and with density 1.5 the offset becomes 37.
		KVisibleViewWidth *= mScreenDensity;
		KVisibleViewHeight *= mScreenDensity;
		KDefaultTopOffsetForStatusBar *= mScreenDensity;
		KDefaultComponentMargin *= mScreenDensity;

		mVisibleViewMgrLayoutPara = new LayoutPara();
		// The panel is centered and pushed down by the status-bar offset.
		mVisibleViewMgrLayoutPara.gravityType = ELayoutGravityType.ECenter;
		mVisibleViewMgrLayoutPara.topMargin = KDefaultTopOffsetForStatusBar;
		mVisibleViewMgrLayoutPara.width = KVisibleViewWidth;
		mVisibleViewMgrLayoutPara.height = KVisibleViewHeight;
	}
	private void initMainViewManager(){
		// Main View.
		if (mContext == null || mMainViewManager != null)
			return;
		mMainViewManager = new SMITViewManager(mContext);
		// Transparent so that only the panel is visible over what lies behind.
		mMainViewManager.setIsBackgroundTransparent(true);
		
		mMainViewManager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch and queues a dismiss; false leaves the touch
				// to default handling.
				if (mIsDissWhenTouchOutside){
					dismiss();//When Click outside, dismiss it.
					return true;
				}
				return false;
			}
		});
	}

	private void initVisibleViewManager() {
		// Visible ViewManager.
		if (mContext == null || mMainViewManager == null || mVisibleViewMgr != null)
			return;
		mVisibleViewMgr = new SMITViewManager(mContext);
		mVisibleViewMgr.setIsBackgroundTransparent(false);
		// Uses the cached layout, so values set earlier through setViewContainerLayoutPara take
		// effect here.
		mMainViewManager.addChildView(mVisibleViewMgr, mVisibleViewMgrLayoutPara);
	}

	private void initMainTitleBar(){
		if (mContext == null || mMainTitleBar != null)
			return;
		mMainTitleBar = new TitleBar(mContext);
		Paint titlePainter = mMainTitleBar.getTitleTextPaint();
		if (titlePainter != null){
			titlePainter.setTypeface(Typeface.DEFAULT);
			// Enlarges the title text by 20 percent, e.g. 20 px becomes 24 px.
			titlePainter.setTextSize(1.2f * titlePainter.getTextSize());
		}
		// Only the title text is shown; the bar's buttons are hidden.
		mMainTitleBar.setIsLeftBtnVisible(false);
		mMainTitleBar.setIsMidBtnVisible(false);
		mMainTitleBar.setIsTitleTextVisible(true);
		mMainTitleBar.setIsRightBtnVisible(false);

		LayoutPara titleTextLayoutPara = mMainTitleBar.getTitleTextLayoutPara();
		titleTextLayoutPara.leftMargin = mMainTitleBar.getDefaultComponentMargin();
		titleTextLayoutPara.rightMargin = mMainTitleBar.getDefaultComponentMargin();
		LayoutPara titleBarLayoutPara = new LayoutPara();
		titleBarLayoutPara.gravityType = ELayoutGravityType.ELeftTop;
		titleBarLayoutPara.leftMargin = KDefaultComponentMargin;
		titleBarLayoutPara.topMargin = KDefaultComponentMargin;
		titleBarLayoutPara.rightMargin = KDefaultComponentMargin;
		// 30 dp height; initContentViewManager uses the same 30 dp to keep content below the bar.
		titleBarLayoutPara.height = (int)(30  * mScreenDensity);
		titleBarLayoutPara.isXAutoExpandable = true;
		mVisibleViewMgr.addChildView(mMainTitleBar, titleBarLayoutPara);
	}

	private void initContentViewManager(){
		if (mContext == null || mContentViewMgr != null)
			return;
		mContentViewMgr = new SMITViewManager(mContext);
		mContentViewMgr.setIsBackgroundTransparent(true);
		LayoutPara contentViewMgrLayoutPara = new LayoutPara();//set layout para.
		contentViewMgrLayoutPara.gravityType = ELayoutGravityType.EMatchParent;
		contentViewMgrLayoutPara.leftMargin = KDefaultComponentMargin;
		// Worked example at density 2 with a margin of 4: top margin is 60 + 4 + 4 = 68 with a
		// title bar, otherwise 4.
		if (mIsTitleBarVisible){
			contentViewMgrLayoutPara.topMargin = (int)(30 * mScreenDensity) + KDefaultComponentMargin;
		}
		contentViewMgrLayoutPara.topMargin += KDefaultComponentMargin;
		contentViewMgrLayoutPara.rightMargin = KDefaultComponentMargin;
		if (mIsActionBarVisible){
			// Likewise the bottom margin is 80 + 4 + 4 = 88 with an action bar, otherwise 4, so
			// content never overlaps either bar.
			contentViewMgrLayoutPara.bottomMargin = (int)(40 * mScreenDensity) + KDefaultComponentMargin;
		}
		contentViewMgrLayoutPara.bottomMargin += KDefaultComponentMargin;
		mVisibleViewMgr.addChildView(mContentViewMgr, contentViewMgrLayoutPara);
	}

	private void initBottomActionBar(){
		if (mContext == null || mBottomActionBar != null)
			return;
		mBottomActionBar = new TitleBar(mContext);
		// Each of the three buttons gets a fixed 80 dp width.
		mBottomActionBar.getLeftBtnLayoutPara().width = (int)(80 * mScreenDensity);
		mBottomActionBar.getMidBtnLayoutPara().width = (int)(80 * mScreenDensity);
		mBottomActionBar.getRightBtnLayoutPara().width = (int)(80 * mScreenDensity);
		LayoutPara bottomActionBarLayoutPara = new LayoutPara();
		bottomActionBarLayoutPara.gravityType = ELayoutGravityType.EBottomLeft;
		bottomActionBarLayoutPara.leftMargin = KDefaultComponentMargin;
		bottomActionBarLayoutPara.rightMargin = KDefaultComponentMargin;
		bottomActionBarLayoutPara.bottomMargin = KDefaultComponentMargin;
		// 40 dp height, matching the space reserved in initContentViewManager.
		bottomActionBarLayoutPara.height = (int)(40  * mScreenDensity);
		bottomActionBarLayoutPara.isXAutoExpandable = true;
		mVisibleViewMgr.addChildView(mBottomActionBar, bottomActionBarLayoutPara);
		// Listeners are wired only after the bar exists; initBottomActionBarListener returns
		// without effect if it does not.
		initBottomActionBarListener();
	}

	private void initBottomActionBarListener(){
		if (mBottomActionBar == null)
			return;
		mBottomActionBar.setOnLeftBtnClickListener(new TitleBar.OnLeftBtnClickListener() {
			@Override
			public void onLeftBtnClick() {
				if (mOnLeftActionBtnClickListener != null)
					mOnLeftActionBtnClickListener.onBtnClick();
				dismissInternal();
			}
		});
		mBottomActionBar.setOnMidBtnClickListener(new TitleBar.OnMidBtnClickListener(){
			@Override
			public void onMidBtnClick() {
				if (mOnMidActionBtnClickListener != null)
					mOnMidActionBtnClickListener.onBtnClick();
				dismissInternal();
			}
		});
		mBottomActionBar.setOnRightBtnClickListener(new TitleBar.OnRightBtnClickListener(){
			@Override
			public void onRightBtnClick() {
				if (mOnRightActionBtnClickListener != null)
					mOnRightActionBtnClickListener.onBtnClick();
				dismissInternal();
			}
		});
	}

	/**
	 * Only compared against msg.what in the handler below; any other code is ignored.
	 */
	private int KPostDismissMessage = 1330;
	/**
	 * A Handler built with the no-argument constructor binds to the looper of the thread
	 * constructing this controller, so the controller must be created on a thread that has a
	 * looper.
	 */
	private Handler mPostDismissMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null){
				return;
			}
			if (msg.what == KPostDismissMessage) {
				dismissInternal();
			}
		}
	};

	private void dismissInternal() {
		if (mContext == null || mMainViewManager == null)
			return;
		WindowManager windowMgr = ((WindowManager) (mContext
				.getSystemService(Context.WINDOW_SERVICE)));
		if (windowMgr == null)
			return;
		// Removes only while attached, so a repeated dismiss, or one before show, does nothing.
		if (mMainViewManager.getParent() != null)
			windowMgr.removeView(mMainViewManager);
	}
}
