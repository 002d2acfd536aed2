/*
 * Turns a list of DateEntity into calendar grid cells, each showing the day number over a colored
 * mark chosen by the day's sleep assessment, with highlighted text for today and invisible text
 * for days outside the shown month.
 */
package com.brararen.idream.view.mycalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;

import java.util.List;

public class CalendarGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<DateEntity> mDataList;
    private Resources mRes;

    public CalendarGridViewAdapter(Context context,Resources res){
        mContext = context;
        mRes = res;
    }

    /**
     * Stores the list without notifying observers, so the grid shows the new list only after the
     * caller triggers a refresh.
     */
    public void setDateList(List<DateEntity> dataList){
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView is never asked for a position before
        // setDateList.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns no item; click handlers read the DateEntity from the cell's tag instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int temp=0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh cell and ignores convertView, so no mark image can carry over
        // from a recycled cell, which matters because the image is set only for values 1 to 4.
        RelativeLayout itemLayout = (RelativeLayout)(LayoutInflater.from(mContext).inflate(R.layout.calendar_item_layout,null));
        TextView txtDay = (TextView)itemLayout.findViewById(R.id.calendar_item_tv_day);
        ImageView imageView = itemLayout.findViewById(R.id.tv_bg_day);
        if(mDataList != null){
            // 下个月和上个月的 日期也加上
            txtDay.setText(""+ mDataList.get(position).day);

            //让所有的 日期的背景都默认是透明色
            txtDay.setBackgroundColor(Color.TRANSPARENT);
            txtDay.setTextColor(Color.parseColor("#7fffffff"));
            // SleepAssess 1, 2, 3 or 4 picks green, blue, yellow or red; 0 or any other value
            // leaves the inflated image.
            int sleepAssess = mDataList.get(position).SleepAssess;
            if(sleepAssess==1){imageView.setImageResource(R.drawable.month_green);}
            else if(sleepAssess==2){imageView.setImageResource(R.drawable.month_blue);}
            else if(sleepAssess==3){imageView.setImageResource(R.drawable.month_yellow);}
            else if(sleepAssess==4){imageView.setImageResource(R.drawable.month_red);}
            // Order matters: the default text color comes first, then today's color, then the
            // out-of-month check, so an out-of-month day marked as today ends with transparent
            // text.
            if(mDataList.get(position).isNowDate && mDataList.get(position).isSelfMonthDate){
                txtDay.setTextColor(mRes.getColor(R.color.current_day_txt));
            }
            //非当前月份时，设置背景色为透明
            if(!mDataList.get(position).isSelfMonthDate){
                // The day keeps its slot and text but shows nothing readable; its sleep mark still
                // appears if one was set.
                txtDay.setTextColor(Color.TRANSPARENT);
                txtDay.setBackgroundColor(Color.TRANSPARENT);
            }

            // The tag lets click handlers read the cell's date.
            itemLayout.setTag(mDataList.get(position));

        }
        return itemLayout;
    }

}
