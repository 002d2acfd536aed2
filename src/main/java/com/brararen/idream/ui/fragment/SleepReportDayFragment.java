/*
 * Shows a day-by-day sleep report: totals over every stored sleep record, plus a list of records
 * under sticky month headers in which each row opens a detail screen. onCreate obtains the
 * SleepStatusManager instance. onResume reloads the data and then registers this fragment as its
 * database listener, and onPause unregisters it, so onDatabaseChanged refreshes arrive only
 * between those two calls. updateData is the single refresh path: it reads and sorts all records,
 * fills the summary views and hands the sorted list to SleepAnalysisAdapter. The adapter renders
 * rows and headers, and shortens the stored date and time strings through dateconvert and
 * Timeconvert.
 */
package com.brararen.idream.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.sollenia.bean.sleepRecord;
import com.sollenia.idream.sleep.SleepStatusManager;
import com.brararen.idream.R;
import com.brararen.idream.database.SleepDaoFactory;
import com.brararen.idream.ui.activity.SleepAnalysisActivity;
import com.brararen.idream.utils.DateUtil;
import com.brararen.idream.utils.Log;
import com.socks.library.KLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SleepReportDayFragment extends BaseFragment implements SleepStatusManager.GreenDaoDBListener {
    private static final boolean DEBUG = true;
    private static final String TAG = SleepReportDayFragment.class.getSimpleName();


    private StickyListHeadersListView sleep_report_day_detail;
    private TextView sleep_report_day_no_data;
    private TextView duration_content;
    private TextView time_content;
    private TextView max_score_content;
    private TextView cumulative_duration;
    private TextView average_sleep_time;
    private TextView  maximum_sleep_score;
    private TextView score_content;
    SleepAnalysisAdapter mSleepAnalysisAdapter;
    SleepStatusManager mSleepStatusManager;
    private TextView sleep_report_day_score;

    /**
     * Only logs the response or the failed request. Nothing in this class passes it to a call.
     */
    Callback mNetworkRequestCallback = new Callback() {
        @Override
        public void onResponse(Response response) throws IOException {
            Log.d(TAG, "min.zhu success arg0=" + response);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            Log.d(TAG, "min.zhu failure arg0=" + request);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is non-null here because onCreate runs only after the fragment is attached.
        mSleepStatusManager=  SleepStatusManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container. The fragment attaches the returned view itself.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_content_sleep_report_day, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        sleep_report_day_detail = (StickyListHeadersListView) contentView.findViewById(R.id.sleep_report_day_detail);
        sleep_report_day_no_data = (TextView) contentView.findViewById(R.id.sleep_report_day_no_data);

        duration_content = (TextView) contentView.findViewById(R.id.sleep_report_cumulative_duration_content);
        time_content = (TextView) contentView.findViewById(R.id.sleep_report_average_sleep_time_content);
        max_score_content = (TextView) contentView.findViewById(R.id.sleep_report_maximum_sleep_score_content);

        // These three fields are looked up from the same view ids as duration_content,
        // time_content and max_score_content, so both sets point at the same TextViews. updateData
        // writes through this second set.
        cumulative_duration = (TextView) contentView.findViewById(R.id.sleep_report_cumulative_duration_content);
        average_sleep_time= (TextView)contentView.findViewById(R.id.sleep_report_average_sleep_time_content);
        maximum_sleep_score=(TextView)contentView.findViewById(R.id.sleep_report_maximum_sleep_score_content);
        sleep_report_day_score = (TextView) contentView.findViewById(R.id.sleep_report_day_score);
    }
    /**
     * Refreshing before registering means the screen is current even if no database change arrives
     * while resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d();
        updateData();
        mSleepStatusManager.registerListener(SleepReportDayFragment.this);
    }

    public void updateData(){
        // Reads the whole table and sorts it by begin date. Sticky headers group adjacent rows
        // only, so records of one month must come out next to each other.
        List<sleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().list();
        Collections.sort(sleepRecords, new Comparator<sleepRecord>() {
            @Override
            public int compare(sleepRecord a, sleepRecord b) {
                return a.getBeginDate().compareTo(b.getBeginDate());
            }
        });
        // dayNum counts records, not distinct calendar days, yet it is shown with the "day" suffix
        // string.
        int dayNum = sleepRecords.size();
        if(dayNum>0){
            int totalMins = 0;
            int totalScore = 0;
            int maxScore = 0;
            for(sleepRecord record :sleepRecords){
                // Durations are summed in minutes into an int. The sum is only divided after the
                // loop, so the average comes from the exact total.
                totalMins += record.getTotalSleepDuration();
                totalScore += record.getScore();
                if(record.getScore()>maxScore){
                    maxScore = record.getScore();
                }
            }

            cumulative_duration.setText(Integer.toString(dayNum)+ getString(R.string.sleep_report_cumulative_duration_day));
            // Integer division truncates: 100, 95 and 96 minutes sum to 291, and 291 / 3 gives 97
            // minutes.
            average_sleep_time.setText(DateUtil.durationToTimeString(totalMins/dayNum));
            maximum_sleep_score.setText(Integer.toString(maxScore));
            //daily sleep score
            int average_score = totalScore / dayNum;
            sleep_report_day_score.setText(Integer.toString(average_score));
            // The bands 95 and up and 80–94 both use the same green. A negative average matches no
            // branch, so the text keeps its previous color.
            if (average_score >= 95){
                sleep_report_day_score.setTextColor(0xff00ff00);
            } else if (average_score >= 80 && average_score < 95) {
                sleep_report_day_score.setTextColor(0xff00ff00);
            } else if (average_score >= 70 && average_score < 80) {
                sleep_report_day_score.setTextColor(0xff0000ff);
            } else if (average_score >= 60 && average_score < 70) {
                sleep_report_day_score.setTextColor(0xffffff00);
            } else if (average_score < 60 && average_score >0){
                sleep_report_day_score.setTextColor(0xffff0000); //1--->59
            }
            else if(average_score == 0){
                sleep_report_day_score.setTextColor(0xffffffff);
            }
            sleep_report_day_no_data.setVisibility(View.GONE);
            sleep_report_day_detail.setVisibility(View.VISIBLE);
            // The existing adapter gets the new list only when the row count changed. When it is
            // null or the count is unchanged, a fresh adapter is built and set, which also picks
            // up edits that keep the same count.
            if(mSleepAnalysisAdapter!=null&&mSleepAnalysisAdapter.getCount()!=sleepRecords.size()){
                mSleepAnalysisAdapter.setSleepRecordList(sleepRecords);
                Log.d(TAG, "setSleepRecordList "+ sleepRecords.toString());
            }else{
                mSleepAnalysisAdapter = new SleepAnalysisAdapter(sleepRecords);
                sleep_report_day_detail.setAdapter(mSleepAnalysisAdapter);
            }
        }else{
            // With no records, the summaries show placeholder strings and zeros, and the
            // empty-data label replaces the list.
            cumulative_duration.setText(getString(R.string.sleep_report_cumulative_duration_empty));
            average_sleep_time.setText(getString(R.string.sleep_report_average_sleep_time_empty));
            maximum_sleep_score.setText("0");
            sleep_report_day_score.setText("0");
            sleep_report_day_no_data.setVisibility(View.VISIBLE);
            sleep_report_day_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d();
        // Paired with the registration in onResume, so the manager stops calling this fragment
        // once it leaves the foreground.
        mSleepStatusManager.unregisterListener(this);
    }

    @Override
    public void onDatabaseChanged() {
        Log.d();
        updateData();
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class SleepAnalysisHolder {
        private TextView item_date;
        private TextView item_sleep_time;
        private TextView item_duration;
        private TextView item_score;
        private ImageView item_star;
    }

    /**
     * Feeds the sticky list: getView draws one sleep record per row, and getHeaderId groups rows
     * by year and month. It keeps a reference to the list it is given, so the list must already be
     * sorted by begin date for each month to form one block.
     */
    public class SleepAnalysisAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private List<sleepRecord> mlist;
        public SleepAnalysisAdapter(List<sleepRecord> list){
            mlist= list;
        }

        /**
         * Stores the caller's list as is and redraws. Later changes to that list show up on the
         * next redraw.
         */
        public void setSleepRecordList(List<sleepRecord> list){
            mlist= list;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids move whenever the list is reordered or replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its holder in its tag. Only a new view is
            // inflated and has its children looked up.
            SleepAnalysisHolder vh;
            View view = convertView;
            if(convertView == null){
                 view = getActivity().getLayoutInflater().inflate(R.layout.list_item_sleep_report_detail, null);
                 vh = new SleepAnalysisHolder();
                 vh.item_date = (TextView)view.findViewById(R.id.sleep_report_analysis_data);
                 vh.item_sleep_time = (TextView)view.findViewById(R.id.sleep_report_analysis_sleep_time);
                 vh.item_duration = (TextView)view.findViewById(R.id.sleep_report_total_sleep_duration);
                 vh.item_score = (TextView)view.findViewById(R.id.sleep_report_score);
                 vh.item_star =(ImageView)view.findViewById(R.id.sleep_report_star);
                 view.setTag(vh);
            }else{
                vh =(SleepAnalysisHolder)view.getTag();
            }
            // record is final because the click listener created below captures it; each bind
            // installs a listener for that row's record.
            final sleepRecord record = mlist.get(position);
            String beginDate  = record.getBeginDate();
            String beginTime = record.getBeginTime();
            int score= record.getScore();
            Date date =DateUtil.stringToSimpleDate(beginDate);
            SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
            dateFm.format(date);
            // dayOfWeek comes from DateUtil and is appended after the shortened date.
            String dayOfWeek =DateUtil.getWeekOfDate(date);

            Log.d(TAG, "BeginDate=" + beginDate+" beginTime="+beginTime+" dayOfWeek="+dayOfWeek+" record. ="+mlist.size() + " position=" + position);
            vh.item_date.setText(dateconvert(beginDate)+ "  " + dayOfWeek);
            vh.item_sleep_time.setText(Timeconvert(beginTime));
            vh.item_duration.setText(DateUtil.durationToTimeString(record.getTotalSleepDuration()));
            vh.item_score.setText(Integer.toString(score));
            // Score 96 gets five stars and green, 81 four stars and green, 65 two stars and
            // yellow, 0 one star and white. Every score from 0 up sets both star and color, which
            // matters because recycled views keep the previous row's values. A negative score
            // matches no branch and so keeps them.
            if(score >= 95){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_fivestar);
                vh.item_score.setTextColor(0xff00ff00);
            }else if(score >=80 && score < 95){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_fourstar);
                vh.item_score.setTextColor(0xff00ff00);
            }else if(score >=70 && score < 80){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_threestar);
                vh.item_score.setTextColor(0xff0000ff);
            }else if(score >=60 && score < 70){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_twostar);
                vh.item_score.setTextColor(0xffffff00);
            }else if(score >0 && score<60){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_onestar);
                vh.item_score.setTextColor(getResources().getColor(R.color.reportred));
            } else if(score == 0){
                vh.item_star.setBackgroundResource(R.drawable.sleep_report_detail_onestar);
                vh.item_score.setTextColor(0xffffffff);
            }
            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SleepAnalysisActivity.class);
                    // The detail screen receives the record id and the total record count under
                    // the keys "Id" and "RecordCounts".
                    intent.putExtra("Id",  record.getId());
                    intent.putExtra("RecordCounts",  mlist.size());
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            final  HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.header, parent, false);
                holder.text = (TextView)convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // header shows year and month of the record
            sleepRecord record = mlist.get(position);
            String beginDate  = record.getBeginDate();
            // The first seven characters of a "yyyy-MM-dd" begin date are the year and month. A
            // shorter string throws StringIndexOutOfBoundsException.
            holder.text.setText(beginDate.substring(0,7));

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // year and month of the record as header id
            sleepRecord record = mlist.get(position);
            String beginDate  = record.getBeginDate();
            KLog.d("=========", "va=" + Long.valueOf(beginDate.substring(0,4)+beginDate.substring(5,7)));
            return  Long.valueOf(beginDate.substring(0,4) + beginDate.substring(5,7));
        }
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Zero-pads hour and minute: "7:5" becomes "07:05" and "23:40" stays "23:40". Empty input
     * gives "". Input without ':' throws ArrayIndexOutOfBoundsException, and non-numeric parts
     * throw NumberFormatException.
     */
    private String Timeconvert(String time) {
        String s;
        if (!time.equals("")) {
            String[] times = time.split(":");
            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);
            String shour;
            if (hour < 10) shour = "0" + hour;
            else shour = "" + hour;
            String smin;
            if (min < 10) smin = "0" + min;
            else smin = "" + min;

            s = shour + ":" + smin;
        } else {
            s = "";
        }
        return s;
    }
    /**
     * Drops the year from a "yyyy-MM-dd" date, leaving "MM-dd". Empty input gives "". Fewer than
     * three dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    private String dateconvert(String data) {
        String s;
        if (!data.equals("")) {
            String[] dates = data.split("-");
            s = dates[1] + "-" + dates[2];
        } else {
            s = "";
        }
        return s;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes to the platform logger directly, not to the project's Log wrapper.
        android.util.Log.d(TAG, "onDestroy: SleepReportDayFragment");
    }
}
