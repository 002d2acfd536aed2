/*
 * Shows wallet records in a list, newest first, with a header that tracks the year of the topmost
 * visible record. onResume starts a thread that POSTs the user with page 1 and offset 200. The
 * callback parses the entities into ChallengeWalletBen objects, sorts them by time string and
 * posts them as message 1 to the handler. The handler refills challengeWalletBens and either sets
 * a fresh ChallengeAdapter plus a one-time footer through setData or shows the no-record text. The
 * adapter and the scroll listener read that same list, which is changed only inside the handler.
 */
package com.brararen.idream.pager.WalletPager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.Entity.ChallengeWalletBen;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.BasePager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView must run before onResume, because onResume reads the views it looks up.
 */
public class LingqianPager extends BasePager {
    private ListView lvQianbaoJilu;
    public View view;
    private TextView tvNoRecord;
    public Context mactivity;
    /**
     * This is the single list behind the adapter; the handler clears and refills it, and only the
     * handler changes it.
     */
    private List<ChallengeWalletBen> challengeWalletBens = new ArrayList<>();
    private View foodView;
    private ChallengeAdapter challengeAdapter;
    private TextView tvYear;
    private RelativeLayout rl_year;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mactivity = SnailApplication.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mactivity, R.layout.ling_qian_pager, null);
        tvYear = ((TextView) view.findViewById(R.id.tv_year));
        rl_year = (RelativeLayout) view.findViewById(R.id.rl_year);
        lvQianbaoJilu = ((ListView) view.findViewById(R.id.lv_qianbao_jilu));
        tvNoRecord= ((TextView) view.findViewById(R.id.tv_no_record));

        return view;
    }

    /**
     * obj holds the sorted records on success and is absent after a failure, a non-OK reply or a
     * parse error; with no obj the list keeps its previous contents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        challengeWalletBens.clear();
                        challengeWalletBens.addAll((List<ChallengeWalletBen>) msg.obj);
                        if (challengeAdapter != null) {
                            challengeAdapter.notifyDataSetChanged();
                        }
                    }
                    if (challengeWalletBens != null && challengeWalletBens.size() > 0) {
                        // Any non-empty result goes through setData, which sets a new adapter over
                        // the same list.
                        setData();
                        rl_year.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list shows the no-record text and hides the year header.
                        tvNoRecord.setVisibility(View.VISIBLE);
                        rl_year.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Without a network, no request is sent and the no-record text is shown over whatever
        // records remain.
        if (NetUtils.isNetworkConnected(mactivity)) {
            getChallengeRecord();
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        // The list is read before the new request answers, so on the first resume it is empty: 0 >
        // 0 is false, the header is hidden and year becomes "".
        String year=null;
        if(challengeWalletBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
            rl_year.setVisibility(View.VISIBLE);
            year=challengeWalletBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear();
        }else {
            rl_year.setVisibility(View.GONE);
            year="";
        }
        // Each resume sets a new listener that replaces the previous one.
        lvQianbaoJilu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                switch (i) {
                    // The header shows the year of the record at the first visible position only
                    // while that position is below the list size; a footer at the top, such as
                    // position 5 with 5 records, hides it.
                    case SCROLL_STATE_IDLE:
                        if(challengeWalletBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
                            rl_year.setVisibility(View.VISIBLE);
                            tvYear.setText(challengeWalletBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear());
                        }else {
                            rl_year.setVisibility(View.GONE);
                            tvYear.setText("");
                        }
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if(challengeWalletBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
                    rl_year.setVisibility(View.VISIBLE);
                    tvYear.setText(challengeWalletBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear());
                }else {
                    rl_year.setVisibility(View.GONE);
                    tvYear.setText("");
                }
            }
        });
        tvYear.setText(year);
    }

    /**
     * The footer flag is foodView itself, so after the first non-empty load the footer is not
     * added again.
     */
    private void setData() {
        tvNoRecord.setVisibility(View.GONE);
        challengeAdapter = new ChallengeAdapter();
        lvQianbaoJilu.setAdapter(challengeAdapter);
        // the footer is added only once, even when the records are reloaded
        if (foodView == null) {
            foodView = View.inflate(mactivity, R.layout.wallet_listitem_food, null);
            lvQianbaoJilu.addFooterView(foodView);
        }
    }

    /**
     * The work is sent to a thread and OkHttp's enqueue, and results come back only through the
     * handler, which is where the list and views are touched.
     */
    public void getChallengeRecord() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/walletrecord";
                // The cached user is sent as is; the "default" fallback is not blanked here.
                String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                // The paging values go as strings, and only page 1 is requested.
                map.put("page", "1");
                map.put("offset", "200");
                try {
                    // Httputil turns the map into a form body; an encoding failure skips the
                    // request and sends no message.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failed call sends an empty message 1, so the current records stay.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {

                                // string() reads and closes the body.
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mesgage = jsonObject.optString("message");
                                    switch (mesgage) {
                                        case "OK":
                                            List<ChallengeWalletBen> records = new ArrayList<>();
                                            JSONArray rArray = jsonObject.optJSONObject("result").optJSONArray("entities");
                                            if (rArray.length() > 0) {
                                                for (int i = 0; i < rArray.length(); i++){
                                                    JSONObject rObject = rArray.getJSONObject(i);
                                                    ChallengeWalletBen challengeWalletBen = new ChallengeWalletBen();
                                                    // The entity's "desc" field feeds describe, and its
                                                    // "result" field feeds resualt.
                                                    challengeWalletBen.setDescribe(rObject.optString("desc"));
                                                    challengeWalletBen.setResualt(rObject.optString("result"));
                                                    challengeWalletBen.setTime(rObject.optString("time"));
                                                    challengeWalletBen.setYear(rObject.optString("year"));
                                                    records.add(challengeWalletBen);
                                                }
                                            }
                                            // newest records first
                                            Collections.sort(records, new Comparator<ChallengeWalletBen>() {
                                                @Override
                                                public int compare(ChallengeWalletBen o1, ChallengeWalletBen o2) {
                                                    // Times are compared as plain strings and the result
                                                    // is negated for descending order. This matches time
                                                    // order only for fixed-width text: "10:05" sorts
                                                    // before "09:30", but "9:30" would sort before
                                                    // "10:05" because '9' > '1'.
                                                    return -o1.getTime().compareTo(o2.getTime());
                                                }
                                            });
                                            // The sorted list becomes msg.obj, so the handler
                                            // copies it in this order.
                                            handler.sendMessage(handler.obtainMessage(1, records));
                                            break;
                                        default:
                                            handler.sendEmptyMessage(1);
                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A parse failure still sends an empty message, so the handler
                                    // shows the no-record text if nothing was loaded before.
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                // An unsuccessful status only closes the body, and the screen is
                                // left as it is.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Item positions are indexes into challengeWalletBens, and each id is its position.
     */
    class ChallengeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return challengeWalletBens.size();
        }

        @Override
        public Object getItem(int i) {
            return challengeWalletBens.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(mactivity, R.layout.challenge_wallet_listitem, null);
                viewHolder.describe = ((TextView) view.findViewById(R.id.tv_describe));
                viewHolder.time = ((TextView) view.findViewById(R.id.tv_time));
                viewHolder.resualt = ((TextView) view.findViewById(R.id.tv_resualt));
                viewHolder.iv_xian = ((ImageView) view.findViewById(R.id.iv_xian));
                view.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) view.getTag());
            }

            // The divider must be set both ways because rows are recycled: row 0 hides it and
            // every later row shows it.
            if (i == 0) {
                viewHolder.iv_xian.setVisibility(View.GONE);
            } else {
                viewHolder.iv_xian.setVisibility(View.VISIBLE);
            }

            // Describe, result and time are rebound on every call, so a recycled row never shows
            // the text from its earlier position.
            ChallengeWalletBen challengeWalletBen = challengeWalletBens.get(i);
            viewHolder.describe.setText(challengeWalletBen.getDescribe());
            viewHolder.resualt.setText(challengeWalletBen.getResualt());
            viewHolder.time.setText(challengeWalletBen.getTime());

            return view;
        }
    }

    /**
     * Caches the child views of one row so that getView does not search for them again.
     */
    class ViewHolder {
        TextView describe;
        ImageView iv_xian;
        TextView resualt;
        TextView time;
    }
}
