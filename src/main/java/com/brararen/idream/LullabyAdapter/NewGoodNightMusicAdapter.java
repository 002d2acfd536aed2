/*
 * Shows the active type-3 lullaby records from the local database as a RecyclerView list, and
 * drives playback, favoriting, purchase and download from each row. The constructor loads the
 * records once, wraps each one in a NetMusic that holds row-only UI state, and installs an
 * item-click listener. Row clicks reach that listener through onClick, which reads the position
 * that onBindViewHolder stored as the row view's tag. The track that is playing is remembered
 * under the CacheUtils key PLAY_MUSIC_ID, and each bind compares against it to highlight the
 * matching row. Downloads run on a background thread and report to a Handler created per bind,
 * which updates the progress bar and, on completion, marks the record downloaded in the database.
 * Most state changes end in notifyDataSetChanged, so every row is rebound from the updated
 * records.
 */
package com.brararen.idream.LullabyAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.LoginActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.PayInfoActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.dialog.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

/**
 * The adapter is also the click listener for every row view, so one onClick method serves all rows
 * and forwards them to the item-click listener.
 */
public class NewGoodNightMusicAdapter extends RecyclerView.Adapter implements View.OnClickListener  {
    /**
     * Set true once the user accepts the mobile-data prompt in the item-click listener. After
     * that, undownloaded tracks on mobile data start without asking again for as long as this
     * adapter lives.
     */
    private boolean isShow = false;
    private boolean isycFirst = true;// 用来标识是否用户第一次在网络下获取音乐
    public int position = -1;// 获取当前播放音乐在上次选中的位置
    /**
     * Raw database records, kept in the same order as berceuses so that one adapter position
     * indexes both lists. The click listener reads records from here, while binding reads them
     * through the wrappers.
     */
    List<Berceuse> net = new ArrayList<>();
    /**
     * 更多菜单栏打开关闭上一个的位置
     */
    private int posiction = -1;

    private Context context;
    /**
     * Row wrappers built by setData, one per record. getItemCount and onBindViewHolder both use
     * this list.
     */
    private List<NetMusic> berceuses;
    private TransferTimeUtils timeUtils;
    /**
     * Shared playback service taken from the application. The click listener passes it the adapter
     * position i in openAudio rather than a record.
     */
    private MusicServiceManager manager;
    SVProgressHUD svProgressHUD; // 可以创建对话框的

    //声明用来存储监听器
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //点击监听的接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Hosts the mobile-data dialogs and starts the payment screen for a result. Other dialogs,
     * toasts and resource lookups use context instead.
     */
    private MainActivity mainActivity;

