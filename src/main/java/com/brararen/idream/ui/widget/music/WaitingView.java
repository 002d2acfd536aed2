/*
 * Draws three small white dots and, while running, shows them appearing one, two, then three at a
 * time in a loop. onDraw either paints the static row or hands drawing to the current phase
 * object. Each phase draws its dots, asks for another frame, and posts one delayed Runnable on the
 * main-thread handler that swaps in the next phase after frameDelay ms. stop() removes pending
 * posts and drops the phase, so the next start() begins again from one dot. Detaching from the
 * window also stops the animation.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 继承自View，实现一个等待状态的标志图，三个点依次出现的循环动画
 * 动画需要主动通过start()和stop()方法控制
 * 默认状态为不显示动画效果的静态点
 */

public class WaitingView extends View {
    private Paint paint;
    /**
     * Set in onSizeChanged to half the view height, so every dot is centred vertically.
     */
    private int centerY;
    /**
     * This is the first dot's centre, equal to dotRadius, so its left edge touches x = 0.
     */
    private int startX;
    /**
     * Both sizes are used directly as pixels, with no density scaling.
     */
    private int dotGap = 6;//圆的间隔
    private int dotRadius = 3;//圆的半径
    /**
     * This is null whenever the animation is stopped; onDraw creates the first phase lazily.
     */
    private WaitingPhase phase;
    private Handler handler = new Handler(Looper.getMainLooper());//时间轴控制
    private int frameDelay = 250;//帧延迟时间
    private boolean running = false;//控制动画播放停止

    public WaitingView(Context context) {
        this(context, null);
    }

    public WaitingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs, defStyleAttr);
    }

    private interface WaitingPhase {
        void draw(Canvas canvas);
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    //开始播放动画
    public void start() {
        // Calling start() again while running does nothing, so a second chain of phase posts is
        // never started.
        if (!running) {
            running = true;
            invalidate();
        }
    }

    //停止播放动画
    public void stop() {
        if (running) {
            running = false;
            if (handler != null) {
                // Removing every pending callback means no queued Runnable can set phase after it
                // is cleared below.
                handler.removeCallbacksAndMessages(null);
            }
            if (phase != null) {
                phase = null;
            }
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here clears the handler's queued posts for a view that is no longer shown.
        if (running) {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            //动画播放中只绘制需要绘制的点
            if (phase == null) {
                phase = new OneDotPhase();
            }
            phase.draw(canvas);
        } else {
            //画出三个点
            drawDot(canvas, startX);
            // With dotRadius 3 and dotGap 6 the centres are 3, 15 and 27, each 12 apart, which is
            // two radii plus one gap.
            drawDot(canvas, dotRadius * 3 + dotGap);
            drawDot(canvas, dotRadius * 5 + dotGap * 2);
        }
    }

    /**
     * 根据dotRadius和dotGap组合成需要的长度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width is three diameters plus two gaps, 3*6 + 6*2 = 30 with the defaults, so the
        // last dot's right edge (27 + 3) meets the view's edge. The height is taken from the spec
        // unchanged.
        setMeasuredDimension(dotRadius * 6 + dotGap * 2, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = dotRadius;
        centerY = h / 2;
    }

    private void drawDot(Canvas canvas, float startPointX) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(startPointX, centerY, dotRadius, paint);
    }


    class OneDotPhase implements WaitingPhase {
        private boolean scheduled = false;
        @Override
        public void draw(Canvas canvas) {
            drawDot(canvas, startX);
            // Invalidating inside draw requests the next frame at once, so the view keeps
            // redrawing while running and shows a new phase on the frame after the Runnable swaps
            // it in.
            invalidate();
            // Because draw runs on every frame, this flag makes each phase instance post only one
            // transition.
            if (scheduled) {
                return;
            }
            scheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The new phase starts with scheduled false, so its first draw posts the next
                    // step. The cycle goes one, two, three, then back to one, with each step held
                    // for frameDelay (250 ms).
                    phase = new WaitingView.TwoDotPhase();
                }
            }, frameDelay);
        }
    }

    class TwoDotPhase implements WaitingPhase {
        private boolean scheduled = false;
        @Override
        public void draw(Canvas canvas) {
            drawDot(canvas, startX);
            drawDot(canvas, dotRadius * 3 + dotGap);
            invalidate();
            if (scheduled) {
                return;
            }
            scheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    phase = new WaitingView.ThreeDotPhase();
                }
            }, frameDelay);
        }
    }

    class ThreeDotPhase implements WaitingPhase {
        private boolean scheduled = false;
        @Override
        public void draw(Canvas canvas) {
            drawDot(canvas, startX);
            drawDot(canvas, dotRadius * 3 + dotGap);
            drawDot(canvas, dotRadius * 5 + dotGap * 2);
            invalidate();
            if (scheduled) {
                return;
            }
            scheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Wrapping back to one dot closes the loop; this Runnable only swaps phase and
                    // relies on the ongoing invalidate() to redraw.
                    phase = new WaitingView.OneDotPhase();
                }
            }, frameDelay);
        }
    }
}
