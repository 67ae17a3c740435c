package com.vellatro.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 用于管理一组子View，当前只有一个子View可见且未被阻挡
 * 子View可连续添加进来和删除
 *
 */
public class SMITViewManager extends ViewGroup{

	/**
	 * onViewVisible comes from onLayout for items visible when first laid out, from
	 * addChildViewInternal for items added after layout, and 50 ms after resetViewMove makes an
	 * item current; onViewInvisible comes when a switch hides the shown item.
	 */
	public interface OnViewVisibilityListener
	{
		public void onViewVisible(View view);
		public void onViewInvisible(View view);
	}
	
	/**
	 * Offered each ACTION_DOWN key event by dispatchKeyEvent before the standard dispatch;
	 * returning true keeps the event from the ViewGroup dispatch.
	 */
	public interface OnKeyDownListener
	{
		boolean onKeyDown(int keyCode, KeyEvent event);
	}
	
	/**
	 * Called by onLayout for the manager and by constructViewRect for each laid-out child; in both
	 * cases the four ints are the manager's visible rect, not the child's bounds.
	 */
	public interface OnLayoutChangeListener
	{
		public void onLayoutChange(View view, int left, int top, int right, int bottom);
	}
	
	/**
	 * 子View的切换、显示和消失的动画类型枚举类
	 *
	 */
	public enum EAnimationType
	{
		/**
		 * Only EScrollHorizontal and EScrollVertical move anything; with any other value a drag is
		 * consumed without moving items and startAnimation commits a switch at once through
		 * resetViewMove.
		 */
		ENoAnimation,
		EScrollHorizontal, //水平滚动
		EScrollVertical, //垂直滚动
		EFadeIn //淡入淡出
	}
	
	/**
	 * Converted to pixels in initViewManagerdefaultValue by multiplying with the density and
	 * truncating to int, e.g. 25 at density 1.5 becomes 37 px; a drag along the active axis must
	 * reach it, measured from the DOWN point, before items start to follow the finger.
	 */
	private int KMoveEffectiveMinLenth = 25; //移动有效的最小长度门限
	/**
	 * Scaled the same way, e.g. 40 at density 2.0 becomes 80 px; switchViewWithMove compares the
	 * absolute summed drag length with it, and a shorter drag snaps back instead of switching.
	 */
	private int KSwitchMinMoveLen = 40; //切换的最小触摸移动长度门限
	/**
	 * Milliseconds, passed to Handler.postDelayed in resetViewMove.
	 */
	private int KDelayCallbackVisiblityTimeInterval= 50; //子View滑动一段距离后，不会马上回调OnVisibility，需要延迟此处定义的时间
	/**
	 * Milliseconds; the timer is re-armed on every accepted ACTION_MOVE and cancelled by the end
	 * events, so the synthetic cancel acts only after a full second in which no further touch
	 * event arrived.
	 */
	private int KActionEndEventFixDelayTime = 1000; //经过一秒后，还没有收到ViewManager的MotionEvent.ACTION_UP或MotionEvent.ACTION_CANCEL事件，则自己生成一个ACTION_CANCEL事件给ViewManager
	
	/**
	 * Null until the first add; ordered by index, and insertions and removals shift the other
	 * indices so each item's index equals its list position, which removeViewItem(int) and
	 * resetViewMove rely on when they remove by position.
	 */
	private ArrayList<ViewItemData> mViewItemDataArrayList; //存放子View及相关信息的链表对象
	/**
	 * Item meant to be shown while switching is enabled; null when the list is empty. Its rect,
	 * offset and visibility are restored by resetViewMove.
	 */
	private ViewItemData mCurrentShowViewItem; //当前显示的子View
	/**
	 * Target of a pending switch, set by showViewAtIndexWithAnimationInternal,
	 * addChildViewInternal and switchViewWithMove; the Accelerator callback scrolls it together
	 * with the current item, and resetViewMove makes it current and clears this field.
	 */
	private ViewItemData mWaitShowViewItem; //等待显示的子View
	/**
	 * Item the DOWN was dispatched to, chosen by passdownTouchEvent(MotionEvent); pointer, move
	 * and end events of the same gesture go straight to it without a hit test.
	 */
	private ViewItemData mTouchdownViewItem; //保存接收到ACTION_DOWN事件时，响应触摸按下的View
	/**
	 * Neighbours moved along with the current item during a drag, filled by moveItems;
	 * resetViewMove hides them, undoes their offsets and clears both.
	 */
	private ViewItemData mMovePreViewItem, mMoveNextViewItem; //因移动而同时需要移动的前后子View对象
	/**
	 * Holds the view for the delayed onViewVisible; the runnable clears it after the call.
	 */
	private View mDelayCallbackVisibilityView; //被延迟发出OnVisibility消息的视图
	
	/**
	 * Both handlers are created with new Handler(), so they post to the looper of the thread that
	 * constructs the manager.
	 */
	private Handler mDelayCallbackVisibilityHandler; //用于延迟发出OnVisibility消息的Handler对象
	private Handler mActionEndEventFixHandler; //用于当收不到ACTION_UP或CANCEL事件时，由自己生成的一个CANCEL事件的Handler
	private Runnable mDelayCallbackVisibilityRunnable; //延迟发出OnVisibility消息的Runnable
	private Runnable mActionEndEventFixRunnable; //收不到ACTION_UP或CANCEL事件时，由自己生成CANCEL事件的Runnable
	
	private OnViewVisibilityListener mOnViewVisibilityListener; //子View被添加、显示、隐藏和删除的回调接口
	private OnLayoutChangeListener mOnLayoutChangeListener; //本ViewManager和所有子View的Layout被改变的回调接口
	public Object mExtraData; //ViewManager自己的额外数据
	
	/**
	 * Copy of the latest accepted ACTION_MOVE with its action changed to ACTION_CANCEL; replaced
	 * on each move after the old copy is recycled, and onTouchEvent recognises it by reference,
	 * not by its action.
	 */
	private MotionEvent mMotionEventForEndFix; //用于当收不到ACTION_UP或CANCEL事件时，由自己生成的一个CANCEL事件
	/**
	 * Created once by initAccelerator; its callback drives every animated switch and every
	 * released drag that switches.
	 */
	private Accelerator mAccelerator; //缓动移动、切换视图的控制对象
	
	/**
	 * mIsUIReady turns true at the first layout with a positive size and is never cleared;
	 * mIsLayoutChangedBySelf mutes layout reports until the next onLayout consumes it;
	 * mIsViewMoving marks a slide not yet committed; mIsTouchDownEffective marks a DOWN accepted
	 * while no slide ran; mIsNewActionEventCome makes a pending synthetic cancel do nothing;
	 * mIsViewItemMoved marks a drag past the start threshold.
	 */
	private boolean mIsUIReady, mIsLayoutChangedBySelf, mIsViewMoving, mIsTouchDownEffective, mIsNewActionEventCome,mIsViewItemMoved; //Flags
	/**
	 * mIsViewBgImgStretch chooses drawing the bitmap over the whole rect instead of the centred
	 * cover rect; mIsForTopViewContainer makes the touch code claim events no child consumed.
	 */
	private boolean mIsViewBgImgStretch, mIsBackgroundTransparent, mIsForTopViewContainer; //Flags
	/**
	 * When true the cover view exists and only one item is shown at a time; when false showing an
	 * item only sets it visible and nothing is hidden.
	 */
	private boolean mIsSubViewSwitchEnabled; //Flags
	
	/**
	 * mViewRect comes from getLocalVisibleRect in onLayout; item rects are computed from its width
	 * and height with the origin at 0,0. mViewBgImgRect is recomputed by constructViewBgImgRect.
	 */
	private Rect mViewRect, mViewBgImgRect; //整个ViewManager的矩形对象，背景图的显示矩形对象
	
	private Bitmap mViewBgImg; //用于异形视图的背景图像对象
	private Paint mViewBgPaint; //用于非异形视图的矩形填充对象
	/**
	 * Plain View kept as the last child so it is the topmost child; its touch listener does the
	 * routing.
	 */
	private View mTopCoverView; //用作所有子View&ViewManager最上层的覆盖视图，以方便拦截所有触摸事件
	
	private float mScreenDensity; //屏幕密度，用于screenPixel和displayPixel的转换
	
	/**
	 * Last touch point acted on; during a drag it advances only after a move is applied, so each
	 * delta is measured from the previous applied position.
	 */
	private Point mCurrentTouchPoint; //当前触摸点
	/**
	 * mLastMovedTotalLen sums the signed drag deltas and is later reused as the Accelerator
	 * target; mLastAccelerateTotalLen sums the steps reported back, and the callback stops once
	 * its magnitude reaches the target's.
	 */
	private int mLastMovedTotalLen, mLastAccelerateTotalLen; //上一次触摸移动的总长度，上一次缓动移动的总长度
	
	private EAnimationType mViewSwitchAnimationType; //切换动画类型
 	
	/**
	 * Both constructors share initViewManagerdefaultValue, which must run only once per instance
	 * because it scales the thresholds by the density each time.
	 */
	public SMITViewManager(Context context) {
		super(context);
		
		initViewManagerdefaultValue();
	}
	
