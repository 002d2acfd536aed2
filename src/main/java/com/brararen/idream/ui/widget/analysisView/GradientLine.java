/*
 * Draws a thick, round-capped horizontal bar with solid color bands and a number above each band
 * boundary. Pairs of equal stops in positions make each color switch sharply instead of blending.
 * setPositions takes five boundaries, copies them into the stop pairs and also uses them as label
 * positions. onDraw builds the gradient across the measured width, draws the bar below a
 * text-height gap, and labels the boundaries 100, 80, 60, 40 and 20.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class GradientLine extends View {

    /**
     * Equal neighbouring stops make hard edges: the first color covers 0–0.5, the next 0.5–0.6,
     * then 0.6–0.8 and 0.8–0.9, and the last color starts at 0.9.
     */
    float[] positions = new float[]{0, 0.5f, 0.5f,  0.6f,0.6f,  0.8f ,0.8f, 0.9f, 0.9f};
    int[] colors = new int[]{Color.parseColor("#65F39E"), Color.parseColor("#65F39E"),
            Color.parseColor("#C8FF22"), Color.parseColor("#C8FF22"),
            Color.parseColor("#FFD544"), Color.parseColor("#FFD544"),
            Color.parseColor("#FF923A"), Color.parseColor("#FF923A"),
            Color.parseColor("#FF3939")};
    Paint linePaint, textPaint;
    /**
     * Label x positions as fractions of the width, one per boundary.
     */
    float[] labelPositions = new float[]{0, 0.5f, 0.6f,  0.8f ,0.9f};

    public GradientLine(Context context) {
        this(context, null);
    }

    public GradientLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#000000"));
    }

    public float[] getPositions(){
        return positions;
    }

    /**
     * Needs at least five ascending fractions in [0,1]; entry 0 is the start and each later entry
     * becomes both stops of one boundary. The label array becomes the caller's array.
     */
    public void setPositions(float[] new_positions){
        positions[0] = new_positions[0];
        positions[2] = positions[1] = new_positions[1];
        positions[4] = positions[3] = new_positions[2];
        positions[5] = positions[6] = new_positions[3];
        positions[7] = positions[8] = new_positions[4];
        labelPositions = new_positions;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        float labelHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;//text height
        float paddingTop = labelHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // Rebuilt on each draw from the current width; CLAMP carries the last color past 0.9 to
        // the end.
        LinearGradient linearGradient = new LinearGradient(0, 0, width , 0, colors, positions, Shader.TileMode.CLAMP);

        linePaint.setShader(linearGradient);
        //line
        canvas.drawLine(linePaint.getStrokeWidth() / 2, linePaint.getStrokeWidth() / 2 + paddingTop, getMeasuredWidth() - linePaint.getStrokeWidth() / 2, linePaint.getStrokeWidth() / 2 + paddingTop ,linePaint);

        // label
        for(int i=0; i< labelPositions.length; i++){
            float pos = labelPositions[i] * width;
        // Label i reads 100 - 20*i and is left-aligned at its fraction of the width, e.g. 0.5 in a
        // 300 px view puts "80" at x = 150.
        canvas.drawText("" + (100 - 20 * i), pos , labelHeight, textPaint);
        }
    }
}
