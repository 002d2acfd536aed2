/*
 * Builds a shareable certificate screen for a finished brand challenge, showing user name and
 * avatar, brand title, a summary line, the profit and a five-column grid of daily check-ins.
 * onCreate reads the record id, brand image URL, names and profit from the intent. Every onResume
 * refreshes the user details and starts a background request for the record's sign-in list. The
 * OkHttp callback turns the entries into PunchClockBean objects, stores the total, and posts the
 * new list to the main-thread handler, which swaps it into punchClockBeans and attaches the
 * adapter. The share button captures the scroll view as an image, saves it, and hands the file to
 * the share helper.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandChallengeRecordShareActivity extends Activity implements View.OnClickListener{

    private ImageView mChallenge_success_back;
    private ImageView mChallenge_success_share;
    private TextView title;
    private NestedScrollView success_scrollView;
    private TextView mCertificate_name;
    private HeadImage mIv_userhead;
    private TextView mUsername;
    private TextView mTv_tips0;
    private TextView mProfit;
    private XRecyclerView mXrv;

    private ChallengeResultAdapter mAdapter;
    /**
     * Backing list for ChallengeResultAdapter. Only the main-thread handler changes it, clearing
     * and refilling it with each new reply.
     */
    private List<PunchClockBean> punchClockBeans = new ArrayList<>();
    String brandRecordId;
    String brandBcakImageUrl;
    String brandName;
    String brandBarTitle;
    /**
     * Taken from the "profit" extra, default 0, and shown divided by 100. total below is the day
     * count from the latest reply.
     */
    int profit;
    int total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_challenge_record_share);
        bindViews();
        brandRecordId = getIntent().getStringExtra("brandChallengerecordID");
        brandBcakImageUrl = getIntent().getStringExtra("brandBcakImageUrl");
        brandName = getIntent().getStringExtra("brandName");
        brandBarTitle = getIntent().getStringExtra("brandBarTitle");
        profit = getIntent().getIntExtra("profit",0);
        setListener();
    }


    private void setListener() {
        mChallenge_success_back.setOnClickListener(this);
        mChallenge_success_share.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        setuserinfo();
        getRecordData();//获取挑战记录
    }

    private void setuserinfo() {
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Looks up the cached login user by its unique key and uses the first match. With no
        // match, the name view keeps what the layout shows.
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        IDreamUser iDreamUser = iDreamUsers.isEmpty() ? null : iDreamUsers.get(0);
        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            if (userName != null && !StringUtils.isEmpty(userName)) {
                mUsername.setText(userName);
            } else {
                mUsername.setText(getResources().getString(R.string.empty_name));
            }
        }
        //头像
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        // The avatar is the local user.jpg under PIC_PATH; when that file is absent, the bundled
        // head drawable is used.
        if (file.exists()) {
            mIv_userhead.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            mIv_userhead.setImageResource(R.drawable.head);
        }

        title.setText(brandBarTitle);
        mCertificate_name.setText(brandName+" - 早起挑战计划荣誉证书");
    }

    private void bindViews() {
        mChallenge_success_back = (ImageView) findViewById(R.id.challenge_success_back);
        title = (TextView) findViewById(R.id.title);
        mChallenge_success_share = (ImageView) findViewById(R.id.challenge_success_share);

        success_scrollView = (NestedScrollView) findViewById(R.id.success_scrollView);
        mCertificate_name = (TextView) findViewById(R.id.certificate_name);
        mIv_userhead = (HeadImage) findViewById(R.id.iv_userhead);
        mUsername = (TextView) findViewById(R.id.username);
        mTv_tips0 = (TextView) findViewById(R.id.tv_tips0);
        mProfit = (TextView) findViewById(R.id.profit);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);

        // Five check-in days per row. Load-more and pull-to-refresh are off, and nested scrolling
        // is disabled so the grid scrolls with the outer NestedScrollView, which the share
        // screenshot captures.
        GridLayoutManager layoutManager = new GridLayoutManager(this,5);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(false);
        mXrv.setNestedScrollingEnabled(false);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Replaces rather than appends, so each resume shows only the latest reply. An
                    // existing adapter is notified first. Then, with at least one entry, the
                    // summary and profit are filled in and a fresh adapter is set on the grid. An
                    // empty reply leaves the summary and profit text as they were.
                    punchClockBeans.clear();
                    punchClockBeans.addAll((List<PunchClockBean>) msg.obj);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (punchClockBeans.size() > 0) {
                        // total was stored by the network callback before this message was posted,
                        // so it matches the list just received.
                        mTv_tips0.setText("连续"+total+"天"+"完成"+brandName+"早起挑战");
                        // Dividing by 100f and formatting with "#0.00" turns 1234 into "¥ 12.34"
                        // and 5 into "¥ 0.05".
                        float realProfit = profit/100f;
                        DecimalFormat df = new DecimalFormat("#0.00");
                        mProfit.setText("¥ "+ df.format(realProfit));
                        mAdapter = new ChallengeResultAdapter();
                        mXrv.setAdapter(mAdapter);
                    }
                    break;
            }
        }
    };


    public void getRecordData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId;
                // A cached id of "default" means no logged-in user, so the user parameter is sent
                // as an empty string.
                userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)){
                    userId = "";
                }
                map.put("user", userId);
                map.put("id", brandRecordId);
                try {
                    // getRequestParams builds the query string; if it throws
                    // UnsupportedEncodingException, no request is made.
                    String url = Httputil.baseurlBrand + "/challenge-brand/record/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForBrandChallenge(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("message:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // For a non-success HTTP status, the body is only closed. Nothing is
                            // posted, so the grid keeps its old data.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("请求页面数据的结果:" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    // Entries are read only when status is 200 and message is
                                    // "OK". Access-key errors are ignored, other messages are
                                    // logged, and JSON errors are printed and logged.
                                    if (status == 200 && "OK".equals(message)) {
                                        JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                        total = subJSONObject.optInt("total");
                                        JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                        // A fresh list is built so that repeated resumes do
                                        // not append duplicate days.
                                        List<PunchClockBean> newBeans = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            PunchClockBean punchClockBean = new PunchClockBean();
                                            punchClockBean.unique = jsonObject1.optString("unique");
                                            String realDate = "";
                                            // The date string is cut after its fourth and sixth
                                            // characters and joined with dots, so it needs at
                                            // least six characters.
                                            realDate = jsonObject1.optString("date").substring(0, 4) + "." + jsonObject1.optString("date").substring(4, 6) + "." + jsonObject1.optString("date").substring(6);
                                            punchClockBean.date = realDate;
                                            String time = jsonObject1.optString("time");
                                            String realTime = "";
                                            // A five-character time has a one-digit hour, so
                                            // "63000" becomes "06:30"; a six-character one such as
                                            // "123000" becomes "12:30". Any other length leaves
                                            // the time empty.
                                            if (time.length()==5){
                                                realTime = "0"+time.substring(0,1)+":"+time.substring(1,3);
                                            }else if (time.length()==6){
                                                realTime = time.substring(0,2)+":"+time.substring(2,4);
                                            }
                                            punchClockBean.time = realTime;
                                            // Days are numbered by entry order, so the first entry
                                            // becomes "Day1".
                                            punchClockBean.day = "Day" + (i + 1);
                                            punchClockBean.punch_clock_status = jsonObject1.optString("status");
                                            newBeans.add(punchClockBean);
                                        }
                                        // The list travels to the main thread as the message
                                        // object, which the handler reads under case 0.
                                        handler.obtainMessage(0, newBeans).sendToTarget();
                                    } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                        // access key errors are not logged
                                    } else {
                                        Log.e("message:" + message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("message:" + e.toString());
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.challenge_success_back:
                finish();
                break;
            case R.id.challenge_success_share:
                // Draws the whole scroll content over the given background into a bitmap and
                // writes it to challenge_record_share.png under PIC_PATH. That path is then passed
                // to the share helper with the "challenge_brand" tag.
                Bitmap bitmap = ScreenshotsUtil.getBitmapByViewNestedScrollView(success_scrollView,R.drawable.zqjh_tzcgtc_bg);
                ScreenshotsUtil.savePic(bitmap,SnailApplication.PIC_PATH + "/challenge_record_share.png");
                ShareUtils.showSharePicForChallenge(this, null, true, SnailApplication.PIC_PATH + "/challenge_record_share.png","challenge_brand");
                break;
        }
    }


    class ChallengeResultAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrandChallengeRecordShareActivity.this).inflate(R.layout.item_challenge_result_share,parent,false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The position indexes straight into punchClockBeans, the same list that getItemCount
            // counts.
            PunchClockBean punchClockBean = punchClockBeans.get(position);
            itemViewHolder.bindDatas(punchClockBean);
        }

        @Override
        public int getItemCount() {
            return punchClockBeans.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_day;
        private ImageView iv_day;
        private TextView tv_date;
        private TextView tv_time;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            iv_day = (ImageView) itemView.findViewById(R.id.iv_day);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
        public void bindDatas(PunchClockBean punchClockBean){
            String punch_clock_status = punchClockBean.punch_clock_status;
            String date = punchClockBean.date;
            String time = punchClockBean.time;
            String day = punchClockBean.day;
            tv_date.setText(date);
            tv_day.setText(day);
            // Only entries with status "SUCCESS" get the brand image, or the default shape when no
            // image URL was passed, plus a visible time. For other entries only the day and date
            // are set.
            if ("SUCCESS".equals(punch_clock_status)){
                if (brandBcakImageUrl!=null){
                    Glide.with(BrandChallengeRecordShareActivity.this).load(brandBcakImageUrl).into(iv_day);
                }else {
                    iv_day.setImageResource(R.drawable.zqjh_cg_shape);
                }

                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
            }
        }
    }
}
