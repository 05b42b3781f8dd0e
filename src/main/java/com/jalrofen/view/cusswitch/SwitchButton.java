/*
 * Draws a switch on top of CompoundButton, which already keeps the checked state and toggles it on
 * click; this view only paints that state, with no animation.
 */
package com.jalrofen.view.cusswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a white knob; a tap toggles it and notifies the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws after every change, whether it comes from a tap or from code.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 44 by 26dp; resolveSize honours an exact size and caps the default at an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(isChecked() ? Color.parseColor("#ff7f27") : Color.parseColor("#dddddd"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For example, with a height of 78px the radius is 39, the inset 6.5 and the knob radius
        // 32.5, centred at x 39 when off or at width minus 39 when on.
        float inset = height / 12;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? width - radius : radius, radius, radius - inset, paint);
    }
}
