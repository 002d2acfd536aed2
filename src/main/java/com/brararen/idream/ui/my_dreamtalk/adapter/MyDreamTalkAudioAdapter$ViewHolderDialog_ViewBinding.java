/*
 * Binds the delete-confirmation dialog holder's three text views to their views in the inflated
 * layout, and releases them on unbind. The constructor does the binding, so it must run before
 * unbind, and unbind can succeed only once.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyDreamTalkAudioAdapter$ViewHolderDialog_ViewBinding implements Unbinder {
    private MyDreamTalkAudioAdapter.ViewHolderDialog target;

    @UiThread
    public MyDreamTalkAudioAdapter$ViewHolderDialog_ViewBinding(MyDreamTalkAudioAdapter.ViewHolderDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another class, so a
        // layout without these ids fails here instead of leaving null fields.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDreamTalkAudioAdapter.ViewHolderDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
