/*
 * Shows the locally stored lullaby list in a RecyclerView and handles playback, liking, sharing,
 * buying and downloading for each row. The constructor loads active type-1 Berceuse rows from the
 * database into net and wraps each in a NetMusic held in berceuses at the same index, so one row
 * index addresses both lists. A row click reaches onClick, which reads the row index from the view
 * tag and calls the item listener installed by the constructor. That listener starts or toggles
 * playback through the shared MusicServiceManager and caches the playing track's UniqueID, which
 * onBindViewHolder reads to highlight the row, while downloads run on a worker thread and report
 * back through a Handler created for each bind.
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
 * Implements View.OnClickListener so that this one instance serves as the click listener for every
 * row root; the row index travels in each root's tag.
 */
public class ZhumianAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Becomes true once the user accepts the mobile-data prompt in the item listener. Nothing here
     * resets it, so for the rest of this adapter's life, later clicks on undownloaded tracks over
     * a type-0 connection skip the dialog.
     */
    private boolean isShow = false;
    /**
     * True means the next click on the row at position opens the track afresh; false means the
     * click only pauses or resumes. Clicking a different row sets it back to true before any other
     * check.
     */
    private boolean isycFirst = true;
    private Context context;
    private List<NetMusic> berceuses;
    /**
     * Total download size in thousands of bytes, set by DownLondMusicFile and sent as the progress
     * bar maximum.
     */
    int fileSize;
    // 下载已下载的文件大小
    int downLoadFileSize;
    private MusicServiceManager manager;
    private TransferTimeUtils timeUtils;
    /**
     * Row index of the track last opened successfully, or -1 before any. It stays unchanged when
     * opening fails for lack of network, so isycFirst stays true and the next click on that row
     * retries the open.
     */
    public int position = -1;
    private MainActivity mainActivity;
    SVProgressHUD svProgressHUD;
    /**
     * Database rows in display order. onItemClick indexes this list while binding indexes
     * berceuses, so both must hold the same items in the same order.
     */
    List<Berceuse> net = new ArrayList<>();

    public ZhumianAdapter(Context mactivity, MainActivity mainActivity) {
        this.context = mactivity;
        this.mainActivity = mainActivity;
        berceuses = new ArrayList<>();
        svProgressHUD = new SVProgressHUD(mainActivity);
        // Sorts by Updated, newest first, with ties ordered by Muicname, and keeps only rows whose
        // DeleteStatus is ACTIVED and whose Type is 1.
        net = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname)
                .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                .where(BerceuseDao.Properties.Type.eq(1)).list();
        // setData does not notify the RecyclerView, which is not needed here because a
        // RecyclerView cannot yet hold an adapter that is still being constructed.
        setData(net);
        timeUtils = new TransferTimeUtils();
        // Playback goes through the manager held by SnailApplication rather than through one owned
        // by this adapter.
        manager = SnailApplication.serviceManager;
        // Installs the item listener. The row index i it receives from onClick serves both as an
        // index into net and as the argument to manager.openAudio.
        setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Marks playback as coming from this list before any branch runs, so even a pause
                // or resume click sets type 1.
                manager.setPlaymusictype(1);
                // A click on any row other than the last opened one always starts that track
                // instead of toggling it.
                if (position != i) {
                    isycFirst = true;
                }
                if (isycFirst) {
                    // Connection type 0, which the download button treats as a mobile connection,
                    // is the only case that can show a prompt before playing.
                    int i1 = NetUtils.getConnectionType(context);
                    if (i1 == 0) {
                        final Berceuse berceuse = net.get(i);
                        //判断本地是否有缓存，如果有缓存就可以直接播放
                        if (berceuse.getDownflag() != 1) {
                            // Shows the mobile-data prompt only until the user first accepts it.
                            // Choosing no closes the dialog without playing anything or changing
                            // position.
                            if (!isShow) {
                                AlertDialog dialog = new AlertDialog(mainActivity).builder();
                                dialog.setMsg(context.getResources().getString(R.string.net_remind));
                                dialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Set before playback starts, so the prompt is skipped on
                                        // every later click, even if this open then fails for lack
                                        // of network.
                                        isShow = true;
                                        final Berceuse berceuse = net.get(i);
                                        // openAudio runs on a new thread and notifyDataSetChanged
                                        // below does not wait for it, so the rebind reads
                                        // manager.isPlaying at whatever point that call has
                                        // reached.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                manager.openAudio(i);
                                            }
                                        }).start();
                                        // The defaults are MODE_STATE 1, BING_DEVICE_MODEL S1 and
                                        // A2DP_BIND_STATUS 1, so with none of them cached no
                                        // Bluetooth event is posted. For example, MODE_STATE 2,
                                        // A2DP_BIND_STATUS 0 and model S2 post PLAY_MUSIC_BY_USER,
                                        // while the same values with model S1 post nothing.
                                        int modeState = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                                        String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                        int bindStatus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                                        if (modeState == 2) {
                                            if (bindStatus != 1) {
                                                if (deviceModel.equals("S2")) {
                                                    BluetoothEvent event = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                                    EventBus.getDefault().post(event);
                                                }
                                            }
                                        }
                                        //保存正在播放音乐的唯一ID
                                        CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                        // Rebinds every row so the highlight and the animation
                                        // move to the track whose ID was just cached.
                                        notifyDataSetChanged();
                                        //1表示本地已下载
                                        if (berceuse.getDownflag() == 1) {
                                            isycFirst = false;
                                            position = i;
                                        } else {
                                            //判断当前有无网络
                                            if (NetUtils.isNetworkConnected(context)) {
                                                isycFirst = false;
                                                position = i;
                                            } else {
                                                // Without a connection the undownloaded track is not
                                                // recorded as opened. The broadcast reports the
                                                // failure to receivers of this action, play state 5
                                                // is set, and position and isycFirst keep their old
                                                // values.
                                                Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                                context.sendBroadcast(intent);
                                                //设置为异常状态
                                                manager.setPlayState(5);
                                            }
                                        }
                                    }
                                });
                                // Declining leaves isShow false, so the prompt appears again on
                                // the next click of an undownloaded track.
                                dialog.setNegativeButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog.show();

                            } else {
                                // Runs the same steps as the accept button above, without a
                                // dialog, because the user has already accepted mobile playback
                                // once.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(i);
                                    }
                                }).start();
                                int modeState = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                int bindStatus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                                if (modeState == 2) {
                                    if (bindStatus != 1) {
                                        if (deviceModel.equals("S2")) {
                                            BluetoothEvent event = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                            EventBus.getDefault().post(event);
                                        }
                                    }
                                }
                                //保存正在播放音乐的唯一ID
                                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                notifyDataSetChanged();
                                //1表示本地已下载
                                if (berceuse.getDownflag() == 1) {
                                    isycFirst = false;
                                    position = i;
                                } else {
                                    //判断当前有无网络
                                    if (NetUtils.isNetworkConnected(context)) {
                                        isycFirst = false;
                                        position = i;
                                    } else {
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        context.sendBroadcast(intent);
                                        //设置为异常状态
                                        manager.setPlayState(5);
                                    }
                                }
                            }
                        } else {
                            // For a track with Downflag 1, position and isycFirst are set without
                            // checking the network, so a second click on this row then pauses or
                            // resumes.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    manager.openAudio(i);
                                }
                            }).start();
                            int modeState = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                            String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                            int bindStatus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                            if (modeState == 2) {
                                if (bindStatus != 1) {
                                    if (deviceModel.equals("S2")) {
                                        BluetoothEvent event = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            }
                            //保存正在播放音乐的唯一ID
                            CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                            notifyDataSetChanged();
                            isycFirst = false;
                            position = i;
                        }
                    } else {
                        // Any nonzero connection type starts playback at once with no prompt. The
                        // download flag and the network check only decide whether position is
                        // recorded.
                        final Berceuse berceuse = net.get(i);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                manager.openAudio(i);
                            }
                        }).start();
                        int modeState = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                        String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        // Here the default for A2DP_BIND_STATUS is 1, so an unset bind status blocks
                        // the event on this path, as on the other paths.
                        int bindStatus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                        if (modeState == 2) {
                            if (bindStatus != 1) {
                                if (deviceModel.equals("S2")) {
                                    BluetoothEvent event = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }
                        //保存正在播放音乐的唯一ID
                        CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                        notifyDataSetChanged();
                        //1表示本地已下载
                        if (berceuse.getDownflag() == 1) {
                            isycFirst = false;
                            position = i;
                        } else {
                            //判断当前有无网络
                            if (NetUtils.isNetworkConnected(context)) {
                                isycFirst = false;
                                position = i;
                            } else {
                                Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                context.sendBroadcast(intent);
                                //设置为异常状态
                                manager.setPlayState(5);
                            }
                        }
                    }

                } else {
                    // Handles a repeat click on the opened row: it pauses if playing and otherwise
                    // resumes. Only resuming can post the Bluetooth event, under the same three
                    // cached conditions as opening.
                    if (manager.isPlaying()) {
                        manager.paush();
                    } else {
                        manager.play();
                        int modeState = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                        String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                        int bindStatus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                        if (modeState == 2) {
                            if (bindStatus != 1) {
                                if (deviceModel.equals("S2")) {
                                    BluetoothEvent event = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }

                    }
                    // Rebinds so the playing row's animation starts or stops to match the new
                    // state.
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Rebuilds berceuses with one NetMusic per input item at the same index, each with its
     * more-panel closed; an empty list leaves the adapter empty. It does not touch net and does
     * not notify, so callers must pass items in net's order and call notifyDataSetChanged
     * themselves.
     */
    public void setData(List<Berceuse> berceuse) {
        berceuses.clear();
        for (int i = 0; i < berceuse.size(); i++) {
            NetMusic netMusic = new NetMusic();
            netMusic.berceuse = berceuse.get(i);
            netMusic.showlot = false;
            netMusic.isLike = false;
            berceuses.add(i, netMusic);
        }
    }

    /**
     * Index of the row whose more-panel was opened last, or -1 before any. It is used to close
     * that panel when another row's panel opens.
     */
    private int posiction = -1;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Callback for a click on a row root; i is the adapter position stored in the view tag at bind
     * time.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int i);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the application context and no parent, so the layout parameters on the XML
        // root element are not applied from a parent.
        View inflate = View.inflate(SnailApplication.getContext(), R.layout.track_content_new, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // The adapter itself handles root clicks. The row index comes from the tag set in
        // onBindViewHolder, so a holder must be bound before its root can be clicked.
        inflate.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ZhumianAdapter.ViewHolder holder = (ZhumianAdapter.ViewHolder) viewHolder;
        final NetMusic netMusic = berceuses.get(i);
        // The tag stores the bound position. onClick reads it, and so does the download Handler,
        // which uses it to tell whether this holder still shows row i.
        holder.itemView.setTag(i);
        // A new Handler is created for each bind, on the thread running the bind, so messages
        // posted from the download thread are handled on that thread. It captures this holder, i
        // and netMusic. Message what 0 carries the size in arg1, 1 carries the thousands of bytes
        // read so far, and 2 marks the end.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The holder may have been rebound to another row while the download ran, so
                // progress is drawn only if its tag still equals i.
                boolean sameRow = Integer.valueOf(i).equals(holder.itemView.getTag());
                switch (msg.what) {
                    case 0:
                        if (!sameRow) break;
                        holder.xiazai_progress.setVisibility(View.VISIBLE);
                        holder.xiazai_progress.setMax(msg.arg1);
                        holder.ib_down_delete.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (!sameRow) break;
                        holder.xiazai_progress.setProgress(msg.arg1);
                        break;
                    case 2:
                        if (sameRow) {
                            holder.xiazai_progress.setVisibility(View.GONE);
                            holder.ib_down_delete.setVisibility(View.VISIBLE);
                        }
                        //并在数据库存入已下载的状态
                        netMusic.berceuse.setDownflag(1);
                        SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                        // The rebind switches the download icon and label to the downloaded state.
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        String play_music_id = CacheUtils.getString(context, "PLAY_MUSIC_ID", "");
        // Compares the PLAY_MUSIC_ID cached by the item listener with this row's UniqueID to
        // decide whether to highlight the row.
        if (play_music_id.equals(netMusic.berceuse.getUniqueID())){
            // Stores the playing row's index each time that row is bound, so the saved value
            // follows the last bind of that row.
            CacheUtils.putInt(context,"LAST_PLAYMUSIC_POSITION",i);
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            // setImageResource is called right before the cast, so the drawable being cast is the
            // animation list even on a recycled holder.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable background = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            if (manager.isPlaying()){
                background.start();
            }else{
                background.stop();
            }
        }else{
            // Rows that are not playing hide the indicator and stop its animation, which matters
            // for recycled holders that last showed the playing row.
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable background = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            background.stop();
        }
        //设置信息
        String Language = CacheUtils.getString(context, "LANGUAGE", "zh");
        // The default is zh. zh_TW picks Hantmusicname, and any other value picks
        // Englishmusicname.
        if ("zh".equals(Language)) {
            holder.mTrackname.setText(netMusic.berceuse.getMuicname());
        } else if (Language.equals("zh_TW")){
            holder.mTrackname.setText(netMusic.berceuse.getHantmusicname());
        } else {
            holder.mTrackname.setText(netMusic.berceuse.getEnglishmusicname());
        }
        holder.mIntro.setText(netMusic.berceuse.getSinger());
        holder.mTime.setText(timeUtils.stringForTime(netMusic.berceuse.getDuration()));
        //更多事件的监听
        holder.mIb_song_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps at most one more-panel open at a time by first closing the panel opened
                // last if it belongs to another row. For example, with row 2 open, tapping row 5
                // closes 2 and opens 5, setting posiction to 5. Tapping row 5 again skips that
                // step and closes 5, leaving posiction at 5.
                NetMusic netMusic1 = berceuses.get(i);
                if (posiction != i && posiction != -1) {
                    NetMusic netMusic2 = berceuses.get(posiction);
                    netMusic2.showlot = false;
                    notifyDataSetChanged();
                }
                if (netMusic1.showlot) {
                    netMusic1.showlot = false;
                    notifyDataSetChanged();
                } else {
                    posiction = i;
                    netMusic1.showlot = true;
                    notifyDataSetChanged();
                }
            }
        });
        // showlot decides both the panel visibility and the arrow icon, and every bind sets both,
        // so a recycled holder does not keep another row's panel state.
        if (netMusic.showlot) {
            holder.mLl_gengduo.setVisibility(View.VISIBLE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_up);
        } else {
            holder.mLl_gengduo.setVisibility(View.GONE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_down);
        }

        //设置是否喜欢的按钮
        if (netMusic.berceuse.getFavorite() == 1) {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_liked_icon);
        } else {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_like_icon);
        }

        //设置是否下载的按钮
        if (netMusic.berceuse.getDownflag() == 1) {
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_downloaded);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.yixiazai));
        } else {
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_download);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.xiazai));
        }
        holder.ib_song_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles Favorite between 1 and -1, saves the row and rebinds, then reports the
                // change to Sensors tracking. Likes are also reported to Umeng as the likemusic
                // event.
                if (netMusic.berceuse.getFavorite() == 1) {
                    netMusic.berceuse.setFavorite(-1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();
                    //神策埋点
                    SensorsUtils.getLullabyInfo(context, "cancelLikeMusic", "0", netMusic.berceuse.getMuicname());
                    Toast.makeText(context, context.getResources().getString(R.string.have_no_like), Toast.LENGTH_SHORT).show();
                } else {
                    netMusic.berceuse.setFavorite(1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();
                    //神策埋点
                    SensorsUtils.getLullabyInfo(context, "likeMusic", "0", netMusic.berceuse.getMuicname());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("like_music", netMusic.berceuse.getMuicname());
                    MobclickAgent.onEvent(context, "likemusic", map);
                    Toast.makeText(context, context.getResources().getString(R.string.have_like), Toast.LENGTH_SHORT).show();
                }
            }

        });
        // getSource is checked for null first because equals is called on it; only XIMALAYA shows
        // the source label.
        if (netMusic.berceuse.getSource() != null && netMusic.berceuse.getSource().equals("XIMALAYA")) {
            holder.tv_music_laiyuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_music_laiyuan.setVisibility(View.GONE);
        }
        //设置需要购买的一些逻辑判断
        if (netMusic.berceuse.getNeedpay() == 1) {
            // Prices are stored in hundredths. For example, 1990 gives 19.9, which the #0.00
            // format shows as ¥ 19.90. Below 100, that is under 1.00, the xianshitehui string
            // replaces the amount.
            float price = (float) (netMusic.berceuse.getPrice() * 0.01);
            DecimalFormat df = new DecimalFormat("#0.00");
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
            // Payed 1 hides the price and restores the more button. The buy badge is shown and the
            // new badge hidden only when LANGUAGE is zh.
            if (netMusic.berceuse.getPayed() == 1) {
                holder.tv_price.setVisibility(View.GONE);
                holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
                if (CacheUtils.getString(context, "LANGUAGE", "zh").equals("zh")) {
                    holder.buy.setVisibility(View.VISIBLE);
                    holder.new_music.setVisibility(View.GONE);
                }
            } else {
                // Unpaid rows show the price and hide the more button, so the panel's like,
                // download and share controls cannot be reached from this row.
                holder.buy.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.mIb_song_gengduo.setVisibility(View.GONE);
                // A null NewStatus is mapped to -1 before the int comparison, which would
                // otherwise unbox null. A value of 1 shows the new badge and makes the buy badge
                // invisible while keeping its space.
                Integer newStatus = netMusic.berceuse.getNewStatus();
                if (newStatus == null) {
                    newStatus = -1;
                }
                if (newStatus == 1) {
                    holder.buy.setVisibility(View.INVISIBLE);
                    holder.new_music.setVisibility(View.VISIBLE);
                } else {
                    holder.new_music.setVisibility(View.GONE);
                }
            }
        } else {
            //价格这项不显示
            holder.tv_price.setVisibility(View.GONE);
            //已购买按钮不显示
            holder.buy.setVisibility(View.GONE);
            //新品按钮不显示
            holder.new_music.setVisibility(View.GONE);
            //收藏下载分享按钮显示
            holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
        }
        //点击价格跳转到支付界面
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOGIN_USER still holding default means no user is logged in. The dialog then
                // offers the login screen, and cancel does nothing.
                String user = CacheUtils.getString(context, "LOGIN_USER", "default");
                //如果没有登录跳转到登录界面
                if (user.equals("default")) {
                    AlertDialog alertDialog = new AlertDialog(context);
                    alertDialog.builder().setTitle(context.getResources().getString(R.string.goumai))
                            .setMsg(context.getResources().getString(R.string.denglu_goumai))
                            .setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.denglu), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }).setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    //跳转到支付界面
                    float price = (float) (netMusic.berceuse.getPrice() * 0.01);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // Passes the track's id, names, singer, icon and price as extras, converting
                    // the price from hundredths as the label does. The activity is started through
                    // mainActivity with request code 1101, so the result returns to MainActivity
                    // and not to this adapter.
                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("music_id", netMusic.berceuse.getUniqueID());
                    intent.putExtra("music_name", netMusic.berceuse.getMuicname());
                    intent.putExtra("music_enname", netMusic.berceuse.getEnglishmusicname());
                    intent.putExtra("music_htname", netMusic.berceuse.getHantmusicname());
                    intent.putExtra("music_singer", netMusic.berceuse.getSinger());
                    intent.putExtra("music_icon", netMusic.berceuse.getImageUrl());
                    intent.putExtra("buy_type", "SINGLE");
                    intent.putExtra("music_price", df.format(price) + "");
                    mainActivity.startActivityForResult(intent, 1101);
                }
            }
        });

        //下载按钮点击事件
        holder.ib_down_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A download needs DownStatus ACTIVED and a connection, and a type-0 connection
                // asks first. Each path shows has_down instead of downloading when Downflag is
                // already 1.
                final Berceuse berceuse = netMusic.berceuse;
                if (berceuse.getDownStatus().equals("ACTIVED")) {//下载状态
                    if (NetUtils.isNetworkConnected(context)) {//链接了网络 才能下载
                        int connectionType = NetUtils.getConnectionType(context);
                        if (connectionType == 0) {//移动网络
                            AlertDialog alertDialog = new AlertDialog(mainActivity).builder();
                            alertDialog.setTitle(context.getResources().getString(R.string.yidong_data)).setMsg(context.getResources().getString(R.string.is_down_continiu));
                            alertDialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (berceuse.getDownflag() == 1) {
                                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                                    } else {
                                        // The download blocks on network I/O, so it runs on its
                                        // own thread. The Sensors event is sent after
                                        // DownLondMusicFile returns, whether the download finished
                                        // or caught an exception.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                DownLondMusicFile(netMusic.berceuse, handler);
                                                SensorsUtils.getLullabyInfo(context, "downloadMusic", "0", netMusic.berceuse.getMuicname());
                                            }
                                        }.start();
                                    }
                                }
                            });
                            alertDialog.setNegativeButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            alertDialog.show();

                        } else {
                            if (berceuse.getDownflag() == 1) {
                                svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                            } else {
                                // Any connection type other than 0 starts the download without
                                // asking.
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
                        // Without a connection only a HUD message is shown, and no download thread
                        // starts.
                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string
                                .jiancha_net));
                    }
                } else {
                    // Tracks whose DownStatus is not ACTIVED cannot be downloaded from this
                    // button.
                    svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.not_down));
                }
            }
        });
        holder.ib_song_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShare(context, null, true, netMusic.berceuse);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts berceuses, not net; the two have the same size only while setData has been given
        // net.
        return berceuses.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored if no listener is installed; the constructor installs one. The tag is
        // the Integer set in onBindViewHolder, unboxed to the row index.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取想要的参数
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree again. Each field maps to one id in track_content_new.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTrackname, mIntro, mTime, tv_music_laiyuan;
        LinearLayout mIb_song_gengduo, mLl_gengduo;
        ImageView iv_gengduo;
        RelativeLayout rl_info;
        ImageButton ib_down_delete, ib_song_share, ib_song_like;
        TextView tv_down_delete;
        ImageView buy, new_music, iv_dongxiao;
        TextView tv_price;
        CBProgressBar xiazai_progress;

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
            buy = (ImageView) view.findViewById(R.id.buy);
            new_music = (ImageView) view.findViewById(R.id.new_music);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            xiazai_progress = (CBProgressBar) view.findViewById(R.id.xiazai_progress);
            iv_dongxiao = (ImageView) view.findViewById(R.id.iv_dongxiao);
        }
    }


    /**
     * Per-row state kept beside each Berceuse in berceuses. showlot records whether the row's
     * more-panel is open and lives only in memory, not in the database.
     */
    public class NetMusic {
        private boolean showlot;
        private boolean isLike;
        private Berceuse berceuse;
    }

    /**
     * Runs on a worker thread and reports through the given Handler. It is synchronized on the
     * adapter, so concurrent download threads run one at a time and do not interleave their writes
     * to fileSize and downLoadFileSize; a second download waits until the current one ends.
     */
    private synchronized void DownLondMusicFile(Berceuse berceuse, Handler handler) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myURL = new URL(berceuse.getDownurl());
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // getContentLength gives -1 when the length is unknown, and after division by 1000 any
            // length under 1000 bytes also gives 0. Both cases throw, are caught below and send no
            // message, so the row shows no progress. For example, 2,500,000 bytes gives a fileSize
            // of 2500.
            int filesize = conn.getContentLength();
            fileSize = filesize / 1000;
            if (fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小");
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            // The file is named by Muicname under MUSIC_DOWN_PATH, so two tracks with the same
            // name write to the same file.
            fos = new FileOutputStream(SnailApplication.MUSIC_DOWN_PATH + "/" + berceuse.getMuicname());
            byte buf[] = new byte[1024];
            //下载中
            downLoadFileSize = 0;
            int downLoadBytes = 0;
            // Message 0 shows the bar with fileSize as its maximum before any byte is read.
            handler.obtainMessage(0, fileSize, 0).sendToTarget();
            do {
                // 循环读取
                int numread = is.read(buf);
                // End of stream is the only path that sends message 2 and so marks the track
                // downloaded. An exception skips it, leaving Downflag unchanged and the partly
                // written file in place.
                if (numread == -1) {
                    handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
                // Progress uses the same thousands unit as fileSize, computed from the total bytes
                // read so far.
                downLoadBytes += numread;
                downLoadFileSize = downLoadBytes / 1000;
                // Sends one message per read of up to 1024 bytes. For example, after 1,024,000
                // bytes the progress is 1024 of 2500.
                handler.obtainMessage(1, downLoadFileSize, 0).sendToTarget();
            } while (true);
        } catch (Exception e) {
            // Errors are only logged, so the calling thread gets no failure signal.
            e.printStackTrace();
        } finally {
            // Both streams are handed to closeQuietly on every exit path, including the early
            // throws.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }
}
