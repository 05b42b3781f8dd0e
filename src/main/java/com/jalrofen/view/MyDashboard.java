/*
 * Draws a score dial. It shows a faded white arc, a ring of 101 ticks over the same 300 degrees,
 * white ticks up to the score with a marker image at the last one, the score with its unit in the
 * middle, and a grade word below. setProgress stores the score and starts a 1.5 second animation
 * that counts animatedValue from 0 up to it. While that runs animationIdle is false and the ticks
 * follow animatedValue; afterwards they follow progress. onMeasure sets viewWidth and viewHeight,
 * which every draw step and the gradient are centred on, so drawing relies on a measure pass
 * having happened first.
 */
package com.jalrofen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalrofen.R;

import java.text.DecimalFormat;

public class MyDashboard extends View {
    private Context mContext;

    private float mProgress = 0;
    private Paint arcPaint;   //绘制彩色弧形的画笔
    private Paint valuePaint; //测试成绩画笔
    private Paint unitPaint;  //分数画笔
    private Paint levelPaint; //水平画笔
    private Paint tickPaint;  //刻度画笔
    private Paint bitmapPaint;  //刻度图片画笔
    //控件的宽和高
    private float viewWidth;
    private float viewHeight;
    /**
     * Tick count shown when no animation runs; setProgress sets it directly with no range check.
     */
    private int progress = 0;
    /**
     * Score printed in the centre and used to pick the grade word.
     */
    private int value = 0;
    private int blueColor = Color.BLUE;
    private int blackColor = Color.BLACK;
    private int secondaryBlueColor = Color.BLUE;
    private int textSize = 36;
    private int textColor = Color.BLACK;
    private int redColor = Color.RED;
    /**
     * Inclusive bounds a score must fall within for the animation to start.
     */
    private int minValue = 0;
    private int maxValue = 100;
    /**
     * Tick count shown during the animation, stepped from 0 to the target by the animator.
     */
    private int animatedValue = 0;
    private int targetValue = animatedValue;
    /**
     * True while no animation runs. It turns false on start and true on end or cancel, and a new
     * animation starts only while it is true.
     */
    private boolean animationIdle = true;


