/*
 * Binds each view field of a fans-list row holder to its widget in the inflated row, and clears
 * those fields again later. The constructor looks up every id in the source view and casts it to
 * the field's declared widget type. unbind first drops the holder reference and then nulls every
 * field, so a second unbind call fails rather than running twice.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class MyFansListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled in. unbind sets this to null, which marks the binding as
     * released.
     */
    private MyFansListAdapter.ViewHolder target;

    @UiThread
    public MyFansListAdapter$ViewHolder_ViewBinding(MyFansListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a widget of another type throws at once, and
        // the quoted field name appears in that error message.
        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
        target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.ivFriendStatus = Utils.findRequiredViewAsType(source, R.id.iv_friend_status, "field 'ivFriendStatus'", ImageView.class);
        target.tvFriendStatus = Utils.findRequiredViewAsType(source, R.id.tv_friend_status, "field 'tvFriendStatus'", TextView.class);
        target.llAddAttention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'llAddAttention'", LinearLayout.class);
        target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFansListAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row's views be collected even if the holder itself is kept.
        target.userImg = null;
        target.tvMessageBy = null;
        target.tvMessage = null;
        target.llItem = null;
        target.ivFriendStatus = null;
        target.tvFriendStatus = null;
        target.llAddAttention = null;
        target.infoDayreport = null;
    }
}
