/*
 * Shows the coin order records fetched from the server in a list, with a header that shows the
 * year of the topmost visible record. Each onResume checks the network and, if it is connected,
 * starts a thread that queues an OkHttp GET. The callback parses the JSON entities into CoinBen
 * objects and posts them as message 1 to the handler. The handler refills the shared coinBens list
 * and then either installs the adapter and footer through setData or shows the no-record text. The
 * adapter and the scroll listener both read coinBens, which is changed only inside the handler.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.Entity.CoinBen;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.BasePager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up in onCreateView, and onResume uses tvNoRecord, lvQianbaoJilu, rl_year and
 * tvYear, so onCreateView must run first.
 */
public class DianshuPager extends BasePager {
    private ListView lvQianbaoJilu;
    public View view;
    private TextView tvNoRecord;
    /**
     * Holds the application context set in onCreate, not the host; it is used for inflating and
     * for reading the cache.
     */
    public Context mactivity;
    /**
     * The adapter reads this one list instance, so the handler refills it in place instead of
     * replacing it.
     */
    private List<CoinBen> coinBens = new ArrayList<>();
    /**
     * Stays null until the first non-empty result reaches setData.
     */
    private View foodView;
    /**
     * Stays null until setData runs, so the handler's notify call is skipped before the first
     * non-empty load.
     */
    private CoinAdapter coinAdapter;
    private TextView tvYear;
    private RelativeLayout rl_year;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which needs mactivity to inflate the layout.
        this.mactivity = SnailApplication.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the inflater and container parameters are not used.
        view = View.inflate(mactivity, R.layout.dian_shu_pager, null);
        tvYear = ((TextView) view.findViewById(R.id.tv_year));
        rl_year = (RelativeLayout) view.findViewById(R.id.rl_year);
        lvQianbaoJilu = ((ListView) view.findViewById(R.id.lv_qianbao_jilu));
        tvNoRecord= ((TextView) view.findViewById(R.id.tv_no_record));

