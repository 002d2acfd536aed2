/*
 * Fills the five view fields of an AllStoryAdapter.ViewHolder from one list item view and clears
 * them again on unbind. A lookup throws at bind time if an id is missing or the view has the wrong
 * type. A second unbind throws because the target is nulled first.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class AllStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AllStoryAdapter.ViewHolder target;

    @UiThread
    public AllStoryAdapter$ViewHolder_ViewBinding(AllStoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each call finds the view by id and checks its type together. Nothing here sets
        // listeners, so unbind only has to null fields.
        target.ivAllstoryPic = Utils.findRequiredViewAsType(source, R.id.iv_allstory_pic, "field 'ivAllstoryPic'", RoundImageView.class);
        target.tvAllstoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_allstory_number, "field 'tvAllstoryNumber'", TextView.class);
        target.tvAllstoryAuthor = Utils.findRequiredViewAsType(source, R.id.tv_allstory_author, "field 'tvAllstoryAuthor'", TextView.class);
        target.tvAllstoryXmly = Utils.findRequiredViewAsType(source, R.id.tv_allstory_xmly, "field 'tvAllstoryXmly'", TextView.class);
        target.allStoryName = Utils.findRequiredViewAsType(source, R.id.all_story_name, "field 'allStoryName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllStoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAllstoryPic = null;
        target.tvAllstoryNumber = null;
        target.tvAllstoryAuthor = null;
        target.tvAllstoryXmly = null;
        target.allStoryName = null;
    }
}
