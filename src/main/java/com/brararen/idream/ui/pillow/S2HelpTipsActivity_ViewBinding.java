/*
 * Connects S2HelpTipsActivity to its content view. The constructor finds each bound id in the
 * source view, casts it to the field's type and assigns it, then wires the back image to
 * onViewClicked. unbind reverses this by nulling every field and detaching the click listener, and
 * it may run only once per binding.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.guidepager.AlarmPage;
import com.brararen.idream.ui.pillow.guidepager.ChargePillow;
import com.brararen.idream.ui.pillow.guidepager.MusicPage;
import com.brararen.idream.ui.pillow.guidepager.StopSleep;
import com.brararen.idream.ui.pillow.guidepager.WakePillow;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class S2HelpTipsActivity_ViewBinding implements Unbinder {
    private S2HelpTipsActivity target;

    /**
     * Kept apart from target.imgBack so unbind can still remove the listener after the target's
     * fields are cleared.
     */
    private View imgBackView;

    @UiThread
    public S2HelpTipsActivity_ViewBinding(final S2HelpTipsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method when the layout lacks
        // img_back. The cast below fails the same way if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores clicks arriving right after a handled one, which keeps a
        // quick double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.imgConnectMain = Utils.findRequiredViewAsType(source, R.id.img_connect_main, "field 'imgConnectMain'", ImageView.class);
        target.imgPillow = Utils.findRequiredViewAsType(source, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
        target.rlConnect = Utils.findRequiredViewAsType(source, R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
        target.musicpage = Utils.findRequiredViewAsType(source, R.id.musicpage, "field 'musicpage'", MusicPage.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.wakepillowPage = Utils.findRequiredViewAsType(source, R.id.wakepillow_page, "field 'wakepillowPage'", WakePillow.class);
        target.alarmpage = Utils.findRequiredViewAsType(source, R.id.alarmpage, "field 'alarmpage'", AlarmPage.class);
        target.mStopsleep = Utils.findRequiredViewAsType(source, R.id.stopsleep, "field 'mStopsleep'", StopSleep.class);
        target.chargePillow = Utils.findRequiredViewAsType(source, R.id.charge_pillow, "field 'chargePillow'", ChargePillow.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        S2HelpTipsActivity target = this.target;
        // Calling unbind a second time finds target already null and throws instead of touching
        // the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgConnectMain = null;
        target.imgPillow = null;
        target.rlConnect = null;
        target.musicpage = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.wakepillowPage = null;
        target.alarmpage = null;
        target.mStopsleep = null;
        target.chargePillow = null;

        // Detaching the listener drops the anonymous listener's reference to the activity, so the
        // view no longer holds it.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
