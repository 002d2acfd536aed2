/*
 * Connects the header holder's fields to the views of an inflated header layout and sends clicks
 * on seven of those views to the holder's single onViewClicked handler. The constructor looks up
 * each view by id in the source view, stores it on the target holder, and for each clickable view
 * also keeps the reference and attaches a debouncing listener. unbind undoes this: it nulls every
 * field it set on the holder and detaches the seven listeners. A binding can be unbound only once;
 * the cleared target marks it as spent.
 */
package com.brararen.idream.ui.personalhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.horizon_card_stack_viewpager.OrientedViewPager;

public class PersonalHomePageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. It is set to null on the first unbind, and that null is what makes
   * a second unbind throw.
   */
  private PersonalHomePageAdapter.HeaderViewHolder target;

  /**
   * This and the six fields below each keep a view that got a click listener. unbind clears the
   * holder's own fields first, so it needs these copies to remove the listeners afterwards.
   */
  private View viewFollowed;

  private View viewTalk;

  private View viewToSee;

  private View viewVip;

  private View viewWhoLikeMe;

  private View viewPublicOrPrivate;

  private View viewLike;

  /**
   * Must run on the UI thread. Every lookup is a required one: if an id is missing from source, or
   * a typed lookup finds a view of another class, the Utils call throws, and the message quotes
   * the field name given in the string argument.
   */
  @UiThread
  public PersonalHomePageAdapter$HeaderViewHolder_ViewBinding(
      final PersonalHomePageAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view. Each one is first found without a type so that the same
    // reference can be cast into the holder's field, saved in a private field and given a
    // listener.
    View view;
    target.mTvPersonHomepageUsername =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_username, "field 'mTvPersonHomepageUsername'", TextView.class);
    target.mIvPersonHomepageGender =
        Utils.findRequiredViewAsType(source, R.id.iv_person_homepage_gender, "field 'mIvPersonHomepageGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_homepage_followed, "field 'mTvPersonFollowed' and method 'onViewClicked'");
    target.mTvPersonFollowed =
        Utils.castView(view, R.id.tv_person_homepage_followed, "field 'mTvPersonFollowed'", TextView.class);
    viewFollowed = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All seven listeners call the same method with the clicked view, and onViewClicked
            // tells them apart by the view's id.
            target.onViewClicked(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_person_homepage_talk, "field 'mIvPersonHomepageTalk' and method 'onViewClicked'");
    target.mIvPersonHomepageTalk =
        Utils.castView(view, R.id.iv_person_homepage_talk, "field 'mIvPersonHomepageTalk'", ImageView.class);
    viewTalk = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mRlPersonHomepageUserinfo =
        Utils.findRequiredViewAsType(source, R.id.rl_person_homepage_userinfo, "field 'mRlPersonHomepageUserinfo'", RelativeLayout.class);
    target.mIvLocationIcon =
        Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'mIvLocationIcon'", ImageView.class);
    target.mTvPersonHomepageLocation =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_location, "field 'mTvPersonHomepageLocation'", TextView.class);
    target.mTvPersonHomepageConstellation =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_constellation, "field 'mTvPersonHomepageConstellation'", TextView.class);
    target.mRlPersonHomepageLocation =
        Utils.findRequiredViewAsType(source, R.id.rl_person_homepage_location, "field 'mRlPersonHomepageLocation'", RelativeLayout.class);
    target.mOvpPhotoCard =
        Utils.findRequiredViewAsType(source, R.id.ovp_photo_card, "field 'mOvpPhotoCard'", OrientedViewPager.class);
    target.mOvpLocalPhotoCard =
        Utils.findRequiredViewAsType(source, R.id.ovp_local_photo_card, "field 'mOvpLocalPhotoCard'", OrientedViewPager.class);
    // The VIP badge is clickable, so it follows the same find, cast, keep and listen steps as the
    // follow button.
    view = Utils.findRequiredView(source, R.id.iv_person_homepage_vip, "field 'mIvPersonHomepageVip' and method 'onViewClicked'");
    target.mIvPersonHomepageVip =
        Utils.castView(view, R.id.iv_person_homepage_vip, "field 'mIvPersonHomepageVip'", ImageView.class);
    viewVip = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mTvPersonHomepageUp =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_up, "field 'mTvPersonHomepageUp'", TextView.class);
    target.mTvPersonHomepageFans =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_fans, "field 'mTvPersonHomepageFans'", TextView.class);
    target.mTvPersonHomepageFollow =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_follow, "field 'mTvPersonHomepageFollow'", TextView.class);
    target.mTvPersonHomepageLike =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_like, "field 'mTvPersonHomepageLike'", TextView.class);
    target.mTvPersonLike =
        Utils.findRequiredViewAsType(source, R.id.tv_person_like, "field 'mTvPersonLike'", TextView.class);
    // The like block is bound as a RelativeLayout, and a click anywhere on it is routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike' and method 'onViewClicked'");
    target.mRlLike =
        Utils.castView(view, R.id.rl_like, "field 'mRlLike'", RelativeLayout.class);
    viewLike = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mTvTips =
        Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvGif =
        Utils.findRequiredViewAsType(source, R.id.iv_like_gif, "field 'mIvGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_who_like_me, "field 'mIvWhoLikeMe' and method 'onViewClicked'");
    target.mIvWhoLikeMe =
        Utils.castView(view, R.id.iv_who_like_me, "field 'mIvWhoLikeMe'", ImageView.class);
    viewWhoLikeMe = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mRlPersonHomepageInfo =
        Utils.findRequiredViewAsType(source, R.id.rl_person_homepage_info, "field 'mRlPersonHomepageInfo'", RelativeLayout.class);
    target.mIvSignIcon =
        Utils.findRequiredViewAsType(source, R.id.iv_sign_icon, "field 'mIvSignIcon'", ImageView.class);
    target.mTvPersonHomepageSign =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_sign, "field 'mTvPersonHomepageSign'", TextView.class);
    target.mRlPersonHomepageSign =
        Utils.findRequiredViewAsType(source, R.id.rl_person_homepage_sign, "field 'mRlPersonHomepageSign'", RelativeLayout.class);
    // mVLine is declared as a plain View, so it needs no type check and is found with the untyped
    // lookup.
    target.mVLine =
        Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    // The public/private toggle is a LinearLayout; its click opens the privacy popup through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_person_homepage_public_or_private, "field 'mLlPersonHomepagePublicOrPrivate' and method 'onViewClicked'");
    target.mLlPersonHomepagePublicOrPrivate =
        Utils.castView(view, R.id.ll_person_homepage_public_or_private, "field 'mLlPersonHomepagePublicOrPrivate'", LinearLayout.class);
    viewPublicOrPrivate = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mTvPersonHomepagePublicOrPrivate =
        Utils.findRequiredViewAsType(source, R.id.tv_person_homepage_public_or_private, "field 'mTvPersonHomepagePublicOrPrivate'", TextView.class);
    target.mIvPersonHomepagePublicOrPrivate =
        Utils.findRequiredViewAsType(source, R.id.iv_person_homepage_public_or_private, "field 'mIvPersonHomepagePublicOrPrivate'", ImageView.class);
    target.mRlDreamTalk =
        Utils.findRequiredViewAsType(source, R.id.rl_dream_talk, "field 'mRlDreamTalk'", RelativeLayout.class);
    target.mLlNoContent =
        Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_to_see, "field 'mLlToSee' and method 'onViewClicked'");
    target.mLlToSee =
        Utils.castView(view, R.id.ll_to_see, "field 'mLlToSee'", LinearLayout.class);
    viewToSee = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.mRv =
        Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the holder got in the constructor, so the holder no longer
    // points into the view tree.
    target.mTvPersonHomepageUsername = null;
    target.mIvPersonHomepageGender = null;
    target.mTvPersonFollowed = null;
    target.mIvPersonHomepageTalk = null;
    target.mRlPersonHomepageUserinfo = null;
    target.mIvLocationIcon = null;
    target.mTvPersonHomepageLocation = null;
    target.mTvPersonHomepageConstellation = null;
    target.mRlPersonHomepageLocation = null;
    target.mOvpPhotoCard = null;
    target.mOvpLocalPhotoCard = null;
    target.mIvPersonHomepageVip = null;
    target.mTvPersonHomepageUp = null;
    target.mTvPersonHomepageFans = null;
    target.mTvPersonHomepageFollow = null;
    target.mTvPersonHomepageLike = null;
    target.mTvPersonLike = null;
    target.mRlLike = null;
    target.mTvTips = null;
    target.mIvGif = null;
    target.mIvWhoLikeMe = null;
    target.mRlPersonHomepageInfo = null;
    target.mIvSignIcon = null;
    target.mTvPersonHomepageSign = null;
    target.mRlPersonHomepageSign = null;
    target.mVLine = null;
    target.mLlPersonHomepagePublicOrPrivate = null;
    target.mTvPersonHomepagePublicOrPrivate = null;
    target.mIvPersonHomepagePublicOrPrivate = null;
    target.mRlDreamTalk = null;
    target.mLlNoContent = null;
    target.mLlToSee = null;
    target.mRv = null;

    // Each saved view drops its listener, which closes over the target, and then the saved
    // reference is released.
    viewFollowed.setOnClickListener(null);
    viewFollowed = null;
    viewTalk.setOnClickListener(null);
    viewTalk = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewWhoLikeMe.setOnClickListener(null);
    viewWhoLikeMe = null;
    viewPublicOrPrivate.setOnClickListener(null);
    viewPublicOrPrivate = null;
    viewToSee.setOnClickListener(null);
    viewToSee = null;
  }
}
