/*
 * Detects horizontal swipes on a linear layout and reports them as left or right page turns
 * through OnGestureChangeListener. On a down event, onInterceptTouchEvent records the x position
 * in touchDownX. On a move, it takes the gesture from child views once the finger has travelled
 * the scaled touch slop. onTouch is installed on the view itself by the constructor. On the up
 * event it compares the final x with touchDownX against the larger paging slop to pick a
 * direction, and shorter movements fall through to normal touch handling.
 */
package com.dortatra.app.modular.dataview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BCustomerLinearLayout extends LinearLayout implements View.OnTouchListener {
    private static final String TAG = "CustomerLinearLayout";

    private float touchDownX;
    /**
     * True once a move has gone at least the touch slop from touchDownX, in either direction;
     * onInterceptTouchEvent returns it, so true steals the rest of the gesture from children.
     */
    private boolean mScrolling;

    /**
     * May be null: the swipe callbacks are then skipped, but a long enough up event is still
     * consumed.
     */
    public OnGestureChangeListener listener;

    public void setOnGestureChangeListener(OnGestureChangeListener onGestureChangeListener) {
        this.listener = onGestureChangeListener;
    }

    public BCustomerLinearLayout(Context context) {
        this(context, null);
    }

    public BCustomerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BCustomerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        // Long-clickable makes View.onTouchEvent consume the down event, so this view goes on
        // receiving the move and up events of the gesture.
        setLongClickable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "event down!");
                break;

            case MotionEvent.ACTION_UP:
                Log.e(TAG, "event : up");
                // touchDownX is recorded in onInterceptTouchEvent
                float lastX = event.getX();
                // Positive when the finger ends left of where it went down: down at 300 and up at
                // 100 give 200, a left swipe.
                float deltaX = touchDownX - lastX;
                Log.e(TAG, "dx:" + deltaX);
                // Down at 100 and up at 300 give -200, a right swipe if 200 exceeds the paging
                // slop; movements within the slop on both sides count as a click.
                if (deltaX < -ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
                    Log.e(TAG, "snap right");
                    if (listener != null) listener.scrollRight();
                    return true;
                } else if (deltaX > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
                    Log.e(TAG, "snap left");
                    if (listener != null) listener.scrollLeft();
                    return true;
                }
                Log.e(TAG, "snap click");
                break;
        }
        // Down events and short up events go to the standard View handling, which fires click
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // Dropping back within the slop on a later move clears mScrolling again, so only
                // the latest move decides interception.
                final float xDiff = Math.abs(touchDownX - x);
                if (xDiff >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts here, so the up event in onTouch measures from this
                // gesture's down position.
                touchDownX = x;
                mScrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
        }
        return mScrolling;
    }


    /**
     * scrollRight fires when the finger moves right, scrollLeft when it moves left.
     */
    public interface OnGestureChangeListener {
        void scrollRight();

        void scrollLeft();
    }
}
