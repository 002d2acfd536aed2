/*
 * Binds a list of friends to rows with an avatar, the getContent text as the user name, the
 * getTitle text as the signature, and a send toggle, and lets the user filter rows by that name
 * text and pick friends to notify. The full list lives in items, and the rows shown come from
 * displayItems, which the constructor and updateItems fill with a copy and FriendsFilter replaces
 * with its result. Tapping a row's toggle flips the item's liked flag and adds or removes its
 * entry in selectedUsers, which the caller reads through getSelectedUsers.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.main.fragment.commnutity_pager.model.DreamTalkItem;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.dialog.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityFriendsAdapter extends RecyclerView.Adapter {
    private Context context;
    // request parameters of the friends to notify, keyed as notifyUsers[id]
    private HashMap<String, String> selectedUsers = new HashMap<>();
    /**
     * Glide is given the application context, so avatar loads follow the application's lifecycle
     * rather than the screen's.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private RequestOptions avatarOptions;

    public HashMap<String, String> getSelectedUsers() {
        return selectedUsers;
    }

    public CommunityFriendsAdapter(Context context, List<DreamTalkItem> items) {
        this.context = context;
        this.items = items;
        // A failed avatar load falls back to the women_avatar drawable, and dontAnimate shows the
        // loaded image without a fade.
        avatarOptions = new RequestOptions().error(R.drawable.women_avatar).dontAnimate();
        matchedItems = new ArrayList<>();
        // A null list starts as an empty display list, so getItemCount returns 0 instead of
        // throwing; items itself stays null.
        displayItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    private List<DreamTalkItem> items;
    private List<DreamTalkItem> displayItems;

    /**
     * Any filter result on screen is replaced by a copy of the full list; unlike the constructor,
     * a null list throws here in the ArrayList copy.
     */
    public void updateItems(List<DreamTalkItem> items) {
        this.items = items;
        displayItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    private FriendsFilter filter;

    /**
     * Holds the latest filter result and is replaced with a fresh list on each filtering pass.
     */
    private List<DreamTalkItem> matchedItems;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_community_search_friends, parent, false);
        return new FriendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        final DreamTalkItem item = displayItems.get(position);
        // The liked flag is the row's selected state, so a row rebound after scrolling shows the
        // button as it was left.
        boolean isSelected = item.isLiked();
        if (isSelected) {
            friendViewHolder.sendButton.setImageResource(R.drawable.btn_after_fbmh);
        } else {
            friendViewHolder.sendButton.setImageResource(R.drawable.btn_before_fbmh);
        }
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) friendViewHolder.itemLayout.getLayoutParams();
        // Every row gets 28dp side margins; the first row adds 12dp on top and the last adds 16dp
        // at the bottom. With a single row, position 0 matches first, so it gets the top margin
        // but no bottom one.
        if (position == 0) {
            layoutParams.setMargins(ScreenUtils.dpToPx(28), DensityUtils.dp2px(12), ScreenUtils.dpToPx(28), 0);
            friendViewHolder.itemLayout.setLayoutParams(layoutParams);
        } else if (position == (displayItems.size() - 1)) {
            layoutParams.setMargins(ScreenUtils.dpToPx(28), 0, ScreenUtils.dpToPx(28), DensityUtils.dp2px(16));
            friendViewHolder.itemLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(28), 0, ScreenUtils.dpToPx(28), 0);
            friendViewHolder.itemLayout.setLayoutParams(layoutParams);
        }

        // The last row hides its divider, so with one row no divider is shown.
        if (position == (displayItems.size() - 1)) {
            friendViewHolder.divider.setVisibility(View.GONE);
        } else {
            friendViewHolder.divider.setVisibility(View.VISIBLE);
        }


        // The avatar URL comes from getTime and the gender from getCoverUrl2; an empty URL falls
        // back to a drawable by gender, and any value other than exactly "MALE", null included,
        // gets the women avatar.
        String avatar = item.getTime();
        String gender = item.getCoverUrl2();
        if (avatar != null && !TextUtils.isEmpty(avatar)) {
            Glide.with(appContext).load(avatar).apply(avatarOptions).into(friendViewHolder.avatar);
        } else {
            if ("MALE".equals(gender)) {
                friendViewHolder.avatar.setImageResource(R.drawable.man_avatar);
            } else {
                friendViewHolder.avatar.setImageResource(R.drawable.women_avatar);
            }
        }

        // Concatenating with "" shows a null value as the text "null" instead of throwing.
        friendViewHolder.username.setText("" + item.getContent());
        friendViewHolder.signature.setText("" + item.getTitle());
        // The listener captures this row's item, and each rebind sets a new listener, so a tap
        // always toggles the item currently bound to the reused holder.
        friendViewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (item.isLiked()) {
                    if (selectedUsers != null && selectedUsers.containsKey("notifyUsers[" + item.getCoverUrl() + "]")) {
                        selectedUsers.remove("notifyUsers[" + item.getCoverUrl() + "]");
                    }
                    item.setLiked(false);
                    friendViewHolder.sendButton.setImageResource(R.drawable.btn_before_fbmh);
                } else {
                    // At most three friends can be picked: with three entries stored, size 3 is
                    // greater than 2, so a tips dialog is shown instead of adding a fourth.
                    if (selectedUsers != null && selectedUsers.size() > 2) {
                        DialogHelper.showTipsDialog(context, "ONE_ROW",
                                context.getString(R.string.community_friends_tips), null, null);
                    } else {
                        // The key is built from getCoverUrl and the value is the name text, so two
                        // items with the same getCoverUrl overwrite one entry instead of filling
                        // two.
                        selectedUsers.put("notifyUsers[" + item.getCoverUrl() + "]", item.getContent());
                        item.setLiked(true);
                        friendViewHolder.sendButton.setImageResource(R.drawable.btn_after_fbmh);
                    }
                }
                // Reports the click to the Sensors Data analytics SDK after the toggle has been
                // handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Created on first use and reused afterwards, so all filtering goes through one Filter
     * instance.
     */
    public FriendsFilter getFilter() {
        if (filter == null) {
            filter = new FriendsFilter();
        }
        return filter;
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        public HeadImage avatar;
        public TextView username;
        public TextView signature;
        public ImageView sendButton;
        public View divider;
        public RelativeLayout itemLayout;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_header);
            username = itemView.findViewById(R.id.tv_username);
            signature = itemView.findViewById(R.id.tv_signature);
            sendButton = itemView.findViewById(R.id.iv_send);
            divider = itemView.findViewById(R.id.view_line);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }


    /**
     * Ids are positions, so an item's id changes whenever filtering changes which rows are shown.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread, so displayItems is replaced only on the main thread.
     */
    public class FriendsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint returns the full items list itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                matchedItems = new ArrayList<>();
                results.values = items;
                return results;
            }
            // matchedItems is replaced by a new list on every call and that list is returned, so
            // a list already held by displayItems is never changed here.
            matchedItems = new ArrayList<>();
            for (DreamTalkItem item : items) {
                // Matching is a case-sensitive substring test that keeps the original order; for
                // example "an" matches "Dan" but not "ANNA".
                if (item.getContent().contains(constraint)) {
                    matchedItems.add(item);
                }
            }
            results.values = matchedItems;
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result list becomes the display list directly, and the adapter redraws whether
            // or not anything matched.
            displayItems = (ArrayList<DreamTalkItem>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
