/*
 * Compound view that inflates its layout into itself and switches between a dated state and an
 * undated state. setDate decides which text view is visible and which icon is shown, depending on
 * whether the given string is empty.
 */
package com.brararen.idream.ui.widget.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.StringUtils;

public class IconRisk extends LinearLayout {

    ImageView stateImage;
    TextView dateText;
    TextView noDateText;

    Context context;

    public IconRisk(Context context) {
        super(context);
        initView(context);
    }

    public IconRisk(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IconRisk(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; inflating with attachToRoot true adds the layout's views as
     * children of this LinearLayout, so the lookups below search inside this view.
     */
    private void initView(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_risk,this,true);
        stateImage = view.findViewById(R.id.img_state);
        dateText = view.findViewById(R.id.tv_date);
        noDateText = view.findViewById(R.id.tv_no_date);
    }

    /**
     * The text is set before the check, so an empty value also clears any date shown earlier;
     * emptiness is decided by StringUtils.isEmpty.
     */
    public void setDate(String date){
        dateText.setText(date);
        if(StringUtils.isEmpty(date)){
            noDateText.setVisibility(VISIBLE);
            dateText.setVisibility(GONE);
            stateImage.setImageResource(R.drawable.ic_report_unfinished);
        }else{
            stateImage.setImageResource(R.drawable.ic_report);
            noDateText.setVisibility(GONE);
            dateText.setVisibility(VISIBLE);
        }
    }
}
