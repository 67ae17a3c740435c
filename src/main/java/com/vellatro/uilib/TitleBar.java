/*
 * Draws a custom title bar view with optional left, middle and right buttons and a title text, and
 * turns taps on those buttons into listener callbacks. initTitleBar sets density-scaled default
 * paints and LayoutPara values. onLayout captures the visible rect, and constructComponentUI turns
 * each LayoutPara into a button Rect plus a TextDrawData placed inside it. onDraw paints from
 * those rects, and onTouchEvent uses the same rects for hit testing. Per-button pressed flags set
 * during touch tell onDraw which image or paint to use. A Handler-posted runnable ends a gesture
 * whose MOVE events stop arriving by replaying the last MOVE as ACTION_CANCEL.
 */
package com.vellatro.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Android控件开发，实现一个“标题栏”样式控件
 *     1. 具有背景（可以是图片，也可以是背景画刷）；
 *     2. 具有左侧按钮（可以是图片，也可以是非图片，这里我们统一称为左侧按钮），可以不显示; 左侧按钮可以显示文字信息. 
 *     3. 具有中间按钮（可以是图片，也可以是非图片，这里我们统一称为中间按钮），可以不显示; 中间按钮可以显示文字信息.
 *     4. 具有标题栏的文字显示，可以不显示;
 *     5. 具有右侧按钮（可以是图片，也可以是非图片，这里我们统一称为右侧按钮），可以不显示; 右侧按钮可以显示文字信息.
 *     6. 可以通过API设置左侧按钮、中间按钮、右侧按钮的显示、不显示；
 *     8. 可以通过API设置背景Bitmap；
 *     9. 可以通过API设置背景Paint；
 *     10. 可以通过API设置左侧按钮Bitmap；
 *     11. 可以通过API设置左侧按钮Click时的Bitmap；
 *     12. 可以通过API设置左侧按钮Paint；
 *     13. 可以通过API设置左侧按钮Click时的Paint；
 *     14. 可以通过API设置中间按钮Bitmap；
 *     15. 可以通过API设置中间按钮Click时的Bitmap；
 *     16. 可以通过API设置中间按钮Paint；
 *     17. 可以通过API设置中间按钮Click时的Paint；
 *     18. 可以通过API设置标题栏文字Paint；
 *     19. 可以通过API设置右侧按钮Bitmap；
 *     20. 可以通过API设置右侧按钮Click时的Bitmap；
 *     21. 可以通过API设置右侧按钮Paint；
 *     22. 可以通过API设置右侧按钮Click时的Paint；
 *     23. 可以通过API设置左侧按钮文字Paint；
 *     24. 可以通过API设置左侧按钮Click时的文字Paint；
 *     25. 可以通过API设置中间按钮文字Paint；
 *     26. 可以通过API设置中间按钮Click时的文字Paint；
 *     27. 可以通过API设置右侧按钮文字Paint；
 *     28. 可以通过API设置右侧按钮Click时的文字Paint
 *     29. 可以通过API设置是否标题栏文字居中显示或者左对齐/左靠边显示.
 *     30.  可以通过API设置左侧按钮,右侧按钮/中间按钮/标题文字组件的布局（含Margin）； 
 *     32. 可以通过API设置是否背景透明
 *     33. 当点击事件在按钮上有滑动时候不算有效点击事件.
 *     33-1. 左侧Button响应click后回调callback函数给用户使用
 *     33-2. 中间Button响应click后回调callback函数给用户使用
 *     33-3. 右侧Button响应click后回调callback函数给用户使用
 *     34. 可以通过API设置左侧按钮的显示文字，如果传递进来的参数是null则显示空字符（没有文字显示），否则的话在左侧按钮进行文字显示；
 *     35. 可以通过API设置中间按钮的显示文字，如果传递进来的参数是null则显示空字符（没有文字显示），否则的话在中间按钮进行文字显示；
 *     36. 可以通过API设置标题栏TitleText；
 *     37. 可以通过API设置右侧按钮的显示文字，如果传递进来的参数是null则显示空字符（没有文字显示），否则的话在右侧按钮进行文字显示
 */
public class TitleBar extends View {
    
    /**标题栏背景Paint*/
    private Paint mViewBgPaint;
    /**标题栏按钮边框Paint*/
    private Paint mBtnBoundPaint;
    
    /**左侧按钮Paint*/
    private Paint mLeftBtnPaint;
    /**左侧按钮Click时的Paint*/
    private Paint mLeftBtnClickPaint;
    /**中间按钮Paint*/
    private Paint mMidBtnPaint;
    /**中间按钮Click时的Paint*/
    private Paint mMidBtnClickPaint;
    /**右侧按钮Paint*/
    private Paint mRightBtnPaint;
    /**右侧按钮Click时的Paint*/
    private Paint mRightBtnClickPaint;
    
    /**标题栏文字Paint*/
    private Paint mTitleTextPaint;
    /**左侧按钮文字Paint*/
    private Paint mLeftBtnTextPaint;
    /**左侧按钮Click时的文字Paint*/
    private Paint mLeftBtnClickTextPaint;
    /**中间按钮文字Paint*/
    private Paint mMidBtnTextPaint;
    /**中间按钮Click时的文字Paint*/
    private Paint mMidBtnClickTextPaint;
    /**右侧按钮文字Paint*/
    private Paint mRightBtnTextPaint;
    /**右侧按钮Click时的文字Paint*/
    private Paint mRightBtnClickTextPaint;
    
    /**背景Bitmap*/
    private Bitmap mViewBgImg;
    /**左侧按钮Bitmap*/
    private Bitmap mLeftBtnImg;
    /**左侧按钮Click时的Bitmap*/
    private Bitmap mLeftBtnClickImg;
    /**中间按钮Bitmap*/
    private Bitmap mMidBtnImg;
    /**中间按钮Click时的Bitmap*/
    private Bitmap mMidBtnClickImg;
    /**右侧按钮Bitmap*/
    private Bitmap mRightBtnImg;
    /**右侧按钮Click时的Bitmap*/
    private Bitmap mRightBtnClickImg;
    
    /**上下左右默认的Margin,目前用于左右按钮以及TitleText上下左右的Margins（在initTitleBar()内按屏幕密度换算）**/
    private int KDefaultComponentMargin = 5;
    /**左右按钮和中间按钮的默认宽度（在initTitleBar()内按屏幕密度换算），可以通过setLeftBtnLayoutPara,setMidBtnLayoutPara,setRightBtnLayoutPara来重设**/
    private int KDefaultBtnWidth = 50;
    /**按钮圆角大小默认值**/
    private int KDefaultBtnConnerSize = 4;
    /**控件的可见区域矩形*/
    private Rect mViewRect;
    /**是否背景透明*/
    private boolean mIsBackgroundTransparent;
    
    /**是否左侧按钮显示(默认为显示)*/
    private boolean mIsLeftBtnVisible;
    /**是否TitleBar Text显示(默认为显示)**/
    private boolean mIsTitleTextVisible;
    /**是否TitleBar Text Align为左端靠边（默认是居中显示）**/
    private boolean mIsTitleTextAlignLeft;
    /**是否TitleBar Text可以绘制多行文字（默认为只绘制一行）**/
    private boolean mIsTitleTextDrawMultiLine;
    /**是否中间按钮显示(默认为不显示)*/
    private boolean mIsMidBtnVisible;
    /**是否右侧按钮显示(默认为显示)*/
    private boolean mIsRightBtnVisible;
    /**是否左侧按钮只显示文字信息(即左侧是否只存在Text信息，当左侧并不存在Bitmap按钮时候)*/
    private boolean mIsLeftBtnOnlyDrawText;
    /**是否中间按钮只显示文字信息(即中间是否只存在Text信息，当中间并不存在Bitmap按钮时候)*/
    private boolean mIsMidBtnOnlyDrawText;
    /**是否右侧按钮只显示文字信息(即右侧是否只存在Text信息，当右侧并不存在Bitmap按钮时候)*/
    private boolean mIsRightBtnOnlyDrawText;
    
