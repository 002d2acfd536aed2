/*
 * Gives typed access to the views of R.layout.sleep_report_share_dialog: a LinearLayout root
 * holding six LinearLayout rows for the share and start-record actions. The two inflate overloads
 * inflate the layout and pass the root to bind. bind finds the six rows in a fixed order and
 * builds the instance through the private constructor only once all exist, so no public field of a
 * built binding is null.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class SleepReportShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llQqzoneShare;

  @NonNull
  public final LinearLayout llStartRecord;

  @NonNull
  public final LinearLayout llTwitterShare;

  @NonNull
  public final LinearLayout llWechatFriendsShare;

  @NonNull
  public final LinearLayout llWechatShare;

  @NonNull
  public final LinearLayout llWeiboShare;

  private SleepReportShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llQqzoneShare, @NonNull LinearLayout llStartRecord,
      @NonNull LinearLayout llTwitterShare, @NonNull LinearLayout llWechatFriendsShare,
      @NonNull LinearLayout llWechatShare, @NonNull LinearLayout llWeiboShare) {
    this.rootView = rootView;
    this.llQqzoneShare = llQqzoneShare;
    this.llStartRecord = llStartRecord;
    this.llTwitterShare = llTwitterShare;
    this.llWechatFriendsShare = llWechatFriendsShare;
    this.llWechatShare = llWechatShare;
    this.llWeiboShare = llWeiboShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepReportShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepReportShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params come from it. The inflater does not
    // attach, so the inflated root is returned and attaching is left to the check below, which
    // throws at addView if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_report_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepReportShareDialogBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the one that was not found.
    int id;
    missingId: {
      // Rows are checked in this order and the search stops at the first one missing. For example,
      // if ll_twitter_share and ll_weibo_share were both absent, the exception would name
      // ll_twitter_share.
      id = R.id.ll_qqzone_share;
      LinearLayout llQqzoneShare = ViewBindings.findChildViewById(rootView, id);
      if (llQqzoneShare == null) {
        break missingId;
      }

      id = R.id.ll_start_record;
      LinearLayout llStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (llStartRecord == null) {
        break missingId;
      }

      id = R.id.ll_twitter_share;
      LinearLayout llTwitterShare = ViewBindings.findChildViewById(rootView, id);
      if (llTwitterShare == null) {
        break missingId;
      }

      id = R.id.ll_wechat_friends_share;
      LinearLayout llWechatFriendsShare = ViewBindings.findChildViewById(rootView, id);
      if (llWechatFriendsShare == null) {
        break missingId;
      }

      id = R.id.ll_wechat_share;
      LinearLayout llWechatShare = ViewBindings.findChildViewById(rootView, id);
      if (llWechatShare == null) {
        break missingId;
      }

      id = R.id.ll_weibo_share;
      LinearLayout llWeiboShare = ViewBindings.findChildViewById(rootView, id);
      if (llWeiboShare == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // after every row was found.
      return new SleepReportShareDialogBinding((LinearLayout) rootView, llQqzoneShare,
          llStartRecord, llTwitterShare, llWechatFriendsShare, llWechatShare, llWeiboShare);
    }
    // Only a break leads here, and id then holds the missing row's id. getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
