/*
 * A small working replacement for the WheelView library (com.zyyoona7.wheel), written for this
 * project: a vertical list of text items with the selected one in the middle. A user picks an item
 * by touching it or by dragging the list; every change of the selected position, including
 * setSelectedPosition, tells the OnItemSelectedListener.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mSelectedPosition;
    private final float mItemHeight;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mSelectedPosition = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (count == 0) {
            return;
        }
        mSelectedPosition = Math.max(0, Math.min(count - 1, position));
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(this, mAdapter, mSelectedPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int position = mSelectedPosition + k;
            if (position < 0 || position >= mAdapter.getItemCount()) {
                continue;
            }
            float y = centerY + k * mItemHeight - mOffset;
            mPaint.setColor(k == 0 && mOffset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mAdapter.getItem(position)), getWidth() / 2f, y - textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset = mDownY - event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The list moves only while the finger is down, and on release it snaps to whole
                // rows with no fling, unlike the library's wheel, which keeps scrolling after a
                // fast drag.
                float moved = mDownY - event.getY();
                mOffset = 0;
                if (Math.abs(moved) < mTouchSlop) {
                    // a touch on a row picks that row
                    setSelectedPosition(mSelectedPosition + Math.round((event.getY() - getHeight() / 2f) / mItemHeight));
                } else {
                    // a drag moves the list by whole rows
                    setSelectedPosition(mSelectedPosition + Math.round(moved / mItemHeight));
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
