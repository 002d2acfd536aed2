/*
 * Shows a two-column grid of recommended items for the logged-in user, stored in a local database
 * table and refreshed from the server. When connected, loadDatas requests the list on a worker
 * thread, and parseJson writes the response into the table and posts message 0; when offline,
 * message 0 is posted at once. Message 0 reads the user's rows into mData on another thread, which
 * the adapter also reads, and message 1 on the main thread chooses whether the grid, the empty
 * text or the offline panel is visible. Tapping an item opens its URL, or shows a dialog pointing
 * to system settings when offline.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.Entity.GoodAppBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.GoodAppRecommend;
import com.brararen.idream.data.db.dbhelper.GoodAppRecommendDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.RecycleViewDivider;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodAppRecommendActivity extends Activity {


    private ProgressBar pb_dodata;
    private LinearLayout ll_no_net;
    private ImageView mIv_back;
    private TextView mTv;
    private RecyclerView mRv;
    private ShowAdapter mShowAdapter;
    /**
     * Rows the adapter shows. It is null until the first load and is replaced by the reads in
     * message 0 and in parseJson.
     */
    private List<GoodAppRecommend> mData;
    /**
     * Items parsed from the latest response. The list is rebuilt on each parseJson call and
     * matched by index against the stored rows.
     */
    private List<GoodAppBean> appBeans;

    /**
     * The handler is created with the activity, so handleMessage runs on the main thread, and
     * message 1 is where the views change after a load. Message 0 rereads the rows off the main
     * thread and message 1 displays them.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The cached login id falls back to "default" when nobody is logged
                            // in, so rows are then read under that id.
                            final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                            // Rows are sorted by Position, which parseJson fills from each
                            // entity's sequence, so the grid follows the server order. The query
                            // runs on this worker thread and message 1 brings the result back.
                            mData = SleepDaoFactory.goodAppRecommendDao.queryBuilder().orderAsc(GoodAppRecommendDao.Properties.Position).where(GoodAppRecommendDao.Properties.UserId.eq(userId)).list();
                            mHandler.sendEmptyMessage(1);
                        }
                    }).start();

                    break;
                case 1:
                    // Connected with no rows shows the empty text. Offline with no rows shows the
                    // retry panel. Any rows at all show the grid.
                    if (mData.size() == 0 && NetUtils.isNetworkConnected(SnailApplication.getContext())){
                        mTv.setVisibility(View.VISIBLE);
                        ll_no_net.setVisibility(View.GONE);
                        mRv.setVisibility(View.GONE);
                        pb_dodata.setVisibility(View.GONE);
                    }else if (mData.size() == 0 && !NetUtils.isNetworkConnected(SnailApplication.getContext())){
                        mTv.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.VISIBLE);
                        mRv.setVisibility(View.GONE);
                    }else {
                        ll_no_net.setVisibility(View.GONE);
                        mTv.setVisibility(View.GONE);
                        mRv.setVisibility(View.VISIBLE);
                        pb_dodata.setVisibility(View.GONE);
                        // mData has been replaced by a new list, so the whole adapter is
                        // refreshed.
                        mShowAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_app_recommend_activity);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Views and the adapter are built before loading starts and before listeners are attached,
        // because both use them.
        initviews();
        initDatas();
        initEvents();
    }

    private void initviews() {
        pb_dodata = (ProgressBar) findViewById(R.id.pb_dodata);
        // The progress bar and the offline panel start hidden; message 1 and the retry click
        // decide when they appear.
        pb_dodata.setVisibility(View.GONE);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);
        mIv_back = (ImageView) findViewById(R.id.app_back);
        mTv = (TextView) findViewById(R.id.app_tv);
        mRv = (RecyclerView) findViewById(R.id.app_rv);
        GridLayoutManager gm = new GridLayoutManager(this,2);
        mRv.setLayoutManager(gm);
        //设置item间分割线
        mRv.addItemDecoration(new RecycleViewDivider(this, 0,0,0));

        // The adapter has no list of its own and reads the activity's mData directly.
        mShowAdapter = new ShowAdapter();
        mRv.setAdapter(mShowAdapter);
    }

    private void initDatas() {
        loadDatas();
    }

    /**
     * Chooses an image density, then fetches from the server when connected or goes straight to
     * the stored rows when offline.
     */
    public void loadDatas() {
        // Screen width/height ratio picks the image density to request
        String type = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        String type_ = "xhdpi";
        // Only the exact strings "0.75", "0.6" and "0.5625" choose a density. For example "0.5625"
        // gives hdpi, and any other string keeps xhdpi.
        switch (type){
            case "0.75":
                type_ = "xxhdpi";
                break;
            case "0.6":
                type_ = "xhdpi";
                break;
            case "0.5625":
                type_ = "hdpi";
                break;
            default:
                break;
        }

        if(NetUtils.isNetworkConnected(SnailApplication.getContext())){


            final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");

            initNetDatas(userId,type_);



        }else {
            // Offline: show whatever rows are already stored for this user.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the request on a new thread and hands it to OkHttp's asynchronous queue. Failures and
     * non-success responses post message 0 so the stored rows are shown, and a successful body
     * goes to parseJson.
     */
    private void initNetDatas(final String userId,final String type_) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("type", type_);
                map.put("device", "ANDROID");

                try {
                    // The type and device values are encoded by Httputil.getRequestParams and
                    // appended to the recommendation endpoint.
                    String url = Httputil.baseurl + "/snail/v1/recommendation/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // With a 300 ms connect timeout, a slow connection ends quickly in onFailure
                    // and falls back to the stored rows.
                    client.setConnectTimeout(300, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(final Request request,final IOException e) {
                            mHandler.sendEmptyMessage(0);

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read once as a whole string; parseJson then runs on
                                // OkHttp's callback thread, not the main thread.
                                final String json = response.body().string();
                               parseJson(userId,json);
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }

                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    // If the parameters cannot be encoded, no request is sent and this code posts
                    // no message.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Parses the response, syncs the user's stored rows with it off the main thread, then posts
     * message 0 to reload and display them. With "OK", result.entities holds items with image,
     * url, level, sequence and button fields. A missing field throws JSONException before any
     * database write, so the stored rows stay untouched.
     */
    private void parseJson(String userId,String json) {
        appBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if("OK".equals(message)){
                JSONObject result = jsonObject.getJSONObject("result");
                JSONArray jsonArray = result.getJSONArray("entities");
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodAppBean bean = new GoodAppBean();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    bean.imageUrl = subJsonObject.getString("image");
                    bean.url = subJsonObject.getString("url");
                    bean.level = subJsonObject.getString("level");
                    bean.position = subJsonObject.getInt("sequence");
                    bean.title = subJsonObject.getString("button");
                    appBeans.add(bean);
                }
                // This read is unordered and only decides how to sync; message 0 rereads the rows
                // in Position order for display.
                mData = SleepDaoFactory.goodAppRecommendDao.queryBuilder().where(GoodAppRecommendDao.Properties.UserId.eq(userId)).list();
                // There are three cases. With no stored rows, every parsed item is inserted. With
                // the same count, row i is overwritten with item i. With a different count, the
                // table is cleared and the items inserted fresh. For example, 3 stored rows and 3
                // entities update all 3, while 3 stored rows and 4 entities clear the table and
                // insert 4.
                if(mData.size()==0){
                    for (int i = 0; i < appBeans.size(); i++) {
                        GoodAppRecommend goodAppRecommend = new GoodAppRecommend();
                        goodAppRecommend.setUserId(userId);
                        goodAppRecommend.setImageUrl(appBeans.get(i).imageUrl);
                        goodAppRecommend.setUrl(appBeans.get(i).url);
                        goodAppRecommend.setLevel(appBeans.get(i).level);
                        goodAppRecommend.setTitle(appBeans.get(i).title);
                        goodAppRecommend.setPosition(appBeans.get(i).position);

                        SleepDaoFactory.goodAppRecommendDao.insert(goodAppRecommend);
                    }
                }else if(mData.size() == appBeans.size()){
                    for (int i = 0; i <mData.size(); i++) {
                        // Existing rows are reused and only their fields change, paired purely by
                        // list index, not by URL or sequence.
                        GoodAppRecommend goodAppRecommend = mData.get(i);
                        GoodAppBean bean = appBeans.get(i);
                        goodAppRecommend.setUserId(userId);
                        goodAppRecommend.setImageUrl(bean.imageUrl);
                        goodAppRecommend.setUrl(bean.url);
                        goodAppRecommend.setLevel(bean.level);
                        goodAppRecommend.setTitle(bean.title);
                        goodAppRecommend.setPosition(bean.position);
                        SleepDaoFactory.goodAppRecommendDao.update(goodAppRecommend);
                    }
                }else if(mData.size() != appBeans.size()){
                    // The table is cleared before inserting, so no old row beyond the new count
                    // can remain.
                    SleepDaoFactory.goodAppRecommendDao.deleteAll();
                    for (int i = 0; i < appBeans.size(); i++) {
                        GoodAppRecommend goodAppRecommend = new GoodAppRecommend();
                        goodAppRecommend.setUserId(userId);
                        goodAppRecommend.setImageUrl(appBeans.get(i).imageUrl);
                        goodAppRecommend.setUrl(appBeans.get(i).url);
                        goodAppRecommend.setLevel(appBeans.get(i).level);
                        goodAppRecommend.setTitle(appBeans.get(i).title);
                        goodAppRecommend.setPosition(appBeans.get(i).position);
                        SleepDaoFactory.goodAppRecommendDao.insert(goodAppRecommend);
                    }
                }
                mHandler.sendEmptyMessage(0);

            }else if("no-task".equals(message)){
                // A "no-task" reply clears the table, so the reload finds no rows. Message 1 then
                // shows the empty text if connected, or the offline panel if not.
                SleepDaoFactory.goodAppRecommendDao.deleteAll();
                mHandler.sendEmptyMessage(0);

            }else {
                // Any other message leaves the rows as they are and shows them.
                mHandler.sendEmptyMessage(0);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON still posts message 0, so the stored rows are shown.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The back icon closes the screen, and the offline panel acts as a retry button.
     */
    private void initEvents() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the progress bar, repeats the density choice from loadDatas and
                // starts a new request.
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    String type = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
                    String type_ = "xhdpi";
                    switch (type){
                        case "0.75":
                            type_ = "xxhdpi";
                            break;
                        case "0.6":
                            type_ = "xhdpi";
                            break;
                        case "0.5625":
                            type_ = "hdpi";
                            break;
                        default:
                            break;
                    }
                    initNetDatas(userId,type_);

                    // Posted at once without waiting for the request, so the stored rows are
                    // reread now. The request's own callbacks post message 0 again when it
                    // finishes.
                    mHandler.sendEmptyMessage(0);
                } else {
                    // Still offline: the positive button opens system settings, and the negative
                    // button has no action of its own.
                    AlertDialog dialog = new AlertDialog(GoodAppRecommendActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMsg(getResources().getString(R.string.have_no_netdata));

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

                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued on the handler when the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds mData by position. The item count stays zero while mData is still null before the
     * first load.
     */
    class ShowAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(),R.layout.item_goodapprecommend,null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            final GoodAppRecommend goodAppRecommend = mData.get(position);
            // The same drawable is shown while loading and when loading fails. The request is tied
            // to this activity through Glide.with.
            Glide.with(GoodAppRecommendActivity.this).load(goodAppRecommend.getImageUrl()).placeholder(R.drawable.zwt).fitCenter().error(R.drawable.zwt).into(myViewHolder.iv);
            myViewHolder.tv.setText(goodAppRecommend.getTitle());

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When connected, the item URL is opened with ACTION_VIEW so any app that
                    // handles the URI can take it; offline shows the settings dialog instead.
                    if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {

                        final String mAddress = goodAppRecommend.getUrl();

                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse(mAddress));
                        startActivity(marketIntent);

                    } else {
                        AlertDialog dialog = new AlertDialog(GoodAppRecommendActivity.this).builder();
                        dialog.setTitle(getResources().getString(R.string.no_has_net))
                                .setMsg(getResources().getString(R.string.have_no_netdata));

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

                            }
                        });
                        dialog.show();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mData == null?0:mData.size();
        }
    }

    /**
     * Holds the title and image views of one grid item, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }

    }
}
