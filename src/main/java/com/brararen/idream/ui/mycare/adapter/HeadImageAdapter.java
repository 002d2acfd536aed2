/*
 * Shows friends' avatars as a row of list items, loading each image with Glide and using a male or
 * female default avatar while the image loads or when it fails. onCreateViewHolder stores the
 * parent's measured width in itemWidth, and onBindViewHolder uses that width to pad the first and
 * last items so they can sit in the centre. Every bound item is drawn at three-quarter scale. A
 * tap passes the item's position to the optional listener set through setOnItemClickListener, and
 * the click is also reported to Sensors Analytics.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HeadImageAdapter extends RecyclerView.Adapter {


    public static class HeadImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public HeadImageViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.img_head);
        }
    }

    List<FriendsUserInfo> users ;
    Context context;
    /**
     * Parent width in pixels, copied from the RecyclerView when a holder is created and read by
     * every later bind to work out the edge margins.
     */
    int itemWidth =0;
    public HeadImageAdapter(Context context, List<FriendsUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    public void setUsers(List<FriendsUserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public HeadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the parent has not been measured yet this is 0, and the edge margin (0 - 80dp)/2
        // comes out negative.
        itemWidth = parent.getMeasuredWidth();
        Log.d("TAG", "onCreateViewHolder: "+parent.getWidth()+"."+itemWidth);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_image, parent, false);

        HeadImageViewHolder holder = new HeadImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HeadImageViewHolder vHolder = (HeadImageViewHolder) holder;
        ViewGroup.MarginLayoutParams marginLayoutParams =(ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        int margin = ScreenUtils.dpToPx(6);
        // Position 0 is tested first, so a list with one item gets only the left centring margin.
        // For example, with a 1080px parent and dpToPx(80) returning 240, the left margin is (1080
        // - 240) / 2 = 420px.
        if (position==0){
            marginLayoutParams.setMargins((itemWidth-ScreenUtils.dpToPx(80))/2,0,margin,0);
        }else if (position==users.size()-1){
            marginLayoutParams.setMargins(margin,0,(itemWidth-ScreenUtils.dpToPx(80))/2,0);
        }else{
            // Middle items get 6dp on both sides. Setting this explicitly also replaces edge
            // margins left on a recycled view.
            marginLayoutParams.setMargins(margin,0,margin,0);
        }
        // default avatar depends on the user's gender
        RequestOptions options;
        // Only the exact string "MALE" picks the man avatar; any other gender value uses the women
        // avatar for both placeholder and error.
        options = users.get(position).getGender().equals("MALE") ? new RequestOptions().error(R.drawable.man_avatar).placeholder(R.drawable.man_avatar) : new RequestOptions().error(R.drawable.women_avatar).placeholder(R.drawable.women_avatar);

        Glide.with(context).load(users.get(position).getAvatar()).apply(options).into(vHolder.avatar);
        vHolder.itemView.setLayoutParams(marginLayoutParams);

        // Both axes are scaled to 0.75 on every bind, so recycled views always end up at the same
        // size.
        vHolder.itemView.setScaleX(0.75f);
        vHolder.itemView.setScaleY(0.75f);
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener!=null) {
                    // The position is the one captured when this item was bound.
                    itemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For any non-negative size this returns users.size(), so an empty list shows no items.
        return users.size() > 0? users.size():0;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    OnItemClickListener itemClickListener;

    /**
     * Replaces any earlier listener; passing null turns off the click callback while analytics
     * tracking still runs.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
