/*
 * Connects BindPhoneActivity's annotated view fields and its onViewClicked handler to the inflated
 * layout. The constructor looks up each view by id and assigns it to the activity field. For the
 * four clickable views it also keeps a reference and installs a listener that forwards to
 * onViewClicked. unbind nulls the activity fields and removes those listeners, and a second unbind
 * throws, so each instance covers one bind/unbind cycle.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings have already been
     * released.
     */
    private BindPhoneActivity target;

    /**
     * These copies exist only so unbind can detach the listeners after the activity's own fields
     * have been nulled.
     */
    private View backView;
    private View skipView;
    private View getCodeView;
    private View confirmView;

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the message names the
        // field and method. A layout without this view therefore fails at bind time.
        view = Utils.findRequiredView(source, R.id.bindphone_iv_back, "field 'bindphoneIvBack' and method 'onViewClicked'");
        target.bindphoneIvBack = Utils.castView(view, R.id.bindphone_iv_back, "field 'bindphoneIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks. It passes the clicked
        // view along so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindphone_tv_skip, "field 'bindphoneTvSkip' and method 'onViewClicked'");
        target.bindphoneTvSkip = Utils.castView(view, R.id.bindphone_tv_skip, "field 'bindphoneTvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text fields are only looked up and cast; they get no listener, so no extra View
        // reference is kept for them.
        target.bindphoneEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.bindphone_et_phonenumber, "field 'bindphoneEtPhonenumber'", AnimationEditText.class);
        target.bindphoneEtCode = Utils.findRequiredViewAsType(source, R.id.bindphone_et_code, "field 'bindphoneEtCode'", AnimationEditText.class);
        view = Utils.findRequiredView(source, R.id.bindphone_bt_getcode, "field 'bindphoneBtGetcode' and method 'onViewClicked'");
        target.bindphoneBtGetcode = Utils.castView(view, R.id.bindphone_bt_getcode, "field 'bindphoneBtGetcode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bindphoneEtPassword = Utils.findRequiredViewAsType(source, R.id.bindphone_et_password, "field 'bindphoneEtPassword'", AnimationEditText.class);
        view = Utils.findRequiredView(source, R.id.bindphone_bt_true, "field 'bindphoneBtTrue' and method 'onViewClicked'");
        target.bindphoneBtTrue = Utils.castView(view, R.id.bindphone_bt_true, "field 'bindphoneBtTrue'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is nulled first, so a second call reaches the
        // null check and throws IllegalStateException.
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindphoneIvBack = null;
        target.bindphoneTvSkip = null;
        target.bindphoneEtPhonenumber = null;
        target.bindphoneEtCode = null;
        target.bindphoneBtGetcode = null;
        target.bindphoneEtPassword = null;
        target.bindphoneBtTrue = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
