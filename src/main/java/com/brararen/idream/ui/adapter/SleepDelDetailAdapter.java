/*
 * Adapter for a list of sleep reports in which rows can be checked for deletion. Selection state
 * sits in a static map from row position to checked flag, plus a static count of checked rows, so
 * other classes can read and replace it without holding the adapter. Each new adapter replaces the
 * map with one that marks every current position unchecked.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.bean.SleepReportInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SleepDelDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
	private Context context;
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Within this file it changes only on row clicks, going up by one per check and down by one
	 * per uncheck; creating an adapter does not reset it.
	 */
	public static int checkNum = 0;
	private ArrayList<SleepReportInfo> list;
    public static class SleepDelDetailHolder {
		public CheckBox item_check;
		public TextView item_date;
		public TextView item_sleep_time;
		public TextView item_duration;
		public TextView item_score;
		public ImageView item_star;
	}

	public SleepDelDetailAdapter(ArrayList<SleepReportInfo> list , Context ctx) {
		this.context = ctx;
		this.list = list ;
		inflater = LayoutInflater.from(ctx);
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	/**
	 * Keys cover positions 0 to size minus 1. getView unboxes the stored value, so a position
	 * added to the list later without a key throws.
	 */
	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		final SleepDelDetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_sleep_report_del_detail, null);
			holder = new SleepDelDetailHolder();
			holder.item_check = (CheckBox)convertView.findViewById(R.id.sleep_report_del_check);
	        holder.item_date = (TextView)convertView.findViewById(R.id.sleep_report_analysis_data);
	        holder.item_sleep_time = (TextView)convertView.findViewById(R.id.sleep_report_analysis_sleep_time);
	        holder.item_duration = (TextView)convertView.findViewById(R.id.sleep_report_total_sleep_duration);
	        holder.item_score = (TextView)convertView.findViewById(R.id.sleep_report_score);
	        holder.item_star = (ImageView)convertView.findViewById(R.id.sleep_report_star);
	        convertView.setTag(holder);

		} else {
			holder = (SleepDelDetailHolder) convertView.getTag();
		}
		holder.item_check.setChecked((Boolean) getIsSelected().get(position));

	    holder.item_date.setText(list.get(position).getDate());
	    holder.item_sleep_time.setText(list.get(position).getTime());
	    holder.item_duration.setText(list.get(position).getDuration());
	    holder.item_score.setText(list.get(position).getScore());
	    holder.item_star.setImageDrawable(list.get(position).getStar());
  		// position is captured on each call, so a recycled row's new listener writes to the map
  		// entry of the row it now shows.
  		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.item_check.toggle();
				// Example: tapping row 2 twice stores true and then false, and leaves checkNum
				// where it started.
				getIsSelected().put(position, holder.item_check.isChecked());
				if(holder.item_check.isChecked()){
		     		checkNum ++ ;		     		
		     		}else{
		     		checkNum --;		     		
		     		}
			}
		});
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map shared by every instance; getView expects it to hold a value for each
	 * position shown.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		SleepDelDetailAdapter.isSelected = isSelected;
	}
}
