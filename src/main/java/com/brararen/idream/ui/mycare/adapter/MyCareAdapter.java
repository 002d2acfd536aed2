/*
 * Shows the people the user already cares for as RecyclerView rows, each with avatar, display
 * name, introduction and a relation label. Every bind reads one FriendsUserInfo from items by
 * position and fills a recycled ViewHolder. It also attaches two click handlers: the remove button
 * hands the entry's care id to the CaringPresenter, and the label opens CareRouter in "uplabel"
 * mode with the same id and presenter. setItems swaps the list and redraws all rows.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.mycare.router.CareRouter;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyCareAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied. getItemCount reads its size, so outside edits appear only after
     * a notify call.
     */
    private List<FriendsUserInfo> items;
    /**
     * Receives cancel requests from the remove button and is also handed to CareRouter when a
     * label is tapped.
     */
    private CaringPresenter careListener;
    Activity activity;

    public MyCareAdapter(Activity context,List<FriendsUserInfo> items,CaringPresenter caringPresenter) {
        this.activity=context;
        this.items = items;
        this.careListener=caringPresenter;
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: parent supplies layout params, and RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.my_care_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewholder = (ViewHolder) holder;
        final FriendsUserInfo info = items.get(position);
        // The head drawable shows while the avatar loads and stays if loading fails, such as with
        // a null or bad address.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head);
        Glide.with(activity).load(info.getAvatar()).apply(options).into(viewholder.userImg);
        // A remark that is null or empty by StringUtils.isEmpty falls back to the name. For
        // example, remark "" with name "Li" shows "Li".
        viewholder.tvMessageBy.setText(info.getRemark() == null || StringUtils.isEmpty(info.getRemark()) ? info.getName() : info.getRemark());
        viewholder.tvMessage.setText(info.getIntroduction());
        // Both a real null and the literal text "null" hide the line. INVISIBLE keeps its space,
        // so row height does not change. The else branch is needed because recycled holders may
        // arrive hidden.
        if ("null".equals(info.getIntroduction()) || info.getIntroduction() == null) {
            viewholder.tvMessage.setVisibility(View.INVISIBLE);
        } else {
            viewholder.tvMessage.setVisibility(View.VISIBLE);
        }
        // getLabel must not return null, since a switch on a null String throws
        // NullPointerException. W, H and FL share one string, and any unlisted code shows the same
        // text as FR.
        switch (info.getLabel()) {
            case "FA":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.family));
                break;
            case "M":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.mother));
                break;
            case "W":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.love_people));
                break;
            case "FR":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.gay_friend));
                break;
            case "D":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.daughter));
                break;
            case "S":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.son));
                break;
            case "H":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.love_people));
                break;
            case "FF":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.girl_friend));
                break;
            case "F":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.father));
                break;
            case "FL":
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.love_people));
                break;
            default:
                viewholder.tvCareLable.setText(activity.getResources().getString(R.string.gay_friend));
                break;
        }
        // Listeners are replaced on every bind. A recycled holder therefore acts on the info
        // captured for its current position, not on an earlier one.
        viewholder.tvRemoveCareHe.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first argument is always null here; only the care id identifies the entry.
                careListener.cancelCare2(null,info.getCareUnique());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.tvCareLable.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The fourth argument selects the label-update mode; MyNoCareAdapter passes null
                // in that slot.
                CareRouter.open(activity,info.getCareUnique(),careListener, "uplabel");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged redraws every row, because no per-item change is computed.
     */
    public void setItems(List<FriendsUserInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * An inner class, not static. ButterKnife.bind fills the annotated fields from the row view
     * when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_care_lable)
        TextView tvCareLable;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_remove_care_he)
        TextView tvRemoveCareHe;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


}
