/*
 * Lists people the user does not yet care for, one RecyclerView row per FriendsUserInfo, showing
 * avatar, display name and introduction. Binding works like MyCareAdapter's, but each row has only
 * an add button. That button opens CareRouter with the friend id, the CaringPresenter and a null
 * mode. The list is fixed at construction; no method here replaces it.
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

public class MyNoCareAdapter extends RecyclerView.Adapter {
    //RecyclerView的数据源
    private List<FriendsUserInfo> items;
    Activity activity;
    //处理点击事件的的类
    private CaringPresenter careListener;

    public MyNoCareAdapter(Activity context, List<FriendsUserInfo> items, CaringPresenter caringPresenter) {
        this.activity=context;
        this.items = items;
        this.careListener=caringPresenter;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the row to parent.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.my_no_care_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        final FriendsUserInfo info = items.get(position);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head);
        // The head drawable covers both the loading period and a failed or empty avatar load.
        Glide.with(activity).load(info.getAvatar()).apply(options).into(viewholder.userImg);
        // A null or empty remark falls back to the name; otherwise the remark wins.
        viewholder.tvMessageBy.setText(info.getRemark() == null || StringUtils.isEmpty(info.getRemark()) ? info.getName() : info.getRemark());
        viewholder.tvMessage.setText(info.getIntroduction());
        // An introduction of null or the text "null" is hidden but keeps its space. The VISIBLE
        // branch undoes that state on recycled holders.
        if ("null".equals(info.getIntroduction()) || info.getIntroduction() == null) {
            viewholder.tvMessage.setVisibility(View.INVISIBLE);
        } else {
            viewholder.tvMessage.setVisibility(View.VISIBLE);
        }
        // A fresh listener per bind keeps the click tied to the info at this position.
        viewholder.tvAddCareHe.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes getFriend rather than the care id MyCareAdapter uses, and null instead of
                // "uplabel".
                CareRouter.open(activity,info.getFriend(),careListener,null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so items must not be null.
        return items.size();
    }


    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind fills the annotated fields
     * when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_add_care_he)
        TextView tvAddCareHe;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
