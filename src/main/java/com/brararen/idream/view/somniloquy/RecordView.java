/*
 * A bubble-shaped record item. It inflates record_view_layout into itself, and callers then set
 * the bubble image, a type icon that Glide loads from a URL, and a count. They also control
 * whether a recommendation label, a corner marker and the count row are shown. setPaoPaoSize
 * scales the bubble and sets the children's margins from a radius in dp, using 85 as the reference
 * size. Every constructor runs Init, so the setters work once the view exists.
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

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.XCRoundImageView;

public class RecordView extends FrameLayout {

    XCRoundImageView img_paopao;
    ImageView img_right;
    ImageView img_type;
    TextView tv_num;
    TextView tv_tj;
    Context mContext;
    View root;
    FrameLayout relativeLayout;
    LinearLayout tv_layout;

    public RecordView(Context context) {
        super(context);
        Init(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    public void Init(Context context) {
        this.mContext = context;
        root = LayoutInflater.from(mContext).inflate(R.layout.record_view_layout, this, true);
        img_paopao = (XCRoundImageView) root.findViewById(R.id.img_paopao);
        img_right = (ImageView) root.findViewById(R.id.img_right);
        img_type = (ImageView) root.findViewById(R.id.img_type);
        tv_num = (TextView) root.findViewById(R.id.tv_num);
        tv_tj = (TextView) root.findViewById(R.id.tv_tj);
        relativeLayout = (FrameLayout) root.findViewById(R.id.layout_main);
        tv_layout = (LinearLayout) root.findViewById(R.id.tv_layout);
    }

    /**
     * The bubble becomes a square of radius × density pixels, so radius 85 on density 2 gives 170
     * px. The scale factor is bili = radius / 85, which is 1.0 there and 2.0 for radius 170.
     */
    public void setPaoPaoSize( int radius){
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = (int) (radius * getResources().getDisplayMetrics().density);
        layoutParams.width = (int) (radius * getResources().getDisplayMetrics().density);
        float bili = radius / 85.0f;
        // getWidth and getHeight return 0 until img_right has been laid out, so a call made before
        // layout drops the half-size correction below.
        int selfwidth = img_right.getWidth();
        int selfheight = img_right.getHeight();
        // The marker's offsets are 7 and 5 scaled by bili, minus half its size. With bili 1.0 and
        // a 20×20 marker, the right margin is -3 and the top margin is -5, so the margins can be
        // negative.
        int righrm = (int) (7*bili);
        int topm = (int) (5 * bili);
        righrm = righrm - selfwidth/2;
        topm =  topm - selfheight/2;
        FrameLayout.LayoutParams rightlayoutParams = (FrameLayout.LayoutParams) img_right.getLayoutParams();
        rightlayoutParams.setMargins(0,topm,righrm,0);
        img_right.setLayoutParams(rightlayoutParams);

        // The size is truncated to an int and setTextSize reads it as sp. Radius 85 gives 12;
        // radius 60 gives bili ≈ 0.706, so 8.47 becomes 8.
        int textsize = (int) (12*bili);
        tv_tj.setTextSize(textsize);
        LinearLayout.LayoutParams typelayoutParams = (LinearLayout.LayoutParams) img_type.getLayoutParams();
        typelayoutParams.setMargins((int)(10*bili),0,0,0);
        img_type.setLayoutParams(typelayoutParams);

        LinearLayout.LayoutParams numlayoutParams = (LinearLayout.LayoutParams) tv_num.getLayoutParams();
        numlayoutParams.setMargins((int)(5*bili),0,0,0);
        tv_num.setLayoutParams(numlayoutParams);

        FrameLayout.LayoutParams tvlayoutParams = (FrameLayout.LayoutParams) tv_layout.getLayoutParams();
        // The row sits below the bubble. Its top margin is the bubble width in pixels plus 5 ×
        // bili, so a 170 px bubble with bili 1.0 gives 175.
        tvlayoutParams.setMargins(0,(int)(layoutParams.width+5*bili),0,0);
        tv_layout.setLayoutParams(tvlayoutParams);

    }

    /**
     * type must not be null, because a switch on a null String throws NullPointerException. Every
     * case except "NOTGOOD", unknown types included, loads url into the type icon with the
     * application context; "NOTGOOD" leaves the icon as it was.
     */
    public void setRecordType(String type,String num,String url){
        switch (type){
            case "NEWEST":
                Glide.with(SnailApplication.getApplication()).load(url).into(img_type);
                break;
            case "GOOD":
                Glide.with(SnailApplication.getApplication()).load(url).into(img_type);
                break;
            case "NOTGOOD":
                break;
            case "COMMENT":
                Glide.with(SnailApplication.getApplication()).load(url).into(img_type);
                break;
            case "SHARE":
                Glide.with(SnailApplication.getApplication()).load(url).into(img_type);
                break;
            default:
                Glide.with(SnailApplication.getApplication()).load(url).into(img_type);
                break;
        }
        // Concatenating with "" makes a null num show as the text "null".
        tv_num.setText(""+num);
    }

    /**
     * INVISIBLE keeps the label's space, so the rest of the item does not shift when the label is
     * hidden.
     */
    public void setTuijian(boolean isTuijian){
        if (isTuijian){
            tv_tj.setVisibility(View.VISIBLE);
        }else {
            tv_tj.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Despite the parameter name, this controls the corner marker, and hiding it also keeps its
     * space.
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
     * GONE removes the row and its space, and no method in this class shows it again.
     */
    public void setShareNumGone(){
        tv_layout.setVisibility(GONE);
    }
}
