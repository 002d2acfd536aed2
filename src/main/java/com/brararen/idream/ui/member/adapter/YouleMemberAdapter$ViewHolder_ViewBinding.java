/*
 * Binds the two views of a partner item into a YouleMemberAdapter.ViewHolder by id and type.
 * unbind nulls them once; a second call throws.
 */
package com.brararen.idream.ui.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class YouleMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private YouleMemberAdapter.ViewHolder viewHolder;

    @UiThread
    public YouleMemberAdapter$ViewHolder_ViewBinding(YouleMemberAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // Throws if the item layout lacks either id or if a view is not of the expected class.
        target.youleMemberIcon = Utils.findRequiredViewAsType(source, R.id.youle_member_icon, "field 'youleMemberIcon'", ImageView.class);
        target.youleMemberTv = Utils.findRequiredViewAsType(source, R.id.youle_member_tv, "field 'youleMemberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YouleMemberAdapter.ViewHolder target = viewHolder;
        // A null holder means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        viewHolder = null;

        target.youleMemberIcon = null;
        target.youleMemberTv = null;

    }
}
