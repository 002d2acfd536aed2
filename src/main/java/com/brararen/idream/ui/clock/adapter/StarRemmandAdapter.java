/*
 * Feeds a list widget with star entries, each showing a blurred portrait, a blurred gray backdrop,
 * a usage count, a name and a description in the stored language. getView inflates an item only
 * when no recycled view is offered. It keeps the bound ViewHolder in the view's tag, so recycled
 * rows skip the id lookups. Image options are built once in the constructor and reused for every
 * row.
 */
package com.brararen.idream.ui.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class StarRemmandAdapter extends BaseAdapter {
    List<StarRecommandEntity> stars;
    private LayoutInflater inflater;
    RequestOptions headOptions;
    RequestOptions grayOptions;
    Context context;

    public StarRemmandAdapter(List<StarRecommandEntity> stars, Context cx) {
        this.stars = stars;
        // Both options crop to the view and then blur with a radius of dp2px(4). Only the portrait
        // gets a placeholder and an error drawable, because its image comes from a URL.
        headOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new BlurTransformation(DensityUtils.dp2px(4)))).placeholder(R
                .drawable.loading_img).error(R.drawable.loading_img);
        grayOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new BlurTransformation(DensityUtils.dp2px(4))));
        inflater = LayoutInflater.from(cx);
        context=cx;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int i) {
        return stars.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Entries have no ids of their own, so the position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as a tag from the first inflation, so it
        // is reused instead of being looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_star_use_voice, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        StarRecommandEntity star = stars.get(position);
        Glide.with(convertView.getContext())
                .load(R.drawable.star_img_gray)
                .apply(grayOptions)
                .into(holder.imgGray);
        Glide.with(convertView.getContext())
                .load(star.getImgUrl())
                .apply(headOptions)
                .into(holder.imgStarHead);
        // The formatted count comes first and the localized suffix string is appended directly
        // after it.
        holder.tvHowManyUse.setText(formatCount(star.getHowmany())+ context.getResources().getString(R.string.clocksetting_pager_how_many_use));
        //判断当前区域设置
        String language = PrefsUtils.getString(context,"KEY_LANGUAGE","zh");
        if (language.equals("zh")){
            holder.tvStarDescription.setText(star.getDescription());
        }else if (language.equals("zh_TW")){
            holder.tvStarDescription.setText(star.getDescriptionZh());
        }else if (language.equals("ja")){
            holder.tvStarDescription.setText(star.getDescriptionEn());
        }else if (language.equals("ko")){
            holder.tvStarDescription.setText(star.getDescriptionKor());
        }else {
            holder.tvStarDescription.setText(star.getDescriptionEn());
        }
        holder.tvStarName.setText(star.getStarName());
        return convertView;
    }


    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and a w suffix. For
     * example, 25000 gives 2.5w. Counts of 10000 or less keep one decimal, so 10000 gives 10000.0.
     */
    private String formatCount(int howmany) {
        float formatHowmany = howmany *1.0f;
        if (howmany>10000){
            return String.format("%.1f",howmany/10000.0f)+"w";
        }
        return String.format("%.1f",formatHowmany);
    }

    static class ViewHolder {
        @BindView(R.id.img_star_head)
        RoundImageView imgStarHead;
        @BindView(R.id.img_gray)
        ImageView imgGray;
        @BindView(R.id.tv_how_many_use)
        TextView tvHowManyUse;
        @BindView(R.id.tv_star_name)
        TextView tvStarName;
        @BindView(R.id.tv_star_description)
        TextView tvStarDescription;
        @BindView(R.id.rootview)
        LinearLayout rootview;
        /**
         * ButterKnife.bind fills the six fields through StarRemmandAdapter$ViewHolder_ViewBinding.
         * The holder does not extend a RecyclerView type and is only stored in the view's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
