/*
 * Shows a row of checkable options and keeps the chosen positions in a list supplied by the
 * caller. Each option is built from values[position] and items[position]. getView marks each box
 * from that list and sets a listener that edits the list when the user toggles. getSelected
 * returns that same list.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.checkbox.VerticalCheckBoxView;

import java.util.List;

public class StateAdapter extends BaseAdapter {
  List<Integer> selected;
  private String[] items;
  private int[] values;
  Context context;
  ViewHolder holder;
  /**
   * Read by each listener at toggle time, not at bind time, so a change affects every row at once.
   */
  boolean multiChoice = false;

  public StateAdapter(Context context, String[] items, int[] values, List<Integer> selected) {
    this.items = items;
    this.values = values;
    this.context = context;
    this.selected = selected;
  }

  public void setMultiChoice(boolean multiChoice){
    this.multiChoice = multiChoice;
  }
  /**
   * The count follows values, so items needs at least as many entries as values.
   */
  @Override public int getCount() {
    return values.length;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_sleepstate_layout, null);
      holder = new ViewHolder(convertView);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    convertView.setTag(holder);
    holder.checkView.setButtonDrawableAndText(values[position], items[position]);
    if (selected.contains(position)){
      holder.checkView.setIsCheck(true);
    }else {
      holder.checkView.setIsCheck(false);
    }
    // A new listener is set on every bind so that it captures this call's position.
    holder.checkView.setOnCheckStateChanged(new VerticalCheckBoxView.OnCheckStateChangedListener() {
      @Override public void onCheckStateChanged(boolean isChecked) {
        // With multiChoice true, checking a box empties the list and then adds its position, so
        // the list holds at most one entry, and unchecking leaves the list as it is. With false,
        // checks add and unchecks remove.
        if (multiChoice && isChecked){
          selected.clear();
        }
        if (isChecked){
          selected.add(position);
        }else {
          if (!multiChoice){
            // The cast to Integer makes List.remove(Object) remove the value instead of the
            // element at that index.
            selected.remove((Integer) position);
          }
        }
        // Redraws all rows so the boxes whose positions were just cleared from the list lose their
        // checks.
        if (multiChoice){
          notifyDataSetChanged();
        }
      }
    });
    return convertView;
  }

  public List<Integer> getSelected(){
    return selected;
  }
  static class ViewHolder {
    @BindView(R.id.check_view) VerticalCheckBoxView checkView;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
