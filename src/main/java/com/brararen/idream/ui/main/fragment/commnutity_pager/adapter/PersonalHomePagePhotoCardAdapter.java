/*
 * Shows photo cards whose images come from path strings, loaded through Glide with the application
 * context. A shared ItemSpacer gets its size, padding and spacing set when each holder is created,
 * and edge spacing is applied again on each bind, using the item's position and the list size.
 * Holder creation and binding go through createHolder and bindHolder, which the RecyclerView
 * callbacks forward to.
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

public class PersonalHomePagePhotoCardAdapter extends RecyclerView.Adapter {
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ItemSpacer layoutHelper = new ItemSpacer();
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    public PersonalHomePagePhotoCardAdapter(ArrayList<String> photoPaths) {
        // The caller's list is kept by reference. Its size drives getItemCount and its entries are
        // read at bind time.
        this.photoPaths = photoPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast is valid only because createHolder is the sole source of holders for this
        // adapter.
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_homepage_photo, parent, false);
        // The same helper object is reconfigured with the same values for every new holder.
        // bindHolder depends on these values having been set first.
        layoutHelper.setItemWidth(parent, v, 319);
        layoutHelper.setPadding(7);
        layoutHelper.setSpacing(10);
        return new ViewHolder(v);
    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {
        layoutHelper.applyEdgeSpacing(holder.itemView, position, getItemCount());
        String photoPath = photoPaths.get(position);
        // Glide's application-context request is not tied to an activity's lifecycle, so loads are
        // not paused or cleared when the screen stops.
        Glide.with(appContext).load(photoPath).into(holder.mIvPhoto);
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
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
