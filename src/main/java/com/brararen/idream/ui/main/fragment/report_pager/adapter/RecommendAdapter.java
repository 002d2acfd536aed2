/*
 * Feeds a RecyclerView with recommendation entries, showing each one as either a remote picture or
 * one shared ad view. Each entry's type string decides the view type, and onCreateViewHolder turns
 * that type into one of two holder kinds. onBindViewHolder then fills the holder, loading pictures
 * with Glide and wiring clicks to open the entry and log analytics. The ad view comes from
 * setAdView and must be set before ad rows are created for them to show it.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter{


  Context context;

  List<Adverttisement> adverts;

  public final int viewTypeNormal = 1;

  public final int viewTypeAd = 2;


  /**
   * One view shared by every ad row; a view can sit in only one parent at a time, so each bind
   * moves it to the newest ad holder.
   */
  public View adView = null;


  public RecommendAdapter(Context context, List<Adverttisement> adverts) {
    this.context = context;
    this.adverts = adverts;

  }

  public void setAdverts(List<Adverttisement> adverts) {
    this.adverts = adverts;
    // notifyDataSetChanged throws IllegalStateException while the RecyclerView is computing layout
    // or scrolling; the exception is logged and the new list is still kept for the next refresh.
    try {
      notifyDataSetChanged();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // When no ad view has been set, ad entries get the normal picture layout, which is why
    // onBindViewHolder checks the holder class and not the type alone.
    if (viewType == viewTypeAd && adView != null) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_ad, viewGroup, false);
      return new ViewHolderforAD(view);
    }
    View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    int type = getItemViewType(position);
    if (type == viewTypeAd && holder instanceof ViewHolderforAD) {
      ViewHolderforAD viewHolder = (ViewHolderforAD)holder;
      viewHolder.llAd.removeAllViews();
      // Detaching from the old parent first is needed because addView throws for a view that
      // already has a parent.
      if (adView.getParent() instanceof ViewGroup) {
        ((ViewGroup) adView.getParent()).removeView(adView);
      }
      viewHolder.llAd.addView(adView);
    } else {
      ViewHolder viewHolder = (ViewHolder)holder;
      Adverttisement advertisement = adverts.get(position);
      RequestOptions options = new RequestOptions()
          .error(R.drawable.btn_baogao_wntj_default)
          .placeholder(R.drawable.btn_baogao_wntj_default);
      Glide.with(context).load(advertisement.getImage())
          .apply(options)
          .into(viewHolder.ivRecommendPic);
      // The click reads the entry again from the current list at the captured position, then opens
      // its target and records the tap.
      viewHolder.ivRecommendPic.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          Adverttisement advertisement = adverts.get(position);
          AdRequestHelper.openAdTarget(context, advertisement, "DayReportBanner");
          AnalyticsTracker.trackHomeAd(context, "Recommand", position);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

  }


  @Override
  public int getItemViewType(int position) {
    // Only the exact string "third" marks an ad; a null or any other type gives a picture row.
    if (adverts.get(position).getType()!=null && adverts.get(position).getType().equals("third")) {
      return viewTypeAd;
    } else {
      return viewTypeNormal;
    }
  }

  @Override
  public int getItemCount() {
    return adverts.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_recommend_pic)
    RoundImageView ivRecommendPic;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  class ViewHolderforAD extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_ad)
    LinearLayout llAd;

    ViewHolderforAD(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }


  /**
   * Does not notify the adapter, so rows that already exist keep their current holders until they
   * are recreated.
   */
  public void setAdView(View adView) {
    this.adView = adView;
  }
}
