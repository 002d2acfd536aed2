/*
 * Renders a list of SleepInfo rows into recycled item views. Each row has a title, up to two value
 * and unit pairs and an optional state text. getView first fills every field from the row, then
 * applies overrides in a fixed order: the noise row with value -1, rows with no data, and the
 * time-to-fall-asleep row with empty values give way to tvNomonitor. Only the first two rows show
 * a divider. Later checks overwrite the visibility set by earlier ones, so their order decides
 * what a row finally shows.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;

import java.util.List;

public class SleepInfoAdapter extends BaseAdapter {
  Context context;
  /**
   * Stored as passed, not copied; getCount and getView both read it by index.
   */
  List<SleepInfo> items;

  public SleepInfoAdapter(Context context, List<SleepInfo> items) {
    this.items = items;
    this.context = context;
  }

  @Override public int getCount() {
    return items.size();
  }

  /**
   * getItem gives null and getItemId 0 for every position, so row data is reached only through
   * items.
   */
  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new view gets a fresh holder that looks up its children once. A recycled view brings back
    // the holder stored in its tag. Inflating with a null parent ignores the layout root's own
    // layout parameters.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_info_state, null);
      holder = new ViewHolder(convertView);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    convertView.setTag(holder);
    // Reset first because a recycled view may still show the label from an earlier row; the checks
    // below turn it on again where they apply.
    holder.tvNomonitor.setVisibility(View.GONE);
    if (items.get(position).state == null) {
      holder.tvState.setVisibility(View.INVISIBLE);
    } else {
      holder.tvState.setVisibility(View.VISIBLE);
      holder.tvState.setText(items.get(position).state);
    }
    // value1 is hidden when empty. It is also hidden when it is "0", unless the title matches
    // sleep_report_turn_over_count, sleep_report_into_sleep_time or
    // sleep_report_environment_noise, where 0 counts as a reading. Example: value1 "0" with the
    // turn-over title stays visible and shows 0.
    if(TextUtils.isEmpty(items.get(position).value1)||(items.get(position).value1.equals("0") && !items.get(position).title.equals
      (context.getString(R.string.sleep_report_turn_over_count)) && !items.get(position).title.equals
      (context.getString(R.string.sleep_report_into_sleep_time)) && !items.get(position).title.equals
      (context.getString(R.string.sleep_report_environment_noise)))){
      holder.tvValue1.setVisibility(View.GONE);
    } else {
      holder.tvValue1.setVisibility(View.VISIBLE);
      holder.tvValue1.setText(items.get(position).value1);
    }
    // Same rule as value1, except that a "0" value with an empty unit1 keeps the unit shown,
    // holding empty text. Example: value1 "0", unit1 "" with any title leaves tvUnit1 visible. An
    // empty value1 always hides the unit.
    if (TextUtils.isEmpty(items.get(position).value1)||(items.get(position).value1.equals("0") && !TextUtils.isEmpty
      (items.get(position).unit1) &&!items.get(position).title.equals(context.getString(R.string.sleep_report_turn_over_count)) &&!items.get(position).title.equals
      (context.getString(R.string.sleep_report_into_sleep_time)) &&!items.get(position).title.equals
      (context.getString(R.string.sleep_report_environment_noise)))){
      holder.tvUnit1.setVisibility(View.GONE);
    } else {
      holder.tvUnit1.setVisibility(View.VISIBLE);
      holder.tvUnit1.setText(items.get(position).unit1);
    }

    // The second pair has no zero rule; value2 and unit2 each show whenever they are non-empty.
    if (TextUtils.isEmpty(items.get(position).value2)) {
      holder.tvValue2.setVisibility(View.GONE);
    } else {
      holder.tvValue2.setVisibility(View.VISIBLE);
      holder.tvValue2.setText(items.get(position).value2);
    }
    if (TextUtils.isEmpty(items.get(position).unit2)) {
      holder.tvUnit2.setVisibility(View.GONE);
    } else {
      holder.tvUnit2.setVisibility(View.VISIBLE);
      holder.tvUnit2.setText(items.get(position).unit2);
    }
    // title must not be null for any row, because the time-to-fall-asleep check below always calls
    // equals on it.
    holder.tvTitle.setText(items.get(position).title);

    // The noise row with value1 "-1" swaps its values and state for the record-not-open text.
    // value1 is made INVISIBLE rather than GONE, so its space in the layout stays reserved.
    if(items.get(position).value1!=null && items.get(position).value1.equals("-1") && items.get(position).title.equals(context.getString(R.string.sleep_report_environment_noise))){
      holder.tvNomonitor.setVisibility(View.VISIBLE);
      holder.tvNomonitor.setText(context.getString(R.string.sleep_report_record_not_open));

      holder.tvState.setVisibility(View.INVISIBLE);
      holder.tvValue1.setVisibility(View.INVISIBLE);
      holder.tvUnit1.setVisibility(View.GONE);
      holder.tvValue2.setVisibility(View.GONE);
      holder.tvUnit2.setVisibility(View.GONE);
    }

    // No-data rule: both values empty or "0", a non-empty unit1, and a title outside the three
    // exempt ones. Example: value1 "0", value2 null, unit1 set and any other title hide the values
    // and show tvNomonitor. A row with an empty unit1 never enters this branch.
    if ((TextUtils.isEmpty(items.get(position).value1) || items.get(position).value1.equals("0")) &&
      (TextUtils.isEmpty(items.get(position).value2) || items.get(position).value2.equals("0")) &&
      !TextUtils.isEmpty(items.get(position).unit1)&&
      !items.get(position).title.equals(context.getString(R.string.sleep_report_turn_over_count)) &&!items.get(position).title.equals
      (context.getString(R.string.sleep_report_environment_noise)) &&!items.get(position).title.equals
      (context.getResources().getString(R.string.sleep_report_into_sleep_time))) {
      holder.tvValue1.setVisibility(View.INVISIBLE);
      holder.tvUnit1.setVisibility(View.GONE);
      holder.tvValue2.setVisibility(View.GONE);
      holder.tvUnit2.setVisibility(View.GONE);
      holder.tvNomonitor.setVisibility(View.VISIBLE);
      holder.tvState.setVisibility(View.INVISIBLE);
    }

    //入睡时长没有数据时显示未监测
    if(items.get(position).title.equals
      (context.getResources().getString(R.string.sleep_report_into_sleep_time)) &&TextUtils.isEmpty
      (items.get(position).value1) && TextUtils.isEmpty(items.get(position).value2)){

      // This title is exempt from the no-data rule above, so only truly empty values reach here. A
      // value1 of "0" still shows as a number.
      holder.tvValue1.setVisibility(View.INVISIBLE);
      holder.tvUnit1.setVisibility(View.GONE);
      holder.tvValue2.setVisibility(View.GONE);
      holder.tvUnit2.setVisibility(View.GONE);
      holder.tvNomonitor.setVisibility(View.VISIBLE);
      holder.tvState.setVisibility(View.INVISIBLE);
    }

    // Positions 0 and 1 show the divider and every later one hides it. Both cases are set because
    // recycled views keep the earlier state.
    if (position > 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  /**
   * Keeps the eight child views of one item so getView skips repeated lookups. The item view's tag
   * carries it between calls.
   */
  static class ViewHolder {
    @BindView(R.id.tv_nomonitor) TextView tvNomonitor;
    @BindView(R.id.tv_value1) TextView tvValue1;
    @BindView(R.id.tv_unit1) TextView tvUnit1;
    @BindView(R.id.tv_value2) TextView tvValue2;
    @BindView(R.id.tv_unit2) TextView tvUnit2;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.divider) View divider;
    @BindView(R.id.tv_state) TextView tvState;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
