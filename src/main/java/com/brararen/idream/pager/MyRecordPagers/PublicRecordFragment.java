/*
 * Shows the public records as a pull-to-refresh list of day groups, each row a date label over a
 * grid of that day's records. getdata fetches pages from DataManager on a worker thread, sorts
 * them newest first, splits them by day and merges them into the shared jsonArray on the UI
 * thread. The fetch type and the hasNext flag then set the list's refresh and load-more states.
 * onCreateView must run InitData before bindData, because the adapter wraps the list that InitData
 * creates. A long press on a record offers delete or conversion to private. Both remove the record
 * locally first and then tell the server, and a failed conversion reloads from page 1.
 */
package com.brararen.idream.pager.MyRecordPagers;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicRecordFragment extends Fragment {
    View rootView;
    XListView listview_public_records;
    RecordAdapter recordAdapter;
    /**
     * Day groups shown by RecordAdapter, which holds this same instance. Each map has "date", a
     * yyyy.MM.dd string, and "data", that day's record maps. The code here reads each record's
     * "time" (Long millis), "img" and "unique". It is changed only inside runOnUiThread or from
     * click handlers, so only on the UI thread.
     */
    List<HashMap<String,Object>> jsonArray;
    private ToolsPupouwindow mToolsPupouwindow;
    /**
     * Eight grid backgrounds indexed by a record's "img" value, so that value must lie in 0..7.
     */
    int[] ppbg = {R.drawable.tsmh_ppbg_1,R.drawable.tsmh_ppbg_2,R.drawable.tsmh_ppbg_3,R.drawable.tsmh_ppbg_4,R.drawable.tsmh_ppbg_5,R.drawable.tsmh_ppbg_6,R.drawable.tsmh_ppbg_7,R.drawable.tsmh_ppbg_8};
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Its
     * messages touch list views, so that thread must be the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the getdata type, so the spinner that stops matches the fetch that
            // failed: 1 is refresh, 2 is load-more, and 3, the first load, has no spinner.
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
                    recordAdapter.notifyDataSetChanged();
                    break;
            }
            // what 1 enables paging and 2 disables it. The messages sent from getdata and bindData
            // use what 0, so they leave paging as it is.
            switch (msg.what) {
                case 1:
                    listview_public_records.setPullLoadEnable(true);
                    break;
                case 2:
                    listview_public_records.setPullLoadEnable(false);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_public_record, container, false);
        listview_public_records = (XListView) rootView.findViewById(R.id.listview_public_records);
        // A single popup is reused for every long press; its buttons are cleared and rebuilt each
        // time.
        mToolsPupouwindow = new ToolsPupouwindow(SnailApplication.getContext());
        InitData();
        bindData();
        return rootView;
    }

    public void InitData(){
        jsonArray = new ArrayList<>();
        // Type 3 is the first load: it resets paging like a refresh but has no spinner to stop.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
            getdata(3);
        }else {
            // With no network there is no first page, so load-more is disabled. Pull-to-refresh
            // stays on and can retry later.
            listview_public_records.setPullLoadEnable(false);
        }
    }


    private void getdata(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Types 1 and 3 restart paging at page 1. Type 2 keeps whatever page DataManager
                // already holds, so a load-more continues from there.
                switch (type) {
                    case 1:
                        DataManager.getIntance().publicPage = 1;
                        break;
                    case 3:
                        DataManager.getIntance().publicPage = 1;
                        break;
                }
                DataManager.getIntance().refreshPublicData(new DataManager.DataPrepared() {
                    @Override
                    public void complete(final List<HashMap<String, Object>> dataList, final boolean hasNext) {
                        // When the list is null, only the loading state is ended on the UI thread.
                        if (dataList != null) {
                            if (dataList.size() > 0) {
                                // Grouping below depends on this order. getDateString lists days
                                // in record order, and the merge only compares against the last
                                // existing group.
                                Collections.sort(dataList, new Comparator<HashMap<String, Object>>() {
                                    @Override
                                    public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                                        // The cast unboxes the stored value, so every record's
                                        // "time" must be a non-null Long.
                                        long time2 = (long) o2.get("time");
                                        long time1 = (long) o1.get("time");
                                        // This sorts newest first: a later o1 gives -1. Records
                                        // with equal times compare as 0.
                                        return time2 < time1 ? -1 : (time2 == time1 ? 0 : 1);
                                    }
                                });
                            }
                            // The fragment may have been detached by the time the callback runs.
                            // The page is then dropped and any spinner is left running.
                            final android.app.Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a refresh replaces the list. The first load and
                                    // load-more add new day groups after the existing ones, and
                                    // records of the last day shown join that day's group.
                                    if (type == 1) {
                                        jsonArray.clear();
                                    }
                                    // For example, if the last shown group is day D and the new
                                    // page holds records from D and the day before, D's records
                                    // are appended to the existing group and a new group follows
                                    // for the earlier day.
                                    List<String> dateliet = getDateString(dataList);
                                    for (String str : dateliet) {
                                        if (!jsonArray.isEmpty()) {
                                            HashMap<String,Object> lastDay = jsonArray.get(jsonArray.size() - 1);
                                            if (str.equals(lastDay.get("date"))) {
                                                ((List<HashMap<String,Object>>) lastDay.get("data")).addAll(getDataList(str, dataList));
                                                continue;
                                            }
                                        }
                                        HashMap<String,Object> dateObject = new HashMap<>();
                                        dateObject.put("date",str);
                                        dateObject.put("data",getDataList(str, dataList));
                                        jsonArray.add(dateObject);
                                    }
                                    // This matches the handler's arg1 cases, so success and
                                    // failure end the same loading state.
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
                                            recordAdapter.notifyDataSetChanged();
                                            break;
                                    }
                                    // Load-more is offered only while the server reports another
                                    // page.
                                    if (hasNext) {
                                        listview_public_records.setPullLoadEnable(true);
                                    } else {
                                        listview_public_records.setPullLoadEnable(false);
                                    }
                                }
                            });
                        } else {
                            // The null-list path goes through the handler with what 0, so only the
                            // loading state ends and paging is left unchanged.
                            handler.sendMessage(handler.obtainMessage(0, type, 0));
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Builds the full record list of one day. Each timestamp is formatted with seconds, and
     * records whose text contains the day string are kept. Because the day string is the prefix of
     * that text, only records of that calendar day match, in their input order.
     */
    public List<HashMap<String,Object>> getDataList(String date,List<HashMap<String,Object>> data){
        List<HashMap<String,Object>> resultData = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        for (HashMap<String,Object> temdata :data){
            long timeStamp = (long) temdata.get("time");
            String datx = sdf.format(timeStamp);
            if (datx.contains(date)){
                resultData.add(temdata);
            }
        }
        return  resultData;
    }




    private List<String> getDateString(List<HashMap<String, Object>> dataList) {
        List<String> datelist = new ArrayList<>();
        for (HashMap<String,Object> map:dataList){
            long timeStamp = (long) map.get("time");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // DateFormat.format accepts the boxed Long as epoch millis and uses the default time
            // zone, so day boundaries follow the device's zone. Each day is added once, at its
            // first record, which after sorting gives newest day first.
            String date = sdf.format(timeStamp);            if (!datelist.contains(date)) {
                datelist.add(date);
            }
        }
        return datelist;
    }

    /**
     * Builds between 0 and 19 fake records, since nextInt(20) is exclusive. The i-th day is offset
     * from now, successive records lie one minute apart, and img falls in 0..7 to fit ppbg.
     */
    public List<HashMap<String,Object>> randomData(int i){
        Random random = new Random();
        List<HashMap<String,Object>> dataArray = new ArrayList<>();
        int length = random.nextInt(20);
        for (int j = 0;j<length;j++){
            HashMap<String,Object> dataItem = new HashMap<>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR,i);
            calendar.add(Calendar.MINUTE,j);
            dataItem.put("time",calendar.getTimeInMillis());
            dataItem.put("url","");
            dataItem.put("id", UUID.randomUUID().toString());
            dataItem.put("img",random.nextInt(8));
            dataArray.add(dataItem);
        }
        return dataArray;
    }

    public void bindData(){
        // The adapter holds the same list that getdata and delete change, so notifyDataSetChanged
        // is enough to show their edits.
        recordAdapter = new RecordAdapter(jsonArray);
        listview_public_records.setAdapter(recordAdapter);
        listview_public_records.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
                    getdata(1);
                } else {
                    // Offline, no fetch runs. The message with arg1 1 only stops the refresh
                    // spinner.
                    handler.sendMessage(handler.obtainMessage(0, 1, 0));
                }
            }

            @Override
            public void onLoadMore() {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
                    getdata(2);
                } else {
                    // Same for load-more: arg1 2 stops its spinner without a fetch.
                    handler.sendMessage(handler.obtainMessage(0, 2, 0));
                }
            }
        });
        recordAdapter.notifyDataSetChanged();

    }
    /**
     * One row per day group. Every row reports id 0; record ids come from the inner grid adapter
     * instead.
     */
    class RecordAdapter extends BaseAdapter {

        List<HashMap<String, Object>> jsonArray;
        public RecordAdapter(List<HashMap<String, Object>> data) {
            this.jsonArray = data;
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
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.records_list_item,null);
            }
            // A new holder is built on every call, so views are looked up again even when
            // convertView is reused.
            ViewHolder viewHolder = new ViewHolder(convertView);
            HashMap<String, Object> jsonObject = jsonArray.get(position);
            String date = (String) jsonObject.get("date");

            // Each bind creates a fresh grid adapter over that day's own record list, so record
            // clicks report that day's records.
            RecordItemAdapter recordItemAdapter = new RecordItemAdapter((List<HashMap<String, Object>>) jsonObject.get("data"));
            viewHolder.gridRecords.setAdapter(recordItemAdapter);

            viewHolder.gridRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("-------------------"+position+"-------------------");
                    DataManager.getIntance().type = "PUBLIC";
                    // id is the record's "time", taken from RecordItemAdapter.getItemId.
                    // DataManager receives it after type is set to "PUBLIC", and CardSlideActivity
                    // then starts.
                    DataManager.getIntance().subDataList(id);
                    Intent intent = new Intent(getActivity(), CardSlideActivity.class);
                    startActivity(intent);
                    //神策
                    SensorsUtils.MyInfoDreamTalk(getActivity());
                }
            });

            viewHolder.gridRecords.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, final long id) {
                    Log.d("-------------------"+position+"-------------------");
                    mToolsPupouwindow.clearButton();
                    mToolsPupouwindow.addButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(id);
                            mToolsPupouwindow.dismiss();
                        }
                    });
                    mToolsPupouwindow.addButton(getResources().getString(R.string.convert_to_private), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            convertToPrivate(id);
                            mToolsPupouwindow.dismiss();
                        }
                    });
                    mToolsPupouwindow.commite();
                    // showAsDropDown anchors at the cell's bottom edge, so the offset moves the
                    // popup up. For a cell 100 high and a popup 80 high, the offset is -140,
                    // putting the popup's top 40 above the cell. The popup is then centred on the
                    // cell's top edge.
                    mToolsPupouwindow.showAsDropDown(view,0,-(mToolsPupouwindow.getMyHeight()/2+view.getHeight()));
                    // Returning true consumes the long press, so no item click also fires.
                    return true;
                }
            });

            viewHolder.tvRecordDate.setText(date);
            return convertView;
        }
    }

    static class ViewHolder{
        TextView tvRecordDate;
        MyGridView gridRecords;
        ViewHolder(View convertView){
            tvRecordDate = (TextView) convertView.findViewById(R.id.tv_record_date);
            gridRecords = (MyGridView) convertView.findViewById(R.id.grid_records);
        }
    }

    static class ViewHolderItem{
        CircleImageView imgRecord;
        TextView tvRecordTime;
        ViewHolderItem(View convertView){
            imgRecord = (CircleImageView) convertView.findViewById(R.id.img_record);
            tvRecordTime = (TextView) convertView.findViewById(R.id.tv_record_time);
        }
    }

    class RecordItemAdapter extends BaseAdapter {
        List<HashMap<String,Object>> jsonArray;

        public RecordItemAdapter(List<HashMap<String,Object>> data) {
            this.jsonArray = data;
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
            // The record's timestamp serves as its id. Two records with the same millisecond share
            // an id.
            return (long) jsonArray.get(position).get("time");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.record_item,null);
            }
            ViewHolderItem viewHolderItem = new ViewHolderItem(convertView);
            HashMap<String, Object> jsonObject = jsonArray.get(position);
            // The unboxing casts require "img" to be an Integer and "time" a Long. The img value
            // must index into ppbg's eight entries.
            int img = (int) jsonObject.get("img");
            long time = (long) jsonObject.get("time");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String dateStr = sdf.format(time);
            viewHolderItem.imgRecord.setImageDrawable(getResources().getDrawable(ppbg[img]));
            viewHolderItem.tvRecordTime.setText(dateStr);
            return convertView;
        }
    }


    /**
     * Removes every record whose map holds a value equal to the given time, then asks the server
     * to delete each one. When the match is the last record of its day, the whole day group goes
     * and the scan stops.
     */
    private void delete(long l) {
        for (int i=0;i<jsonArray.size();i++){
            List<HashMap<String,Object>> recordJsonArray = (List<HashMap<String, Object>>) jsonArray.get(i).get("data");
            for (int j=0;j<recordJsonArray.size();j++){
                HashMap<String,Object> recordItem = recordJsonArray.get(j);
                // containsValue compares every value of the map with the boxed Long, so the match
                // is not tied to the "time" key. An Integer such as "img" never equals a Long.
                if (recordItem.containsValue(l)){
                    if (recordJsonArray.size() == 1){
                        jsonArray.remove(i);
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        // The cached login user, or "default" when none is stored. removeForNet
                        // turns "default" into an empty user.
                        String userid = CacheUtils.getString(getActivity(),"LOGIN_USER","default");
                        removeForNet(unique,userid);
                        return;
                    }else {
                        recordJsonArray.remove(j);
                        // Stepping back re-reads the index that the removal shifted down, so the
                        // next record is not skipped and later matches in the same day are still
                        // found.
                        j--;
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        String userid = CacheUtils.getString(getActivity(),"LOGIN_USER","default");
                        removeForNet(unique,userid);
                    }
                }
            }
        }
    }
    /**
     * Same scan as delete, but each matched record is sent to the server as a transfer instead of
     * being removed there. The record disappears from this list at once.
     */
    private void convertToPrivate(long l) {
        for (int i=0;i<jsonArray.size();i++){
            List<HashMap<String,Object>> recordJsonArray = (List<HashMap<String, Object>>) jsonArray.get(i).get("data");
            for (int j=0;j<recordJsonArray.size();j++){
                HashMap<String,Object> recordItem = recordJsonArray.get(j);
                if (recordItem.containsValue(l)){
                    if (recordJsonArray.size() == 1){
                        jsonArray.remove(i);
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        isAgreeToShare(unique,1);
                        return;
                    }else {
                        recordJsonArray.remove(j);
                        j--;
                        recordAdapter.notifyDataSetChanged();
                        String unique = (String) recordItem.get("unique");
                        isAgreeToShare(unique,1);
                    }
                }
            }
        }
    }

    /**
     * Posts the transfer flag and the record's "unique" value. The record is already gone locally,
     * so a network failure, an unsuccessful status, a reply whose message isn't "OK", or
     * unparsable JSON each trigger a full refresh from page 1 to restore what the server holds.
     */
    private void isAgreeToShare(String id, int transfer) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Both values are sent as strings in the request body.
        map.put("transfer", ""+transfer);
        map.put("id", id);

        try {
            RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            String url = Httputil.baseurl + "/snail/v1/sleep/data/sdvoice/trans";
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("服务器出错");
                    getdata(1);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String JSONstring = response.body().string();
                    Log.d("转为匿名梦话，服务器返回" + JSONstring);
                    try {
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
     * Sends the delete on a new thread with the record's "unique" value and the user. Whatever the
     * reply, the list is not reloaded, unlike a failed conversion.
     */
    private void removeForNet(final String Dreamunique, final String Userunique) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Httputil.baseurl + "/snail/v1/sdvoice/remove";
                HashMap<String, Object> map = new HashMap<String, Object>();
                // An empty user is sent when no login is cached.
                String user = "default".equals(Userunique)? "":Userunique;
                map.put("user", user);
                map.put("sdvoice", Dreamunique);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(),map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("服务器出错");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String json = response.body().string();
                            Log.d("删除梦话："+ json);
                            String message;
                            // The body is read and logged before any status check; it is parsed
                            // only on a successful status.
                            if(response.isSuccessful()){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    message = (String) jsonObject.get("message");
                                    message.equals("OK");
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
}
