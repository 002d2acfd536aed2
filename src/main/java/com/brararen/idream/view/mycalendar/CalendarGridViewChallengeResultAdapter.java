/*
 * Turns a list of DateEntity into challenge-result calendar cells, showing the day number faded to
 * 60% opacity and a success or failure icon from the day's punch_clock value, with today
 * highlighted and out-of-month days grayed.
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

public class CalendarGridViewChallengeResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<DateEntity> mDataList;
    private Resources mRes;

    public CalendarGridViewChallengeResultAdapter(Context context, Resources res) {
        mContext = context;
        mRes = res;
    }

    /**
     * Keeps the list without notifying observers; the grid updates only after the caller refreshes
     * it.
     */
    public void setDateList(List<DateEntity> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView never reads a missing list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the DateEntity is read from the cell's tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int temp = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new cell on every call, ignoring convertView, so an icon set for one day
        // never shows on another.
        RelativeLayout itemLayout = (RelativeLayout) (LayoutInflater.from(mContext).inflate(R.layout.calendar_item_challenge_result_layout, null));
        TextView txtDay = itemLayout.findViewById(R.id.calendar_item_tv_day);
        ImageView imageView = itemLayout.findViewById(R.id.tv_bg_day);
        if (mDataList != null) {
            // 下个月和上个月的 日期也加上
            txtDay.setText("" + mDataList.get(position).day);

            //让所有的 日期的背景都默认是透明色
            txtDay.setBackgroundColor(Color.TRANSPARENT);
            txtDay.setTextColor(Color.parseColor("#EDEFF6"));
            // The 0.6 alpha applies to the whole text view, so today's highlight and the gray of
            // out-of-month days are both faded too.
            txtDay.setAlpha(0.6f);
            //根据打卡结果设置图标
            int punch_clock = mDataList.get(position).punch_clock;
            // punch_clock 1 shows the success icon and 2 the failure icon; 0 or other values keep
            // the inflated image.
            if (punch_clock == 1) {
                imageView.setImageResource(R.drawable.zqjh_dkcg_big);
            } else if (punch_clock == 2) {
                imageView.setImageResource(R.drawable.zqjh_dksb_big);
            }
            // Checked before the month test, so an out-of-month day marked as today still ends up
            // gray.
            if (mDataList.get(position).isNowDate && mDataList.get(position).isSelfMonthDate) {
                txtDay.setTextColor(mRes.getColor(R.color.current_day_txt));
            }
            //非当前月份时，设置背景色为透明
            if (!mDataList.get(position).isSelfMonthDate) {
                txtDay.setTextColor(Color.GRAY);
                txtDay.setBackgroundColor(Color.TRANSPARENT);
            }

            // Stored as the tag so click handlers can get the date.
            itemLayout.setTag(mDataList.get(position));

        }
        return itemLayout;
    }

}
