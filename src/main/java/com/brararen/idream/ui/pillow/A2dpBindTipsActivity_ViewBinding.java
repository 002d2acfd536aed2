/*
 * Butter Knife view binding for A2dpBindTipsActivity. The constructor looks up each required view
 * in the source view, casts it and stores it in the target's fields. Five of those views are also
 * wired to the target's single onViewClicked method through debouncing click listeners. unbind
 * reverses this by nulling the target's fields and detaching the listeners, and it may run only
 * once per binding. The constructor is annotated to run on the UI thread.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class A2dpBindTipsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value is how unbind detects that the bindings were already
     * cleared.
     */
    private A2dpBindTipsActivity target;

    /**
     * These views are kept here as well as in the target so that unbind can still reach them to
     * remove their click listeners after the target's fields have been nulled.
     */
    private View ivBackView;
    private View btGotoSettingView;
    private View tvHelpView;
    private View btnReconnectionView;
    private View tvHelp2View;

    @UiThread
    public A2dpBindTipsActivity_ViewBinding(final A2dpBindTipsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error; castView then checks the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // All five clickable views route to the same onViewClicked, so the activity must tell them
        // apart by the id of the view passed in; DebouncingOnClickListener drops rapid repeat
        // clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field and no click handler are found and cast in one step.
        target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting' and method 'onViewClicked'");
        target.btGotoSetting = Utils.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
        btGotoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgPhoneBack = Utils.findRequiredViewAsType(source, R.id.img_phone_back, "field 'imgPhoneBack'", ImageView.class);
        target.imgFingerOff = Utils.findRequiredViewAsType(source, R.id.img_finger_off, "field 'imgFingerOff'", ImageView.class);
        target.imgFingerOn = Utils.findRequiredViewAsType(source, R.id.img_finger_on, "field 'imgFingerOn'", ImageView.class);
        // llNormal and llFailed are bound as plain layouts with no listener.
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reconnection, "field 'btnReconnection' and method 'onViewClicked'");
        target.btnReconnection = Utils.castView(view, R.id.btn_reconnection, "field 'btnReconnection'", Button.class);
        btnReconnectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help2, "field 'tvHelp2' and method 'onViewClicked'");
        target.tvHelp2 = Utils.castView(view, R.id.tv_help2, "field 'tvHelp2'", TextView.class);
        tvHelp2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2dpBindTipsActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the binding holds no reference to the activity from this point on.
        this.target = null;

        // Every field set in the constructor is nulled, including the five that also have
        // listeners.
        target.ivBack = null;
        target.imgPhone = null;
        target.btGotoSetting = null;
        target.tvHelp = null;
        target.imgPhoneBack = null;
        target.imgFingerOff = null;
        target.imgFingerOn = null;
        target.llNormal = null;
        target.btnReconnection = null;
        target.tvHelp2 = null;
        target.llFailed = null;

        // Removing the anonymous listeners drops their captured reference to target, so the views
        // no longer keep the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btGotoSettingView.setOnClickListener(null);
        btGotoSettingView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        btnReconnectionView.setOnClickListener(null);
        btnReconnectionView = null;
        tvHelp2View.setOnClickListener(null);
        tvHelp2View = null;
    }
}