        return view;
    }

    /**
     * Message 1 carries a List<CoinBen> in obj on success, or no obj after a failure or a non-OK
     * reply; with no obj the earlier records are kept and shown again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        // Clearing and refilling the list keeps the list identity that the adapter
                        // holds.
                        coinBens.clear();
                        coinBens.addAll((List<CoinBen>) msg.obj);
                        if (coinAdapter != null) {
                            coinAdapter.notifyDataSetChanged();
                        }
                    }
                    if (coinBens != null && coinBens.size() > 0) {
                        // setData sets a new adapter on every non-empty result, so the list always
                        // shows the refilled records.
                        setData();
                        rl_year.setVisibility(View.VISIBLE);
                    } else {
                        // An empty result hides the year header and shows the no-record text.
                        rl_year.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // When offline, no request is made; only the no-record text is shown, and any records
        // already held stay in the list.
        if (NetUtils.isNetworkConnected(mactivity)) {
            getChallengeRecord();
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        // The header starts from records already held, because the request just started has not
        // answered yet; on the first resume coinBens is empty, so 0 > 0 fails and the header is
        // hidden with year "".
        String year=null;
        if(coinBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
            rl_year.setVisibility(View.VISIBLE);
            year=coinBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear();
        }else {
            rl_year.setVisibility(View.GONE);
            year="";
        }
        // A new listener is set on every resume and replaces the earlier one.
        lvQianbaoJilu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                switch (i) {
                    // Both callbacks use the same rule: the first visible position indexes
                    // coinBens only while it is below size(). For example, with 3 records and the
                    // footer at position 3 on top, the header is hidden.
                    case SCROLL_STATE_IDLE:
                        if(coinBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
                            rl_year.setVisibility(View.VISIBLE);
                            tvYear.setText(coinBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear());
                        }else {
                            rl_year.setVisibility(View.GONE);
                            tvYear.setText("");
                        }
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if(coinBens.size()>lvQianbaoJilu.getFirstVisiblePosition()){
                    rl_year.setVisibility(View.VISIBLE);
                    tvYear.setText(coinBens.get(lvQianbaoJilu.getFirstVisiblePosition()).getYear());
                }else {
                    rl_year.setVisibility(View.GONE);
                    tvYear.setText("");
                }
            }
        });
        // Applies the year worked out before the listener was set.
        tvYear.setText(year);

    }

    /**
     * Called from the handler only when records exist; it hides the no-record text before showing
     * the list.
     */
    private void setData() {
        tvNoRecord.setVisibility(View.GONE);
        coinAdapter = new CoinAdapter();
        lvQianbaoJilu.setAdapter(coinAdapter);
        // the footer is added only once, even when the records are reloaded
        if (foodView == null) {
            foodView = View.inflate(mactivity, R.layout.wallet_listitem_food, null);
            lvQianbaoJilu.addFooterView(foodView);
        }
    }

    /**
     * The thread only builds the request, because enqueue runs the call on OkHttp's own threads.
     * The callbacks do not run on the thread that owns the handler, so they send their results
     * through it.
     */
    public void getChallengeRecord() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // "default" is the fallback when no login user is cached, and it is sent as an
                // empty user.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("device", "ANDROID");
                try {
                    // Httputil builds a query string from the map and it is added to the path; if
                    // encoding fails, no request and no message are sent.
                    String endUrl = Httputil.getRequestParams(SnailApplication.getContext(), map);
                    String coinUrl=Httputil.baseurl + "/snail/v1/coin/order/list" + endUrl;
                    Request request = new Request.Builder()
                            .url(coinUrl)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure sends message 1 with no obj, so the handler keeps
                            // the current records.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {

                                // string() reads the whole body and closes it.
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mesgage = jsonObject.optString("message");
                                    // Only a "message" of "OK" produces records; any other value
                                    // sends an empty message.
                                    switch (mesgage) {
                                        case "OK":
                                            final List<CoinBen> newBens = new ArrayList<>();
                                            JSONArray rArray = jsonObject.optJSONObject("result").optJSONArray("entities");
                                            // Missing fields fall back to the opt defaults: 0 for
                                            // coins and created, "" for type and year, and false
                                            // for success.
                                            if (rArray.length() > 0) {
                                                for (int i = 0; i < rArray.length(); i++){
                                                    JSONObject rObject = rArray.getJSONObject(i);
                                                    CoinBen challengeWalletBen = new CoinBen();
                                                    challengeWalletBen.setCoins(rObject.optLong("coins"));
                                                    challengeWalletBen.setCreated(rObject.optLong("created"));
                                                    challengeWalletBen.setType(rObject.optString("type"));
                                                    challengeWalletBen.setSuccess(rObject.optBoolean("success"));
                                                    challengeWalletBen.setYear(rObject.optString("year"));
                                                    newBens.add(challengeWalletBen);
                                                }
                                            }
                                            // An empty list is still sent; the handler then clears
                                            // coinBens and shows the no-record text.
                                            handler.obtainMessage(1, newBens).sendToTarget();
                                            break;
                                        default:
                                            handler.sendEmptyMessage(1);
                                            break;
                                    }

                                } catch (JSONException e) {
                                    // A parse error sends no message, so the screen keeps its
                                    // current state.
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-2xx status closes the body and sends no message.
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
     * Reads coinBens directly; each item id is its position.
     */
    class CoinAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return coinBens.size();
        }

        @Override
        public Object getItem(int i) {
            return coinBens.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row inflates challenge_wallet_listitem and stores a ViewHolder in its tag, and
            // a recycled row takes the ViewHolder back from the tag.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(mactivity, R.layout.challenge_wallet_listitem, null);
                view.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) view.getTag());
            }
            CoinBen challengeWalletBen = coinBens.get(i);
            return view;
        }
    }

    class ViewHolder {
    }
}
