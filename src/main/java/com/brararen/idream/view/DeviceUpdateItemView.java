/*
 * Draws one row of a multi-step device update list: a step title, a tip, an error tip, and a
 * status indicator. The indicator is an icon, a rotating wait image or a SmallProgress bar.
 * Construction inflates layout_item_deviceupdate into this layout and binds its children through
 * ViewHolder. It then loads the steps, tips and errors string arrays and applies the step from the
 * first UpdateProgress attribute with the INITIAL status. After that, setStep picks the texts,
 * setStatus switches which indicator shows, and setProgressMax and setProgress drive the bar; all
 * of them go through viewHolder, which init fills first.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.smallprogress.SmallProgress;

public class DeviceUpdateItemView  extends LinearLayout{


    /**
     * Status codes that setStatus accepts; any other value matches no case and leaves the row as
     * it was.
     */
    public   final static  int INITIAL=1;
    public   final static  int WAITTING=2;
    public   final static  int RUNNING=3;
    public   final static  int COMPLETE=4;
    public   final static  int ERROR=5;
    View root;
    ViewHolder viewHolder;
    /**
     * Parallel arrays indexed by step minus one; setStep reads up to index 7 of steps and errors
     * and up to index 6 of tips, so the resources need at least that many entries.
     */
    String[] steps;
    String[] tips;
    String[] errors;

    public DeviceUpdateItemView(Context context) {
        super(context);
        init(context,null);
    }

    public DeviceUpdateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceUpdateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true the children become children of this layout and inflate returns
        // this view, so root is this view and the ViewHolder lookups search it.
        root= LayoutInflater.from(context).inflate(R.layout.layout_item_deviceupdate,this,true);
        viewHolder=new ViewHolder(root);
        steps=getResources().getStringArray(R.array.steps);
        tips=getResources().getStringArray(R.array.tips);
        errors=getResources().getStringArray(R.array.errors);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpdateProgress);
        // Index 0 is the first attribute of the UpdateProgress styleable; when it is not set the
        // row starts at step 1.
        int step1=typedArray.getInt(0, 1);
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        typedArray.recycle();
        setStep(step1);
        // The texts are set before the status, so a fresh row shows its step dimmed, with the
        // arrow icon and the error tip hidden.
        setStatus(1);
    }

    /**
     * Each case from 1 to 8 copies the entries at step-1 into the three text views; only step 8
     * differs, by blanking the tip. For example, setStep(3) shows steps[2], tips[2] and errors[2].
     * A value such as 0 or 9 matches no case, so it never indexes the arrays and changes nothing.
     */
    public  void  setStep(int step){
        switch (step){
            case 1:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 2:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 3:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 4:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 5:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 6:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 7:
                viewHolder.tvStep.setText(steps[step-1]);
                viewHolder.tvTips.setText(tips[step-1]);
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
            case 8:
                viewHolder.tvStep.setText(steps[step-1]);
                // The last step has no tip, so the tip text is cleared instead of being read from
                // tips.
                viewHolder.tvTips.setText("");
                viewHolder.tvErrorTips.setText(errors[step-1]);
                break;
        }
    }
    /**
     * Only INITIAL hides the error tip and only ERROR shows it; the other states leave its
     * visibility alone, so after ERROR the tip stays shown until INITIAL is set again.
     */
    public   void  setStatus(int Status){
        switch (Status){
            case INITIAL:
                viewHolder.tvStep.setAlpha(0.4f);
                viewHolder.tvTips.setAlpha(0.4f);
                viewHolder.imgWait.setVisibility(GONE);
                viewHolder.imgDone.setVisibility(VISIBLE);
                viewHolder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_wwc_sharrow));
                viewHolder.smallprogress.setVisibility(GONE);
                // INVISIBLE rather than GONE keeps the error tip's space in the layout, so the
                // row's height does not change when the tip later appears.
                viewHolder.tvErrorTips.setVisibility(INVISIBLE);
                break;
            case WAITTING:
                viewHolder.tvStep.setAlpha(1.0f);
                viewHolder.tvTips.setAlpha(1.0f);

                viewHolder.imgWait.setVisibility(VISIBLE);
                viewHolder.imgDone.setVisibility(GONE);
                viewHolder.smallprogress.setVisibility(GONE);
                // Rotation starts only here. RUNNING, COMPLETE and ERROR stop it with
                // clearAnimation, while INITIAL only hides the image.
                startRoate(viewHolder.imgWait);
                break;
            case RUNNING:
                viewHolder.tvStep.setAlpha(1.0f);
                viewHolder.tvTips.setAlpha(1.0f);

                viewHolder.imgWait.setVisibility(GONE);
                viewHolder.imgDone.setVisibility(GONE);
                viewHolder.smallprogress.setVisibility(VISIBLE);
                viewHolder.imgWait.clearAnimation();
                break;
            case COMPLETE:
                viewHolder.tvStep.setAlpha(1.0f);
                viewHolder.tvTips.setAlpha(1.0f);

                viewHolder.imgWait.setVisibility(GONE);
                viewHolder.imgDone.setVisibility(VISIBLE);
                viewHolder.smallprogress.setVisibility(GONE);
                viewHolder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_yw));
                viewHolder.imgWait.clearAnimation();
                break;
            case ERROR:
                viewHolder.tvStep.setAlpha(1.0f);
                viewHolder.tvTips.setAlpha(1.0f);
                viewHolder.tvErrorTips.setVisibility(VISIBLE);
                viewHolder.imgWait.setVisibility(GONE);
                viewHolder.imgDone.setVisibility(VISIBLE);
                viewHolder.smallprogress.setVisibility(GONE);
                viewHolder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_ywc_error));
                viewHolder.imgWait.clearAnimation();
                break;
        }
    }

    /**
     * Both methods show the bar whatever the current status is; a later setStatus call other than
     * RUNNING is what hides it again.
     */
    public  void setProgressMax(int max){
        viewHolder.smallprogress.setVisibility(VISIBLE);
        viewHolder.smallprogress.setProgressMax(max);
    }
    public   void  setProgress(int now){
        viewHolder.smallprogress.setVisibility(VISIBLE);
        viewHolder.smallprogress.setProgress(now);
    }

    /**
     * Spins the view around its own centre from 0 to 359 degrees, one turn each 2000 ms,
     * restarting each cycle without end. setAnimation only attaches the animation, so it runs once
     * the view is drawn; clearAnimation in setStatus stops it.
     */
    public void startRoate(View view)
    {
        RotateAnimation animation =new RotateAnimation(0f,359f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(2000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        view.setAnimation(animation);
    }

    /**
     * Holds the row's child views; DeviceUpdateItemView$ViewHolder$$ViewBinder fills each field
     * from the id in its BindView annotation.
     */
    static class ViewHolder {
        @BindView(R.id.tv_step)
        TextView tvStep;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.img_done)
        ImageView imgDone;
        @BindView(R.id.img_wait)
        ImageView imgWait;
        @BindView(R.id.smallprogress)
        SmallProgress smallprogress;
        @BindView(R.id.tv_error_tips)
        TextView tvErrorTips;

        ViewHolder(View view) {
            // Binding happens in the constructor, so the holder's fields are set as soon as it
            // exists.
            new DeviceUpdateItemView$ViewHolder$$ViewBinder<DeviceUpdateItemView.ViewHolder>().bind(this, view);
        }
    }

}
