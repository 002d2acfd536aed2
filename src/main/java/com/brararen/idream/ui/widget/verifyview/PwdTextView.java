/*
 * Text view that can paint a filled round dot centred over its content. showDot turns the dot on
 * and fixes its radius, hideDot turns it off, and both request a redraw so onDraw, which draws the
 * dot after the normal text, shows the change.
 */
package com.brararen.idream.ui.widget.verifyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PwdTextView extends AppCompatTextView {
    private boolean dotVisible;
    private Paint dotPaint;
    private float radius;

    public PwdTextView(@NonNull Context context) {
        this(context, null);
    }

    public PwdTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#DEFFFFFF"));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void hideDot() {
        dotVisible = false;
        invalidate();
    }

    public void showDot(float rds) {
        dotVisible = true;
        if(rds == 0f){
            // A radius of 0 means a quarter of the current width by integer division, so a 50 px
            // wide view gives 12. The width is read now, so before layout it is 0 and the dot has
            // no size; it is not recomputed on resize.
            radius = getWidth() / 4;
        }else{
            radius = rds;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisible) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, dotPaint);
        }
    }

}
