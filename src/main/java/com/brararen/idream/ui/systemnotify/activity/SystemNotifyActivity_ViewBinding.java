/*
 * Wires SystemNotifyActivity's annotated fields to views found under a source view and sends
 * clicks on the back icon and the three tab buttons to onViewClicked. The constructor looks up
 * each view by id. For the four clickable views it keeps the view and attaches a click listener.
 * unbind undoes this work: it drops the target, clears the activity's view fields and detaches the
 * listeners.
 */
package com.brararen.idream.ui.systemnotify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.viewpager.ContralScrollViewPager;

import skin.support.widget.SkinCompatCardView;

public class SystemNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the bindings as already cleared.
     */
    private SystemNotifyActivity target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View ivBackView;
    private View systemMessageView;
    private View communityMessageView;
    private View friendsMessageView;

    @UiThread
    public SystemNotifyActivity_ViewBinding(final SystemNotifyActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up first as a plain View and then cast. The same object is both
        // assigned to the field and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_message, "field 'systemMessage' and method 'onViewClicked'");
        target.systemMessage = Utils.castView(view, R.id.system_message, "field 'systemMessage'", RadioButton.class);
        systemMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are found and cast in one step, and no reference to them
        // is kept in this class.
        target.systemMessageReaded = Utils.findRequiredViewAsType(source, R.id.system_message_readed, "field 'systemMessageReaded'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.community_message, "field 'communityMessage' and method 'onViewClicked'");
        target.communityMessage = Utils.castView(view, R.id.community_message, "field 'communityMessage'", RadioButton.class);
        communityMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.communityMessageReaded = Utils.findRequiredViewAsType(source, R.id.community_message_readed, "field 'communityMessageReaded'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.friends_message, "field 'friendsMessage' and method 'onViewClicked'");
        target.friendsMessage = Utils.castView(view, R.id.friends_message, "field 'friendsMessage'", RadioButton.class);
        friendsMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.friendsMessageReaded = Utils.findRequiredViewAsType(source, R.id.friends_message_readed, "field 'friendsMessageReaded'", ImageView.class);
        target.imTatilContent = Utils.findRequiredViewAsType(source, R.id.im_tatil_content, "field 'imTatilContent'", RadioGroup.class);
        target.mypagerMenuSkinView = Utils.findRequiredViewAsType(source, R.id.mypager_menu_skin_view, "field 'mypagerMenuSkinView'", SkinCompatCardView.class);
        target.systemNotifyViewpager = Utils.findRequiredViewAsType(source, R.id.system_notify_viewpager, "field 'systemNotifyViewpager'", ContralScrollViewPager.class);
    }

    /**
     * Subclasses that override unbind must call this implementation, as the CallSuper annotation
     * requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        SystemNotifyActivity target = this.target;

        // A second call to unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above catches repeat calls.
        this.target = null;

        target.ivBack = null;
        target.systemMessage = null;
        target.systemMessageReaded = null;
        target.communityMessage = null;
        target.communityMessageReaded = null;
        target.friendsMessage = null;
        target.friendsMessageReaded = null;
        target.imTatilContent = null;
        target.mypagerMenuSkinView = null;
        target.systemNotifyViewpager = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the anonymous listeners.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        systemMessageView.setOnClickListener(null);
        systemMessageView = null;
        communityMessageView.setOnClickListener(null);
        communityMessageView = null;
        friendsMessageView.setOnClickListener(null);
        friendsMessageView = null;
    }
}