    /**当手指按下时候，是否left/middle/right处于attached手指点击状态下**/
    private boolean mIsLeftBtnTouchedDown;
    /**
     * Together with mIsLeftBtnTouchedDown, at most one of these pressed flags is true at a time,
     * because ACTION_DOWN tests the buttons in the order left, middle, right and stops at the
     * first hit.
     */
    private boolean mIsMidBtnTouchedDown;
    private boolean mIsRightBtnTouchedDown;
    /**
     * Button and title rects are created lazily by constructComponentUI and stay null until a
     * layout with a non-empty view rect has run. Both onDraw and onTouchEvent treat a null rect as
     * an absent component.
     */
    private Rect mLeftBtnRect;
    private Rect mMidBtnRect;
    private Rect mTitleTextRect;
    private Rect mRightBtnRect;
    
    /**上一次手指Touched的点 以及 是否手指Touch的点发生过移动**/
    private Point mTouchedPoint;
    /**
     * Set only in ACTION_MOVE, once the finger has travelled past KMoveEffectiveMinLenth from the
     * DOWN point, and reset only on the next ACTION_DOWN. A gesture marked as moved can never
     * produce a click.
     */
    private boolean mIsViewMoved;
    
    /**屏幕相对于160dpi的缩放因素**/
    private float mScreenDensity;
    
    /**左侧/中间/右侧按钮及文字的布局参数**/
    private LayoutPara mLeftBtnLayoutPara;
    /**
     * Text layouts are resolved relative to their button's rect when that rect exists, and
     * otherwise relative to the whole view rect; the title layout is always resolved against the
     * whole view.
     */
    private LayoutPara mLeftBtnTextLayoutPara;
    private LayoutPara mMidBtnLayoutPara;
    private LayoutPara mMidBtnTextLayoutPara;
    private LayoutPara mTitleTextLayoutPara;
    private LayoutPara mRightBtnLayoutPara;
    private LayoutPara mRightBtnTextLayoutPara;
    
    /**
     * Created on first use in constructComponentUI, so they stay null until layout; the text
     * setters only push text into them once they exist.
     */
    private TextDrawData mLeftBtnTextDrawData;
    private TextDrawData mTitleTextDrawData;
    private TextDrawData mMidBtnTextDrawData;
    private TextDrawData mRightBtnTextDrawData;
    
    /**判定为Effective Move的滑动距离（小于这个距离滑动我们认为不是有意义的）**/
    private int KMoveEffectiveMinLenth = 20;
    /**Action End Event产生时距离Action Move Event有一定时间，如果在该时间间隔内有新的Action Event进来，我们需要重设定时事件**/
    private int KActionEndEventFixDelayTime = 1000;
    /**
     * Posts mActionEndEventFixRunnable on the thread that constructed the view. Each ACTION_MOVE
     * removes and reposts it, so it can only run once KActionEndEventFixDelayTime milliseconds
     * (1000) pass after the last MOVE.
     */
    private Handler mActionEndEventFixHandler = new Handler();
    /**
     * Ends a gesture that stalls after a MOVE. onTouchEvent sets mIsNewActionEventCome to true for
     * every event, and only ACTION_MOVE clears it right after posting. So if an UP or another
     * event arrived after the last MOVE, the flag is true and this runnable does nothing.
     */
    private Runnable mActionEndEventFixRunnable = new Runnable() {
        @Override
        public void run() {
            //如果有新的Action Event进来，我们不做处理，直接退出，因为新的Action Event会自动进行Handler消息注册
            if (mIsNewActionEventCome) {
                return;
            }
            
            // This removes any pending post of this same runnable before the synthetic cancel goes
            // through onTouchEvent, which itself sets mIsNewActionEventCome to true again.
            mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
            
            // Feeds the saved copy, now marked ACTION_CANCEL, back through onTouchEvent. That
            // clears the pressed flag and invalidates without a click.
            onTouchEvent(mMotionEventForEndFix);
        }
    };
    /**是否有新的触摸事件进来**/
    private boolean mIsNewActionEventCome;
    /**重新封装的MotionEvent事件保存起来，注意：我们这里用Obtain()而不直接new MotionEvent()**/
    private MotionEvent mMotionEventForEndFix;
    
