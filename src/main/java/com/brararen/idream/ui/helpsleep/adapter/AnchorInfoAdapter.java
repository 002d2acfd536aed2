/*
 * Supplies rows for a list widget showing an anchor's story specials. Each row shows a cover
 * loaded by Glide, a localized name and description, and the play count. It also has a label shown
 * only for one source value, and tapping the row opens StoryInfoActivity for that special. getView
 * reuses convertView when one is given and keeps its ViewHolder in the view's tag, so the
 * ButterKnife lookups run once per inflated row. The list is held by reference.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.helpsleep.activity.StoryInfoActivity;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AnchorInfoAdapter extends BaseAdapter {

    Context context;
    List<HelpSleepMusicSpecial> items;

    public AnchorInfoAdapter(Context context, List<HelpSleepMusicSpecial> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available; the new row stores its holder as
        // the tag so the else branch can fetch it on reuse.
        if (null == convertView) {
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // resolved against the list.
            convertView = View.inflate(context, R.layout.item_anchor_info_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Relies on every row view having been made by the branch above, so the tag is always
            // a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HelpSleepMusicSpecial special = items.get(position);
        // Loads the cover straight into the rounded image view, replacing any image left over from
        // a recycled row.
        Glide.with(context)
                .load(special.getCover())
                .into(viewHolder.anchorStoryPic);
        // Name and description follow one rule. "zh_TW" uses the Zh getters, "en" uses the En
        // getters, and anything else, including the "zh" default, uses the base getters.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW")) {
            viewHolder.anchorStorysName.setText(special.getNameZh());
            viewHolder.tvAnchorstorysDec.setText(special.getDescZh());
        } else if (language.equals("en")) {
            viewHolder.anchorStorysName.setText(special.getNameEn());
            viewHolder.tvAnchorstorysDec.setText(special.getDescEn());
        } else {
            viewHolder.anchorStorysName.setText(special.getName());
            viewHolder.tvAnchorstorysDec.setText(special.getDesc());
        }
        // play count shown in units of ten thousand
        float number = special.getPlayNum() / 10000;
        // Float concatenation goes through Float.toString, so a quotient of 12 appears as "12.0w".
        viewHolder.tvAnchorstorysNumber.setText(number + "w");
        // The match ignores case, so "xmly" also counts; a null source returns false and hides the
        // label.
        if ("XMLY".equalsIgnoreCase(special.getSource())) {
            viewHolder.tvXmly.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so a row keeps the same layout
            // whether the label shows or not.
            viewHolder.tvXmly.setVisibility(View.INVISIBLE);
        }
        // Set again on each getView so a recycled row opens the special it now shows, not the one
        // it showed before.
        viewHolder.llAnchorInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, StoryInfoActivity.class);
                intent.putExtra("StorySpecialId", special.getSpecialUnique());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Plain holder object; ButterKnife.bind fills its fields through
     * AnchorInfoAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.anchor_story_pic)
        RoundImageView anchorStoryPic;
        @BindView(R.id.anchor_storys_name)
        TextView anchorStorysName;
        @BindView(R.id.tv_anchorstorys_number)
        TextView tvAnchorstorysNumber;
        @BindView(R.id.tv_xmly)
        TextView tvXmly;
        @BindView(R.id.tv_anchorstorys_dec)
        TextView tvAnchorstorysDec;
        @BindView(R.id.ll_anchor_info_adapter)
        LinearLayout llAnchorInfoAdapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
