/*
 * Shows a list of FriendsUserInfo entries in a RecyclerView, one care_me_list_item row for each
 * entry. Each bind loads the avatar with Glide, shows the remark or else the name, shows or hides
 * the introduction, and sends a tap on the reject control to CareMeListener.cancelCare2 with that
 * entry's friend and care id. setItems replaces the whole list at once.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.content.Context;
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
import com.brararen.idream.ui.mycare.caring.CareMeListener;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CareMeAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    List<FriendsUserInfo> items;
    CareMeListener listener;

    public CareMeAdapter(Context context, List<FriendsUserInfo> items, CareMeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.care_me_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, since onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        final FriendsUserInfo info = items.get(position);

        // The same head drawable is shown while the avatar loads and when it fails to load.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head);
        Glide.with(context).load(info.getAvatar()).apply(requestOptions).into(viewHolder.userImg);
        // Uses the remark only when it is non-null and not blank by StringUtils2.isBlankText;
        // otherwise the name is shown.
        viewHolder.tvMessageBy.setText(info.getRemark()!=null&&!StringUtils2.isBlankText(info.getRemark())?info.getRemark():info.getName());
        viewHolder.tvMessage.setText(info.getIntroduction());
        // Hides the introduction when it is null or the literal text "null", and INVISIBLE keeps
        // the row height the same. Visibility is set on every bind because rows are reused and
        // would otherwise keep an earlier state.
        if ("null".equals(info.getIntroduction()) || info.getIntroduction() == null) {
            viewHolder.tvMessage.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a reused row always cancels the entry it shows
        // now, not one it showed before.
        viewHolder.tvRejectCareHe.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.cancelCare2(info.getFriend(),info.getCareUnique());
                // Reports the click to the Sensors Data auto-track helper after the listener has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_reject_care_he)
        TextView tvRejectCareHe;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            // Fills the fields through the binding class, which throws if any of the six ids is
            // missing from the row layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Swaps in the list reference without copying it and redraws every row. Later changes made to
     * the passed list only appear after another notify.
     */
    public void setItems(List<FriendsUserInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
