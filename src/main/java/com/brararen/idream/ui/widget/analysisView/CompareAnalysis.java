/*
 * Draws a seven-column bar chart over a dotted grid. The grid has rowCount horizontal lines, one
 * vertical line per column, a dot at each crossing and a label under each column. Each bar's
 * height is its value over the largest value, times two row spacings, and the bar at
 * highlightIndex uses its own paint. Sizes and colors come from styleable attributes read by
 * index, and built-in sample data shows until setData runs. onMeasure sets the column geometry and
 * forces the height from rowSpacing. values and labels need at least columnCount entries, because
 * drawing reads indices 0 to 6.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompareAnalysis extends View {

    final String tag = "CompareAnalysis";
    float barWidth;//柱子宽
    /**
     * Pixel distance between neighbouring horizontal lines.
     */
    int rowSpacing = 0;//横线目标分隔高度
    int columnCount = 7;
    int rowCount = 4;
    float dotRadius;

    int maxValue;//最高点参考值
    int yValue;
    String title;
    int extraValue;
    String unit = "%";

    //side边距
    int paddingLeft = 0;
    int paddingTop = 0;
    int paddingRight = 0;
    int paddingBottom = 0;
    private int measuredHeight;
    private int measuredWidth;
    //内容框
    int contentHeight = 0;
    int contentWidth = 0;

    float barGap = 0;
    float columnStep = 0;//每列的间距（柱子中心距离）

    int barColor;
    int highlightColor;
    int textColor;
    int gridColor;
    int labelColor;

    private Paint gridPaint;
    private Paint barPaint;
    private Paint highlightPaint;
    private Paint axisTextPaint;
    private Paint valueTextPaint;
    private Paint labelPaint;

    private Context context;
    /**
     * Defaults to the last column, index 6.
     */
    int highlightIndex = columnCount - 1;//当前指向（需要高亮的列）
    List<Integer> values;
    List<String> labels;

    public CompareAnalysis(Context context) {
        super(context);
        this.context = context;

        readAttributes(null, 0);
    }

    public CompareAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        readAttributes(attrs, 0);
    }

    public CompareAnalysis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        readAttributes(attrs, defStyle);
    }

    private void drawGrid(Canvas canvas) {
        //画横线
        for(int i=0; i<rowCount; i++){
            // Row y is paddingTop + dotRadius + i*rowSpacing, e.g. 4, 34, 64 and 94 for spacing 30
            // and radius 4; the radius offset keeps the top dots inside the view.
            float baselineY = rowSpacing * i + dotRadius + paddingTop;
            // Spans from the first to the last column center.
            canvas.drawLine(barWidth/2 + paddingLeft, baselineY,
                    barWidth/2 + (columnCount-1) * columnStep + paddingLeft, baselineY,
                    gridPaint);
        }

        //画竖线
        for(int i=0; i<columnCount; i++){
            float baselineX = barWidth/2 + i * columnStep + paddingLeft;
            canvas.drawLine(baselineX, dotRadius + paddingTop,
                    baselineX, rowSpacing * (rowCount-1) + dotRadius + paddingTop,
                    gridPaint);
            //画下方文本
            float labelStart = baselineX - labelPaint.measureText(labels.get(i)) / 2;
            // Puts the text's bottom at the measured bottom edge.
            float baseline = measuredHeight - labelPaint.getFontMetrics().bottom;
            canvas.drawText(labels.get(i), labelStart, baseline, labelPaint);
            //对点
            for(int j=0; j<rowCount; j++){
                float baseHeight = rowSpacing * j;
                canvas.drawCircle(baselineX, baseHeight + dotRadius + paddingTop, dotRadius, gridPaint);
            }
        }
    }

    private void drawBars(Canvas canvas){
        for(int i=0; i<columnCount; i++){
            // Ratio to the largest value, so the tallest bar gets 1.
            float baseHeight = values.get(i)*1.0f / maxValue;
            // Left edge is i*(barGap + barWidth); since columnStep equals barGap + barWidth, each
            // bar centers on its grid column line.
            float start = barGap*i + barWidth*i + paddingLeft;
            float end = start + barWidth;
            //底部固定
            float bottom = rowSpacing*(rowCount-1) + dotRadius + paddingTop ;
            // Height is ratio*2*rowSpacing, e.g. max 80 and value 40 give one row spacing.
            float top = bottom - baseHeight*rowSpacing*2;
            if(highlightIndex == i){
                canvas.drawRect(start, top, end, bottom, highlightPaint);
            }else {
                canvas.drawRect(start, top, end, bottom, barPaint);
            }
        }
    }

    /**
     * 读取View属性并初始化
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Indexes 0 to 7 are positions in the CompareAnalysis styleable array, so they depend on
        // its attribute order.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CompareAnalysis, defStyle, 0);
        barWidth = typedArray.getDimension(3, 30);//默认柱子宽30
        rowSpacing = typedArray.getDimensionPixelOffset(7, 30);//默认间隔30
        dotRadius = typedArray.getDimensionPixelSize(2, 4);
        barColor = typedArray.getColor(1, Color.RED);
        highlightColor = typedArray.getColor(4, Color.RED);
        textColor = typedArray.getColor(5, Color.RED);
        gridColor = typedArray.getColor(0, Color.RED);
        labelColor = typedArray.getColor(6, Color.RED);
        typedArray.recycle();

        // Runs after the colors are read, because the paints take their colors here.
        initPaints();

        //默认数据
        values = Arrays.asList(20, 30, 40, 50, 60, 70, 80);
        // 80 for the default values.
        maxValue = Collections.max(values);
        labels = Arrays.asList("≤5", "5～10", "11～15", "11～15", "11～15", "11～15", "11～15");
    }

    public void initPaints(){
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(DensityUtils.dp(1));
        gridPaint.setColor(gridColor);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(highlightColor);

        axisTextPaint = new TextPaint();
        axisTextPaint.setStyle(Paint.Style.FILL);
        axisTextPaint.setColor(textColor);
        axisTextPaint.setTextSize(DensityUtils.dp(12));

        valueTextPaint = new TextPaint();
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setColor(textColor);
        valueTextPaint.setTextSize(DensityUtils.dp(16));

        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(DensityUtils.dp(10));
    }

    public void setData(List<Integer> data, List<String> labels){
        // Null or empty data is ignored and the previous data stays.
        if(data != null && data.size() > 0) {
            this.values = data;
            this.labels = labels;
            this.maxValue = Collections.max(data);
            invalidate();
        }
    }

    /**
     * Stores the highlight without invalidating, so it shows on the next redraw.
     */
    public void setHighlight(int index, int yValue, String secondLine, int thirdLine, String lastLine){
        highlightIndex = index;
        this.yValue = yValue;
        this.title = secondLine;
        this.extraValue = thirdLine;
        this.unit = lastLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        contentWidth = measuredWidth - paddingLeft - paddingRight;
        // Three row gaps plus 3dp and 4dp reserved at top and bottom.
        contentHeight = rowSpacing * (rowCount-1) + DensityUtils.dp(3) + DensityUtils.dp(4);//最上和最下预留
        // Replaces the spec height: content plus 20dp for labels plus vertical padding.
        measuredHeight = contentHeight + DensityUtils.dp(10) + DensityUtils.dp(10) + paddingTop + paddingBottom;
        //柱子之间的距离
        barGap = (measuredWidth - barWidth * columnCount - paddingLeft - paddingRight) / (columnCount - 1);
        // Distance between column centers; the same example gives (700 - 30)/6 ≈ 111.7.
        columnStep = (measuredWidth - barWidth - paddingLeft - paddingRight) / (columnCount - 1);
        // Keeps the spec width but always uses the computed height.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