    /**
     * Both constructors end in initTitleBar, so every default paint, scaled constant and
     * LayoutPara exists before the first layout or draw.
     */
    public TitleBar(Context context) {
        super(context);
        
        initTitleBar();
    }
    
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initTitleBar();
    }
    
    /**左侧按钮点击时候的Callback**/
    private OnLeftBtnClickListener mOnLeftBtnClickListener;
    /**
     * Fired from ACTION_UP or ACTION_OUTSIDE, on the UI thread, when a left-button press ends
     * inside the left rect without the gesture having moved.
     */
    public interface OnLeftBtnClickListener {
        void onLeftBtnClick();
    }
    
    /**
     * Passing null removes the callback; the press and release visuals still run without it.
     */
    public void setOnLeftBtnClickListener(OnLeftBtnClickListener l) {
        mOnLeftBtnClickListener = l;
    }
    
    /**中间按钮点击时候的Callback**/
    private OnMidBtnClickListener mOnMidBtnClickListener;
    
    /**
     * Fired like the left callback, but for a press that began and ended inside the middle button
     * rect.
     */
    public interface OnMidBtnClickListener {
        void onMidBtnClick();
    }
    
    public void setOnMidBtnClickListener(OnMidBtnClickListener l) {
        mOnMidBtnClickListener = l;
    }
    
    /**右侧按钮点击时候的Callback**/
    private OnRightBtnClickListener mOnRightBtnClickListener;
    /**
     * Fired like the left callback, but for a press that began and ended inside the right button
     * rect.
     */
    public interface OnRightBtnClickListener {
        void onRightBtnClick();
    }
    
    public void setOnRightBtnClickListener(OnRightBtnClickListener l) {
        mOnRightBtnClickListener = l;
    }
    
    /**设置是否背景透明**/
    public void setIsBackgroundTransparent(boolean isBackgroundTransparent) {
    	// An unchanged value returns early. Since the field starts false, an early call with false
    	// leaves the view's own background untouched rather than setting it to dark gray.
    	if (mIsBackgroundTransparent == isBackgroundTransparent)
    		return;
    	
    	mIsBackgroundTransparent = isBackgroundTransparent;
    	// Transparent mode clears the View background and makes onDraw skip its own background
    	// fill. Opaque mode restores a dark gray View background under the bitmap or mViewBgPaint
    	// fill that onDraw draws on top.
    	if (mIsBackgroundTransparent) {
    		setBackgroundColor(Color.TRANSPARENT);
    		getBackground().setAlpha(0);
    		postInvalidate();
    	} else {
    		setBackgroundColor(Color.DKGRAY);
    		getBackground().setAlpha(255);
    		postInvalidate();
    	}
    }
    
    /**设置背景Bitmap**/
    public void setBackgroundImage(Bitmap bmp) {
    	// The bitmap is held by reference and drawn stretched over the whole view rect. No redraw
    	// is requested here, so the change appears on the next draw; a null or recycled bitmap
    	// makes onDraw fall back to mViewBgPaint.
    	mViewBgImg = bmp;
    	if (mViewBgImg == null)
    		setBackgroundDrawable(null);
    }
    
    /**
     * The rects are rebuilt only when the flag really changes. Hiding does not null mLeftBtnRect;
     * onDraw and onTouchEvent check the flag before using it. No redraw is requested here.
     */
    public void setIsLeftBtnVisible(boolean isShow) {
    	boolean isNeedConstructUI = false;
    	if (mIsLeftBtnVisible != isShow)
    		isNeedConstructUI = true;
    	
    	mIsLeftBtnVisible = isShow;
    	
    	if (isNeedConstructUI)
    		constructComponentUI();
    }
    
    /**
     * Middle button visibility starts false, as initTitleBar never sets it. Turning it on builds
     * its rect on the spot if the view already has a size.
     */
    public void setIsMidBtnVisible(boolean isShow) {
    	boolean isNeedConstructUI = false;
    	if (mIsMidBtnVisible != isShow)
    		isNeedConstructUI = true;
    	
    	mIsMidBtnVisible = isShow;
    	
    	if (isNeedConstructUI)
    		constructComponentUI();
    }
    
    /**
     * Rebuilds component rects only on a real change. onDraw checks this flag before drawing the
     * title.
     */
    public void setIsTitleTextVisible(boolean isShow) {
    	boolean isNeedConstructUI = false;
    	if (mIsTitleTextVisible != isShow)
    		isNeedConstructUI = true;
    	
    	mIsTitleTextVisible = isShow;
    	
    	if (isNeedConstructUI)
    		constructComponentUI();
    }
    
    /**
     * The flag is copied into mTitleTextDrawData only when that object is first created in
     * constructComponentUI. A call after the first layout therefore does not reach the existing
     * draw data.
     */
    public void setIsTitleTextDrawMultiLine(boolean isDrawMultiLine) {
    	mIsTitleTextDrawMultiLine = isDrawMultiLine;
    }
    
    /**
     * Unlike the left, middle and title visibility setters, this one also posts a redraw after
     * rebuilding.
     */
    public void setIsRightBtnVisible(boolean isShow) {
    	boolean isNeedConstructUI = false;
    	if (mIsRightBtnVisible != isShow)
    		isNeedConstructUI = true;
    	
    	mIsRightBtnVisible = isShow;
    	
    	if (isNeedConstructUI) {
    		constructComponentUI();
    		
    		postInvalidate();
    	}
    }
    
    /**设置左侧按钮背景图片*/
    public void setLeftBtnImage(Bitmap normalBkgBmp, Bitmap focusedBkgBmp) {
        // The normal and pressed bitmaps are held by reference. Either may be null, and onDraw
        // then falls back to the matching paint with a rounded rect and border. No redraw is
        // requested here.
        mLeftBtnImg = normalBkgBmp;
        mLeftBtnClickImg = focusedBkgBmp;
    }

    /**设置中间按钮背景图片*/
    public void setMidBtnImage(Bitmap normalBkgBmp, Bitmap focusedBkgBmp) {
        mMidBtnImg = normalBkgBmp;
        mMidBtnClickImg = focusedBkgBmp;
    }
    
    /**设置右侧按钮背景图片*/
    public void setRightBtnImage(Bitmap normalBkgBmp, Bitmap focusedBkgBmp) {
        mRightBtnImg = normalBkgBmp;
        mRightBtnClickImg = focusedBkgBmp;
    }
    
    /**返回背景Paint**/
    public Paint getBackgroundPaint() {
        // Returns the internal instance, so changing its attributes alters the background fill on
        // the next draw.
        return mViewBgPaint;
    }
    
    /**设置背景画刷*/
    public void setBackgroundPaint(Paint paint) {
        // Null and the already-stored instance are ignored. Otherwise a copy is stored via the
        // Paint copy constructor, so later changes to the caller's paint do not affect the bar.
        if (paint == null || paint == mViewBgPaint)
            return;
        
        mViewBgPaint = new Paint(paint);
    }
    
    /**
     * Returns the internal stroke paint used for the outline of every button drawn without a
     * bitmap.
     */
    public Paint getBtnBoundPant() {
    	return this.mBtnBoundPaint;
    }
    
    /**
     * Same null and identity rules as the other paint setters. The copy becomes the outline paint
     * for all three buttons.
     */
    public void setBtnBoundPaint(Paint paint) {
    	if (paint == null || paint == mBtnBoundPaint)
    		return;
    	
    	this.mBtnBoundPaint = new Paint(paint);
    }
    
    /**返回左侧按钮画刷**/
    public Paint getLeftBtnPaint() {
        // Starts as null because initTitleBar never assigns it. Until a paint is set, an unpressed
        // left button without a bitmap shows only its mBtnBoundPaint outline.
        return mLeftBtnPaint;
    }
    
    /**设置左侧按钮的Paint*/
    public void setLeftBtnPaint(Paint paint) {
        // Storing a copy also breaks the default sharing with the other buttons. After
        // initTitleBar the middle and right paints point at the same objects as the left ones.
        if (paint == null || paint == mLeftBtnPaint)
            return;
        
        mLeftBtnPaint = new Paint(paint);
    }
    
    /**返回左侧按钮点击时候的画刷**/
    public Paint getLeftBtnClickPaint() {
        // By default this instance is also used as the middle and right pressed paints, so editing
        // it through this getter changes all three buttons.
        return mLeftBtnClickPaint;
    }
    
    /**设置左侧按钮点击时候的的Paint*/
    public void setLeftBtnClickPaint(Paint paint) {
        if (paint == null || paint == mLeftBtnClickPaint)
            return;
        
        // Only the left reference is replaced; the middle and right buttons keep the original
        // shared default object.
        mLeftBtnClickPaint = new Paint(paint);
    }
    
    /**返回中间按钮画刷*/
    public Paint getMidBtnPaint() {
        // Starts as null, the same value copied from mLeftBtnPaint in initTitleBar.
        return mMidBtnPaint;
    }
    
    /**设置中间按钮画刷*/
    public void setMidBtnPaint(Paint paint) {
        if (paint == null || paint == mMidBtnPaint)
            return;
        
        // Stores a private copy, so later changes to the left paint no longer affect the middle
        // button.
        mMidBtnPaint = new Paint(paint);
    }
    
    /**返回中间按钮点击时候的画刷**/
    public Paint getMidBtnClickPaint() {
        // Returns the object shared with the left and right pressed paints unless a setter has
        // replaced it.
        return mMidBtnClickPaint;
    }
    
    /**设置中间按钮点击时候的的Paint**/
    public void setMidBtnClickPaint(Paint paint) {
        if (paint == null || paint == mMidBtnClickPaint)
            return;
        
        // Replaces only the middle pressed paint with a private copy.
        mMidBtnClickPaint = new Paint(paint);
    }
    
    /**返回右侧按钮画刷*/
    public Paint getRightBtnPaint() {
        // Starts as null, the same value as the left button paint.
        return mRightBtnPaint;
    }
    
    /**设置右侧按钮画刷*/
    public void setRightBtnPaint(Paint paint) {
        if (paint == null || paint == mRightBtnPaint)
            return;
        
        // Stores a private copy for the right button alone.
        mRightBtnPaint = new Paint(paint);
    }
    
    /**返回右侧按钮点击时候的画刷*/
    public Paint getRightBtnClickPaint() {
        // Shared by default with the left and middle pressed paints, so mutations here affect all
        // three.
        return mRightBtnClickPaint;
    }
    
    /**设置右侧按钮点击时候的的Paint*/
    public void setRightBtnClickPaint(Paint paint) {
        if (paint == null || paint == mRightBtnClickPaint)
            return;
        
        // Replaces only the right pressed paint with a copy.
        mRightBtnClickPaint = new Paint(paint);
    }
    
    /**返回左侧按钮文字画刷*/
    public Paint getLeftBtnTextPaint() {
        // Shared by default as the normal text paint of the middle and right buttons too.
        return mLeftBtnTextPaint;
    }
    
    /**设置左侧按钮文字画刷*/
    public void setLeftBtnTextPaint(Paint paint) {
        // onDraw hands the current text paint to mLeftBtnTextDrawData on every draw, so the new
        // copy is used from the next draw even after layout.
        if (paint == null || paint == mLeftBtnTextPaint)
            return;
        
        mLeftBtnTextPaint = new Paint(paint);
    }
    
    /**返回左侧按钮点击时候的文字画刷*/
    public Paint getLeftBtnClickTextPaint() {
        // Returns the pressed text paint, which by default is black and shared with the middle and
        // right buttons.
        return mLeftBtnClickTextPaint;
    }
    
    /**设置左侧按钮点击时候的文字画刷*/
    public void setLeftBtnClickTextPaint(Paint paint) {
        // If this paint were null, onDraw would use the normal text paint while the button is
        // pressed; this setter never stores null.
        if (paint == null || paint == mLeftBtnClickTextPaint)
            return;
        
        mLeftBtnClickTextPaint = new Paint(paint);
    }
    
    /**设置中间按钮文字画刷*/
    public void setMidBtnTextPaint(Paint paint) {
        // Like the left text paint, it takes effect on the next draw because onDraw passes it to
        // the draw data each time.
        if (paint == null || paint == mMidBtnTextPaint)
            return;
        
        mMidBtnTextPaint = new Paint(paint);
    }
    
    /**返回中间按钮点击时候的文字画刷*/
    public Paint getMidBtnClickTextPaint() {
        // Returns the pressed text paint, shared with the other buttons unless replaced.
        return mMidBtnClickTextPaint;
    }
    
    /**设置中间按钮点击时候的文字画刷*/
    public void setMidBtnClickTextPaint(Paint paint) {
        if (paint == null || paint == mMidBtnClickTextPaint)
            return;
        
        // Replaces only the middle pressed text paint with a copy.
        mMidBtnClickTextPaint = new Paint(paint);
    }
    
    /**返回标题栏文字画刷*/
    public Paint getTitleTextPaint() {
        // Returns the instance given to mTitleTextDrawData when it was created, so edits to this
        // object do reach the drawn title.
        return mTitleTextPaint;
    }
    
    /**设置标题栏文字画刷*/
    public void setTitleTextPaint(Paint paint) {
        // mTitleTextDrawData receives the title paint only when it is first created. A new copy
        // stored after the first layout is not passed on to the existing draw data.
        if (paint == null || paint == mTitleTextPaint)
            return;
        
        mTitleTextPaint = new Paint(paint);
    }
    
    /**返回右侧按钮文字画刷*/
    public Paint getRightBtnTextPaint() {
        // Shared by default with the left and middle buttons' normal text.
        return mRightBtnTextPaint;
    }
    
    /**设置右侧按钮文字画刷*/
    public void setRightBtnTextPaint(Paint paint) {
        if (paint == null || paint == mRightBtnTextPaint)
            return;
        
        // Takes effect on the next draw, since onDraw passes the right text paint to its draw data
        // every time.
        mRightBtnTextPaint = new Paint(paint);
    }
    
    /**返回右侧按钮点击时候的文字画刷*/
    public Paint getRightBtnClickTextPaint() {
        // Returns the pressed text paint, shared with the other buttons by default.
        return mRightBtnClickTextPaint;
    }
    
    /**设置右侧按钮点击时候的文字画刷*/
    public void setRightBtnClickTextPaint(Paint paint) {
        if (paint == null || paint == mRightBtnClickTextPaint)
            return;
        
        // Replaces only the right pressed text paint with a copy.
        mRightBtnClickTextPaint = new Paint(paint);
    }
    
    /**获得系统默认的btn width*/
    public int getDefaultBtnWidth() {
    	// Already scaled by screen density: for example 50 at density 1.5 gives 75 pixels.
    	return KDefaultBtnWidth;
    }
    
    /**获得系统默认的Margin(左侧按钮,右侧按钮/中间按钮/标题文字组件之间的默认Margin)*/
    public int getDefaultComponentMargin() {
    	// Already scaled by density: for example 5 at density 1.5 gives 7, because the cast
    	// truncates 7.5.
    	return KDefaultComponentMargin;
    }
    
    /**返回左侧按钮布局*/
    public LayoutPara getLeftBtnLayoutPara() {
        // Returns the internal object. Changing its fields takes effect only when
        // constructComponentUI runs again, on a changed layout or a visibility toggle.
        return mLeftBtnLayoutPara;
    }
    
    /**设置左侧按钮的布局*/
    public void setLeftBtnLayoutPara(LayoutPara layout) {
        // Stores a copy through the LayoutPara copy constructor, and like the other layout setters
        // does not rebuild any rect.
        if (layout == null || layout == mLeftBtnLayoutPara)
            return;
        
        mLeftBtnLayoutPara = new LayoutPara(layout);
    }
    
    /**返回左侧按钮文字布局*/
    public LayoutPara getLeftBtnTextLayoutPara() {
        // Resolved inside the left button rect when that rect exists.
        return mLeftBtnTextLayoutPara;
    }
    
    /**设置左侧按钮文字的布局*/
    public void setLeftBtnTextLayoutPara(LayoutPara layout) {
        // Copies the layout; it is used from the next constructComponentUI pass.
        if (layout == null || layout == mLeftBtnTextLayoutPara)
            return;
        
        mLeftBtnTextLayoutPara = new LayoutPara(layout);
    }
    
    /**返回中间按钮布局*/
    public LayoutPara getMidBtnLayoutPara() {
        // By default it is centred, uses the default button width and expands vertically within
        // the top and bottom margins.
        return mMidBtnLayoutPara;
    }
    
    /**设置中间按钮的布局*/
    public void setMidBtnLayoutPara(LayoutPara layout) {
        // Copies the layout; it is applied on the next rebuild.
        if (layout == null || layout == mMidBtnLayoutPara)
            return;
        
        mMidBtnLayoutPara = new LayoutPara(layout);
    }
    
    /**返回中间按钮文字布局*/
    public LayoutPara getMidBtnTextLayoutPara() {
        // Resolved relative to mMidBtnRect, or to the whole view if that rect was never built.
        return mMidBtnTextLayoutPara;
    }
    
    /**设置中间按钮文字布局的布局*/
    public void setMidBtnTextLayoutPara(LayoutPara layout) {
        // Copies the layout; it is applied on the next rebuild.
        if (layout == null || layout == mMidBtnTextLayoutPara)
            return;
        
        mMidBtnTextLayoutPara = new LayoutPara(layout);
    }
    
    /**返回标题栏文字布局*/
    public LayoutPara getTitleTextLayoutPara() {
        // The default keeps left and right margins of one button width plus three margins, so the
        // title clears the side buttons.
        return mTitleTextLayoutPara;
    }
    
    /**设置标题栏文字布局（内部复制一个新对象保存）*/
    public void setTitleTextLayoutPara(LayoutPara layout) {
        // Copies the layout; it is applied on the next rebuild.
        if (layout == null || layout == mTitleTextLayoutPara)
            return;
        
        mTitleTextLayoutPara = new LayoutPara(layout);
    }
    
    /**设置是否TitleText左对齐*/
    public void setIsTitleTextAlignLeft(boolean isAlignLeft) {
        // Stores the flag for when mTitleTextDrawData is first built. If it already exists, its
        // alignment and layout data are recomputed now, but no redraw is requested.
        mIsTitleTextAlignLeft = isAlignLeft;
        if (mTitleTextDrawData != null) {
        	if (mIsTitleTextAlignLeft)
        		mTitleTextDrawData.setXAlignLeft();
        	else
        		mTitleTextDrawData.setXAlignCenter();
        	mTitleTextDrawData.constructHeightFixDrawData();
        }
    }
    
    /**返回右侧按钮布局*/
    public LayoutPara getRightBtnLayoutPara() {
        // By default it is right-centred with a doubled right margin and the default button width.
        return mRightBtnLayoutPara;
    }
    
    /**设置右侧按钮的布局*/
    public void setRightBtnLayoutPara(LayoutPara layout) {
        // Copies the layout; it is applied on the next rebuild.
        if (layout == null || layout == mRightBtnLayoutPara)
            return;
        
        mRightBtnLayoutPara = new LayoutPara(layout);
    }
    
    /**返回右侧按钮文字布局*/
    public LayoutPara getRightBtnTextLayoutPara() {
        // Resolved inside mRightBtnRect when that rect exists.
        return mRightBtnTextLayoutPara;
    }
    
    /**设置右侧按钮文字布局（内部复制一个新对象保存）*/
    public void setRightBtnTextLayoutPara(LayoutPara layout) {
        // Copies the layout; it is applied on the next rebuild.
        if (layout == null || layout == mRightBtnTextLayoutPara)
            return;
        
        mRightBtnTextLayoutPara = new LayoutPara(layout);
    }
    
    /**设置左侧按钮的显示文字*/
    public void setLeftBtnText(String text) {
        // Null becomes an empty string so the draw data always gets a non-null value. If the draw
        // data already exists it is updated and re-measured now, but no redraw is posted.
        if (text == null)
            mLeftBtnText = "";
        else
            mLeftBtnText = new String(text);
        
        if (mLeftBtnTextDrawData != null) {
            mLeftBtnTextDrawData.setText(mLeftBtnText);
            mLeftBtnTextDrawData.constructHeightFixDrawData();
        }
    }
    
    /**
     * When true, the left button's background is not drawn and touches on it are ignored, while
     * its text is still drawn; the flag is read only in onDraw and onTouchEvent.
     */
    public void setIsLeftBtnOlyDrawtext(boolean isOnlyDrawText) {
    	mIsLeftBtnOnlyDrawText = isOnlyDrawText;
    	
    	//这个参数设置不会触发UI的再次刷新
    }
    
    /**设置中间按钮的显示文字*/
    public void setMidBtnText(String text) {
        // Same null-to-empty rule as the left text. The change is visible on the next draw.
        if (text == null)
            mMidBtnText = "";
        else
            mMidBtnText = new String(text);
        
        if (mMidBtnTextDrawData != null) {
            mMidBtnTextDrawData.setText(mMidBtnText);
            mMidBtnTextDrawData.constructHeightFixDrawData();
        }
    }
    
    /**
     * Same effect as the left variant, applied to the middle button's background and hit testing.
     */
    public void setIsMidBtnOlyDrawtext(boolean isOnlyDrawText) {
    	mIsMidBtnOnlyDrawText = isOnlyDrawText;
    	
    	//这个参数设置不会触发UI的再次刷新
    }
    
    /**返回标题栏TitleText的显示文字*/
    public String getTitleText() {
    	// Returns the stored reference, which may be null, since setTitleText does not convert
    	// null.
    	return this.mTitleText;
    }
    
    /**设置标题栏TitleText的显示文字*/
    public void setTitleText(String titleText) {
        // Unlike the button text setters, null is stored as is. A redraw is posted only when the
        // title draw data already exists.
        mTitleText =titleText;
        
        if (mTitleTextDrawData != null) {
            mTitleTextDrawData.setText(titleText);
            mTitleTextDrawData.constructHeightFixDrawData();
            
            postInvalidate();
            
        }
    }
    
    /**
     * Same effect as the left variant, applied to the right button.
     */
    public void setIsRightBtnOlyDrawtext(boolean isOnlyDrawText) {
    	mIsRightBtnOnlyDrawText = isOnlyDrawText;
    	
    	//这个参数设置不会触发UI的再次刷新
    }
    
    /**设置右侧按钮的显示文字*/
    public void setRightBtnText(String text) {
        // Null becomes an empty string. An existing draw data is updated and re-measured without a
        // redraw.
        if (text == null)
            mRightBtnText = "";
        else
            mRightBtnText = new String(text);
        
        if (mRightBtnTextDrawData != null) {
            mRightBtnTextDrawData.setText(mRightBtnText);
            mRightBtnTextDrawData.constructHeightFixDrawData();
        }
    }
    
    /**
     * Layout passes with unchanged bounds keep the existing rects.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getLocalVisibleRect fills mViewRect with the visible part of the view in its own
        // coordinates, so a partly clipped bar lays out its components within the visible part
        // only.
        if (!changed)
            return;
        
        //构造View的矩形（统一在onLayout()内部完成）
        getLocalVisibleRect(mViewRect);
        
        //构造左侧按钮、中间按钮、右侧按钮的矩形
        constructComponentUI();
    }
    
    /**
     * Rebuilds every visible component's rect and text draw data. Button rects are computed before
     * their text rects because the text rect is resolved inside the button rect. It does nothing
     * until the view has a positive size, which is why the visibility setters are harmless before
     * the first layout.
     */
    private void constructComponentUI() {
    	if (mViewRect == null || mViewRect.width() <= 0 || mViewRect.height() <= 0)
    		return;
    	
    	if (mIsLeftBtnVisible) {
    		//按照Layout布局计算左侧按钮位置Rect
            if (mLeftBtnLayoutPara != null) {
                // The Rect is allocated once and then updated in place, so the same object is
                // reused for hit testing and drawing across rebuilds.
                if (mLeftBtnRect == null)
                    mLeftBtnRect = new Rect();
                LayoutPara.getRectWithLayoutPara(mViewRect, mLeftBtnRect, mLeftBtnLayoutPara);
            }
    	}
         
    	// A single scratch Rect, mTempRectForCalc, receives the text rect for the left, middle and
    	// right buttons in turn before each is handed to setRect.
    	if (mIsLeftBtnVisible && mLeftBtnTextLayoutPara != null) {
            //按照Layout布局计算左侧按钮文字的位置Rect
            if (mLeftBtnRect != null) {
                LayoutPara.getRectWithLayoutPara(mLeftBtnRect, mTempRectForCalc, mLeftBtnTextLayoutPara);
            } else
                LayoutPara.getRectWithLayoutPara(mViewRect, mTempRectForCalc, mLeftBtnTextLayoutPara);
            // Alignment and paint are set only at creation. The paint is set again by onDraw
            // before each draw, so later paint changes still apply.
            if (mLeftBtnTextDrawData == null) {
                mLeftBtnTextDrawData = new TextDrawData();
                mLeftBtnTextDrawData.setXAlignCenter();
                mLeftBtnTextDrawData.setPaint(mLeftBtnTextPaint);
            }
                
            // Text and rect are reapplied on every rebuild, so text set before the first layout is
            // picked up here.
            mLeftBtnTextDrawData.setRect(mTempRectForCalc);
            mLeftBtnTextDrawData.setText(mLeftBtnText);
            mLeftBtnTextDrawData.constructHeightFixDrawData();
        }
        
         //按钮中间按钮位置Rect
        if (mIsMidBtnVisible && mMidBtnLayoutPara != null) {
            if (mMidBtnRect == null)
                mMidBtnRect = new Rect();
            LayoutPara.getRectWithLayoutPara(mViewRect, mMidBtnRect, mMidBtnLayoutPara);
        }
        
        // Same resolution order as the left text: inside the middle button rect if it exists,
        // otherwise inside the whole view.
        if (mIsMidBtnVisible && mMidBtnTextLayoutPara != null) {
            //按照Layout布局计算中间按钮文字的位置Rect
            if (mMidBtnRect != null) {
                LayoutPara.getRectWithLayoutPara(mMidBtnRect, mTempRectForCalc, mMidBtnTextLayoutPara);
            } else
                LayoutPara.getRectWithLayoutPara(mViewRect, mTempRectForCalc, mMidBtnTextLayoutPara);
            if (mMidBtnTextDrawData == null) {
                mMidBtnTextDrawData = new TextDrawData();
                mMidBtnTextDrawData.setXAlignCenter();
                mMidBtnTextDrawData.setPaint(mMidBtnTextPaint);
            }
                
            mMidBtnTextDrawData.setRect(mTempRectForCalc);
            mMidBtnTextDrawData.setText(mMidBtnText);
            mMidBtnTextDrawData.constructHeightFixDrawData();
        }
        
        //按照Layout布局计算标题栏位置Rect
        if (mIsTitleTextVisible && mTitleTextLayoutPara != null) {
            if (mTitleTextRect == null)
                mTitleTextRect = new Rect();
            LayoutPara.getRectWithLayoutPara(mViewRect, mTitleTextRect, mTitleTextLayoutPara);
            // The alignment, multi-line flag and paint are copied only here, on first creation.
            // setIsTitleTextAlignLeft updates alignment later, but the multi-line flag and title
            // paint are not re-applied on later rebuilds.
            if (mTitleTextDrawData == null) {
            	mTitleTextDrawData = new TextDrawData();
            	if (mIsTitleTextAlignLeft)
            		mTitleTextDrawData.setXAlignLeft();
            	else
            		mTitleTextDrawData.setXAlignCenter();
                mTitleTextDrawData.setIsDrawMultiLine(mIsTitleTextDrawMultiLine);
                mTitleTextDrawData.setPaint(mTitleTextPaint);
            }
                
            // The title text may be null here if setTitleText was given null.
            mTitleTextDrawData.setRect(mTitleTextRect);
            mTitleTextDrawData.setText(mTitleText);
            mTitleTextDrawData.constructHeightFixDrawData();
        }
        
        //按钮右侧按钮位置Rect
        if (mIsRightBtnVisible && mRightBtnLayoutPara != null) {
            if (mRightBtnRect == null)
                mRightBtnRect = new Rect();
            LayoutPara.getRectWithLayoutPara(mViewRect, mRightBtnRect, mRightBtnLayoutPara);
        }
        
        // Right text rect, resolved inside the right button rect when it exists; it reuses the
        // shared scratch rect.
        if (mIsRightBtnVisible && mRightBtnTextLayoutPara != null) {
            //按照Layout布局计算右侧按钮文字的位置Rect
            if (mRightBtnRect != null) {
                LayoutPara.getRectWithLayoutPara(mRightBtnRect, mTempRectForCalc, mRightBtnTextLayoutPara);
            } else
                LayoutPara.getRectWithLayoutPara(mViewRect, mTempRectForCalc, mRightBtnTextLayoutPara);
            if (mRightBtnTextDrawData == null) {
                mRightBtnTextDrawData = new TextDrawData();
                mRightBtnTextDrawData.setXAlignCenter();
                mRightBtnTextDrawData.setPaint(mRightBtnTextPaint);
            }
                
            mRightBtnTextDrawData.setRect(mTempRectForCalc);
            mRightBtnTextDrawData.setText(mRightBtnText);
            mRightBtnTextDrawData.constructHeightFixDrawData();
        }
    }
    
    //计算用的临时矩形，预先构造以便重复使用
    private Rect mTempRectForCalc;
    /**
     * A float scratch rect that onDraw fills from a button rect, because drawRoundRect takes a
     * RectF.
     */
    private RectF mTempRectFForCalc;
    
    /**
     * The order of steps matters here. Density is read first. The size constants are then scaled
     * once, since their field initialisers ran before the constructor body. Only after that are
     * the LayoutPara defaults built from the scaled values.
     */
    private void initTitleBar() {
        mScreenDensity = getResources().getDisplayMetrics().density;
        
        // A default background of half-transparent black, used when no background bitmap is set.
        mViewBgPaint = new Paint();
        mViewBgPaint.setColor(Color.BLACK);
        mViewBgPaint.setAlpha(128);
        
        //默认按钮的Stroke Paint
        mBtnBoundPaint = new Paint();
        mBtnBoundPaint.setAntiAlias(true);
        mBtnBoundPaint.setColor(Color.rgb(96, 96, 96));
        mBtnBoundPaint.setStyle(Paint.Style.STROKE);
        mBtnBoundPaint.setStrokeWidth(1);
        
        // Only the pressed fill gets a default; the normal fill mLeftBtnPaint stays null.
        mLeftBtnClickPaint = new Paint();
        mLeftBtnClickPaint.setColor(Color.rgb(205, 205, 205));
        
        mLeftBtnTextPaint = new Paint();
        mLeftBtnTextPaint.setAntiAlias(true);
        mLeftBtnTextPaint.setColor(Color.rgb(205, 205, 205));
        // Scales the Paint's default text size by screen density so the text keeps a similar
        // physical size across screens.
        mLeftBtnTextPaint.setTextSize(mLeftBtnTextPaint.getTextSize() * mScreenDensity);
        
        mLeftBtnClickTextPaint = new Paint();
        mLeftBtnClickTextPaint.setAntiAlias(true);
        mLeftBtnClickTextPaint.setColor(Color.BLACK);
        mLeftBtnClickTextPaint.setTextSize(mLeftBtnClickTextPaint.getTextSize() * mScreenDensity);
        
        mTitleTextPaint = new Paint();
        mTitleTextPaint.setAntiAlias(true);
        mTitleTextPaint.setColor(Color.rgb(205, 205, 205));
        mTitleTextPaint.setTextSize(mTitleTextPaint.getTextSize() * mScreenDensity);
        
        // The middle and right buttons share the left button's paint objects rather than copies.
        // Mutating a paint obtained from any getter changes all three until a setter replaces one
        // of them.
        mMidBtnPaint = mLeftBtnPaint;
        mMidBtnClickPaint = mLeftBtnClickPaint;
        mMidBtnTextPaint = mLeftBtnTextPaint;
        mMidBtnClickTextPaint = mLeftBtnClickTextPaint;
        
        mRightBtnPaint = mLeftBtnPaint;
        mRightBtnClickPaint = mLeftBtnClickPaint;
        mRightBtnTextPaint = mLeftBtnTextPaint;
        mRightBtnClickTextPaint = mLeftBtnClickTextPaint;
        
        mViewRect = new Rect();
        
        mTempRectForCalc = new Rect();
        mTempRectFForCalc = new RectF();
        
        // Truncating casts: at density 1.5, margin 5 becomes 7, width 50 becomes 75 and corner
        // radius 4 becomes 6.
        KDefaultComponentMargin = (int)(KDefaultComponentMargin * mScreenDensity);
        KDefaultBtnWidth = (int)(KDefaultBtnWidth * mScreenDensity);
        KDefaultBtnConnerSize = (int)(KDefaultBtnConnerSize * mScreenDensity);
        
        // The move threshold is scaled too: 20 at density 2 becomes 40 pixels.
        KMoveEffectiveMinLenth = (int)(KMoveEffectiveMinLenth * mScreenDensity);
        
        mLeftBtnLayoutPara = new LayoutPara();
        mLeftBtnLayoutPara.gravityType = ELayoutGravityType.ELeftCenter;
        // With margin 7, the left button starts 14 pixels from the left edge and is 75 pixels
        // wide.
        mLeftBtnLayoutPara.leftMargin = KDefaultComponentMargin * 2;//默认左边提高些，让按钮看起来不是紧挨着左边
        mLeftBtnLayoutPara.topMargin = KDefaultComponentMargin;
        mLeftBtnLayoutPara.bottomMargin = KDefaultComponentMargin;
        mLeftBtnLayoutPara.width = KDefaultBtnWidth;
        // With isYAutoExpandable set, the button height fills the bar minus the top and bottom
        // margins.
        mLeftBtnLayoutPara.isYAutoExpandable = true;
        
        mLeftBtnTextLayoutPara = new LayoutPara();
        // Button text fills its button rect inset by one margin on each side.
        mLeftBtnTextLayoutPara.gravityType = ELayoutGravityType.ECenter;
        mLeftBtnTextLayoutPara.leftMargin = KDefaultComponentMargin;
        mLeftBtnTextLayoutPara.topMargin = KDefaultComponentMargin;
        mLeftBtnTextLayoutPara.rightMargin = KDefaultComponentMargin;
        mLeftBtnTextLayoutPara.bottomMargin = KDefaultComponentMargin;
        mLeftBtnTextLayoutPara.isXAutoExpandable = true;
        mLeftBtnTextLayoutPara.isYAutoExpandable = true;
        
        mMidBtnLayoutPara = new LayoutPara();
        mMidBtnLayoutPara.gravityType = ELayoutGravityType.ECenter;
        mMidBtnLayoutPara.topMargin = KDefaultComponentMargin;
        mMidBtnLayoutPara.bottomMargin = KDefaultComponentMargin;
        mMidBtnLayoutPara.width = KDefaultBtnWidth;
        mMidBtnLayoutPara.isYAutoExpandable = true;
        
        mMidBtnTextLayoutPara = new LayoutPara();
        mMidBtnTextLayoutPara.gravityType = ELayoutGravityType.ECenter;
        mMidBtnTextLayoutPara.leftMargin = KDefaultComponentMargin;
        mMidBtnTextLayoutPara.topMargin = KDefaultComponentMargin;
        mMidBtnTextLayoutPara.rightMargin = KDefaultComponentMargin;
        mMidBtnTextLayoutPara.bottomMargin = KDefaultComponentMargin;
        mMidBtnTextLayoutPara.isXAutoExpandable = true;
        mMidBtnTextLayoutPara.isYAutoExpandable = true;
        
        mTitleTextLayoutPara = new LayoutPara();
        mTitleTextLayoutPara.gravityType = ELayoutGravityType.ECenter;
        // Side margins equal one button width plus three margins: a doubled outer button margin
        // and one margin of gap.
        mTitleTextLayoutPara.leftMargin = KDefaultBtnWidth + 3 * KDefaultComponentMargin;
        mTitleTextLayoutPara.topMargin = KDefaultComponentMargin;
        mTitleTextLayoutPara.rightMargin = KDefaultBtnWidth + 3 * KDefaultComponentMargin;
        mTitleTextLayoutPara.bottomMargin = KDefaultComponentMargin;
        mTitleTextLayoutPara.isXAutoExpandable = true;
        mTitleTextLayoutPara.isYAutoExpandable = true;
        
        mRightBtnLayoutPara = new LayoutPara();
        mRightBtnLayoutPara.gravityType = ELayoutGravityType.ERightCenter;
        mRightBtnLayoutPara.topMargin = KDefaultComponentMargin;
        mRightBtnLayoutPara.rightMargin = KDefaultComponentMargin * 2;//默认右边也提高些，让按钮看起来不是紧挨着右边
        mRightBtnLayoutPara.bottomMargin = KDefaultComponentMargin;
        mRightBtnLayoutPara.width = KDefaultBtnWidth;
        mRightBtnLayoutPara.isYAutoExpandable = true;
        
        mRightBtnTextLayoutPara = new LayoutPara();
        mRightBtnTextLayoutPara.gravityType = ELayoutGravityType.ECenter;
        mRightBtnTextLayoutPara.leftMargin = KDefaultComponentMargin;
        mRightBtnTextLayoutPara.topMargin = KDefaultComponentMargin;
        mRightBtnTextLayoutPara.rightMargin = KDefaultComponentMargin;
        mRightBtnTextLayoutPara.bottomMargin = KDefaultComponentMargin;
        mRightBtnTextLayoutPara.isXAutoExpandable = true;
        mRightBtnTextLayoutPara.isYAutoExpandable = true;
        
        // The middle button is not listed here, so it starts hidden.
        mIsLeftBtnVisible = true;
        mIsTitleTextVisible = true;
        mIsRightBtnVisible = true;
        
        //让onDraw()能够被调用
        setWillNotDraw(false);
    }
    
    /**
     * These stay null until a setter runs. The button text setters turn null into an empty string;
     * the title setter does not.
     */
    private String mLeftBtnText;
    private String mMidBtnText;
    private String mTitleText;
    private String mRightBtnText;
    
    /**
     * For every event, mIsNewActionEventCome is set to true first, so a pending end-of-gesture
     * runnable sees that something followed the last MOVE and does nothing.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	//说明外部有新的触摸事件进来，我们对应的设置标志以方便事件重设定操作
    	mIsNewActionEventCome = true;
    	
		switch (event.getAction()) {
		
		// Every pressed flag and the move mark are reset first, so state left over from an earlier
		// gesture cannot leak into this one.
		case MotionEvent.ACTION_DOWN: {
			//ACTION DOWN的时候做点击判断（点击左按钮，中间按钮，右按钮？）
			//如果点击到了左侧按钮处理Button点击效果
			mIsLeftBtnTouchedDown = false;
			mIsMidBtnTouchedDown = false;
			mIsRightBtnTouchedDown = false;
			mIsViewMoved = false;
			// Hit testing goes left, then middle, then right, and the first match wins. A button
			// that is hidden, text-only or has no rect cannot be pressed.
			if (mIsLeftBtnVisible && !mIsLeftBtnOnlyDrawText && mLeftBtnRect != null && mLeftBtnRect.contains((int) event.getX(), (int) event.getY())) {
				mIsLeftBtnTouchedDown = true;
				
				//这个需要强制刷新，否则出来不了点击按钮的效果
				invalidate();
			} else {
				//如果点击到了中间按钮处理Button点击效果
				if (mIsMidBtnVisible && !mIsMidBtnOnlyDrawText && mMidBtnRect != null && mMidBtnRect.contains((int) event.getX(), (int) event.getY())) {
					mIsMidBtnTouchedDown = true;
					
					//这个需要强制刷新，否则出来不了点击按钮的效果
					invalidate();
				} else if (mIsRightBtnVisible && !mIsRightBtnOnlyDrawText && mRightBtnRect != null && mRightBtnRect.contains((int) event.getX(), (int) event.getY())) {
					mIsRightBtnTouchedDown = true;
					
					//这个需要强制刷新，否则出来不了点击按钮的效果
					invalidate();
				}
			}
			
			// The DOWN point stays fixed for the whole gesture; ACTION_MOVE measures distance from
			// it and relies on it having been set here.
			if (mTouchedPoint == null)
				mTouchedPoint = new Point();
			mTouchedPoint.x = (int)event.getX();
			mTouchedPoint.y = (int)event.getY();
			
			// Returning true makes this view the target for the rest of the gesture, even when the
			// touch hit no button.
			return true;
			
		}
		case MotionEvent.ACTION_MOVE: {
			//先缓存当前事件（以ACTION_CANCEL形式），若之后一段时间内没有新的事件到来，则自动以该事件结束本次触摸（注意：一定要用Obtain()函数）
			mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
			// The system recycles the event it passes in once dispatch returns, so a private copy
			// is taken with obtain() before it is held past this call; the previous copy is recycled.
			if (mMotionEventForEndFix != null)
				mMotionEventForEndFix.recycle();
			// The copy is switched to ACTION_CANCEL so that, if the runnable replays it, the
			// UP/CANCEL branch clears the pressed state without firing a click.
			mMotionEventForEndFix = MotionEvent.obtain(event);
			mMotionEventForEndFix.setAction(MotionEvent.ACTION_CANCEL);
			mActionEndEventFixHandler.postDelayed(mActionEndEventFixRunnable, KActionEndEventFixDelayTime);
			// Cleared only after the runnable is posted, so any event arriving before it runs sets
			// the flag and stops the replay.
			mIsNewActionEventCome = false;
			
			//判定是否是有效的滑动事件，如果是则做相应标记，以方便事件UP时候逻辑处理
			int moveLenX = (int)event.getX() - mTouchedPoint.x;
			int moveLenY = (int)event.getY() - mTouchedPoint.y;
			if (!mIsViewMoved) {
				if (Math.abs(moveLenX) > KMoveEffectiveMinLenth ||
						Math.abs(moveLenY) > KMoveEffectiveMinLenth) {
					mIsViewMoved = true;
				}
			}
			
			// Since DOWN was consumed, this view still receives the later UP.
			return false;
			
		}
		// UP and OUTSIDE take the click check against the event's position; CANCEL never clicks.
		case MotionEvent.ACTION_UP:
		// UP and OUTSIDE go through the click check below; CANCEL always takes the no-click path.
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture or one marked as moved never fires a click. It only clears
			// whichever pressed flag was set so the normal image is drawn again.
			if (mIsViewMoved || event.getAction() == MotionEvent.ACTION_CANCEL) {
				//通过点击标志还原点击状态
				if (mIsLeftBtnTouchedDown) {
					mIsLeftBtnTouchedDown = false;
					
					//立即马上invalidate()，否则无法表现点击状态终点
					invalidate();
				} else if (mIsMidBtnTouchedDown) {
					mIsMidBtnTouchedDown = false;
					
					//立即马上invalidate()，否则无法表现点击状态终点
					invalidate();
				} else if (mIsRightBtnTouchedDown) {
					mIsRightBtnTouchedDown = false;
					
					//立即马上invalidate()，否则无法表现点击状态终点
					invalidate();
				}
				
				return false;
			}
			
			//当抬起的位置不在被按下的按钮区域内时，我们也不做点击处理
			if (mIsLeftBtnTouchedDown) {
				mIsLeftBtnTouchedDown = false;
				
				//立即马上invalidate()，否则无法表现点击状态终点
				invalidate();
				
				// A click fires only if the release point is still inside the same button that was
				// pressed. For example, pressing the left button and releasing over the title
				// clears the highlight without calling the listener.
				if (mLeftBtnRect != null && mLeftBtnRect.contains((int) event.getX(), (int) event.getY()) && mOnLeftBtnClickListener != null) {
					//处理左侧按钮点击的回调，让接受者处理
					mOnLeftBtnClickListener.onLeftBtnClick();
				}
			} else if (mIsMidBtnTouchedDown) {
				mIsMidBtnTouchedDown = false;
				
				//立即马上invalidate()，否则无法表现点击状态终点
				invalidate();
				
				// The middle listener is called only for a release inside the middle rect.
				if (mMidBtnRect != null && mMidBtnRect.contains((int) event.getX(), (int) event.getY()) && mOnMidBtnClickListener != null) {
					//处理中间按钮点击的回调，让接受者处理
					mOnMidBtnClickListener.onMidBtnClick();
				}
			} else if (mIsRightBtnTouchedDown) {
				mIsRightBtnTouchedDown = false;
				
				//立即马上invalidate()，否则无法表现点击状态终点
				invalidate();
				
				// The right listener is called only for a release inside the right rect.
				if (mRightBtnRect != null && mRightBtnRect.contains((int) event.getX(), (int) event.getY()) && mOnRightBtnClickListener != null) {
					//处理右侧按钮点击的回调，让接受者处理
					mOnRightBtnClickListener.onRightBtnClick();
				}
			} else {
				// No button was pressed, so the event is left unconsumed.
				return false;
			}
			
			// The flag is cleared and a redraw requested before the listener runs, so the callback
			// sees the button already in its normal state.
			return true;
		default:
			break;
		}
		
		return false;
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	//既然每个组件使用前提是一样的这里提前来做就行了
    	if (mViewRect == null || mViewRect.width() <= 0 || mViewRect.height() <= 0)
    		return;
    	
    	// Drawing is clipped to the visible rect captured in onLayout, so nothing paints outside
    	// it.
    	canvas.clipRect(mViewRect);
    	
        //绘制背景（Bitmap优先于Paint）
    	if (!mIsBackgroundTransparent && mViewRect != null) {
    		// A usable bitmap wins over the paint and is stretched across the whole view rect,
    		// since the null source rect means the full bitmap.
    		if (mViewBgImg != null && !mViewBgImg.isRecycled())  {
    			 canvas.drawBitmap(mViewBgImg, null, mViewRect, null);
    		} else if (mViewBgPaint != null)
                canvas.drawRect(mViewRect, mViewBgPaint);
    	}
        
        //绘制左侧按钮
        if (mIsLeftBtnVisible && mLeftBtnRect != null) {
	        // Text-only buttons skip both the image and the fill, but still draw their text below.
	        if (!mIsLeftBtnOnlyDrawText) {
	        	//根据左侧按钮点击与否绘制不同的按钮图片
		        if (mIsLeftBtnTouchedDown) {
		        	//Bitmap优先于Paint
		            if (mLeftBtnClickImg != null && !mLeftBtnClickImg.isRecycled())  {
		                // The pressed bitmap is stretched into the button rect. A null or recycled
		                // bitmap falls through to the rounded pressed fill plus outline.
		                canvas.drawBitmap(mLeftBtnClickImg, null, mLeftBtnRect, null);
		            } else {
		                // The int button rect is copied into the float scratch rect required by
		                // drawRoundRect.
		                mTempRectFForCalc.left = mLeftBtnRect.left;
		                mTempRectFForCalc.top = mLeftBtnRect.top;
		                mTempRectFForCalc.right = mLeftBtnRect.right;
		                mTempRectFForCalc.bottom = mLeftBtnRect.bottom;
		                if (mLeftBtnClickPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mLeftBtnClickPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        } else {
		        	//Bitmap优先于Paint
		            if (mLeftBtnImg != null && !mLeftBtnImg.isRecycled())  {
		                // The normal bitmap is stretched into the button rect; otherwise the
		                // normal fill and outline are drawn.
		                canvas.drawBitmap(mLeftBtnImg, null, mLeftBtnRect, null);
		            } else {
		                mTempRectFForCalc.left = mLeftBtnRect.left;
		                mTempRectFForCalc.top = mLeftBtnRect.top;
		                mTempRectFForCalc.right = mLeftBtnRect.right;
		                mTempRectFForCalc.bottom = mLeftBtnRect.bottom;
		                // With the default null mLeftBtnPaint, only the outline is drawn here.
		                if (mLeftBtnPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mLeftBtnPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        }
	        }
	        
	        //绘制左侧按钮上的文字信息
	        if (mLeftBtnTextDrawData != null) {
	            // The pressed text paint is used only while pressed and when it is non-null;
	            // otherwise the normal text paint is used. It is set on every draw, so paint
	            // setters take effect without a rebuild.
	            Paint txtPaint = null;
	            if (mIsLeftBtnTouchedDown && mLeftBtnClickTextPaint != null)
	                txtPaint = mLeftBtnClickTextPaint;
	            else
	                txtPaint = mLeftBtnTextPaint;
	            
	            mLeftBtnTextDrawData.setPaint(txtPaint);
	            mLeftBtnTextDrawData.draw(canvas);
	        }
        }
        
        //绘制中间按钮
        if (mIsMidBtnVisible && mMidBtnRect != null) {
	        // The middle button is drawn after the left one, so it paints over the left button
	        // where they overlap.
	        if (!mIsMidBtnOnlyDrawText) {
	        	//根据中间按钮点击与否绘制不同的按钮图片
		        if (mIsMidBtnTouchedDown) {
		        	//Bitmap优先于Paint
		            if (mMidBtnClickImg != null && !mMidBtnClickImg.isRecycled())  {
		                // The pressed bitmap is used when usable; otherwise the pressed fill and
		                // outline are drawn.
		                canvas.drawBitmap(mMidBtnClickImg, null, mMidBtnRect, null);
		            } else {
		                mTempRectFForCalc.left = mMidBtnRect.left;
		                mTempRectFForCalc.top = mMidBtnRect.top;
		                mTempRectFForCalc.right = mMidBtnRect.right;
		                mTempRectFForCalc.bottom = mMidBtnRect.bottom;
		                if (mMidBtnClickPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mMidBtnClickPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        } else {
		        	//Bitmap优先于Paint
		            if (mMidBtnImg != null && !mMidBtnImg.isRecycled())  {
		                // The normal bitmap is used when usable; otherwise the normal fill and
		                // outline are drawn.
		                canvas.drawBitmap(mMidBtnImg, null, mMidBtnRect, null);
		            } else {
		                mTempRectFForCalc.left = mMidBtnRect.left;
		                mTempRectFForCalc.top = mMidBtnRect.top;
		                mTempRectFForCalc.right = mMidBtnRect.right;
		                mTempRectFForCalc.bottom = mMidBtnRect.bottom;
		                if (mMidBtnPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mMidBtnPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        }
	        }
	        
	        //绘制中间按钮上的文字信息
	        if (mMidBtnTextDrawData != null) {
	            // Same pressed-or-normal text paint choice as the left button.
	            Paint txtPaint = null;
	            if (mIsMidBtnTouchedDown && mMidBtnClickTextPaint != null)
	                txtPaint = mMidBtnClickTextPaint;
	            else
	                txtPaint = mMidBtnTextPaint;
	            
	            mMidBtnTextDrawData.setPaint(txtPaint);
	            mMidBtnTextDrawData.draw(canvas);
	        }
        }
         
        //绘制标题栏文字信息
        if (mIsTitleTextVisible && mTitleTextDrawData != null)
            mTitleTextDrawData.draw(canvas);
        
        //绘制右侧按钮
        if (mIsRightBtnVisible && mRightBtnRect != null) {
	        // The right button is drawn last, after the title, so it appears above it wherever
	        // their rects overlap.
	        if (!mIsRightBtnOnlyDrawText) {
	        	//根据右侧按钮点击与否绘制不同的按钮图片
		        if (mIsRightBtnTouchedDown) {
		        	//Bitmap优先于Paint
		            if (mRightBtnClickImg != null && !mRightBtnClickImg.isRecycled())  {
		                // Pressed image first; a null or recycled bitmap falls back to the rounded
		                // fill and outline.
		                canvas.drawBitmap(mRightBtnClickImg, null, mRightBtnRect, null);
		            } else {
		                mTempRectFForCalc.left = mRightBtnRect.left;
		                mTempRectFForCalc.top = mRightBtnRect.top;
		                mTempRectFForCalc.right = mRightBtnRect.right;
		                mTempRectFForCalc.bottom = mRightBtnRect.bottom;
		                if (mRightBtnClickPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mRightBtnClickPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        } else {
		        	//Bitmap优先于Paint
		            if (mRightBtnImg != null && !mRightBtnImg.isRecycled())  {
		                // Normal image first; the fallback is the rounded fill and outline.
		                canvas.drawBitmap(mRightBtnImg, null, mRightBtnRect, null);
		            } else {
		                mTempRectFForCalc.left = mRightBtnRect.left;
		                mTempRectFForCalc.top = mRightBtnRect.top;
		                mTempRectFForCalc.right = mRightBtnRect.right;
		                mTempRectFForCalc.bottom = mRightBtnRect.bottom;
		                if (mRightBtnPaint != null)
		                    canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mRightBtnPaint);
		                if (mBtnBoundPaint != null)
		                	canvas.drawRoundRect(mTempRectFForCalc, KDefaultBtnConnerSize, KDefaultBtnConnerSize, mBtnBoundPaint);//绘制四周框
		            }
		        }
	        }
	        
	        //绘制右侧按钮上的文字信息
	        if (mRightBtnTextDrawData != null) {
	            // Same pressed-or-normal text paint choice as the other buttons, applied just
	            // before the text is drawn.
	            Paint txtPaint = null;
	            if (mIsRightBtnTouchedDown && mRightBtnClickTextPaint != null)
	                txtPaint = mRightBtnClickTextPaint;
	            else
	                txtPaint = mRightBtnTextPaint;
	            
	            mRightBtnTextDrawData.setPaint(txtPaint);
	            mRightBtnTextDrawData.draw(canvas);
	        }
        }
    }
    
}
