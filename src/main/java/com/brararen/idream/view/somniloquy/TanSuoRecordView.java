/*
 * A bubble record item that shows a distance instead of a type icon. It inflates
 * tansuo_record_view_layout, and callers set the bubble image and a distance text in km or m. They
 * also control whether a recommendation label, a corner marker and the distance row are shown.
 * setPaoPaoSize uses the same arithmetic as RecordView: it scales from a radius in dp with 85 as
 * the reference, but sets no margin for a type icon.
 */
package com.brararen.idream.view.somniloquy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.view.XCRoundImageView;

import java.text.DecimalFormat;

public class TanSuoRecordView extends FrameLayout {

    XCRoundImageView img_paopao;
    ImageView img_right;
    TextView tv_num;
    TextView tv_tj;
    Context mContext;
    View root;
    FrameLayout relativeLayout;
    LinearLayout tv_layout;

    public TanSuoRecordView(Context context) {
        super(context);
        Init(context);
    }

    public TanSuoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public TanSuoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    public void Init(Context context) {
        this.mContext = context;
        root = LayoutInflater.from(mContext).inflate(R.layout.tansuo_record_view_layout, this, true);
        img_paopao = (XCRoundImageView) root.findViewById(R.id.img_paopao);
        img_right = (ImageView) root.findViewById(R.id.img_right);
        tv_num = (TextView) root.findViewById(R.id.tv_num);
        tv_tj = (TextView) root.findViewById(R.id.tv_tj);
        relativeLayout = (FrameLayout) root.findViewById(R.id.layout_main);
        tv_layout = (LinearLayout) root.findViewById(R.id.tv_layout);
    }

    /**
     * Radius 100 on density 3 gives a 300 px square and bili ≈ 1.176. The marker's right offset is
     * then 8 (from 8.23) minus half the marker's width.
     */
    public void setPaoPaoSize( int radius){
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = (int) (radius * getResources().getDisplayMetrics().density);
        layoutParams.width = (int) (radius * getResources().getDisplayMetrics().density);
        float bili = radius / 85.0f;
        // These read 0 before img_right has been laid out, and then no half-size correction is
        // applied.
        int selfwidth = img_right.getWidth();
        int selfheight = img_right.getHeight();
        int righrm = (int) (7*bili);
        int topm = (int) (5 * bili);
        righrm = righrm - selfwidth/2;
        topm =  topm - selfheight/2;
        FrameLayout.LayoutParams rightlayoutParams = (FrameLayout.LayoutParams) img_right.getLayoutParams();
        rightlayoutParams .setMargins(0,topm,righrm,0);
        img_right.setLayoutParams(rightlayoutParams );

        // The value is truncated and read as sp: bili 1.176 gives 14.1, so the size is 14.
        int textsize = (int) (12*bili);
        tv_tj.setTextSize(textsize);

        LinearLayout.LayoutParams numlayoutParams = (LinearLayout.LayoutParams) tv_num.getLayoutParams();
        numlayoutParams.setMargins((int)(5*bili),0,0,0);
        tv_num.setLayoutParams(numlayoutParams);
        FrameLayout.LayoutParams tvlayoutParams = (FrameLayout.LayoutParams) tv_layout.getLayoutParams();
        // The top margin is the bubble width plus 5 × bili. For the 300 px example that is 305.88,
        // truncated to 305.
        tvlayoutParams.setMargins(0,(int)(layoutParams.width+5*bili),0,0);
        tv_layout.setLayoutParams(tvlayoutParams);

    }



    /**
     * Integer division picks the unit. From 1000 upward the value is divided by 1000 and shown
     * with one decimal plus R.string.km, so 12345 gives "12.3". Below that the raw number is shown
     * with R.string.m, so 999 gives "999". Zero and negative values also take the second branch.
     */
    public void setText(long distance){
        if (distance / 1000 > 0){
            DecimalFormat df = new DecimalFormat("0.0");
            float d = distance / 1000.0f;
            tv_num.setText(df.format(d)+mContext.getResources().getString(R.string.km));
        }else {
            tv_num.setText(distance+mContext.getResources().getString(R.string.m));
        }

    }

    /**
     * INVISIBLE keeps the label's space, so the layout does not shift.
     */
    public void setTuijian(boolean isTuijian){
        if (isTuijian){
            tv_tj.setVisibility(View.VISIBLE);
        }else {
            tv_tj.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Despite the parameter name, this shows or hides the corner marker.
     */
    public void setReaded(boolean isTuijian){
        if (isTuijian){
            img_right.setVisibility(View.VISIBLE);
        }else {
            img_right.setVisibility(View.INVISIBLE);
        }
    }


    public void setImg_paopao(Drawable drawable) {
        img_paopao.setImageDrawable(drawable);
    }

    /**
     * GONE removes the distance row and its space, and nothing here makes it visible again.
     */
    public void setShareNumGone(){
        tv_layout.setVisibility(GONE);
    }
}