    /**
     * Queries only records whose delete status is ACTIVED and whose type is 3, sorted newest
     * Updated first and by name among equal Updated values, then builds the wrappers. The click
     * listener below has two paths: a first click on a row, or a click on a different row than
     * last time, starts that track, while a repeat click on the started row toggles pause and
     * resume.
     */
    public NewGoodNightMusicAdapter(final Context mactivity, final MainActivity mainActivity) {
        this.context = mactivity;
        this.mainActivity=mainActivity;
        berceuses = new ArrayList<NetMusic>();
        svProgressHUD = new SVProgressHUD(mactivity);
        net = SleepDaoFactory.berceuseDao
                .queryBuilder()
                .orderDesc(BerceuseDao.Properties.Updated)
                .orderAsc(BerceuseDao.Properties.Muicname)
                .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                .where(BerceuseDao.Properties.Type.eq(3)).list();
        setData(net);
        timeUtils = new TransferTimeUtils();
        manager = SnailApplication.serviceManager;

        this.setOnItemClickListener(new OnRecyclerViewItemClickListener() {//Recycleview的点击事件
            @Override
            public void onItemClick(View view, final int i) {
                // onclick事件绑定的view内容
                manager.setPlaymusictype(3);
                // Example: after row 2 started successfully, position is 2 and isycFirst is false.
                // Clicking row 2 again goes to the pause/resume branch; clicking row 5 resets the
                // flag and starts row 5.
                if (position != i) {// 当点击的两个position不一样的时候，就设置其isycFirst为true
                    isycFirst = true;
                }
                if (isycFirst) {// 在音乐播放字段中更新播放的数据,第一次播放的时候
                    // Only connection type 0 takes the mobile-data branch. Any other value takes
                    // the last branch, which starts the track without a prompt.
                    int netType = NetUtils.getConnectionType(context);
                    if (netType == 0) { // 移动网络
                        Berceuse berceuse = net.get(i);
                        if (berceuse.getDownflag() != 1) {// 移动网络下，音乐没有下载下来
                            if (!isShow) {
                                // The prompt appears only for an undownloaded track when the user
                                // has not yet accepted it. Choosing no changes nothing, so the row
                                // stays on its first-click path.
                                final AlertDialog dialog = new AlertDialog(mainActivity).builder();
                                dialog.setMsg(context.getResources().getString(R.string.net_remind));
                                dialog.setPositiveButton(context.getResources().getString(R.string.yes), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isShow = true;
                                        Berceuse berceuse = net.get(i);
                                        // openAudio runs on a new thread, off the UI thread. The
                                        // steps after it run at once and do not wait for the track
                                        // to open.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                manager.openAudio(i);
                                            }
                                        }).start();

                                        // The Bluetooth device is told about the user's play only
                                        // when MODE_STATE is 2, A2DP_BIND_STATUS is anything but
                                        // 1, and the bound model is S2. With the defaults 1, 1 and
                                        // S1 no event is posted. The same check repeats in every
                                        // play path below.
                                        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                                        String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                        int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                                        if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                            EventBus.getDefault().post(bluetoothEvent);
                                        }

                                        // Storing the id here makes the next bind highlight rows
                                        // with this id. notifyDataSetChanged rebinds every row, so
                                        // the previous highlight is cleared.
                                        CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                        notifyDataSetChanged();
                                        // The row is marked as started only when the track is
                                        // local or the network is up. Otherwise isycFirst stays
                                        // true, so the next click on this row tries to start it
                                        // again, and play state 5 plus the error broadcast report
                                        // the failure.
                                        if (berceuse.getDownflag() == 1) { // 音乐已下载
                                            isycFirst = false;
                                            position = i;
                                        } else { // 没有下载下来
                                            if (NetUtils.isNetworkConnected(context)) { // 有网络
                                                isycFirst = false;
                                                position = i;
                                            } else { // 无网络
                                                Intent intent = new Intent(
                                                        "com.brararen.MUSIC_ERRER");
                                                context.sendBroadcast(intent);
                                                manager.setPlayState(5);
                                            }
                                        }
                                    }
                                });
                                dialog.setNegativeButton(context.getResources().getString(R.string.no), new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog.show();
                            } else {
                                // Same start sequence as the dialog's yes button, run directly
                                // because the prompt was already accepted once.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(i);
                                    }
                                }).start();

