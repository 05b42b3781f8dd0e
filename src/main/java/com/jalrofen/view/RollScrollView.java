/*
 * Adds a damped pull effect to a scroll view. When the user drags at the top or bottom scroll
 * limit, the first child shifts by a quarter of the finger movement, and on release it slides
 * back. handleTouch tracks the finger, records the child's original bounds in originalRect and
 * moves the child by calling layout directly. resetContentPosition restores the bounds and clears
 * originalRect, whose emptiness marks that nothing has moved. Every event is still passed to
 * ScrollView, so normal scrolling continues alongside.
 */
package com.jalrofen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class RollScrollView extends ScrollView {
    private float y;
    /**
     * First child, taken after inflation; it stays null when no child comes from XML, and then
     * touches go straight to ScrollView.
     */
    private View contentView;
    private String TAG = this.getClass().getName();
    private Rect originalRect = new Rect();

    public RollScrollView(Context context) {
        super(context);
    }

    public RollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RollScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 加载完成后获取内容视图
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        } else {
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }

    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = y;//上一次的y坐标
                float nowY = ev.getY();//时时y坐标
                // The cast applies to the difference, then integer division by 4. A 10 px finger
                // move down gives -10, then -2, so the child moves down 2 px; moves under 4 px
                // give 0.
                int dily = (int) (preY - nowY) / 4; //滑动距离
                y = nowY;
                if (isAtScrollEdge()) {
                    // The first move at an edge only records the bounds and breaks, so the shift
                    // starts on the next move.
                    if(originalRect.isEmpty()){
                    originalRect.set(
                            contentView.getLeft(),
                            contentView.getTop(),
                            contentView.getRight(),
                            contentView.getBottom()
                    );
                    break;
                    }
                    int top = contentView.getTop() - dily;

                    // Top and bottom shift by the same amount, so the child keeps its height.
                    contentView.layout(contentView.getLeft(), top, contentView.getRight(), contentView.getBottom() - dily);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isContentMoved()){
                    resetContentPosition();
                }
                break;

            default:
                break;
        }
    }

    /**
     * return to original layout
     */
    public void resetContentPosition(){

        // The child is put back at once, while the animation starts displaced by how far it was
        // moved, e.g. 30 px lower, and slides to 0 over 200 ms. It expects originalRect to be set,
        // which handleTouch checks with isContentMoved first.
        TranslateAnimation animation = new TranslateAnimation(0,0,contentView.getTop() - originalRect.top, 0);

        animation.setDuration(200);

        contentView.startAnimation(animation);
        contentView.layout(originalRect.left,originalRect.top,originalRect.right,originalRect.bottom);
        // Clearing marks the content as unmoved for the next drag.
        originalRect.setEmpty();
    }


    public boolean isContentMoved(){
        return !originalRect.isEmpty();
    }
    public boolean isAtScrollEdge() {
        int measuredHeight = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        // At the top when scrollY is 0, and at the bottom when it equals the content height minus
        // this view's height.
        return scrollY == 0 || scrollY == measuredHeight;
    }
}
