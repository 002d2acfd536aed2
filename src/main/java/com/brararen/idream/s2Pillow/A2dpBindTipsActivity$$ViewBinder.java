package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Connects A2dpBindTipsActivity fields and click handlers to the views of its layout. Every lookup
 * is required and fails with the given field text if the id is missing.
 */
public class A2dpBindTipsActivity$$ViewBinder<T extends A2dpBindTipsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        unbinder.ivBackView = view;
        // All five clickable views share onViewClicked. The debouncing listener ignores a second
        // click that arrives before the main thread re-enables clicks, so a double tap acts once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // tatil and the image and layout views get no listener. The unbinder only clears them and
        // keeps no reference to them.
        view = finder.findRequiredView(source, R.id.tatil, "field 'tatil'");
        target.tatil = finder.castView(view, R.id.tatil, "field 'tatil'");
        view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
        target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
        view = finder.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting' and method 'onViewClicked'");
        target.btGotoSetting = finder.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'");
        unbinder.btGotoSettingView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
        unbinder.tvHelpView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_phone_back, "field 'imgPhoneBack'");
        target.imgPhoneBack = finder.castView(view, R.id.img_phone_back, "field 'imgPhoneBack'");
        view = finder.findRequiredView(source, R.id.img_finger_off, "field 'imgFingerOff'");
        target.imgFingerOff = finder.castView(view, R.id.img_finger_off, "field 'imgFingerOff'");
        view = finder.findRequiredView(source, R.id.img_finger_on, "field 'imgFingerOn'");
        target.imgFingerOn = finder.castView(view, R.id.img_finger_on, "field 'imgFingerOn'");
        view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
        target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
        view = finder.findRequiredView(source, R.id.btn_reconnection, "field 'btnReconnection' and method 'onViewClicked'");
        target.btnReconnection = finder.castView(view, R.id.btn_reconnection, "field 'btnReconnection'");
        unbinder.btnReconnectionView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_help2, "field 'tvHelp2' and method 'onViewClicked'");
        target.tvHelp2 = finder.castView(view, R.id.tv_help2, "field 'tvHelp2'");
        unbinder.tvHelp2View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_failed, "field 'llFailed'");
        target.llFailed = finder.castView(view, R.id.ll_failed, "field 'llFailed'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
            T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Keeps the clickable views so unbind can remove their listeners before the activity fields
     * are cleared.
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

        @Override
        public final void unbind() {
            // A second unbind throws, because the target is cleared after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * After this, the activity's view fields are null. Any animation, handler or network
         * callback that reads them later gets null.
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
