/*
 * Lists challenge participants in a RecyclerView, one row per ChallengeResultCustomPersonBean. The
 * mode string picks the row layout (RESULT or SHARE), and the filter string decides whether the
 * money column shows. Rows load avatars through Glide with a default head image and use a string
 * resource when a name is empty.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义或者圈子内结果成功或者失败的页面的列表adapter
 */

public class CustomPersonAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list is kept by reference; changes to it appear once the adapter is notified.
     */
    private List<ChallengeResultCustomPersonBean> persons = new ArrayList<>();
    private String resultFilter = "";       //挑战结果的状态
    /**
     * Static application context used for inflating rows, Glide loads and string lookup, so rows
     * hold no activity context.
     */
    private static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private String viewMode = "";

    public CustomPersonAdapter(Context context,List<ChallengeResultCustomPersonBean> data,String filter,String mode){
        this.persons = data;
        this.resultFilter = filter;
        this.viewMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewMode picks the row layout: RESULT and SHARE each have their own item layout.
        if ("RESULT".equals(viewMode)){
            view = LayoutInflater.from(appContext).inflate(R.layout.item_challenge_result_custom, parent,false);
        }else if ("SHARE".equals(viewMode)){
            view = LayoutInflater.from(appContext).inflate(R.layout.item_challenge_result_custom_share, parent,false);
        }

        return new CustomPersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomPersonViewHolder viewHolder = (CustomPersonViewHolder) holder;
        viewHolder.bind(persons.get(position),resultFilter);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    static class CustomPersonViewHolder extends RecyclerView.ViewHolder{

        private HeadImage headImage;
        private TextView nameView;
        private TextView moneyView;

        public CustomPersonViewHolder(View itemView) {
            super(itemView);
            headImage = (HeadImage) itemView.findViewById(R.id.userHeader);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        }

        public void bind(ChallengeResultCustomPersonBean bean,String filter){
            String avatar = bean.avatar;
            String name = bean.name;
            // Null, empty and the literal text "null" all count as no avatar and show the bundled
            // head drawable; a failed Glide load shows the same drawable through error().
            if (avatar ==null || TextUtils.isEmpty(avatar) || "null".equals(avatar)) {
                //没有头像的情况显示默认的头像
                headImage.setImageResource(R.drawable.head);
            } else {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.head);
                Glide.with(appContext)
                        .load(avatar)
                        .apply(options)
                        .into(headImage);
            }
            // The same three empty cases for the name show the empty_name string instead.
            if (name ==null || TextUtils.isEmpty(name) || "null".equals(name)){
                nameView.setText(appContext.getResources().getString(R.string.empty_name));
            }else {
                nameView.setText(name);
            }
            // WIN shows total_money with a plus sign, e.g. "+12.50"; OUT hides the money view.
            if ("WIN".equals(filter)){
                //成功的情况需要显示金额+为前缀
                moneyView.setVisibility(View.VISIBLE);
                moneyView.setText("+"+bean.total_money);
            }else if ("OUT".equals(filter)){
                //失败的情况
                moneyView.setVisibility(View.GONE);
            }
        }
    }
}
