/*
 * Shows another user's shared records, fetched for the unique id passed in the launch intent, as a
 * pull-to-refresh list with one row per day and a grid of record cells under each date. getdata
 * fetches a page through DataManager on a worker thread, turns the entities into maps sorted
 * newest first and posts them to handler. handler groups them by day into jsonArray, which
 * RecordAdapter reads directly, and updates the list's refresh and load-more state. Tapping a cell
 * passes the record's timestamp to DataManager and opens CardSlideActivity; page counters and the
 * entity list live in the shared DataManager singleton.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.MyGridView;
import com.brararen.idream.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersShareRecordsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listview_friends_records)
    XListView listviewFriendsRecords;
    RecordAdapter recordAdapter;
    /**
     * Id of the user whose records are shown, read from the intent extra "unique" and passed with
     * each fetch.
     */
    String unique;
    /**
     * Day groups shown by RecordAdapter: each map has "date", a yyyy.MM.dd string, and "data",
     * that day's record maps. RecordAdapter holds this same list object, so handler only changes
     * its contents and calls notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<HashMap<String, Object>> jsonArray;
    /**
     * Eight cell backgrounds. Each record's "img" value comes from nextInt(8), so it is 0 to 7 and
     * stays within this array.
     */
    int[] ppbg = new int[]{R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2,
            R.drawable.tsmh_ppbg_3, R.drawable.tsmh_ppbg_4, R.drawable.tsmh_ppbg_5,
            R.drawable.tsmh_ppbg_6, R.drawable.tsmh_ppbg_7, R.drawable.tsmh_ppbg_8};
    List<HashMap<String, Object>> dataArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_share_records);
        Log.d("onCreate");
        unique = getIntent().getStringExtra("unique");
        // Views must be bound before bindData, which sets the adapter and listener on
        // listviewFriendsRecords.
        new OthersShareRecordsActivity$$ViewBinder<OthersShareRecordsActivity>().bind(this, getWindow().getDecorView());
        DataManager.getIntance().page = 1;
        // InitData must run before bindData so that jsonArray exists when the adapter is built.
        // The fetch it starts replies through handler on the main thread, and that reply can't be
        // handled until onCreate returns, so recordAdapter is set by then.
        InitData();
        bindData();
    }

    public void InitData() {
        jsonArray = new ArrayList<>();
        // Type 3 is the first load: it resets publicPage, and in handler it only redraws the
        // adapter without touching the list's refresh or load-more indicators.
        getdata(3);
    }

    /**
     * type is copied into arg1 of the reply so handler knows which action finished: 1
     * pull-to-refresh, 2 load more, 3 first load. The request runs on a new thread, and its result
     * reaches the UI only through handler.
     */
    private void getdata(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    // Refresh and first load restart at page 1; load more (type 2) leaves
                    // publicPage as it is.
                    case 1:
                        DataManager.getIntance().publicPage=1;
                        break;
                    case 2:
                        break;
                    case 3:
                        DataManager.getIntance().publicPage=1;
                        break;
                }
                // The shared entity list is emptied before every request, load more included.
                DataManager.getIntance().otherDataEntities.clear();
                DataManager.getIntance().refreshFriendsData(new DataManager.MyDataCallback() {
                    @Override
                    public void complete(String result, boolean isready) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // Only status 200 with message "OK" carries a page; other
                            // responses and JSON errors send an empty page.
                            if (status == 200) {
                                String message = jsonObject.getString("message");
                                switch (message) {
                                    case "OK":
                                        JSONObject resultJson = jsonObject.getJSONObject("result");
                                        resultJson.getBoolean("hasPrevious");
                                        boolean hasNext = resultJson.getBoolean("hasNext");
                                        JSONArray entities = resultJson.getJSONArray("entities");
                                        Random random = new Random();
                                        int imagePositon = random.nextInt(8);
                                        int[] postions = new int[9];
                                        postions[0] = 0;
                                        postions[1] = 1;
                                        postions[2] = 2;
                                        postions[3] = 3;
                                        postions[4] = 4;
                                        postions[5] = 5;
                                        postions[6] = 6;
                                        postions[7] = 7;
                                        postions[8] = 0;
                                        postions[8] = imagePositon;
                                        int x = postions[imagePositon];
                                        postions[imagePositon] = postions[0];
                                        postions[0] = x;
                                        final List<HashMap<String, Object>> dataArray = new ArrayList<HashMap<String, Object>>();
                                        // Each entity becomes a map holding time (the creation
                                        // timestamp, used as sort key, day key and grid item id),
                                        // baseUrl, downloadUrl, unique and a random background
                                        // index img. A missing key throws JSONException, and the
                                        // catch below then sends an empty page in place of the
                                        // whole page.
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject dataJson = entities.getJSONObject(i);
                                            String unique = dataJson.getString("unique");
                                            String downloadUrl = dataJson.getString("downloadUrl");
                                            long created = dataJson.getLong("created");
                                            String baseUrl = dataJson.getString("baseUrl");
                                            HashMap<String, Object> dataItem = new HashMap<String, Object>();
                                            dataItem.put("time", created);
                                            dataItem.put("baseUrl", baseUrl);
                                            dataItem.put("downloadUrl", downloadUrl);
                                            dataItem.put("unique", unique);
                                            dataItem.put("img", random.nextInt(8));
                                            dataArray.add(dataItem);
                                        }
                                        // Sorts newest first: Long.compare(time2, time1) is
                                        // positive when o2 is later, so for times 5 and 9 the
                                        // entry with 9 comes first. This order also sets the order
                                        // of the day groups that getDateString builds.
                                        Collections.sort(dataArray, new Comparator<HashMap<String, Object>>() {
                                            @Override
                                            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                                                long time2 =(long) o2.get("time");
                                                long time1=(long) o1.get("time");
                                                return Long.compare(time2, time1);
                                            }
                                        });
                                        Message messagetosnd = new Message();
                                        messagetosnd.arg1 = type;
                                        messagetosnd.obj = dataArray;
                                        // what carries whether more pages exist: 1 makes handler
                                        // enable pull-to-load, 2 makes it disable it.
                                        if (hasNext) {
                                            messagetosnd.what = 1;
                                        } else {
                                            messagetosnd.what = 2;
                                        }
                                        handler.sendMessage(messagetosnd);
                                        break;
                                    default:
                                        sendEmptyPage(type);
                                        break;
                                }
                            } else {
                                sendEmptyPage(type);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendEmptyPage(type);
                        }
                    }
                }, unique);

            }
        }).start();

    }

    /**
     * Sends an empty page with what 0 so the handler stops the indicator and keeps the list.
     */
    private void sendEmptyPage(int type) {
        Message emptyMsg = new Message();
        emptyMsg.arg1 = type;
        emptyMsg.obj = new ArrayList<HashMap<String, Object>>();
        handler.sendMessage(emptyMsg);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the views and jsonArray.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<HashMap<String, Object>> dataArray = (List<HashMap<String, Object>>) msg.obj;
            // Only a successful refresh drops the day groups already shown; load more and first
            // load append to them.
            if (msg.arg1 == 1 && msg.what != 0) {
                jsonArray.clear();
            }
            // Each day group from this page is appended even if jsonArray already holds a group
            // for that date, so a day split across two pages shows as two rows.
            List<String> dateList = getDateString(dataArray);
            for (String date : dateList) {
                HashMap<String, Object> dateObject = new HashMap<String, Object>();
                dateObject.put("date", date);
                dateObject.put("data", getDataList(date, dataArray));
                jsonArray.add(dateObject);
            }
            // arg1 chooses which list indicator to stop; all three types redraw the adapter.
            switch (msg.arg1) {
                case 1:
                    listviewFriendsRecords.stopRefresh();
                    recordAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    listviewFriendsRecords.stopLoadMore();
                    recordAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    recordAdapter.notifyDataSetChanged();
                    break;
            }
            // what 0, from sendEmptyPage, matches neither case, so the load-more setting stays as
            // it was.
            switch (msg.what) {
                case 1:
                    listviewFriendsRecords.setPullLoadEnable(true);
                    break;
                case 2:
                    listviewFriendsRecords.setPullLoadEnable(false);
                    break;
            }
        }
    };

    /**
     * Returns the records whose full timestamp string contains date. In the yyyy.MM.dd HH:mm:ss
     * format the time part has no dots, so a yyyy.MM.dd string can match only at the start; this
     * selects records from that calendar day in the device's time zone, keeping allData's
     * newest-first order. The whole page is scanned once per day group.
     */
    public List<HashMap<String, Object>> getDataList(String date, List<HashMap<String, Object>> allData) {
        List<HashMap<String, Object>> resultData = new ArrayList<HashMap<String, Object>>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        for (HashMap<String, Object> dataItem : allData) {
            long timeStamp=(long) dataItem.get("time");
            String timeString = sdf.format(timeStamp);
            if (timeString.contains(date)) {
                resultData.add(dataItem);
            }
        }
        return resultData;
    }

    /**
     * Collects distinct yyyy.MM.dd strings in first-seen order; because the page is sorted newest
     * first, the newest day comes first. An empty page yields an empty list, so handler then adds
     * no groups.
     */
    private List<String> getDateString(List<HashMap<String, Object>> dataList) {
        List<String> datelist = new ArrayList<String>();
        for (HashMap<String, Object> map : dataList) {
            long timeStamp=(long) map.get("time");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String dateStr = sdf.format(timeStamp);
            if (!datelist.contains(dateStr)) {
                datelist.add(dateStr);
            }

        }
        return datelist;
    }

    /**
     * Connects the list to jsonArray and sends pull-to-refresh to getdata(1) and load more to
     * getdata(2).
     */
    public void bindData() {
        Log.d("开始数据绑定");
        recordAdapter = new RecordAdapter(jsonArray);
        listviewFriendsRecords.setAdapter(recordAdapter);
        listviewFriendsRecords.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getdata(1);
            }
            @Override
            public void onLoadMore() {
                getdata(2);
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy");
    }
    /**
     * Once the activity is finishing, pending messages from a fetch are dropped, so handleMessage
     * does not update the list of a closed screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (isFinishing()){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Outer list adapter: one row per day group in jsonArray, the activity's list shared by
     * reference.
     */
    class RecordAdapter extends BaseAdapter {
        List<HashMap<String, Object>> jsonArray;

        public RecordAdapter(List<HashMap<String, Object>> jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.size();
        }

        @Override
        public Object getItem(int position) {
            return jsonArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OthersShareRecordsActivity.this).inflate(
                        R.layout.records_list_item, null);
            }
            // A new holder is built on every call, so the two views are looked up again even when
            // convertView is reused; a fresh RecordItemAdapter and click listener are also set
            // each time.
            ViewHolder viewHolder = new ViewHolder(convertView);
            HashMap<String, Object> dateJson = jsonArray.get(position);
            String date = (String) dateJson.get("date");
            RecordItemAdapter recordItemAdapter = new RecordItemAdapter((List<HashMap<String, Object>>) dateJson.get("data"));
            viewHolder.gridRecords.setAdapter(recordItemAdapter);
            viewHolder.tvRecordDate.setText(date);
            // The grid passes its adapter's getItemId, which is the record's creation timestamp,
            // as id; DataManager gets type OTHERS and that timestamp before CardSlideActivity
            // opens.
            viewHolder.gridRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("-------------------" + position + "-------------------");
                    DataManager.getIntance().type = "OTHERS";
                    DataManager.getIntance().subDataList(id);
                    Intent intent = new Intent(OthersShareRecordsActivity.this,
                            CardSlideActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Grid adapter for one day's records. getItem returns null, so records are identified only
     * through getItemId.
     */
    class RecordItemAdapter extends BaseAdapter {
        List<HashMap<String, Object>> jsonArray;

        public RecordItemAdapter(List<HashMap<String, Object>> jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            return jsonArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is the record's time value, which onItemClick forwards to
            // DataManager.subDataList.
            long id =(long) jsonArray.get(position).get("time");
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OthersShareRecordsActivity.this).inflate(
                        R.layout.record_item, null);
            }
            ViewHolderItem viewHolderItem = new ViewHolderItem(convertView);
            HashMap<String, Object> jsonObject = jsonArray.get(position);
            // img, 0 to 7 from the fetch, selects one of ppbg's eight backgrounds; the cell shows
            // only the time of day because the date is in the row header.
            int img=(int) jsonObject.get("img");
            long time = (long) jsonObject.get("time");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String dateStr = sdf.format(time);
            viewHolderItem.imgRecord.setImageDrawable(getDrawable(ppbg[img]));
            viewHolderItem.tvRecordTime.setText(dateStr);
            return convertView;
        }
    }

    /**
     * Holder for one day row; its constructor fills both fields from the row view and fails if
     * either id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.tv_record_date)
        TextView tvRecordDate;
        @BindView(R.id.grid_records)
        MyGridView gridRecords;

        ViewHolder(View view) {
            new OthersShareRecordsActivity$ViewHolder$$ViewBinder<OthersShareRecordsActivity.ViewHolder>().bind(this, view);
        }
    }

    /**
     * Holder for one grid cell; its constructor fills the icon and time label from the cell view.
     */
    static class ViewHolderItem {
        @BindView(R.id.img_record)
        CircleImageView imgRecord;
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;

        ViewHolderItem(View view) {
            new OthersShareRecordsActivity$ViewHolderItem$$ViewBinder<OthersShareRecordsActivity.ViewHolderItem>().bind(this, view);
        }
    }
}
