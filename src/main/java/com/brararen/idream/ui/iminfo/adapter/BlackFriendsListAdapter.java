/*
 * Shows the user's black list in a RecyclerView, one row per BlackUser, with avatar, name,
 * introduction and a gender icon. Each row has a button that removes that user from the black list
 * on the Hyphenate chat server. Only after the server call returns does it drop the user from the
 * shared list and tell the BlackListPresenter. The adapter reads the list it was handed, so
 * removals and setFriends() replacements are what change the rows it reports.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.model.BlackUser;
import com.brararen.idream.ui.iminfo.relation.BlackListPresenter;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BlackFriendsListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The caller's list itself, not a copy; the remove in the click handler mutates it for both
     * sides.
     */
    List<BlackUser> friends;
    /**
     * Called with the user id after a successful server removal, on the main thread.
     */
    BlackListPresenter callback;

    public BlackFriendsListAdapter(Context context, List<BlackUser> friends, BlackListPresenter callback) {
        this.context = context;
        this.friends = friends;
        this.callback = callback;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.black_friends_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The user is captured as an object so the click handler still targets it even if
        // positions shift before the click.
        final BlackUser user = friends.get(position);
        // One options object per bind: the bundled head drawable shows both while loading and if
        // the avatar URL fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head) //加载成功之前占位图
                .error(R.drawable.head); //加载错误之后的错误图
        //使用Glide加载图片
        Glide.with(context)
                .load(user.getAvatar())
                .apply(options)
                .into(viewHolder.userImg);

        viewHolder.tvMessageBy.setText(user.getName());
        viewHolder.tvMessage.setText(user.getIntroduction());

        // Gender must be non-null here; any value other than exactly "MALE", including "male",
        // gets the woman icon.
        if (user.getGender().equals("MALE")) {
            viewHolder.ivFriendGender.setImageResource(R.drawable.ic_man_grzy);
        } else {
            viewHolder.ivFriendGender.setImageResource(R.drawable.ic_woman_grzy);
        }

        // A new listener is set on every bind, replacing the one a recycled holder carried, so the
        // button always acts on the user currently shown.
        viewHolder.btRemoveBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The server-side removal runs first, on a worker thread as it waits on the
                // network; its outcome is handled back on the main thread, while the screen is
                // still there. If it throws, the local list and the presenter are left untouched
                // and a toast is shown instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMClient.getInstance().contactManager().removeUserFromBlackList(user.getUserId());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The context is cast to Activity, so the adapter has to be
                                    // built with an Activity; once it is destroyed the local list
                                    // and presenter are left as they are.
                                    if (((Activity) context).isDestroyed()) return;
                                    // Removal is by object, not by index, so it works even if
                                    // other rows were removed first.
                                    friends.remove(user);
                                    callback.removeFromBlackList(user.getUserId());
                                }
                            });
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            SnailLogger.debug("移除黑名单失败");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"移除黑名单失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the live list, so it drops as soon as a removal has run.
        return friends.size();
    }

    /**
     * Swaps in a new list reference and redraws every row; later removals act on this new list.
     */
    public void setFriends(List<BlackUser> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row position, so a user's id changes when rows above it are removed.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.iv_friend_gender)
        ImageView ivFriendGender;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.bt_remove_black)
        Button btRemoveBlack;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;


        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching ViewBinding class; the layout must
            // contain every bound id.
            ButterKnife.bind(this, view);
        }
    }
}
