/*
 * Wraps a CBProgressBar in a frame layout and exposes only its progress and maximum. Every
 * constructor inflates the layout into this view, and a ViewHolder then binds the bar through
 * ButterKnife. The setters pass their values straight to the bound bar.
 */
package com.brararen.idream.view;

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

public class SmallProgress extends FrameLayout {
    View root;
    ViewHolder viewHolder;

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

    private void init(Context mcontext) {
        root = LayoutInflater.from(mcontext).inflate(R.layout.layout_smallprogress_view, this, true);
        // The holder is bound against the inflated root, so xiazaiProgress is set before any
        // setter can run.
        viewHolder = new ViewHolder(root);
    }

    public void setProgress(int progress) {
        viewHolder.xiazaiProgress.setProgress(progress);
    }

    public void setProgressMax(int progressMax) {
        viewHolder.xiazaiProgress.setMax(progressMax);
    }

    /**
     * Binding happens in the constructor through ButterKnife.bind. Its field is cleared only if
     * the returned unbinder is used, and that unbinder is not kept here.
     */
    static class ViewHolder {
        @BindView(R.id.xiazai_progress)
        CBProgressBar xiazaiProgress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
