/*
 * Binds the member screen's views to a SnailMemberActivity. The constructor looks up each required
 * view in source by id, casts it to the widget type the field expects and stores it in the
 * activity's field. Eight of these views also get a debounced click listener that forwards to
 * target.onViewClicked, and they are kept in this object's own fields. unbind clears the
 * activity's fields and detaches those listeners. Build it once on the UI thread and call unbind
 * exactly once: a second call throws.
 */
package com.brararen.idream.ui.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class SnailMemberActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, non-null from construction until unbind; unbind uses null here to detect
     * that bindings are already cleared.
     */
    private SnailMemberActivity target;

    /**
     * The eight clickable views are kept here as well as in the activity because unbind nulls the
     * activity's fields first and still needs these references to remove the listeners.
     */
    private View backView;
    private View memberCodeBuyView;
    private View yearView;
    private View threeMonthView;
    private View oneMonthView;
    private View lookRightView;
    private View vipHelpView;
    private View buyMemberView;

    /**
     * Each lookup that cannot find its id or cast to the expected class throws, so construction
     * fails on the first missing or mistyped view. The quoted description strings only label the
     * field in that error.
     */
    @UiThread
    public SnailMemberActivity_ViewBinding(SnailMemberActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view so the same object can be cast into the
        // activity field, saved for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // Every clickable view gets a listener calling the same onViewClicked, so that method has
        // to tell the sources apart by the view it receives. The debouncing listener suppresses
        // rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the constructor parameter captured by the anonymous listener, so
                // each listener keeps the activity reachable until unbind removes it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member_code_buy, "field 'tvMemberCodeBuy' and method 'onViewClicked'");
        target.tvMemberCodeBuy = Utils.castView(view, R.id.tv_member_code_buy, "field 'tvMemberCodeBuy'", TextView.class);
        memberCodeBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler go through findRequiredViewAsType, which does the lookup and
        // cast in one step. They are not saved locally because unbind only has to null them on the
        // activity.
        target.memberUserHead = Utils.findRequiredViewAsType(source, R.id.member_user_head, "field 'memberUserHead'", HeadImage.class);
        target.memberUserName = Utils.findRequiredViewAsType(source, R.id.member_user_name, "field 'memberUserName'", TextView.class);
        target.memberRemind = Utils.findRequiredViewAsType(source, R.id.member_remind, "field 'memberRemind'", TextView.class);
        target.memberIcon = Utils.findRequiredViewAsType(source, R.id.member_icon, "field 'memberIcon'", ImageView.class);
        target.tvMemberTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_member_time_year, "field 'tvMemberTimeYear'", TextView.class);
        target.memberYearOnePice = Utils.findRequiredViewAsType(source, R.id.member_year_one_pice, "field 'memberYearOnePice'", TextView.class);
        target.memberYearPice = Utils.findRequiredViewAsType(source, R.id.member_year_pice, "field 'memberYearPice'", TextView.class);
        // The whole yearly row is the click target, not just its text. The three-month and
        // one-month rows below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.member_year, "field 'memberYear' and method 'onViewClicked'");
        target.memberYear = Utils.castView(view, R.id.member_year, "field 'memberYear'", RelativeLayout.class);
        yearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMemberTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_member_time_three, "field 'tvMemberTimeThree'", TextView.class);
        target.memberThreeOnePice = Utils.findRequiredViewAsType(source, R.id.member_three_one_pice, "field 'memberThreeOnePice'", TextView.class);
        target.memberThreePice = Utils.findRequiredViewAsType(source, R.id.member_three_pice, "field 'memberThreePice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_three_mouth, "field 'memberThreeMouth' and method 'onViewClicked'");
        target.memberThreeMouth = Utils.castView(view, R.id.member_three_mouth, "field 'memberThreeMouth'", RelativeLayout.class);
        threeMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMemberTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_member_time_one, "field 'tvMemberTimeOne'", TextView.class);
        target.memberOneOnePice = Utils.findRequiredViewAsType(source, R.id.member_one_one_pice, "field 'memberOneOnePice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_one_mouth, "field 'memberOneMouth' and method 'onViewClicked'");
        target.memberOneMouth = Utils.castView(view, R.id.member_one_mouth, "field 'memberOneMouth'", RelativeLayout.class);
        oneMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.memberMenu = Utils.findRequiredViewAsType(source, R.id.member_menu, "field 'memberMenu'", SkinCompatCardView.class);
        // Only the checkbox reference is bound; no listener is attached, so its checked state is
        // read or observed by the activity itself.
        target.cbAutoBuy = Utils.findRequiredViewAsType(source, R.id.cb_auto_buy, "field 'cbAutoBuy'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_look_right_content, "field 'tvLookRightContent' and method 'onViewClicked'");
        target.tvLookRightContent = Utils.castView(view, R.id.tv_look_right_content, "field 'tvLookRightContent'", TextView.class);
        lookRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_help, "field 'vipHelp' and method 'onViewClicked'");
        target.vipHelp = Utils.castView(view, R.id.vip_help, "field 'vipHelp'", Button.class);
        vipHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_buy_member, "field 'btBuyMember' and method 'onViewClicked'");
        target.btBuyMember = Utils.castView(view, R.id.bt_buy_member, "field 'btBuyMember'", Button.class);
        buyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These price and time views are bound after the clickable rows, but every lookup searches
        // the same source, so the order of these calls does not change what is found.
        target.tvMemberTimeYearEnd = Utils.findRequiredViewAsType(source, R.id.tv_member_time_year_end, "field 'tvMemberTimeYearEnd'", TextView.class);
        target.memberYearOnePiceBefor = Utils.findRequiredViewAsType(source, R.id.member_year_one_pice_befor, "field 'memberYearOnePiceBefor'", TextView.class);
        target.memberYearOnePiceEnd = Utils.findRequiredViewAsType(source, R.id.member_year_one_pice_end, "field 'memberYearOnePiceEnd'", TextView.class);
        target.memberYearPiceBefor = Utils.findRequiredViewAsType(source, R.id.member_year_pice_befor, "field 'memberYearPiceBefor'", TextView.class);
        target.tvMemberTimeThreeEnd = Utils.findRequiredViewAsType(source, R.id.tv_member_time_three_end, "field 'tvMemberTimeThreeEnd'", TextView.class);
        target.memberThreeOnePiceBefor = Utils.findRequiredViewAsType(source, R.id.member_three_one_pice_befor, "field 'memberThreeOnePiceBefor'", TextView.class);
        target.memberThreeOnePiceEnd = Utils.findRequiredViewAsType(source, R.id.member_three_one_pice_end, "field 'memberThreeOnePiceEnd'", TextView.class);
        target.memberThreePiceBefor = Utils.findRequiredViewAsType(source, R.id.member_three_pice_befor, "field 'memberThreePiceBefor'", TextView.class);
        target.tvMemberTimeOneEnd = Utils.findRequiredViewAsType(source, R.id.tv_member_time_one_end, "field 'tvMemberTimeOneEnd'", TextView.class);
        target.memberOneOnePiceBefor = Utils.findRequiredViewAsType(source, R.id.member_one_one_pice_befor, "field 'memberOneOnePiceBefor'", TextView.class);
        target.memberOneOnePiceEnd = Utils.findRequiredViewAsType(source, R.id.member_one_one_pice_end, "field 'memberOneOnePiceEnd'", TextView.class);
        target.rlYouleMember = Utils.findRequiredViewAsType(source, R.id.rl_youle_member, "field 'rlYouleMember'", RecyclerView.class);
    }

    /**
     * Releases the activity's view references and listeners so the views no longer point back into
     * the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        SnailMemberActivity target = this.target;
        // Guards against a double unbind. Without it the second call would reach the listener
        // removal below with null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so the object counts as unbound from here on.
        this.target = null;

        // After this, any activity code that reads these fields gets null, so it must not touch
        // the views after unbind.
        target.ivBack = null;
        target.tvMemberCodeBuy = null;
        target.memberUserHead = null;
        target.memberUserName = null;
        target.memberRemind = null;
        target.memberIcon = null;
        target.tvMemberTimeYear = null;
        target.memberYearOnePice = null;
        target.memberYearPice = null;
        target.memberYear = null;
        target.tvMemberTimeThree = null;
        target.memberThreeOnePice = null;
        target.memberThreePice = null;
        target.memberThreeMouth = null;
        target.tvMemberTimeOne = null;
        target.memberOneOnePice = null;
        target.memberOneMouth = null;
        target.memberMenu = null;
        target.cbAutoBuy = null;
        target.tvLookRightContent = null;
        target.vipHelp = null;
        target.btBuyMember = null;
        target.tvMemberTimeYearEnd = null;
        target.memberYearOnePiceBefor = null;
        target.memberYearOnePiceEnd = null;
        target.memberYearPiceBefor = null;
        target.tvMemberTimeThreeEnd = null;
        target.memberThreeOnePiceBefor = null;
        target.memberThreeOnePiceEnd = null;
        target.memberThreePiceBefor = null;
        target.tvMemberTimeOneEnd = null;
        target.memberOneOnePiceBefor = null;
        target.memberOneOnePiceEnd = null;
        target.rlYouleMember = null;

        // Removing each listener drops the captured activity reference held inside it. Nulling the
        // saved view then lets the view itself be collected.
        backView.setOnClickListener(null);
        backView = null;
        memberCodeBuyView.setOnClickListener(null);
        memberCodeBuyView = null;
        yearView.setOnClickListener(null);
        yearView = null;
        threeMonthView.setOnClickListener(null);
        threeMonthView = null;
        oneMonthView.setOnClickListener(null);
        oneMonthView = null;
        lookRightView.setOnClickListener(null);
        lookRightView = null;
        vipHelpView.setOnClickListener(null);
        vipHelpView = null;
        buyMemberView.setOnClickListener(null);
        buyMemberView = null;
    }
}
