/*
 * Shows a four-column grid of nature sounds that the user can download and play together. On
 * creation it fetches the sound list from the server when a network is available and inserts or
 * updates each entry in the local NaturalMusic table by music id. Both the online path and the
 * offline path then post message 0, and the main-thread handler reloads the ACTIVED rows, newest
 * update first, and refreshes the adapter. The adapter draws each cell from its downflag (-1 not
 * downloaded, 2 downloading, 1 downloaded) and its selected and playing flags. Tapping a sound
 * that is not downloaded asks the server for a download URL and streams the file, while tapping a
 * downloaded one starts, pauses or resumes it on the shared MixMusicServiceManager. State changes
 * are written to the database, and the list is rebuilt from queries rather than edited in place.
 */
package com.brararen.idream.pager.zhu_mian_pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DownloadThread;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.view.CBProgressBar;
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

/**
 * 自然音页面：展示、下载和播放自然音
 */

public class ZiRanyinPager extends BasePager {

    private View view;
    /**
     * Host activity used as a Context for resources, cached settings, toasts and the broadcast
     * sent when the last sound stops.
     */
    private Context mactivity;
    boolean DBUG = SnailApplication.DEBUG;
    String TAG = "JingPinMusicPager";
    SVProgressHUD svProgressHUD;
    /**
     * Same activity typed as MainActivity; the mobile-data confirmation dialog is built with it,
     * and the cast in onCreate requires the host to be a MainActivity.
     */
    private MainActivity mainActivity;
    /**
     * Rows currently shown. getZiRanYinDatas replaces the whole list instead of editing it, and
     * adapter positions index whichever list is current.
     */
    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<>();
    /**
     * Shared mixer taken from the application; sounds are opened and stopped on it by music id.
     */
    private MixMusicServiceManager mMixMusicServiceManager;
    private RecyclerView mRv;
    private ZiranyinAdapter mZiranyinAdapter;
    /**
     * Scratch slot for the stored row matched while parsing; after a parse it holds the last
     * lookup result, which may be null.
     */
    private NaturalMusic mNaturalMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything the pager needs depends on the attached activity, so it is resolved before
        // any view is built.
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();
        svProgressHUD = new SVProgressHUD(mactivity);
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(mactivity, R.layout.music_ziran_pager, null);
        // Loading starts before the views exist, but the adapter is ready in time: even offline,
        // initDatas only queues message 0, and the handler runs it after this method has returned
        // and initRecycleView has set mZiranyinAdapter.
        initDatas();
        initViews();


