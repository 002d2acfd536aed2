/*
 * Shows the user's cloud-stored dream talks in a list grouped by upload date, and lets each entry
 * be played, downloaded, renamed or deleted. The list is fetched on a background thread and parsed
 * into CloudDreamTalk objects. New ones are inserted into the local database, and the list reaches
 * CloudDreamAdapter through a code-0 message on mHandler. Taps and long-press menu actions start
 * network calls on background threads, and their callbacks report back through mHandler codes 1 to
 * 7, so view and dialog work runs on the handler's thread. Playing and downloading share the path
 * field: it is filled first, then codes 6 and 7 read it.
 */
package com.brararen.idream.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.Entity.DownloadBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DownloadThread;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.CloudDreamTalk;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.CloudDreamTalkDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.somniloquyCircle.card.MediaPlayManage;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.CenterLayoutManager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.dialog.ToolsPupouwindow;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses fragment lifecycle callbacks from BasePager. It owns the list state (mCloudDreamList,
 * uploadTimeHM), the single MediaPlayManage and the handler, and the inner adapter reads and
 * changes these fields directly.
 */
public class CloudDreamTalkPager extends BasePager {
    private XRecyclerView mXrv;
    private LinearLayoutManager mLayoutManager;
    public CloudDreamAdapter mAdapter;
    private TextView mTv_no_have;
    /**
     * Holds only the result of the most recent per-entry database lookup in parseJson; null there
     * means that unique is not stored yet.
     */
    private CloudDreamTalk mCloudDreamTalk;
    /**
     * One popup is reused for every long press; its buttons are cleared and added again each time
     * it is shown.
     */
    private ToolsPupouwindow mToolsPupouwindow;
    /**
     * Created on the first play message and reused for every later play; onPause stops it.
     */
    private MediaPlayManage mediaPlayManage;
    /**
     * Shared across threads. downLoadUrl clears it and then sets it to the server url, and a row
     * tap sets it to a stored local file path; handler cases 6 and 7 then read it. An empty value,
     * null or the text "null" means there is nothing to play or download.
     */
    private String path = "";

    /**
     * These values equal the flag arguments that downLoadUrl receives: 1 for play and 2 for
     * download.
     */
    private final int
            LISTENER = 1,
            DOWNLOAD = 2;

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * constructs the pager. Worker threads and OkHttp callbacks send codes here so that views and
     * dialogs are touched on that thread. Codes: 0 list ready, 1 no data or no network, 2 to 4
     * dialogs, 5 download-failure toast, 6 play, 7 download.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // An empty list swaps the list view for the placeholder text. Otherwise
                    // setDatas is needed because parseJson built a new list object that the
                    // adapter does not yet hold.
                    if (mCloudDreamList.size() == 0){
                        mXrv.setVisibility(View.GONE);
                        mTv_no_have.setVisibility(View.VISIBLE);
                    }else {
                        mXrv.setVisibility(View.VISIBLE);
                        mTv_no_have.setVisibility(View.GONE);
                        mAdapter.setDatas(mCloudDreamList);

                    }

