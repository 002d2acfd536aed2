/*
 * Shows HealthySleep articles in a pull-to-refresh, load-more staggered list, reading pages from a
 * server endpoint and falling back to the local database. AddItemToContainer is the single entry
 * for loads. onViewCreated, the retry panel, onRefresh and onLoadMore call it, and it starts a
 * ContentTask. In the background the task downloads and parses the JSON and stores new articles;
 * on the main thread it hands the list to StaggeredAdapter. Type 1 loads replace mInfos and type 2
 * loads append to it, and both re-sort it newest first. currentPage, mInfos and the task field are
 * shared by all these paths, and two CacheUtils keys carry the newest release time and the size of
 * the last load-more.
 */
package com.brararen.idream.pager.FindPager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.HealthySleepInfoActivity;
import com.brararen.idream.data.db.model.HealthySleep;
import com.brararen.idream.data.db.dbhelper.HealthySleepDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.WaterFall.ScaleImageView;
import com.brararen.idream.view.WaterFall.lib.internal.PLA_AdapterView;
import com.brararen.idream.view.WaterFall.until.ImageCache;
import com.brararen.idream.view.WaterFall.until.ImageFetcher;
import com.brararen.idream.view.WaterFall.view.PXListView;
import com.brararen.idream.view.dialog.AlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthySleepPager extends BasePager implements AdapterView.OnItemClickListener, PXListView.IXListViewListener {

    /**
     * Footer state set when a load-more parses zero articles; the footer is then hidden 200 ms
     * later.
     */
    public static final int STATE_NODATA = 3;
    View rootView;
    private PXListView mAdapterView = null;
    private StaggeredAdapter mAdapter = null;
    /**
     * Shared by every row StaggeredAdapter builds, so covers go through one loader and one cache.
     */
    private ImageFetcher mImageFetcher;
    /**
     * Set to the page of each load that starts: 1 for onRefresh, one more for onLoadMore.
     * addItemLast clears the list while it is 1.
     */
    private int currentPage = 1;
    /**
     * Replaced by a fresh ContentTask on each load. Until then this instance is never executed, so
     * its status stays PENDING and the first AddItemToContainer call passes the RUNNING check.
     */
    ContentTask task = new ContentTask(getActivity(), 2);
    private ProgressBar pb_dodata;

    private LinearLayout ll_no_net;
    private LinearLayout waterFall_containter;
    /**
     * Holds the last database fallback result (the 10 newest stored articles by release time),
     * which parseNewsJSON returns directly as the list.
     */
    private List<HealthySleep> mHealthySleepDBDatas = new ArrayList<>();

    /**
     * Set after each successful load to the NEST_ARTICLE_TIME value in the cache, read with
     * default 1.
     */
    long newReleaseTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.healthy_sleep_pager_layout, null);
        pb_dodata = (ProgressBar) rootView.findViewById(R.id.pb_dodata);
        //默认设置进度条不可见
        pb_dodata.setVisibility(View.GONE);

        ll_no_net = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        waterFall_containter = (LinearLayout) rootView.findViewById(R.id.waterFall_containter);
        mAdapterView = (PXListView) rootView.findViewById(R.id.list);
        // Enables the footer pull, and registering this pager routes pulls to onRefresh and
        // onLoadMore below.
        mAdapterView.setPullLoadEnable(true);
        mAdapterView.setXListViewListener(this);

        mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                com.brararen.idream.Myutils.Log.d("position=" + position);
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    // The clicked position is reduced by one to index mInfos, so list position 1
                    // opens mInfos[0]; the article is passed to the detail screen as the
                    // "healthySleep" extra.
                    HealthySleep healthySleep = mInfos.get(position - 1);
                    Intent intent = new Intent(getContext(), HealthySleepInfoActivity.class);
                    intent.putExtra("healthySleep", healthySleep);
                    startActivity(intent);
                } else {
                    noNet();
                }
            }
        });

        // The adapter renders rows from the pager's shared mInfos list rather than from a list of
        // its own.
        mAdapter = new StaggeredAdapter(getActivity(), mAdapterView);
        mImageFetcher = new ImageFetcher(getActivity(), 240);
        mImageFetcher.setLoadingImage(R.drawable.zwt_p);
        // Covers that are not loaded yet show the zwt_p drawable, and fetched images are cached
        // under the name "snailcache".
        mImageFetcher.setImageCache(
                new ImageCache(getActivity(), "snailcache"));
        initEvents();
        return rootView;
    }

    private void initEvents() {
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads the current page as an append (type 2). While currentPage is
                // still 1, addItemLast replaces the list instead of appending.
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    AddItemToContainer(currentPage, 2);
                } else {
                    // Same dialog as noNet: the positive button opens system settings and the
                    // negative button has an empty handler.
                    AlertDialog dialog = new AlertDialog(getContext()).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog.show();
                }


            }
        });


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageFetcher.setExitTasksEarly(false);
        // The adapter is attached before the first load, so the notifyDataSetChanged in
        // onPostExecute reaches this list. The first load asks for page 1 as type 2, and
        // addItemLast clears the list at page 1.
        mAdapterView.setAdapter(mAdapter);
        AddItemToContainer(currentPage, 2);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Offline prompt used by item clicks, refresh and load-more; the positive button opens system
     * settings.
     */
    private void noNet() {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * Loads the given page of articles; type 1 refreshes the list, type 2 appends to it.
     */
    private void AddItemToContainer(final int pageindex, final int i) {
        // Only one ContentTask runs at a time. A call made while one is running changes neither
        // currentPage nor the list.
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            // currentPage is set before the request is sent, because addItemLast and the error
            // path in parseNewsJSON read it.
            currentPage = pageindex;
            // The access key is read and the task is started on a new thread. The network call
            // itself still happens in the task's doInBackground.
            new Thread(new Runnable() {
                public void run() {
                    String accessToken = Httputil.getAcessKey(SnailApplication.getContext());
                    // For pageindex 3 this gives baseurl +
                    // "/snail/v1/article/get/list?page=3&offset=10"; the access key is appended
                    // after the log line, so the key is never written to the log.
                    String request_url_news = Httputil.baseurl
                            + "/snail/v1/article/get/list" +
                            "?page=" + pageindex +
                            "&offset=" + 10;
                    Log.d("MainActivity", "current url:" + request_url_news);
                    request_url_news = request_url_news + "&accessKey=" + accessToken;
                    // A new task is made for every load, because an AsyncTask instance can run
                    // only once; the type decides how onPostExecute merges the result.
                    task = new ContentTask(getActivity(), i);
                    task.execute(request_url_news);
                }
            }).start();
        } else if (i == 1) {
            // While another load runs, a refresh or load-more is not started: its indicator
            // stops and the page stays.
            mAdapterView.stopRefresh();
        } else {
            mAdapterView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            // A refresh always asks for page 1 as type 1, so it resets currentPage and replaces
            // the list.
            AddItemToContainer(1, 1);
        } else {
            noNet();
            mAdapterView.stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        // The footer is shown before the network check; the offline branch stops the load-more
        // again.
        mAdapterView.mFooterView.show();
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            // The first load-more after the initial load asks for page 2.
            AddItemToContainer(currentPage + 1, 2);
        } else {
            noNet();
            mAdapterView.stopLoadMore();
        }

    }

    /**
     * Loads one page. doInBackground returns the parsed or stored articles, or null. onPostExecute
     * updates the views only for a non-null result, and the error paths reset the indicators
     * themselves.
     */
    private class ContentTask extends AsyncTask<String, Integer, List<HealthySleep>> {
        private Context mContext;
        // 1 刷新 2 加载更多
        private int mType = 1;

        public ContentTask(Context context, int type) {
            super();
            mContext = context;
            mType = type;
        }

        @Override
        protected List<HealthySleep> doInBackground(String... params) {
            List<HealthySleep> content = null;
            try {
                content = parseNewsJSON(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // null when parseNewsJSON throws, or when one of its error paths returns null;
            // onPostExecute then changes nothing.
            return content;
        }

        @Override
        protected void onPostExecute(List<HealthySleep> result) {

            // Any non-null result, even an empty list, hides the no-network panel and the progress
            // bar and shows the list container.
            if (result != null) {
                ll_no_net.setVisibility(View.GONE);
                waterFall_containter.setVisibility(View.VISIBLE);
                pb_dodata.setVisibility(View.GONE);//无数据进度条消失

                long releaseInCache = CacheUtils.getLong(SnailApplication.getApplication(),
                        "NEST_ARTICLE_TIME", 1);
                // A refresh replaces the list with the result, and stopRefresh is called after the
                // adapter has been notified.
                if (mType == 1) {
                    mAdapter.addItemTop(result);
                    mAdapter.notifyDataSetChanged();

                    newReleaseTime = releaseInCache;
                    mAdapterView.stopRefresh();
                } else if (mType == 2) {

                    // A load-more stops its footer first, then appends the result (or replaces the
                    // list while currentPage is 1).
                    mAdapterView.stopLoadMore();
                    mAdapter.addItemLast(result);
                    mAdapter.notifyDataSetChanged();

                    newReleaseTime = releaseInCache;
                    //  加载更多数据量
                    int dataAmount = CacheUtils.getInt(SnailApplication.getContext(), "GET_DATA_AMOUNT", -1);
                    if (dataAmount == 0) {
                        mAdapterView.mFooterView.setState(STATE_NODATA);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapterView.mFooterView.hideFooterView();
                            }
                        }, 200);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Fetches the article list from the given URL and parses it; falls back to
         * the articles stored in the database when there is no network.
         */
        public List<HealthySleep> parseNewsJSON(String url) throws IOException {
            List<HealthySleep> healthySleeps = new ArrayList<>();

            // If the response is not successful, json stays empty. new JSONObject("") then throws
            // JSONException, which is caught below, so an empty list is returned.
            String json = "";

            if (NetUtils.isNetworkConnected(mContext)) {
                try {// 设置超时链接

                    // Connect and write time out after 1 second and reads after 10 seconds; a
                    // timeout ends up as the IOException handled below.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(1, TimeUnit.SECONDS)
                            .connectTimeout(1, TimeUnit.SECONDS)
                            .build();

                    Request request = new Request.Builder()
                            .get()
                            .url(url)
                            .build();

                    Call call = okHttpClient.newCall(request);
                    // The blocking execute is used because this runs in doInBackground, off the
                    // main thread.
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        json = response.body().string();
                    }
                    response.close();
                } catch (IOException e) {
                    Log.e("IOException is : ", e.toString());
                    e.printStackTrace();

                    // A load-more past page 1 steps the page back and stops the footer on the
                    // main thread; null tells onPostExecute to change nothing.
                    if (mType == 2 && currentPage > 1) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                currentPage--;
                                mAdapterView.stopLoadMore();
                            }
                        });
                        return null;
                    }

                    // Otherwise, on a network error the 10 newest stored articles are returned.
                    // This list may be empty, and unlike the offline branch it does not show the
                    // no-network panel.
                    mHealthySleepDBDatas = SleepDaoFactory.healthySleepDao.queryBuilder()
                            .orderDesc(HealthySleepDao.Properties.ReleaseTime)
                            .limit(10)
                            .list();

                    healthySleeps = mHealthySleepDBDatas;
                    return healthySleeps;
                }

                Log.d("MainActiivty", "json:" + json);

                if (json != null) {
                    try {
                        JSONObject newsObject = new JSONObject(json);
                        String message = newsObject.getString("message");
                        // Articles are read only when message is "OK". Any other message is logged
                        // and yields an empty list, which still passes the null check in
                        // onPostExecute.
                        if ("OK".equals(message)) {
                            JSONObject result = newsObject.getJSONObject("result");
                            // total is only logged; it does not decide when loading stops.
                            long total = result.getLong("total");
                            com.brararen.idream.Myutils.Log.d("GET_DATA_AMOUNTtotal=" + total);
                            JSONArray jsonArray = result
                                    .getJSONArray("entities");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                HealthySleep healthySleep = new HealthySleep();

                                JSONObject subNewsObject = jsonArray
                                        .getJSONObject(i);
                                // NEST_ARTICLE_TIME keeps the largest release time seen. For
                                // example, with 100 cached and entities at 150 then 120, it
                                // becomes 150 and the 120 does not lower it.
                                long releaseTime = subNewsObject.getLong("releaseTime");
                                long releaseInCache = CacheUtils.getLong(SnailApplication.getApplication(),
                                        "NEST_ARTICLE_TIME", 0);
                                if (releaseTime > releaseInCache) {
                                    CacheUtils.putLong(SnailApplication.getApplication(),
                                            "NEST_ARTICLE_TIME", releaseTime);
                                }
                                // Every field is read with a strict getter, so one missing key
                                // throws JSONException. The articles parsed before it are still
                                // returned, and the rest of the page is dropped.
                                healthySleep.setCover(subNewsObject.getString("cover"));
                                healthySleep.setUrl(subNewsObject.getString("url"));
                                healthySleep.setCreated(subNewsObject.getLong("created"));
                                healthySleep.setReleaseTime(releaseTime);
                                healthySleep.setUpdated(subNewsObject.getLong("updated"));
                                healthySleep.setCommentNum(subNewsObject.getLong("commentNum"));
                                healthySleep.setGoodNum(subNewsObject.getLong("goodNum"));
                                healthySleep.setReadNum(subNewsObject.getLong("readNum"));
                                healthySleep.setReportNum(subNewsObject.getLong("reportNum"));
                                healthySleep.setShareNum(subNewsObject.getLong("shareNum"));
                                healthySleep.setHeight(subNewsObject.getInt("height"));
                                healthySleep.setWidth(subNewsObject.getInt("width"));
                                healthySleep.setSummary(subNewsObject.getString("summary"));
                                healthySleep.setTitle(subNewsObject.getString("title"));
                                healthySleep.setUnique(subNewsObject.getString("unique"));
                                healthySleeps.add(healthySleep);

                                // 数据库中没有该文章时 存入数据库
                                HealthySleep hs = SleepDaoFactory.healthySleepDao.queryBuilder().where(HealthySleepDao.Properties.Unique.eq(healthySleep.getUnique())).unique();
                                if (hs == null) {
                                    SleepDaoFactory.healthySleepDao.insertOrReplace(healthySleep);
                                }

                            }
                            /**
                             * 加载数据量
                             */
                            if (mType == 2) {
                                CacheUtils.putInt(SnailApplication.getContext(),
                                        "GET_DATA_AMOUNT", healthySleeps.size());
                                com.brararen.idream.Myutils.Log.d("GET_DATA_AMOUNT=" + healthySleeps.size());
                            }

                        } else {

                            com.brararen.idream.Myutils.Log.d(message);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        com.brararen.idream.Myutils.Log.d(e.toString());
                    }
                }
            } else {
                // 没网获取数据库的数据
                mHealthySleepDBDatas = SleepDaoFactory.healthySleepDao.queryBuilder()
                        .orderDesc(HealthySleepDao.Properties.ReleaseTime)
                        .limit(10)
                        .list();

                // With nothing stored, the no-network panel replaces the list on the main thread,
                // and null keeps onPostExecute from changing anything.
                if (mHealthySleepDBDatas.size() == 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ll_no_net.setVisibility(View.VISIBLE);
                            waterFall_containter.setVisibility(View.GONE);
                        }
                    });
                    return null;
                }

                healthySleeps = mHealthySleepDBDatas;
            }

            return healthySleeps;
        }
    }

    /**
     * Backs both the adapter and the item-click lookup; it is changed only through addItemTop and
     * addItemLast, which onPostExecute calls on the main thread.
     */
    private ArrayList<HealthySleep> mInfos = new ArrayList<>();

    /**
     * 瀑布流
     */
    public class StaggeredAdapter extends BaseAdapter {
        private Context mContext;
        private PXListView mListView;

        public StaggeredAdapter(Context context, PXListView xListView) {
            mContext = context;
            mListView = xListView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their child views in a ViewHolder tag, so findViewById runs only
            // when a row is first inflated.
            HealthySleep healthySleep = mInfos.get(position);
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                convertView = inflater.inflate(R.layout.infos_list, null);
                holder = new ViewHolder();
                holder.imageView = (ScaleImageView) convertView
                        .findViewById(R.id.news_pic);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.readedView = (TextView) convertView
                        .findViewById(R.id.tv_readed);
                holder.comentView = (TextView) convertView
                        .findViewById(R.id.tv_coment);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(healthySleep.getTitle());
            holder.contentView.setText(healthySleep.getSummary());
            // releaseTime is passed to Date as epoch milliseconds and shown as year-month-day in
            // the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            holder.timeView.setText(simpleDateFormat.format(new Date(healthySleep.getReleaseTime())));
            holder.readedView.setText(healthySleep.getReadNum() + "");
            holder.comentView.setText(healthySleep.getCommentNum() + "");

            // The stored image width and height are set before loading, so the ScaleImageView can
            // size itself for the image.
            holder.imageView.setImageWidth(healthySleep.getWidth());
            holder.imageView.setImageHeight(healthySleep.getHeight());

            mImageFetcher.loadImage(healthySleep.getCover(), holder.imageView);

            return convertView;
        }

        @Override
        public int getCount() {
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfos == null ? null : mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        class ViewHolder {
            ScaleImageView imageView;
            TextView titleView;
            TextView contentView;
            TextView timeView;
            TextView readedView;
            TextView comentView;
        }

        /**
         * While currentPage is 1 the list is replaced, otherwise the page is appended. Either way
         * the whole list is re-sorted by release time, and duplicate articles are not removed.
         */
        public void addItemLast(List<HealthySleep> datas) {
            if (currentPage == 1) {
                mInfos.clear();
                mInfos.addAll(datas);
            } else {
                mInfos.addAll(datas);
            }

            com.brararen.idream.Myutils.Log.d("mInfos" + mInfos.size());
            Collections.sort(mInfos, new Comparator<HealthySleep>() {
                @Override
                public int compare(HealthySleep hs1, HealthySleep hs2) {
                    // The arguments are swapped so the newest comes first; release times 5 and 9
                    // sort as 9, 5.
                    return Long.compare(hs2.getReleaseTime(), hs1.getReleaseTime());
                }
            });
        }

        /**
         * Replaces the whole list with a refresh result and sorts it newest first like
         * addItemLast.
         */
        public void addItemTop(List<HealthySleep> datas) {
            mInfos.clear();
            mInfos.addAll(datas);
            Collections.sort(mInfos, new Comparator<HealthySleep>() {
                @Override
                public int compare(HealthySleep hs1, HealthySleep hs2) {
                    return Long.compare(hs2.getReleaseTime(), hs1.getReleaseTime());
                }
            });
        }
    }
}
