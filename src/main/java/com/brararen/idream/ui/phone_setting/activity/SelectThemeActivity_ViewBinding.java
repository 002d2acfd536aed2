/*
 * Connects SelectThemeActivity to its layout. The constructor finds eleven views by id and writes
 * them into the activity's fields. Five of them, the back arrow, the three colour buttons and
 * commit, get a debouncing click listener that forwards to the activity's onViewClicked(View).
 * Those five views are also kept here so that unbind() can remove their listeners. unbind() may be
 * called only once, and it leaves the activity's view fields null.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SelectThemeActivity_ViewBinding implements Unbinder {
    /**
     * This field is non-null until unbind(); its null value also serves as the marker that the
     * bindings were already cleared.
     */
    private SelectThemeActivity target;

    private View viewIvBack;
    private View viewCommit;
    private View viewColorWhite;
    private View viewColorBlue;
    private View viewColorBlack;

    @UiThread
    public SelectThemeActivity_ViewBinding(SelectThemeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The listener captures target and routes every click through the one handler, which tells
        // the buttons apart by view id. A repeated click that arrives before clicks are re-enabled
        // is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.showImage = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'showImage'", ImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.color_white, "field 'colorWhite' and method 'onViewClicked'");
        target.colorWhite = Utils.castView(view, R.id.color_white, "field 'colorWhite'", TextView.class);
        viewColorWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_blue, "field 'colorBlue' and method 'onViewClicked'");
        target.colorBlue = Utils.castView(view, R.id.color_blue, "field 'colorBlue'", TextView.class);
        viewColorBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_black, "field 'colorBlack' and method 'onViewClicked'");
        target.colorBlack = Utils.castView(view, R.id.color_black, "field 'colorBlack'", TextView.class);
        viewColorBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three containers get no listener; onViewClicked recolours them for each skin.
        target.backgroundContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'backgroundContainer'", LinearLayout.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second unbind() throw instead of clearing the views twice.
        SelectThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.title = null;
        target.showImage = null;
        target.tips = null;
        target.colorWhite = null;
        target.colorBlue = null;
        target.colorBlack = null;
        target.commit = null;
        target.backgroundContainer = null;
        target.ll_container = null;
        target.rl_container = null;

        // Removing each listener releases the captured activity, so the views no longer keep it
        // reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewColorWhite.setOnClickListener(null);
        viewColorWhite = null;
        viewColorBlue.setOnClickListener(null);
        viewColorBlue = null;
        viewColorBlack.setOnClickListener(null);
        viewColorBlack = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
