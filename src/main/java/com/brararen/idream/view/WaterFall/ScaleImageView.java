package com.brararen.idream.view.WaterFall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture cell of the waterfall: as wide as its column, as high as the picture's stored
 * width:height makes it (before the picture itself has loaded).
 */
public class ScaleImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageWidth(int w) {
        imageWidth = w;
        requestLayout();
    }

    public void setImageHeight(int h) {
        imageHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0 && width > 0) {
            setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
