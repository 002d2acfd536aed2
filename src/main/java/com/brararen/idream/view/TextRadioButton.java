/*
 * Lets the user choose one of three labeled options, whose values are 10, 15 and 20, and stores
 * the chosen value in position. onClick is the only code that changes the selection: it gives the
 * chosen label the report_text_color2 color and the other two clock_set_notselect. setSelected
 * selects an option in code by simulating a click, so a tap and a programmatic choice follow the
 * same path. setButton changes only the displayed text, never the stored values.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;

/**
 * 提供3个可选择的TextView 按钮
 */

public class TextRadioButton extends LinearLayout implements View.OnClickListener {
    TextView tv_ten_min;
    TextView tv_fifteen_min;
    TextView tv_twenty_min;
    /**
     * Starts at 10 to match the ten-minute label, which initViews highlights first; the other two
     * labels keep their layout colors until the first click.
     */
    public int position = 10;
    View root;

    public TextRadioButton(Context context) {
        super(context);
        initViews(context);
    }

    public TextRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.text_radiobutton_layout, this, true);
        tv_ten_min = (TextView) root.findViewById(R.id.tv_ten_min);
        tv_fifteen_min = (TextView) root.findViewById(R.id.tv_fifteen_min);
        tv_twenty_min = (TextView) root.findViewById(R.id.tv_twenty_min);
        tv_ten_min.setOnClickListener(this);
        tv_fifteen_min.setOnClickListener(this);
        tv_twenty_min.setOnClickListener(this);
        tv_ten_min.setTextColor(getResources().getColor(R.color.report_text_color2));
    }

    /**
     * Returns 10, 15 or 20, whatever the labels say.
     */
    public int getSelected() {
        return position;
    }

    /**
     * An int overload, separate from View.setSelected(boolean). Values other than 10, 15 and 20
     * are ignored, and the stored position is left unchanged.
     */
    public void setSelected(int position) {
        switch (position) {
            case 10:
                tv_ten_min.performClick();
                break;
            case 15:
                tv_fifteen_min.performClick();
                break;
            case 20:
                tv_twenty_min.performClick();
                break;
        }
    }

    /**
     * The values returned by getSelected stay 10, 15 and 20, whatever text is shown here.
     */
    public void setButton(String ten,String fifteen,String twenty){
        tv_ten_min.setText(ten);
        tv_fifteen_min.setText(fifteen);
        tv_twenty_min.setText(twenty);
    }


    @Override
    public void onClick(View v) {
        // The three labels are matched by their view id, so any other view registered with this
        // listener falls through without effect.
        switch (v.getId()){
            case R.id.tv_ten_min:
                tv_ten_min.setTextColor(getResources().getColor(R.color.report_text_color2));
                // Only the ten-minute label has its opacity reset here.
                tv_ten_min.setAlpha(1.0f);
                tv_fifteen_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                tv_twenty_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                position = 10;
                break;
            case R.id.tv_fifteen_min:
                tv_ten_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                tv_fifteen_min.setTextColor(getResources().getColor(R.color.report_text_color2));
                tv_twenty_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                position = 15;
                break;
            case R.id.tv_twenty_min:
                tv_ten_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                tv_fifteen_min.setTextColor(getResources().getColor(R.color.clock_set_notselect));
                tv_twenty_min.setTextColor(getResources().getColor(R.color.report_text_color2));
                position = 20;
                break;
        }
    }
}
