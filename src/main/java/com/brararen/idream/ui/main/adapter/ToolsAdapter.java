/*
 * Shows a list of recommended apps. Each row has a logo loaded by Glide and a name chosen by the
 * saved language setting. Tapping a row opens WebViewActivity with the app's url and share details
 * and records the tap with two analytics calls. Rows reuse their views through a ViewHolder kept
 * in the view's tag.
 */
package com.brararen.idream.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.advertisement.AppRecomand;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ToolsAdapter extends BaseAdapter {
    /**
     * The list is kept as passed, not copied. getCount, getView and each click index into it
     * directly.
     */
    List<AppRecomand> apps;
    Context context;
    public ToolsAdapter(List<AppRecomand> apps, Context context){
        super();
        this.apps=apps;
        this.context=context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated without a parent and gets a new holder. A recycled row reuses
        // the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tools_layout, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // On reuse, this stores the same holder again.
        view.setTag(holder);

        Glide.with(context).load(apps.get(position).getImage()).into(holder.imgLogo);
        // The language defaults to "zh". "zh_TW" uses getButtonZh and "en" uses getButtonEn. Any
        // other value, including "zh", uses getButton.
        String language = PrefsUtils.getString("KEY_LANGUAGE","zh");
        if(language.equals("zh_TW")){
            holder.tvName.setText(apps.get(position).getButtonZh());
        }else if(language.equals("en")){
            holder.tvName.setText(apps.get(position).getButtonEn());
        }else{
            holder.tvName.setText(apps.get(position).getButton());
        }

        // Each bind replaces the row's listener, so a recycled row opens the item at its current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",apps.get(position).getUrl());
                intent.putExtra("isShare",apps.get(position).getIsShare());
                intent.putExtra("shareTatil",apps.get(position).getShareTitle());
                intent.putExtra("Discription",apps.get(position).getDescription());
                context.startActivity(intent);
                //事件打点
                AnalyticsTracker.trackAppRecommend(context, apps.get(position).getEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * ButterKnife.bind fills both fields through ToolsAdapter$ViewHolder_ViewBinding when the
     * holder is created.
     */
    class ViewHolder {

        @BindView(R.id.img_logo)
        ImageView imgLogo;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
