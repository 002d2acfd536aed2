/*
 * Compound view for one record item. It inflates its layout into itself and offers setters that
 * show or hide a text label, show or hide a right-hand image, and replace the round image's
 * drawable. Every constructor calls Init, so the child references exist before any setter is used.
 */
package com.brararen.idream.Guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.view.XCRoundImageView;

public class GuideRecordView extends FrameLayout{

    View root;
    Context mContext;

    XCRoundImageView img_paopao;
    ImageView img_right;
    TextView tv_tj;
    FrameLayout relativeLayout;


    public GuideRecordView(Context context) {
        super(context);
        Init(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Init(context);

    }

    public void Init(Context context)
    {
        mContext=context;
        // With attachToRoot set to true, the children are added directly to this FrameLayout and
        // the returned root is this view. The lookups below therefore search its new children.
        root= LayoutInflater.from(context).inflate(R.layout.guide_record_view_layout, this,true);

        img_paopao=(XCRoundImageView)root. findViewById(R.id.img_paopao);
        img_right=(ImageView)root. findViewById(R.id.img_right);
        tv_tj=(TextView)root. findViewById(R.id.tv_tj);

        relativeLayout=(FrameLayout)root. findViewById(R.id.layout_main);
    }



    public void setTuijian(boolean isTuijian)
    {
        if(isTuijian==true)
        {
            tv_tj.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so toggling it
            // does not shift the other children.
            tv_tj.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The parameter name matches setTuijian's, but here it controls img_right's visibility.
     */
    public void setReaded(boolean isTuijian)
    {
        if(isTuijian==true)
        {
            img_right.setVisibility(View.VISIBLE);
        }
        else
        {
            img_right.setVisibility(View.INVISIBLE);
        }
    }

    public void setImg_paopao(Drawable drawable)
    {
        img_paopao.setImageDrawable(drawable);
    }
}
