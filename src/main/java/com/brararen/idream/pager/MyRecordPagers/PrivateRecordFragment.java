/*
 * Shows the user's private sleep-talk recordings as a pull-to-refresh list with one row per
 * calendar day, each row holding a grid of that day's records. Loading runs on worker threads:
 * getdata asks the DataManager singleton for a page, sorts it newest first, and then, on the UI
 * thread, merges it into jsonArray by day before rebinding or notifying the adapter. A long press
 * on a grid cell offers delete or convert-to-public; both remove the record locally first and then
 * post to the server. jsonArray is the same list instance the RecordAdapter reads, so it is
 * changed only on the UI thread and followed by notifyDataSetChanged.
 */
package com.brararen.idream.pager.MyRecordPagers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.MyGridView;
import com.brararen.idream.view.XListView;
import com.brararen.idream.view.dialog.ToolsPupouwindow;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateRecordFragment extends Fragment {


    View rootView;


    /**
     * One map per day: "date" holds a yyyy.MM.dd string and "data" holds that day's record maps,
     * each read here for a Long "time", an int "img" and a String "unique". Days are appended in
     * the order they arrive.
     */
    List<HashMap<String, Object>> jsonArray;

    XListView listview_public_records;


    /**
     * Created only in bindData, so it stays null until the first type-3 load reaches the UI
     * thread.
     */
    RecordAdapter recordAdapter;


    /**
     * One popup is shared by every long press; its buttons are cleared and rebuilt each time.
     */
    private ToolsPupouwindow mToolsPupouwindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_public_record, container, false);
        listview_public_records = (XListView) rootView.findViewById(R.id.listview_public_records);
        mToolsPupouwindow = new ToolsPupouwindow(SnailApplication.getContext());
        // Replaces jsonArray and starts the first load; when offline, bindData is never reached,
        // so no adapter or refresh listener is set.
        InitData();
        return rootView;
    }


    public void InitData() {
        jsonArray = new ArrayList<HashMap<String, Object>>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network check runs on the worker thread; getdata itself returns to the UI
                // thread later through runOnUiThread.
                if (NetUtils.isNetworkConnected(SnailApplication.getContext()))
                    getdata(3);
                else {
                    // View changes must run on the UI thread, so the call is posted to the list
                    // view.
                    listview_public_records.post(new Runnable() {
                        @Override
                        public void run() {
                            listview_public_records.setPullLoadEnable(false);
                        }
                    });
                }
            }
        }).start();

    }



    /**
     * Type codes: 1 is pull-to-refresh (page reset, list cleared), 2 is load-more (page kept,
     * results appended) and 3 is the first load (page reset, adapter bound). It may be called from
     * any thread, including OkHttp callback threads.
     */
    private void getdata(final int type) {
        switch (type) {
            case 1:
                // Types 1 and 3 reset DataManager's shared privatePage to 1; type 2 leaves
                // whatever value DataManager holds.
                DataManager.getIntance().privatePage = 1;
                break;
            case 2:
                break;
            case 3:
                DataManager.getIntance().privatePage = 1;
                break;
        }
        DataManager.getIntance().refreshPrivateData(new DataManager.DataPrepared() {
            @Override
            public void complete(final List<HashMap<String, Object>> dataList, final boolean hasNext) {
                Log.d("数据接收完成：" + dataList);
                // A null list only stops the spinners and leaves the shown data unchanged; an
                // empty list still reaches the UI step, where it adds no days.
                if (dataList != null) {
                    if (dataList.size() > 0) {
                        // Sorts newest first. Example: o1 time 2000 and o2 time 1000 give time2 <
                        // time1, so -1 puts o1 first. Every record must carry a Long "time", or
                        // the unboxing cast throws.
                        Collections.sort(dataList, new Comparator<HashMap<String, Object>>() {
                            @Override
                            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                                long time2 = (long) o2.get("time");
                                long time1 = (long) o1.get("time");
                                return time2 < time1 ? -1 : (time2 == time1 ? 0 : 1);
                            }
                        });
                    }
                    // getActivity is null once the fragment is detached; the page is then dropped
                    // and the refresh and load-more indicators are left running.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The clear happens inside the UI runnable, so the adapter never sees
                            // a half-cleared list from another thread.
                            if (type == 1) {
                                jsonArray.clear();
                            }
                            // Days come out in first-seen order of the sorted data, so newest day
                            // first.
                            List<String> dateList = getDateString(dataList);
                            for (String date : dateList) {
                                // Only the last existing group is compared: when a page boundary
                                // splits a day, e.g. page one ends with records of day D and page
                                // two starts with more of day D, those records are appended to D's
                                // grid instead of making a second D header.
                                int last = jsonArray.size() - 1;
                                if (last >= 0 && date.equals(jsonArray.get(last).get("date"))) {
                                    ((List<HashMap<String, Object>>) jsonArray.get(last).get("data")).addAll(getDataList(date, dataList));
                                    continue;
                                }
                                HashMap<String, Object> dateObject = new HashMap<String, Object>();
                                dateObject.put("date", date);
                                dateObject.put("data", getDataList(date, dataList));
                                jsonArray.add(dateObject);
                            }
                            // Types 1 and 2 expect recordAdapter to exist already; only type 3
                            // creates it through bindData.
                            switch (type) {
                                case 1:
                                    listview_public_records.stopRefresh();
                                    recordAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    listview_public_records.stopLoadMore();
                                    recordAdapter.notifyDataSetChanged();
                                    break;
                                case 3:
                                    bindData();
                                    break;
                            }
                            // hasNext decides whether the load-more footer stays available for the
                            // next page.
                            if (hasNext) {
                                listview_public_records.setPullLoadEnable(true);
                            } else {
                                listview_public_records.setPullLoadEnable(false);
                            }
                        }
                    });
                } else {
                    stopLoading();
                }
            }
        });
    }

    /**
     * Posted to the list view so it can be called from worker threads; it stops both indicators
     * because the caller may not know which one is active.
     */
    private void stopLoading() {
        listview_public_records.post(new Runnable() {
            @Override
            public void run() {
                listview_public_records.stopRefresh();
                listview_public_records.stopLoadMore();
            }
        });
    }


    /**
     * Formats each record's time in full and keeps those whose string contains the day string;
     * because yyyy.MM.dd is a prefix of the full pattern, this is a same-day match in the device's
     * default time zone. Input order is kept.
     */
    public List<HashMap<String, Object>> getDataList(String date, List<HashMap<String, Object>> allData) {
        List<HashMap<String, Object>> resultData = new ArrayList<HashMap<String, Object>>();
        // A fresh formatter per call keeps SimpleDateFormat's mutable state unshared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        for (HashMap<String, Object> dataItem : allData) {
            long timeStamp = (Long) dataItem.get("time");
            String timeString = sdf.format(timeStamp);
            if (timeString.contains(date)) {
                resultData.add(dataItem);
            }
        }
        return resultData;
    }

    /**
     * Collects the distinct day strings in first-seen order; an empty input yields an empty list.
     */
    private List<String> getDateString(List<HashMap<String, Object>> dataList) {
        List<String> datelist = new ArrayList<String>();
        for (HashMap<String, Object> map : dataList) {
            long timeStamp = (long) map.get("time");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String dateStr = sdf.format(timeStamp);
            if (!datelist.contains(dateStr)) {
                datelist.add(dateStr);
            }
        }
        return datelist;
    }


    /**
     * Binds a new adapter over the current jsonArray and sets the pull listeners; each gesture
     * starts a thread that checks the network, then calls getdata(1) or getdata(2), or just stops
     * the spinner.
     */
    public void bindData() {
        recordAdapter = new RecordAdapter(jsonArray);
        listview_public_records.setAdapter(recordAdapter);
        listview_public_records.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetUtils.isNetworkConnected(SnailApplication.getContext()))
                            getdata(1);
                        else
                            stopLoading();
                    }
                }).start();
            }

            @Override
            public void onLoadMore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetUtils.isNetworkConnected(SnailApplication.getContext()))
                            getdata(2);
                        else
                            stopLoading();
                    }
                }).start();
            }
        });
    }


    /**
     * The id passed in is a record's "time" (from RecordItemAdapter.getItemId), matched by
     * containsValue against every value of each record map. A day that holds only the match is
     * dropped as a whole and the scan ends; otherwise the record is removed and j is stepped back
     * so the next record, which shifted into slot j, is still checked. Each match gets its own
     * server remove request, and the local removal is not undone if that request fails.
     */
    private void delete(long timeStamp) {
        for (int i = 0; i < jsonArray.size(); i++) {
            List<HashMap<String, Object>> recordJsonArray = (List<HashMap<String, Object>>) jsonArray.get(i).get("data");
            for (int j = 0; j < recordJsonArray.size(); j++) {
                HashMap<String, Object> recordItem = recordJsonArray.get(j);
                if (recordItem.containsValue(timeStamp)) {
                    if (recordJsonArray.size() == 1) {
                        jsonArray.remove(i);
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        // CacheUtils falls back to "default" when no login is stored; removeForNet
                        // turns that into an empty user.
                        String userid = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                        removeForNet(unique, userid);
                        return;

                    } else {
                        recordJsonArray.remove(j);
                        j--;
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        String userid = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                        removeForNet(unique, userid);
                    }
                }
            }
        }
    }


    /**
     * Uses the same search and removal as delete, but sends a transfer request for each match; a
     * failed transfer reloads the list from the server through getdata(1), which restores the
     * record.
     */
    private void convertToPublic(long timeStamp) {
        for (int i = 0; i < jsonArray.size(); i++) {
            List<HashMap<String, Object>> recordJsonArray = (List<HashMap<String, Object>>) jsonArray.get(i).get("data");
            for (int j = 0; j < recordJsonArray.size(); j++) {
                HashMap<String, Object> recordItem = recordJsonArray.get(j);
                if (recordItem.containsValue(timeStamp)) {
                    if (recordJsonArray.size() == 1) {
                        jsonArray.remove(i);
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        //转换为公开接口
                        isAgreeToShare(unique, 2);
                        return;

                    } else {
                        recordJsonArray.remove(j);
                        j--;
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        //转换为公开接口
                        isAgreeToShare(unique, 2);
                    }
                }
            }
        }
    }


    /**
     * Posts the record id and transfer code, both as strings. A network failure, a non-2xx status,
     * a body that is not JSON, or a "message" other than OK all trigger a full refresh. If
     * building the body throws, the stack trace is printed and no request or refresh follows.
     */
    private void isAgreeToShare(String id, int transfer) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("transfer", transfer + "");
        map.put("id", id);
        RequestBody requestBody = null;
        try {
            requestBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            String url = Httputil.baseurl + "/snail/v1/sleep/data/sdvoice/trans";
            Request request = new Request.Builder().url(url).post(requestBody).build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("服务器出错");
                    getdata(1);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // string() consumes the response body, so it is read exactly once here.
                    String JSONstring = response.body().string();
                    Log.d("转为公开梦话，服务器返回" + JSONstring);
                    try {
                        // optString returns an empty string when "message" is absent, so a missing
                        // message counts as failure; a non-2xx status short-circuits before any
                        // parsing.
                        if (!response.isSuccessful() || !"OK".equals(new JSONObject(JSONstring).optString("message"))) {
                            getdata(1);
                        }
                    } catch (JSONException e) {
                        getdata(1);
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


    /**
     * Runs on its own thread and enqueues the request; the outcome is only logged, and nothing is
     * put back in the list.
     */
    private void removeForNet(final String Dreamunique, final String Userunique) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = Httputil.baseurl + "/snail/v1/sdvoice/remove";
                RequestBody formbody = null;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", "default".equals(Userunique) ? "" : Userunique);
                map.put("sdvoice", Dreamunique);
                try {
                    formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("服务器出错");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            final String json = response.body().string();
                            Log.d("删除梦话：" + json);
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonobj = new JSONObject(json);
                                    String msg = (String) jsonobj.get("message");
                                    if (msg.equals("OK")) {
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Holds one day row's header and grid; a new holder is built on every getView call, so the
     * lookups run each time.
     */
    static class ViewHolder {
        TextView tvRecordDate;
        MyGridView gridRecords;

        ViewHolder(View view) {
            tvRecordDate = (TextView) view.findViewById(R.id.tv_record_date);
            gridRecords = (MyGridView) view.findViewById(R.id.grid_records);
        }
    }


    static class ViewHolderItem {
        CircleImageView imgRecord;
        TextView tvRecordTime;

        ViewHolderItem(View view) {
            imgRecord = (CircleImageView) view.findViewById(R.id.img_record);
            tvRecordTime = (TextView) view.findViewById(R.id.tv_record_time);
        }
    }


    /**
     * One row per day, reading the fragment's shared list; getItemId is 0 for every row.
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

        /**
         * The row view is reused, but a new grid adapter and new listeners are attached each time,
         * so the grid always shows the day's current list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.records_list_item, null);
            }
            ViewHolder viewHolder = new ViewHolder(convertView);
            HashMap<String, Object> dateJson = jsonArray.get(position);
            final String date = (String) dateJson.get("date");
            RecordItemAdapter recordItemAdapter = new RecordItemAdapter((List<HashMap<String, Object>>) dateJson.get("data"));

            viewHolder.gridRecords.setAdapter(recordItemAdapter);

            // The id here is the tapped record's "time"; DataManager's type and sub-list are set
            // on the singleton before CardSlideActivity is started.
            viewHolder.gridRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position is the cell's index inside this day's grid, not the row index.
                    Log.d("-------------------"+position+"-------------------");

                    DataManager.getIntance().type = "PRIVATE";

                    DataManager.getIntance().subDataList(id);

                    Intent intent=new Intent(getActivity(),CardSlideActivity.class);
                    startActivity(intent);

                    SensorsUtils.MyInfoDreamTalk(getActivity());



                }
            });


            viewHolder.gridRecords.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {

                    Log.d("-------------------"+position+"-------------------");

                    // Clearing first removes the buttons added for the previously pressed cell;
                    // commite runs only after both buttons are added.
                    mToolsPupouwindow.clearButton();
                    mToolsPupouwindow.addButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delete(id);
                            mToolsPupouwindow.dismiss();
                        }
                    });
                    mToolsPupouwindow.addButton(getResources().getString(R.string.convert_to_public), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            convertToPublic(id);
                            mToolsPupouwindow.dismiss();
                        }
                    });
                    mToolsPupouwindow.commite();
                    // The offset centres the popup on the cell's top edge. Example: popup 200 and
                    // cell 120 give yoff -220, so the popup's top sits 100 above the cell top,
                    // ahead of any on-screen clamping by PopupWindow.
                    mToolsPupouwindow.showAsDropDown(view, 0, -(mToolsPupouwindow.getMyHeight() / 2 + view.getHeight()));

                    return true;
                }
            });


            viewHolder.tvRecordDate.setText(date);
            return convertView;
        }
    }


    /**
     * One grid cell per record of one day; getItemId returns the record's "time", and that time is
     * the key used by delete, convertToPublic and subDataList. getItem returns null.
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
            return (long) jsonArray.get(position).get("time");
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.record_item, null);
            }
            ViewHolderItem viewHolderItem = new ViewHolderItem(convertView);

            HashMap<String, Object> jsonObject = jsonArray.get(position);
            // "img" indexes ppbg, so it must be 0 to 7 or the array lookup throws.
            int img = (int) jsonObject.get("img");
            long time = (long) jsonObject.get("time");
            // Only the clock time is shown because the row header already shows the day.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String dateStr = sdf.format(time);
            viewHolderItem.imgRecord.setImageDrawable(getResources().getDrawable(ppbg[img]));
            viewHolderItem.tvRecordTime.setText(dateStr);

            return convertView;
        }
    }


    /**
     * Eight cell backgrounds, chosen by each record's "img" index.
     */
    int[] ppbg = {R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2,
            R.drawable.tsmh_ppbg_3, R.drawable.tsmh_ppbg_4,
            R.drawable.tsmh_ppbg_5, R.drawable.tsmh_ppbg_6,
            R.drawable.tsmh_ppbg_7, R.drawable.tsmh_ppbg_8};

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. arg1 uses the same 1/2/3 codes as getdata, and what 1 or 2 turns load-more on
     * or off.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    listview_public_records.stopRefresh();
                    recordAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    listview_public_records.stopLoadMore();
                    recordAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    bindData();
                    break;
            }
            switch (msg.what) {
                case 1:
                    //有更多数据
                    listview_public_records.setPullLoadEnable(true);
                    break;
                case 2:
                    //没有更多数据
                    listview_public_records.setPullLoadEnable(false);
                    break;
            }
        }
    };

}
