/*
 * Wires the A2dpBindTipsActivity layout to the activity's fields. bind looks up twelve views by id
 * under the given root, casts each one to its field's widget type and stores it on the target. It
 * also attaches a debouncing click listener to five of them, all routed to target.onViewClicked.
 * The returned InnerUnbinder keeps those five views so that unbind can later detach their
 * listeners and null every field that bind set. bind must run after the content view exists, since
 * every lookup searches the current hierarchy.
 */
package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class A2dpBindTipsActivity$$ViewBinder<T extends A2dpBindTipsActivity> {

        /**
         * findRequiredView throws an exception naming the field when the id is absent under
         * source, and castView throws when the view has a different class. A layout change that
         * drops or retypes one of these ids therefore fails here at startup rather than leaving a
         * null field.
         */
        public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Only views that carry a listener are remembered on the unbinder, because unbind clears
        // their listeners through these references rather than through the target's fields.
        unbinder.ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the
        // main thread has run, and that gate is shared by all such listeners. Every clickable view
        // here funnels into the single onViewClicked method, which tells the views apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
        target.tatil = Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
        target.imgPhone = Utils.castView(view, R.id.img_phone, "field 'imgPhone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting' and method 'onViewClicked'");
        target.btGotoSetting = Utils.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
        unbinder.btGotoSettingView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
        unbinder.tvHelpView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.img_phone_back, "field 'imgPhoneBack'");
        target.imgPhoneBack = Utils.castView(view, R.id.img_phone_back, "field 'imgPhoneBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_finger_off, "field 'imgFingerOff'");
        target.imgFingerOff = Utils.castView(view, R.id.img_finger_off, "field 'imgFingerOff'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_finger_on, "field 'imgFingerOn'");
        target.imgFingerOn = Utils.castView(view, R.id.img_finger_on, "field 'imgFingerOn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
        target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reconnection, "field 'btnReconnection' and method 'onViewClicked'");
        target.btnReconnection = Utils.castView(view, R.id.btn_reconnection, "field 'btnReconnection'", Button.class);
        unbinder.btnReconnectionView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_help2, "field 'tvHelp2' and method 'onViewClicked'");
        target.tvHelp2 = Utils.castView(view, R.id.tv_help2, "field 'tvHelp2'", TextView.class);
        unbinder.tvHelp2View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.ll_failed, "field 'llFailed'");
        target.llFailed = Utils.castView(view, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
            T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target and the five clickable views between bind and unbind. A null target marks
     * the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends A2dpBindTipsActivity> implements Unbinder {

        private T target;

        View ivBackView;

        View btGotoSettingView;

        View tvHelpView;

        View btnReconnectionView;

        View tvHelp2View;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * unbind works only once: a second call finds target null and throws. Clearing target
         * afterwards means the unbinder no longer keeps the activity reachable.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed before its field is nulled, and the steps follow the order used
         * in bind. Views without listeners only lose their field reference.
         */
        protected void unbind(
                T target) {
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            target.tatil = null;
            target.imgPhone = null;
            btGotoSettingView.setOnClickListener(null);
            target.btGotoSetting = null;
            tvHelpView.setOnClickListener(null);
            target.tvHelp = null;
            target.imgPhoneBack = null;
            target.imgFingerOff = null;
            target.imgFingerOn = null;
            target.llNormal = null;
            btnReconnectionView.setOnClickListener(null);
            target.btnReconnection = null;
            tvHelp2View.setOnClickListener(null);
            target.tvHelp2 = null;
            target.llFailed = null;
        }
    }
}
