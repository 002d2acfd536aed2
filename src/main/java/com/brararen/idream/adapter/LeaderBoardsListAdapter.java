/*
 * Shows a leaderboard in a RecyclerView: one header row with the refresh time, then one row per
 * LeaderBoardsListBean. Position 0 is the header and position p maps to mDatas at p minus one, so
 * getItemCount adds one. onBindViewHolder sets row spacing and the divider by position and leaves
 * rank, avatar, name and region to ItemViewHolder.bindDatas. It also attaches a click that opens
 * either the current user's own info page or the tapped user's page.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.LeaderBoardsListBean;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MyFriendInfoActivity;
import com.brararen.idream.activity.MyInfoActivity;
import com.brararen.idream.view.HeadImage;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardsListAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and open pages. The static ItemViewHolder takes its context from its
     * own item view for Glide and string lookups.
     */
    private Context mContext;
    private List<LeaderBoardsListBean> mDatas = new ArrayList<>();
    /**
     * Read once in the constructor, with "default" when nothing is stored, and compared with each
     * row's userId on click to tell the user's own entry apart from the others.
     */
    private String userId = "";
    public LeaderBoardsListAdapter(Context context, List<LeaderBoardsListBean> datas) {

        mContext = context;
        mDatas = datas;
        userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
    }

    /**
     * Replaces only the list reference, so RecyclerView needs a notify call afterwards.
     */
    public void setDatas(List<LeaderBoardsListBean> datas) {

        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {

        // -1 marks the header and -2 every ranked row, and the create and bind switches rely on
        // these same values.
        return position == 0 ? -1 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == -1){

            view = LayoutInflater.from(mContext).inflate(R.layout.leader_boards_header, parent, false);
            holder = new HeaderViewHolder(view);
        }else if (viewType == -2){

            view = LayoutInflater.from(mContext).inflate(R.layout.leader_boards_item, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case - 1:

                HeaderViewHolder headerviewHolder = (HeaderViewHolder)holder;
                headerviewHolder.bindDatas();
                break;

            case - 2:

                Log.e("position="+position);
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                // Subtracts one for the header, so position 1 reads the first entry.
                final LeaderBoardsListBean leaderBoardsListBean = mDatas.get(position-1);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemViewHolder.rl_item.getLayoutParams();
                // The first two entries, at positions 1 and 2, get a 5dp bottom margin and later
                // ones reset it to zero. The reset matters because a recycled holder keeps the
                // same layout params object.
                if ((position-1) < 2) {

                    layoutParams.setMargins(UIUtils.dip2px(20), 0, 0, UIUtils.dip2px(5));
                    itemViewHolder.rl_item.setLayoutParams(layoutParams);
                }else {

                    layoutParams.setMargins(UIUtils.dip2px(20), 0, 0, 0);
                    itemViewHolder.rl_item.setLayoutParams(layoutParams);
                }

                // With the header offset, position equals mDatas.size() only on the final row.
                // With 10 entries the last row is position 10, and its divider is hidden.
                if (position == mDatas.size()){

                    itemViewHolder.line.setVisibility(View.GONE);
                }else {
                    itemViewHolder.line.setVisibility(View.VISIBLE);

                }


                itemViewHolder.bindDatas(leaderBoardsListBean);

                // A new listener is set on every bind and captures this row's bean, so a recycled
                // view always opens the user it currently shows.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // equals is called on the adapter's non-null userId, so a row with a null
                        // userId just takes the friend branch.
                        if (userId.equals(leaderBoardsListBean.userId)){

                            Intent userInfoIntent = new Intent(mContext, MyInfoActivity.class);
                            mContext.startActivity(userInfoIntent);
                        }else {

                            // Another user's page gets their id under "KEY" and the value 2 under
                            // "URL_TYPE".
                            Intent intent = new Intent(mContext, MyFriendInfoActivity.class);
                            intent.putExtra("KEY",leaderBoardsListBean.userId);
                            intent.putExtra("URL_TYPE",2);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size()+1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView line;
        private ImageView iv_number;
        private TextView tv_number;
        private HeadImage header;
        private ImageView crown;
        private TextView username;
        private TextView address;
        private RelativeLayout rl_item;


        public ItemViewHolder(View itemView) {
            super(itemView);

            line = itemView.findViewById(R.id.line);
            iv_number = itemView.findViewById(R.id.iv_number);
            tv_number = itemView.findViewById(R.id.tv_number);
            header = itemView.findViewById(R.id.header);
            crown = itemView.findViewById(R.id.crown);
            username = itemView.findViewById(R.id.username);
            address = itemView.findViewById(R.id.address);
            rl_item = itemView.findViewById(R.id.rl_item);
        }

        public void bindDatas(LeaderBoardsListBean leaderBoardsListBean) {

            int id = leaderBoardsListBean.id;
            String avatar = leaderBoardsListBean.avatar;
            String userName = leaderBoardsListBean.userName;
            String region = leaderBoardsListBean.region;
            Context mContext = itemView.getContext();

            // The bean's id serves as the rank. Ids 1 to 3 show matching medal and crown images
            // and hide the number text, and any other id shows the id as text.
            switch (id) {

                case 1:

                    iv_number.setVisibility(View.VISIBLE);
                    crown.setVisibility(View.VISIBLE);
                    iv_number.setImageResource(R.drawable.phb_no_1);
                    crown.setImageResource(R.drawable.phb_no1_icon);
                    tv_number.setVisibility(View.GONE);

                    break;
                case 2:

                    iv_number.setVisibility(View.VISIBLE);
                    crown.setVisibility(View.VISIBLE);
                    iv_number.setImageResource(R.drawable.phb_no_2);
                    crown.setImageResource(R.drawable.phb_no2_icon);
                    tv_number.setVisibility(View.GONE);

                    break;
                case 3:

                    iv_number.setVisibility(View.VISIBLE);
                    crown.setVisibility(View.VISIBLE);
                    iv_number.setImageResource(R.drawable.phb_no_3);
                    crown.setImageResource(R.drawable.phb_no3_icon);
                    tv_number.setVisibility(View.GONE);
                    break;


                default:

                    // INVISIBLE keeps the space of the medal and crown, so these rows stay aligned
                    // with the top three.
                    iv_number.setVisibility(View.INVISIBLE);
                    crown.setVisibility(View.INVISIBLE);
                    tv_number.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the int into text, so setText does not treat it
                    // as a resource id.
                    tv_number.setText(""+id);
                    break;
            }

            if (avatar != null && !TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
                Glide.with(mContext).load(avatar).error(R.drawable.head).into(header);
            } else {
                header.setImageResource(R.drawable.head);
            }

            if (userName != null && !TextUtils.isEmpty(userName) && !"null".equals(userName)) {
                username.setText(userName);
            } else {
                username.setText(mContext.getResources().getString(R.string.empty_name));
            }

            // A missing, empty or "null" region falls back to a string resource.
            if (region != null && !TextUtils.isEmpty(region) && !"null".equals(region)) {
                address.setText(region);
            } else {
                address.setText(mContext.getResources().getString(R.string.woniu_xingqiu));
            }


        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        private TextView updateTime;
        public HeaderViewHolder(View itemView) {
            super(itemView);

            updateTime = itemView.findViewById(R.id.updateTime);
        }

        /**
         * Stamps the header with the time of this bind rather than of the data, so it changes
         * whenever the header is rebound.
         */
        public void bindDatas() {

            String currentTime = DateUtil.getCurrentTime();
            // Takes fixed slices of DateUtil.getCurrentTime(), characters 0–3, 5–6, 8–9 and 11–15,
            // and joins them with year, month and day marker characters. The string must be at
            // least 16 characters long, or substring throws.
            String updateTimeStr = currentTime.substring(0,4)+"年"+currentTime.substring(5,7)+"月"+ currentTime.substring(8,10) +"日"+currentTime.substring(11,16);

            updateTime.setText("更新时间："+updateTimeStr);

        }


    }
}
