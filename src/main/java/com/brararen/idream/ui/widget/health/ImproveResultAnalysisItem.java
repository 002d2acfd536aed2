/*
 * Shows one before/after comparison row: a title, two value texts and two gradient bars whose
 * widths follow the two values, or an error layout when neither value exists. setData treats a
 * negative value as missing and picks one of four cases from the signs of before and after. The
 * full bar width is the screen width minus fixed margins and the measured widths of the value text
 * and its tip. The larger value gets the full width and the other is scaled against it.
 * setResultVisible resets bar visibility on each call, so one row can be refilled with new data.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils;

public class ImproveResultAnalysisItem extends LinearLayout {

    private TextView titleView;
    private LinearLayout resultLayout;
    private LinearLayout errorLayout;
    private TextView beforeTip;
    private TextView afterTip;
    private ImageView beforeIcon;
    private TextView beforeText;
    private ImageView afterIcon;
    private TextView afterText;


    public ImproveResultAnalysisItem(Context context) {
        this(context, null);
    }

    public ImproveResultAnalysisItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public ImproveResultAnalysisItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_improve_result_analysis_view, this,true);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        beforeTip = (TextView) view.findViewById(R.id.tv_before_tip);
        beforeIcon = (ImageView) view.findViewById(R.id.iv_before);
        beforeText = (TextView) view.findViewById(R.id.tv_before);
        afterTip = (TextView) view.findViewById(R.id.tv_after_tip);
        afterIcon = (ImageView) view.findViewById(R.id.iv_after);
        afterText = (TextView) view.findViewById(R.id.tv_after);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);

    }


    /**
     * Showing the result re-shows both bars, undoing a hide from an earlier call; the error case
     * leaves the bars as they were because the whole result layout is hidden.
     */
    private void setResultVisible(boolean visible){
        if(visible){
            resultLayout.setVisibility(VISIBLE);
            beforeIcon.setVisibility(VISIBLE);
            afterIcon.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
        }else{
            resultLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * before and after are the raw numbers used for scaling, beforeDesc and afterDesc the texts
     * shown beside them, and gradient a drawable resource used for the bars.
     */
    public void setData(String title, int before, int after, String beforeDesc, String afterDesc, int gradient){
        if(!StringUtils.isEmpty(title)){
            titleView.setText(title);
        }else{
            titleView.setText("");
        }
        // Both values missing: only the error layout shows, and the texts and bars keep whatever
        // they held before.
        if(before < 0 && after < 0){
            setResultVisible(false);
        }else if(before < 0 && after >= 0){
            setResultVisible(true);
            beforeIcon.setVisibility(GONE);
            beforeText.setText("暂无数据");
            afterText.setText(afterDesc);
            if(after > 0){
                //计算宽度
                int borderWidth = DensityUtils.dp(26) + DensityUtils.dp(10) + DensityUtils.dp(26) + DensityUtils.dp(11);
                afterText.measure(0,0);
                int afterTextWidth = afterText.getMeasuredWidth();
                afterTip.measure(0,0);
                int afterTipWidth = afterTip.getMeasuredWidth();
                // Full bar width is the screen width minus 73 dp minus the value text and tip
                // widths, e.g. 1080 − 146 − 200 − 100 = 634 px at 2x density.
                int totalWidth = ScreenUtils.getScreenWidth(getContext()) - borderWidth - afterTextWidth - afterTipWidth;
                LayoutParams afterParams = (LayoutParams) afterIcon.getLayoutParams();
                afterParams.width = totalWidth;
                afterIcon.setLayoutParams(afterParams);
                afterIcon.setImageResource(gradient);
            }else{
                afterIcon.setVisibility(GONE);
            }
        }else if(after < 0 && before >= 0){
            setResultVisible(true);
            beforeText.setText(beforeDesc);
            if(before > 0){
                //计算宽度
                int borderWidth = DensityUtils.dp(26) + DensityUtils.dp(10) + DensityUtils.dp(26) + DensityUtils.dp(11);
                beforeText.measure(0,0);
                int beforeTextWidth = beforeText.getMeasuredWidth();
                beforeTip.measure(0,0);
                int beforeTipWidth = beforeTip.getMeasuredWidth();
                int totalWidth = ScreenUtils.getScreenWidth(getContext()) - borderWidth - beforeTextWidth - beforeTipWidth;
                LayoutParams beforeParams = (LayoutParams) beforeIcon.getLayoutParams();
                beforeParams.width = totalWidth;
                beforeIcon.setLayoutParams(beforeParams);
                beforeIcon.setImageResource(gradient);
            }else{
                beforeIcon.setVisibility(GONE);
            }
            afterIcon.setVisibility(GONE);
            afterText.setText("暂无数据");
        }else {
            // Both values present (both ≥ 0); texts are set before either one is measured.
            setResultVisible(true);
            //计算宽度
            int borderWidth = DensityUtils.dp(26) + DensityUtils.dp(10) + DensityUtils.dp(26) + DensityUtils.dp(11);
            beforeIcon.setImageResource(gradient);
            afterIcon.setImageResource(gradient);
            beforeText.setText(beforeDesc);
            afterText.setText(afterDesc);
            // Ties go to before. If before is 0 here, after is 0 too, so both bars are hidden.
            if(before >= after){
                if(before > 0){
                    beforeText.measure(0,0);
                    int beforeTextWidth = beforeText.getMeasuredWidth();
                    beforeTip.measure(0,0);
                    int beforeTipWidth = beforeTip.getMeasuredWidth();
                    int totalWidth = ScreenUtils.getScreenWidth(getContext()) - borderWidth - beforeTextWidth - beforeTipWidth;
                    //计算比例
                    LayoutParams beforeParams = (LayoutParams) beforeIcon.getLayoutParams();
                    beforeParams.width = totalWidth;
                    beforeIcon.setLayoutParams(beforeParams);
                    if(after > 0){
                        LayoutParams afterParams = (LayoutParams) afterIcon.getLayoutParams();
                        // Scaled by after/before with integer division, e.g. full width 600,
                        // before 300, after 150 gives 300 px; before > 0 here, so there is no
                        // division by zero.
                        afterParams.width = totalWidth * after / before;
                        afterIcon.setLayoutParams(afterParams);
                    }else{
                        afterIcon.setVisibility(GONE);
                    }
                }else{
                    beforeIcon.setVisibility(GONE);
                    afterIcon.setVisibility(GONE);
                }
            }else{

                // In this branch after > before ≥ 0, so after is positive and its bar takes the
                // full width.
                if(after > 0){
                    afterText.measure(0,0);
                    int afterTextWidth = afterText.getMeasuredWidth();
                    afterTip.measure(0,0);
                    int afterTipWidth = afterTip.getMeasuredWidth();
                    int totalWidth = ScreenUtils.getScreenWidth(getContext()) - borderWidth - afterTextWidth - afterTipWidth;
                    //计算比例
                    LayoutParams afterParams = (LayoutParams) afterIcon.getLayoutParams();
                    afterParams.width = totalWidth;
                    afterIcon.setLayoutParams(afterParams);
                    if(before > 0){
                        LayoutParams beforeParams = (LayoutParams) beforeIcon.getLayoutParams();
                        // e.g. full width 600, before 40, after 120 gives 600 * 40 / 120 = 200 px;
                        // a before of zero hides its bar instead.
                        beforeParams.width = totalWidth * before / after;
                        beforeIcon.setLayoutParams(beforeParams);
                    }else{
                        beforeIcon.setVisibility(GONE);
                    }
                }else{
                    afterIcon.setVisibility(GONE);
                    beforeIcon.setVisibility(GONE);
                }

            }
        }

    }



}
