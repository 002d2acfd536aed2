/*
 * RecyclerView adapter for a weekly analysis list made of an optional header view followed by
 * sample images. Position 0 is the header when one is set, and every later position is a sample
 * row inflated from item_sample_layout. The constructor picks the image set once from the stored
 * language preference, and sample rows are counted only when showSamples is true. The first sample
 * row also shows a membership button that opens SnailMemberActivity.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import skin.support.content.res.SkinCompatResources;

public class AnalysisAdapter extends RecyclerView.Adapter {
    /**
     * Optional header; when it is set, it takes position 0 and getHeaderCount returns 1.
     */
    View headerView;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder returns this adapter's ViewHolder for every view
        // type.
        bindHolder((ViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    Context context;
    /**
     * When false, getItemCount counts only the header, so no sample rows appear.
     */
    boolean showSamples = false;

    int[] sampleImages = null;
    public AnalysisAdapter(Context mContext) {
        context = mContext;
        // The preference falls back to "zh" when unset. "en" and "zh_TW" pick their own nine-image
        // sets, and any other value picks the default set.
        String lanage = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if ("en".equals(lanage)) {
            sampleImages = new int[]{R.drawable.bg_week_example_yw_analysis1, R.drawable.bg_week_example_yw_analysis2, R.drawable.bg_week_example_yw_analysis3,
                    R.drawable.bg_week_example_yw_analysis4, R.drawable.bg_week_example_yw_analysis5, R.drawable.bg_week_example_yw_analysis6,
                    R.drawable.bg_week_example_yw_analysis7, R.drawable.bg_week_example_yw_analysis8, R.drawable.bg_week_example_yw_analysis9};
        } else if ("zh_TW".equals(lanage)) {
            sampleImages = new int[]{R.drawable.bg_week_example_ft_analysis1, R.drawable.bg_week_example_ft_analysis2, R.drawable.bg_week_example_ft_analysis3,
                    R.drawable.bg_week_example_ft_analysis4, R.drawable.bg_week_example_ft_analysis5, R.drawable.bg_week_example_ft_analysis6,
                    R.drawable.bg_week_example_ft_analysis7, R.drawable.bg_week_example_ft_analysis8, R.drawable.bg_week_example_ft_analysis9};
        } else {
            sampleImages = new int[]{R.drawable.bg_week_example_analysis1, R.drawable.bg_week_example_analysis2, R.drawable.bg_week_example_analysis3,
                    R.drawable.bg_week_example_analysis4, R.drawable.bg_week_example_analysis5, R.drawable.bg_week_example_analysis6,
                    R.drawable.bg_week_example_analysis7, R.drawable.bg_week_example_analysis8, R.drawable.bg_week_example_analysis9};
        }

    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setShowSamples(boolean showSamples) {
        this.showSamples = showSamples;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 1 only when a header exists, so headerView is non-null here; it
        // is wrapped as is rather than inflated.
        if (viewType == 1) return new ViewHolder(headerView);
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sample_layout, parent, false));
    }

    public void bindHolder(@NonNull ViewHolder viewHolder, final int index) {
        // Header holders have no bound child views, so they return before any field is touched.
        if (getItemViewType(index) == 1) return;
        // Subtracting the header count skips the header. For example, with a header, positions 1..9 map to
        // images 0..8.
        viewHolder.imgData.setImageDrawable(SkinCompatResources.getDrawable(context, sampleImages[(index - getHeaderCount()) % sampleImages.length]));
        // Only the first sample row shows the membership tip and button. The other rows hide them
        // explicitly, because a recycled holder keeps the visibility set by an earlier bind.
        if (index == getHeaderCount()) {
            viewHolder.tvBecomVip.setVisibility(View.VISIBLE);
            viewHolder.tvBecomVipTips.setVisibility(View.VISIBLE);
            viewHolder.tvBecomVip.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent it  = new Intent(context, SnailMemberActivity.class);
                    it.putExtra("source", "WeekAnalysis");
                    context.startActivity(it);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            viewHolder.tvBecomVip.setVisibility(View.GONE);
            viewHolder.tvBecomVipTips.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // With a header and samples shown, this gives 9 + 1 = 10 positions, so the modulo in
        // bindHolder never wraps: sample indexes 0..8 stay below the array length.
        if (showSamples) return sampleImages.length + getHeaderCount();
        else return getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the header count (only position 0, when a header exists) are type 1;
        // every other position is type 2.
        if (position < getHeaderCount()) return 1;
        return 2;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_data)
        ImageView imgData;
        @BindView(R.id.tv_becom_vip_tips)
        TextView tvBecomVipTips;
        @BindView(R.id.tv_becom_vip)
        TextView tvBecomVip;

        ViewHolder(View view) {
            super(view);
            // The header view is wrapped without binding, so its imgData and text fields stay
            // null; bindHolder avoids them by returning early for type 1.
            if (view == headerView) return;
            ButterKnife.bind(this, view);
        }

    }
}