                    break;
                case 1:
                    mXrv.setVisibility(View.GONE);
                    mTv_no_have.setVisibility(View.VISIBLE);
                    // Fragment.getResources throws when the fragment is not attached, and this
                    // message can arrive from a network callback after the pager has gone.
                    if (isAdded()) {
                        mTv_no_have.setText(getResources().getString(R.string.xiaozhu_no_net));
                    }
                    break;
                case 2:
                    // Sent on any connection, HTTP-status or JSON failure from delete, rename and
                    // the download-url request.
                    showDialog("服务器请求错误\n请检测网络，稍后重试");
                    break;
                case 3:
                    // Sent only when the url request answers status 406 with message
                    // "vip-expired".
                    showDialog("会员已过期");
                    break;
                case 4:
                    // Sent only when a rename answers status 406 with message "name-exists".
                    showDialog("已有同名文件");
                    break;
                case 5:
                    // Sent when the download target fails the folder check, or when the listener
                    // reports both sizes as zero.
                    Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // Restores the speaker icon of the previously playing row before the field
                    // takes the new row's icon, so at most the latest row shows the animation.
                    if (iv_voice_up != null){
                        iv_voice_up.setImageResource(R.drawable.laba3);
                    }
                    DownloadBean downloadBean = (DownloadBean) msg.obj;
                    iv_voice_up = downloadBean.iv_voice_up;
                    String  listenUnique = downloadBean.cloudDreamBean.getUnique();
                    // Plays only when path holds a value. It is either a local file path set by a
                    // row tap or a remote url set by downLoadUrl with flag 1. Otherwise it falls
                    // through to the log line.
                    if (!TextUtils.isEmpty(path) && path != null && !"null".equals(path)) {
                        // The listeners read the iv_voice_up field when they fire, not a value
                        // captured here. This lets the player created once still animate whichever
                        // row was tapped last.
                        if (mediaPlayManage == null) {
                            mediaPlayManage = new MediaPlayManage(getContext(), new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    Log.d("云端梦话准备完成");
                                    if (iv_voice_up != null){
                                        iv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                                        // The cast expects pcm_play_animation to be an
                                        // animation-list drawable; the animation must be started
                                        // after the drawable is set.
                                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice_up.getDrawable();
                                        animationDrawable.start();
                                    }


                                    // Playback starts only from onPrepared, so the player is not
                                    // started before preparation has finished.
                                    if (mediaPlayManage != null && mediaPlayManage.mediaPlayer != null) {
                                        mediaPlayManage.mediaPlayer.start();
                                        Log.d("云端梦话播放");
                                    }
                                }
                            }, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (iv_voice_up != null){
                                        // When the clip ends, the row's icon returns to the static
                                        // speaker image.
                                        iv_voice_up.setImageResource(R.drawable.laba3);
                                    }
                                    Log.d("云端梦话下载链接播放完成");
                                }
                            });
                        }
                        try {
                            // An IOException is only printed, and the icon keeps the static image
                            // set earlier.
                            mediaPlayManage.palyCloudurl(path, listenUnique);
                            Log.d("云端梦话开始播放");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This break skips the log line below, which is reached only when path is
                        // empty.
                        break;
                    }
                    Log.d("云端梦话下载链接播放path=" + path);
                    break;
                case 7:
                    DownloadBean bean = (DownloadBean) msg.obj;
                    CloudDreamTalk cloudDreamBean = bean.cloudDreamBean;
                    final CBProgressBar cb = bean.cbProgressBar;
                    final TextView yixiazai = bean.yixiazai;
                    final String unique = bean.cloudDreamBean.getUnique();
                    // The bar is shown at 0 and the downloaded label hidden before any check, so
                    // the row shows that an attempt has started.
                    cb.setVisibility(View.VISIBLE);
                    cb.setProgress(0);
                    yixiazai.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(path) && path != null && !"null".equals(path)) {
                        // The saved file name is the entry name followed by its unique. A name
                        // that resolves outside CLOUD_DREAM_TALK_DOWN_PATH hides the bar again and
                        // triggers the code-5 toast instead of a download.
                        if (!isInsideFolder(SnailApplication.CLOUD_DREAM_TALK_DOWN_PATH, cloudDreamBean.getName() + cloudDreamBean.getUnique())) {
                            cb.setVisibility(View.GONE);
                            mHandler.sendEmptyMessage(5);
                            break;
                        }
                        //开启下载
                        DownloadThread.Download(path, SnailApplication.CLOUD_DREAM_TALK_DOWN_PATH, cloudDreamBean.getName() + cloudDreamBean.getUnique(), new DownloadThread.YHttpDownloadListener() {
                            @Override
                            public void response(int downloadedSize, int fileSize, final double progress, final boolean isNormal, final String url, String path, String fileName
                            ) {
                                Log.d("开始下载的文件大小" + fileSize + "/n下载大小：" + downloadedSize + "/n文件名字" + fileName);
                                // Keeps the latest sizes in pager fields, overwritten on every
                                // callback.
                                filtSize = fileSize;
                                downSize = downloadedSize;
                                // The max is set only once the size is known. Example: fileSize
                                // 40000 and downloadedSize 10000 put the bar at one quarter.
                                if (fileSize != 0) {
                                    cb.setMax(fileSize);
                                    cb.setProgress(downloadedSize);
                                }
                                // Equal non-zero counts mean completion. The database row is
                                // marked download = 1 with the full file path; onBindViewHolder
                                // reads these later to show the label, and the tap handler reads
                                // them to play locally.
                                if (downloadedSize == fileSize && fileSize != 0) {
                                    CloudDreamTalk cloudDreamTalk = SleepDaoFactory.cloudDreamTalkDao.queryBuilder().where(CloudDreamTalkDao.Properties.Unique.eq(unique)).unique();
                                    // If no database row has this unique, only the views and toast
                                    // are updated.
                                    if (cloudDreamTalk != null){
                                        cloudDreamTalk.setDownload(1);
                                        cloudDreamTalk.setDownloadPath(SnailApplication.CLOUD_DREAM_TALK_DOWN_PATH+"/"+cloudDreamBean.getName() + cloudDreamBean.getUnique());
                                        Log.d("CloudDownLoadPath:"+SnailApplication.CLOUD_DREAM_TALK_DOWN_PATH+"/"+cloudDreamBean.getName() + cloudDreamBean.getUnique());
                                        SleepDaoFactory.cloudDreamTalkDao.update(cloudDreamTalk);
                                    }
                                    yixiazai.setVisibility(View.VISIBLE);
                                    cb.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                                    // The FIRST_DOWNLOAD_CLOUD preference starts as true and is
                                    // set to false by the first completed download; later
                                    // downloads leave it unchanged.
                                    boolean first_downLoad = CacheUtils.getBoolean(SnailApplication.getContext(), "FIRST_DOWNLOAD_CLOUD", true);
                                    if(first_downLoad){
                                        CacheUtils.putBoolean(SnailApplication.getContext(), "FIRST_DOWNLOAD_CLOUD", false);
                                    }
                                } else if (downloadedSize == 0 && fileSize == 0) {
                                    cb.setVisibility(View.GONE);
                                    yixiazai.setVisibility(View.GONE);
                                    mHandler.sendEmptyMessage(5);
                                }
                            }
                        }).setThreadNum(1);
                    }
                    break;

            }
        }
    };
    private ImageView iv_voice_up;

    /**
     * Resolves both paths canonically, which removes "." and ".." parts, and checks that the file
     * lies under the folder. Example: folder "/d/cloud" with name "a1" gives "/d/cloud/a1" and
     * returns true; name "../x" gives "/d/x" and returns false. An IOException returns false,
     * which blocks the download.
     */
    private boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder + "/" + fileName).getCanonicalPath();
            // Appending the separator stops a sibling folder such as "/d/cloud2" from matching the
            // base "/d/cloud".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows a dialog with the tips title, the given message and an OK button whose listener does
     * nothing. It needs an attached fragment because it uses getActivity and getResources.
     */
    public void showDialog(String content){
        AlertDialog iosDialog = new AlertDialog(getActivity());
        iosDialog.builder()
                 .setMsg(content)
                .setTitle(getResources().getString(R.string.tips))
                .setPositiveButton(getResources().getString(R.string.queding),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        iosDialog.show();
    }

    private int page =1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_cloud_dream_talk, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates mAdapter, which a code-0 message from initDatas
        // calls setDatas on.
        initView(view);
        initDatas();
        initEvents();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the list the pager currently holds. After setDatas, this is also the adapter's
        // list.
        mCloudDreamList.clear();
    }

    private void initDatas() {
        // When offline, code 1 shows the placeholder with the no-network text, and no request is
        // made.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
            getDatasFromNet();
        }else {
            mHandler.sendEmptyMessage(1);
        }
    }

    private void getDatasFromNet() {
       // The stored login id falls back to "default", which is then sent as an empty user
       // parameter.
       final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The query asks for offset -1, ordered by "created", with asc "false".
                // Httputil.getRequestParams turns the map into the query string appended to the
                // url.
                HashMap<String, Object> map = new HashMap<>();
                map.put("offset","-1");
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("order", "created");
                map.put("asc", "false");

                try {
                    String url = Httputil.baseurl + "/snail/v1/clouddream/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Log.d("云端梦话列表url=" + url);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Connect timeout of 300 ms. A failure to connect reaches onFailure and shows
                    // the no-network placeholder (code 1).
                    client.setConnectTimeout(300, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(1);
                            Log.d("云端梦话列表onFailure="+e.toString());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response also shows the placeholder. A successful body is
                            // parsed on the OkHttp callback thread, not the handler's thread.
                            if (response.isSuccessful()){
                                String json = response.body().string();
                                Log.d("云端梦话列表json="+json);
                                parseJson(json);
                            }else {
                                Log.d("云端梦话列表response.code="+response.code());
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public List<CloudDreamTalk> mCloudDreamList = new ArrayList<CloudDreamTalk>();
    private void parseJson(String json) {
        // A fresh list is built on every parse. The adapter keeps showing the old list until code
        // 0 hands this one over.
        mCloudDreamList = new ArrayList<CloudDreamTalk>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString and the other getters throw JSONException when a key is missing, which
            // ends in code 1.
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                 JSONArray jsonArray = jsonObject1.getJSONArray("entities");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CloudDreamTalk bean = new CloudDreamTalk();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    bean.setUnique(subJsonObject.getString("unique"));
                    bean.setCreated(subJsonObject.getLong("created"));
                    bean.setUpdated(subJsonObject.getLong("updated"));
                    bean.setStatus(subJsonObject.getString("status"));
                    bean.setName(subJsonObject.getString("name"));
                    bean.setDate(subJsonObject.getLong("date"));
                    bean.setLength(subJsonObject.getInt("length"));
                    // Download flag -1 means not downloaded. It reaches the database only for
                    // entries inserted below, because existing rows are never replaced.
                    bean.setDownload(-1);
                    // Only entries with status "ACTIVED" are listed, indexed by date and stored;
                    // others are skipped.
                    if ("ACTIVED".equals(bean.getStatus())) {

                        // Maps each yyyy-MM-dd upload date to the list size plus one, for the
                        // first entry seen with that date. Example: entries dated 05-02, 05-02,
                        // 05-01 give {05-02:1, 05-01:3}. Keys already present keep their first
                        // value, and the map is never cleared.
                        if (!uploadTimeHM.containsKey(DateUtil.dateToString("yyyy-MM-dd",new Date(bean.getCreated())))){
                            uploadTimeHM.put(DateUtil.dateToString("yyyy-MM-dd",new Date(bean.getCreated())),mCloudDreamList.size()+1);
                            Log.d("uploadTimeHM"+DateUtil.dateToString("yyyy-MM-dd",new Date(bean.getCreated()))+(i+ 1)
                            +"mCloudDreamList.size()"+(mCloudDreamList.size()+1));
                        }
                        mCloudDreamList.add(bean);
                        // The database is searched by unique. Only missing entries are inserted,
                        // so a stored download flag and path survive a refresh.
                        mCloudDreamTalk = SleepDaoFactory.cloudDreamTalkDao.queryBuilder().where(
                                CloudDreamTalkDao.Properties.Unique.eq(bean.getUnique())).unique();
                        if (mCloudDreamTalk == null) {
                            SleepDaoFactory.cloudDreamTalkDao.insertOrReplace(bean);
                        }
                    }
                }
                Log.d("云端梦话列表mCloudDreamList="+mCloudDreamList.size());
                // Sent once after all entries are processed, so the adapter updates in one step.
                mHandler.sendEmptyMessage(0);
            }else {
                Log.d("云端梦话列表message="+message);
                mHandler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("云端梦话列表JSONException="+e.toString());
            mHandler.sendEmptyMessage(1);
        }
    }
    private void initView(View view) {
        mToolsPupouwindow = new ToolsPupouwindow(SnailApplication.getContext());
        mXrv = (XRecyclerView) view.findViewById(R.id.cloud_xrv);
        mTv_no_have = (TextView) view.findViewById(R.id.tv_cloud_no_have);
        // CenterLayoutManager supplies smoothScrollToPosition, which chooseUploadTime uses to
        // scroll to a date.
        mLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) ;
        mXrv.setLayoutManager(mLayoutManager);
        // Pull-to-refresh and load-more are both off, which is why the listeners in initEvents are
        // empty.
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(false);
        mAdapter = new CloudDreamAdapter(getContext(), mCloudDreamList);
        mXrv.setAdapter(mAdapter);

    }
    private HashMap<String ,Integer> uploadTimeHM = new HashMap<String ,Integer>();
    /**
     * The calendar string must use the same yyyy-MM-dd format as the map keys. A date with no
     * uploads matches nothing and causes no scroll; a match scrolls to the position stored by
     * parseJson.
     */
    public void chooseUploadTime(String calendar) {
        for(Map.Entry<String,Integer> entry : (uploadTimeHM.entrySet())) {
            Integer value =  entry.getValue();

            String key = entry.getKey();

            if (calendar.equals(entry.getKey())) {
                Log.d("chooseUploadTime=value:"+value);
                Log.d("chooseUploadTime=key:"+key);
                Log.d("chooseUploadTime=calendar:"+calendar);
                mLayoutManager.smoothScrollToPosition(mXrv,null,value);
            }
        }
    }

    /**
     * Returns the live map that parseJson fills, so callers see later additions.
     */
    public HashMap<String, Integer> getCloudDate() {
        return uploadTimeHM;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing clip when the pager pauses; nothing is stopped if playback never
        // started.
        if(mediaPlayManage!=null){
            mediaPlayManage.stopplay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and posted runnables, so pending results are not handled after the
        // pager is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initEvents() {
        // Both callbacks do nothing; the list is loaded only once in initDatas.
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Offers a settings shortcut when there is no connection. The negative button only closes the
     * dialog.
     */
    private void noNet() {
        AlertDialog dialog = new AlertDialog(getActivity()).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "android.settings.SETTINGS" is the value of Settings.ACTION_SETTINGS, which
                // opens the system settings screen.
                Intent intent = new Intent("android.settings.SETTINGS");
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
     * Caches the row's views once, so binding does no view lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView line;
        private RelativeLayout rl_upload_title;
        private TextView upload_time;
        private TextView cloud_dream_name;
        private RelativeLayout rl_voice;
        private ImageView iv_voice;
        private ImageView iv_voice_up;
        private TextView tv_time;
        private CBProgressBar download;
        private TextView yixiazai;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_upload_title = (RelativeLayout) itemView.findViewById(R.id.upload_title);
            upload_time = (TextView) itemView.findViewById(R.id.upload_time);
            cloud_dream_name = (TextView) itemView.findViewById(R.id.cloud_dream_name);
            rl_voice = (RelativeLayout) itemView.findViewById(R.id.rl_voice);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            iv_voice_up = (ImageView) itemView.findViewById(R.id.iv_voice_up);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            download = (CBProgressBar) itemView.findViewById(R.id.xiazai_progress);
            yixiazai = (TextView) itemView.findViewById(R.id.yixiazai);
            line = (ImageView) itemView.findViewById(R.id.line);
        }
    }
    /**
     * Latest byte counts from the download listener; each callback overwrites them.
     */
    int downSize;
    int filtSize;
    /**
     * Binds CloudDreamTalk rows. Row actions call the pager's handler and fields, so the adapter
     * works only as an inner class of this pager.
     */
    class CloudDreamAdapter extends RecyclerView.Adapter{

        private List<CloudDreamTalk> mCloudList = new ArrayList<>();
        private Context mContext;
        public CloudDreamAdapter(Context context, List<CloudDreamTalk> CloudDreamTalkList) {
            mCloudList = CloudDreamTalkList;
            mContext = context;
        }

        /**
         * Replaces the held reference rather than copying items, then redraws all rows.
         */
        public void setDatas(List<CloudDreamTalk> cloudDreamList) {
            mCloudList = cloudDreamList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_dream, parent, false);
            return new ItemViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind runs a database query by unique to read the download state and local path,
            // since the list entries themselves carry download -1.
            final ItemViewHolder itemHolder = (ItemViewHolder)holder;
                final CloudDreamTalk cloudDreamBean = mCloudList.get(position);
                int downflag = -1;
            final CloudDreamTalk cloudDreamTalk = SleepDaoFactory.cloudDreamTalkDao.queryBuilder().where(
                        CloudDreamTalkDao.Properties.Unique.eq(cloudDreamBean.getUnique())).unique();
                    if (cloudDreamTalk != null) {
                        downflag = cloudDreamTalk.getDownload();
                    }

                    // The first row always shows its date header with a top margin of 0.
                    if (position == 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = 0;
                        itemHolder.line.setLayoutParams(params);
                        itemHolder.rl_upload_title.setVisibility(View.VISIBLE);
                        itemHolder.line.setVisibility(View.VISIBLE);
                        String upload_time = DateUtil.dateToString("yyyy-MM-dd", new Date(cloudDreamBean.getCreated()));
                        itemHolder.upload_time.setText(upload_time);
                    } else {
                        // Compares with the previous entry in mCloudDreamList. Example: dates
                        // 05-02, 05-02, 05-01 show a header on rows 0 and 2 only.
                        CloudDreamTalk pre = mCloudDreamList.get(position - 1);
                        if (DateUtil.dateToString("yyyy-MM-dd", new Date(cloudDreamBean.getCreated())).equals
                                (DateUtil.dateToString("yyyy-MM-dd", new Date(pre.getCreated())))) {//如果日期相同日期title 隐藏
                            itemHolder.rl_upload_title.setVisibility(View.GONE);
                            itemHolder.line.setVisibility(View.GONE);
                        } else {
                            itemHolder.rl_upload_title.setVisibility(View.VISIBLE);
                            itemHolder.line.setVisibility(View.VISIBLE);
                            String upload_time = DateUtil.dateToString("yyyy-MM-dd", new Date(cloudDreamBean.getCreated()));
                            itemHolder.upload_time.setText(upload_time);
                        }
                    }
                    itemHolder.cloud_dream_name.setText(cloudDreamBean.getName());
                    itemHolder.tv_time.setText(cloudDreamBean.getLength() + "s");


                    // Only flag 1, which the download completion writes, shows the downloaded
                    // label; -1 and any other value hide it.
                    if (downflag == -1) {
                        itemHolder.yixiazai.setVisibility(View.GONE);
                    } else if (downflag == 1) {
                        itemHolder.yixiazai.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.yixiazai.setVisibility(View.GONE);
                    }
                    // The screen width is read on every bind and stored in
                    // SnailApplication.screenWidth, then used to cap the bar length.
                    WindowManager windowManager = getActivity().getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    SnailApplication.screenWidth = display.getWidth();
                    int max = (int) (SnailApplication.screenWidth - UIUtils.dip2px(208));
                    int width = 0;
                    // The bar grows with the clip length. Example: a 10 s clip wants dip2px(50),
                    // and a 200 s clip wants dip2px(430), which is cut to the screen width minus
                    // dip2px(208).
                    width = UIUtils.dip2px(cloudDreamBean.getLength() * 2 + 30);
                    width = width > max ? max : width;
                    itemHolder.iv_voice.getLayoutParams().width = width;
                    itemHolder.iv_voice.requestLayout();
                    // A row with a local download plays it straight away; otherwise the stream url
                    // is fetched first.
                    itemHolder.iv_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String downloadPath = cloudDreamTalk.getDownloadPath();
                            Log.d("downLoadPath=" + downloadPath);
                            // Reads the download path stored in the database row fetched during
                            // this bind, not a fresh query.
                            if (!TextUtils.isEmpty(downloadPath) && downloadPath != null && !"null".equals(downloadPath)) {
                                path = downloadPath;
                                Message msg = new Message();
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.cloudDreamBean = cloudDreamBean;
                                downloadBean.iv_voice_up = itemHolder.iv_voice_up;
                                msg.what = 6;
                                msg.obj = downloadBean;
                                mHandler.sendMessage(msg);
                                Log.d("downLoadPath=path" + downloadPath);
                            } else {
                                //否则获取下载链接url
                                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                                    int netType = NetUtils.getConnectionType(SnailApplication.getContext());
                                    if (netType == 0) {
                                        AlertDialog dialog = new AlertDialog(getActivity()).builder();
                                        dialog.setTitle(getResources()
                                                .getString(R.string.yidong_data))
                                                .setMsg(getResources()
                                                        .getString(R.string.is_down_continiu));
                                        dialog.setPositiveButton(getResources()
                                                .getString(R.string.yes), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                new Thread() {
                                                    @Override
                                                    public void run() {
                                                        // Flag 1 makes downLoadUrl send code 6 (play) once
                                                        // the url arrives.
                                                        downLoadUrl(cloudDreamBean, itemHolder.iv_voice_up, 1, itemHolder.download, itemHolder.yixiazai);
                                                    }
                                                }.start();
                                            }
                                        });
                                        dialog.setNegativeButton(getResources()
                                                .getString(R.string.no), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                downLoadUrl(cloudDreamBean, itemHolder.iv_voice_up, 1, itemHolder.download, itemHolder.yixiazai);
                                            }
                                        }.start();
                                    }
                                } else {
                                    noNet();
                                }
                            }
                        }
                    });

                    // The popup offers rename, delete with confirmation, and download; each button
                    // dismisses it.
                    itemHolder.iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            mToolsPupouwindow.clearButton();
                            mToolsPupouwindow.addButton(getResources().getString(R.string.edit_name), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    editName(cloudDreamBean);
                                    mToolsPupouwindow.dismiss();
                                }
                            });
                            mToolsPupouwindow.addButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog dialog = new AlertDialog(getActivity()).builder();
                                    dialog.setMsg(getResources().getString(R.string.delete_dream_talk_msg));
                                    dialog.setPositiveButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            deleteCloud(cloudDreamBean);
                                        }
                                    });
                                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    dialog.show();
                                    mToolsPupouwindow.dismiss();
                                }
                            });
                            mToolsPupouwindow.addButton(getResources().getString(R.string.xiazai), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    download(cloudDreamBean, itemHolder);
                                    mToolsPupouwindow.dismiss();
                                }
                            });
                            mToolsPupouwindow.commite();

                            // The x offset centres the popup 20 dp left of the bar's right end.
                            // The y offset of minus (32 dp plus popup height) lifts it above the
                            // row.
                            mToolsPupouwindow.showAsDropDown(view,
                                    view.getLayoutParams().width - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth() / 2,
                                    -(UIUtils.dip2px(32) + mToolsPupouwindow.getMyHeight()));
                            // Returning true consumes the long press, so no click fires
                            // afterwards.
                            return true;
                        }
                    });

        }

            /**
             * Same network checks as a tap, but flag 2 makes the url response send code 7
             * (download) instead of play.
             */
            private void download(final CloudDreamTalk cloudDreamBean, final ItemViewHolder itemHolder) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    int netType = NetUtils.getConnectionType(SnailApplication.getContext());
                    if (netType == 0) {
                        AlertDialog dialog = new AlertDialog(getActivity()).builder();
                        dialog.setTitle(getResources()
                                .getString(R.string.yidong_data))
                                .setMsg(getResources()
                                        .getString(R.string.is_down_continiu));
                        dialog.setPositiveButton(getResources()
                                .getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        downLoadUrl(cloudDreamBean, itemHolder.iv_voice_up, 2, itemHolder.download, itemHolder.yixiazai);
                                    }
                                }.start();
                            }
                        });
                        dialog.setNegativeButton(getResources()
                                .getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        dialog.show();
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                downLoadUrl(cloudDreamBean, itemHolder.iv_voice_up, 2, itemHolder.download, itemHolder.yixiazai);

                            }
                        }.start();
                    }
                } else {
                    noNet();
                }

            }

            /**
             * Sends a POST with the entry's unique on a worker thread. Local state changes only
             * after the server answers "OK".
             */
            private void deleteCloud(final CloudDreamTalk cloudDreamBean) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                            String url = Httputil.baseurl + "/snail/v1/clouddream/delete";
                            Log.d("云端梦话删除梦话=" + url);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("unique", cloudDreamBean.getUnique());
                            try {
                                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                                Request request = new Request.Builder().url(url).post(formbody).build();
                                // Connect timeout of 1000 ms, set before newCall so it applies to
                                // this call.
                                httpClient.setConnectTimeout(1000, TimeUnit.MILLISECONDS);

                                httpClient.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        Log.d("云端梦话删除onFailure" + e.toString());
                                        mHandler.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onResponse(Response response) throws IOException {
                                        if (response.isSuccessful()) {
                                            String json = response.body().string();
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                String message = jsonObject.optString("message");

                                                if ("OK".equals(message)) {
                                                    // Posted to the handler's thread because it updates
                                                    // the database, the list and the views.
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //删除云端梦话梦话对应的数据库  清除CloudServerUnique
                                                            dreamRecord dreamRecord1 = SleepDaoFactory.dreamRecordDao.queryBuilder().where(
                                                                    dreamRecordDao.Properties.CloudServerUnique.eq(cloudDreamBean.getUnique())).unique();
                                                            // The local recording linked to this cloud entry
                                                            // loses its CloudServerUnique, so it no longer
                                                            // points at the deleted copy.
                                                            if (dreamRecord1 != null) {
                                                                Log.d("dreamRecord2=" + dreamRecord1.getCloudServerUnique());
                                                                dreamRecord1.setCloudServerUnique(null);
                                                                SleepDaoFactory.dreamRecordDao.update(dreamRecord1);
                                                            }
                                                            // Removes the same object that was bound. When
                                                            // mCloudDreamList is the adapter's list, the count
                                                            // drops by one.
                                                            mCloudDreamList.remove(cloudDreamBean);
                                                            notifyDataSetChanged();
                                                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });
                                                } else {
                                                    mHandler.sendEmptyMessage(2);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Log.d("云端梦话删除JSONException" + e.toString());
                                                mHandler.sendEmptyMessage(2);
                                            }
                                        } else {
                                            mHandler.sendEmptyMessage(2);
                                        }
                                    }
                                });

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    noNet();
                }
            }

            /**
             * Shows a 260 dp wide dialog; saving a non-empty trimmed name POSTs it with the unique
             * on a worker thread.
             */
            private void editName(final CloudDreamTalk cloudDreamBean) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    View dialogEditName = View.inflate(getContext(), R.layout.edit_cloud_name_dialog_item, null);

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                    builder.setView(dialogEditName);
                    builder.setCancelable(true);
                    final android.app.AlertDialog dialog = builder.show();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The width is applied after show, when the dialog window exists.
                    lp.width = UIUtils.dip2px(260);
                    dialog.getWindow().setAttributes(lp);
                    final EditText et_name = (EditText) dialogEditName.findViewById(R.id.et_name);
                    Button btn_save = (Button) dialogEditName.findViewById(R.id.btn_save);
                    btn_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String edit_name = et_name.getText().toString().trim();
                            // An empty or blank name just closes the dialog without a request.
                            if (!TextUtils.isEmpty(edit_name)) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                                        String url = Httputil.baseurl + "/snail/v1/clouddream/update";
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("unique", cloudDreamBean.getUnique());
                                        map.put("name", edit_name);
                                        Log.d("云端梦话更新梦话名称=" + url);
                                        try {
                                            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                                            Request request = new Request.Builder().url(url).post(formbody).build();
                                            httpClient.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                                            httpClient.newCall(request).enqueue(new Callback() {
                                                @Override
                                                public void onFailure(Request request, IOException e) {
                                                    Log.d("云端梦话更新onFailure" + e.toString());
                                                    mHandler.sendEmptyMessage(2);
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onResponse(Response response) throws IOException {
                                                    if (response.isSuccessful()) {
                                                        String json = response.body().string();
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(json);
                                                            int status = jsonObject.getInt("status");
                                                            // Status 200 with "OK" renames the entry; 200 with
                                                            // any other message gives code 2.
                                                            if (status == 200) {
                                                                String message = jsonObject.optString("message");
                                                                if ("OK".equals(message)) {
                                                                    mHandler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Only the in-memory entry is renamed, and the list
                                                                            // is redrawn on the handler's thread.
                                                                            cloudDreamBean.setName(edit_name);
                                                                            notifyDataSetChanged();
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                } else {
                                                                    mHandler.sendEmptyMessage(2);
                                                                }
                                                            } else if (status == 406) {
                                                                String message = jsonObject.optString("message");
                                                                if ("name-exists".equals(message)) {
                                                                    mHandler.sendEmptyMessage(4);
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            Log.d("云端梦话更新JSONException" + e.toString());
                                                            mHandler.sendEmptyMessage(2);
                                                        }
                                                    } else {
                                                        mHandler.sendEmptyMessage(2);
                                                    }

                                                }
                                            });

                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();

                            } else {
                                dialog.dismiss();
                            }

                        }
                    });
                } else {
                    noNet();
                }

            }

            /**
             * Runs on the worker thread that calls it and enqueues a GET for the entry's stream
             * url. The flag picks which handler code follows a successful reply.
             */
            private void downLoadUrl(final CloudDreamTalk cloudDreamBean, final ImageView iv_voice_up
                    , int flag, final CBProgressBar download, final TextView yixiazai) {
                // Clears the shared path, so cases 6 and 7 see a value only after this request
                // succeeds.
                path = "";
                HashMap<String, Object> map = new HashMap<>();
                map.put("unique", cloudDreamBean.getUnique());
                try {
                    String url = Httputil.baseurl + "/snail/v1/clouddream/url/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Log.d("云端梦话下载链接url=" + url);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    client.setConnectTimeout(300, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(2);
                            Log.d("云端梦话下载链接onFailure=" + e.toString());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("云端梦话下载链接json=" + json);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int status = jsonObject.getInt("status");
                                    if (status == 200) {
                                        String message = jsonObject.getString("message");
                                        if ("OK".equals(message)) {
                                            // Stores the returned url in the shared path before
                                            // the message is sent, because the handler reads path,
                                            // not the message.
                                            path = jsonObject.getString("url");
                                            // Flag 1 carries the row's speaker icon for playback;
                                            // flag 2 carries the progress bar and downloaded label
                                            // for the download.
                                            if (flag == 1) {
                                                //表示播放梦话
                                                Message msg = new Message();
                                                DownloadBean downloadBean = new DownloadBean();
                                                downloadBean.cloudDreamBean = cloudDreamBean;
                                                downloadBean.iv_voice_up = iv_voice_up;
                                                msg.what = 6;
                                                msg.obj = downloadBean;
                                                mHandler.sendMessage(msg);
                                            } else if (flag == 2) {
                                                Message msg = new Message();
                                                DownloadBean downloadBean = new DownloadBean();
                                                downloadBean.cloudDreamBean = cloudDreamBean;
                                                downloadBean.cbProgressBar = download;
                                                downloadBean.yixiazai = yixiazai;
                                                msg.what = 7;
                                                msg.obj = downloadBean;
                                                mHandler.sendMessage(msg);
                                            }

                                        } else {
                                            mHandler.sendEmptyMessage(2);
                                            Log.d("云端梦话下载链接message=" + message);
                                        }
                                    } else if (status == 406) {
                                        String message = jsonObject.getString("message");
                                        if ("vip-expired".equals(message)) {
                                            mHandler.sendEmptyMessage(3);
                                            Log.d("云端梦话下载链接message=" + message);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("云端梦话下载链接JSONException=" + e.toString());
                                    mHandler.sendEmptyMessage(2);
                                }
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        /**
         * Counts the list the adapter holds, which setDatas may have replaced.
         */
        @Override
        public int getItemCount() {
            return mCloudList.size();
        }

    }
}
