/*
 * Binds an AudioProgress.ViewHolder's image and horizontal scroll view fields to the views with
 * those ids under a source view, and clears them again on unbind.
 */
package com.brararen.idream.ui.widget.audioProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AudioProgress$ViewHolder_ViewBinding implements Unbinder {
    private AudioProgress.ViewHolder target;

    @UiThread
    public AudioProgress$ViewHolder_ViewBinding(AudioProgress.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception that names the field if the id is missing or the view has a
        // different type.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'",
            HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioProgress.ViewHolder target = this.target;
        // A second unbind call fails here, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.scrollView = null;
    }
}
