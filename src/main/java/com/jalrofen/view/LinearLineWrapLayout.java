/*
 * Arranges visible children left to right in rows. A new row starts when the next child plus its
 * margins would pass the inner width, and the layout's own height is the sum of the row heights.
 * onMeasure measures every child and groups them into rows. When the adjust flag is on, each
 * finished row goes to adjustChildWidths, which widens the narrower children to share out the
 * row's free space and measures them again. onLayout repeats the same wrap test on the measured
 * sizes to place the children, so both passes must keep identical break rules; children must carry
 * WrapLayoutParams, which the generate and check overrides enforce.
 */
package com.jalrofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 类似 FlowLayout ，但是支持在条目未充满父控件的情况下，自动扩展布局。
 */
public class LinearLineWrapLayout extends ViewGroup {
    /**
     * Off by default; when on, rows that do not fill the width get their narrow children stretched
     * during measure.
     */
    private boolean adjustChildWidth;

    @Override
    protected LayoutParams generateDefaultLayoutParams(){
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs){
       return createWrapLayoutParams(attrs);
    }
    public LinearLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLineWrapLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        measureWrapLayout(widthMeasureSpec, heightMeasureSpec, widthMode, widthSize, heightMode, heightSize);
    }

    /**
     * When the width is unspecified, every child goes on one row and the width is the sum of the
     * child widths. Otherwise rows are built against the inner width, only the height is derived,
     * and an EXACTLY height is kept as given.
     */
    private void measureWrapLayout(int widthMeasureSpec, int heightMeasureSpec, int widthMode, int widthSize, int heightMode, int heightSize) {
        //通用，view之间不夹杂空格
        int ideaWidth = widthSize-getPaddingLeft()-getPaddingRight();
        LinkedList<View> line = new LinkedList<>();
        // Space left in the current row. A child exactly as wide as what remains still fits,
        // because the break test below is strictly less than zero.
        int restWidth = ideaWidth;//0mode 特殊处理
        int preHeight = 0;
        boolean zeroMode = widthMode == MeasureSpec.UNSPECIFIED;
        int viewWidth=0;
        int viewHeight=0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // 先不考虑gone的view
            if(view.getVisibility()==View.GONE){
                continue;
            }
            // Measured against the full parent spec with no used space, so a child is not told how
            // much of its row is already taken.
            measureChildWithMargins(view,widthMeasureSpec,0,heightMeasureSpec,0);
            WrapLayoutParams layoutParams =(WrapLayoutParams) view.getLayoutParams();
            int childWidth = view.getMeasuredWidth()+layoutParams.leftMargin+layoutParams.rightMargin;
            int childHeight = view.getMeasuredHeight()+layoutParams.topMargin+layoutParams.bottomMargin;
            if(zeroMode){
                viewWidth+=childWidth;
                if(childHeight>viewHeight){
                    viewHeight=childHeight;
                }
            }else{
                // Row break, for example with ideaWidth 300 and restWidth 40: a 50-wide child
                // leaves -10 and starts a new row. If the first child of a row is already wider
                // than ideaWidth, the row is still empty here, so the break adds a zero height and
                // that child then sits alone on an overfull row.
                if(restWidth-childWidth<0){
                    //可以考虑是否修改之前的Layout参数
                    if(adjustChildWidth){
                        adjustChildWidths(line,ideaWidth,widthMeasureSpec,heightMeasureSpec);
                    }
                    line.clear();
                    restWidth = ideaWidth;
                    viewWidth = 0;
                    viewHeight+=preHeight;
                    preHeight = 0;

                }
                line.add(view);

                int restW = layoutParams.leftMargin + view.getMeasuredWidth() + layoutParams.rightMargin;
                restWidth-=restW;
                viewWidth+=restW;

                if(childHeight>preHeight){
                    preHeight=childHeight;
                }
            }
        }
        // The last row never meets a breaking child, so it is flushed here; without this its
        // height would be left out of the total.
        if(!zeroMode&&!line.isEmpty()){
            if(adjustChildWidth){
                adjustChildWidths(line,ideaWidth,widthMeasureSpec,heightMeasureSpec);
            }
            line.clear();
            viewHeight+=preHeight;
        }

        // EXACTLY and AT_MOST both keep the offered width, so an AT_MOST parent gets its full
        // width even for one short row.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED :
                widthSize =  getPaddingLeft()+viewWidth+getPaddingRight();
                break;
            case MeasureSpec.EXACTLY :
            case MeasureSpec.AT_MOST :
                break;
            default :
                widthSize = 0;
        }
        // AT_MOST takes the content height without clamping it to the offered size.
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED :
            case MeasureSpec.AT_MOST :
                heightSize = getPaddingTop()+viewHeight+getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY :
                break;
            default :
                heightSize = 0;
        }
        setMeasuredDimension(widthSize,heightSize);
    }

    /**
     * 是否文本过短，充满一行
     * @param line layout line
     * @param userWidth 尺寸
     * @param widthMeasureSpec 其余参数
     * @param heightMeasureSpec 其余参数
     */
    private void adjustChildWidths(LinkedList<View> line, int userWidth, int widthMeasureSpec, int heightMeasureSpec) {
        // 空行（首个子控件已超出宽度）无需调整
        if(line.isEmpty()){
            return;
        }
        // Free space is userWidth minus every margin in the row. The loop then drops children
        // wider than the current average share, taking their widths out of the pool, until every
        // child left fits the share. Example: width 300, no margins, children 50, 60 and 150. A
        // share of 100 drops the 150, leaving 150 for two, so the share is 75; both remaining
        // children are set to 75 and the row totals 300. Dropped views are removed from the
        // caller's list, which the caller clears right after.
        int viewWidth = 0;
        for (View view : line) {
            if(view.getLayoutParams() instanceof MarginLayoutParams){
                MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();
                viewWidth+=margin.leftMargin;
                viewWidth+=margin.rightMargin;
            }
        }
        viewWidth = userWidth - viewWidth;
        boolean ok;
        int averageWidth = viewWidth/line.size();
        int size = line.size();
        do{
            Iterator<View> iterator = line.iterator();
            while (iterator.hasNext()){
                View view = iterator.next();
                if(view.getMeasuredWidth()>averageWidth){
                    viewWidth-=view.getMeasuredWidth();
                    size--;
                    iterator.remove();
                }
            }
            // 唯一的子控件比整行还宽时已全部移出，无需调整
            if(line.isEmpty()){
                return;
            }
            // size counts only children still in the list, and the empty check above keeps this
            // from dividing by zero.
            averageWidth = viewWidth/size;
            ok = true;
            for(View view:line){
                if(view.getMeasuredWidth()>averageWidth){
                    ok = false;
                }
            }
        }while(!ok);
        // The share is written into each narrow child's LayoutParams width, so it stays there for
        // later measure passes, and the child is measured again to take it.
        for(View view:line){
            if(view.getMeasuredWidth()<averageWidth){
                LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = averageWidth;
                view.setLayoutParams(layoutParams);
                if(layoutParams instanceof MarginLayoutParams){
                    measureChildWithMargins(view,widthMeasureSpec,0,heightMeasureSpec,0);
                }else{
                    measureChild(view,widthMeasureSpec,heightMeasureSpec);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int widthOk= r-l;
        int originLeft = getPaddingLeft();
        int originTop = getPaddingTop();
        int left = originLeft;
        int top = originTop;
        int count = getChildCount();
        int maxHeight = 0;
        for(int i=0;i<count;i++){
            View view = getChildAt(i);
            // gone的view与测量时一样跳过
            if(view.getVisibility()==View.GONE){
                continue;
            }
            WrapLayoutParams layoutParams = (WrapLayoutParams)view.getLayoutParams();
            int measuredWidth = view.getMeasuredWidth()+ layoutParams.leftMargin+ layoutParams.rightMargin;
            // Same break as measure: it wraps when paddingLeft plus the used width plus this child
            // plus paddingRight exceeds the width. For the very first child maxHeight is still 0,
            // so top does not move.
            if(left+measuredWidth+getPaddingRight()>widthOk){
                //换行
                left = originLeft;
                top+=maxHeight;
                maxHeight = 0;
            }
            // The child box sits inside its margins, while left advances by the full
            // margin-inclusive width.
            view.layout(layoutParams.leftMargin+left,layoutParams.topMargin+top,layoutParams.leftMargin+left+view.getMeasuredWidth(),layoutParams.topMargin+top+view.getMeasuredHeight());
            left+=measuredWidth;
            int height = layoutParams.topMargin+view.getMeasuredHeight()+ layoutParams.bottomMargin;
            if(height>maxHeight){
                maxHeight = height;
            }
        }
    }

    protected WrapLayoutParams createDefaultLayoutParams() {
        return new WrapLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        // Wraps params of any other type so that the casts in measure and layout succeed.
        return new WrapLayoutParams(lp);
    }

    public WrapLayoutParams createWrapLayoutParams(AttributeSet attrs){
        return new WrapLayoutParams(getContext(), attrs);
    }


    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only WrapLayoutParams pass, so ViewGroup converts any other params through
        // generateLayoutParams when a child is added.
        return p instanceof WrapLayoutParams;

    }

    /**
     *
     * @param adjustChildWidth 开启后，自动调整每行子控件的宽度以充满一行
     */
    public void setAdjustChildWidthWithParent(boolean adjustChildWidth) {
        this.adjustChildWidth = adjustChildWidth;
        // Rows are measured again so the new setting takes effect.
        requestLayout();
    }

    public static class WrapLayoutParams extends MarginLayoutParams {
        public WrapLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public WrapLayoutParams(int width, int height) {
            super(width, height);
        }

        public WrapLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
