package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds no state beyond the view references, so it can be recreated with bind whenever the same
 * view tree is needed again.
 */
public final class PagerReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSyncReport;

  @NonNull
  public final MagicIndicator reportListMagicIndicator;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final ViewPager viewpagerReportlist;

  /**
   * Private; bind is the only caller, and it passes only non-null views that it has already found.
   */
  private PagerReportLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivShare, @NonNull ImageView ivSyncReport,
      @NonNull MagicIndicator reportListMagicIndicator, @NonNull TextView tvRecordTips,
      @NonNull ViewPager viewpagerReportlist) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivSyncReport = ivSyncReport;
    this.reportListMagicIndicator = reportListMagicIndicator;
    this.tvRecordTips = tvRecordTips;
    this.viewpagerReportlist = viewpagerReportlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below throws
   * NullPointerException.
   */
  @NonNull
  public static PagerReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than the parent, and
    // bind receives the view it expects.
    View root = inflater.inflate(R.layout.pager_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout containing all six ids; otherwise the cast or a lookup fails.
   */
  @NonNull
  public static PagerReportLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Leaving this block by break skips the constructor and goes straight to the error, with id
    // set to the view that was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_sync_report;
      ImageView ivSyncReport = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncReport == null) {
        break missingId;
      }

      // MagicIndicator comes from the net.lucode.hackware library. The lookup is typed to it, so
      // the matching view in the layout must be that class.
      id = R.id.report_list_magic_indicator;
      MagicIndicator reportListMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (reportListMagicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      // Checked last, so if both the indicator and the pager are missing, the error names the
      // indicator.
      id = R.id.viewpager_reportlist;
      ViewPager viewpagerReportlist = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerReportlist == null) {
        break missingId;
      }

      // Every reference passed here has been checked for null.
      return new PagerReportLayoutBinding((LinearLayout) rootView, ivBack, ivShare, ivSyncReport,
          reportListMagicIndicator, tvRecordTips, viewpagerReportlist);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
