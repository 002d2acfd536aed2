/*
 * A compact progress bar widget that inflates its layout into itself and forwards progress values
 * to the CBProgressBar inside it. The widget finds that bar through a ViewHolder bound by
 * ButterKnife, and its setters write straight through to it.
 */
package com.brararen.idream.ui.widget.smallprogress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.cbprogressbar.CBProgressBar;

public class SmallProgress extends FrameLayout{

    ViewHolder holder;

    public SmallProgress(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SmallProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    View inflatedView;

    /**
     * With attachToRoot true, the layout's children are added to this FrameLayout and inflate
     * returns this view. Binding therefore searches this widget's own children for the progress
     * bar.
     */
    private void init(Context context) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_smallprogress_view,this,true);
        holder = new ViewHolder(inflatedView);
    }

    /**
     * Values go to the bar unchanged, so any range check is left to CBProgressBar.
     */
    public void setProgress(int p) {
        holder.xiazaiProgress.setProgress(p);
    }

    public void setProgressMax(int max) {
        holder.xiazaiProgress.setMax(max);
    }

    /**
     * Holds the bound progress bar. The field is filled while the constructor runs, so the setters
     * above work right after construction.
     */
    static class ViewHolder {
        @BindView(R.id.xiazai_progress)
        CBProgressBar xiazaiProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
