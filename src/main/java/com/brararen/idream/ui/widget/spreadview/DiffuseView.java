/*
 * Draws rings that grow outward from a filled center circle. Each ring is one entry in the
 * parallel lists alphas and radii. Every onDraw paints each ring with the gradient, advances its
 * radius and lowers its alpha by diffuseSpeed, starts a new ring once the newest has grown far
 * enough, and drops the oldest at ten. While spreading is true, onDraw requests the next frame
 * itself, and invalidate only goes through while the window has focus.
 */
package com.brararen.idream.ui.widget.spreadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends View {

    // 颜色
    private int color = getResources().getColor(R.color.colorAccent);
    // 中心颜色
    private int coreColor = getResources().getColor(R.color.colorPrimary);

    // 中心图片
    private Bitmap coreImage;
    // 中心半径 Float 类型
    private float coreRadius = 150;
    // 扩散的波与波之间的宽度颜色变化梯度
    private int diffuseWidth = 3;
    // 波能覆盖到的最大半径
    private Integer maxWidth = 255;
    // 扩散的速度，值越大，扩散越快
    private int diffuseSpeed = 5;
    // 画笔
    private Paint paint;

    // 透明度
    private List<Integer> alphas = new ArrayList<>();
    // 扩散宽度
    private List<Integer> radii = new ArrayList<>();

    // 是否开始扩散
    private boolean spreading = false;

    private LinearGradient gradient;

    public DiffuseView(Context context) {
        this(context,null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // Attributes are read by index into the DiffuseView styleable, so the indices 0 to 6 below
        // must follow its declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0);
        color = a.getColor(0, color);
        coreColor = a.getColor(1, coreColor);
        
        // Sizes are taken in dp and converted to pixels, defaults included, so the default core
        // radius of 150 becomes 150 dp.
        coreRadius = ScreenUtils.dpToPx((int) a.getFloat(3, coreRadius));
        diffuseWidth = ScreenUtils.dpToPx(a.getInt(6, diffuseWidth));
        maxWidth = ScreenUtils.dpToPx(a.getInt(4, maxWidth));
        diffuseSpeed = a.getInt(5, diffuseSpeed);
        
        int coreImageResId = a.getResourceId(2, -1);
        if (coreImageResId != -1) {
            coreImage = BitmapFactory.decodeResource(getResources(), coreImageResId);
            coreImage = scaleBitmap(coreImage);
        }

        // The gradient runs bottom-left to top-right across a 2*coreRadius square at the view
        // origin and is clamped beyond it; it is built only here, so setCoreRadius does not change
        // it.
        gradient = new LinearGradient(0, coreRadius * 2, coreRadius * 2, 0,
                new int[]{
                        getResources().getColor(R.color.spread_start_color),
                        getResources().getColor(R.color.spread_end_color)},
                null, Shader.TileMode.CLAMP);

        a.recycle();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 消除锯齿
        // Seeds one ring at full opacity and zero radius; onDraw reads the last radii entry, so
        // the lists must not be empty when it runs.
        alphas.add(255);
        radii.add(0);

    }

    @Override
    public void invalidate() {
        // Without focus, redraws are dropped, which halts the self-repeating frames;
        // onWindowFocusChanged resumes them when focus returns.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer width = radii.get(i);
            paint.setShader(gradient);
            // A ring whose radius reaches half the view width is drawn fully transparent but stays
            // in the lists.
            if (coreRadius + width >= getWidth() / 2) {
                paint.setAlpha(0);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius + width, paint);

            if (alpha > 0 && width < maxWidth) {
                // Alpha falls by diffuseSpeed but is held at 1 rather than 0, so with speed 5 it
                // goes 255, 250, ..., 5, 1 and stays there; the radius stops growing at maxWidth.
                alphas.set(i, alpha - diffuseSpeed > 0 ? alpha - diffuseSpeed : 1);
                radii.set(i, width + diffuseSpeed);
            }
        }
        // The spacing between ring starts is maxWidth / diffuseWidth in integer division; for
        // example, 300 px and 3 px start a new ring each time the newest reaches 100 px.
        if (radii.get(radii.size() - 1) >= maxWidth / diffuseWidth) {
            alphas.add(255);
            radii.add(0);
        }
        // At most one ring is added per frame, so removing one here keeps the count at nine or
        // fewer after each draw.
        if (radii.size() >= 10) {
            radii.remove(0);
            alphas.remove(0);
        }
        paint.setAlpha(255);
        paint.setShader(gradient);
        paint.setAntiAlias(true);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius, paint);
        if (coreImage != null) {
            canvas.drawBitmap(coreImage,
                    getWidth() / 2 - coreImage.getWidth() / 2,
                    getHeight() / 2 - coreImage.getHeight() / 2,
                    paint);
        }
        if (spreading) {
            invalidate();
        }
    }

    /**
     * <p>开始</p>
     */
    public void startSpread() {
        spreading = true;
        invalidate();
    }

    /**
     * <p> 停止</p>
     */
    public void stopSpread() {
        spreading = false;
        radii.clear();
        alphas.clear();
        alphas.add(255);
        radii.add(0);
        invalidate();
    }

    /**
     * <p> 设置波纹颜色</p>
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * <p> 设置中心颜色</p>
     */
    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreImage(int imageResId) {
        coreImage = BitmapFactory.decodeResource(getResources(), imageResId);
        coreImage = scaleBitmap(coreImage);
    }
    
    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }
    
    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }
    
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
    
    public void setDiffuseSpeed(int diffuseSpeed) {
        this.diffuseSpeed = diffuseSpeed;

    }

    /**
     * Stretches the bitmap to exactly 100 dp by 100 dp, scaling each axis on its own so the aspect
     * ratio is not kept; null is returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap image) {
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            LogUtils.debugTagged("width", "width:" + width);
            LogUtils.debugTagged("height", "height:" + height);
            int newWidth = ScreenUtils.dpToPx(100);
            int newHeight = ScreenUtils.dpToPx(100);
            float scaleWidht = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidht, scaleHeight);
            image = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
            int newWid = image.getWidth();
            int newHei = image.getHeight();
            LogUtils.debugTagged("newWidth", "newWidth" + newWid);
            LogUtils.debugTagged("newHeight", "newHeight" + newHei);
        }
        return image;
    }
}
