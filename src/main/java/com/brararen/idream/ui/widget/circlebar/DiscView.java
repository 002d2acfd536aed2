/*
 * Draws a ring-shaped pie chart from a list of DiscItem values, with a dot beside each slice
 * joined by a leader line to a two-line label at the left or right edge. setItems sums the values
 * and asks for a redraw; onMeasure derives the pie and hole sizes from the height. onDraw draws
 * slices, then the centre circle, then the leaders, and this order matters because drawPieSlices
 * moves the canvas origin to the view's centre for the later steps. drawLeaders keeps labels on
 * the same side from overlapping: each label is placed relative to the one before it, and dots in
 * the lower-left and upper-right quadrants are pushed onto a stack and drawn later in reverse
 * order.
 */
package com.brararen.idream.ui.widget.circlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.List;
import java.util.Stack;

import skin.support.content.res.SkinCompatResources;

public class DiscView extends View {
    private List<DiscItem> items;
    private Paint paint;
    private int totalValue;
    private RectF arcBounds;
    private int radius;
    /**
     * Vertical spacing unit for labels, in pixels; overlap tests and label pushes are multiples of
     * it.
     */
    private int labelGap = 40;
    private int circleRadius;
    private int textSize = 30;
    private int cardColor = Color.WHITE;
    private int edgeInset = 30;
    private Paint textPaint;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * textSize and edgeInset are replaced here by values in dp, so their field defaults never take
     * effect.
     */
    public DiscView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = ScreenUtils.dpToPx(11);
        edgeInset = ScreenUtils.dpToPx(15);
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#8f8e8e"));
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Sizes come straight from the specs whatever their mode. With a height of 480, radius is
        // 140 and the centre hole's radius is 80.
        radius = height * 7 / 24;
        circleRadius = height / 6;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items != null && items.size() > 0) {
            drawPieSlices(canvas);
            drawCenterCircle(canvas);
            drawLeaders(canvas);
        }
    }

    private void drawLeaders(Canvas canvas) {
        // A single item holding Integer.MAX_VALUE gets its slice drawn but no leader or label.
        if(items.size() == 1 && items.get(0).getValue()  == Integer.MAX_VALUE){
            return;
        }
        float[] centreAngles = new float[items.size()];
        Point[] points = new Point[items.size()];
        Stack<Point> tempPoints = new Stack<>();
        Point labelPoint = null;
        for (int i=0; i < items.size(); i++) {
            // Holds the slice's sweep at first and becomes the running end angle at the step
            // below. With values 1 and 3 the sweeps are 90 and 270, so the dots sit at 45 and
            // 90+135=225 degrees, and the array ends as [90, 360].
            centreAngles[i] = (items.get(i).getValue() * 1f / totalValue *360f);
            points[i] = polarToPoint(i > 0 ? centreAngles[i - 1] + centreAngles[i] / 2f : centreAngles[i] / 2f);
            // Chains placement: the new label is checked against the previous label so that
            // stacked labels can be moved apart.
            labelPoint = adjustPoint(points[i], labelPoint);

            if(i > 0){
                centreAngles[i] += centreAngles[i - 1];
            }

            // With y growing downward, these signs mark the lower-left and upper-right quadrants;
            // their dots wait on the stack and are drawn last-first.
            if((points[i].x < 0 && points[i].y > 0) || (points[i].x > 0 && points[i].y < 0)){
                //左下和右上的数据先临时存放
                if(!tempPoints.isEmpty() && !isSameQuadrant(tempPoints.peek(), points[i])){
                    //如果是不同向限，也就是符号相异的话
                    drawStackedLeaders(tempPoints, i - 1, canvas, null);
                    labelPoint = points[i - 1];
                }
                tempPoints.push(points[i]);
                // For the final slice the stack is emptied using the first slice's dot as the
                // starting reference, since the last slices lie next to the first around the
                // circle.
                if (i == items.size() - 1) {
                    drawStackedLeaders(tempPoints, i, canvas, points[0]);
                }
            }else{
                // Leaving the deferred quadrants: the held points are drawn first, then the
                // current label is placed against the previous dot.
                if(!tempPoints.isEmpty()){
                    drawStackedLeaders(tempPoints, i - 1, canvas, null);
                    labelPoint = adjustPoint(points[i], points[i -1]);
                }
                drawLeaderLine(points[i], labelPoint, canvas, items.get(i));
            }
        }
    }

    /**
     * Pops points newest-first and pairs each with an item index counting down from loadingIndex,
     * so the index passed must be that of the top point on the stack.
     */
    private void drawStackedLeaders(Stack<Point> keyPoints, int loadingIndex, Canvas canvas, Point firstLabelPoint) {
        Point labelPoint = firstLabelPoint;
        while (!keyPoints.isEmpty()) {
            Point point = keyPoints.pop();
            labelPoint = adjustPoint(point, labelPoint);
            drawLeaderLine(point, labelPoint, canvas, items.get(loadingIndex));
            loadingIndex--;
        }
    }

    /**
     * If the previous label is on the same side, lies within 1.5 labelGap, and sits farther from
     * the horizontal axis, the new label goes 2 labelGap beyond it. For example, a point at y=100
     * with a previous label at y=130 differs by 30 < 60, so the label goes to y=210.
     */
    private Point adjustPoint(Point point, Point labelPoint) {
        if(labelPoint != null && point.x * labelPoint.x >= 0){
            //先判断是不是同方向堆叠
            if(Math.abs(labelPoint.y - point.y) < labelGap * 3 / 2 && ((point.y >= 0 && labelPoint.y > point.y) || (point.y < 0 && labelPoint.y < point.y))){
                //如果前后两个数据点会重叠
                Point newPoint = new Point();
                newPoint.x = point.x > 0 ? getWidth() / 2 - edgeInset : - getWidth() / 2 + edgeInset;
                newPoint.y = point.y >= 0 ? labelPoint.y + labelGap * 2 : labelPoint.y - labelGap * 2;
                return newPoint;
            }else{
                return computeLabelPoint(point);
            }
        }else{
            return computeLabelPoint(point);
        }
    }


    /**
     * A zero coordinate makes its product zero, so a point on an axis counts as matching either
     * side.
     */
    private boolean isSameQuadrant(Point pointLeft, Point pointRight) {
        return pointLeft.x * pointRight.x >=0 && pointLeft.y * pointRight.y >= 0;
    }

    /**
     * The label sits at the left or right edge, less edgeInset. Points near the top or bottom are
     * moved out by labelGap: with radius 140 the limit is 116, so y=150 becomes 190.
     */
    private Point computeLabelPoint(Point point) {
        Point labelPoint = new Point();
        labelPoint.x = point.x > 0 ? getWidth() / 2 - edgeInset : - getWidth() / 2 + edgeInset;
        if(Math.abs(point.y) >radius * 5 / 6){
            labelPoint.y = point.y + (point.y > 0 ? labelGap : - labelGap);
        }else{
            labelPoint.y = point.y;
        }
        Log.e("TTT", point + "  " + labelPoint);
        return labelPoint;
    }

    /**
     * Places the dot at 8/7 of the radius, just past the slice edge, e.g. 160 px out for a radius
     * of 140; 0 degrees points right and angles run clockwise on screen, as in drawArc.
     */
    private Point polarToPoint(float angle) {
        Point np = new Point();
        np.x = (int) (Math.cos(Math.toRadians(angle)) * radius * 8.0 / 7.0);
        np.y = (int) (Math.sin(Math.toRadians(angle)) * radius * 8.0 / 7.0);
        return np;
    }

    private void drawCenterCircle(Canvas canvas) {
        // The colour is read again on each draw, so a change of skin shows on the next redraw.
        cardColor = SkinCompatResources.getColor(getContext(), R.color.card_color);
        paint.setColor(cardColor);
        // Drawn at the translated origin over the slices' inner part, turning the pie into a ring.
        canvas.drawCircle(0, 0, circleRadius, paint);
    }

    private void drawPieSlices(Canvas canvas) {
        canvas.translate(getWidth() / 2, getHeight() / 2); //将坐标原点移到视图中心
        arcBounds = new RectF(-radius, -radius, radius, radius);
        float tempStartAngle = 0f;
        float sweepAngle = 0f;
        for (DiscItem item : items) {
            paint.setColor(item.getColor());
            // Each slice starts where the previous one ended, so the first begins at 0 degrees.
            tempStartAngle = tempStartAngle + sweepAngle;
            sweepAngle = item.getValue() * 1f / totalValue *360f;
            canvas.drawArc(arcBounds, tempStartAngle, sweepAngle, true, paint);
        }
    }

    private void drawLeaderLine(Point startPoint, Point endPoint, Canvas canvas, DiscItem item) {
        Log.e("AAA", startPoint + "  " + endPoint);
        paint.setColor(item.getColor());
        canvas.drawCircle(startPoint.x, startPoint.y, radius / 20, paint);
        // When the label is higher or lower than the dot, a diagonal leads off first, with
        // horizontal run equal to the vertical gap capped at labelGap. From (100,50) to label y
        // 120, the gap of 70 is capped at 40, so it bends at (140,120) and then runs flat to the
        // label.
        if(startPoint.y != endPoint.y){
            Point curveEndPoint = new Point(0, endPoint.y);
            int gap = Math.abs(startPoint.y - endPoint.y);
            if(gap > labelGap){
                gap = labelGap;
            }
            if(startPoint.x > 0){
                curveEndPoint.x = startPoint.x + gap;
            }else{
                curveEndPoint.x = startPoint.x - gap;
            }
            canvas.drawLine(startPoint.x, startPoint.y, curveEndPoint.x,  curveEndPoint.y, paint);
            startPoint = curveEndPoint;
        }

        drawLabel(canvas, endPoint, item);

        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x,  endPoint.y, paint);

    }

    private void drawLabel(Canvas canvas, Point point, DiscItem item) {
        textPaint.setColor(item.getColor());
        drawText(canvas, point, item.getTopText(), true);
        drawText(canvas, point, item.getBottomText(), false);
    }

    private void drawText(Canvas canvas, Point point, String text, boolean isTopText) {
        if (text != null) {
            // Labels on the right are shifted left by their width so they end at the edge; the top
            // text sits above the leader line and the bottom text below it, each kept an extra 4dp
            // away.
            canvas.drawText(text, point.x + (point.x > 0 ? -measureTextWidth(text) : 0),
                    isTopText ? point.y - (labelGap - textSize) / 2 - ScreenUtils.dpToPx(4) : point.y + (labelGap + textSize) / 2 + ScreenUtils.dpToPx(4), textPaint);
        }
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text) ;
    }

    /**
     * The list is iterated right away, so it must not be null; totalValue is the divisor for every
     * slice angle.
     */
    public void setItems(List<DiscItem> items) {
        this.items = items;
        totalValue = 0;
        for (DiscItem item : items) {
            totalValue += item.getValue();
        }
        invalidate();
    }

}
