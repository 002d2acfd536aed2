/*
 * Grid view that measures itself to the full height of its rows instead of scrolling, and draws a
 * faint white horizontal line at each row boundary, inset 10dp from the left and right edges of
 * the first row.
 */
package com.brararen.idream.view.mycalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brararen.idream.ui.iminfo.util.DensityUtil;

public class ChallengeResultCalendarGridView extends GridView implements AdapterView.OnItemLongClickListener {
    private Context mContext;
    private int rownum;
    public ChallengeResultCalendarGridView(Context context) {
        super(context);
        mContext = context;
        initGridView();
    }

    public ChallengeResultCalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initGridView();
    }

    public ChallengeResultCalendarGridView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initGridView();
    }

    /**
     * 初始化
     */
    public void initGridView() {

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second measure with AT_MOST and a huge height lets the grid take the height of all its
        // rows, for use inside a scrolling parent; the shift by 2 keeps the size clear of the two
        // top bits MeasureSpec uses for the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rows are the child count divided by the columns, rounded up: 31 children in 7 columns
        // gives 4 remainder 3, so 5 rows.
        int col = getNumColumns();
        int childCount = getChildCount();
        if (childCount % col == 0) { //计算行数
            rownum = childCount / col;
        } else {
            rownum = childCount / col + 1;
        }
        Paint localPaint = new Paint();
        //画笔样式为线性
        localPaint.setStyle(Paint.Style.STROKE);
        //画笔颜色为半透明白色
        localPaint.setColor(Color.parseColor("#22FFFFFF"));
        //获取第一行首尾两个view
        View localView1 = getChildAt(0);
        View localView2 = getChildAt(col - 1);
        View localView3 = getChildAt((rownum - 1) * col);
        int distance = 10;
        //绘制每行的横线
        for (int i = 0; i < rownum; i++) {
            // Line i sits at i times the first cell's bottom, assuming equal row heights: with a
            // bottom of 120 and 5 rows, lines fall at 0, 120, 240, 360 and 480, so the top edge
            // gets a line and the bottom of the last row does not.
            canvas.drawLine(localView1.getLeft() + DensityUtil.dip2px(mContext, distance), localView1.getBottom() * i, localView2.getRight() - DensityUtil.dip2px(mContext, distance), localView2.getBottom() * i, localPaint);
        }


    }
}
