/*
 * Shows a wallet screen with a balance and a list of wallet records, both loaded from the server.
 * onCreate reads the "type" extra to pick one of two modes, each with its own title and hint
 * texts. On each resume with a network connection, two background requests post their parsed
 * replies to a main-thread Handler: message 0 updates the balance text and message 1 refills the
 * shared record list, which the adapter reads directly. A scroll listener keeps the year label
 * matched to the first visible record. The balance and name fields are written on network callback
 * threads and read on the main thread.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.Entity.ChallengeWalletBen;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeWalletActivity extends Activity implements View.OnClickListener{
    /**
     * Shared with the adapter, which reads it directly. It is filled only on the main thread in
     * handler case 1 and emptied in onPause.
     */
    private List<ChallengeWalletBen> challengeWalletBens = new ArrayList<>();
    private ImageView iv_back;
    private TextView qiaobao_tixian;
    private TextView tv_how_money;
    private TextView tv_year;
    private ListView lv_qianbao_jilu;
    private ChallengeAdapter challengeAdapter;
    /**
     * Footer view, null until setData first runs; its null check keeps it from being added twice.
     */
    private View foodView;
    private TextView tv_no_record;
    /**
     * Raw wallet value from the status reply, written on the network callback thread; handler case
     * 0 divides it by 100 for display.
     */
    private float yue;
    /**
     * Name from the status reply, forwarded to the withdraw screen; stays null until a successful
     * reply arrives.
     */
    private String weixinName;
    /**
     * Screen mode from the "type" intent extra. 0 selects the challenge-wallet layout and any
     * other value selects the general wallet layout.
     */
    int type;
    private TextView tv_quzhuanqian;
    private TextView tixian_remind2;
    private TextView tixian_remind1;
    private TextView wallet_tatil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_wallet);
        // A missing extra yields 0, so the challenge-wallet mode is the default.
        type = getIntent().getIntExtra("type",0);
        svProgressHUD = new SVProgressHUD(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//去掉window默认背景（白色或者黑色背景）
        bindViews();
        // Mode 0 hides the earn-money button and the second hint and shows the first. Any other
        // mode does the reverse and uses the other title.
        if (type==0){
            tv_quzhuanqian.setVisibility(View.GONE);
            tixian_remind2.setVisibility(View.GONE);
            tixian_remind1.setVisibility(View.VISIBLE);
            wallet_tatil.setText("挑战钱包");
        }else {
            tv_quzhuanqian.setVisibility(View.VISIBLE);
            tixian_remind2.setVisibility(View.VISIBLE);
            wallet_tatil.setText("我的钱包");
            tixian_remind1.setVisibility(View.GONE);
        }
        // Listeners are attached after bindViews, because they need the view fields it assigns.
        setListener();
    }

    /**
     * Looks up every view used later. It must run before setListener and before onResume touches
     * tv_year and the list.
     */
    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        qiaobao_tixian = (TextView) findViewById(R.id.qiaobao_tixian);
        tv_how_money = (TextView) findViewById(R.id.tv_how_money);
        tv_year = (TextView) findViewById(R.id.tv_year);
        lv_qianbao_jilu = (ListView) findViewById(R.id.lv_qianbao_jilu);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        tv_quzhuanqian = (TextView) findViewById(R.id.tv_quzhuanqian);
        tixian_remind2 = (TextView) findViewById(R.id.tixian_remind2);
        tixian_remind1 = (TextView) findViewById(R.id.tixian_remind1);
        wallet_tatil = (TextView) findViewById(R.id.wallet_tatil);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (NetUtils.isNetworkConnected(this)) {
            getData();
            getChallengeRecord();
        }else {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }
        final String  year;
        // The record request runs asynchronously, so the list may still be empty here. When it is,
        // first visible position 0 is not below size 0, and the current year is shown instead.
        if (challengeWalletBens.size()>lv_qianbao_jilu.getFirstVisiblePosition()){
            year = challengeWalletBens.get(lv_qianbao_jilu.getFirstVisiblePosition()).getYear();
        }else{
            Calendar c = Calendar.getInstance();
             year = c.get(Calendar.YEAR)+"";
        }

        // A new listener replaces the old one on each resume. It reads the field list when it is
        // called, so it sees records loaded later.
        lv_qianbao_jilu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state updates the label; fling and touch scrolling leave it alone,
                // and onScroll updates it as well.
                switch(scrollState){
                    case SCROLL_STATE_IDLE:
                        // 显示年份
                        if (challengeWalletBens.size()>lv_qianbao_jilu.getFirstVisiblePosition()){
                            tv_year.setText(challengeWalletBens.get(lv_qianbao_jilu.getFirstVisiblePosition()).getYear());
                        }else{
                            Calendar c = Calendar.getInstance();
                            tv_year.setText(c.get(Calendar.YEAR)+"");
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 显示年份
                if (challengeWalletBens.size()>lv_qianbao_jilu.getFirstVisiblePosition()){
                    tv_year.setText(challengeWalletBens.get(lv_qianbao_jilu.getFirstVisiblePosition()).getYear());
                }else{
                    Calendar c = Calendar.getInstance();
                    tv_year.setText(c.get(Calendar.YEAR)+"");
                }
            }
        });

        tv_year.setText(year);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The list is emptied here; every resume calls getChallengeRecord again, which refills it
        // on the main thread when the reply arrives.
        challengeWalletBens.clear();
    }
    /**
     * Builds a new adapter over the shared list on each non-empty load and hides the empty-state
     * text.
     */
    private void setData() {
        tv_no_record.setVisibility(View.GONE);
        challengeAdapter = new ChallengeAdapter();
        lv_qianbao_jilu.setAdapter(challengeAdapter);
        // the footer is added only once, even when the data is reloaded on resume
        if (foodView == null) {
            foodView = View.inflate(this,R.layout.wallet_listitem_food,null);
            lv_qianbao_jilu.addFooterView(foodView);
        }

    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        qiaobao_tixian.setOnClickListener(this);
        tv_quzhuanqian.setOnClickListener(this);
    }

    /**
     * Handles back, withdraw and go-earn clicks. Withdraw needs a network connection; otherwise it
     * shows the same settings/cancel dialog as onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.qiaobao_tixian:
                if (NetUtils.isNetworkConnected(this)) {
                    Intent intent = new Intent(this,LingqianTixianActivity.class);
                    // Passes the displayed, already formatted balance text. If the status reply
                    // has not arrived yet, this is whatever the layout shows.
                    intent.putExtra("lingqian",tv_how_money.getText().toString());
                    intent.putExtra("weixinName",weixinName);
                    // Request code 1991 must match the check in onActivityResult.
                    startActivityForResult(intent,1991);
                }else {
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_quzhuanqian:
                // Opens the main screen with a "MyWallet" marker extra so it can tell where the
                // request came from.
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("MyWallet","MyWallet");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1991 shows the success HUD. The balance itself is
        // refreshed by the onResume that follows.
        if (requestCode==1991&&resultCode==RESULT_OK){
            svProgressHUD.showInfoWithStatus("提现成功");
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread. Message 0 means the balance is ready; message 1 carries the record list, or
     * null when there is none.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Converts the raw value to a two-decimal amount. For example, 12345 becomes
                    // 123.45 and 5 becomes 0.05, because "#0.00" keeps a leading zero and two
                    // decimals.
                    float walletyue = yue/100;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    tv_how_money.setText(df.format(walletyue)+"");
                    break;
                case 1:
                    // The list is always emptied first. A null payload, sent on request failure or
                    // a non-OK message, therefore ends with an empty list and the no-record text.
                    challengeWalletBens.clear();
                    if (msg.obj != null) {
                        challengeWalletBens.addAll((List<ChallengeWalletBen>) msg.obj);
                    }
                    // Notifies the current adapter before setData swaps it, so the ListView never
                    // holds a count that no longer matches the emptied or refilled list.
                    if (challengeAdapter != null) {
                        challengeAdapter.notifyDataSetChanged();
                    }
                    if (challengeWalletBens!=null&&challengeWalletBens.size()>0){
                        setData();
                    }else {
                        tv_no_record.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * The thread only builds and enqueues the request; OkHttp calls the callback on its own
     * thread. The user comes from the cached "LOGIN_USER", or "default" when none is stored. Only
     * an HTTP success whose "message" is "OK" updates yue and weixinName and sends message 0. Any
     * other outcome leaves the balance text unchanged.
     */
    public void getData() {
        new Thread() {
            @Override
            public void run() {

                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl+"/snail/v1/cp/wallet/status" ;
                String user = CacheUtils.getString(ChallengeWalletActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user",user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    com.squareup.okhttp.Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if(response.isSuccessful()){
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            // optLong returns 0 when "wallet" is absent, so the
                                            // balance then shows as 0.00.
                                            yue = jsonResult.optLong("wallet");
                                            weixinName = jsonResult.optString("name");
                                            handler.sendEmptyMessage(0);
                                            break;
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
        }.start();

    }
    /**
     * Requests page 1 with offset "200" in a single call. Failure and non-OK replies send message
     * 1 with no payload, which shows the no-record text. A non-successful HTTP status or a JSON
     * parse error sends nothing, and the list stays as it was.
     */
    public void getChallengeRecord() {
        new Thread() {
            @Override
            public void run() {

                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl+"/snail/v1/cp/walletrecord" ;
                String user = CacheUtils.getString(ChallengeWalletActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user",user);
                map.put("page","1");
                map.put("offset","200");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    com.squareup.okhttp.Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if(response.isSuccessful()){
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            JSONArray entities = jsonResult.optJSONArray("entities");
                                            List<ChallengeWalletBen> records = new ArrayList<>();
                                            // Each entity becomes one record with fields copied by
                                            // key. optString returns an empty string for missing
                                            // keys, so a record always has non-null fields.
                                            if (entities.length()>0){
                                                for (int i=0;i<entities.length();i++){
                                                    JSONObject record = entities.getJSONObject(i);
                                                    ChallengeWalletBen challengeWalletBen = new ChallengeWalletBen();
                                                    challengeWalletBen.setCreated(record.optString("created"));
                                                    challengeWalletBen.setDescribe(record.optString("desc"));
                                                    challengeWalletBen.setResualt(record.optString("result"));
                                                    challengeWalletBen.setTime(record.optString("time"));
                                                    challengeWalletBen.setYear(record.optString("year"));
                                                    records.add(challengeWalletBen);
                                                }
                                            }
                                            // Sorts newest first by negating a plain string
                                            // comparison of "created". Strings compare character
                                            // by character, so "b" ranks before "a", and "9" ranks
                                            // before "10".
                                            Collections.sort(records, new Comparator<ChallengeWalletBen>() {
                                                @Override
                                                public int compare(ChallengeWalletBen o1, ChallengeWalletBen o2) {
                                                    return -o1.getCreated().compareTo(o2.getCreated());
                                                }
                                            });
                                            // The new list is handed to the main thread as the
                                            // message payload. There it is copied into the shared
                                            // list, never touched from this thread.
                                            handler.obtainMessage(1, records).sendToTarget();
                                            break;
                                        default:
                                            handler.sendEmptyMessage(1);
                                            break;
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
        }.start();

    }

    /**
     * Adapter over the shared list; row ids are just positions. It shows the description, result
     * and time, but not the year, which is shown in the floating label.
     */
    class ChallengeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return challengeWalletBens.size();
        }

        @Override
        public Object getItem(int position) {
            return challengeWalletBens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are reused. The holder caches the lookups so each recycled row skips
            // findViewById.
            if (convertView==null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(ChallengeWalletActivity.this,R.layout.challenge_wallet_listitem,null);
                viewHolder.describe = (TextView) convertView.findViewById(R.id.tv_describe);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.resualt = (TextView) convertView.findViewById(R.id.tv_resualt);
                viewHolder.iv_xian = (ImageView) convertView.findViewById(R.id.iv_xian);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The divider image is hidden on the first row only. Both branches are needed because
            // a recycled view keeps the visibility it had for its previous position.
            if (position == 0){
                viewHolder.iv_xian.setVisibility(View.GONE);
            }else{
                viewHolder.iv_xian.setVisibility(View.VISIBLE);
            }
            ChallengeWalletBen challengeWalletBen = challengeWalletBens.get(position);
            viewHolder.describe.setText(challengeWalletBen.getDescribe());
            viewHolder.resualt.setText(challengeWalletBen.getResualt());
            viewHolder.time.setText(challengeWalletBen.getTime());
            return convertView;
        }
    }
    /**
     * Holds the views of one row, stored as the row's tag.
     */
    class ViewHolder{
        TextView describe;
        TextView time;
        TextView resualt;
        ImageView iv_xian;
    }
    /**
     * Created in onCreate and used to show the withdrawal-success message.
     */
    SVProgressHUD svProgressHUD;
}
