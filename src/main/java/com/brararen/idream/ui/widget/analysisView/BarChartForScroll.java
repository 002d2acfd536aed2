/*
 * Draws a row of sleep bars, one per string in dateList, each with a date label centered below it.
 * Every bar gets a full-height background drawable. When dataMap holds a BarChartItem for that
 * date, a foreground drawable is added whose height is the total-sleep value, capped at 8, over 8
 * of the maximum height. onMeasure must run before drawing, because it fixes the spacing for five
 * bars across the width and the maximum bar height. drawTips draws a bubble, an arrow and a text
 * for selectedIndex at a point taken from barCenters. findTouchedIndex maps a touch x to an index
 * in barCenters.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.BarChartItem;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 柱状图，barchart数据点通过map放入
 */
public class BarChartForScroll extends View {

    Context context;

    /**
     * Keyed by the same strings as dateList; a date with no entry shows only the background bar.
     */
    Map<String, BarChartItem> dataMap = new HashMap<>();
    /**
     * Order sets left-to-right position. setDateList doesn't redraw but setDataMap does, so
     * setting the list before the map redraws with both.
     */
    List<String> dateList = new ArrayList<>();

    private final int barWidth = DensityUtils.dp(4);
    private final int sidePadding = DensityUtils.dp(4);
    private int viewWidth;
    private int viewHeight;
    /**
     * Gap between neighbouring bars, set in onMeasure.
     */
    private float barSpacing;
    private int barMaxHeight;

    TextPaint tipPaint;//文字部分画笔
    Paint strokePaint, barPaint, fillPaint;
    TextPaint dateTextPaint;

    List<Point> barCenters = new ArrayList<>();

    /**
     * -1 means no tooltip; drawTips returns at once.
     */
    int selectedIndex = -1;
    private int touchedIndex = -1;
    BarChartForScroll.OnItemSelectListener itemSelectListener;

    public BarChartForScroll(Context context) {
        super(context);
        init(context);
    }

    public BarChartForScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChartForScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawBars(Canvas canvas) {
        //dateList为0，不画
        if(dateList == null || dateList.size() == 0){
            return;
        }
        barCenters.clear();

        Path paddingPath = new Path();
        Path bgPath = new Path();

        // Leaves 11dp under the bars for the date labels.
        int baseline = viewHeight - DensityUtils.dp(11);//文本留空11

        for (int i=0; i<dateList.size(); i++){
            // Left edge is sidePadding + i*(barWidth + barSpacing); with 8 px padding, 8 px bars
            // and a 328 px width the spacing is 68, so bar 2 starts at 160.
            int start = (int) (sidePadding + barWidth * i + barSpacing * i);
            Rect rect = new Rect(start, baseline - barMaxHeight, start+barWidth,
                    baseline );
            Drawable drawable = getResources().getDrawable(R.drawable.no_sleep_bar);
            drawable.setBounds(rect);
            drawable.draw(canvas);

            //画文本
            String text = dateList.get(i);
            float textH = dateTextPaint.getFontMetrics().bottom;
            float textH1 = dateTextPaint.getFontMetrics().top;
            dateTextPaint.setColor(Color.parseColor("#636B93"));
            // dateTextPaint is center-aligned, so the label centers on the bar; its baseline sits
            // 1dp above the bottom.
            canvas.drawText(text, start + barWidth / 2.0F, viewHeight - DensityUtils.dp(1), dateTextPaint);

            BarChartItem item = dataMap.get(text);
            if(item != null){
                float value = item.getSleepTotalDuration();
                // Values above 8 draw at full height.
                if(value > 8){
                    value = 8;
                }
                // Scales linearly, e.g. barMaxHeight 200 and value 6 give 150.
                int barH = (int) (barMaxHeight * value / 8);
                Rect rect1 = new Rect(start, baseline - barH, start + barWidth, baseline);
                Drawable drawable1 = getResources().getDrawable(R.drawable.total_sleep_bar);
                drawable1.setBounds(rect1);
                drawable1.draw(canvas);
            }
        }
    }

