/*
 * Finds the add-friend screen's views under a given root, stores them in the activity's fields,
 * and sends clicks on four of them (back, search icon and two row layouts) to the activity's one
 * onViewClicked handler. The constructor is the only binding step, so the activity's layout must
 * already contain every listed id when it runs. unbind reverses it by nulling the activity's
 * fields and then removing the four click listeners. It can be called only once per binding.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Each view that gets a click listener is also kept here, so unbind can still reach it after the
   * activity's own field for it has been nulled.
   */
  private View viewIvBack;

  private View viewIvSerach;

  private View viewSweepSerch;

  private View viewAddressBookSerch;

  /**
   * Utils.findRequiredView throws IllegalStateException, with the quoted field text, when the id
   * is missing under source. castView throws when the found view is not of the given class. A
   * layout change that drops or retypes any of these ids therefore fails here, at bind time.
   */
  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's re-enable
    // has been posted to the main thread, so a quick double tap reaches onViewClicked once. The
    // handler tells the four views apart only by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box only gets a field, with no listener, so nothing in this binding reacts to
    // typing in it.
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_serach, "field 'ivSerach' and method 'onViewClicked'");
    target.ivSerach = Utils.castView(view, R.id.iv_serach, "field 'ivSerach'", ImageView.class);
    viewIvSerach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSerach = Utils.findRequiredViewAsType(source, R.id.ll_serach, "field 'llSerach'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sweep_serch, "field 'sweepSerch' and method 'onViewClicked'");
    target.sweepSerch = Utils.castView(view, R.id.sweep_serch, "field 'sweepSerch'", RelativeLayout.class);
    viewSweepSerch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_book_serch, "field 'addressBookSerch' and method 'onViewClicked'");
    target.addressBookSerch = Utils.castView(view, R.id.address_book_serch, "field 'addressBookSerch'", RelativeLayout.class);
    viewAddressBookSerch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to the end are looked up and cast in one call each. None of them gets a
    // click listener, so none needs a saved reference for unbind.
    target.tvMySnailId = Utils.findRequiredViewAsType(source, R.id.tv_my_snail_id, "field 'tvMySnailId'", TextView.class);
    target.ivErweima = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'ivErweima'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivFriendStatus = Utils.findRequiredViewAsType(source, R.id.iv_friend_status, "field 'ivFriendStatus'", ImageView.class);
    target.tvFriendStatus = Utils.findRequiredViewAsType(source, R.id.tv_friend_status, "field 'tvFriendStatus'", TextView.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
    target.serchResult = Utils.findRequiredViewAsType(source, R.id.serch_result, "field 'serchResult'", LinearLayout.class);
    target.resultNoHavePeople = Utils.findRequiredViewAsType(source, R.id.result_no_have_people, "field 'resultNoHavePeople'", FrameLayout.class);
    target.addContainer = Utils.findRequiredViewAsType(source, R.id.add_container, "field 'addContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field before any other work makes a second
    // unbind throw IllegalStateException at the check below, instead of running the clearing
    // again.
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.searchview = null;
    target.ivSerach = null;
    target.llSerach = null;
    target.sweepSerch = null;
    target.addressBookSerch = null;
    target.tvMySnailId = null;
    target.ivErweima = null;
    target.userImg = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.llItem = null;
    target.ivFriendStatus = null;
    target.tvFriendStatus = null;
    target.infoDayreport = null;
    target.serchResult = null;
    target.resultNoHavePeople = null;
    target.addContainer = null;

    // Listeners are removed through the saved view references, because the activity's fields for
    // these views were nulled just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSerach.setOnClickListener(null);
    viewIvSerach = null;
    viewSweepSerch.setOnClickListener(null);
    viewSweepSerch = null;
    viewAddressBookSerch.setOnClickListener(null);
    viewAddressBookSerch = null;
  }
}