	public SMITViewManager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initViewManagerdefaultValue();
	}

	/**
	 * Resets the state, builds the handlers, runnables, paint and rects, scales the touch
	 * thresholds and creates the Accelerator; getResources needs the Context that super(context)
	 * has already attached.
	 */
	private void initViewManagerdefaultValue()
	{
		mIsUIReady = false;
		mIsLayoutChangedBySelf = false;
		mIsViewMoving = false;
		mIsTouchDownEffective = false;
		mIsNewActionEventCome = false;
		mIsViewItemMoved = false;
		mIsBackgroundTransparent = false;
		
		mIsViewBgImgStretch = false;
		
		mIsSubViewSwitchEnabled = false; //缺省子View切换是关闭的
		
		mViewItemDataArrayList = null;
		mCurrentShowViewItem = null;
		mWaitShowViewItem = null;
		mMovePreViewItem = null;
		mMoveNextViewItem = null;
		mMotionEventForEndFix = null;
		mTouchdownViewItem = null;
		mTopCoverView = null;
		
		mLastMovedTotalLen = 0;
		mLastAccelerateTotalLen = 0;
		
		mCurrentTouchPoint = null;
		
		mViewRect = null;
		mViewBgImgRect = null;
		
		mDelayCallbackVisibilityHandler = new Handler();
		mActionEndEventFixHandler = new Handler();
		// Reports the view stored last, then forgets it; with no listener the field is still
		// cleared.
		mDelayCallbackVisibilityRunnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				if(mOnViewVisibilityListener != null)
				{
					mOnViewVisibilityListener.onViewVisible(mDelayCallbackVisibilityView);
				}
				
				mDelayCallbackVisibilityView = null;
			}
		};
		// Runs once the one-second timeout passes; if any touch event arrived since the last move
		// the gesture is still alive and nothing is sent.
		mActionEndEventFixRunnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				//期间已有新的触摸事件到来，则无需自己生成CANCEL事件
				if(mIsNewActionEventCome)
					return;
				
				mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
				
				// Goes to onTouchEvent even when the gesture came through the cover view listener;
				// onTouchEvent matches this event by reference and ends the sequence.
				onTouchEvent(mMotionEventForEndFix);
			}
		};
		
		mOnViewVisibilityListener = null;
		mOnLayoutChangeListener = null;
		mAccelerator = null;
		mExtraData = null;
		
		mIsForTopViewContainer = false;
		
		mViewBgPaint = new Paint();
		mViewBgPaint.setColor(Color.DKGRAY);
		mViewRect = new Rect();
		mViewBgImgRect = new Rect();
		
		mViewSwitchAnimationType = EAnimationType.ENoAnimation;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenDensity = dm.density;
		// Compound assignment narrows the float product back to int by truncation.
		KMoveEffectiveMinLenth *= mScreenDensity;
		KSwitchMinMoveLen *= mScreenDensity;
		
		// Stretching is the default; this overwrites the false set above.
		mIsViewBgImgStretch = true;
		
		// A ViewGroup skips onDraw unless this is cleared, and the background fill or image is
		// drawn there.
		setWillNotDraw(false);
		
		initAccelerator();
	}
	
	private void initAccelerator()
	{
		// Makes the method idempotent, so the listener is registered only once.
		if(mAccelerator != null)
			return;
		
		mAccelerator = new Accelerator();
		mAccelerator.setOnAccelerateMoveListener(new Accelerator.OnAccelerateMoveListener() 
		{
			@Override
			public void OnAccelerateMove(int lastMoveLength) 
			{
				mLastAccelerateTotalLen += lastMoveLength;
				
				if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				{
					scrollViewHorizontal(mCurrentShowViewItem, lastMoveLength);
					scrollViewHorizontal(mWaitShowViewItem, lastMoveLength);
				}
				else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				{
					scrollViewVertical(mCurrentShowViewItem, lastMoveLength);
					scrollViewVertical(mWaitShowViewItem, lastMoveLength);
				}
				
				// Compares magnitudes, so a final step that overshoots still ends the slide; the
				// overshoot disappears because resetViewMove puts the rects and scroll offsets it
				// handles back to zero.
				if(Math.abs(mLastAccelerateTotalLen) >= Math.abs(mLastMovedTotalLen))
				{
					//已经缓动移动完毕，须向Accelerator发出停止消息，并做移动完毕的事件和状态处理
					mAccelerator.stopAcceleration();
					
					// The waiting item is registered as the neighbour on its side, so
					// resetViewMove's neighbour branch restores its rect and scroll before the
					// same item is made current and visible.
					if(mCurrentShowViewItem != null && mWaitShowViewItem != null)
					{
						if(mCurrentShowViewItem.index > mWaitShowViewItem.index)
						{
							mMovePreViewItem = mWaitShowViewItem;
						}
						else
						{
							mMoveNextViewItem = mWaitShowViewItem;
						}
					}
					
					// Commits the switch: the old item is hidden, removed if flagged, and the
					// waiting item becomes current.
					resetViewMove(); //将开始移动时的状态恢复到开始移动前的状态
					
					// The next slide counts its steps from zero again.
					mLastAccelerateTotalLen = 0;
				}
			}
		});
	}
	
	public void setOnLayoutChangeListener(OnLayoutChangeListener l)
	{
		mOnLayoutChangeListener = l;
	}
	
	public void setOnViewVisibilityListener(OnViewVisibilityListener l)
	{
		mOnViewVisibilityListener = l;
	}
	
	public void setOnKeyDownListener(OnKeyDownListener l)
	{
		mOnKeyDownListener = l;
	}
	
	private OnKeyDownListener mOnKeyDownListener;
	
	/**
	 * When true the touch paths report events as handled even when no item consumed them, and
	 * passdownTouchEvent(MotionEvent) returns true unless the background is transparent.
	 */
	public void setIsForTopViewContainer(boolean isForTopViewContainer)
	{
		mIsForTopViewContainer = isForTopViewContainer;
	}
	
	/**
	 * 设置整个ViewManager背景是否透明，若要透明，则重新onDraw时就不会填充任何背景，若不透明，则填充全局背景色
	 * 若此类不是做为整个Window的最顶层Container，则不要设置此接口
	 * @param isBackgroundTransparent
	 */
	public void setIsBackgroundTransparent(boolean isBackgroundTransparent)
	{		
		// An unchanged value returns early, so the background drawable is not touched again.
		if(mIsBackgroundTransparent == isBackgroundTransparent)
			return;
		
		mIsBackgroundTransparent = isBackgroundTransparent;
		
		if(isBackgroundTransparent)
		{
			// setBackgroundColor installs or updates a ColorDrawable, so getBackground is non-null
			// for the alpha call; onDraw also skips its own fill while transparent.
			setBackgroundColor(Color.TRANSPARENT);
			getBackground().setAlpha(0);
			
			postInvalidate();
		}
		else
		{
			setBackgroundColor(Color.DKGRAY);
			getBackground().setAlpha(255);
			
			postInvalidate();
		}
		
	}
	
	/**
	 * 获得画笔对象
	 * @return
	 */
	public Paint getBackgroundPaint()
	{
		// Returns the stored instance, so changing it alters the next onDraw fill directly.
		return mViewBgPaint;
	}

	/**
	 * 设置用于填充背景Rect的画笔对象，若此类不是做为整个Window的最顶层Container，则不要设置此接口
	 * @param paint
	 */
	public void setBackgroundPaint(Paint paint)
	{
		// Null or the stored instance itself is ignored; otherwise a new Paint copied from the
		// argument is kept, so later changes to the argument do not reach drawing.
		if(paint == null || paint == mViewBgPaint)
			return;
		
		mViewBgPaint = new Paint(paint);
	}
	
	/**
	 * 设置子View是否可被切换来显示，若此为true，则ViewManager会增加一个最顶部的TopCoverView用来接收所有的Touch触屏事件，并决定是否分发给相应的子View或自己处理
	 * @param isViewSwitchEnabled
	 */
	public void setIsViewSwitchEnabled(boolean isViewSwitchEnabled)
	{
		mIsSubViewSwitchEnabled = isViewSwitchEnabled;
		
		if(mIsSubViewSwitchEnabled)
		{
			// Removing and adding again moves the cover view to the end of the child list, above
			// any item added since.
			if(mTopCoverView != null)
			{
				//说明已经设置了mIsViewSwitchEnabled属性，则将TopCoverView移动到最上面
				removeView(mTopCoverView);
				addView(mTopCoverView);
				
				return;
			}
			
			mTopCoverView = new View(getContext());
			// addView appends, so the cover view starts as the topmost child.
			addView(mTopCoverView);
			
			setCoverViewListener();
		}
		else
		{
			if(mTopCoverView == null)
				return;
			
			// Items keep their current visibility; only the routing layer goes away.
			removeView(mTopCoverView);
			mTopCoverView = null;
		}
	}
	
	/**
	 * 本类的ViewGroup每次Layout改变时，都会回调其绑定的OnLayoutChangeListener对象，这会导致递归回调两次，这个接口是阻止后面这次的回调
	 * Add View等函数调用完Layout后，若不想再触发OnLayoutChangeListener对象的回调，可调用此函数设定
	 * @param isLayoutChangedBySelf
	 */
	public void setIsLayoutChangedBySelf(boolean isLayoutChangedBySelf)
	{
		// Read by constructViewRect, which skips child reports while it is set, and cleared by the
		// next onLayout, which then skips the manager's own report once.
		mIsLayoutChangedBySelf = isLayoutChangedBySelf;
	}

	/**
	 * Before the first layout mViewRect is empty, so the cover rect is computed later from
	 * onLayout.
	 */
	public void setBackgroundImage(Bitmap viewBgImg, boolean isStretch)
	{
		mViewBgImg = viewBgImg;
		mIsViewBgImgStretch = isStretch;

		constructViewBgImgRect();
	}
	
	/**
	 * 设置子View切换的动画类型
	 * @param animationType
	 */
	public void setAnimationType(EAnimationType animationType)
	{
		// Read by every move, slide and reset step; resetViewMove undoes offsets only along the
		// axis of the type set at that moment, so change it only while no drag or slide is
		// running.
		mViewSwitchAnimationType = animationType;
	}
	
	public void setExtraData(Object extraData)
	{
		mExtraData = extraData;
	}
	
	/**
	 * 通过此View，设置相应的外部传递进来的extra data
	 * @param v
	 * @param extraData
	 */
	public void setExtraData(View v, Object extraData)
	{
		// A null value is ignored, so this overload cannot clear a stored value; the manager
		// itself is matched before the item search.
		if(v == null || extraData == null)
			return;
		
		if(v == this)
		{
			mExtraData = extraData;
			return;
		}
		
		if(mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;

    	ViewItemData vid = null;
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
	    	vid = mViewItemDataArrayList.get(i);
	    	if(vid.view == v)
	    	{
	    		vid.extraData = extraData;
				return;
	    	}
		}
	}

	/**
	 * Gives the cover view the same handling as onTouchEvent with two differences: once a drag has
	 * started it keeps moving items even when the DOWN item consumed the event, and an end event
	 * returns true whatever the switch result.
	 */
	private void setCoverViewListener()
	{
		if(mTopCoverView == null)
			return;
		
		mTopCoverView.setOnTouchListener(new OnTouchListener() 
		{
			// A touch arriving during a slide first commits it through resetViewMove, so hit
			// testing below sees the finished positions.
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				//有新的触摸事件来，首先恢复View Move
				if(mIsViewMoving)
					resetViewMove();
				
				mIsNewActionEventCome = true; //有新的ACTION事件过来了
				
				// ACTION_MASK strips the pointer index bits so multi-touch pointer actions match
				// the cases below.
				switch(event.getAction() & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					mIsTouchDownEffective = false; //有ACTION down事件，不管如何会事后做修改
					mIsViewItemMoved = false;
					mLastMovedTotalLen = 0;
					mTouchdownViewItem = null;
					
					//正在进行缓动移动时，本次按下无效
					if(mAccelerator != null && mAccelerator.isRunning())
						return true;
					
					// Reached only when no slide runs; a DOWN during a slide was consumed above
					// with this flag left false, so the moves and end event of that gesture are
					// refused.
					mIsTouchDownEffective = true; //可以保持一个ACTION事件序列
					
					if(mCurrentTouchPoint == null)
						mCurrentTouchPoint = new Point();
						
					mCurrentTouchPoint.x = (int) event.getX();
					mCurrentTouchPoint.y = (int) event.getY();
					
					// passdownTouchEvent(MotionEvent) also records mTouchdownViewItem. Claiming
					// the DOWN whenever switching is enabled keeps the rest of the gesture coming
					// even if no item wants it.
					if(passdownTouchEvent(event) || mIsForTopViewContainer || mIsSubViewSwitchEnabled)
						return true;
					
					return false;
				// Extra pointers reach only the item that took the DOWN; nothing else is
				// hit-tested.
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_UP:
					boolean isHandled = false;
					if(mTouchdownViewItem != null)
						isHandled = passdownTouchEvent(mTouchdownViewItem, event);
					
					if(isHandled || mIsForTopViewContainer)
						return true;
					
					return false;
				case MotionEvent.ACTION_MOVE:
					if(!mIsTouchDownEffective)
					{
						//当没有有效的ACTION down事件时，一定是因为当前有View Item移动没有结束
						return false;
					}
					
					isHandled = false;
					if(mTouchdownViewItem != null)
						isHandled = passdownTouchEvent(mTouchdownViewItem, event);
					
					//鉴于有些View可能会拖掉ACTION UP和ACTION Cancel消息，因此需要自己实现一个假的发出，若正常接收到，则会撤销掉此假的
					mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
					
					// Each accepted move re-arms the one-second timer with a fresh copy of this
					// move turned into ACTION_CANCEL; MotionEvent.obtain makes the copy and the
					// previous copy is recycled first.
					if(mMotionEventForEndFix != null)
						mMotionEventForEndFix.recycle();
					mMotionEventForEndFix = MotionEvent.obtain(event);
					mMotionEventForEndFix.setAction(MotionEvent.ACTION_CANCEL);
					mActionEndEventFixHandler.postDelayed(mActionEndEventFixRunnable, KActionEndEventFixDelayTime);
					
					// Cleared after arming; any later event sets it again and the pending runnable
					// then does nothing.
					mIsNewActionEventCome = false;
					
					// Read as (not handled and not top container) or already dragging: once
					// mIsViewItemMoved is set, the drag continues even if the DOWN item consumed
					// this move.
					if(!isHandled && !mIsForTopViewContainer || mIsViewItemMoved)
					{
						if(!mIsSubViewSwitchEnabled)
							return false;
						
						if(mCurrentTouchPoint == null || mCurrentShowViewItem == null)
							return false;
						
						int x = (int)event.getX();
						int y = (int)event.getY();
						// Before the threshold is passed mCurrentTouchPoint is not advanced, so
						// the delta grows from the DOWN point; e.g. with a 50 px threshold, moves
						// at 20, 35 and 55 px give one applied step of 55 px.
						int moveLenX = x - mCurrentTouchPoint.x;
						int moveLenY = y - mCurrentTouchPoint.y;
						
						if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
						{
							if(!mIsViewItemMoved)
							{
								if(Math.abs(moveLenX) < KMoveEffectiveMinLenth)
									return true; //只有符合最小移动长度后，才当成是移动了一次
							}
						}
						else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
						{
							if(!mIsViewItemMoved)
							{
								if(Math.abs(moveLenY) < KMoveEffectiveMinLenth)
									return true; //只有符合最小移动长度后，才当成是移动了一次
							}
						}
						else
							return true;
						
						//到此，则可以对相应的View进行移动
						ViewItemData preViewItem = null;
						// The list is ordered by index, so the loop ends with the last item before
						// the current one and the first item after it.
						ViewItemData nextViewItem = null;
						if(mViewItemDataArrayList != null)
						{
							for(int i = 0; i < mViewItemDataArrayList.size(); i++)
							{
								ViewItemData vid = mViewItemDataArrayList.get(i);
								if(vid.index < mCurrentShowViewItem.index)
								{
									preViewItem = vid;
								}
								else if(vid.index > mCurrentShowViewItem.index)
								{
									nextViewItem = vid;
									break;
								}
							}
						}
						
						if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
						{
							// A first move toward a side with no item is refused; once dragging,
							// moveItems limits the movement instead.
							if((moveLenX > 0 && preViewItem == null) || (moveLenX < 0 && nextViewItem == null))
							{
								if(!mIsViewItemMoved) //移动方向上没有可切换的子View，且刚开始了第一次移动
									return false;
							}
							
							mIsViewItemMoved = true;
							// Signed running total, e.g. moves of -60 and -40 sum to -100, which
							// the release later hands to switchViewWithMove.
							mLastMovedTotalLen += moveLenX;
							
							moveItems(moveLenX, 0);
						}
						else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
						{
							if((moveLenY > 0 && preViewItem == null) || (moveLenY < 0 && nextViewItem == null))
							{
								if(!mIsViewItemMoved) //移动方向上没有可切换的子View，且刚开始了第一次移动
									return false;
							}
							
							mIsViewItemMoved = true;
							mLastMovedTotalLen += moveLenY;
							
							moveItems(0, moveLenY);
						}
						
						// Advanced only after a move was applied, so each later delta is measured
						// from the last applied position.
						mCurrentTouchPoint.x = x;
						mCurrentTouchPoint.y = y;
					}
					
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
					// A gesture whose DOWN was refused ends here without touching the items.
					if(!mIsTouchDownEffective)
						return false;
					
					// A real end event cancels the pending synthetic cancel.
					mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
					
					isHandled = false;
					if(mTouchdownViewItem != null)
						isHandled = passdownTouchEvent(mTouchdownViewItem, event);
					
					if(!isHandled && !mIsForTopViewContainer || mIsViewItemMoved)
					{
						if(!mIsSubViewSwitchEnabled)
							return false;
						
						//鉴于move最后一次，可能没有达到有效触摸射门限，这里进行判断，若有则进行切换动作
						//否则恢复move前的情景
						boolean result = switchViewWithMove(mLastMovedTotalLen);
						if(!result) //发现触摸移动太小，没有达到门限，则应该拒绝相应本次切换的动作，恢复本次切换开始前的状态
							resetViewMove();
						
						// The opposite neighbour was already reset inside switchViewWithMove and
						// the item sliding in is held as mWaitShowViewItem, so both references are
						// dropped; the Accelerator callback registers the waiting one again at the
						// end.
						mMovePreViewItem = null;
						mMoveNextViewItem = null;
						
						return true;
					}
					
					// When a child or the top-container flag took the event, the end event still
					// counts as handled.
					return true;
				}
				
				return false;
			}
		});
	}

	/**
	 * 自动在内部的子View集合结点索引下一个可用的索引值追加一个View
	 * @param addView 要添加的View
	 */
	public void addChildView(View addView)
	{
		// Appends at the list size; with no list yet the index is 0.
		if(addView == null)
			return;
		
		int index = 0;
		
		if(mViewItemDataArrayList != null)
		{
			index = mViewItemDataArrayList.size();
		}
		
		addChildView(index, addView, null);
	}
	
	/**
	 * 根据提供的索引在内部子View集合中追加一个View
	 * @param index 要添加的View对应的结点索引（不能被占用）
	 * @param addView 要添加的View
	 */
	public void addChildView(int index, View addView)
	{
		// Passes a null LayoutPara, so the item is laid out with EMatchParent.
		if(addView == null)
			return;
		
		addChildView(index, addView, null);
	}
	
	/**
	 * 自动在内部的子View集合结点索引下一个可用的索引值追加一个View
	 * @param addView 要添加的View
	 * @param layoutPara View的布局对象指针，可以为null
	 * @return 添加的View所占用的索引
	 */
	public int addChildView(View addView, LayoutPara layoutPara)
	{
		// Same append as above, returning the index the item got or -1.
		if(addView == null)
			return -1;
		
		int index = 0;
		
		if(mViewItemDataArrayList != null)
		{
			index = mViewItemDataArrayList.size();
		}
		
		return addChildView(index, addView, layoutPara);
	}

	/**
	 * 根据提供的索引在内部子View集合中追加一个View
	 * @param index 要添加的View对应的结点索引（不能被占用），若索引值比总的View集合数量都要大的话，则插入到最后
	 * @param addView 要添加的View
	 * @param layoutPara View的布局对象指针，可以为null
	 * @return 添加的View所占用的索引
	 */
	public int addChildView(int index, View addView, LayoutPara layoutPara)
	{
		if(addView == null)
			return -1;
		
		// The list is created lazily by the first add.
		if(mViewItemDataArrayList == null)
			mViewItemDataArrayList = new ArrayList<ViewItemData>();
		
		// A view already managed is not added again; its current index is returned and layoutPara
		// is ignored.
		if(contain(addView))
		{
			return getViewIndex(addView);
		}
		
		// At most 65535 items; further adds return -1.
		if(mViewItemDataArrayList.size() >= 0xFFFF)
		{
			//当前View集合中已占用满了，支持不了
			return -1;
		}
		
		final ViewItemData addViewItemData = new ViewItemData();
		addViewItemData.view = addView;

		if(layoutPara != null)
		{
			// A new LayoutPara built from the argument is stored, not the caller's object itself.
			addViewItemData.layoutPara = new LayoutPara(layoutPara);
		}
		else
		{
			//若没有提供布局属性对象指针，则自己生成一个全屏的布局属性给当前新加入的View
			addViewItemData.layoutPara = new LayoutPara();
			// Without parameters the item spans the manager from margin to margin on both axes.
			addViewItemData.layoutPara.gravityType = ELayoutGravityType.EMatchParent;
		}
		
		// Out-of-range values are clamped in addChildViewInternal, e.g. index 10 with 3 items
		// becomes 3 and 3 is returned.
		addViewItemData.index = index;
		
		boolean result = addChildViewInternal(addViewItemData);

		if (result)
		{
			return addViewItemData.index;
		}
		
		return -1;
	}
	
	/**
	 * 根据提供的View删除对应的内部子View结点
	 * @param removeView 用于删除的子View
	 */
	public void removeViewItem(View removeView)
	{
		// Looks the view up by reference and removes it by its index through the overload below.
		if(removeView == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;

		int i, viewItemIndex;
		ViewItemData vid = null;
		
		viewItemIndex = -1;
		for(i=0; i < mViewItemDataArrayList.size(); i++)
		{
			vid = mViewItemDataArrayList.get(i);
			
			if(vid.view == removeView)
			{
				viewItemIndex = i;
				break;
			}
		}
		
		if(viewItemIndex < 0)
			return;

		// vid is the matched item here, since the loop breaks on a match.
		removeViewItem(vid.index);
	}
	
	/**
	 * 删除索引对应的View内部结点
	 * @param index 要删除内部子View结点的索引
	 */
	public void removeViewItem(int index)
	{
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;

		int i, viewItemIndex = -1;
		ViewItemData vid = null;
		
		for(i=0; i < mViewItemDataArrayList.size(); i++)
		{
			vid = mViewItemDataArrayList.get(i);
			if(vid.index == index)
			{
				viewItemIndex = i;
				break;
			}
		}
		
		if(viewItemIndex < 0)
			return;

		vid.isNeedRemove = true; //无论是否删除当前所在的View，当更新UI时，都须删掉，所以先设置其标志
		
		// An item that is not being shown is removed at once; remove(index) removes by list
		// position, which equals the index, and the following items shift down, e.g. removing 1 of
		// 0..3 turns 2 and 3 into 1 and 2.
		if(vid != mCurrentShowViewItem)
		{
			mViewItemDataArrayList.remove(index);

			if(vid.view != null)
			{
				removeView(vid.view);
			}
			
			for(i=index; i < mViewItemDataArrayList.size(); i ++)
			{
				ViewItemData viewItem = mViewItemDataArrayList.get(i);
				viewItem.index --;
			}
			
			return;
		}

		//到此，则索引就是当前被删除的View，找到对应的后一个View来显示
		ViewItemData pre = null, next = null;
		for(i=0; i < mViewItemDataArrayList.size(); i ++)
		{
			ViewItemData vidTmp = mViewItemDataArrayList.get(i);
			if(vidTmp.index < index)
			{
				pre = vidTmp;
			}
			else if(vidTmp.index > index)
			{
				next = vidTmp;
				break;
			}
		}
		
		// With the UI ready and another item to show, the current item is not removed here. The next
		// item, or the previous one at the end of the list, slides in, and resetViewMove drops this
		// one via isNeedRemove when the slide finishes.
		if(mIsUIReady && (next != null || pre != null))
		{
			//UI已经准备好，则显示后面一个View，且先播放相应的动画效果
			if(next != null)
			{
				// If a slide is already running this call returns without switching, and the item
				// stays in the list with isNeedRemove set.
				showViewAtIndexWithAnimationInternal(next.index);
			}
			else if(pre != null)
			{
				showViewAtIndexWithAnimationInternal(pre.index);
			}
		}
		else
		{
			// Before layout, or when it is the only item, the item is removed at once.
			mViewItemDataArrayList.remove(index);
			
			if(vid.view != null)
			{
				removeView(vid.view);
			}

			for(i=index; i < mViewItemDataArrayList.size(); i ++)
			{
				ViewItemData viewItem = mViewItemDataArrayList.get(i);
				viewItem.index --;
			}
			
			// next.index was decremented above, so it now equals the removed index.
			if(next != null)
			{
				//目前只显示
				if(next.view != null)
				{
					next.view.setVisibility(View.VISIBLE);
					// Clears any scroll left from an earlier drag or slide.
					next.view.scrollBy(-next.view.getScrollX(), -next.view.getScrollY());
				}
				
				mCurrentShowViewItem = next;
			}
			else if(pre != null)
			{
				//目前只显示
				if(pre.view != null)
				{
					pre.view.setVisibility(View.VISIBLE);
					pre.view.scrollBy(-pre.view.getScrollX(), -pre.view.getScrollY());
				}
				
				mCurrentShowViewItem = pre;
			}
			else
			{
				// The list is empty now, so nothing is shown.
				mCurrentShowViewItem = null;
				return;
			}
			
			mCurrentShowViewItem.scrolledLen = 0;
		}
	}
	
	/**
	 * 删除所有子Item视图，且不会调用任何OnVisibility接口消息
	 */
	public void removeAllViewItem()
	{
		// A running slide is stopped before the views are detached; the cover view, if any, stays
		// in place and the list object is kept, emptied.
		if(mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;
		
		if(mAccelerator != null && mAccelerator.isRunning())
			mAccelerator.stopAcceleration();
		
		ViewItemData vid = null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			vid = mViewItemDataArrayList.get(i);
			
			if(vid.view != null)
			{
				removeView(vid.view);
			}
		}
		
		mViewItemDataArrayList.clear();
		
		mCurrentShowViewItem = null;
		mWaitShowViewItem = null;
	}

	/**
	 * Inserts the item into the list and the view hierarchy, lays it out if the manager already
	 * has a size, then decides visibility and callbacks by whether switching is enabled and the UI
	 * is ready.
	 */
	private boolean addChildViewInternal(ViewItemData addViewItem)
	{
		if(addViewItem == null || addViewItem.view == null)
			return false;
		
		if(mViewItemDataArrayList == null)
			mViewItemDataArrayList = new ArrayList<ViewItemData>();
		
		final View addView = addViewItem.view;
		int index = addViewItem.index;
		
		//若索引位置非法，则修正到有效范围内
		if(index < 0)
			index = 0;
		else if(index >= mViewItemDataArrayList.size())
			index = mViewItemDataArrayList.size();
		addViewItem.index = index;

		// The requested position is clamped to [0, size] and kept as the item's index. The items after it shift
		// up by one so each index keeps matching its list position.
		mViewItemDataArrayList.add(index, addViewItem);
		
		//改变后面的所有ID
		for(int i=index+1; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vidTmp = mViewItemDataArrayList.get(i);
			vidTmp.index ++;
		}
		
		// The view starts with no scroll, matching scrolledLen 0.
		addView.scrollBy(-addView.getScrollX(), -addView.getScrollY());
		addViewItem.scrolledLen = 0;
		
		// Inserted at the child position equal to its index, which keeps it below a cover view at
		// the end of the child list.
		addView(addView, index);
		
		// Keeps viewRect in step with the child's bounds when the child is laid out again later.
		addExternalOnLayoutChangeListener(addView);
		
		// When the new item is last in the list, the cover view is moved back to the end so it
		// stays the topmost child.
		if(mTopCoverView != null && index >= mViewItemDataArrayList.size() - 1)
		{
			removeView(mTopCoverView);
			addView(mTopCoverView);
		}
		
		// Before the first layout the rect is built by onLayout instead.
		if(mIsUIReady)
		{
			//更新新加入ViewItem的rect坐标
			constructViewRect(addViewItem);
		}
		
		if(mIsSubViewSwitchEnabled)
		{
			// With a ready UI the new item is always switched to: ENoAnimation commits at once, a
			// scroll type slides it in from the side given by its index; if a slide is already
			// running the switch is dropped and the item is left visible as the waiting item.
			if(mIsUIReady && mViewSwitchAnimationType != null)
			{
				//有动画，则需按照动画加载和滑动
				mWaitShowViewItem = addViewItem;
				
				if(mWaitShowViewItem.view != null)
				{
					mWaitShowViewItem.view.setVisibility(View.VISIBLE);
				}
				
				//这种情况是不管有多少子View都要强制显示刚加进来的
				showViewWithAnimation(mWaitShowViewItem.view);
			}
			else
			{
				//先隐藏当前的View，再显示刚加进来的View
				if(mCurrentShowViewItem != null && mCurrentShowViewItem.view != null)
				{
					// Before layout the swap is instant; the old item is reported invisible only
					// once the UI is ready.
					mCurrentShowViewItem.view.setVisibility(View.INVISIBLE);
					
					if(mIsUIReady && mOnViewVisibilityListener != null)
					{
						mOnViewVisibilityListener.onViewInvisible(mCurrentShowViewItem.view);
					}
				}
				
				mCurrentShowViewItem = addViewItem;
				
				if(mCurrentShowViewItem.view != null)
				{
					mCurrentShowViewItem.view.setVisibility(View.VISIBLE);
				}
				
				// Before the first layout no callback is made here; onLayout reports the item
				// later because isVisibleCalledBackAfterAdd is still false.
				if(addView.getVisibility() == VISIBLE && mIsUIReady && mOnViewVisibilityListener != null)
				{
					// Marking first keeps onLayout from reporting the same view a second time.
					addViewItem.isVisibleCalledBackAfterAdd = true;
					mOnViewVisibilityListener.onViewVisible(addView);
				}
			}
		}
		else
		{
			// Without switching every added item keeps its own visibility and is reported visible
			// once.
			if(addView.getVisibility() == VISIBLE && mIsUIReady && mOnViewVisibilityListener != null)
			{
				addViewItem.isVisibleCalledBackAfterAdd = true;
				mOnViewVisibilityListener.onViewVisible(addView);
			}
		}
		
		return true;
	}
	
	/**
	 * Copies the child's bounds into its rect after every layout of that child, so hit testing
	 * follows layouts done outside constructViewRect; items whose rect is not built yet are left
	 * alone.
	 */
	private void addExternalOnLayoutChangeListener(View view)
	{
		if(view == null)
			return;
		
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) 
			{
				if(v == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
					return;
				
				ViewItemData vid = null;
				for(int i=0; i < mViewItemDataArrayList.size(); i++)
				{
					vid = mViewItemDataArrayList.get(i);
					if(vid.view == v)
					{
						if(vid.viewRect == null)
							continue;
						
						vid.viewRect.left = v.getLeft();
						vid.viewRect.top = v.getTop();
						vid.viewRect.right = v.getRight();
						vid.viewRect.bottom = v.getBottom();
						
						break;
					}
				}
			}
		});
	}
	
	/**
	 * 覆盖实现父类ViewGroup的方法，获得当前子View的数量
	 */
	public int getChildCount()
	{
		// Counts managed items only, so the cover view is excluded; with no list it is 0.
		return mViewItemDataArrayList != null ? mViewItemDataArrayList.size() : 0;
	}

	/**
	 * 是否包含某个View，遍历整个链表比较是否相同
	 * @param v View对象
	 * @return true--包含，false--不包含
	 */
	public boolean contain(View v)
	{
		// Compares by reference.
		if(v == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return false;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			
			if(vid.view == v)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 判断内部索引对应的某个结点是否可显示（只判断Visibility标志）
	 * @param index 要判断的内部索引
	 * @return true--可显示，false--不可显示
	 */
	public boolean isViewVisibleAtIndex(int index)
	{
		// Reports the visibility flag only; an item hidden behind the current one can still report
		// true.
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return false;
		
		ViewItemData vid = null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vidTmp = mViewItemDataArrayList.get(i);
			
			if(vidTmp.index == index)
			{
				vid = vidTmp;
				break;
			}
		}
		
		if(vid == null || vid.view == null)
			return false;

		return vid.view.getVisibility() == View.VISIBLE;
	}

	/**
	 * 获得当前的ID
	 * @return
	 */
	public int getCurrentShowViewIndex()
	{
		return (mCurrentShowViewItem != null) ? mCurrentShowViewItem.index : -1;
	}

	/**
	 * 获得当前显示的View对象
	 * @return View对象
	 */
	public View getCurrentShowView()
	{
		return (mCurrentShowViewItem != null) ? mCurrentShowViewItem.view : null;
	}
	
	/**
	 * 获得某个View对象在链表中的索引
	 * @param v View对象
	 * @return 找到的View对象索引，-1--没找到
	 */
	public int getViewIndex(View v)
	{
		if(v == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return -1;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.view != null && vid.view == v)
			{
				return vid.index;
			}
		}
		
		return -1;
	}
	
	/**
	 * 获得ViewItemData对应索引的View对象
	 * @param index 索引值
	 * @return View对象，null---找不相应的View对象
	 */
	public View getViewAtIndex(int index)
	{
		// Matches the stored index, so a negative or too large index returns null.
		if(mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.index == index)
			{
				return vid.view;
			}
		}
		
		return null;
	}

	/**
	 * 通过指定Index去获得ViewItemData中保存的LayoutPara对象（调用Add函数时，会创建一个新的去保存外部传进来的layout对象，无论是否传进来）
	 * @param index 所需的Index
	 * @return LayoutPara对象，null---未找到
	 */
	public LayoutPara getViewLayoutPara(int index)
	{
		// Returns the stored instance, not a copy, so edits to it apply the next time the item is
		// laid out; getRectWithLayoutPara also writes the computed width and height back into it.
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return null;

		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.index == index)
			{
				return vid.layoutPara;
			}
		}

		return null;
	}
	
	/**
	 * Same as the index overload, looked up by view reference.
	 */
	public LayoutPara getViewLayoutPara(View v)
	{
		if(v == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.view == v)
			{
				return vid.layoutPara;
			}
		}
		
		return null;
	}
			
	/**
	 * 设置某个ViewItemData的Layout属性
	 * @param index ViewItemData的索引
	 * @param layoutPara View布局属性对象指针
	 */
	public void setViewLayoutPara(int index, LayoutPara layoutPara)
	{
		// Stores a new LayoutPara built from the argument unless it is already the stored one;
		// nothing is laid out again until the next onLayout.
		if(index < 0 || layoutPara == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;

		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.index == index)
			{
				if(vid.layoutPara != layoutPara)
					vid.layoutPara = new LayoutPara(layoutPara);

				return;
			}
		}
		
		return;
	}

	public void setViewLayoutPara(View v, LayoutPara layoutPara)
	{
		if(v == null || layoutPara == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.view == v)
			{
				if(vid.layoutPara != layoutPara)
					vid.layoutPara = new LayoutPara(layoutPara);
				
				return;
			}
		}
		
		return;
	}
	
	/**
	 * 显示某个子Item
	 * @param view 要显示的子View对象
	 */
	public void showView(View view)
	{
		if(view == null || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;
		
		// With switching off the view is made visible without checking that it belongs to this
		// manager.
		if(!mIsSubViewSwitchEnabled)
		{
			view.setVisibility(View.VISIBLE);
			
			return;
		}
		
		int index = -1;
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vid = mViewItemDataArrayList.get(i);
			if(vid.view == view)
			{
				index = vid.index;
				break;
			}
		}
		
		if(index >= 0)
			showViewAtIndexWithAnimationInternal(index);
	}

	/**
	 * 根据索引显示对应的View子项
	 * @param index 要显示的索引
	 */
	public void showViewAtIndex(int index)
	{
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;
		
		showViewAtIndexWithAnimationInternal(index);
	}
	
	/**
	 * 显示向其滑动View，这个View必须已经添加到本类其中了，否则不做任何处理
	 * @param v
	 */
	public void showViewWithAnimation(View v)
	{
		// Whether it slides depends on the UI being ready and the animation type; a view not
		// managed here is ignored.
		if(mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return;
		
		ViewItemData vid = null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vidTmp = mViewItemDataArrayList.get(i);
			
			if(vidTmp.view == v)
			{
				vid = vidTmp;
				break;
			}
		}
		
		if(vid != null)
			showViewAtIndexWithAnimationInternal(vid.index);
	}
	
	/**
	 * 通过View对应的索引显示，默认要有动画切换
	 * @param index View的索引
	 */
	public boolean showViewAtIndexWithAnimation(int index)
	{
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return false;
		
		return showViewAtIndexWithAnimationInternal(index);
	}

	/**
	 * 通过View对应的索引显示，若UI已准备好，则以动画切换，否则直接切换显示；缓动移动进行中时不做处理
	 * @param index View的索引
	 */
	private boolean showViewAtIndexWithAnimationInternal(int index)
	{		
		if(index < 0 || mViewItemDataArrayList == null || mViewItemDataArrayList.size() <= 0)
			return false;
		
		// A switch requested while a slide runs is dropped and false is returned.
		if(mAccelerator != null && mAccelerator.isRunning())
			return false;

		ViewItemData vid = null;
		
		for(int i=0; i < mViewItemDataArrayList.size(); i++)
		{
			ViewItemData vidTmp = mViewItemDataArrayList.get(i);
			
			if(vidTmp.index == index)
			{
				vid = vidTmp;
				break;
			}
		}
		
		if(vid == null || vid.view == null)
			return false;
		
		// Without switching the item is only made visible and the others keep their state.
		if(!mIsSubViewSwitchEnabled)
		{
			vid.view.setVisibility(View.VISIBLE);
			
			return true;
		}

		// Already current, so nothing moves.
		if(mCurrentShowViewItem == vid)
			return true;
		
		if(mIsUIReady)
		{
			//保存待显示的View对象
			mWaitShowViewItem = vid;
			
			if(vid.view != null)
			{
				//播放动画
				startAnimation();
				
				return true;
			}
		}
		else
		{
			//UI没有准备好情况下（即没有执行过Onlayout函数时），动画显示是不安全的，所以直接隐藏显示即可
			if(mCurrentShowViewItem != null && mCurrentShowViewItem.view != null)
			{
				//目前只隐藏
				mCurrentShowViewItem.view.setVisibility(View.INVISIBLE);
			}
			
			if(vid.view != null)
			{
				//目前只显示
				vid.view.setVisibility(View.VISIBLE);
				vid.view.scrollBy(-vid.view.getScrollX(), -vid.view.getScrollY());
			}
			
			// No visibility callbacks are sent here; onLayout later reports items that are visible
			// and not yet reported.
			vid.scrolledLen = 0;
			mCurrentShowViewItem = vid;
			
			return true;
		}
		
		return false;
	}

	/**
	 * Slides mWaitShowViewItem in from the side that matches its index order: after the current
	 * item it enters from the right or bottom, otherwise from the left or top. Does nothing before
	 * the first usable layout or without a waiting item. With neither scroll type the switch is
	 * committed at once through resetViewMove.
	 */
	private void startAnimation()
	{
		if(!mIsUIReady)
			return;

		if(mWaitShowViewItem == null)
			return;
		
		// Set before the slide so onLayout with unchanged bounds leaves the moving items alone and
		// the next touch commits the switch first.
		mIsViewMoving = true;

		if(mAccelerator != null)
			mAccelerator.stopAcceleration(); //先停止上一次的加速线程
		
		if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
		{
			int preLen, nowLen;
			
			// E.g. width 1080 with the waiting item after the current one: nowLen becomes -1080,
			// the waiting item is scrolled by -1080 so its content appears one width to the right,
			// and the Accelerator target is +1080, so both items travel left until the waiting one
			// sits at offset zero.
			nowLen = mViewRect.width(); //动画移动的长度

			if(mCurrentShowViewItem != null && mWaitShowViewItem.index > mCurrentShowViewItem.index)
				nowLen = -nowLen;

			preLen = nowLen;
			
			// Subtracting the old scrolledLen first puts the item exactly one page away even if an
			// earlier drag left it offset.
			scrollViewHorizontal(mWaitShowViewItem, -mWaitShowViewItem.scrolledLen+nowLen);
			switchViewWithScroll(-preLen);
		}
		else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
		{
			int preLen, nowLen;
			
			// Same as the horizontal case with the height, so a later item starts one height below
			// and travels up.
			nowLen = mViewRect.height(); //动画移动的长度

			if(mCurrentShowViewItem != null && mWaitShowViewItem.index > mCurrentShowViewItem.index)
				nowLen = -nowLen;

			preLen = nowLen;

			scrollViewVertical(mWaitShowViewItem, -mWaitShowViewItem.scrolledLen+nowLen);
			switchViewWithScroll(-preLen);
		}
		else
			resetViewMove(); // without a slide the switch is committed at once
	}
	
	/**
	 * Scrolls the content and shifts the rect the opposite way so the rect keeps matching where
	 * the content appears, e.g. lenX 100 moves the content 100 px left and the rect's left from 0
	 * to -100; scrolledLen sums these so resetViewMove can add them back. Items without a rect are
	 * not moved.
	 */
	private void scrollViewHorizontal(ViewItemData viewItem, int lenX)
	{
		if(viewItem == null || lenX == 0)
			return;
		
		if(viewItem.viewRect == null)
			return;
		
		if(viewItem.view != null)
			viewItem.view.scrollBy(lenX, 0);
		
		viewItem.scrolledLen += lenX;
		viewItem.viewRect.left -= lenX;
		viewItem.viewRect.right -= lenX;
	}
	
	/**
	 * Vertical counterpart of scrollViewHorizontal, shifting top and bottom.
	 */
	private void scrollViewVertical(ViewItemData viewItem, int lenY)
	{
		if(viewItem == null || lenY == 0)
			return;
		
		if(viewItem.viewRect == null)
			return;
		
		if(viewItem.view != null)
			viewItem.view.scrollBy(0, lenY);
		
		viewItem.scrolledLen += lenY;
		viewItem.viewRect.top -= lenY;
		viewItem.viewRect.bottom -= lenY;
	}
	
	/**
	 * Recomputes the visible rect, the background rect and every item's rect, lays out the cover
	 * view and each item itself and marks the UI ready; the bounds come from getLocalVisibleRect
	 * rather than the l, t, r, b arguments.
	 */
	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b)
	{
		// A layout pass with the same bounds lays out the cover view and the items again, except
		// while a slide or a drag is under way, whose rects and scroll offsets it would reset.
		if(!changed && (mIsViewMoving || mMovePreViewItem != null || mMoveNextViewItem != null))
			return;
		
		getLocalVisibleRect(mViewRect);
		getLocalVisibleRect(mViewBgImgRect);
		
		// Layout stops a running slide; constructViewRect below then resets each item's scroll
		// offset and rect.
		if(mAccelerator != null && mAccelerator.isRunning())
			mAccelerator.stopAcceleration();

		constructViewBgImgRect();
		
		int width = mViewRect.width();
		int height = mViewRect.height();

		// With no size the listener still gets the empty rect, but mIsUIReady and the items are
		// left as they were.
		if(width <= 0 || height <= 0)
		{
			if(mOnLayoutChangeListener != null)
			{
				mOnLayoutChangeListener.onLayoutChange(this, mViewRect.left, mViewRect.top, mViewRect.right, mViewRect.bottom);
			}

			return;
		}
		
		if(mTopCoverView != null)
			mTopCoverView.layout(mViewRect.left, mViewRect.top, mViewRect.right, mViewRect.bottom);
		
		mIsUIReady = true; //当执行到这儿时，表示UI已经好了，AddChildView函数可以显示动画效果了
		
		
		if(mViewItemDataArrayList != null)
		{	
			for(int i=0; i < mViewItemDataArrayList.size(); i++)
			{
				ViewItemData vid = mViewItemDataArrayList.get(i);
				// Items lacking a view or parameters are skipped and keep whatever rect they had.
				if(vid.layoutPara == null || vid.view == null)
				{
					continue;
				}
				
				constructViewRect(vid);

				// Each visible item is reported once after its add, and only while the manager
				// itself is visible.
				if(getVisibility() == VISIBLE)
				{
					//若ViewManager目前可见，则可回调子View的可见处理
					if(vid.view.getVisibility() == VISIBLE && !vid.isVisibleCalledBackAfterAdd && mOnViewVisibilityListener != null)
					{
						vid.isVisibleCalledBackAfterAdd = true;
						mOnViewVisibilityListener.onViewVisible(vid.view);
					}
				}
			}
		}

		// The flag also muted the child reports made by constructViewRect above; it is consumed
		// here.
		if(mIsLayoutChangedBySelf)
		{
			mIsLayoutChangedBySelf = false;
			
			return;
		}
		
		if(mOnLayoutChangeListener != null)
		{
			mOnLayoutChangeListener.onLayoutChange(this, mViewRect.left, mViewRect.top, mViewRect.right, mViewRect.bottom);
		}
	}

	/**
	 * 通过父类ViewRect和布局对象指针，计算子View的Rect，并将其宽高写回布局对象
	 * @param parentViewRect 父类的ViewRect对象
	 * @param childViewRect 子类的ViewRect对象
	 * @param layoutPara 布局对象指针
	 */
	private void getRectWithLayoutPara(Rect parentViewRect, Rect childViewRect, LayoutPara layoutPara)
	{
		// Positions with the origin at 0,0 using only the parent's width and height; the
		// auto-expand flags override the gravity on their axis, and any gravity value not listed
		// leaves that axis as it was.
		if(parentViewRect == null || childViewRect == null || layoutPara == null)
			return;
		
		if(parentViewRect.width() <= 0 || parentViewRect.height() <= 0)
			return;
		
     	if(layoutPara.isXAutoExpandable)
    	{
    		childViewRect.left = layoutPara.leftMargin;
    		childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    	}
    	else
    	{
    		// Horizontally the left-aligned gravities use leftMargin, the right-aligned ones
    		// rightMargin, and the centred ones ignore margins except for ECenter's clamp.
    		if(layoutPara.gravityType == ELayoutGravityType.ELeftCenter)
    		{
    			childViewRect.left = layoutPara.leftMargin;
    			childViewRect.right = layoutPara.leftMargin + layoutPara.width;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ELeftTop)
    		{
    			childViewRect.left = layoutPara.leftMargin;
    			childViewRect.right = layoutPara.leftMargin + layoutPara.width;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ETopCenter)
    		{
    			childViewRect.left = (parentViewRect.width() - layoutPara.width)/2;
    			childViewRect.right = (parentViewRect.width() + layoutPara.width)/2;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ETopRight)
    		{
    			childViewRect.left = parentViewRect.width() - layoutPara.rightMargin - layoutPara.width;
    			childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ERightCenter)
    		{
    			childViewRect.left = parentViewRect.width() - layoutPara.rightMargin - layoutPara.width;
    			childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ERightBottom)
    		{
    			childViewRect.left = parentViewRect.width() - layoutPara.rightMargin - layoutPara.width;
    			childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EBottomCenter)
    		{
    			childViewRect.left = (parentViewRect.width() - layoutPara.width)/2;
    			childViewRect.right = (parentViewRect.width() + layoutPara.width)/2;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EBottomLeft)
    		{
    			childViewRect.left = layoutPara.leftMargin;
    			childViewRect.right = layoutPara.leftMargin + layoutPara.width;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ECenter)
    		{
    			// E.g. parent 1080 wide and width 600 give left 240 and right 840.
    			childViewRect.left = (parentViewRect.width() - layoutPara.width)/2;
    			childViewRect.right = childViewRect.left + layoutPara.width;

    			//判断若父View Layout过小时，居中子View会出现的越出父View左右边界的处理
    			if(childViewRect.left < layoutPara.leftMargin)
    			{
    				// E.g. parent 500 wide, width 600 and margins 20: left would be -50, so it
    				// becomes 20 and right is capped at 480, a 460 px rect.
    				childViewRect.left = layoutPara.leftMargin;
    				childViewRect.right = childViewRect.left + layoutPara.width;
    				if(childViewRect.right > parentViewRect.width()-layoutPara.rightMargin)
    					childViewRect.right = parentViewRect.width()-layoutPara.rightMargin;
    			}
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EMatchParent)
    		{
    			childViewRect.left = layoutPara.leftMargin;
    			childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EFillParent)
    		{
    			childViewRect.left = layoutPara.leftMargin;
    			childViewRect.right = parentViewRect.width() - layoutPara.rightMargin;
    		}
    	}
     	
     	if(layoutPara.isYAutoExpandable)
    	{
    		childViewRect.top = layoutPara.topMargin;
    		childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    	}
    	else
    	{
    		// Vertically ELeftCenter and ERightCenter centre without margins, the top-aligned
    		// gravities use topMargin and the bottom-aligned ones bottomMargin.
    		if(layoutPara.gravityType == ELayoutGravityType.ELeftCenter)
    		{
    			childViewRect.top = (parentViewRect.height() - layoutPara.height)/2;
    			childViewRect.bottom = (parentViewRect.height() + layoutPara.height)/2;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ELeftTop)
    		{
    			childViewRect.top = layoutPara.topMargin;
    			childViewRect.bottom = layoutPara.topMargin + layoutPara.height;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ETopCenter)
    		{
    			childViewRect.top = layoutPara.topMargin;
    			childViewRect.bottom = layoutPara.topMargin + layoutPara.height;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ETopRight)
    		{
    			childViewRect.top = layoutPara.topMargin;
    			childViewRect.bottom = layoutPara.topMargin + layoutPara.height;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ERightCenter)
    		{
    			childViewRect.top = (parentViewRect.height() - layoutPara.height)/2;
    			childViewRect.bottom = (parentViewRect.height() + layoutPara.height)/2;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ERightBottom)
    		{
    			childViewRect.top = parentViewRect.height() - layoutPara.bottomMargin - layoutPara.height;
    			childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EBottomCenter)
    		{
    			childViewRect.top = parentViewRect.height() - layoutPara.bottomMargin - layoutPara.height;
    			childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EBottomLeft)
    		{
    			childViewRect.top = parentViewRect.height() - layoutPara.bottomMargin - layoutPara.height;
    			childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.ECenter)
    		{
    			childViewRect.top = (parentViewRect.height() - layoutPara.height)/2;
    			childViewRect.bottom = childViewRect.top + layoutPara.height;
    				
    			//判断若父View Layout过小时，居中子View会出现的越出父View上下边界的处理
    			if(childViewRect.top < layoutPara.topMargin)
    			{
    				childViewRect.top = layoutPara.topMargin;
    				childViewRect.bottom = childViewRect.top + layoutPara.height;
    				if(childViewRect.bottom > parentViewRect.height()-layoutPara.bottomMargin)
    					childViewRect.bottom = parentViewRect.height()-layoutPara.bottomMargin;
    			}
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EMatchParent)
    		{
    			childViewRect.top = layoutPara.topMargin;
    			childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    		}
    		else if(layoutPara.gravityType == ELayoutGravityType.EFillParent)
    		{
    			childViewRect.top = layoutPara.topMargin;
    			childViewRect.bottom = parentViewRect.height() - layoutPara.bottomMargin;
    		}
    	}
     	
     	// The result is written back, so fixed-size gravities reuse it next time; after the clamp
     	// above the width stays 460 even when the parent later grows.
     	layoutPara.width = childViewRect.width();
     	layoutPara.height = childViewRect.height();
	}
	
	/**
	 * Computes a centred rect that covers the whole view while keeping the bitmap's aspect ratio;
	 * onDraw uses it only when stretching is off, and the clip crops the overflow. E.g. a 1000x500
	 * bitmap in a 1080x1920 view: width 1080 gives height 540, too short, so height becomes 1920
	 * and width 3840, with left -1380 and top 0.
	 */
	private void constructViewBgImgRect()
	{
		if(mViewBgImg == null || mViewRect == null || mViewRect.width() <= 0 || mViewRect.height() <= 0)
			return;
		
		final int bmpWidth = mViewBgImg.getWidth();
		final int bmpHeight = mViewBgImg.getHeight();
		final float RatioWidth2Height = (float)bmpWidth / bmpHeight;
		final float RatioHeight2Width = (float)bmpHeight / bmpWidth;
		int stretchWidth = bmpWidth;
		int stretchHeight = bmpHeight;
		
		//根据Bitmap的长宽比调整像素大小到合适尺寸，保证填充整个ViewRect
		if(bmpWidth != mViewRect.width())
		{
			stretchWidth = mViewRect.width();
			stretchHeight = (int)(stretchWidth * RatioHeight2Width);

			if(stretchHeight < mViewRect.height())
			{
				stretchHeight = mViewRect.height();
				stretchWidth = (int)(stretchHeight * RatioWidth2Height);
			}
		}
		else if(bmpHeight != mViewRect.height())
		{
			// When only the height differs the same fitting starts from the height.
			stretchHeight = mViewRect.height();
			stretchWidth = (int)(stretchHeight * RatioWidth2Height);

			if(stretchWidth < mViewRect.width())
			{
				stretchWidth = mViewRect.width();
				stretchHeight = (int)(stretchWidth * RatioHeight2Width);
			}
		}
		
		mViewBgImgRect.left = (mViewRect.width() - stretchWidth)/2;
		mViewBgImgRect.top = (mViewRect.height() - stretchHeight)/2;
		mViewBgImgRect.right = mViewBgImgRect.left + stretchWidth;
		mViewBgImgRect.bottom = mViewBgImgRect.top + stretchHeight;

		invalidate(); //不管有没有更换背景图片，都会强制刷新一下屏幕，这样可以更新背景图片
	}
	
	/**
	 * Computes the item's rect, clears its scroll offset, measures the view exactly to the rect
	 * and lays it out there, then reports it unless muted; a manager without size leaves the item
	 * untouched.
	 */
	private void constructViewRect(ViewItemData vid)
	{
		if(vid == null || vid.view == null || vid.layoutPara == null)
			return;
		
		if(mViewRect == null || mViewRect.width() <= 0 || mViewRect.height() <= 0)
			return;
		
		final View v = vid.view;
		if(vid.viewRect == null)
		{
			vid.viewRect = new Rect();
		}
		
		getRectWithLayoutPara(mViewRect, vid.viewRect, vid.layoutPara);
		
		vid.scrolledLen = 0;
		
		if(v != null)
		{
			v.scrollBy(-v.getScrollX(), -v.getScrollY()); //因为以父类左上角为起始点原点，所以使用left和top即可
			v.measure(MeasureSpec.makeMeasureSpec(vid.viewRect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(vid.viewRect.height(), MeasureSpec.EXACTLY));
			v.layout(vid.viewRect.left, vid.viewRect.top, vid.viewRect.right, vid.viewRect.bottom);
			
			if(!mIsLayoutChangedBySelf)
			{
				if(mOnLayoutChangeListener != null)
				{
					mOnLayoutChangeListener.onLayoutChange(v, mViewRect.left, mViewRect.top, mViewRect.right, mViewRect.bottom);
				}
			}
		}
	}
		
	/**
	 * 通过移动下一个和前一个View的Left和Top，进行切换操作
	 * @param moveLen 移动的长度，水平方向则代表X轴方向，垂直方向则代表Y轴方向
	 */
	private boolean switchViewWithScroll(int moveLen)
	{
		// Starts a slide of moveLen pixels; the callback stops when the summed steps reach its
		// magnitude. Without a waiting item it returns false and nothing moves.
		if(moveLen == 0 || mWaitShowViewItem == null || mAccelerator == null)
			return false;
		
		mIsViewMoving = true;
		mLastMovedTotalLen = moveLen;
		mLastAccelerateTotalLen = 0;
		
		if(mWaitShowViewItem.view != null)
		{
			//先设置显示
			mWaitShowViewItem.view.setVisibility(View.VISIBLE);
		}
		
		mAccelerator.setTargetMoveLen(mLastMovedTotalLen);
		mAccelerator.startAcceleration(); //开始加速线程
		
		return true;
	}
	
	/**
	 * 通过移动下一个和前一个View的Left和Top与本身的值，进行切换操作
	 * @param moveLen 移动的长度，水平方向则代表X轴方向，垂直方向则代表Y轴方向
	 */
	private boolean switchViewWithMove(int moveLen)
	{
		// Turns a released drag into a slide for the rest of a page: the item on the drag's side
		// becomes the waiting item, the opposite one is reset, and the remaining length is negated
		// because scrolling by -d moves content by +d. E.g. width 1080 and a +300 drag leave 780,
		// target -780, so the previous and current items keep moving right.
		if(moveLen == 0 || mViewRect == null || mAccelerator == null || mViewItemDataArrayList == null || mViewRect.width() <= 0 || mViewRect.height() <= 0 || mViewItemDataArrayList.size() <= 0)
			return false;
		
		//触摸移动长度太小时，不进行切换
		if(Math.abs(moveLen) < KSwitchMinMoveLen)
			return false;

		//此时Accelerator缓动移动目标长度此时为当前View的宽度或高度，所以在moveLen上要先变一变
		if(moveLen > 0) 
		{
			//当往右下方向移动时
			resetViewMove(mMoveNextViewItem);
			// No item on that side: false is returned and the caller's resetViewMove puts the
			// current item back.
			if(mMovePreViewItem == null)
				return false;
			
			mWaitShowViewItem = mMovePreViewItem;
			if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				moveLen = mViewRect.width() - moveLen;
			else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				moveLen = mViewRect.height() - moveLen;
			else
				moveLen = -moveLen;
			
			mLastMovedTotalLen = moveLen;
		}
		else
		{
			//同上述情况相对应，左上方向移动 
			resetViewMove(mMovePreViewItem);
			if(mMoveNextViewItem == null)
				return false;
			
			mWaitShowViewItem = mMoveNextViewItem;
			// E.g. a -300 drag on width 1080 gives -(1080 - 300) = -780, negated below to +780.
			if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				moveLen = -(mViewRect.width() + moveLen);
			else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				moveLen = -(mViewRect.height() + moveLen);
			else
				moveLen = -moveLen;

			mLastMovedTotalLen = moveLen;
		}
		
		mIsViewMoving = true;
		mLastAccelerateTotalLen = 0;

		//鉴于对于和当前View相邻的上下左右四个View来说，移动的方向和期望是相反的
		moveLen = -moveLen;
		mLastMovedTotalLen = moveLen;

		mAccelerator.setTargetMoveLen(moveLen);
		mAccelerator.startAcceleration(); //开始加速线程
		
		return true;
	}
	
	/**
	 * 自己接管OnKey按下的消息的分发，默认只需要处理ACTION_DOWN的按键消息
	 * @param event keyEvent
	 * @return true 表示已经被处理了，而false反之
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean isHandled = false;
		
		// Only ACTION_DOWN is offered to the listener; other actions and unhandled downs go to the
		// standard ViewGroup dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN && mOnKeyDownListener != null)
		{
			isHandled = mOnKeyDownListener.onKeyDown(event.getKeyCode(), event);
		}
		
		if(!isHandled)
			isHandled = super.dispatchKeyEvent(event);

		return isHandled;
	}
	
	/**
	 * 自己接管屏幕触摸消息的分发
	 * @param event 接收的触屏事件
	 * @return true 表示已经被处理了，而false反之
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) 
	{
		//有新的触摸事件来，首先恢复View Move
		if(mIsViewMoving)
			resetViewMove();
		
		// Handles the synthetic cancel posted after a second without events: it ends the gesture,
		// lets the DOWN item see the cancel, and when a drag was under way finishes it as a
		// release would.
		if(event == mMotionEventForEndFix)
		{
			//自己生成的CANCEL事件，结束当前的ACTION事件序列
			mIsTouchDownEffective = false;

			mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
			
			boolean isHandled = false;
			if(mTouchdownViewItem != null)
				isHandled = passdownTouchEvent(mTouchdownViewItem, event);
			
			// A child that took the gesture without any drag needs nothing more.
			if((isHandled || mIsForTopViewContainer) && !mIsViewItemMoved)
				return true;
			
			if(!mIsSubViewSwitchEnabled)
				return false;
		
			//鉴于move最后一次，可能没有达到有效触摸射门限，这里进行判断，若有则进行切换动作
			//否则恢复move前的情景
			boolean result = switchViewWithMove(mLastMovedTotalLen);
			if(!result) //发现触摸移动太小，没有达到门限，则应该拒绝相应本次切换的动作，恢复本次切换开始前的状态
				resetViewMove();
			
			mMovePreViewItem = null;
			mMoveNextViewItem = null;
			
			return result;
		}
		
		// From here the cases match the cover view listener except for the MOVE and end conditions
		// below.
		mIsNewActionEventCome = true; //有新的ACTION事件过来了
		
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			mIsTouchDownEffective = false; //有ACTION down事件，不管如何会事后做修改
			mIsViewItemMoved = false;
			mLastMovedTotalLen = 0;
			mTouchdownViewItem = null;
			
			//正在进行缓动移动时，本次按下无效
			if(mAccelerator != null && mAccelerator.isRunning())
				return true;
			
			mIsTouchDownEffective = true; //可以保持一个ACTION事件序列
			
			if(mCurrentTouchPoint == null)
				mCurrentTouchPoint = new Point();
				
			mCurrentTouchPoint.x = (int) event.getX();
			mCurrentTouchPoint.y = (int) event.getY();

			if(passdownTouchEvent(event) || mIsForTopViewContainer || mIsSubViewSwitchEnabled)
				return true;
			
			return false;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			boolean isHandled = false;
			if(mTouchdownViewItem != null)
				isHandled = passdownTouchEvent(mTouchdownViewItem, event);
				
			if(isHandled || mIsForTopViewContainer)
				return true;
			
			return false;
		case MotionEvent.ACTION_MOVE:
			if(!mIsTouchDownEffective)
			{
				//当没有有效的ACTION down事件时，一定是因为当前有View Item移动没有结束
				return false;
			}
			
			isHandled = false;
			if(mTouchdownViewItem != null)
				isHandled = passdownTouchEvent(mTouchdownViewItem, event);

			//鉴于有些View可能会拖掉ACTION UP和ACTION Cancel消息，因此需要自己实现一个假的发出，若正常接收到，则会撤销掉此假的
			mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
			
			if(mMotionEventForEndFix != null)
				mMotionEventForEndFix.recycle();
			mMotionEventForEndFix = MotionEvent.obtain(event);
			mMotionEventForEndFix.setAction(MotionEvent.ACTION_CANCEL);
			mActionEndEventFixHandler.postDelayed(mActionEndEventFixRunnable, KActionEndEventFixDelayTime);
			
			mIsNewActionEventCome = false;
			
			// Unlike the cover view listener, a move the DOWN item consumes here never advances
			// the drag, even after it has started.
			if(!isHandled && !mIsForTopViewContainer)
			{
				if(!mIsSubViewSwitchEnabled)
					return false;
				
				if(mCurrentTouchPoint == null || mCurrentShowViewItem == null)
					return false;
				
				int x = (int)event.getX();
				int y = (int)event.getY();
				int moveLenX = x - mCurrentTouchPoint.x;
				int moveLenY = y - mCurrentTouchPoint.y;
				
				if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				{
					if(!mIsViewItemMoved)
					{
						if(Math.abs(moveLenX) < KMoveEffectiveMinLenth)
							return true; //只有符合最小移动长度后，才当成是移动了一次
					}
				}
				else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				{
					if(!mIsViewItemMoved)
					{
						if(Math.abs(moveLenY) < KMoveEffectiveMinLenth)
							return true; //只有符合最小移动长度后，才当成是移动了一次
					}
				}
				else
					return true;
				
				//到此，则可以对相应的View进行移动
				ViewItemData preViewItem = null;
				ViewItemData nextViewItem = null;
				if(mViewItemDataArrayList != null)
				{
					for(int i = 0; i < mViewItemDataArrayList.size(); i++)
					{
						ViewItemData vid = mViewItemDataArrayList.get(i);
						if(vid.index < mCurrentShowViewItem.index)
						{
							preViewItem = vid;
						}
						else if(vid.index > mCurrentShowViewItem.index)
						{
							nextViewItem = vid;
							break;
						}
					}
				}
				
				if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				{
					if((moveLenX > 0 && preViewItem == null) || (moveLenX < 0 && nextViewItem == null))
					{
						if(!mIsViewItemMoved) //移动方向上没有可切换的子View，且刚开始了第一次移动
							return false;
					}
	
					mIsViewItemMoved = true;
					mLastMovedTotalLen += moveLenX;

					moveItems(moveLenX, 0);
				}
				else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				{
					if((moveLenY > 0 && preViewItem == null) || (moveLenY < 0 && nextViewItem == null))
					{
						if(!mIsViewItemMoved) //移动方向上没有可切换的子View，且刚开始了第一次移动
							return false;
					}
	
					mIsViewItemMoved = true;
					mLastMovedTotalLen += moveLenY;

					moveItems(0, moveLenY);
				}

				mCurrentTouchPoint.x = x;
				mCurrentTouchPoint.y = y;
			}
			
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			if(!mIsTouchDownEffective)
				return false;

			mActionEndEventFixHandler.removeCallbacks(mActionEndEventFixRunnable);
			
			isHandled = false;
			if(mTouchdownViewItem != null)
				isHandled = passdownTouchEvent(mTouchdownViewItem, event);
			
			if(!isHandled && !mIsForTopViewContainer)
			{
				if(!mIsSubViewSwitchEnabled)
					return false;
				
				//鉴于move最后一次，可能没有达到有效触摸射门限，这里进行判断，若有则进行切换动作
				//否则恢复move前的情景
				boolean result = switchViewWithMove(mLastMovedTotalLen);
				if(!result) //发现触摸移动太小，没有达到门限，则应该拒绝相应本次切换的动作，恢复本次切换开始前的状态
					resetViewMove();
	
				mMovePreViewItem = null;
				mMoveNextViewItem = null;
	
				// False when the drag was too short to switch.
				return result;
			}
			
			return true;
		}
		
		// Reached only for actions no case above handles.
		if(mIsForTopViewContainer)
			return !mIsBackgroundTransparent;
		
		return false;
	}
	
	/**
	 * Hit-tests items from the last list position to the first, so higher indices, added later in
	 * the child order, get the event first; the event is translated into the item's coordinates
	 * and the first item that consumes it wins.
	 */
	private boolean passdownTouchEvent(MotionEvent event)
	{
		if(event == null || mViewItemDataArrayList == null)
			return false;
		
		// A new DOWN forgets the previous target before the search.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			mTouchdownViewItem = null;
		
		ViewItemData viewItemData = null;
		
		for(int i = mViewItemDataArrayList.size()-1; i >= 0; i--)
		{
			// Only View.INVISIBLE items are skipped; the rect test uses the manager's coordinates,
			// shifted by any scroll.
			viewItemData = mViewItemDataArrayList.get(i);
			
			//若当前item的对应的矩形为null，或者当前View不可见，或者触摸点不在其范围内，则跳过
			if(viewItemData.viewRect == null || (viewItemData.view!=null && viewItemData.view.getVisibility() == INVISIBLE) || !viewItemData.viewRect.contains((int)event.getX(), (int)event.getY()))
				continue;
			
			// An item under the finger that is still offset ends the search with false, leaving
			// the gesture to the manager.
			if(viewItemData.scrolledLen != 0)
				return false; //如果相应的View正在移动中，则整个ACTION序列结束，整个View来处理本事件
			
			// Set before each dispatch, so it ends up as the item that consumed the DOWN, or the
			// last item tried if none did.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				mTouchdownViewItem = viewItemData;
			}
			
			//找到相应的View，则给它
			boolean result = false;
			if(viewItemData.view != null)
			{
				//转换为子View的坐标
				MotionEvent childViewEvent = MotionEvent.obtain(event);
				// E.g. a touch at (300, 500) on an item whose rect starts at (0, 200) reaches it
				// at (300, 300); the copy is recycled after dispatch.
				childViewEvent.setLocation(childViewEvent.getX() - viewItemData.viewRect.left, childViewEvent.getY() - viewItemData.viewRect.top);
				result = viewItemData.view.dispatchTouchEvent(childViewEvent);
				childViewEvent.recycle();
			}

			if(result)
			{
				//它处理掉当前消息，表示没什么问题
				return true;
			}
		}

		// With no taker, a top container claims the event unless its background is transparent.
		if(mIsForTopViewContainer)
			return !mIsBackgroundTransparent;
		
		//表示没有一个View处理掉这个事件
		return false;
	}
	
	/**
	 * Sends a later event of the gesture to the item that took the DOWN with no hit test, so the
	 * child also sees positions outside its rect; a hidden item gets nothing, and a move is
	 * refused while the item is offset so the manager can drag it.
	 */
	private boolean passdownTouchEvent(ViewItemData viewItemData, MotionEvent event)
	{
		if(viewItemData == null || event == null)
			return false;
		
		boolean isViewVisible = true;
		if(viewItemData.view != null)
			isViewVisible = (viewItemData.view.getVisibility() == VISIBLE);
		
		if(!isViewVisible)
			return false;
		
		if(viewItemData.scrolledLen != 0 && event.getAction() == MotionEvent.ACTION_MOVE)
			return false; //如果相应的View正在移动中，则整个ACTION序列结束，整个View来处理本事件
		
		//找到相应的View，则给它
		boolean result = false;
		if(viewItemData.view != null)
		{
			//转换为子View的坐标
			MotionEvent childViewEvent = MotionEvent.obtain(event);
			childViewEvent.setLocation(childViewEvent.getX() - viewItemData.viewRect.left, childViewEvent.getY() - viewItemData.viewRect.top);

			result = viewItemData.view.dispatchTouchEvent(childViewEvent);
			childViewEvent.recycle();
		}
		
		return result;
	}
	
	/**
	 * Moves the current item and its neighbours along the active axis by one drag delta; on the
	 * first move of a drag it finds the neighbours and parks hidden ones one page to either side,
	 * and at the ends it limits the movement so the current item does not pass its home position.
	 */
	private void moveItems(int moveLenX, int moveLenY)
	{
		if(mViewRect == null || mCurrentShowViewItem == null || mViewItemDataArrayList == null || mViewRect.width() <= 0 || mViewRect.height() <= 0 || mViewItemDataArrayList.size() <= 0)
			return;
		
		int len;

		if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
			len = moveLenX;
		else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
			len = moveLenY;
		else
			len = 0;
		
		if(len == 0)
			return;
		
		// Runs while either neighbour is unknown, so with the current item at an end the search
		// repeats on every move.
		if(mMovePreViewItem == null || mMoveNextViewItem == null)
		{
			ViewItemData preViewItem = null;
			ViewItemData nextViewItem = null;
			for(int i = 0; i < mViewItemDataArrayList.size(); i++)
			{
				ViewItemData viewItem = mViewItemDataArrayList.get(i);
				if(viewItem.index < mCurrentShowViewItem.index)
				{
					preViewItem = viewItem;
				}
				else if(viewItem.index > mCurrentShowViewItem.index)
				{
					nextViewItem = viewItem;
					break;
				}
			}
			
			// When there is no previous item and the current one sits at offset zero, a move
			// toward the start returns before anything moves; the next item mirrors this at the
			// other end.
			mMovePreViewItem = preViewItem;
			if(mMovePreViewItem != null)
			{
				if(mMovePreViewItem.view != null && mMovePreViewItem.view.getVisibility() == INVISIBLE)
				{
					if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
					{
						// E.g. width 1080 and both offsets 0: the previous item is scrolled by
						// +1080, its content showing one width to the left; any offset the current
						// item already has is added so the two stay a page apart.
						moveLenX = -mMovePreViewItem.scrolledLen + mViewRect.width() + mCurrentShowViewItem.scrolledLen;
						scrollViewHorizontal(mMovePreViewItem, moveLenX);
					}
					else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
					{
						moveLenY = -mMovePreViewItem.scrolledLen + mViewRect.height() + mCurrentShowViewItem.scrolledLen;
						scrollViewVertical(mMovePreViewItem, moveLenY);
					}

					mMovePreViewItem.view.setVisibility(View.VISIBLE);
				}
			}
			else if(len > 0 && mCurrentShowViewItem.scrolledLen == 0 && mMovePreViewItem == null)
			{
				//已经在起始界面，而且是第一个界面，而有向右滑动的趋势，则直接回退
				return;
			}
			
			mMoveNextViewItem = nextViewItem;

			if(mMoveNextViewItem != null)
			{
				if(mMoveNextViewItem.view != null && mMoveNextViewItem.view.getVisibility() == INVISIBLE)
				{
					if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
					{
						// Mirrors the previous item, so the next item waits one width to the
						// right.
						moveLenX = -mMoveNextViewItem.scrolledLen + -mViewRect.width() + mCurrentShowViewItem.scrolledLen;
						scrollViewHorizontal(mMoveNextViewItem, moveLenX);
					}
					else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
					{
						moveLenY = -mMoveNextViewItem.scrolledLen + -mViewRect.height() + mCurrentShowViewItem.scrolledLen;
						scrollViewVertical(mMoveNextViewItem, moveLenY);
					}

					mMoveNextViewItem.view.setVisibility(View.VISIBLE);
				}
			}
			else if(len < 0 && mCurrentShowViewItem.scrolledLen == 0 && mMoveNextViewItem == null)
			{
				//已经在最底下界面，而且是最后一个界面，而有向左上滑动的趋势，则直接回退
				return;
			}
		}
		
		// With no previous item and the current item shifted forward (scrolledLen > 0), a move
		// back is capped at its offset, e.g. offset 100 and len 150 give len 100, landing exactly
		// at 0; the next branch does the same at the other end.
		if(len > 0 && mCurrentShowViewItem.scrolledLen > 0 && mMovePreViewItem == null)
		{
			//不加了，中止
			if(mCurrentShowViewItem.scrolledLen - len < 0)
				len = mCurrentShowViewItem.scrolledLen;
		}
		else if(len < 0 && mCurrentShowViewItem.scrolledLen < 0 && mMoveNextViewItem == null)
		{
			//不加了，中止
			if(mCurrentShowViewItem.scrolledLen - len > 0)
				len = mCurrentShowViewItem.scrolledLen;
		}
		
		// Scrolling by -len moves the content by +len, so the items follow the finger.
		if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
		{
			scrollViewHorizontal(mMovePreViewItem, -len);
			scrollViewHorizontal(mCurrentShowViewItem, -len);
			scrollViewHorizontal(mMoveNextViewItem, -len);
		}
		else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
		{
			scrollViewVertical(mMovePreViewItem, -len);
			scrollViewVertical(mCurrentShowViewItem, -len);
			scrollViewVertical(mMoveNextViewItem, -len);
		}
	}
	
	/**
	 * Ends any drag or slide at once: neighbours are hidden and put back at offset zero; with a
	 * waiting item the current one is hidden, reported invisible and removed if flagged, and the
	 * waiting one becomes current; otherwise the current item just returns to offset zero.
	 */
	private void resetViewMove()
	{
		if(mMovePreViewItem != null)
		{
			//以瞬时恢复为主，无需动画过程
			if(mMovePreViewItem.view != null)
			{
				mMovePreViewItem.view.setVisibility(View.INVISIBLE);
				mMovePreViewItem.view.scrollBy(-mMovePreViewItem.view.getScrollX(), -mMovePreViewItem.view.getScrollY());
			}
			
			if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
			{
				mMovePreViewItem.viewRect.left += mMovePreViewItem.scrolledLen;
				mMovePreViewItem.viewRect.right += mMovePreViewItem.scrolledLen;
			}
			else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
			{
				mMovePreViewItem.viewRect.top += mMovePreViewItem.scrolledLen;
				mMovePreViewItem.viewRect.bottom += mMovePreViewItem.scrolledLen;
			}
			
			mMovePreViewItem.scrolledLen = 0;
			mMovePreViewItem = null;
		}
		
		if(mMoveNextViewItem != null)
		{
			//以瞬时恢复为主，无需动画过程
			if(mMoveNextViewItem.view != null)
			{
				mMoveNextViewItem.view.setVisibility(View.INVISIBLE);
				mMoveNextViewItem.view.scrollBy(-mMoveNextViewItem.view.getScrollX(), -mMoveNextViewItem.view.getScrollY());
			}
			
			if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
			{
				mMoveNextViewItem.viewRect.left += mMoveNextViewItem.scrolledLen;
				mMoveNextViewItem.viewRect.right += mMoveNextViewItem.scrolledLen;
			}
			else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
			{
				mMoveNextViewItem.viewRect.top += mMoveNextViewItem.scrolledLen;
				mMoveNextViewItem.viewRect.bottom += mMoveNextViewItem.scrolledLen;
			}
			
			mMoveNextViewItem.scrolledLen = 0;
			mMoveNextViewItem = null;
		}
		
		if(mWaitShowViewItem != null)
		{
			//当前View也要进行相应的瞬间移动恢复，等待显示的View成为当前View
			if(mCurrentShowViewItem != null)
			{
				//若当前View被标记为需要删除，则从集合中删除
				if(mCurrentShowViewItem.isNeedRemove)
				{
					// Removes the object, then shifts down the indices from its old position on,
					// which equals its index.
					mViewItemDataArrayList.remove(mCurrentShowViewItem);
					
					//改变后面的所有ID
					for(int i=mCurrentShowViewItem.index; i < mViewItemDataArrayList.size(); i++)
					{
						ViewItemData vid = mViewItemDataArrayList.get(i);
						vid.index --;
					}
				}
				
				if(mCurrentShowViewItem.view != null)
				{
					mCurrentShowViewItem.view.setVisibility(View.INVISIBLE);
					mCurrentShowViewItem.view.scrollBy(-mCurrentShowViewItem.view.getScrollX(), -mCurrentShowViewItem.view.getScrollY());

					//从体系结构中删除View
					if(mCurrentShowViewItem.isNeedRemove)
						removeView(mCurrentShowViewItem.view);
					
					//回调子View要被隐藏不可见的消息处理
					if(mOnViewVisibilityListener != null)
					{
						// Reported even when the view was just removed from the hierarchy.
						mOnViewVisibilityListener.onViewInvisible(mCurrentShowViewItem.view);
					}
				}
				
				if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				{
					// Adding scrolledLen back undoes the rect shifts made by scrollViewHorizontal
					// or scrollViewVertical.
					mCurrentShowViewItem.viewRect.left += mCurrentShowViewItem.scrolledLen;
					mCurrentShowViewItem.viewRect.right += mCurrentShowViewItem.scrolledLen;
				}
				else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				{
					mCurrentShowViewItem.viewRect.top += mCurrentShowViewItem.scrolledLen;
					mCurrentShowViewItem.viewRect.bottom += mCurrentShowViewItem.scrolledLen;
				}
	
				mCurrentShowViewItem.scrolledLen = 0;
			}
			
			if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
			{
				mWaitShowViewItem.viewRect.left += mWaitShowViewItem.scrolledLen;
				mWaitShowViewItem.viewRect.right += mWaitShowViewItem.scrolledLen;
			}
			else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
			{
				mWaitShowViewItem.viewRect.top += mWaitShowViewItem.scrolledLen;
				mWaitShowViewItem.viewRect.bottom += mWaitShowViewItem.scrolledLen;
			}
			
			mWaitShowViewItem.scrolledLen = 0;
		
			//切换到新View
			mCurrentShowViewItem = mWaitShowViewItem;
			mWaitShowViewItem = null;
			
			if(mCurrentShowViewItem.view != null)
			{
				mCurrentShowViewItem.view.setVisibility(View.VISIBLE);
				mCurrentShowViewItem.view.scrollBy(-mCurrentShowViewItem.view.getScrollX(), -mCurrentShowViewItem.view.getScrollY());
				
				mDelayCallbackVisibilityView = mCurrentShowViewItem.view;
				
				// onViewVisible arrives 50 ms later through mDelayCallbackVisibilityRunnable, which
				// replaces one still pending and reports the view stored last.
				mDelayCallbackVisibilityHandler.removeCallbacks(mDelayCallbackVisibilityRunnable);
				mDelayCallbackVisibilityHandler.postDelayed(mDelayCallbackVisibilityRunnable, KDelayCallbackVisiblityTimeInterval);
			}
		}
		else
		{
			// Without a waiting item the switch is abandoned and the current item returns to its
			// home position, still visible.
			if(mCurrentShowViewItem != null)
			{
				if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
				{
					mCurrentShowViewItem.viewRect.left += mCurrentShowViewItem.scrolledLen;
					mCurrentShowViewItem.viewRect.right += mCurrentShowViewItem.scrolledLen;
				}
				else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
				{
					mCurrentShowViewItem.viewRect.top += mCurrentShowViewItem.scrolledLen;
					mCurrentShowViewItem.viewRect.bottom += mCurrentShowViewItem.scrolledLen;
				}
	
				mCurrentShowViewItem.scrolledLen = 0;

				if(mCurrentShowViewItem.view != null)
				{
					mCurrentShowViewItem.view.scrollBy(-mCurrentShowViewItem.view.getScrollX(), -mCurrentShowViewItem.view.getScrollY());
				}
			}
		}
		
		mIsViewMoving = false;
	}
	
	/**
	 * Puts one item back at offset zero and hides it; switchViewWithMove uses it for the neighbour
	 * opposite the drag.
	 */
	private void resetViewMove(ViewItemData vid)
	{
		if(vid == null)
		{
			return;
		}

		//以瞬时恢复为主，无需动画过程
		if(vid.view != null)
		{
			vid.view.setVisibility(View.INVISIBLE);
			vid.view.scrollBy(-vid.view.getScrollX(), -vid.view.getScrollY());
		}
		
		if(mViewSwitchAnimationType == EAnimationType.EScrollHorizontal)
		{
			vid.viewRect.left += vid.scrolledLen;
			vid.viewRect.right += vid.scrolledLen;
		}
		else if(mViewSwitchAnimationType == EAnimationType.EScrollVertical)
		{
			vid.viewRect.top += vid.scrolledLen;
			vid.viewRect.bottom += vid.scrolledLen;
		}
		
		vid.scrolledLen = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Draws only the background: the paint fill when there is no usable bitmap, otherwise the
		// bitmap stretched over the view or placed in the cover rect; the children are drawn after
		// onDraw by the view system.
		if(canvas == null || mViewRect == null)
			return;
		
		//若为透明或不可见，则不填充任何背景
		if(mIsBackgroundTransparent || getVisibility() == INVISIBLE)
			return;

		// Keeps the oversized cover rect from drawing outside the view.
		canvas.clipRect(mViewRect); //首先保证不能越过下面绘制的显示面积
		
		// A recycled bitmap falls back to the paint fill instead of being drawn.
		if(mViewBgImg == null || mViewBgImg.isRecycled())
		{
			if(mViewBgPaint != null)
				canvas.drawRect(mViewRect, mViewBgPaint);
		}
		else
		{
			// Stretching maps the whole bitmap onto mViewRect and may distort it; the cover rect
			// keeps the aspect ratio.
			if(mIsViewBgImgStretch)
				canvas.drawBitmap(mViewBgImg, null, mViewRect, null);
			else
				canvas.drawBitmap(mViewBgImg, null, mViewBgImgRect, null);
		}
	}
	

	/**
	 * Record for one managed item; instances live in mViewItemDataArrayList and are shared by the
	 * current, waiting, neighbour and touch-down references.
	 */
	private class ViewItemData
	{
		/**
		 * Null until constructViewRect first runs; in the manager's coordinates and shifted
		 * opposite to the content while the item is scrolled, so hit tests follow what is on
		 * screen.
		 */
		public Rect viewRect; //当前存放子View对象的矩形，包含了子View在父ViewManager中有效的左上角坐标
		public View view; //子View对象
		public LayoutPara layoutPara; //子View的一些布局属性，如长度、宽度和Gravity对齐方式等
		public Object extraData; //子View一对一的和本View相关的额外数据
		/**
		 * Equals the item's position in the list.
		 */
		public int index; //子View的索引值
		/**
		 * Set by removeViewItem; an item shown at that moment stays until resetViewMove commits a
		 * switch away from it.
		 */
		public boolean isNeedRemove; //是否需要删除此View Item
		private boolean isVisibleCalledBackAfterAdd; //是否已经回调过子View的OnVisible事件
		
		/**
		 * Signed sum of scrollBy amounts on the active axis since the last reset; 0 means at home,
		 * positive means the content moved left or up.
		 */
		private int scrolledLen; //切换时，针对正在移动的View，移动的长度，用于恢复移动前的X或Y坐标
		
		public ViewItemData()
		{
			viewRect = null;
			view = null;
			layoutPara = null;
			index = 0;
			isNeedRemove = false;
			isVisibleCalledBackAfterAdd = false;
			
			scrolledLen = 0;
			extraData = null;
		}
	}
}