    //画tips
    private void drawTips(Canvas canvas){
        if(selectedIndex == -1){
            return;
        }
        Point center = null;
        String tips;
        // Any exception, such as an index outside barCenters or dateList, is printed and the
        // tooltip is skipped.
        try {
            center = barCenters.get(selectedIndex);

            BarChartItem item = dataMap.get(dateList.get(selectedIndex));
            if(item == null){
                 // A missing item shows a fixed no-record text instead of the durations.
                 tips = "无睡眠记录";
            }else {
                float sleepTotal = item.getSleepTotalDuration();
                float sleepDeep = item.getDeepSleepDuration();
                // One decimal place, e.g. 7.46 becomes "7.5".
                DecimalFormat format = new DecimalFormat("0.0");
                String total = format.format(sleepTotal);
                String deep = format.format(sleepDeep);
                tips = total + "h睡眠 " + deep + "h深睡";
            }

            float tipsLength = tipPaint.measureText(tips);

            //移动x坐标，使tips圆角显示在柱状图上方
            float x = center.x;
            Drawable tipDrawable = getResources().getDrawable(R.drawable.tips_backround);
            // The bubble takes the drawable's minimum width, whatever the text length.
            float width = tipDrawable.getMinimumWidth();
            // Shadows the field and holds the bubble width, not a bar width.
            float barWidth = width;
            float maxX = viewWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            int tipsTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            float x1 = center.x + barWidth / 2;
            float x2 = center.x - barWidth / 2;
            float textStart;
            Rect bounds;
            // If a bubble centered on the bar would pass maxX, its right edge is pinned to maxX;
            // otherwise its left edge is clamped at 0. With maxX 390 and a 120 bubble, center 360
            // gives 270..390, and center 40 gives 0..120.
            if (x1 > maxX){
                x = Math.min(x1, maxX);
                textStart = x - barWidth / 2;
                bounds = new Rect((int) (x - width), tipsTop, (int) x, tipsTop + +tipDrawable.getMinimumHeight());
            } else {
                x = Math.max(x2, 0);
                textStart = x + barWidth / 2;
                bounds = new Rect((int) (x), tipsTop, (int) (x + width), tipsTop + +tipDrawable.getMinimumHeight());
            }
            tipDrawable.setBounds(bounds);
            tipDrawable.draw(canvas);

            //箭头
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.tips_arrow);
            // Starts 1dp above the bubble's bottom so the arrow overlaps and joins it.
            int arrowTop = (int) (tipsTop + tipDrawable.getMinimumHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            // The arrow stays centered on the bar even when the bubble is shifted.
            Rect bounds1 = new Rect(center.x-arrowDrawable.getMinimumWidth()/2, arrowTop , center.x+arrowDrawable.getMinimumWidth()/2, arrowTop+arrowDrawable.getMinimumHeight());
            arrowDrawable.setBounds(bounds1);
            arrowDrawable.draw(canvas);

            Rect targetRect = new Rect();
            tipPaint.getTextBounds(tips, 0, tips.length(), targetRect);
            float h = tipPaint.getFontMetrics().bottom;
            float h1 = tipPaint.getFontMetrics().top;//默认top为负
            // tipPaint is center-aligned, so textStart is the bubble's middle; the baseline is the
            // bubble's vertical middle plus 3dp.
            canvas.drawText(tips, textStart, tipDrawable.getBounds().top + tipDrawable.getMinimumHeight() / 2.0F + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), tipPaint);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private int findTouchedIndex(MotionEvent event) {
        // 如果在列范围内，则视为触摸到对应列
        float x = event.getX();
        float y = event.getY();
        for(int i = 0; i< barCenters.size(); i++){
            // A touch counts for bar i when it is within half a spacing of that bar's center x;
            // the first match wins, and no match returns -1.
            if(Math.abs(x - barCenters.get(i).x) < barSpacing/2){
                return i;
            }
        }
        return -1;
    }

    private void init(Context context) {
        this.context = context;

        initPaints();
    }

    private void initPaints() {

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        int strokeColor = Color.parseColor("#FFD090FF");
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);//圆角Cap

        tipPaint = new TextPaint();
        tipPaint.setAntiAlias(true);
        float tipSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        tipPaint.setTextSize(tipSize);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        int tipColor = Color.parseColor("#FFFFFF");
        tipPaint.setColor(tipColor);

        dateTextPaint = new TextPaint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setColor(Color.parseColor("#4DFFFFFF"));

    }

    public Map<String, BarChartItem> getDataMap() {
        return dataMap;
    }

    public List<String> getDateList(){
        return dateList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Spacing is sized for exactly five bars between the side paddings; each date past the
        // fifth lands further right, beyond that span.
        barSpacing = (viewWidth - sidePadding*2 - barWidth * 5) / 4.f;
        // Height minus 11dp for labels and 2dp of top gap.
        barMaxHeight = viewHeight - DensityUtils.dp(11) - DensityUtils.dp(2);//留空宽高
    }

    public void setDataMap(Map<String, BarChartItem> dataMap) {
        this.dataMap = dataMap;
        invalidate();
    }
    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setOnItemSelectListener(BarChartForScroll.OnItemSelectListener listener){
        this.itemSelectListener = listener;
    }

    public interface OnItemSelectListener{
        /**
         * Listener callback that receives a date as a Long.
         */
        public void onItemSelect(Long date);
    }
}
