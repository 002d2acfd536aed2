/*
 * Connects PhoneSettingActivity to its layout. The constructor looks up thirteen views by resource
 * id and writes each into the activity's fields. Nine of them get a debouncing click listener, and
 * every one of those listeners forwards to the activity's single onViewClicked(View) handler,
 * which must tell the sources apart by view id. The nine clickable views are also kept in this
 * object's own fields so that unbind() can detach their listeners later. The constructor must run
 * on the UI thread after the layout exists under source. unbind() is valid exactly once and leaves
 * the activity's view fields null.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;

public class PhoneSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is non-null from construction until unbind(), and its
     * null value is what marks the binding as already cleared.
     */
    private PhoneSettingActivity target;

    /**
     * Each clickable view is held here, apart from the activity's own field, so unbind() can still
     * remove its listener after the activity fields have been nulled.
     */
    private View viewIvPhoneBack;
    private View viewLoginBtDenglu;
    private View viewRlCleanCache;
    private View viewRlBindPhone;
    private View viewRlLanguageSetting;
    private View viewLlFollowWeibo;
    private View viewRlAboutMe;
    private View viewLlFollowPublicNumber;
    private View viewLlJoinQq;

    @UiThread
    public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the id is absent; it names
        // both the field and the click method tied to this view.
        view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
        target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
        viewIvPhoneBack = view;
        // The anonymous listener captures target, so it keeps the activity reachable until
        // unbind() clears it. The debouncing base class ignores another click that arrives before
        // clicks are re-enabled after the previous one, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are only assigned and get no listener, so they need no saved field for
        // unbind().
        target.mTvPhoneSettingRecord = Utils.findRequiredViewAsType(source, R.id.tv_phone_setting_record, "field 'mTvPhoneSettingRecord'", TextView.class);
        target.mOffNotice = Utils.findRequiredViewAsType(source, R.id.off_notice, "field 'mOffNotice'", IOSSwitchView.class);
        target.mOffCommunity = Utils.findRequiredViewAsType(source, R.id.off_community, "field 'mOffCommunity'", IOSSwitchView.class);
        target.mOffRecord = Utils.findRequiredViewAsType(source, R.id.off_record, "field 'mOffRecord'", IOSSwitchView.class);
        view = Utils.findRequiredView(source, R.id.rl_clean_cache, "field 'mRlCleanCache' and method 'onViewClicked'");
        target.mRlCleanCache = Utils.castView(view, R.id.rl_clean_cache, "field 'mRlCleanCache'", RelativeLayout.class);
        viewRlCleanCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'mRlBindPhone' and method 'onViewClicked'");
        target.mRlBindPhone = Utils.castView(view, R.id.rl_bind_phone, "field 'mRlBindPhone'", RelativeLayout.class);
        viewRlBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_language_setting, "field 'mRlLanguageSetting' and method 'onViewClicked'");
        target.mRlLanguageSetting = Utils.castView(view, R.id.rl_language_setting, "field 'mRlLanguageSetting'", RelativeLayout.class);
        viewRlLanguageSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_me, "field 'mRlAboutMe' and method 'onViewClicked'");
        target.mRlAboutMe = Utils.castView(view, R.id.rl_about_me, "field 'mRlAboutMe'", RelativeLayout.class);
        viewRlAboutMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the other clickable views. Each lookup is independent of the rest, so
        // their order here does not change behaviour.
        view = Utils.findRequiredView(source, R.id.login_bt_denglu, "field 'mLoginBtDenglu' and method 'onViewClicked'");
        target.mLoginBtDenglu = Utils.castView(view, R.id.login_bt_denglu, "field 'mLoginBtDenglu'", Button.class);
        viewLoginBtDenglu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_public_number, "field 'mLlFollowPublicNumber' and method 'onViewClicked'");
        target.mLlFollowPublicNumber = Utils.castView(view, R.id.ll_follow_public_number, "field 'mLlFollowPublicNumber'", LinearLayout.class);
        viewLlFollowPublicNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_join_qq, "field 'mLlJoinQq' and method 'onViewClicked'");
        target.mLlJoinQq = Utils.castView(view, R.id.ll_join_qq, "field 'mLlJoinQq'", LinearLayout.class);
        viewLlJoinQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_weibo, "field 'mLlFollowWeibo' and method 'onViewClicked'");
        target.mLlFollowWeibo = Utils.castView(view, R.id.ll_follow_weibo, "field 'mLlFollowWeibo'", LinearLayout.class);
        viewLlFollowWeibo = view;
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
        // The target is copied to a local and nulled before anything else, so a second call finds
        // null and throws instead of touching the views twice.
        PhoneSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected while the activity object may
        // still live on. Activity code that reads these fields after unbind() gets a
        // NullPointerException.
        target.mIvPhoneBack = null;
        target.mTvPhoneSettingRecord = null;
        target.mOffNotice = null;
        target.mOffCommunity = null;
        target.mOffRecord = null;
        target.mRlCleanCache = null;
        target.mRlBindPhone = null;
        target.mRlLanguageSetting = null;
        target.mRlAboutMe = null;
        target.mLoginBtDenglu = null;
        target.mLlFollowPublicNumber = null;
        target.mLlJoinQq = null;
        target.mLlFollowWeibo = null;

        // Setting each listener to null drops the anonymous listener and, with it, the captured
        // activity reference. The view is then forgotten here as well.
        viewIvPhoneBack.setOnClickListener(null);
        viewIvPhoneBack = null;
        viewRlCleanCache.setOnClickListener(null);
        viewRlCleanCache = null;
        viewRlBindPhone.setOnClickListener(null);
        viewRlBindPhone = null;
        viewRlLanguageSetting.setOnClickListener(null);
        viewRlLanguageSetting = null;
        viewRlAboutMe.setOnClickListener(null);
        viewRlAboutMe = null;
        viewLoginBtDenglu.setOnClickListener(null);
        viewLoginBtDenglu = null;
        viewLlFollowPublicNumber.setOnClickListener(null);
        viewLlFollowPublicNumber = null;
        viewLlJoinQq.setOnClickListener(null);
        viewLlJoinQq = null;
        viewLlFollowWeibo.setOnClickListener(null);
        viewLlFollowWeibo = null;
    }
}
