/*
 * Binds UserInfoActivity's layout views to the activity's fields with Butter Knife, and sends
 * clicks on seven of them to the activity's onViewClicked with the clicked view. The constructor
 * finds each view in source by resource id, casts it to the field's type and stores it on the
 * target. Clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind may run only once; after it the activity's view fields are null
 * and clicks no longer reach it.
 */
package com.brararen.idream.ui.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

/**
 * The target is held only between construction and unbind, and a null target is how unbind detects
 * that it has already run.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;
    /**
     * These seven fields keep the clickable views because unbind nulls the activity's fields
     * before it removes the listeners, so it cannot reach the views through them.
     */
    private View viewUserinfoImgBack;
    private View viewUserinfoUserHead;
    private View viewRlMen;
    private View viewRlWoman;
    private View viewUserinfoEtBrith;
    private View viewUserinfoEtRegion;
    private View viewUserinfoBtNext;

    /**
     * Lookups run in order and the first missing or wrongly typed view throws, which leaves the
     * earlier fields set and the later ones unset.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when source
        // holds no view with the id. castView throws in the same way when the view is not an
        // ImageView.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.userinfo_img_back, "field 'userinfoImgBack' and method 'onViewClicked'");
        target.userinfoImgBack = butterknife.internal.Utils.castView(view, R.id.userinfo_img_back, "field 'userinfoImgBack'", ImageView.class);
        viewUserinfoImgBack = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls
        // onViewClicked once. All seven listeners call the same method, which can tell them apart
        // only by the id of v.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.userinfo_user_head, "field 'userinfoUserHead' and method 'onViewClicked'");
        target.userinfoUserHead = butterknife.internal.Utils.castView(view, R.id.userinfo_user_head, "field 'userinfoUserHead'", HeadImage.class);
        viewUserinfoUserHead = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step and keeps no second reference.
        target.userinfoEtName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userinfo_et_name, "field 'userinfoEtName'", EditText.class);
        target.bgMan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_man, "field 'bgMan'", ImageView.class);
        target.ivMan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
        target.tvMan = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_men, "field 'rlMen' and method 'onViewClicked'");
        target.rlMen = butterknife.internal.Utils.castView(view, R.id.rl_men, "field 'rlMen'", RelativeLayout.class);
        viewRlMen = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bgWomen = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_women, "field 'bgWomen'", ImageView.class);
        target.ivWoman = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
        target.tvWoman = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_woman, "field 'rlWoman' and method 'onViewClicked'");
        target.rlWoman = butterknife.internal.Utils.castView(view, R.id.rl_woman, "field 'rlWoman'", RelativeLayout.class);
        viewRlWoman = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.userinfo_et_brith, "field 'userinfoEtBrith' and method 'onViewClicked'");
        // userinfoEtBrith and userinfoEtRegion are cast to TextView, so the activity's fields must
        // be declared as TextView or one of its supertypes.
        target.userinfoEtBrith = butterknife.internal.Utils.castView(view, R.id.userinfo_et_brith, "field 'userinfoEtBrith'", TextView.class);
        viewUserinfoEtBrith = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.userinfo_et_region, "field 'userinfoEtRegion' and method 'onViewClicked'");
        target.userinfoEtRegion = butterknife.internal.Utils.castView(view, R.id.userinfo_et_region, "field 'userinfoEtRegion'", TextView.class);
        viewUserinfoEtRegion = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.userinfo_bt_next, "field 'userinfoBtNext' and method 'onViewClicked'");
        target.userinfoBtNext = butterknife.internal.Utils.castView(view, R.id.userinfo_bt_next, "field 'userinfoBtNext'", Button.class);
        viewUserinfoBtNext = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call fails here with a clear message, before it reaches the view fields that
        // the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userinfoImgBack = null;
        target.userinfoUserHead = null;
        target.userinfoEtName = null;
        target.bgMan = null;
        target.ivMan = null;
        target.tvMan = null;
        target.rlMen = null;
        target.bgWomen = null;
        target.ivWoman = null;
        target.tvWoman = null;
        target.rlWoman = null;
        target.userinfoEtBrith = null;
        target.userinfoEtRegion = null;
        target.userinfoBtNext = null;

        // Each anonymous listener captures the target, so a view would keep the activity reachable
        // until its listener is removed.
        viewUserinfoImgBack.setOnClickListener(null);
        viewUserinfoImgBack = null;
        viewUserinfoUserHead.setOnClickListener(null);
        viewUserinfoUserHead = null;
        viewRlMen.setOnClickListener(null);
        viewRlMen = null;
        viewRlWoman.setOnClickListener(null);
        viewRlWoman = null;
        viewUserinfoEtBrith.setOnClickListener(null);
        viewUserinfoEtBrith = null;
        viewUserinfoEtRegion.setOnClickListener(null);
        viewUserinfoEtRegion = null;
        viewUserinfoBtNext.setOnClickListener(null);
        viewUserinfoBtNext = null;
    }
}
