/*
 * Feeds a RecyclerView with avatar images drawn from one of three drawable sets, chosen by the
 * gender string passed at construction. onCreateViewHolder delegates to createAvatarViewHolder,
 * which inflates item_night_talk_image into an AvatarViewHolder. onBindViewHolder delegates to
 * bindAvatar, which loads one drawable with Glide, picked by position modulo the set's length. The
 * item count is Integer.MAX_VALUE, so the avatars cycle as the user scrolls.
 */
package com.brararen.idream.ui.nighttalk.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;

public class NightTalkAvatarAdapter extends RecyclerView.Adapter {

    /**
     * Men and women alternate in this array, so in Random mode even positions show a man and odd
     * positions a woman. For example, position 13 gives 13 % 12 = 1, which is ic_avator_women_1.
     */
    private int[] allAvatars = new int[]{
            R.drawable.ic_avator_men_1, R.drawable.ic_avator_women_1,
            R.drawable.ic_avator_men_2, R.drawable.ic_avator_women_2,
            R.drawable.ic_avator_men_3, R.drawable.ic_avator_women_3,
            R.drawable.ic_avator_men_4, R.drawable.ic_avator_women_4,
            R.drawable.ic_avator_men_5, R.drawable.ic_avator_women_5,
            R.drawable.ic_avator_men_6, R.drawable.ic_avator_women_6
    };
    private int[] maleAvatars = new int[]{
            R.drawable.ic_avator_men_1,
            R.drawable.ic_avator_men_2,
            R.drawable.ic_avator_men_3,
            R.drawable.ic_avator_men_4,
            R.drawable.ic_avator_men_5,
            R.drawable.ic_avator_men_6
    };
    private int[] femaleAvatars = new int[]{
            R.drawable.ic_avator_women_1,
            R.drawable.ic_avator_women_2,
            R.drawable.ic_avator_women_3,
            R.drawable.ic_avator_women_4,
            R.drawable.ic_avator_women_5,
            R.drawable.ic_avator_women_6

    };

    /**
     * Only the exact, case-sensitive strings "Boy", "Girl" and "Random" select a set. Any other
     * value, including null, leads bindAvatar to load nothing.
     */
    private String gender = "";
    Context context;

    public NightTalkAvatarAdapter(Context context, String gender) {
        this.context = context;
        this.gender = gender;
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;

        public AvatarViewHolder(View v) {
            super(v);
            avatarImage = v.findViewById(R.id.img_head);
        }
    }

    public AvatarViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_night_talk_image, parent, false);
        AvatarViewHolder viewHolder = new AvatarViewHolder(v);
        return viewHolder;
    }

    public void bindAvatar(AvatarViewHolder holder, int position) {
        // Here position 7 gives 7 % 6 = 1, which is ic_avator_men_2. The modulo keeps every index
        // inside the array however large the position.
        if ("Boy".equals(gender)) {
            Glide.with(context)
                    .load(maleAvatars[position % maleAvatars.length])
                    .into(holder.avatarImage);
        } else if ("Girl".equals(gender)) {
            Glide.with(context)
                    .load(femaleAvatars[position % femaleAvatars.length])
                    .into(holder.avatarImage);
        } else if ("Random".equals(gender)) {
            Glide.with(context)
                    .load(allAvatars[position % allAvatars.length])
                    .into(holder.avatarImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AvatarViewHolder instances.
        bindAvatar((AvatarViewHolder) holder, position);
    }

    // effectively endless list; avatars repeat by position
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

}
