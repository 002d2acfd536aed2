/*
 * Draws four horizontal grid lines and a waveform made of vertical bars from a list of amplitude
 * samples. setData keeps the list, finds the largest absolute amplitude, adds 30% headroom and
 * requests a redraw. onDraw then draws the grid and the bars. Bar drawing recomputes barStep from
 * the current width, so samples fold into about one bar per pixel. Each bar is mirrored about the
 * vertical center.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.LinkedList;

public class AudioView extends View {

    LinkedList<Integer> samples = new LinkedList<>();
    Paint gridPaint, waveBarPaint;
    private int sampleRate = 16000;//采样率
    private int sampleCount = 100;
    private int viewWidth = getWidth();
    private int viewHeight = getHeight();
    private float unitWidth;
    private float barStep = viewWidth/unitWidth;//每隔多少个采样点画一条竖线
    float maxAmplitude;//最大振幅,画竖线用
    public AudioView(Context context) {
        super(context);
        init(context);
    }

    private void drawGrid(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Integer step: height 200 gives 40, so lines fall at 40, 80, 120 and 160, leaving the top
        // and bottom edges bare.
        int step = height/5;
        for(int i =1; i<5;i++){
            float y = step*i;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
    }

    private void drawBars(LinkedList<Integer> amplitudes, Canvas canvas) {
        int baseLine = getHeight() / 2;
        int maxInBlock = 0;
        //调整view宽度
        viewWidth = getWidth();
        if(viewWidth!=0){
            // Samples per pixel by integer division, at least 1: 2000 samples over 500 px gives 4,
            // and 300 samples gives 1.
            barStep = Math.max(1, amplitudes.size()/viewWidth);
        }
        // Height of the lower half; it equals baseLine when the height is even.
        int height_pad = getHeight() - baseLine;
        // Every barStep-th sample draws one bar for the peak gathered since the previous bar, that
        // sample included, then resets the peak.
        for(int i=0; i<amplitudes.size(); i++){
            int amp = amplitudes.get(i);
            maxInBlock = Math.max(Math.abs(amp), maxInBlock);
            //竖线更新点
            if(i % barStep == 0){
                // Integer arithmetic yields whole-pixel x: width 500, i = 4 and 2000 samples give
                // x = 1.
                float x = viewWidth * i / amplitudes.size();
                // Extends the bar above and below the center by peak/maxAmplitude of the
                // half-height; with the 1.3 headroom, the loudest bar reaches about 77% of it.
                canvas.drawLine(x, baseLine - Math.abs(maxInBlock) / maxAmplitude * baseLine,
                        x, height_pad + Math.abs(maxInBlock) / maxAmplitude * baseLine,
                        waveBarPaint);
                //重置最大值
                maxInBlock = 0;
            }
        }
    }

    private void init(Context context) {
        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#242B40"));
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);

        waveBarPaint = new Paint();
        waveBarPaint.setColor(Color.parseColor("#4970F5"));
        waveBarPaint.setAntiAlias(true);
        waveBarPaint.setFilterBitmap(true);
        waveBarPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);
        drawBars(samples, canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(LinkedList<Integer> data) {
        samples = data;
        // The peak is recomputed from scratch for every new list.
        maxAmplitude = 0;
        for(Integer amplitude : samples){
            if(Math.abs(amplitude) > maxAmplitude){
                maxAmplitude = Math.abs(amplitude);
            }
        }
        // Headroom so the tallest bar doesn't touch the edges, e.g. a peak of 1000 becomes 1300.
        maxAmplitude = (float) (maxAmplitude * 1.3);//留空
        // Skipped before layout, when the width is 0; drawBars recomputes the step on every draw
        // anyway.
        if(getWidth()!=0){
            // 根据view的宽度和采样点数来画竖线
            barStep = Math.max(1, samples.size()/getWidth());
        }
        invalidate();
    }
}
