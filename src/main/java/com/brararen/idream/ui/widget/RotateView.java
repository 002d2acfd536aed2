/*
 * Moves a small glowing dot around a circle. setPath builds the circle and a PathMeasure, and
 * setAnimator creates a ValueAnimator that runs from 0 to the path length. On each frame the
 * animated distance becomes an x,y point that onDraw paints. setPath must come before setAnimator,
 * and setAnimator before start, stop or reset, because each one uses an object the earlier call
 * created.
 */
package com.brararen.idream.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class RotateView extends View implements ValueAnimator.AnimatorUpdateListener {
    private Path mPath;
    private Paint mPaint;
    private PathMeasure mPathmasure;
    private float mPathlength = 0f;
    /**
     * Center of the dot: getPosTan writes x into index 0 and y into index 1 on every frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Play time saved by stop so that start can seek back to it; reset returns it to 0.
     */
    private long mCurrentPlayTime = 0;
    ValueAnimator animator;
    public RotateView(Context context) {
        super(context);
        init();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void setPath(float x,float y,float radius){
        mPath=new Path();
        // Puts the dot on the circle's rightmost point until the first animation frame moves it.
        mCurrentPosition[0]=x+radius;
        mCurrentPosition[1]=y;
        mPath.addCircle(x,y,radius, Path.Direction.CW);
        mPathmasure=new PathMeasure(mPath,false);
        // A full circle measures 2πr, so radius 50 gives about 314.16, which setAnimator uses as
        // the animator's end value.
        mPathlength=mPathmasure.getLength();
    }
    private void init() {

        mPaint= new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFF00DDFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        mPaint.setAlpha(255);
        // Paints an opaque radius-10 dot, then a radius-13 circle at alpha 180 of 255 over the
        // same center, so a translucent ring shows around it.
        canvas.drawCircle(mCurrentPosition[0],mCurrentPosition[1],10, mPaint);
        mPaint.setAlpha(180);
        canvas.drawCircle(mCurrentPosition[0],mCurrentPosition[1],13, mPaint);

    }

    public void setAnimator(long duration){
         animator = ValueAnimator.ofFloat(0f,mPathmasure.getLength());
        animator.setDuration(duration);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        mPathmasure.getPosTan(value,mCurrentPosition,null);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        int widthmode=MeasureSpec.getMode(widthMeasureSpec);
        int heightmode=MeasureSpec.getMode(heightMeasureSpec);
        int measuredWidth=widthSize,measuredHeight=heightSize;

        // Only AT_MOST, which is what wrap_content produces, is rejected; EXACTLY and UNSPECIFIED
        // specs keep the given size unchanged.
        if(widthmode==MeasureSpec.AT_MOST){
            throw new IllegalStateException("AnimatedPathView cannot have a WRAP_CONTENT property");
        }
        if(heightmode==MeasureSpec.AT_MOST){
            throw new IllegalStateException("AnimatedPathView cannot have a WRAP_CONTENT property");
        }
        setMeasuredDimension(measuredWidth,measuredHeight);
    }


    public void start(){
        animator.start();
        // The seek must follow start; it resumes from the time stop saved, or from the circle's
        // start after reset.
        animator.setCurrentPlayTime(mCurrentPlayTime);
    }
    public void stop(){
        mCurrentPlayTime=animator.getCurrentPlayTime();
        animator.cancel();
    }
    public void reset(){
        mCurrentPlayTime=0;
        animator.removeAllListeners();
    }
}