    public MyDashboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyDashboard(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public MyDashboard(Context context) {
        this(context, null);
    }

    public MyDashboard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints are built once; the arc shader made here uses viewWidth and viewHeight while they are
     * still 0.
     */
    private void initPaints() {
        mContext = getContext();


        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);//设置抗锯齿
        arcPaint.setStrokeWidth(dipToPx(1));//设置画笔的宽度
        arcPaint.setShader(createSweepGradient());
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗齿锯
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//设置笔触类型
        arcPaint.setStyle(Paint.Style.STROKE);//设置画笔的样式

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStrokeWidth(dipToPx(1));//设置画笔的宽度
        valuePaint.setTextSize(spToPx(52));//设置文字大小
        valuePaint.setColor(Color.parseColor("#ffdc87"));//设置画笔颜色
        valuePaint.setStrokeJoin(Paint.Join.ROUND);//设置拐角的类型
        valuePaint.setStyle(Paint.Style.FILL);//设置画笔的样式

        unitPaint = new Paint();  //绘制单位
        unitPaint.setAntiAlias(true);
        unitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setStrokeWidth(dipToPx(1));
        unitPaint.setTextSize(spToPx(13));
        unitPaint.setColor(Color.parseColor("#ffdc87"));
        unitPaint.setStrokeJoin(Paint.Join.ROUND);
        unitPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);// 抗锯齿
        tickPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(dipToPx(1));//设置画笔的宽度
        tickPaint.setColor(Color.parseColor("#FEAF9E"));//设置画笔颜色
        tickPaint.setStyle(Paint.Style.FILL);//设置画笔的样式

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setStrokeWidth(dipToPx(1));
        levelPaint.setTextSize(spToPx(16));
        levelPaint.setColor(Color.WHITE);
        levelPaint.setStrokeJoin(Paint.Join.ROUND); //设置联接的类型
        levelPaint.setStyle(Paint.Style.FILL); //设置绘制模式

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画渐变弧
        drawProgressArc(canvas);
        //画刻度
        drawScaleTicks(canvas);
        //画分数
        drawScore(canvas);
        //画等级
        drawGradeLabel(canvas);
    }

    /**
     * 绘制渐变弧线
     */
    private void drawProgressArc(Canvas canvas) {
        canvas.save();

        // Rotating the canvas -60 degrees about the centre turns the arc's start of 180 into 120
        // degrees. The 300 degree sweep then runs clockwise from lower left over the top to lower
        // right, leaving a 60 degree gap at the bottom.
        canvas.rotate(-60, viewWidth / 2, viewHeight / 2);
        float lineWidth = arcPaint.getStrokeWidth();
        // Inset by the stroke width plus 12 px on every side so the stroke stays inside the view.
        RectF rect = new RectF(lineWidth + 12,
                lineWidth + 12,
                viewWidth - lineWidth - 12,
                viewHeight - lineWidth - 12);
        //绘制弧线
        canvas.drawArc(rect, 180, 300, false, arcPaint);

        canvas.restore();
    }

    /**
     * 绘制刻度线
     */
    private void drawScaleTicks(Canvas canvas) {
        canvas.save();
        canvas.rotate(-60, viewWidth / 2, viewHeight / 2);
        tickPaint.setColor(Color.parseColor("#FEAF9E"));
        // 101 ticks 3 degrees apart cover 300 degrees. Each tick is drawn left of the centre
        // between x 32 and 62 and then the canvas turns, so tick i lands at 120 + 3i degrees,
        // matching the arc.
        for(int i = 0; i <= 100; i++) {
            canvas.drawLine(32, viewHeight / 2, 62, viewHeight / 2, tickPaint);
            canvas.rotate(3, viewWidth / 2, viewHeight / 2);
        }
        canvas.restore();

        // A second pass paints white ticks over the first ones from the start of the dial; for a
        // score of 40 it redraws ticks 0 to 40, which is 41 ticks.
        canvas.save();
        canvas.rotate(-60, viewWidth / 2, viewHeight / 2);
        tickPaint.setColor(Color.WHITE);
        // While idle the stored score is shown; during the animation the white sweep grows with
        // animatedValue.
        if(animationIdle){
            for(int i = 0; i <= progress; i++) {
                // 绘制选择框
                if (i == progress) {
                    // The marker is drawn at x 0, vertically centred on the tick line, so it turns
                    // with the last white tick.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_test_choice); // 获取选择按钮图片
                    canvas.drawBitmap(bitmap,0,viewHeight/2 - bitmap.getHeight()/2,bitmapPaint);
                }
                canvas.drawLine(32, viewHeight / 2, 62, viewHeight / 2, tickPaint);
                canvas.rotate(3, viewWidth / 2, viewHeight / 2);
            }
        }else{
            for(int i = 0; i <= animatedValue; i++) {
                // 绘制选择框
                if (i == animatedValue) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_test_choice); // 获取选择按钮图片
                    canvas.drawBitmap(bitmap,0,viewHeight/2 - bitmap.getHeight()/2,bitmapPaint);
                }
                canvas.drawLine(32, viewHeight / 2, 62, viewHeight / 2, tickPaint);
                canvas.rotate(3, viewWidth / 2, viewHeight / 2);
            }
        }

        canvas.restore();
    }

    /**
     * 绘制分数
     */
    private void drawScore(Canvas canvas) {
        canvas.save();
        // An int through this pattern prints as a plain whole number, e.g. 85 becomes "85".
        String score = new DecimalFormat("0.#").format(value);
        Rect rectScore = new Rect();
        valuePaint.getTextBounds(score, 0, score.length(), rectScore);
        float widthScore = rectScore.right - rectScore.left;
        float heightScore = rectScore.bottom - rectScore.top;

        // Centred horizontally by its bounds width. The baseline sits half the text height below
        // the middle, so the glyphs are roughly centred vertically.
        canvas.drawText(score,
                viewWidth / 2 - widthScore / 2,
                viewHeight / 2 + heightScore / 2,
                valuePaint);

        String units = "分";

        Rect rectUnits = new Rect();
        unitPaint.getTextBounds(units, 0,units.length(), rectUnits);
        float widthUnits = rectUnits.right - rectUnits.left;
        float heightUnits = rectUnits.bottom - rectUnits.top;

        // The unit follows the score on the same baseline, spaced from it by half the unit's text
        // height.
        canvas.drawText(units,
                viewWidth / 2 + widthScore / 2 + heightUnits / 2,
                viewHeight / 2 + heightScore / 2,
                unitPaint);
        canvas.restore();
    }

    /**
     * 绘制等级
     */
    private void drawGradeLabel(Canvas canvas) {
        canvas.save();
        String levelLabel;
        // Bands are 90 and up, 80 to 89, 60 to 79, and everything below; e.g. 85 gives the second
        // word.
        if(value >= 90){
            levelLabel = "优秀";
        }
        else if(value >= 80 && value < 90){
            levelLabel = "良好";
        }
        else if(value >= 60 && value < 80){
            levelLabel = "合格";
        }
        else{
            levelLabel = "不合格";
        }
        Rect rectLevel = new Rect();
        levelPaint.getTextBounds(levelLabel, 0, levelLabel.length(), rectLevel);
        float widthLevelLabel = rectLevel.right - rectLevel.left;
        float heightLevelLabel = rectLevel.bottom - rectLevel.top;
        // Horizontally centred, with the baseline the label height above the bottom edge plus 10
        // px.
        canvas.drawText(levelLabel,
                viewWidth / 2 - widthLevelLabel / 2,
                viewHeight - heightLevelLabel +10,
                levelPaint);
        canvas.restore();
    }

    /**
     * progress and value change at once, so the number and grade update immediately while the
     * ticks animate. If an animation is already running, no new one starts, and the ticks show the
     * new progress only when it ends.
     */
    public void setProgress(int value) {
        this.progress = value;
        this.value = value;
        setCreditValueWithAnim(value);
    }

    private void setCreditValueWithAnim(int animatedValue) {
        // Scores outside minValue to maxValue start no animation.
        if(animatedValue < minValue || animatedValue > maxValue) {
            return;
        }
        if(animationIdle == false) {
            return;
        }
        targetValue = animatedValue;
        // Counts from 0 every time rather than from the previous score, so each change replays the
        // full sweep.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MyDashboard.this.animatedValue = (Integer) animation.getAnimatedValue();
                MyDashboard.this.postInvalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // 1500 ms with ease in and out, so the count speeds up and then slows near the target.
        animatorSet.setDuration(1500).playTogether(valueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Switches onDraw to animatedValue and blocks further animations until end or
                // cancel.
                animationIdle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationIdle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animationIdle = true;
            }
        });
        animatorSet.start();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY sizes are used; any other mode gets 140 raw pixels, not dp, replacing what
        // super measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = 140;
        }
        if(heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = 140;
        }
        // The gradient centres on the size, so it is made again once the size is known.
        arcPaint.setShader(createSweepGradient());
        setMeasuredDimension((int)viewWidth, (int)viewHeight);
    }

    /**
     * Converts with the system display metrics, not this view's own resources.
     */
    private float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics());
    }

    private float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 创建扫描渐变
     */
    private SweepGradient createSweepGradient() {
        // Runs from fully transparent white to white at alpha 200 around the view centre.
        SweepGradient mSweepGradient = new SweepGradient(viewWidth/2, viewHeight/2,
                new int[]{Color.argb(0, 255, 255, 255), Color.argb(200, 255, 255, 255)},
                new float[]{0, 360});
        Matrix matrix = new Matrix();
        // The 179 degree local rotation combines with the -60 degree canvas rotation in
        // drawProgressArc. Together they put the gradient's start near 119 degrees, next to the
        // arc's start at 120.
        matrix.setRotate(179, viewWidth/2, viewHeight/2);
        mSweepGradient.setLocalMatrix(matrix);
        return mSweepGradient;
    }
}
