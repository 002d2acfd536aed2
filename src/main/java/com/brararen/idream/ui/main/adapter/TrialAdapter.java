/*
 * Lists trial entries as rows with a rounded cover, title and description, filled from the list
 * last passed to setTrials. Covers load through Glide options built once in the constructor. A tap
 * on a row with a non-empty url opens that url as a WISHING link through AdRequestHelper.
 */
package com.brararen.idream.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.TrialBean;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrialAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount works before setTrials; setTrials may replace it with null,
     * which getItemCount treats as empty.
     */
    List<TrialBean> trials = new ArrayList<>();
    Context context;
    RequestOptions requestOptions;

    public TrialAdapter(Context context) {
        this.context = context;
        // Rounded corners of 20 after center-crop, full disk caching, one drawable for loading and
        // error, and no animation, so covers swap in without a fade.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(context, 20)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_20)
                .error(R.drawable.loading_img_20)
                .dontAnimate();
    }



    public void setTrials(List<TrialBean> trials) {
        // Stores the list by reference and redraws every row.
        this.trials = trials;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trial, parent, false);
        return new TrialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrialViewHolder itemHolder = (TrialViewHolder) holder;

        //设置数据
        TrialBean trial = trials.get(position);
        itemHolder.titleView.setText(trial.title);
        itemHolder.desView.setText(trial.des);

        String cover = trial.cover;
        // A blank cover is passed to Glide as an empty string instead of the raw value.
        Glide.with(context)
                .load(StringUtils.isBlank(cover) ? "" : cover)
                .apply(requestOptions)
                .into(itemHolder.coverView);

        //设置点击事件
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read at tap time from the bean captured at bind; an empty url makes the
                // tap do nothing.
                String url = trial.url;
                if (!StringUtils.isEmpty(url)){
                    Adverttisement adverttisement = new Adverttisement();
                    // The link type is always WISHING here, whatever the entry, and no event is
                    // set on the advert.
                    adverttisement.setLinkType("WISHING");
                    adverttisement.setUrl(url);
                    AdRequestHelper.openAd(context, adverttisement,"");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return trials == null ? 0 : trials.size();
    }


    class TrialViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView titleView;
        TextView desView;

        public TrialViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            desView = itemView.findViewById(R.id.tv_des);
        }
    }
}
