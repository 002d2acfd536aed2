/*
 * Shows a grid of selectable CustomDesBean covers, each sized as a square from the grid's column
 * count and a screen width stored in preferences. The chosen ids and names live in two static
 * lists that share indices and are shared by every instance. setItems rebuilds these lists from
 * each bean's chosen flag, and each tap adds or removes one entry and then reports the id list to
 * the ChosenListener. Binding reads the static id list to draw the check mark, so the lists must
 * match the current items before the grid is redrawn.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.custom.CustomDesBean;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomDesAdapter extends RecyclerView.Adapter {
    Context context;
    private GridLayoutManager gridManager;
    List<CustomDesBean> items = new ArrayList<>();
    /**
     * chosenIds and chosenNames are static and parallel: index i in one pairs with index i in the
     * other. addChosen and removeChosen keep them aligned by always changing both together.
     */
    public static List<Integer> chosenIds = new ArrayList<>();
    public static List<String> chosenNames = new ArrayList<>();
    private RequestOptions options = new RequestOptions()
            .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(15))))
            .error(R.drawable.loading_img_8);
    private ChosenListener chosenListener;

    public CustomDesAdapter(Context context, GridLayoutManager gridManager) {
        this.context = context;
        this.gridManager = gridManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(itemView);
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) customViewHolder.coverImage.getLayoutParams();
        // 按列数平分屏幕宽度,得到正方形封面的边长
        int columns = gridManager.getSpanCount();
        // Gaps between columns: a single column still subtracts one gap.
        int spaceCount = columns > 1 ? columns - 1 : 1;
        // Relies on SCREEN_WIDTH having been saved earlier; with the default of 0 the computed
        // width is not positive.
        int screenWidth = PreferenceUtils.getInt("SCREEN_WIDTH", 0);
        int space = DensityUtils.dp2px(17);
        // Example: with 3 columns on a 1080px screen where 50dp is 150px and 17dp is 51px, the
        // side is (1080 - 150 - 2 * 51) / 3 = 276px. The height is set to the same value.
        int width = (int) (screenWidth - DensityUtils.dp2px(50) - spaceCount * space) / columns;
        int height = width;
        coverLayoutParams.width = width;
        coverLayoutParams.height = height;
        customViewHolder.coverImage.setLayoutParams(coverLayoutParams);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        CustomDesBean customBean = items.get(position);
        Glide.with(context)
                .load(customBean.getCover())
                .apply(options)
                .into(customViewHolder.coverImage);
        // Recycled holders need both the background and the selected state reset from the chosen ids.
        if (chosenIds.contains(customBean.getUnique())) {
            customViewHolder.checkView.setBackgroundResource(R.drawable.custom_picture_icon_sel);
            customViewHolder.checkView.setSelected(true);
        } else {
            customViewHolder.checkView.setSelected(false);
            customViewHolder.checkView.setBackgroundResource(R.drawable.custom_picture_icon_def);
        }
        customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the view's selected flag, which the bind above has already set
                // from chosenIds.
                if (customViewHolder.checkView.isSelected()) {
                    customViewHolder.checkView.setSelected(false);
                    customViewHolder.checkView.setBackgroundResource(R.drawable.custom_picture_icon_def);
                    removeChosen(customBean.getUnique(), customBean.getName());
                } else {
                    customViewHolder.checkView.setBackgroundResource(R.drawable.custom_picture_icon_sel);
                    customViewHolder.checkView.setSelected(true);
                    addChosen(customBean.getUnique(), customBean.getName());
                }
                // Called on every tap without a null check, so setOnChosenListener must run before
                // the first tap. The listener receives the static list itself.
                chosenListener.onChosenChanged(chosenIds);
            }
        });
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView checkView;

        CustomViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCustom);
            checkView = itemView.findViewById(R.id.tvCheck);
        }
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    public void setItems(List<CustomDesBean> items) {
        this.items = items;
        // The chosen lists are rebuilt before notifying, so the rebind draws check marks from the
        // new items. Earlier picks that are not flagged in these beans are dropped.
        syncChosenFromItems();
        LogUtils.e("Custom", this.items.toString());
        notifyDataSetChanged();
    }

    public void syncChosenFromItems() {
        chosenIds.clear();
        chosenNames.clear();
        // A null or empty item list leaves both chosen lists empty.
        if (items != null && items.size() > 0) {
            for (CustomDesBean customDesBean:items) {
                if (customDesBean.isChosen()) {
                    chosenIds.add(customDesBean.getUnique());
                    chosenNames.add(customDesBean.getName());
                }
            }
        }
    }

    private void addChosen(int voiceId, String voiceName) {
        // Duplicate ids are ignored, so each id is added at most once and the names stay aligned
        // with it.
        if (chosenIds.contains(voiceId)){
            return;
        }
        chosenIds.add(voiceId);
        chosenNames.add(voiceName);
    }

    private void removeChosen(int voiceId, String voiceName) {
        if (chosenIds.contains(voiceId)){
            // Matches on the id and removes the same index from both lists so the pairing holds.
            for (int i = 0; i<chosenIds.size(); i++) {
                if (voiceId == chosenIds.get(i)) {
                    chosenIds.remove(i);
                    chosenNames.remove(i);
                }
            }
        }
    }

    public interface ChosenListener {
        void onChosenChanged(List<Integer> chosenIds);
    }

    public void setOnChosenListener(ChosenListener chosenListener) {
        this.chosenListener = chosenListener;
    }

}
