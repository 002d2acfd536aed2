/*
 * Draws a radar chart on a canvas: a skinned background bitmap, a title at the end of each axis,
 * and a translucent polygon with a marker bitmap on each data vertex. onSizeChanged sets the
 * radius and center that every draw step reads. onDraw runs the web, background, title and data
 * steps in that order; the web step computes the angle between axes that the title and data steps
 * use, so it must stay first. Setters replace the axis count, paints, titles, data and maximum,
 * and titles and data are expected to hold count entries each.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import skin.support.content.res.SkinCompatResources;

public class RadarView extends View {


    private Paint mainPaint;//雷达网画笔
    private Paint textPaint;//标题文本画笔
    private Paint valuePaint;//覆盖区域画笔
    private Paint dotPaint;

    /**
     * Axis count; titles need exactly this many entries to be drawn, and data needs at least this
     * many.
     */
    private int count = 6;//数据个数
    private float radius;//网格最大半径
    private int centerX;//中心X坐标
    private int centerY;//中心Y坐标
    /**
     * Radians between neighbouring axes, set to 2π/count in drawWeb; six axes give π/3. Axis 0
     * points right, and since screen y grows downward, later axes run clockwise.
     */
    private float angleStep;//每个蜘蛛丝之间的角度
    private Bitmap bitmap;//数据点图片
    private List<Double> data;//各维度分值
    /**
     * Score that reaches the outer ring; larger scores are capped there.
     */
    private float maxValue = 100;//数据最大值
    private List<String> titles;
    Context context;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        context = mContext;
        //雷达图画笔
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //文本画笔
        textPaint = new Paint();
        textPaint.setColor(SkinCompatResources.getColor(context, R.color.text_nomral));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtils.dpToPx(12));
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        //覆盖范围画笔
        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#FAA19D"));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shape_radar_tips_analysis);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        titles = new ArrayList<>(count);
        titles.add(context.getResources().getString(R.string.fall_sleep));
        titles.add(context.getResources().getString(R.string.deep_sleep));
        titles.add(context.getResources().getString(R.string.quality));
        titles.add(context.getResources().getString(R.string.duration));
        titles.add(context.getResources().getString(R.string.go_to_bed_early));
        titles.add(context.getResources().getString(R.string.get_up_early));

        data = new ArrayList<>();
        data.add(20.0);
        data.add(20.0);
        data.add(20.0);
        data.add(20.0);
        data.add(20.0);
        data.add(100.0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Math.min(w, h) / 2 is integer division before scaling: a 500×401 view gives 200 × 0.7 =
        // 140 px, leaving an outer margin for titles.
        radius = Math.min(w, h) / 2 * 0.7F;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWeb(canvas);
        drawBackground(canvas);
        drawTitles(canvas);
        drawData(canvas);
    }

    /**
     * 计算网格路径（路径未绘制到画布上）
     */
    private void drawWeb(Canvas canvas) {

        Path path = new Path();
        // Computed on every draw, so a count changed by setCount takes effect next time;
        // drawTitles and drawData read it afterwards.
        angleStep = (float) (Math.PI * 2 / count);
        // count-1 gaps span the radius: with six axes and radius 140 the rings sit at 0, 28, 56,
        // 84, 112 and 140 px.
        float r = radius / (count - 1);//蜘蛛丝之间的间距
        for (int i = 0; i < count; i++) {
            float currentR = r * i;//当前半径
            path.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    path.moveTo(centerX + currentR, centerY);
                } else {
                    //计算多边形各个点的坐标
                    float x = (float) (centerX + currentR * Math.cos(angleStep * j));
                    float y = (float) (centerY + currentR * Math.sin(angleStep * j));
                    path.lineTo(x, y);
                }
            }
            path.close();
        }


    }

    private void drawBackground(Canvas canvas){
        // The skinned drawable is cast to BitmapDrawable, so the resource must resolve to a bitmap
        // under every skin.
        @SuppressLint("RestrictedApi") Bitmap bg = ((BitmapDrawable) SkinCompatResources.getDrawable(context, R.drawable.shape_radar_analysis)).getBitmap();
        RectF rect = new RectF();
        // The bitmap is stretched over the web's square plus half of 36 dp on the left and right
        // and half of 16 dp above and below.
        rect.left = (centerX - radius - ScreenUtils.dpToPx(36) / 2);
        rect.right = (centerX + radius + ScreenUtils.dpToPx(36) / 2);
        rect.top = (centerY - radius - ScreenUtils.dpToPx(16) / 2);
        rect.bottom = (centerY + radius + ScreenUtils.dpToPx(16) / 2);
        canvas.drawBitmap(bg, null, rect, mainPaint);



    }

    /**
     * 绘制标题
     */
    private void drawTitles(Canvas canvas) {
        // Draws no titles unless there is exactly one per axis.
        if (count != titles.size()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float r = radius + textHeight;
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + r * Math.cos(angleStep * i));
            float y = (float) (centerY + r * Math.sin(angleStep * i));
            // Text is centered on the point, so it is nudged by quadrant: with six axes, the axes
            // at 0° and 60° shift right by the text width over one less than its length, 120°
            // shifts left by that amount, 180° and 240° shift left by the average character width,
            // and 300° is unshifted.
            if (angleStep * i >= 0 && angleStep * i < Math.PI / 2) {

                float offset = textPaint.measureText(titles.get(i)) / (titles.get(i).length() - 1);

                canvas.drawText(titles.get(i), x + offset, y, textPaint);
            } else if (angleStep * i >= Math.PI / 2 && angleStep * i < Math.PI) {

                float offset = textPaint.measureText(titles.get(i)) / (titles.get(i).length() - 1);

                canvas.drawText(titles.get(i), x - offset, y, textPaint);
            } else if (angleStep * i >= Math.PI && angleStep * i < Math.PI * 3 / 2) {
                float offset = textPaint.measureText(titles.get(i)) / (titles.get(i).length());

                canvas.drawText(titles.get(i), x - offset, y, textPaint);
            } else if (angleStep * i >= Math.PI * 3 / 2 && angleStep * i <= Math.PI * 2) {
                canvas.drawText(titles.get(i), x, y, textPaint);
            }
        }
    }

    /**
     * 绘制覆盖范围
     */
    private void drawData(Canvas canvas) {
        // Reset to opaque because the fill pass below leaves this shared paint at alpha 128.
        valuePaint.setAlpha(255);
        Path path = new Path();

        for (int i = 0; i < count; i++) {
            // Score over maximum, capped at 1, sets the vertex distance: 20 of 100 lands at 0.2 ×
            // radius, and 150 of 100 lands on the outer ring.
            Double percent = data.get(i) / maxValue;
            if (percent > 1) {
                percent = 1.0;
            }
            Double r = radius * percent;
            float x = (float) (centerX + r * Math.cos(angleStep * i));
            float y = (float) (centerY + r * Math.sin(angleStep * i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // The outline is stroked at full opacity, then the same path is filled at alpha 128,
        // keeping the edge stronger than the interior.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, valuePaint);

        valuePaint.setAlpha(128);
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);

        //画点
        for (int i = 0; i < count; i++) {
            Double percent = data.get(i) / maxValue;
            if (percent > 1) {
                percent = 1.0;
            }
            Double r = radius * percent;
            float x = (float) (centerX + r * Math.cos(angleStep * i));
            float y = (float) (centerY + r * Math.sin(angleStep * i));
            // Each marker is offset by half its size so it is centered on the vertex, which is
            // computed with the same capping as the polygon.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, dotPaint);

        }

    }

    /**
     * 设置雷达图边数
     */
    public void setCount(int count) {
        // Titles and data should be resized to match; a title mismatch hides every title.
        this.count = count;
        postInvalidate();
    }



    /**
     * 设置网格画笔
     */
    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * 设置文本画笔
     */
    public void setTextPaint(Paint textPaint) {
        // No redraw is requested; the paint is used from the next draw.
        this.textPaint = textPaint;
    }

    /**
     * 设置标题内容，需要与count数量一致
     */
    public void setTitles(ArrayList<String> titles) {
        // Keeps the given list itself and requests no redraw.
        this.titles = titles;
    }

    /**
     * 设置覆盖区域画笔
     */
    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * 设置各维度数据，需要与count数量一致
     */
    public void setData(List<Double> data) {
        // Kept by reference, so later changes the caller makes to the list show on the next draw.
        this.data = data;
        postInvalidate();
    }

    /** * 获取各维度数据，需要与count数量一致 */
    public List<Double> getData() {
        // Returns the list the view draws from, not a copy.
        return this.data;
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(float maxValue) {
        // No redraw is requested; the new maximum applies from the next draw.
        this.maxValue = maxValue;
    }

}
