/*
 * Lets the user pick an alarm ring from the locally stored ring table, merges in the server's bell
 * list, and returns the chosen ring to the caller. onCreate reads the current ring's unique from
 * the CLOCK_ID extra and builds MyAdapter, whose constructor loads the active rings and, through
 * init, marks the matching row in map_ringselected and posion. onResume starts getNetData, whose
 * OkHttp callback inserts or updates rows on a worker thread and then posts message 0 to the
 * main-thread handler, which reloads the list, reruns init and redraws. Tapping a row's name plays
 * that ring and moves the check mark. The download icon fetches a download URL and hands it to
 * DownloadThread through a Handler made for that row. The back icon or back key returns the ring
 * at posion with setResult. clockRingses, map_ringselected and posion are shared by the activity,
 * the adapter and every row listener, so the map needs an entry for each list index and posion
 * must point into the list.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.AlarmManager.MediaPlayManage;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DownloadThread;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.ClockRings;
import com.brararen.idream.data.db.dbhelper.ClockRingsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener only to catch taps on the list footer; taps on ring rows are
 * handled by listeners set on each row's views in getView.
 */
public class ChoiceSongActivity extends Activity implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Bound by findViewById rather than ButterKnife; the ring rows come from MyAdapter and a
     * single footer view sits after them.
     */
    private ListView lv_clock_song;
    /**
     * The rows the adapter shows. The adapter constructor, the main handler and onRestart reload
     * it with the same query, and the delete button removes entries from it in place.
     */
    private List<ClockRings> clockRingses;
    /**
     * Index into clockRingses of the checked row. init sets it, a tap on a row's name moves it,
     * and deleting an earlier row shifts it down by one; the back icon and back key return the
     * ring at this index.
     */
    private int posion = 0;
    private MyAdapter adapter;
    /**
     * Unique of the ring currently chosen for the alarm, as passed in; init replaces it with
     * 19911101 when no stored ring has that unique or that ring's category is NOT_ACTIVED.
     */
    private String selectedringUuid;
    private MediaPlayManage mediaPlayManage;
    private ClockRings clockRing;
    private int isfirstinit = -1;
    /**
     * Row index to check-mark flag. init writes one entry per row, getView unboxes the entry for
     * its position, and the delete button shifts entries so they keep matching clockRingses after
     * a removal.
     */
    private Map<Integer, Boolean> map_ringselected = new HashMap<>();
    /**
     * Created while the activity is constructed on the main thread, so messages sent from OkHttp
     * worker threads are handled on the UI thread, where touching the adapter is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Keeps rows whose category status and own status are both ACTIVED, newest
                    // category first, then newest ring. Synced rings copy their category's updated
                    // value, so rings of one category sort next to each other, which the group
                    // header logic in getView depends on.
                    clockRingses = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Fenleistatus.eq("ACTIVED")).where(ClockRingsDao.Properties.Status.eq("ACTIVED")).orderDesc(ClockRingsDao.Properties.Fenleiupdated).orderDesc(ClockRingsDao.Properties.Ringupdated).build().list();
                    // init rebuilds map_ringselected for the freshly loaded list before the
                    // redraw, because getView unboxes an entry for every position and a longer new
                    // list would otherwise have indices with no entry.
                    adapter.init();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_song);
        // Must follow setContentView so the bound views exist; it also wires the @OnClick handler
        // to iv_back.
        ButterKnife.bind(this);
        // Read before the adapter is built, because the MyAdapter constructor calls init, which
        // compares each row's unique with this value.
        selectedringUuid = getIntent().getStringExtra("CLOCK_ID");
        // The footer layout is inflated without a parent and added to the list below.
        View foodView = View.inflate(this, R.layout.choice_song_foodview, null);
        tvAddSong = (TextView) foodView.findViewById(R.id.tv_add_song);
        lv_clock_song = (ListView) findViewById(R.id.lv_clock_song);
        // The constructor runs the ring query and init synchronously, so the list is filled and
        // the check mark placed before the first layout.
        adapter = new MyAdapter();
        lv_clock_song.setAdapter(adapter);
        //初始化播放组件
        mediaPlayManage = new MediaPlayManage(this);
        //item点击事件
        lv_clock_song.setOnItemClickListener(this);
        // The footer's position equals clockRingses.size(). For example, with 4 rings the footer
        // is position 4, which onItemClick recognises as being past the last ring.
        lv_clock_song.addFooterView(foodView);
    }

    TextView tvAddSong;

    /**
     * Gives the same result as the hardware back key in onKeyDown.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回前一界面
                if (posion >= clockRingses.size()) {
                    posion = clockRingses.size() - 1;
                }
                clockRing = clockRingses.get(posion);
                // The result carries the ring's display name, database id and unique; the caller
                // reads them under these three keys.
                Intent in = new Intent();
                in.putExtra("ringname", clockRing.getRingname());
                in.putExtra("ring_id", clockRing.getId());
                in.putExtra("ring_uuid", clockRing.getUnique());
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, in);
                finish();
                break;
        }
    }

    /**
     * Positions 0 to size-1 are ring rows and are ignored here; only a position past the last
     * ring, which is the footer, opens the local song screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
        // 点击列表尾部时打开本地歌曲选择
        if (positions > (clockRingses.size() - 1)) {
            // Started without waiting for a result; when the user comes back, onRestart reloads
            // the rings from the database so anything stored there in the meantime is shown.
            startActivity(new Intent(ChoiceSongActivity.this, LocalSongActivity.class));
        }
    }

    /**
     * 重写返回按钮方法，将选中的铃声信息作为结果返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //开始判断返回键是否按下
        if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Runs only for the first back event of a press, since the repeat count is 0; it
            // clamps posion the same way as the back icon before choosing the ring.
            if (posion >= clockRingses.size()) {
                posion = clockRingses.size() - 1;
            }
            clockRing = clockRingses.get(posion);

            Intent in = new Intent();
            in.putExtra("ringname", clockRing.getRingname());
            in.putExtra("ring_id", clockRing.getId());
            in.putExtra("ring_uuid", clockRing.getUnique());
            // The result is set before finish() so the caller receives it.
            setResult(-1, in);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取网络数据
     */
    public void getNetData() {
        // The request is built on a new thread, and enqueue then hands the call to OkHttp, which
        // runs the callbacks on its own threads. Database writes therefore happen off the UI
        // thread, and the UI learns of them only through message 0 on the activity handler.
        new Thread() {
            @Override
            public void run() {
                // When no user is stored the value is "default", and the request is sent without a
                // user parameter; a logged-in user is sent as the user parameter.
                String user = CacheUtils.getString(ChoiceSongActivity.this, "LOGIN_USER", "default");
                String url = null;

                try {
                    if (user.equals("default")) {
                        HashMap<String, Object> mapDefault = new HashMap<>();
                        // Httputil.getRequestParams turns the parameter map into the rest of the
                        // URL; it is the call that can throw the UnsupportedEncodingException
                        // caught below.
                        url = Httputil.baseurl + "/snail/v1/bell/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), mapDefault);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", user);
                        url = Httputil.baseurl + "/snail/v1/bell/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    }
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A failed request still posts message 0, so the list is reloaded from
                            // the rows already stored and stays usable offline.
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {
                                // string() reads the whole body and closes it, so only the
                                // unsuccessful branch below has to close the body itself.
                                String result = response.body().string();
                                Log.d("网络铃声接口返回结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            //拿到数据添加到数据库
                                            JSONArray entities = jsonObject.optJSONObject("result").optJSONArray("entities");
                                            if (entities.length() > 0) {
                                                for (int i = 0; i < entities.length(); i++) {
                                                    JSONObject entitie = entities.getJSONObject(i);
                                                    JSONArray bells = entitie.optJSONArray("bells");
                                                    if (bells.length() > 0) {
                                                        for (int j = 0; j < bells.length(); j++) {
                                                            JSONObject bell = bells.getJSONObject(j);
                                                            // Bells whose isLocal is ACTIVED are matched to an
                                                            // existing row by ring name and only updated, never
                                                            // inserted. All other bells are matched by unique,
                                                            // then inserted when absent or updated when present.
                                                            if (bell.optString("isLocal").equals("ACTIVED")) {
                                                                // When several rows share the name, the first row
                                                                // returned by the query is the one updated.
                                                                if (SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Ringname.eq(bell.optString("name"))).count() != 0) {
                                                                    ClockRings clockRings = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Ringname.eq(bell.optString("name"))).list().get(0);
                                                                    clockRings.setClassifyname(entitie.optString("name"));
                                                                    clockRings.setEnclassifyname(entitie.optString("nameEnglish"));
                                                                    clockRings.setHantclassifyname(entitie.optString("nameZHHant"));
                                                                    clockRings.setFrenchclassifyname(entitie.optString("nameFrench"));
                                                                    clockRings.setKoclassifyname(entitie.optString("nameKorean"));
                                                                    clockRings.setJapanclassifyname(entitie.optString("nameJapanese"));
                                                                    clockRings.setGermanclassifyname(entitie.optString("nameGerman"));
                                                                    clockRings.setCover(entitie.optString("cover"));
                                                                    clockRings.setFenleiupdated(entitie.optLong("updated"));
                                                                    clockRings.setRingupdated(bell.optLong("updated"));
                                                                    clockRings.setFenleistatus(entitie.optString("status"));
                                                                    clockRings.setStatus(bell.optString("status"));
                                                                    // The name is written back with the same value the
                                                                    // row was matched on.
                                                                    clockRings.setRingname(bell.optString("name"));
                                                                    clockRings.setEnringname(bell.optString("nameEnglish"));
                                                                    clockRings.setHantringname(bell.optString("nameZHHant"));
                                                                    clockRings.setFrenchringname(bell.optString("nameFrench"));
                                                                    clockRings.setKoringname(bell.optString("nameKorean"));
                                                                    clockRings.setJapanringname(bell.optString("nameJapanese"));
                                                                    clockRings.setGermanringname(bell.optString("nameGerman"));
                                                                    clockRings.setAuthor(bell.optString("author"));

                                                                    SleepDaoFactory.clockRingsDao.update(clockRings);
                                                                }
                                                            } else {

                                                                // No stored row has this unique yet, so a new row is
                                                                // built from the category and bell fields.
                                                                if (SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Unique.eq(bell.optString("unique"))).count() == 0) {
                                                                    ClockRings clockRings = new ClockRings();
                                                                    clockRings.setClassifyname(entitie.optString("name"));
                                                                    clockRings.setEnclassifyname(entitie.optString("nameEnglish"));
                                                                    clockRings.setHantclassifyname(entitie.optString("nameZHHant"));
                                                                    clockRings.setFrenchclassifyname(entitie.optString("nameFrench"));
                                                                    clockRings.setKoclassifyname(entitie.optString("nameKorean"));
                                                                    clockRings.setJapanclassifyname(entitie.optString("nameJapanese"));
                                                                    clockRings.setGermanclassifyname(entitie.optString("nameGerman"));
                                                                    clockRings.setCover(entitie.optString("cover"));
                                                                    clockRings.setFenleiupdated(entitie.optLong("updated"));
                                                                    clockRings.setUnique(bell.optString("unique"));
                                                                    clockRings.setRingupdated(bell.optLong("updated"));
                                                                    clockRings.setFenleistatus(entitie.optString("status"));
                                                                    clockRings.setStatus(bell.optString("status"));
                                                                    clockRings.setRingname(bell.optString("name"));
                                                                    clockRings.setEnringname(bell.optString("nameEnglish"));
                                                                    clockRings.setHantringname(bell.optString("nameZHHant"));
                                                                    clockRings.setFrenchringname(bell.optString("nameFrench"));
                                                                    clockRings.setKoringname(bell.optString("nameKorean"));
                                                                    clockRings.setJapanringname(bell.optString("nameJapanese"));
                                                                    clockRings.setGermanringname(bell.optString("nameGerman"));                                                                    clockRings.setAuthor(bell.optString("author"));
                                                                    // Type 2 marks rings that came from this server
                                                                    // list. getView plays type 0 from assets and shows
                                                                    // type 1 names untranslated, and the delete button
                                                                    // handles types 1 and 2 differently.
                                                                    clockRings.setType(2);
                                                                    clockRings.setIsneedpay(bell.optString("isNeedPay"));
                                                                    clockRings.setIsdownload(bell.optString("isDownload"));
                                                                    clockRings.setIslocal(bell.optString("isLocal"));
                                                                    // Download status codes used by getView: 0 shows the
                                                                    // download icon, 1 is downloaded, 2 is in progress,
                                                                    // and 3 shows the failed icon. A new ring starts at
                                                                    // 0.
                                                                    clockRings.setDownloadstatus(0);

                                                                    SleepDaoFactory.clockRingsDao.insert(clockRings);
                                                                } else {
                                                                    // An existing row keeps its downloadstatus and
                                                                    // ringpath; only the server-side metadata is
                                                                    // refreshed.
                                                                    ClockRings clockRings = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Unique.eq(bell.optString("unique"))).list().get(0);
                                                                    clockRings.setClassifyname(entitie.optString("name"));
                                                                    clockRings.setEnclassifyname(entitie.optString("nameEnglish"));
                                                                    clockRings.setHantclassifyname(entitie.optString("nameZHHant"));
                                                                    clockRings.setFrenchclassifyname(entitie.optString("nameFrench"));
                                                                    clockRings.setKoclassifyname(entitie.optString("nameKorean"));
                                                                    clockRings.setJapanclassifyname(entitie.optString("nameJapanese"));
                                                                    clockRings.setGermanclassifyname(entitie.optString("nameGerman"));
                                                                    clockRings.setCover(entitie.optString("cover"));
                                                                    clockRings.setFenleiupdated(entitie.optLong("updated"));
                                                                    clockRings.setUnique(bell.optString("unique"));
                                                                    clockRings.setRingupdated(bell.optLong("updated"));
                                                                    clockRings.setFenleistatus(entitie.optString("status"));
                                                                    // A downloaded ring (status 1) keeps its current
                                                                    // status. For example, if the server now reports
                                                                    // NOT_ACTIVED, a downloaded row that was ACTIVED
                                                                    // stays ACTIVED and so still appears in the list
                                                                    // query.
                                                                    if (clockRings.getDownloadstatus() != 1) {
                                                                        clockRings.setStatus(bell.optString("status"));
                                                                    }
                                                                    clockRings.setRingname(bell.optString("name"));
                                                                    clockRings.setEnringname(bell.optString("nameEnglish"));
                                                                    clockRings.setHantringname(bell.optString("nameZHHant"));
                                                                    clockRings.setFrenchringname(bell.optString("nameFrench"));
                                                                    clockRings.setKoringname(bell.optString("nameKorean"));
                                                                    clockRings.setJapanringname(bell.optString("nameJapanese"));
                                                                    clockRings.setGermanringname(bell.optString("nameGerman"));
                                                                    clockRings.setAuthor(bell.optString("author"));
                                                                    clockRings.setType(2);
                                                                    clockRings.setIsneedpay(bell.optString("isNeedPay"));
                                                                    clockRings.setIsdownload(bell.optString("isDownload"));
                                                                    clockRings.setIslocal(bell.optString("isLocal"));
                                                                    SleepDaoFactory.clockRingsDao.update(clockRings);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Posted after every bell has been written, so the
                                            // reload triggered by message 0 sees the whole merge.
                                            handler.sendEmptyMessage(0);
                                            break;
                                        default:
                                            //无网络铃声数据
                                            handler.sendEmptyMessage(0);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The unread body is closed here, and the list is still refreshed
                                // from the database.
                                response.body().close();
                                handler.sendEmptyMessage(0);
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
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the footer opens the local song screen.
        mediaPlayManage.removedata();
    }

    @Override
    protected void onDestroy() {
        // Checked before use, because mediaPlayManage is only assigned part way through onCreate.
        if (mediaPlayManage != null) {
            mediaPlayManage.stopplay();
        }
        // Stops the downloads started through DownloadThread. A row left at status 2 is later
        // drawn as failed by getView when DownloadThread.cheackThread() returns 0.
        DownloadThread.stopAll();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same query as the handler; this picks up database changes made while the activity was
        // stopped, such as after returning from the local song screen.
        clockRingses = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Fenleistatus.eq("ACTIVED")).where(ClockRingsDao.Properties.Status.eq("ACTIVED")).orderDesc(ClockRingsDao.Properties.Fenleiupdated).orderDesc(ClockRingsDao.Properties.Ringupdated).build().list();
        adapter.init();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. With a network the
        // refreshed list arrives later through message 0; without one the current rows are simply
        // redrawn.
        if (NetUtils.isNetworkConnected(this)) {
            getNetData();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works directly on the activity's clockRingses, map_ringselected and posion instead of
     * keeping its own copy, so changes made by the activity's reloads are seen on the next
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {


        /**
         * Used only to show the no-network notice when a download is tapped offline.
         */
        private SVProgressHUD svProgressHUD;

        public MyAdapter() {
            // Loaded before init, because init walks clockRingses to place the check mark.
            clockRingses = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Fenleistatus.eq("ACTIVED")).where(ClockRingsDao.Properties.Status.eq("ACTIVED")).orderDesc(ClockRingsDao.Properties.Fenleiupdated).orderDesc(ClockRingsDao.Properties.Ringupdated).build().list();
            svProgressHUD = new SVProgressHUD(ChoiceSongActivity.this);
            init();
        }

        /**
         * First validates selectedringUuid against the database, falling back to 19911101 and
         * storing that choice in CacheUtils, then rebuilds map_ringselected and posion for the
         * current list.
         */
        public void init() {
            //确保闹钟选中的铃声与数据库中一致
            if (SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Unique.eq(selectedringUuid)).count() != 0) {
                // Local variable; the activity's clockRing field is not changed here.
                ClockRings clockRing = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Unique.eq(selectedringUuid)).list().get(0);
                if (clockRing.getFenleistatus().equals("NOT_ACTIVED")) {
                    selectedringUuid = "19911101";
                    // The fallback name and unique are written under ALARM_NAME and
                    // ALARM_NAME_UUID.
                    CacheUtils.putString(getApplicationContext(), "ALARM_NAME", "新的一天");
                    CacheUtils.putString(getApplicationContext(), "ALARM_NAME_UUID", "19911101");
                }
            } else {
                //给CLOCK_SONG_UUID赋新的值
                selectedringUuid = "19911101";
                CacheUtils.putString(getApplicationContext(), "ALARM_NAME", "新的一天");
                CacheUtils.putString(getApplicationContext(), "ALARM_NAME_UUID", "19911101");
            }
            //初始化是将图片勾去掉，赋位置
            if (clockRingses.size() > 0) {
                // For example, with uniques [a, b, c] and b selected, the map becomes {0:false,
                // 1:true, 2:false} and posion becomes 1.
                for (int i = 0; i < clockRingses.size(); i++) {
                    String ringUuid = clockRingses.get(i).getUnique();
                    if (ringUuid.equals(selectedringUuid)) {
                        map_ringselected.put(i, true);
                        posion = i;
                    } else {
                        map_ringselected.put(i, false);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            int size;
            size = clockRingses.size();
            return size;
        }

        @Override
        public Object getItem(int position) {
            return clockRingses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, not the database id; the database id is kept in
            // ViewHolder.id instead.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Reuses the recycled row view through its ViewHolder, then rebinds the text, group
         * header, download icon, check mark and every click listener for this position on each
         * call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ChoiceSongActivity.this, R.layout.new_choice_song_adapter, null);
                holder = new ViewHolder();
                holder.tv_adapter_songname = (TextView) convertView.findViewById(R.id.tv_adapter_songname);
                holder.iv_adapter_duigou = (ImageView) convertView.findViewById(R.id.iv_adapter_duigou);
                holder.iv_adapter_down = (ImageView) convertView.findViewById(R.id.iv_adapter_down);
                holder.xiazai_progress = (CBProgressBar) convertView.findViewById(R.id.xiazai_progress);
                holder.head = (RelativeLayout) convertView.findViewById(R.id.head);
                holder.tv_head = (TextView) convertView.findViewById(R.id.text_head);
                holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
                holder.swipemenulayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipemenulayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Captured as final by the listeners and the row Handler below, so they act on the
            // ring this row showed when it was bound, even if the view is later recycled.
            final ClockRings clockRing = clockRingses.get(position);

            //下载
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            holder.iv_adapter_down.setVisibility(View.GONE);
                            holder.xiazai_progress.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.xiazai_progress.setProgress(downLoadFileSize);
                            break;
                        case 2:
                            holder.xiazai_progress.setVisibility(View.GONE);
                            holder.iv_adapter_down.setVisibility(View.GONE);
                            break;
                        case 3:
                            // The file is saved under RING_DOWN_PATH with the ring's unique as its
                            // name, which is the same path stored as ringpath below.
                            DownloadThread.Download((String) msg.obj, SnailApplication.RING_DOWN_PATH, clockRing.getUnique(), new DownloadThread.YHttpDownloadListener() {
                                @Override
                                public void response(int downloadedSize, int fileSize, double progress, boolean isNormal, String url, String path, String fileName) {
                                    Log.d("开始下载的文件大小" + fileSize + "/n下载大小：" + downloadedSize + "/n文件名字" + clockRing.getRingname());

                                    // The holder may have been recycled to show another ring
                                    // during the download. Comparing holder.id, set at the end of
                                    // getView, with this ring's id makes sure only the view still
                                    // showing this ring gets its progress bar changed.
                                    if (holder.id == clockRing.getId()) {
                                        holder.xiazai_progress.setMax(100);
                                        holder.xiazai_progress.setProgress((int) progress);//设置进度
                                    }
                                    // Redraws the list on every progress callback, so rows bound
                                    // from the database state are rebuilt as the state changes.
                                    notifyDataSetChanged();
                                    // Finished when every byte has arrived and the size is known.
                                    // For example, 204800 of 204800 sets status 1 and stores the
                                    // file path so the ring can be played from SD card.
                                    if (downloadedSize == fileSize && fileSize != 0) {
                                        if (holder.id == clockRing.getId()) {
                                            holder.xiazai_progress.setVisibility(View.GONE);
                                            holder.iv_adapter_down.setVisibility(View.GONE);
                                        }
                                        //下载成功
                                        clockRing.setDownloadstatus(1);
                                        clockRing.setRingpath(SnailApplication.RING_DOWN_PATH + "/" + clockRing.getUnique());
                                        SleepDaoFactory.clockRingsDao.update(clockRing);
                                    } else if (downloadedSize == 0 && fileSize == 0) {
                                        if (holder.id == clockRing.getId()) {
                                            holder.xiazai_progress.setVisibility(View.GONE);
                                            holder.iv_adapter_down.setVisibility(View.VISIBLE);
                                            holder.iv_adapter_down.setImageResource(R.drawable.lsxz_downloadfailed);
                                        }
                                        // 下载失败
                                        clockRing.setDownloadstatus(3);
                                        clockRing.setRingpath(SnailApplication.RING_DOWN_PATH + "/" + clockRing.getUnique());
                                        SleepDaoFactory.clockRingsDao.update(clockRing);

                                    }
                                }
                            });
                            break;
                        case 4:
                            Toast.makeText(ChoiceSongActivity.this, getResources().getString(R.string.xiazai_xiajia_tishi), Toast.LENGTH_SHORT).show();
                            break;

                    }

                }

            };

            // Only the name text selects a ring; the rest of the row and the swipe menu have their
            // own listeners.
            holder.tv_adapter_songname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A downloadable ring can be chosen only once it is downloaded. With
                    // isdownload ACTIVED and status 0, 2 or 3, a hint is shown and nothing else
                    // changes.
                    if (clockRing.getIsdownload().equals("ACTIVED") && clockRing.getDownloadstatus() != 1) {
                        Toast.makeText(ChoiceSongActivity.this, getResources().getString(R.string.xiazai_tishi), Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.notifyDataSetChanged();
                        // The old row at posion is unchecked before posion is overwritten on the
                        // next lines; reversing the order would leave two rows checked.
                        adapter.setNoChecked(posion);
                        adapter.setChecked(position);
                        posion = position;
                        //判断是否是本地歌曲
                        if (clockRing.getType() == 0) {
                            mediaPlayManage.palyallFormAssets(clockRing.getRingpath());
                        } else {
                            mediaPlayManage.palyallFormSDcard(clockRing.getRingpath());
                        }
                        // Only the unique is saved here; the name and id go back to the caller
                        // through the result set when leaving.
                        CacheUtils.putString(ChoiceSongActivity.this, "ALARM_NAME_UUID", clockRing.getUnique());
                    }
                }
            });

            String language;
            // Type 1 names are shown as stored; every other type picks a translated name from the
            // LANGUAGE preference, which defaults to "zh".
            if (clockRing.getType() == 1) {
                holder.tv_adapter_songname.setText(clockRing.getRingname());
            } else {
                language = CacheUtils.getString(ChoiceSongActivity.this, "LANGUAGE", "zh");
                // "zh" and "en" must match exactly, while the later tests only need the value to
                // contain the code; anything unmatched falls back to English. For example, "fr"
                // shows the English name even though French names are stored.
                if (language.equals("zh")) {
                    holder.tv_adapter_songname.setText(clockRing.getRingname());
                } else if (language.equals("en")) {
                    holder.tv_adapter_songname.setText(clockRing.getEnringname());
                } else if (language.contains("zh_TW")) {
                    holder.tv_adapter_songname.setText(clockRing.getHantringname());
                } else if (language.contains("ja")) {
                    holder.tv_adapter_songname.setText(clockRing.getJapanringname());
                } else if (language.contains("ko")) {
                    holder.tv_adapter_songname.setText(clockRing.getKoringname());
                } else {
                    holder.tv_adapter_songname.setText(clockRing.getEnringname());
                }
            }

            //数据头赋值
            language = CacheUtils.getString(ChoiceSongActivity.this, "LANGUAGE", "zh");
            if (language.equals("zh")) {
                holder.tv_head.setText(clockRing.getClassifyname());
            } else if (language.equals("en")) {
                holder.tv_head.setText(clockRing.getEnclassifyname());
            } else if (language.contains("zh_TW")) {
                holder.tv_head.setText(clockRing.getHantclassifyname());
            } else if (language.contains("ja")) {
                holder.tv_head.setText(clockRing.getJapanclassifyname());
            } else if (language.contains("ko")) {
                holder.tv_head.setText(clockRing.getKoclassifyname());
            } else {
                holder.tv_head.setText(clockRing.getEnclassifyname());
            }


            // The first row always shows its header, and later rows show one only when their
            // category name differs from the row above. For example, categories [A, A, B] show
            // headers on rows 0 and 2.
            if (position == 0) {
                holder.head.setVisibility(View.VISIBLE);
            } else {
                ClockRings clockRings = clockRingses.get(position - 1);
                if (clockRings.getClassifyname().equals(clockRing.getClassifyname())) {
                    holder.head.setVisibility(View.GONE);
                } else {
                    holder.head.setVisibility(View.VISIBLE);
                }
            }
            // The icon state depends on isdownload being ACTIVED together with the download
            // status; rings that are not downloadable show neither the icon nor the progress bar.
            if (clockRing.getIsdownload().equals("ACTIVED") && clockRing.getDownloadstatus() == 0) {
                //设置下载图标
                holder.iv_adapter_down.setVisibility(View.VISIBLE);
                holder.iv_adapter_down.setImageResource(R.drawable.lsxz_download);
                holder.xiazai_progress.setVisibility(View.GONE);
            } else if (clockRing.getIsdownload().equals("ACTIVED") && clockRing.getDownloadstatus() == 1) {
                //设置下载完成图标
                holder.iv_adapter_down.setVisibility(View.GONE);
                holder.xiazai_progress.setVisibility(View.GONE);
            } else if (clockRing.getIsdownload().equals("ACTIVED") && clockRing.getDownloadstatus() == 2) {
                //检查线程池

                if (DownloadThread.cheackThread() != 0) {
                    //显示进度
                    holder.iv_adapter_down.setVisibility(View.GONE);
                    holder.xiazai_progress.setVisibility(View.VISIBLE);
                } else {
                    //设置下载失败
                    holder.iv_adapter_down.setVisibility(View.VISIBLE);
                    holder.iv_adapter_down.setImageResource(R.drawable.lsxz_downloadfailed);
                    clockRing.setDownloadstatus(3);
                    SleepDaoFactory.clockRingsDao.update(clockRing);
                    holder.xiazai_progress.setVisibility(View.GONE);
                }
            } else if (clockRing.getIsdownload().equals("ACTIVED") && clockRing.getDownloadstatus() == 3) {
                //设置下载失败图标
                holder.iv_adapter_down.setVisibility(View.VISIBLE);
                holder.iv_adapter_down.setImageResource(R.drawable.lsxz_downloadfailed);
                holder.xiazai_progress.setVisibility(View.GONE);
            } else {
                holder.iv_adapter_down.setVisibility(View.GONE);
                holder.xiazai_progress.setVisibility(View.GONE);
            }
            // Read by the download listener to check whether this recycled view still shows the
            // ring being downloaded.
            holder.id = clockRing.getId();
            //将viewholder与map集合绑定在一起
            if (map_ringselected.get(position)) {
                holder.iv_adapter_duigou.setVisibility(View.VISIBLE);
            } else {
                holder.iv_adapter_duigou.setVisibility(View.GONE);
            }

            //下载
            holder.iv_adapter_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首先检查网络
                    if (NetUtils.isNetworkConnected(ChoiceSongActivity.this)) {
                        int nettype = NetUtils.getConnectionType(ChoiceSongActivity.this);
                        if (nettype == 0) {
                            AlertDialog dialog = new AlertDialog(ChoiceSongActivity.this).builder();
                            dialog.setTitle(getResources().getString(R.string.yidong_data)).setMsg(ChoiceSongActivity.this.getResources().getString(R.string.is_down_continiu));
                            dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    // Runs getDownLoadUrl on a background thread; its progress
                                    // reaches the row only through the Handler passed in.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            getDownLoadUrl(clockRing, handler);
                                        }
                                    }.start();
                                }

                            });
                            // Declining closes the dialog and starts nothing.
                            dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            ;
                            dialog.show();
                        } else {
                            new Thread() {
                                @Override
                                public void run() {
                                    getDownLoadUrl(clockRing, handler);
                                }
                            }.start();
                        }
                    } else {
                        // Without a network the HUD shows a notice and no request is made.
                        svProgressHUD.showInfoWithStatus(ChoiceSongActivity.this.getResources().getString(R.string.jiancha_net));
                    }

                }
            });
            // Type 1 rows are deleted from the list and the database, and type 2 rows that are
            // downloaded are reset to not-downloaded; the checked row is refused in both cases.
            // Every other case only shows a toast, and the swipe menu is closed at the end of
            // every branch.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clockRing.getType() == 1) {
                            if (map_ringselected.get(position)){
                                Toast.makeText(ChoiceSongActivity.this,getResources().getString(R.string.no_shangchu_choice),Toast.LENGTH_SHORT).show();
                            }else {
                                // Shifts the flags down to match the removed row. For example,
                                // deleting row 1 of 5: the list now has 4 rows, entries 1 to 3
                                // take the values of 2 to 4, and key 4 is removed.
                                clockRingses.remove(position);
                                for (int i = position; i < clockRingses.size(); i++) {
                                    map_ringselected.put(i, map_ringselected.get(i + 1));
                                }
                                map_ringselected.remove(clockRingses.size());
                                // Keeps posion on the same ring. For example, posion 3 becomes 2
                                // after row 1 is deleted; posion can never equal position here,
                                // because the checked row cannot be deleted.
                                if (position < posion) {
                                    posion--;
                                }
                                SleepDaoFactory.clockRingsDao.delete(clockRing);
                                adapter.notifyDataSetChanged();
                            }
                    } else if (clockRing.getType() == 2) {
                        if (clockRing.getDownloadstatus() == 1){
                            if (map_ringselected.get(position)){
                                Toast.makeText(ChoiceSongActivity.this,getResources().getString(R.string.no_shangchu_choice),Toast.LENGTH_SHORT).show();
                            }else {
                                // Setting status 0 makes getView show the download icon again, so
                                // the ring can be downloaded anew; ringpath is left as it was.
                                clockRing.setDownloadstatus(0);
                                SleepDaoFactory.clockRingsDao.update(clockRing);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(ChoiceSongActivity.this, getResources().getString(R.string.no_shangchu_nodown), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ChoiceSongActivity.this,getResources().getString(R.string.no_shangchu_system),Toast.LENGTH_SHORT).show();
                    }
                    holder.swipemenulayout.quickClose();
                }
            });
            return convertView;
        }

        /**
         * The argument is a row index into clockRingses, not a unique; its name shadows the
         * activity's selectedringUuid field.
         */
        public void setChecked(int selectedringUuid) {
            map_ringselected.put(selectedringUuid, true);
            notifyDataSetChanged();
        }

        public void setNoChecked(int selectedringUuid) {
            map_ringselected.put(selectedringUuid, false);
            notifyDataSetChanged();
        }

        String downloadurl;
        int downLoadFileSize;
        int fileSize;

        /**
         * Asks the server for this ring's download URL, sending the bell unique and the user when
         * one is logged in. "OK" leads to state 0 and "bell-not-exists" to state 1; any other
         * message leaves state at -1, and nothing happens.
         */
        private void getDownLoadUrl(final ClockRings clockRing, final Handler handler) {
            String user = CacheUtils.getString(ChoiceSongActivity.this, "LOGIN_USER", "default");
            String url = null;
            try {
                if (user.equals("default")) {
                    HashMap<String, Object> mapDefault = new HashMap<>();
                    mapDefault.put("bell", clockRing.getUnique());
                    url = Httputil.baseurl + "/snail/v1/bell/get/download" + Httputil.getRequestParams(SnailApplication.getContext(), mapDefault);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bell", clockRing.getUnique());
                    map.put("user", user);
                    url = Httputil.baseurl + "/snail/v1/bell/get/download" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                }
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                Request request = new Request.Builder().url(url).get().build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.d("请求铃声下载连接返回结果：" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.optString("message");
                                int state = -1;
                                switch (message) {
                                    case "OK":
                                        state = 0;
                                        break;
                                    case "bell-not-exists":
                                        state = 1;
                                        break;
                                }
                                switch (state) {
                                    case 0:
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        // The URL is also kept in a field shared by all rows, but
                                        // message 3 carries this ring's own URL.
                                        String downUrl = jsonResult.optString("downUrl");
                                        downloadurl = downUrl;
                                        // An empty downUrl is ignored. Otherwise message 0 (show
                                        // progress) is queued before message 3 (start download),
                                        // so the bar is visible before the first progress
                                        // callback, and status 2 is stored so later binds show the
                                        // ring as in progress.
                                        if (!StringUtils.isEmpty(downUrl)) {
                                            handler.sendEmptyMessage(0);
                                            handler.obtainMessage(3, downUrl).sendToTarget();
                                            clockRing.setDownloadstatus(2);
                                            SleepDaoFactory.clockRingsDao.update(clockRing);
                                        }
                                        break;
                                    case 1:
                                        // Marking the ring NOT_ACTIVED takes it out of the list on
                                        // the next reload, because the list query keeps only
                                        // ACTIVED rows.
                                        clockRing.setStatus("NOT_ACTIVED");
                                        SleepDaoFactory.clockRingsDao.update(clockRing);
                                        handler.sendEmptyMessage(4);
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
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

        private void DownLondMusicFile(final ClockRings clockRing, final String url, final Handler handler) {
            // 下载铃声文件
            try {
                URL myURL = new URL(url);
                URLConnection conn = myURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();

                fileSize = conn.getContentLength() / 1000;//根据响应获取文件大小

                if (fileSize <= 0) throw new RuntimeException("无法获知文件大小");
                if (is == null) throw new RuntimeException("stream is null");

                FileOutputStream fos = new FileOutputStream(SnailApplication.RING_DOWN_PATH + "/" + clockRing.getUnique());
                byte[] buf = new byte[1024];
                downLoadFileSize = 0;
                //下载开始
                handler.sendEmptyMessage(0);
                while (true) {
                    int numread = is.read(buf);
                    if (numread == -1) {
                        //下载完成
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    downLoadFileSize += numread / 1000;
                    handler.sendEmptyMessage(1);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    ;

    class ViewHolder {
        TextView tv_adapter_songname;
        ImageView iv_adapter_down;
        //选中时出现的对勾
        ImageView iv_adapter_duigou;
        CBProgressBar xiazai_progress;
        RelativeLayout head;
        TextView tv_head;
        /**
         * Database id of the ring this view was last bound to, compared by download callbacks
         * before they touch the view.
         */
        long id;
        Button btnDelete;
        SwipeMenuLayout swipemenulayout;
    }
}
