/*
 * Forces the view's height to its measured width divided by a nonzero width-to-height ratio; when
 * the ratio is 0 it measures like a plain ImageView. The two-argument constructor reads the ratio
 * from the RatioImageView styleable, and setRatio can replace it. setRatio does not request a
 * layout, so a new ratio takes effect at the next measure pass.
 */
package com.brararen.idream.ui.widget.ninegridlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brararen.idream.R;

public class RatioImageView extends ImageView {

    private float ratio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads index 0 of the styleable array; when the attribute is absent this returns 0, which
        // turns the ratio off.
        ratio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec becomes EXACTLY width / ratio, truncated to an int; for example, a 300
        // px width with ratio 1.5 gives 200 px.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                ratio != 0 ? MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY)
                        : heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 宽高比
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
