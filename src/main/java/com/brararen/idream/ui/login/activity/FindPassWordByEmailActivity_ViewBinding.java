/*
 * Connects FindPassWordByEmailActivity's annotated view fields and its onViewClicked handler to
 * the inflated layout. The constructor looks up each view by id and assigns it to the activity.
 * The three clickable views also get a listener that forwards to onViewClicked, and a kept
 * reference. unbind nulls the activity fields and removes the listeners, and a second call throws.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class FindPassWordByEmailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null means the bindings are already cleared.
     */
    private FindPassWordByEmailActivity target;

    /**
     * Held only so unbind can detach the listeners after the activity fields are nulled.
     */
    private View backView;
    private View getCodeView;
    private View confirmView;

    @UiThread
    public FindPassWordByEmailActivity_ViewBinding(final FindPassWordByEmailActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.findpw_email_iv_back, "field 'findpwEmailIvBack' and method 'onViewClicked'");
        target.findpwEmailIvBack = Utils.castView(view, R.id.findpw_email_iv_back, "field 'findpwEmailIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeat clicks and passes the view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields that are not clicked are only looked up and cast, with no listener attached.
        target.findpwEtEmail = Utils.findRequiredViewAsType(source, R.id.findpw_et_email, "field 'findpwEtEmail'", AnimationEditText.class);
        target.findpwEtCode = Utils.findRequiredViewAsType(source, R.id.findpw_et_code, "field 'findpwEtCode'", AnimationEditText.class);
        view = Utils.findRequiredView(source, R.id.findpw_email_bt_getcode, "field 'findpwEmailBtGetcode' and method 'onViewClicked'");
        target.findpwEmailBtGetcode = Utils.castView(view, R.id.findpw_email_bt_getcode, "field 'findpwEmailBtGetcode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both password fields are bound as plain EditText, matching their declared type in the
        // activity.
        target.findpwEmailEtPassword = Utils.findRequiredViewAsType(source, R.id.findpw_email_et_password, "field 'findpwEmailEtPassword'", EditText.class);
        target.findpwEmailEtPasswordAgin = Utils.findRequiredViewAsType(source, R.id.findpw_email_et_password_agin, "field 'findpwEmailEtPasswordAgin'", EditText.class);
        view = Utils.findRequiredView(source, R.id.findpw_email_bt_true, "field 'findpwEmailBtTrue' and method 'onViewClicked'");
        target.findpwEmailBtTrue = Utils.castView(view, R.id.findpw_email_bt_true, "field 'findpwEmailBtTrue'", Button.class);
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
        // target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException.
        FindPassWordByEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findpwEmailIvBack = null;
        target.findpwEtEmail = null;
        target.findpwEtCode = null;
        target.findpwEmailBtGetcode = null;
        target.findpwEmailEtPassword = null;
        target.findpwEmailEtPasswordAgin = null;
        target.findpwEmailBtTrue = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
