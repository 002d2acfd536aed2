/*
 * Draws a line chart: each value becomes a dot over a grid of horizontal lines, and dots in
 * neighbouring slots are joined by segments, with y-axis labels on the left, 1-based indices
 * beneath and a title with a date legend. onMeasure converts the data into screen points whose y
 * lies between the top and bottom grid lines, with -1 standing for a gap. onDraw then draws the
 * title, y labels and grid, the segments, the dots and the x indices, so a gap breaks the line.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class AnalysisLineView extends View {
    final String tag = "ReportChartView";
	
	private int measuredWidth;
	private int measuredHeight;

	private float baseValue = 0;
	private int lineColor = Color.RED;

	/* 数据集合 */
	List<PointF> points = new ArrayList<>();
	List<Integer> data;

	// 内边距
	int paddingLeft = 0;
	int paddingRight = 0;
	int paddingTop = 0;
	int paddingBottom = 0;

	// 额外的宽度
	int extraWidth = 0;

	// 图标的实际宽和高，去除内边距后的宽高，（实际绘图区域）
	float chartWidth = 0;
	float chartHeight = 0;

	// 点的间隔x
	float stepX = 0;

	// y轴刻度的高度
	float rowHeight = 0;

	// 线的画笔，背景网格的画笔,点的画笔, text画笔
	private Paint linePaint, gridPaint, dotPaint;
	private TextPaint titlePaint, yLabelPaint, xLabelPaint;

	// Y轴刻度的文字说明及个数
	String title;
	String startSuffix;
	String endSuffix;
	List<String> yLabels;
	int yLabelCount = 6;
	int maxValue = 0;
	int minValue = 0;

	public AnalysisLineView(Context context) {
		super(context);
		parseAttributes(null, 0);
	}

	public AnalysisLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(attrs, 0);
	}

	public AnalysisLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(attrs, defStyle);
	}

	/**
	 * Reads the attributes by index with fallbacks of red, a 30 px row, 6 labels and a 0 to 100
	 * range, and fixes chartHeight from them; demo data is set before the paints exist, which
	 * works because measuring happens later.
	 */
	private void parseAttributes(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.AnalysisLineView, defStyle, 0);

		lineColor = a.getColor(1,
				Color.RED);

		rowHeight = (int) a.getDimension(6, 30f);

		yLabelCount = a.getInt(5, 6);
		minValue = a.getInt(8, 0);
		maxValue = a.getInt(7, 100);

		// Distance from the top grid line to the bottom one, e.g. 5 * 30 + 5 * 2 = 160 px for 6
		// labels, rowHeight 30 and dpToPx(1) giving 2; minValue to maxValue is mapped onto this
		// span.
		chartHeight = rowHeight * (yLabelCount - 1) + (yLabelCount - 1) * ScreenUtils.dpToPx(1);

		title = a.getString(0);
		startSuffix= a.getString(2);
		endSuffix= a.getString(3);
		a.recycle();

		// 加载demo数据
		loadDemoData();
		// 载入画笔等
		init();
	}

	private void init() {
		initPaints();
	}

	/**
	 * Segments and dots share lineColor; grid and text colours come from the skin resources at the
	 * time this runs.
	 */
	public void initPaints() {
		linePaint = new Paint();
		linePaint.reset();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(ScreenUtils.dpToPxWithContext(getContext(), 3));

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(lineColor);

		// 背景网格基本设置
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(ScreenUtils.dpToPxWithContext(getContext(), 1));
		gridPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.paint_line));

		// 标题画笔的基本设置
		titlePaint = new TextPaint();
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 8));
		titlePaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_paint_lengend));


		// y轴的画笔基本设置
		yLabelPaint = new TextPaint();
		yLabelPaint.setAntiAlias(true);
		yLabelPaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 9));
		yLabelPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_nomral));

		// x轴的画笔基本设置
		xLabelPaint = new TextPaint();
		xLabelPaint.setAntiAlias(true);
		xLabelPaint.setTextAlign(Paint.Align.CENTER);
		xLabelPaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 8));
		xLabelPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_nomral));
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
		// 41dp on the left is set aside for the y labels, the same x origin the points and grid
		// lines use.
		chartWidth = measuredWidth - paddingLeft - paddingRight - extraWidth * 2 - ScreenUtils.dpToPxWithContext(getContext(), 41);
		// The height ignores the spec: grid rows, a 1dp line per label, 55dp below for x labels
		// and legend, plus vertical padding.
		measuredHeight = (int) (rowHeight * (yLabelCount - 1)
				+ yLabelCount * ScreenUtils.dpToPxWithContext(getContext(), 1)
				+ ScreenUtils.dpToPxWithContext(getContext(), 55) + paddingTop + paddingBottom);

		int dataSize = data.size();
		if (dataSize > 1) {
			stepX = (chartWidth / (dataSize - 1)) * 1.0f;
		}
		points.clear();
		for (int i = 0; i < data.size(); i++) {
			int value = data.get(i);
			PointF point = new PointF();
			point.x = (i * stepX) + paddingLeft + ScreenUtils.dpToPxWithContext(getContext(), 41);
			// -1 marks a gap; each real value gets a y above 0 from the added offsets, which is
			// what the drawing code tests.
			if(value < 0){
				point.y = -1;
			}else {
				Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
				if(value > maxValue) value = maxValue;
				if(value < minValue) value = minValue;
				// Maps minValue to the bottom grid line and maxValue to the top one, measured from
				// the top: chartHeight 160, range 0 to 100 and value 60 give 160 - 96 = 64, then
				// half a y-label ascent, 1dp and top padding are added, the same shift as the
				// first grid line.
				point.y = chartHeight - ((chartHeight * (value - minValue)) / (maxValue - minValue)) * 1.0f + Math.abs(fontMetrics.top) / 2f + ScreenUtils.dpToPxWithContext(getContext(), 1) + paddingTop;
			}
			points.add(point);
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * description：设置图表当前所显示的数据
	 * @param data
	 */
	public void setData(List<Integer> data) {
		// Kept by reference. Points are rebuilt only in onMeasure, hence the layout request, and a
		// layout that keeps the size draws nothing, hence the invalidate; a null list throws there.
		this.data = data;
	    /* 父view必需要重新测量子view*/
		requestLayout();
		invalidate();
	}
	
	/**
	 * description：设置Y轴坐标
	 * @param yLabels
	 */
	public void setYdata(List<String> yLabels) {
		this.yLabels = yLabels;
	}
	
	/**
	 * description：加载demo数据
	 */
	private void loadDemoData(){
		// demo
		List<Integer> dataList = new ArrayList<Integer>();
		// 30 demo values; 600, 200 and 300 exceed the default maxValue of 100 and are clamped to
		// the top line.
		for (int i = 0; i < 4; i++) {
			dataList.add(100);
			dataList.add(-1);
			dataList.add(0);
			dataList.add(-1);
			dataList.add(600);
			dataList.add(-1);
			dataList.add(200);
		}
		dataList.add(300);
		dataList.add(600);
		
		// demo
		List<String> yDataList = new ArrayList<String>();
		yDataList.add("5");
		yDataList.add("06:00");
		yDataList.add("07:00");
		yDataList.add("08:00");
		yDataList.add("09:00");
		yDataList.add("10");
		// Reversed so "10" is the top label and "5" the bottom one, six entries for the default
		// six labels.
		Collections.reverse(yDataList);
				
		setData(dataList);
		setYdata(yDataList);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTitle(canvas);
		drawYLabels(canvas);
		drawGridLines(canvas);
		drawLines(canvas);
		drawDots(canvas);
		drawXLabels(canvas);
	}

	/**
	 * Joins each visible point to the next visible one, drawing the segment only when the two are
	 * in adjacent slots; a new Path is built per segment.
	 */
	private void drawLines(Canvas canvas) {
		PointF pStart = new PointF();
		PointF pEnd = new PointF();
		for (int i = 0; i < points.size() - 1; i++) {
			Path path = new Path();
			PointF p = points.get(i);
			if (p.y < 0)
				continue;

			PointF p2 = findNextVisiblePoint(i);
			if (p2 == null)
				continue;
			path.moveTo(p.x, p.y);
			path.lineTo(p2.x, p2.y);
			// A distance above one step means gap points lie between, so the segment is dropped:
			// with stepX 11.03, slots 0 and 2 are 22.06 apart, above ceil(11.03) = 12. i also
			// skips the next slot, a gap in that case.
			if (p2.x - p.x > Math.ceil(stepX)){
				i = i+1;
				Log.d("pStartEffect", p.x +","+ p2.x);
				continue;
			}
			canvas.drawPath(path, linePaint);
			Log.d("pStart", p.x +","+ p2.x);
		}
	}

	// 返回index之后第一个y大于0的点，没有则返回null
	private PointF findNextVisiblePoint(int index) {
		index++;
		while (index < points.size()) {
			PointF nextP = points.get(index);
			if (nextP.y > 0) {
				return nextP;
			}
			index++;
		}
		return null;
	}

	/**
	 * description：画Y轴上的标题
	 * @param canvas
	 */
	private void drawTitle(Canvas canvas) {
		// 文字的高度
		Paint.FontMetrics fontMetricsTitle = titlePaint.getFontMetrics();
		Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
		
		// Y轴(标题)
		float offsetY = Math.abs(fontMetricsTitle.top)
						+ paddingTop
						+ (rowHeight * (yLabelCount - 1))
						+ ScreenUtils.dpToPxWithContext(getContext(), 1) * yLabelCount
						+ Math.abs(fontMetrics.top)
						+ ScreenUtils.dpToPxWithContext(getContext(), 10);
		// Without the title attribute only the title text is skipped; the legend line and date are
		// still drawn.
		if (title != null) {
			canvas.drawText(title, 0, offsetY, titlePaint);
		}
		canvas.drawLine(0, offsetY + ScreenUtils.dpToPxWithContext(getContext(), 11),
				ScreenUtils.dpToPxWithContext(getContext(), 23),
				offsetY + ScreenUtils.dpToPxWithContext(getContext(), 4),
				titlePaint);
		canvas.drawText(getContext().getResources().getString(R.string.date),
				ScreenUtils.dpToPxWithContext(getContext(), 10),
				offsetY + ScreenUtils.dpToPxWithContext(getContext(), 11)
						+ Math.abs(fontMetricsTitle.top), titlePaint);//日期 画笔
	}
	
	/**
	 * description：画Y轴的文字说明
	 * @param canvas
	 */
	private void drawYLabels(Canvas canvas) {
		final Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
		for (int i = 0; i < yLabelCount; i++) {
			// Baselines step by one ascent plus a fixed 21dp, independent of rowHeight: label 3
			// sits at 4 ascents + 63dp + paddingTop.
			float offsetY = (i + 1f) * (Math.abs(fontMetrics.top))
					+ (i) * ScreenUtils.dpToPxWithContext(getContext(), 21)
					+ paddingTop;
			String label = yLabels.get(i);
			// startSuffix goes on the top label and endSuffix on the bottom one, each only when
			// non-empty.
			if(i == 0){
				if(!TextUtils.isEmpty(startSuffix)){
					label =yLabels.get(i) + startSuffix;
				}
			}else if(i == yLabelCount - 1){
				if(!TextUtils.isEmpty(endSuffix)){
					label =yLabels.get(i) + endSuffix;
				}
			}
			canvas.drawText(label, 0, offsetY, yLabelPaint);//y坐标
		}
	}
	
	/**
	 * description：画网格线
	 * @param canvas
	 */
	private void drawGridLines(Canvas canvas) {
		for (int i = 0; i < yLabelCount; i++) {
			final Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
			// Line i lies i rows down with (i + 1) dp of spacing, shifted by half a y-label ascent
			// and the top padding, the same shift onMeasure adds to point y.
			float offsetY = i * rowHeight + Math.abs(fontMetrics.top) / 2f
					+ ((i + 1f) * ScreenUtils.dpToPxWithContext(getContext(), 1))
					+ paddingTop;
			canvas.drawLine(paddingLeft + ScreenUtils.dpToPxWithContext(getContext(), 41), offsetY,
					chartWidth + paddingLeft + ScreenUtils.dpToPxWithContext(getContext(), 41), offsetY,
					gridPaint);
		}
	}
	
	/**
	 * description：画一个圆点，即每个点的标示
	 * @param canvas
	 */
	private void drawDots(Canvas canvas) {
		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			// Gaps have y = -1 and get no dot; each dot is a filled 1.5dp circle.
			if (point.y > 0) {
				canvas.drawCircle(point.x, point.y, ScreenUtils.dpToPxFloat(getContext(),1.5f), dotPaint);
			}
		}
	}
	
	/**
	 * description：画x轴上的刻度及刻度线
	 * @param canvas
	 */
	private void drawXLabels(Canvas canvas) {
		for (int i = 0; i < points.size(); ) {
			PointF point = points.get(i);
			float offsetY = chartHeight
					+ ScreenUtils.dpToPxWithContext(getContext(), 49) + paddingTop;
			i = i+1;
			// Indices are 1-based: 1, the multiples of 5 and, under 30 points, the last index get
			// numbers, the others a 1dp dot 3dp above the baseline; with 30 points the last label
			// is 30 as a multiple of 5.
			if(i % 5 == 0 || i == 1 || (i == points.size() && i < 30)) {
				String string = i + "";
				canvas.drawText(i + "", point.x, offsetY, xLabelPaint);//x坐标
			}else{
				/* 画出x坐标刻度线  */
				canvas.drawCircle(point.x,  offsetY - ScreenUtils.dpToPxWithContext(getContext(), 3),
						ScreenUtils.dpToPxWithContext(getContext(), 1), xLabelPaint);
			}
		}
	}
}
