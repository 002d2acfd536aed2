/*
 * Shows one stage of a device update as a row: a step title, a tip, an error text, and a status
 * indicator. The indicator is a static icon, a rotating wait image or a SmallProgress bar.
 * Construction inflates the row layout into this LinearLayout, binds the children through
 * ViewHolder and loads three string arrays. It then applies the step from the UpdateProgress
 * attribute and status 1. After that, callers drive the row with setStep for the texts, setStatus
 * for which indicator shows, and setProgressMax/setProgress for the bar.
 */
package com.brararen.idream.ui.widget.deviewupdateitemview;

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

public class DeviceUpdateItemView extends LinearLayout {

    ViewHolder holder;
    View contentView;
    /**
     * steps, tips and errors are indexed by step minus one; setStep reads indexes 0–7 of steps and
     * errors and 0–6 of tips, so shorter arrays throw ArrayIndexOutOfBoundsException.
     */
    String[] steps;
    String[] tips;
    String[] errors;

    public DeviceUpdateItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    public DeviceUpdateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public DeviceUpdateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot true the inflater adds the layout's children to this view and returns
        // this view itself, so the holder binds children of this row.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_item_deviceupdate, this, true);
        holder = new ViewHolder(contentView);

        steps = getResources().getStringArray(R.array.steps);
        tips = getResources().getStringArray(R.array.tips);
        errors = getResources().getStringArray(R.array.errors);
        // With null attrs or no value set, getInt falls back to 1; the value must be read before
        // recycle returns the pooled TypedArray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpdateProgress);
        int step = typedArray.getInt(0, 1);
        typedArray.recycle();
        // Both calls need the holder and the three arrays, so they must come after the lines
        // above.
        setStep(step);
        setStatus(1);
    }

    /**
     * Its fields are filled by the generated DeviceUpdateItemView$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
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
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Set the step of updating
     *
     * @param step
     */
    public void setStep(int step) {
        // Example: setStep(3) shows steps[2], tips[2] and errors[2]; any value outside 1–8 matches
        // no case and leaves the texts unchanged.
        switch (step) {
            case 1:
                holder.tvStep.setText(steps[1 - 1]);
                holder.tvTips.setText(tips[1 - 1]);
                holder.tvErrorTips.setText(errors[1 - 1]);
                break;
            case 2:
                holder.tvStep.setText(steps[2 - 1]);
                holder.tvTips.setText(tips[2 - 1]);
                holder.tvErrorTips.setText(errors[2 - 1]);
                break;
            case 3:
                holder.tvStep.setText(steps[3 - 1]);
                holder.tvTips.setText(tips[3 - 1]);
                holder.tvErrorTips.setText(errors[3 - 1]);
                break;
            case 4:
                holder.tvStep.setText(steps[4 - 1]);
                holder.tvTips.setText(tips[4 - 1]);
                holder.tvErrorTips.setText(errors[4 - 1]);
                break;
            case 5:
                holder.tvStep.setText(steps[5 - 1]);
                holder.tvTips.setText(tips[5 - 1]);
                holder.tvErrorTips.setText(errors[5 - 1]);
                break;
            case 6:
                holder.tvStep.setText(steps[6 - 1]);
                holder.tvTips.setText(tips[6 - 1]);
                holder.tvErrorTips.setText(errors[6 - 1]);
                break;
            case 7:
                holder.tvStep.setText(steps[7 - 1]);
                holder.tvTips.setText(tips[7 - 1]);
                holder.tvErrorTips.setText(errors[7 - 1]);
                break;
            case 8:
                holder.tvStep.setText(steps[8 - 1]);
                // Step 8 shows an empty tip instead of reading tips, so tips needs only seven
                // entries.
                holder.tvTips.setText("");
                holder.tvErrorTips.setText(errors[8 - 1]);
                break;

        }
    }

    public void setStatus(int status) {
        // Status 1 dims both texts to 40% alpha and hides the error text; 2 shows the rotating
        // wait image; 3 shows the progress bar; 4 and 5 show imgDone with their own drawables.
        // Only 1 and 5 touch tvErrorTips, so 2–4 keep whatever visibility the last of those set.
        // Any other value changes nothing.
        switch (status) {
            case 1:
                holder.tvStep.setAlpha(0.4f);
                holder.tvTips.setAlpha(0.4f);
                holder.imgWait.setVisibility(GONE);
                holder.imgDone.setVisibility(VISIBLE);
                holder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_gray_ing_znzmk));
                holder.smallprogress.setVisibility(GONE);
                holder.tvErrorTips.setVisibility(INVISIBLE);
                break;
            case 2:
                holder.tvStep.setAlpha(1f);
                holder.tvTips.setAlpha(1f);
                holder.imgWait.setVisibility(VISIBLE);
                holder.imgDone.setVisibility(GONE);
                holder.smallprogress.setVisibility(GONE);
                // The rotation keeps running until a later status calls clearAnimation on imgWait,
                // as 3, 4 and 5 do.
                startRotation(holder.imgWait);
                break;
            case 3:
                holder.tvStep.setAlpha(1f);
                holder.tvTips.setAlpha(1f);
                holder.imgWait.setVisibility(GONE);
                holder.imgDone.setVisibility(GONE);
                holder.smallprogress.setVisibility(VISIBLE);
                holder.imgWait.clearAnimation();
                break;
            case 4:
                holder.tvStep.setAlpha(1f);
                holder.tvTips.setAlpha(1f);
                holder.imgWait.setVisibility(GONE);
                holder.imgDone.setVisibility(VISIBLE);
                holder.smallprogress.setVisibility(GONE);
                holder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_blue_finish_znzmk));
                holder.imgWait.clearAnimation();
                break;
            case 5:
                holder.tvStep.setAlpha(1f);
                holder.tvTips.setAlpha(1f);
                holder.tvErrorTips.setVisibility(VISIBLE);
                holder.imgWait.setVisibility(GONE);
                holder.imgDone.setVisibility(VISIBLE);
                holder.smallprogress.setVisibility(GONE);
                holder.imgDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_red_problom_znzmk));
                holder.imgWait.clearAnimation();
                break;
        }

    }

    /**
     * Both progress setters force the bar visible whatever the current status; a later setStatus
     * other than 3 hides it again.
     */
    public void setProgressMax(int max) {
        holder.smallprogress.setVisibility(VISIBLE);
        holder.smallprogress.setProgressMax(max);
    }

    public void setProgress(int progress) {
        holder.smallprogress.setVisibility(VISIBLE);
        holder.smallprogress.setProgress(progress);
    }

    public void startRotation(View view) {
        // Turns 0 to 359 degrees about the view's centre (0.5 of its own width and height), one
        // turn per 2000 ms, restarting forever.
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);

        animation.setRepeatMode(Animation.RESTART);
        //true:图片停在动画结束位置
        animation.setFillAfter(true);
        // setAnimation only attaches the animation; it starts when the view is next drawn rather
        // than at once.
        view.setAnimation(animation);
    }

}
