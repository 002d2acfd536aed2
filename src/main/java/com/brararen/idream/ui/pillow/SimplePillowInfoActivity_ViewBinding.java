/*
 * Connects SimplePillowInfoActivity to its content view by assigning fourteen view fields from the
 * source view, three of which are clickable. The back image, the reconnect text and the transport
 * report text all route to the same onViewClicked(View). Each passes the clicked view, so one
 * handler serves all three. unbind nulls every field, detaches the three listeners and may run
 * only once.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SimplePillowInfoActivity_ViewBinding implements Unbinder {
    private SimplePillowInfoActivity target;

    /**
     * Each clickable view is kept in its own field so unbind can remove its listener after the
     * target's fields are nulled.
     */
    private View ivBackView;
    private View tvReconnectView;
    private View tvTransportReportView;

    @UiThread
    public SimplePillowInfoActivity_ViewBinding(final SimplePillowInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type stops binding with an error that names the
        // field and, for clickable views, the handler method.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so the activity receives ivBack here, tvReconnect from
                // the next listener and tvTransportReport from the last.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.imgPillow = Utils.findRequiredViewAsType(source, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
        target.tvHowlong = Utils.findRequiredViewAsType(source, R.id.tv_howlong, "field 'tvHowlong'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        // The local view is reused here, since ivBackView already holds the previous one.
        view = Utils.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect' and method 'onViewClicked'");
        target.tvReconnect = Utils.castView(view, R.id.tv_reconnect, "field 'tvReconnect'", TextView.class);
        tvReconnectView = view;
        // As with the back image, reconnect taps go through a debouncing listener that ignores
        // clicks arriving right after a handled one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBatteryTittle = Utils.findRequiredViewAsType(source, R.id.tv_battery_tittle, "field 'tvBatteryTittle'", TextView.class);
        target.tvBatteryNum = Utils.findRequiredViewAsType(source, R.id.tv_battery_num, "field 'tvBatteryNum'", TextView.class);
        target.tvNotTransportPre = Utils.findRequiredViewAsType(source, R.id.tv_not_transport_pre, "field 'tvNotTransportPre'", TextView.class);
        target.tvNotTransportCount = Utils.findRequiredViewAsType(source, R.id.tv_not_transport_count, "field 'tvNotTransportCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_transport_report, "field 'tvTransportReport' and method 'onViewClicked'");
        target.tvTransportReport = Utils.castView(view, R.id.tv_transport_report, "field 'tvTransportReport'", TextView.class);
        tvTransportReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgConnecting = Utils.findRequiredViewAsType(source, R.id.img_connecting, "field 'imgConnecting'", ImageView.class);
        target.tvNotTransportSuffix = Utils.findRequiredViewAsType(source, R.id.tv_not_transport_suffix, "field 'tvNotTransportSuffix'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SimplePillowInfoActivity target = this.target;
        // A second call throws IllegalStateException, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rlTitleBar = null;
        target.imgPillow = null;
        target.tvHowlong = null;
        target.tvUsername = null;
        target.tvReconnect = null;
        target.tvBatteryTittle = null;
        target.tvBatteryNum = null;
        target.tvNotTransportPre = null;
        target.tvNotTransportCount = null;
        target.tvTransportReport = null;
        target.imgConnecting = null;
        target.tvNotTransportSuffix = null;

        // The listeners are detached after the fields are nulled, which the saved view references
        // make possible. Those references are then released too.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvReconnectView.setOnClickListener(null);
        tvReconnectView = null;
        tvTransportReportView.setOnClickListener(null);
        tvTransportReportView = null;
    }
}
