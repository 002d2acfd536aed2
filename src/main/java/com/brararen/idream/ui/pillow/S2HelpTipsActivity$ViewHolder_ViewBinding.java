/*
 * Binds the two text views of one help page's ViewHolder. The constructor looks up each id in the
 * inflated page view and assigns the holder's fields, and unbind clears them again.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2HelpTipsActivity$ViewHolder_ViewBinding implements Unbinder {
    private S2HelpTipsActivity.ViewHolder target;

    @UiThread
    public S2HelpTipsActivity$ViewHolder_ViewBinding(S2HelpTipsActivity.ViewHolder target, View source) {
        this.target = target;

        target.tipsTittle = Utils.findRequiredViewAsType(source, R.id.tips_tittle, "field 'tipsTittle'", TextView.class);
        target.tipsInfo = Utils.findRequiredViewAsType(source, R.id.tips_info, "field 'tipsInfo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        S2HelpTipsActivity.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsTittle = null;
        target.tipsInfo = null;
    }
}
