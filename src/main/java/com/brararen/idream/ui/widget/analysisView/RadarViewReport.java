/*
 * Draws a radar chart of count spokes around the view centre. onSizeChanged fixes the centre and a
 * 94dp radius, and onDraw then paints, in order, three concentric polygon rings, the spokes, the
 * titles at the outer ring, and the data polygon with an icon on each data vertex. Vertex i sits
 * at angle angleStep*i + angleStep/2, measured from straight down and turning through right (π/2)
 * and up (π), because x uses sin and y uses cos. angleStep is computed inside drawGrid, so the
 * later drawing steps rely on it running first. Six titles and values are built in; the setters
 * replace them, and some of the setters also post a redraw.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RadarViewReport extends View {
    //默认项目数
    private int count = 6;
    //网格画笔
    private Paint mainPaint;
    //坐标文字画笔
    private Paint textPaint;
    //数据画笔
    private Paint valuePaint;

    //半径
    private float radius;
    //中心坐标
    private int centerX;
    //中心坐标
    private int centerY;
    /**
     * Angle in radians between neighbouring spokes, 2π/count, for example π/3 for six items; only
     * drawGrid writes it.
     */
    private float angleStep;
    /**
     * Entry i labels spoke i; an index past the end draws an empty label.
     */
    private List<String> titles;
    /**
     * Entry i is the value for spoke i; a null or missing entry is drawn as 0, which puts its
     * vertex at the centre.
     */
    private List<Double> data;
    //最大值
    private float maxValue = 100;
    /**
     * Drawn centred on each data vertex at its minimum width and height.
     */
    Drawable icon;

    private Paint fillPaint;

    Context context;

    public RadarViewReport(Context context) {
        this(context, null);
    }

    public RadarViewReport(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initViews always runs once and sets the default
     * paints, titles and data.
     */
    public RadarViewReport(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化
        initViews(context);
    }

    /**
     * 画轴线
     *
     * @param canvas 画布
     */
    private void drawAxes(Canvas canvas) {
        //绘制线条
        Path path = new Path();
        // Each spoke runs from the centre to the outer-ring vertex at the angle the rings use.
        // mainPaint still carries the 1dp width, colour and STROKE style left by drawGrid's
        // innermost ring, because onDraw calls drawGrid first.
        for (int i = 0; i < count; i++) {
            path.reset();
            //从坐标系的中心出发，画到边上
            path.moveTo(centerX, centerY);
            path.lineTo((float) (centerX + radius * Math.sin(angleStep * i + angleStep / 2)),
                    (float) (centerY + radius * Math.cos(angleStep * i + angleStep / 2)));
            canvas.drawPath(path, mainPaint);
        }
    }

    /**
     * 画网格
     *
     * @param canvas 画布
     */
    private void drawGrid(Canvas canvas) {
        Path path = new Path();
        //每一部分的角度
        angleStep = (float) (Math.PI * 2 / count);
        //相邻两层网格的半径差
        float r = radius / 3;
        //由外向内逐层画多边形组成网
        for (int i = 3; i > 0; i--) {
            // Ring i has radius i*radius/3, so i = 3, 2, 1 draws the outer, middle and inner
            // rings; the start point is the j = 0 vertex at angle angleStep/2.
            int startX = (int) (centerX + r * i * Math.sin(angleStep / 2));
            int startY = (int) (centerY + r * i * Math.cos(angleStep / 2));
            path.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    path.moveTo(startX, startY);
                } else {
                    //根据半径和角度依次计算
                    path.lineTo((float) (centerX + r * i * Math.sin(angleStep * j + angleStep / 2)),
                            (float) (centerY + r * i * Math.cos(angleStep * j + angleStep / 2)));
                }
            }
            path.close();
            // mainPaint is shared with drawAxes and restyled for each ring, so its width, colour
            // and style are reset on every pass.
            mainPaint.setStrokeWidth(DensityUtils.dp2px(1));
            // Only the outer ring is also filled, which gives a background behind the whole chart;
            // it comes first in the loop, so the inner ring strokes are drawn over it.
            if (i == 3) {
                mainPaint.setColor(Color.parseColor("#0F636B93"));
                mainPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, mainPaint);
            }
            // The middle ring gets a 1.5dp stroke and its own colour; the outer and inner rings
            // take the else branch and share one colour at 1dp.
            if (i == 2) {
                mainPaint.setStrokeWidth(DensityUtils.dp2px(1) * 1.5f);
                mainPaint.setColor(Color.parseColor("#881A7E8E"));
            } else {
                mainPaint.setColor(Color.parseColor("#0FFFFFFF"));
            }
            mainPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mainPaint);
        }
    }

    /**
     * 画数据
     *
     * @param canvas 画布
     */
    private void drawData(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // When get throws for an index past the end, the exception is caught and r stays 0, so
            // a data list shorter than count collapses those vertices to the centre.
            double r = 0;
            try {
                if (data.get(i) != null) {
                    r = data.get(i);
                } else {
                    r = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Values are normalised to maxValue and capped at 1 before scaling. With maxValue 100,
            // a value of 60 lands at 0.6*radius and 150 stops on the outer ring; values are capped
            // only from above.
            r = r / maxValue;
            if (r > 1) r = 1;
            r = r * radius;
            float endX = (float) (centerX + r * Math.sin(angleStep * i + angleStep / 2));
            float endY = (float) (centerY + r * Math.cos(angleStep * i + angleStep / 2));
            if (i == 0) {
                path.moveTo(endX, endY);
            } else {
                path.lineTo(endX, endY);
            }
        }
        //绘制填充区域
        path.close();
        // The outline is stroked first, then the translucent fill is painted over the same path.
        valuePaint.setColor(Color.parseColor("#537BFF"));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(DensityUtils.dp2px(1) * 1.5f);
        canvas.drawPath(path, valuePaint);
        valuePaint.setColor(Color.parseColor("#664971F4"));
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);

        // This second pass recomputes the same vertices, so the icons are drawn after, and on top
        // of, the filled polygon.
        for (int i = 0; i < count; i++) {
            double r = 0;
            try {
                if (data.get(i) != null) {
                    r = data.get(i);
                } else {
                    r = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            r = r / maxValue;
            if (r > 1) r = 1;
            r = r * radius;
            float endX = (float) (centerX + r * Math.sin(angleStep * i + angleStep / 2));
            float endY = (float) (centerY + r * Math.cos(angleStep * i + angleStep / 2));
            icon.setBounds((int) (endX - icon.getMinimumWidth() / 2f), (int) (endY - icon.getMinimumHeight() / 2f),
                    (int) (endX + icon.getMinimumWidth() / 2f), (int) (endY + icon.getMinimumHeight() / 2f));
            icon.draw(canvas);
        }
    }

    /**
     * 画文字
     *
     * @param canvas 画布
     */

    private void drawLabels(Canvas canvas) {
        // fontHeight is the full line height; the branches below use fractions of it to shift
        // baselines so the text sits beside its vertex rather than across it.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float r = radius;
        //依次绘制
        for (int i = 0; i < count; i++) {
            // Labels are anchored at the outer-ring vertex. textPaint is centre-aligned, so x is
            // the middle of the text, and adding fontLength/2 plus 10dp puts the near edge 10dp to
            // the side.
            float x = (float) (centerX + r * Math.sin(angleStep * i + angleStep / 2));
            float y = (float) (centerY + r * Math.cos(angleStep * i + angleStep / 2));
            float angle = angleStep * i + angleStep / 2;
            String label = "";
            try {
                label = titles.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            float fontLength = textPaint.measureText(label);

            // The offset depends on where the angle points. Exactly right or left pushes the text
            // sideways, and straight down or up puts it below or above. The two lower quadrants
            // put it below; the upper quadrants put it above when count is 6 and to the side
            // otherwise. For count 6 the vertex angles are π/6, π/2, 5π/6, 7π/6, 3π/2 and 11π/6.
            if (angle == 0.5f * 3.14159265357f) {
                canvas.drawText(label, x + DensityUtils.dp2px(10) + fontLength / 2, y + fontHeight / 4, textPaint);
            } else if (angle == 1.5f * 3.14159265357f) {
                canvas.drawText(label, x - DensityUtils.dp2px(10) - fontLength / 2, y + fontHeight / 4, textPaint);
            } else if (angle == 0) {
                canvas.drawText(label, x, y + 2 * fontHeight / 4 + DensityUtils.dp2px(10), textPaint);
            } else if (angle == 3.14159265357f) {
                canvas.drawText(label, x, y - DensityUtils.dp2px(10), textPaint);
            } else if (0 < angle && angle < 0.5f * 3.14159265357f) {
                canvas.drawText(label, x, y + 3 * fontHeight / 4 + DensityUtils.dp2px(10), textPaint);
            } else if (0.5f * 3.14159265357f < angle && angle < 1f * 3.14159265357f) {
                if (count == 6) {
                    canvas.drawText(label, x, y - fontHeight / 4 - DensityUtils.dp2px(10), textPaint);
                } else {
                    canvas.drawText(label, x + DensityUtils.dp2px(10) + fontLength / 2, y + fontHeight / 4, textPaint);
                }
            } else if (1f * 3.14159265357f < angle && angle < 1.5f * 3.14159265357f) {
                if (count == 6) {
                    canvas.drawText(label, x, y - fontHeight / 4 - DensityUtils.dp2px(10), textPaint);
                } else {
                    canvas.drawText(label, x - DensityUtils.dp2px(10) - fontLength / 2, y + fontHeight / 4, textPaint);
                }
            } else if (1.5f * 3.14159265357f < angle) {
                canvas.drawText(label, x, y + 3 * fontHeight / 4 + DensityUtils.dp2px(10), textPaint);
            }
        }
    }

    /**
     * Creates the paints and loads the text colour and data icon from resources, then seeds six
     * titles and six values so the view renders sample content before any setter is called; the
     * six entries match the default count.
     */
    private void initViews(Context context) {
        this.context = context;
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_normal_636b93));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dp2px(12));
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        icon = getResources().getDrawable(R.drawable.icon_radarview_data);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        titles = new ArrayList<>(count);
        titles.add("浅睡");
        titles.add("梦/醒");
        titles.add("REM");
        titles.add("睡眠");
        titles.add("入睡");
        titles.add("深睡");
        data = new ArrayList<>();
        data.add(60D);
        data.add(51D);
        data.add(70D);
        data.add(66.7D);
        data.add(83.3D);
        data.add(83.3D);
    }

    /**
     * Returns the list the view draws from, so changes made to it show at the next redraw.
     */
    public List<Double> getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawGrid sets angleStep and leaves mainPaint in the state drawAxes uses,
        // and drawData runs last so the data polygon and icons cover the grid and labels.
        drawGrid(canvas);
        drawAxes(canvas);
        drawLabels(canvas);
        drawData(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is a fixed 94dp whatever the view size, and only the centre follows the new
        // size; for example, 300x260 px puts the centre at (150, 130).
        radius = DensityUtils.dp2px(94);
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Only the spoke count changes; titles and data are not resized, so spokes past their lengths
     * get an empty label and a zero value.
     */
    public void setCount(int count) {
        this.count = count;
        postInvalidate();
    }

    public void setData(List<Double> data) {
        this.data = data;
        postInvalidate();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * No redraw is posted here; the new scale applies at the next draw.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    /**
     * Also sets count to the number of titles, so the spokes follow this list, and data shorter
     * than it draws zeros. No redraw is posted.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        this.count = titles.size();
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }
}