        return view;
    }

    /**
     * 初始化数据，有网络时请求自然音列表，否则从本地数据库读取
     *
     */
    private void initDatas() {
        // With no connection the network step is skipped, and the list comes straight from the
        // database through message 0.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initNaturalMusicNetDatas();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 请求自然音列表
     */
    private void initNaturalMusicNetDatas() {
        // The request is built on a new thread and then enqueued. OkHttp calls back on its own
        // worker thread, so the parsing and database writes below run off the main thread, and the
        // UI is reached only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("offset", "-1");
                try {
                    String url = Httputil.baseurl + "/snail/v1/nature/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // A 1000 ms connect timeout limits how long a slow server can delay the list;
                    // a timeout ends in onFailure, which still shows the cached rows.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure falls back to whatever the database already holds.
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                parseNaturalMusicJson(json);

                            } else {
                                // A response that is not successful is treated the same as a
                                // failure.
                                mHandler.sendEmptyMessage(0);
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
     * 解析自然音列表，并写入本地数据库
     *
     * @param json
     */
    private void parseNaturalMusicJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            // The expected shape is {message, result: {entities: [...]}}, and entities are read
            // only when message is OK.
            if ("OK".equals(message)) {
                JSONObject ob1 = jsonObject.getJSONObject("result");
                JSONArray arrays = ob1.getJSONArray("entities");
                // Each entity is inserted or updated by its unique id. Every field is read with a
                // throwing getter, so one missing key raises JSONException and stops the loop, and
                // the entities written before it stay in the table.
                for (int i = 0; i < arrays.length(); i++) {
                    NaturalMusic naturalMusicBean = new NaturalMusic();
                    JSONObject subJsonObject = arrays.getJSONObject(i);
                    String musicid = subJsonObject.getString("unique");
                    Long updated = subJsonObject.getLong("updated");
                    String status = subJsonObject.getString("status");
                    String muicname = subJsonObject.getString("name");
                    String hantmusicname = subJsonObject.getString("nameZHHant");
                    String englishmusicname = subJsonObject.getString("nameEnglish");
                    String komusicname = subJsonObject.getString("nameKorean");
                    String jamusicname = subJsonObject.getString("nameJapanese");
                    String imageUrl = subJsonObject.getString("cover");
                    String downurl = subJsonObject.getString("url");
                    int expires = subJsonObject.getInt("expires");
                    naturalMusicBean.setMusicid(musicid);
                    naturalMusicBean.setUpdated(updated);
                    naturalMusicBean.setStatus(status);
                    naturalMusicBean.setMuicname(muicname);
                    naturalMusicBean.setHantmusicname(hantmusicname);
                    naturalMusicBean.setEnglishmusicname(englishmusicname);
                    naturalMusicBean.setKomusicname(komusicname);
                    naturalMusicBean.setJamusicname(jamusicname);
                    naturalMusicBean.setImageUrl(imageUrl);
                    naturalMusicBean.setDownurl(downurl);
                    naturalMusicBean.setExpires(expires);
                    // New rows start as type 2, not downloaded (-1), unselected and not playing.
                    naturalMusicBean.setType(2);
                    naturalMusicBean.setDownflag(-1);
                    naturalMusicBean.setIsSelected(false);
                    naturalMusicBean.setPlaystatues(false);
                    // Looks for a stored row with the same id; unique() returns null when there is
                    // none.
                    mNaturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(naturalMusicBean.getMusicid())).unique();
                    if (mNaturalMusic != null) {
                        // Only server-provided fields are copied onto the stored row, so its local
                        // download flag, download path, selection and play state survive a
                        // refresh.
                        mNaturalMusic.setMusicid(naturalMusicBean.getMusicid());
                        mNaturalMusic.setUpdated(naturalMusicBean.getUpdated());
                        mNaturalMusic.setStatus(naturalMusicBean.getStatus());
                        mNaturalMusic.setMuicname(naturalMusicBean.getMuicname());
                        mNaturalMusic.setHantmusicname(naturalMusicBean.getHantmusicname());
                        mNaturalMusic.setEnglishmusicname(naturalMusicBean.getEnglishmusicname());
                        mNaturalMusic.setKomusicname(naturalMusicBean.getKomusicname());
                        mNaturalMusic.setJamusicname(naturalMusicBean.getJamusicname());
                        mNaturalMusic.setImageUrl(naturalMusicBean.getImageUrl());
                        mNaturalMusic.setDownurl(naturalMusicBean.getDownurl());
                        mNaturalMusic.setExpires(naturalMusicBean.getExpires());
                        SleepDaoFactory.naturalMusicDao.update(mNaturalMusic);
                    } else {
                        SleepDaoFactory.naturalMusicDao.insert(naturalMusicBean);
                    }
                }
                // The success path and the non-OK path both end by loading from the database, so
                // the grid is filled even when the server answer cannot be used.
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {

            e.printStackTrace();
            // A malformed or incomplete response also falls back to the database, and rows written
            // before the error are kept.
            mHandler.sendEmptyMessage(0);
        }

    }

    private void initViews() {
        initRecycleView();
    }

    private void initRecycleView() {
        mRv = (RecyclerView) view.findViewById(R.id.ziranyin_rv);
        // Four cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRv.setLayoutManager(gridLayoutManager);
        //设置分割线
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing depends on adapter position. The first row (positions 0 to 3 with four
                // columns) gets an extra 9dp top gap, every cell gets a 20dp bottom gap, and there
                // are no side insets.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

                if (position == 0 || position == 1 || position == 2 || position == 3) {
                    outRect.set(0, UIUtils.dip2px(9), 0, UIUtils.dip2px(20));
                } else {
                    outRect.set(0, 0, 0, UIUtils.dip2px(20));
                }
            }
        });
        //设置Adapter
        mZiranyinAdapter = new ZiranyinAdapter();
        mRv.setAdapter(mZiranyinAdapter);

    }

    /**
     * 点击后更改自然音的相关属性
     *
     * @param naturalMusic 自然音对象
     * @param iv_nature_bg 中间的背景图片view
     * @param iv_icon      中间的圆形icon图片
     */
    private void UpdateNaturalMusicState(NaturalMusic naturalMusic, ImageView iv_nature_bg, ImageView iv_icon) {
        String musicid = naturalMusic.getMusicid();
        // A downloaded sound cycles through three states on each tap. Unselected becomes selected
        // and playing, playing becomes paused, and paused becomes playing again; selection is
        // never cleared here.
        if (naturalMusic.getIsSelected() == true) {
            iv_nature_bg.setVisibility(View.VISIBLE);

            if (naturalMusic.getPlaystatues()
                    == true) {
                // Pausing dims both images to 0.4 and stops only this sound in the mixer.
                iv_nature_bg.setAlpha(0.4f);
                iv_icon.setAlpha(0.4f);
                naturalMusic.setPlaystatues(false);
                mMixMusicServiceManager.stopMusic(musicid);
                // The STOP_MUSIC_TIMEDOWN broadcast is sent only when no other sound is still
                // playing after this one stops.
                if (!mMixMusicServiceManager.isAnyPlaying()) {
                    Intent intent = new Intent("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
                    mactivity.sendBroadcast(intent);
                }
            } else {
                // Resuming restores full opacity and reopens the audio by id.
                iv_nature_bg.setAlpha(1f);
                iv_icon.setAlpha(1f);
                naturalMusic.setPlaystatues(true);
                mMixMusicServiceManager.openAudio(musicid);
                String onoff;
                // Analytics context: sleepState 1 (default 0) reports sleep and anything else
                // reports notSleep; MODE_STATE 1 (the default) reports App and anything else
                // reports pillow.
                if (CacheUtils.getInt(mactivity, "sleepState", 0) == 1) {
                    onoff = "sleep";
                } else {
                    onoff = "notSleep";
                }
                String play_mode;
                if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                    play_mode = "App";
                } else {
                    play_mode = "pillow";
                }
                SensorsUtils.getPlayMusicInfo(mactivity, naturalMusic.getMuicname(),
                        play_mode, "6", 0, onoff);
            }
        } else {
            // First tap on a downloaded sound: the background image scales in from nothing, and
            // the sound is selected and started.
            iv_nature_bg.setVisibility(View.VISIBLE);
            playAnimation(iv_nature_bg);
            naturalMusic.setIsSelected(true);
            naturalMusic.setPlaystatues(true);
            mMixMusicServiceManager.openAudio(musicid);
            // Same sleep and mode lookups as the resume branch, reported the same way.
            String onoff;
            if (CacheUtils.getInt(mactivity, "sleepState", 0) == 1) {
                onoff = "sleep";
            } else {
                onoff = "notSleep";
            }
            String play_mode;
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                play_mode = "App";
            } else {
                play_mode = "pillow";
            }
            SensorsUtils.getPlayMusicInfo(mactivity, naturalMusic.getMuicname(),
                    play_mode, "6", 0, onoff);
        }
        // The row is saved before the list is re-read, because getZiRanYinDatas replaces the list
        // with fresh query results and the next bind reads from those.
        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
        getZiRanYinDatas();
        mZiranyinAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    private void getZiRanYinDatas() {
        // Only rows whose status is ACTIVED are shown, newest updated first, so a row marked
        // NOT_ACTIVED after a delisted download request drops out on the next reload. The field is
        // reassigned, so callers must notify the adapter afterwards.
        mNaturalMusicDatas = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Status.eq("ACTIVED")).orderDesc(NaturalMusicDao.Properties.Updated).list();
    }

    /**
     * 处理子线程发来的handler消息
     */
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created the pager. Background threads post message
        // 0 here, so the list reload and adapter refresh happen on that thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://初始化UI从本地数据库读取数据
                    getZiRanYinDatas();
                    for (NaturalMusic nutureMusic : mNaturalMusicDatas) {
                        // Downflag 2 means "downloading". A download cannot outlive a fresh load,
                        // so leftover 2s are shown as -1 (not downloaded) and can be tapped again.
                        // The reset is stored as well, so later reloads also read -1.
                        if (nutureMusic.getDownflag() == 2) {
                            nutureMusic.setDownflag(-1);
                            SleepDaoFactory.naturalMusicDao.update(nutureMusic);
                        }
                    }
                    mZiranyinAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * 播放缩放显示动画
     * @param imageView
     */
    public void playAnimation(ImageView imageView) {

        // Both axes grow from 0 to 1 together over 300 ms, so the view grows in from nothing.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView,
                "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView,
                "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);

        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * 显示吐司
     *
     * @param string
     */
    private void showToast(String string) {
        // Uses the application context, so download callbacks can show it without holding the
        // activity.
        Toast.makeText(SnailApplication.getApplication(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 重新读取数据并刷新自然音列表
     */
    public void notifyData() {
        // Guards against calls that arrive before onCreateView has built the adapter; in that case
        // nothing is loaded.
        if (mZiranyinAdapter != null) {
            getZiRanYinDatas();
            mZiranyinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one NaturalMusic per cell and drives its download. filtSize is shared by all cells:
     * the first non-zero file size sets it, and it is reset to 0 only when a download reaches 100
     * percent.
     */
    public class ZiranyinAdapter extends RecyclerView.Adapter {
        String downloadurl;
        int filtSize;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.item_ziranyin, null);
            ZiranYinViewHolder viewHolder = new ZiranYinViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ZiranYinViewHolder viewHolder = (ZiranYinViewHolder) holder;
            // Position indexes the current list, the same field that getItemCount measures.
            final NaturalMusic naturalMusic = mNaturalMusicDatas.get(position);
            final String musicid = naturalMusic.getMusicid();
            // A new handler per bind, created on the main thread, ties download messages to this
            // holder and row. Message 0 marks the start, 1 carries the download URL, and 2 reports
            // that the sound was taken down.
            final Handler handler = new Handler() {
                public void handleMessage(Message msg2) {
                    switch (msg2.what) {
                        case 0:
                            viewHolder.pv.setVisibility(View.VISIBLE);
                            // Flag 2 is stored so the cell renders as downloading and ignores taps
                            // until the download finishes or fails.
                            naturalMusic.setDownflag(2);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                            break;
                        case 1:
                            // The file is saved under the Chinese name in ZIRANYIN_DOWN_PATH,
                            // which is the same path stored in downloadpath on completion.
                            DownloadThread.Download((String) msg2.obj, SnailApplication.ZIRANYIN_DOWN_PATH,
                                naturalMusic.getMuicname(), new DownloadThread.YHttpDownloadListener() {
                                    @Override
                                    public void response(int finishSize, int filesize, double ratio, boolean isStartDownload, String Url, String path, String fileName) {
                                        Log.d("开始下载的文件大小" + filesize + "/n下载进度：" + ratio + "/n文件名字" + naturalMusic.getMuicname());
                                        // A file size of 0 is treated as a lost connection, and
                                        // the row returns to not downloaded so it can be tapped
                                        // again.
                                        if (filesize == 0) {//网络断开连接
                                            showToast(mactivity.getResources().getString(R.string.jiancha_net));
                                            naturalMusic.setDownflag(-1);
                                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                            notifyDataSetChanged();
                                        } else {
                                            // The bar maximum is set once to 100 because ratio is
                                            // a percentage. The int cast truncates, so a ratio of
                                            // 57.8 shows as 57.
                                            if (filtSize == 0) {
                                                filtSize = filesize;
                                                viewHolder.pv.setMax(100);
                                            }
                                            viewHolder.pv.setProgress((int) ratio);
                                            // Completion means a ratio of exactly 100. The bar
                                            // hides, the flag becomes 1 with its path, and the
                                            // list is reloaded so the cell switches to the
                                            // playable style.
                                            if (filesize != 0 && ratio == 100) {
                                                viewHolder.pv.setProgress((int) ratio);
                                                viewHolder.pv.setVisibility(View.GONE);
                                                filtSize = 0;
                                                naturalMusic.setDownflag(1);
                                                naturalMusic.setDownloadpath(SnailApplication.ZIRANYIN_DOWN_PATH + "/" + naturalMusic.getMuicname());
                                                SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                                getZiRanYinDatas();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            break;
                        case 2:
                            // downLoad has already stored this sound as NOT_ACTIVED, so the reload
                            // removes it from the grid.
                            Toast.makeText(mactivity, mactivity.getResources().getString(R.string.xiazai_xiajia_tishi), Toast.LENGTH_SHORT).show();
                            getZiRanYinDatas();
                            notifyDataSetChanged();
                            break;

                    }
                }
            };
            // The name follows the cached LANGUAGE setting (default zh), and any unrecognized
            // value falls back to the Chinese name.
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            switch (language) {
                case "zh":
                    viewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
                case "en":
                    viewHolder.tv_name.setText(naturalMusic.getEnglishmusicname());
                    break;
                case "ko":
                    viewHolder.tv_name.setText(naturalMusic.getKomusicname());
                    break;
                case "ja":
                    viewHolder.tv_name.setText(naturalMusic.getJamusicname());
                    break;
                case "zh_TW":
                    viewHolder.tv_name.setText(naturalMusic.getHantmusicname());
                    break;
                default:
                    viewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
            }
            // The four bundled ids use local drawables; every other sound loads its cover URL
            // through Glide.
            switch (musicid) {
                case "naturemusic1":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_yw_icon);
                    break;
                case "naturemusic2":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_fl_icon);
                    break;
                case "naturemusic3":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_chan_icon);
                    break;
                case "naturemusic4":
                    viewHolder.iv_icon.setImageResource(R.drawable.zry_sd_icon);
                    break;
                default:
                    Glide.with(mactivity)
                        .load(naturalMusic.getImageUrl())
                        .into(viewHolder.iv_icon);
                    break;
            }
            // Flags -1 and 2 look the same: a hidden background and a half-transparent icon and
            // name. Only flag 1 shows selection and play state.
            Integer downflag = naturalMusic.getDownflag();
            /**
             * 根据自然音的三种状态（未下载，正在下载，已下载）改变自然音的iv_icon_bg和iv_icon背景透明度，隐藏，tv_name透明度
             */
            if (downflag.equals(-1)) {
                viewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                viewHolder.iv_icon.setAlpha(0.5f);
                viewHolder.tv_name.setAlpha(0.5f);
            } else if (downflag.equals(2)) {
                viewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                viewHolder.iv_icon.setAlpha(0.5f);
                viewHolder.tv_name.setAlpha(0.5f);

            } else if (downflag.equals(1)) {
                // Downloaded cells show the name at 0.8. Selected cells show the background at
                // full opacity while playing and at 0.4 while paused, and unselected cells hide
                // it.
                viewHolder.tv_name.setAlpha(0.8f);
                if (naturalMusic.getIsSelected() == true) {
                    viewHolder.iv_icon_bg.setVisibility(View.VISIBLE);
                    if (naturalMusic.getPlaystatues() == true) {
                        viewHolder.iv_icon_bg.setAlpha(1f);
                        viewHolder.iv_icon.setAlpha(1f);
                    } else {
                        viewHolder.iv_icon_bg.setAlpha(0.4f);
                        viewHolder.iv_icon.setAlpha(0.4f);
                    }
                } else {
                    viewHolder.iv_icon_bg.setAlpha(1f);
                    viewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                    viewHolder.iv_icon.setAlpha(1f);
                }
            }
            /**
             * 控制自然音的点击事件和下载事件
             */
            viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time because it may have changed since this
                    // bind. Flag 2 matches neither branch, so taps during a download do nothing.
                    Integer downflag = naturalMusic.getDownflag();
                    if (downflag.equals(-1)) {
                        // Offline: a HUD notice is shown and nothing starts.
                        if (!NetUtils.isNetworkConnected(mactivity)) {
                            svProgressHUD.showInfoWithStatus(mactivity.getResources().getString(R.string.jiancha_net));
                            return;
                        }
                        int SYSTEMCODE = NetUtils.getConnectionType(mactivity);
                        // Connection type 0 gets a confirmation dialog before downloading, and
                        // other types download at once. Declining only closes the dialog.
                        if (SYSTEMCODE == 0) {
                            final AlertDialog dialog = new AlertDialog(mainActivity).builder();
                            dialog.setTitle(mactivity.getResources().getString(R.string.yidong_data)).setMsg(mactivity.getResources().getString(R.string.is_down_continiu));
                            dialog.setPositiveButton(mactivity.getResources().getString(R.string.
                                yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            // downLoad runs on a new thread, and its result comes
                                            // back through this cell's handler.
                                            downLoad(naturalMusic, handler);
                                        }
                                    }.start();
                                }
                            });
                            dialog.setNegativeButton(mactivity.getResources().getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            dialog.show();
                        } else {// 非移动网络，直接下载自然音
                            new Thread() {
                                @Override
                                public void run() {
                                    downLoad(naturalMusic, handler);
                                }
                            }.start();
                        }
                    } else if (downflag.equals(1)) {
                        // Only downloaded sounds can be played or paused.
                        UpdateNaturalMusicState(naturalMusic, viewHolder.iv_icon_bg, viewHolder.iv_icon);
                    }
                }
            });

            //算出时间差
            long updata = naturalMusic.getUpdated();
            long content = System.currentTimeMillis();
            // Whole days since the last update, truncated, so 30.9 days gives 30 and still counts
            // as new. A sound updated 45 days ago gives 45, and the badge is hidden.
            int timeCha = (int) ((content - updata) / (24 * 60 * 60 * 1000));
            if (timeCha <= 30) {//更新时间在30天内并且没下载时显示new
                // The new badge appears only for recent sounds that are not yet downloaded.
                if (naturalMusic.getDownflag() != 1) {
                    viewHolder.zryitem_new.setVisibility(View.VISIBLE);
                } else {//已下载的时候
                    viewHolder.zryitem_new.setVisibility(View.GONE);
                }
            } else {
                viewHolder.zryitem_new.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return mNaturalMusicDatas.size();
        }

        /**
         * 下载指定自然音
         */
        private void downLoad(final NaturalMusic naturalMusic, final Handler handler
        ) {
            // No extra parameters are added; the music id is part of the path.
            HashMap<String, Object> map = new HashMap<>();
            try {
                String url = Httputil.baseurl + "/snail/v1/nature/" +
                    naturalMusic.getMusicid() + "/url/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                final Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.d("请求铃声下载连接返回结果：" + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Any message other than these two leaves the row unchanged.
                                switch (jsonObject.optString("message")) {
                                    case "OK":
                                        String downloadurl = jsonObject.optString("url");
                                        if (!StringUtils.isEmpty(downloadurl)) {
                                            // Message 0 is sent before message 1 so the progress
                                            // bar is visible and flag 2 is stored before the
                                            // download begins. Both messages go to the same looper
                                            // and run in the order they were sent.
                                            handler.sendEmptyMessage(0);//开始下载
                                            handler.sendMessage(handler.obtainMessage(1, downloadurl));
                                        }
                                        break;
                                    case "cradlenature-not-exists"://自然音已经下架
                                        // Marked NOT_ACTIVED so the ACTIVED filter in
                                        // getZiRanYinDatas drops the row on reload.
                                        naturalMusic.setStatus("NOT_ACTIVED");
                                        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                                        handler.sendEmptyMessage(2);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An unsuccessful response only releases the body, and the row keeps
                            // flag -1.
                            response.body().close();
                        }

                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up the cell's views once, so later binds do not search the layout again.
     */
    class ZiranYinViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private ImageView iv_icon_bg;
        private ImageView zryitem_new;
        private TextView tv_name;
        private CBProgressBar pv;

        public ZiranYinViewHolder(View itemView) {
            super(itemView);
            tv_name =  itemView.findViewById(R.id.zryitem_tv);
            iv_icon =  itemView.findViewById(R.id.zryitem_iv);
            iv_icon_bg =  itemView.findViewById(R.id.zryitem_bg);
            zryitem_new =  itemView.findViewById(R.id.zryitem_new);
            pv =  itemView.findViewById(R.id.zryitem_pv);
        }
    }
}
