/*
 * Connects the ten views of one dream-talk list row to the row holder's fields when the holder is
 * built, and sets those fields back to null on unbind so the holder stops pointing at the row's
 * views. The binding keeps its holder until unbind. Unbind drops that reference first and throws
 * if it is called a second time.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;

public class MyDreamTalkAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyDreamTalkAudioAdapter.ViewHolder target;

    @UiThread
    public MyDreamTalkAudioAdapter$ViewHolder_ViewBinding(MyDreamTalkAudioAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws at once, so
        // bindItem never meets a null view field.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.imgPlayState = Utils.findRequiredViewAsType(source, R.id.img_play_state, "field 'imgPlayState'", ImageView.class);
        target.audioview = Utils.findRequiredViewAsType(source, R.id.audioview, "field 'audioview'", AudioViewWithoutScroll.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
        target.imgUpload = Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imgUpload'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.llControlBar = Utils.findRequiredViewAsType(source, R.id.ll_control_bar, "field 'llControlBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDreamTalkAudioAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields means a repeated call is stopped by the guard
        // above and never touches the holder again.
        this.target = null;

        target.checkbox = null;
        target.tvTime = null;
        target.imgPlayState = null;
        target.audioview = null;
        target.tvDuration = null;
        target.imgDelete = null;
        target.imgMark = null;
        target.imgUpload = null;
        target.imgShare = null;
        target.llControlBar = null;
    }
}
