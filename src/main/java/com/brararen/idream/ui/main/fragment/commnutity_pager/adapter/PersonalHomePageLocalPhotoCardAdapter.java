/*
 * Shows a horizontal run of photo cards whose images are Android resource ids, loaded through
 * Glide. createHolder inflates each card and sets up a shared ItemSpacer with size, padding and
 * spacing values. bindHolder then applies edge spacing for the card's position and loads the image
 * into the bound view. The list and context from the constructor are used on every bind.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.widget.personal_homepage.ItemSpacer;

import java.util.ArrayList;

public class PersonalHomePageLocalPhotoCardAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's own list, which is kept as is and
     * not copied. Later changes to it show up after the adapter is notified.
     */
    private ArrayList<Integer> photoIds = new ArrayList<>();
    private ItemSpacer layoutHelper = new ItemSpacer();
    private android.content.Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    public PersonalHomePageLocalPhotoCardAdapter(Context context, ArrayList<Integer> photoIds) {
        this.photoIds = photoIds;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_homepage_photo, parent, false);
        // The sizing and spacing values go onto the single shared helper each time a holder is
        // created, so they are set before any bind reads them through applyEdgeSpacing.
        layoutHelper.setItemWidth(parent, v, 319);
        layoutHelper.setPadding(7);
        layoutHelper.setSpacing(10);
        return new ViewHolder(v);
    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {
        // This runs on every bind, including for recycled views, and gets both the position and
        // the total count, so spacing is worked out again for whichever slot the view now fills.
        layoutHelper.applyEdgeSpacing(holder.itemView, position, getItemCount());
        Integer photoId = photoIds.get(position);
        // The Integer goes to Glide as a resource id, and the request is tied to the context given
        // to the constructor rather than the application context.
        Glide.with(context).load(photoId).into(holder.mIvPhoto);
    }

    @Override
    public int getItemCount() {
        return photoIds.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView mIvPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