                                int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                                String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                                if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }

                                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                notifyDataSetChanged();
                                if (berceuse.getDownflag() == 1) { // 音乐已下载
                                    isycFirst = false;
                                    position = i;
                                } else { // 没有下载下来
                                    if (NetUtils.isNetworkConnected(context)) {
                                        isycFirst = false;
                                        position = i;
                                    } else {
                                        Intent intent = new Intent(
                                                "com.brararen.MUSIC_ERRER");
                                        context.sendBroadcast(intent);
                                        manager.setPlayState(5);
                                    }
                                }
                            }

                        } else {// 移动网络下，音乐已下载
                            // A downloaded track needs no network, so the row is marked as started
                            // without checking the connection.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    manager.openAudio(i);
                                }
                            }).start();

                            int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                            String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                            int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                            if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                EventBus.getDefault().post(bluetoothEvent);
                            }

                            CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                            notifyDataSetChanged();
                            isycFirst = false;
                            position = i;
                        }
                    } else { // 非移动网络
                        // The record is read on the UI thread before the player thread starts, so
                        // the id and download flag used below belong to row i.
                        Berceuse berceuse = net.get(i);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                manager.openAudio(i);
                            }
                        }).start();

                        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                        String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                        if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            EventBus.getDefault().post(bluetoothEvent);
                        }

                        CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                        notifyDataSetChanged();
                        if (berceuse.getDownflag() == 1) {// 音乐已下载
                            isycFirst = false;
                            position = i;
                        } else { // 音乐没有下载下来
                            if (NetUtils.isNetworkConnected(context)) {
                                isycFirst = false;
                                position = i;
                            } else {
                                Intent intent = new Intent(
                                        "com.brararen.MUSIC_ERRER");
                                context.sendBroadcast(intent);
                                manager.setPlayState(5);
                            }
                        }
                    }
                } else {
                    // Repeat click on the started row: pause if the service is playing, otherwise
                    // resume. The Bluetooth event is posted only on resume.
                    if (manager.isPlaying()) {
                        manager.paush();
                    } else {
                        manager.play();

                        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                        String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                        if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            EventBus.getDefault().post(bluetoothEvent);
                        }

                    }
                    // Rebinding lets the highlighted row start or stop its animation to match the
                    // new playing state.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the wrapper list with one fresh NetMusic per record, in the same order and with the
     * menu collapsed. An empty list leaves the adapter empty. It neither notifies the RecyclerView
     * nor changes net.
     */
    public void setData(List<Berceuse> berceuses) {
        this.berceuses.clear();
        for (int i = 0; i < berceuses.size(); i++) {
            NetMusic netmusic = new NetMusic();
            netmusic.berceuse = berceuses.get(i);
            netmusic.showlot = false;
            netmusic.isLike = false;
            this.berceuses.add(i, netmusic);
        }
    }

    //定义一个方法，将接口进行赋值
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建条目布局

        View view = View.inflate(SnailApplication.getContext(), R.layout.track_content_new, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every row gets the adapter itself as its click listener. The row's position comes later,
        // from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Stores i as the row's tag and builds a Handler for downloads started from this bind. It then
     * sets the highlight, name, menu, price and button states, and attaches listeners that capture
     * this row's netMusic and i.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {
        final ViewHolder holder = (ViewHolder) viewholder;

        final NetMusic netMusic = berceuses.get(i);
        holder.itemView.setTag(i);
        // The Handler is created on the binding thread, so messages sent by the download worker
        // are handled there. Message 0 carries the size in arg1, message 1 carries the running
        // progress, and message 2 means completion.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Views are touched only while this holder is still bound to row i.
                boolean bound = Integer.valueOf(i).equals(holder.itemView.getTag());
                // Start and progress messages are dropped once the holder has been rebound to
                // another row, so a recycled view never shows another track's progress. Completion
                // is still processed so the record gets saved as downloaded.
                if (msg.what != 2 && !bound) return;
                switch (msg.what) {
                    case 0:
                        holder.xiazai_progress.setVisibility(View.VISIBLE);
                        holder.xiazai_progress.setMax(msg.arg1);
                        holder.ib_down_delete.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.xiazai_progress.setProgress(msg.arg1);
                        break;
                    case 2:
                        if (bound) {
                            holder.xiazai_progress.setVisibility(View.GONE);
                            holder.ib_down_delete.setVisibility(View.VISIBLE);
                        }
                        // Completion updates the wrapped record and the database even if the row
                        // has scrolled away. It then rebinds so the button shows the downloaded
                        // state.
                        netMusic.berceuse.setDownflag(1);
                        SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                        notifyDataSetChanged();
                        break;
                }
            }
        };

        String playMusicId = CacheUtils.getString(context, "PLAY_MUSIC_ID", "");
        // The playing row also saves its position under LAST_PLAYMUSIC_POSITION each time it is
        // bound.
        if (playMusicId.equals(netMusic.berceuse.getUniqueID())) { // 当前播放的音乐的地方
            CacheUtils.putInt(context, "LAST_PLAYMUSIC_POSITION", i);
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            // The animation resource is set in both branches, so the drawable cast below is an
            // AnimationDrawable whatever state the recycled view came from.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();

            // The animation runs only while the service is playing. After a pause the highlighted
            // row keeps its color but its animation stops.
            if (manager.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);

            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            animationDrawable.stop();
        }
        // zh picks the plain name, zh_TW picks the second name field, and any other stored
        // language picks the English name. When no language is stored, it counts as zh.
        String Language = CacheUtils.getString(context, "LANGUAGE", "zh");
        if ("zh".equals(Language)) {
            holder.mTrackname.setText(netMusic.berceuse.getMuicname());
        } else if (Language.equals("zh_TW")) {
            holder.mTrackname.setText(netMusic.berceuse.getHantmusicname());
        } else {
            holder.mTrackname.setText(netMusic.berceuse.getEnglishmusicname());
        }
        holder.mIntro.setText(netMusic.berceuse.getSinger());

        holder.mTime.setText(timeUtils.stringForTime(netMusic.berceuse.getDuration()));

        // Only one row's menu stays open. Opening a row first closes the one recorded in
        // posiction; for example, opening row 3 and then row 7 collapses row 3 and sets posiction
        // to 7. Clicking an open row closes it but leaves posiction pointing at it.
        holder.mIb_song_gengduo.setOnClickListener(new OnClickListener() {//点击更多展开或收起菜单
            @Override
            public void onClick(View v) {
                if (posiction != i) {
                    if (posiction != -1) {
                        NetMusic last = berceuses.get(posiction);
                        last.showlot = false;
                        notifyDataSetChanged();
                    }
                }
                if (netMusic.showlot) {
                    netMusic.showlot = false;
                    notifyDataSetChanged();
                } else {

                    posiction = i;
                    netMusic.showlot = true;
                    notifyDataSetChanged();
                }
            }
        });
        // Visibility is set from showlot on every bind, since a recycled view keeps whatever the
        // previous row left.
        if (netMusic.showlot) {
            holder.mLl_gengduo.setVisibility(View.VISIBLE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_up);
        } else {
            holder.mLl_gengduo.setVisibility(View.GONE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_down);
        }

        // A favorite value of 1 means liked; any other value shows the unliked icon.
        if (netMusic.berceuse.getFavorite() == 1) {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_liked_icon);

        } else {// 默认的状态，木有选中
            holder.ib_song_like.setImageResource(R.drawable.ztyy_like_icon);
        }

        if (netMusic.berceuse.getDownflag() == 1) {
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_downloaded);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.yixiazai));
        } else {// 默认的状态，没有下载
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_download);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.xiazai));
        }

        holder.ib_song_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unliking stores -1 rather than 0. Both branches write to the database before
                // rebinding, and only liking also sends a MobclickAgent event with the track name.
                if (netMusic.berceuse.getFavorite() == 1) {// 已收藏，取消收藏
                    netMusic.berceuse.setFavorite(-1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();// 数据改变适配器内容
                    SensorsUtils.getLullabyInfo(context,"cancelLikeMusic","0",netMusic.berceuse.getMuicname());
                    Toast.makeText(context, context.getResources().getString(R.string.have_no_like), Toast.LENGTH_SHORT).show();
                } else {
                    netMusic.berceuse.setFavorite(1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context,"likeMusic","0",netMusic.berceuse.getMuicname());
                    HashMap<String,String> map=new HashMap<>();
                    map.put("like_music",netMusic.berceuse.getMuicname());
                    MobclickAgent.onEvent(context,"likemusic",map);
                    Toast.makeText(context, context.getResources().getString(R.string.have_like), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The source label is shown only for one source value; a null or any other source hides
        // it.
        if (netMusic.berceuse.getSource() != null) {
            if (netMusic.berceuse.getSource().equals("XIMALAYA")) {
                holder.tv_music_laiyuan.setVisibility(View.VISIBLE);
            } else {
                holder.tv_music_laiyuan.setVisibility(View.GONE);
            }
        } else {
            holder.tv_music_laiyuan.setVisibility(View.GONE);
        }

        // Prices are stored in hundredths: a stored 1990 becomes 19.90 and is shown as "¥ 19.90".
        if (netMusic.berceuse.getNeedpay() == 1) {
            //收费
            float price = (float) (netMusic.berceuse.getPrice() * 0.01);
            DecimalFormat df = new DecimalFormat("#0.00");
            // A stored price below 100, for example 99 (0.99), shows the special-offer string
            // instead of a number.
            if (netMusic.berceuse.getPrice() < 100) {
                holder.tv_price.setText(context.getResources().getString(R.string.xianshitehui));
                if (netMusic.berceuse.getNewStatus() != null) {
                    if (netMusic.berceuse.getNewStatus() == 1) {
                        holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                    } else {
                        holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                    }
                } else {
                    holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                }
                holder.tv_price.setTextColor(Color.parseColor("#DEB156"));
            } else {
                holder.tv_price.setText("¥ " + df.format(price));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.report_text_color2));
            }
            // A paid-for track hides the price and shows the more menu, with the buy icon shown
            // only when the language is zh. An unpaid one hides the menu so the price is its only
            // action, and a newStatus of 1 swaps the buy icon for the new-music badge.
            if (netMusic.berceuse.getPayed() == 1) {
                holder.tv_price.setVisibility(View.GONE);
                holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
                holder.new_music.setVisibility(View.GONE);
                if (CacheUtils.getString(context, "LANGUAGE", "zh").equals("zh")) {
                    holder.buy.setVisibility(View.VISIBLE);
                }
            } else {
                holder.buy.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.mIb_song_gengduo.setVisibility(View.GONE);
                // A null newStatus counts as -1, so it never shows the badge.
                Integer newStatus=netMusic.berceuse.getNewStatus();
                if (newStatus==null){
                    newStatus=-1;
                }
                if (newStatus==1){
                    holder.buy.setVisibility(View.INVISIBLE);
                    holder.new_music.setVisibility(View.VISIBLE);
                }else {
                    holder.new_music.setVisibility(View.GONE);
                }
            }
        } else {
            //免费
            holder.tv_price.setVisibility(View.GONE);
            holder.buy.setVisibility(View.GONE);
            holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
            holder.new_music.setVisibility(View.GONE);
        }

        // A LOGIN_USER of default means no one is logged in, so a non-cancelable dialog offers the
        // login screen. Otherwise the payment screen opens with the track's id, names, singer,
        // icon and the price formatted as above. It is started from mainActivity with request code
        // 1101, so the result returns there.
        holder.tv_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String LOGIN_USER = CacheUtils.getString(context, "LOGIN_USER", "default");
                if (LOGIN_USER.equals("default")) {
                    final AlertDialog alertDialog = new AlertDialog(context);
                    alertDialog.builder()
                            .setTitle(context.getResources().getString(R.string.goumai))
                            .setMsg(context.getResources().getString(R.string.denglu_goumai))
                            .setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.denglu), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    float price = (float) (netMusic.berceuse.getPrice() * 0.01);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("music_id", netMusic.berceuse.getUniqueID());
                    intent.putExtra("music_name", netMusic.berceuse.getMuicname());
                    intent.putExtra("music_enname", netMusic.berceuse.getEnglishmusicname());
                    intent.putExtra("music_htname", netMusic.berceuse.getHantmusicname());
                    intent.putExtra("music_singer", netMusic.berceuse.getSinger());
                    intent.putExtra("music_icon", netMusic.berceuse.getImageUrl());
                    intent.putExtra("buy_type", "SINGLE");
                    intent.putExtra("music_price", "" + df.format(price));
                    mainActivity.startActivityForResult(intent, 1101);
                }
            }
        });

        // Checks run in this order: allowed download status, network connected, then the
        // mobile-data confirmation. An already-downloaded track only shows the has-down message.
        // The download and its analytics call run on a new thread because DownLondMusicFile blocks
        // on network reads.
        holder.ib_down_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netMusic.berceuse.getDownStatus().equals("ACTIVED")) {//被下架音频不允许下载
                    if (NetUtils.isNetworkConnected(context)) {
                        int netType = NetUtils.getConnectionType(context);
                        if (netType == 0) { // 移动网络
                            final AlertDialog dialog = new AlertDialog(mainActivity).builder();
                            dialog.setTitle(context.getResources().getString(R.string.yidong_data)).setMsg(context.getResources().getString(R.string.is_down_continiu));
                            dialog.setPositiveButton(context.getResources().getString(R.string.yes), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (netMusic.berceuse.getDownflag() == 1) {// 已经被下载
                                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                                    } else {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // The handler passed here belongs to this bind, so
                                                // progress reports go to the row that started the
                                                // download.
                                                DownLondMusicFile(netMusic.berceuse, handler);
                                                SensorsUtils.getLullabyInfo(context, "downloadMusic", "0", netMusic.berceuse.getMuicname());
                                            }
                                        }.start();
                                    }
                                }
                            });
                            dialog.setNegativeButton(context.getResources().getString(R.string.no), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            dialog.show();
                        } else { // 非移动网络
                            if (netMusic.berceuse.getDownflag() == 1) {// 已经被下载
                                svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                            } else {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        DownLondMusicFile(netMusic.berceuse, handler);
                                        SensorsUtils.getLullabyInfo(context, "downloadMusic", "0", netMusic.berceuse.getMuicname());
                                    }
                                }.start();
                            }
                        }
                    } else {
                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.jiancha_net));
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.not_down));
                }
            }
        });

        holder.ib_song_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShare(context, null, true, netMusic.berceuse);
            }
        });
    }

    @Override
    public int getItemCount() {
        return berceuses.size();
    }


    /**
     * The tag read here is the Integer set in onBindViewHolder, so it holds the position from the
     * view's latest bind.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding never searches the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTrackname;
        TextView mIntro;
        TextView mTime;

        TextView tv_music_laiyuan;
        LinearLayout mIb_song_gengduo;

        ImageView iv_gengduo;
        LinearLayout mLl_gengduo;
        RelativeLayout rl_info;

        ImageButton ib_down_delete;
        TextView tv_down_delete;
        ImageButton ib_song_share;
        ImageButton ib_song_like;

        ImageView buy;
        ImageView new_music;
        TextView tv_price;
        CBProgressBar xiazai_progress;
        ImageView iv_dongxiao;


        public ViewHolder(View view) {
            super(view);
            mTrackname = (TextView) view.findViewById(R.id.trackname);
            mIntro = (TextView) view.findViewById(R.id.intro);
            mTime = (TextView) view.findViewById(R.id.time);

            tv_music_laiyuan = (TextView) view.findViewById(R.id.tv_music_laiyuan);

            mIb_song_gengduo = (LinearLayout) view.findViewById(R.id.ib_song_gengduo);

            iv_gengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
            mLl_gengduo = (LinearLayout) view.findViewById(R.id.ll_gengduo);

            rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);

            ib_down_delete = (ImageButton) view.findViewById(R.id.ib_down_delete);
            tv_down_delete = (TextView) view.findViewById(R.id.tv_down_delete);
            ib_song_share = (ImageButton) view.findViewById(R.id.ib_song_share);
            ib_song_like = (ImageButton) view.findViewById(R.id.ib_song_like);

            buy=(ImageView)view.findViewById(R.id.buy);
            new_music=(ImageView)view.findViewById(R.id.new_music);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            xiazai_progress = (CBProgressBar) view.findViewById(R.id.xiazai_progress);
            iv_dongxiao = (ImageView) view.findViewById(R.id.iv_dongxiao);
        }

    }

    /**
     * 已下载的大小（KB）
     */
    int downLoadFileSize;
    /**
     * Each download keeps its sizes in locals and passes them to the handler in the message's
     * arg1, so downloads on different rows do not share them.
     */
    int fileSize;// 需要下载的文件的总大小

    /**
     * Runs on a worker thread. It opens the record's download URL and writes the stream to
     * MUSIC_DOWN_PATH under the track name. It reports to the handler with message 0 carrying the
     * size in thousands of bytes, message 1 after each read carrying the running total in the same
     * unit, and message 2 at end of stream. Any exception is caught and printed, so message 2 is
     * not sent and the record keeps its old download flag.
     */
    private void DownLondMusicFile(Berceuse berceuse,final Handler handler) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myURL = new URL(berceuse.getDownurl());
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // Example: a 2,500,000-byte response gives fileSize 2500. A length under 1000 bytes or
            // an unknown length of -1 gives 0, which aborts before any file is created.
            int fileSize = conn.getContentLength()/1000;  // 根据响应获取文件大小
            if (fileSize <= 0) throw new RuntimeException("无法获知文件大小");

            if (is == null) throw new RuntimeException("stream is null");
            // FileOutputStream opens without append, so an existing file with the same name is
            // overwritten.
            fos = new FileOutputStream(SnailApplication.MUSIC_DOWN_PATH + "/" + berceuse.getMuicname());
            // 读到流中
            byte[] buf = new byte[1024];
            // 开始读
            long downLoadBytes = 0;// 每次下载之前将已下载字节数清0
            // Sent before the loop, so the bar's maximum is set before any progress arrives; the
            // handler processes messages in the order they are sent.
            handler.sendMessage(handler.obtainMessage(0, fileSize, 0));
            while (true) {
                int numread = is.read(buf);
                if (numread == -1) {
                    handler.sendEmptyMessage(2);
                    break;  //跳出循环说明已经读取结束
                }
                fos.write(buf, 0, numread);
                // Bytes are summed across reads and divided by 1000 only when sent, the same
                // unit as fileSize.
                downLoadBytes = downLoadBytes + numread;  //每个一段时间修改其值
                // Example: after three full 1024-byte reads, the total is 3072 bytes and arg1 is
                // 3.
                handler.sendMessage(handler.obtainMessage(1, (int) (downLoadBytes / 1000), 0));
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These close both streams even when an exception skipped the closes above.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Pairs a record with row-only UI state. showlot says whether the row's extra menu is open,
     * and setData resets it to false whenever it rebuilds the list.
     */
    public class NetMusic{
        private Berceuse berceuse;
        private boolean isLike;
        private boolean showlot;
    }
}
