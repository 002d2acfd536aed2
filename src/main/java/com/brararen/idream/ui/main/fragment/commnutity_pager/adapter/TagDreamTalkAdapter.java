/*
 * Shows one card per date of sound recordings. For each date, type code 0 selects the dream-talk
 * clips and type code 2 selects the snore clips. bindHolder looks up the date key at the row's
 * position, fetches that date's map and attaches a new TagAudioAdapter to each list that is not
 * empty, hiding each section that is empty or absent. Because the nested adapters share static
 * selection state, a single clip stays selected across every card and both lists.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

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

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.widget.mylistview.MyListView;

import java.util.HashMap;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class TagDreamTalkAdapter extends RecyclerView.Adapter {

  Context context;
  /**
   * The outer key is the date string shown on the card. The inner key is a type code, and only
   * codes 0 and 2 are read.
   */
  HashMap<String, HashMap<Integer, List<AudioEntivy>>> dataMap;
  /**
   * This sets the card order. Rows are indexed by this list while the count comes from dataMap, so
   * it needs one entry for each map entry, and each entry must be a key present in dataMap.
   */
  List<String> dateKeys;

  public TagDreamTalkAdapter(Context context,
      HashMap<String, HashMap<Integer, List<AudioEntivy>>> dataMap,
      List<String> dateKeys) {
    this.context = context;
    this.dataMap = dataMap;
    this.dateKeys = dateKeys;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((TagDreamTalkAdapter.ViewHolder) holder, position);
  }


  @NonNull
  public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_tag_dreamtalk_layout, parent, false);
    return new ViewHolder(view);
  }

  public void bindHolder(@NonNull ViewHolder holder, int position) {
    String date = dateKeys.get(position);
    holder.tvDate.setText(date);
    // The date must be a key in dataMap. Otherwise soundListMap is null and the next line throws.
    HashMap<Integer, List<AudioEntivy>> soundListMap = dataMap.get(date);
    // The int keys are autoboxed to Integer, so they match entries stored under the type codes 0
    // and 2.
    List<AudioEntivy> DreamList = soundListMap.get(0);
    List<AudioEntivy> SnoreList = soundListMap.get(2);
    if (DreamList != null && DreamList.size() > 0) {
      holder.rlDreamtalkTittle.setVisibility(View.VISIBLE);
      holder.listDreamtalk.setVisibility(View.VISIBLE);
      // A fresh nested adapter is created on every bind, so a recycled card never keeps the
      // previous date's clips.
      TagAudioAdapter adapter = new TagAudioAdapter(context, DreamList);
      holder.listDreamtalk.setAdapter(adapter);
      // Only the dream-talk section gets a count label. The snore section has a title and a list
      // but no count.
      holder.tvDreamTalkCount.setText(DreamList.size() + "");
    } else {
      // GONE removes the title and list from layout, so a date with only snores shows no empty
      // space for dream talk.
      holder.rlDreamtalkTittle.setVisibility(View.GONE);
      holder.listDreamtalk.setVisibility(View.GONE);
    }

    if (SnoreList != null && SnoreList.size() > 0) {
      holder.tvSnoreTittle.setVisibility(View.VISIBLE);
      holder.listSnore.setVisibility(View.VISIBLE);
      TagAudioAdapter adapter1 = new TagAudioAdapter(context, SnoreList);
      holder.listSnore.setAdapter(adapter1);
    } else {
      holder.tvSnoreTittle.setVisibility(View.GONE);
      holder.listSnore.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // The card count is the number of dates in dataMap.
    return dataMap.size();
  }

  /**
   * The fields are filled by the generated binding during ButterKnife.bind in the constructor.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_dream_talk_tittle)
    TextView tvDreamTalkTittle;
    @BindView(R.id.tv_dream_talk_count)
    TextView tvDreamTalkCount;
    @BindView(R.id.ll_dream_talk_count)
    LinearLayout llDreamTalkCount;
    @BindView(R.id.rl_dreamtalk_tittle)
    RelativeLayout rlDreamtalkTittle;
    @BindView(R.id.list_dreamtalk)
    MyListView listDreamtalk;
    @BindView(R.id.tv_snore_tittle)
    TextView tvSnoreTittle;
    @BindView(R.id.list_snore)
    MyListView listSnore;
    @BindView(R.id.cardview_dream_talk)
    SkinCompatCardView cardviewDreamTalk;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
