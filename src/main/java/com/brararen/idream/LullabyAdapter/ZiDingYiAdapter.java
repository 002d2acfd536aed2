/*
 * Shows the user's saved lullabies (database records of type 4, in descending Updated order) as a
 * RecyclerView list, with an optional footer row at the end. Each record is wrapped in a NetMusic
 * entry that carries the row's expanded-options flag. A row tap goes to MusicServiceManager: the
 * first tap on a row opens that track by index, and further taps on the same row pause or resume
 * it. In a Bluetooth mode it also posts a BluetoothEvent. Binding highlights the row whose unique
 * ID matches the cached PLAY_MUSIC_ID, and the row's like, delete and share buttons write through
 * the shared DAO and then redraw every row.
 */
package com.brararen.idream.LullabyAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MusicServiceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZiDingYiAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private View VIEW_FOOTER;
    private boolean isShow = false;
    /**
     * True means the next tap opens a track anew; false means a tap on the row at position toggles
     * pause and play instead.
     */
    private boolean isycFirst = true;
    /**
     * Index of the row whose track was last opened, or -1 when none is; reset() sets it back so
     * the next tap reopens.
     */
    public int position = -1;
    /**
     * Raw query results, in the same order as berceuses, so a row index selects the same record in
     * both lists.
     */
    List<Berceuse> net = new ArrayList<>();
    /**
     * Index of the row whose options panel was last opened, so that opening a panel on another row
     * can collapse it.
     */
    private int posiction = -1;


    /**
     * getItemViewType returns TYPE_FOOTER for the footer row and TYPE_NORMAL for every other row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private List<NetMusic> berceuses;

    /**
     * The row index comes from the tag that onBindViewHolder stores on each normal row, and must
     * be an Integer for the cast to succeed.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context context;
    private TransferTimeUtils timeUtils;
    private MusicServiceManager manager;

    /**
     * Loads the records, builds their wrappers, takes the application's shared service manager and
     * installs the row-tap handler that drives playback.
     */
    public ZiDingYiAdapter(Context mactivity, MainActivity mainActivity) {
        context = mactivity;
        berceuses = new ArrayList<>();
        net = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).where(BerceuseDao.Properties.Type.eq(4)).list();
        setData(net);
        timeUtils = new TransferTimeUtils();
        manager=SnailApplication.serviceManager;

        setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                //记录播放总类型
                manager.setPlaymusictype(4);

                // A tap on a different row than the last opened one forces a fresh open. For
                // example, with position 2, a tap on row 5 opens track 5, and a second tap on row
                // 5 then pauses it.
                if(ZiDingYiAdapter.this.position!=i){
                    isycFirst=true;
                }
                if (isycFirst) {//第一次点击的时候播放
                    Berceuse berceuse = net.get(i);
                    manager.openAudio(i);
                    int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                    String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                    int a2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                    // The event is posted only when the cached mode is 2, the bound model is "S2"
                    // and the A2DP status is not 1; the defaults 1, "S1" and 1 mean missing keys
                    // never post.
                    if (mode == 2 && a2dpstate != 1 && bindDeviceModel.equals("S2")) {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                    // The cached ID is what onBindViewHolder compares against, and the full
                    // refresh moves the highlight and animation to the new row.
                    CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                    notifyDataSetChanged();
                    isycFirst = false;
                    ZiDingYiAdapter.this.position = i;
                } else {
                    // A repeat tap on the opened row toggles playback; only the resume path posts
                    // the Bluetooth event, under the same three cached conditions.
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
                }
            }
        });
    }

    /**
     * Rebuilds every wrapper with its options panel collapsed; an empty list leaves zero data
     * rows. The method does not notify the RecyclerView, so callers must refresh it themselves.
     */
    public void setData(List<Berceuse> list) {
        berceuses.clear();
        for (int i = 0; i < list.size(); i++) {
            NetMusic netMusic = new NetMusic();
            netMusic.berceuse = list.get(i);
            netMusic.showlot = false;
            netMusic.isLike = false;
            berceuses.add(i, netMusic);
        }
    }

    // 更新数据
    public void UpData() {
        // Runs the same query as the constructor and replaces net with a new list, so indices
        // reflect the current database.
        net = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).where(BerceuseDao.Properties.Type.eq(4)).list();
        setData(net);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * For the footer view only the base constructor runs and all fields stay null;
     * onBindViewHolder returns before touching them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTrackname;
        TextView mIntro;
        TextView mTime;
        LinearLayout mIb_song_gengduo;
        LinearLayout mLl_gengduo;
        RelativeLayout rl_info;
        ImageButton ib_down_delete, ib_song_share, ib_song_like;
        ImageView iv_gengduo, iv_dongxiao;
        TextView tv_down_delete;

        public ViewHolder(View view, int type) {
            super(view);
            if (type == TYPE_NORMAL) {
                //得到每一个item的引用
                // 歌曲名称
                mTrackname = (TextView) view.findViewById(R.id.trackname);
                // 歌手名称
                mIntro = (TextView) view.findViewById(R.id.intro);
                mTime = (TextView) view.findViewById(R.id.time);
                mIb_song_gengduo = (LinearLayout) view.findViewById(R.id.ib_song_gengduo);
                iv_gengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
                mLl_gengduo = (LinearLayout) view.findViewById(R.id.ll_gengduo);
                rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);
                ib_down_delete = (ImageButton) view.findViewById(R.id.ib_down_delete);
                tv_down_delete = (TextView) view.findViewById(R.id.tv_down_delete);
                ib_song_share = (ImageButton) view.findViewById(R.id.ib_song_share);
                ib_song_like = (ImageButton) view.findViewById(R.id.ib_song_like);
                iv_dongxiao = (ImageView) view.findViewById(R.id.iv_dongxiao);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
        ViewHolder viewHolder = null;
        // The same footer View instance is returned each time, so the list holds at most one
        // footer.
        if (viewType == TYPE_FOOTER) {
            viewHolder = new ViewHolder(VIEW_FOOTER, TYPE_FOOTER);
        } else {
            View view = View.inflate(SnailApplication.getContext(), R.layout.track_content_new, null);
            viewHolder = new ViewHolder(view, TYPE_NORMAL);
            // Routes every normal row's clicks through this adapter's onClick; the footer gets no
            // listener here.
            view.setOnClickListener(this);//给item设置点击事件
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int i) {
        // The footer carries no record, so it has nothing to bind.
        if (isFooterView(i)) {//是否是脚布局
            return;
        }
        final ViewHolder holder = (ViewHolder) viewholder;
        final NetMusic netMusic = berceuses.get(i);
        //把数据设置给holder
        holder.itemView.setTag(i);

        // A match marks this row as the current track and also caches its index as
        // LAST_PLAYMUSIC_POSITION.
        String playMusicId = CacheUtils.getString(context, "PLAY_MUSIC_ID", "");
        String uniqueID = netMusic.berceuse.getUniqueID();

        if (playMusicId.equals(uniqueID)) {
            CacheUtils.putInt(context, "LAST_PLAYMUSIC_POSITION", i);
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            // The equalizer animation runs only while the manager reports playback; when paused it
            // stays visible but frozen.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            if (manager.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            // The drawable is set and stopped even while hidden, so a recycled view that showed a
            // running animation stops it.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            animationDrawable.stop();
        }
        holder.mTrackname.setText(netMusic.berceuse.getMuicname());//歌名
        holder.mIntro.setText(netMusic.berceuse.getSinger());//歌手名

        // The duration is passed to stringForTime as an int, after being narrowed with intValue().
        holder.mTime.setText(timeUtils.stringForTime(netMusic.berceuse.getDuration().intValue()));

        // The listener captures the bind-time index i, which stays correct because every change
        // here triggers a full rebind. If another row's panel is open, it is collapsed first; the
        // size check guards against an index left stale by a deletion. For example, with posiction
        // 3, tapping row 1 closes row 3, opens row 1 and sets posiction to 1, while a second tap
        // on row 1 closes it.
        holder.mIb_song_gengduo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //出现更多选项
                if (posiction != i && posiction != -1 && posiction < berceuses.size()) {
                    NetMusic netMusic = berceuses.get(posiction);
                    netMusic.showlot = false;
                    notifyDataSetChanged();
                }
                if (netMusic.showlot) {
                    netMusic.showlot = false;
                    notifyDataSetChanged();
                } else {
                    ZiDingYiAdapter.this.posiction = i;
                    netMusic.showlot = true;
                    notifyDataSetChanged();
                }
            }
        });
        if (netMusic.showlot) {
            holder.mLl_gengduo.setVisibility(View.VISIBLE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_up);
        } else {
            holder.mLl_gengduo.setVisibility(View.GONE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_down);
        }

        // A favorite value of 1 means liked; any other value, including the -1 written on unlike,
        // shows the unliked icon.
        if (netMusic.berceuse.getFavorite().intValue() == 1) {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_liked_icon);
        } else {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_like_icon);
        }

        // A downflag of 1 turns the button into delete, with the matching label; any other value
        // shows download.
        if (netMusic.berceuse.getDownflag().intValue() == 1) {
            holder.ib_down_delete.setImageResource(R.drawable.zdyyy_delete_icon);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.shangchu));
        } else {
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_download);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.xiazai));
        }
        holder.ib_song_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //喜欢
                if (netMusic.berceuse.getFavorite().intValue() == 1) {
                    netMusic.berceuse.setFavorite(-1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    ZiDingYiAdapter.this.notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context, "cancelLikeMusic", "0", netMusic.berceuse.getMuicname());
                    Toast.makeText(context, context.getResources().getString(R.string.have_no_like), Toast.LENGTH_SHORT).show();

                } else {
                    netMusic.berceuse.setFavorite(1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    ZiDingYiAdapter.this.notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context, "likeMusic", "0", netMusic.berceuse.getMuicname());
                    // 内容分析
                    HashMap<String, String> map = new HashMap<>();
                    map.put("like_music", netMusic.berceuse.getMuicname());
                    MobclickAgent.onEvent(context, "likemusic", map);
                    Toast.makeText(context, context.getResources().getString(R.string.have_like), Toast.LENGTH_SHORT).show();

                }

            }
        });
        holder.ib_down_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                SleepDaoFactory.berceuseDao.delete(netMusic.berceuse);
                berceuses.remove(i);
                net.remove(i);
                //当前列表删除正在播放的歌曲
                if (netMusic.berceuse.getMuicname().equals(manager.getChAutioName())) {
                    manager.stop();
                    reset();
                }
                Toast.makeText(context, context.getResources().getString(R.string.has_delete), Toast.LENGTH_SHORT).show();
                // 刷新数据
                UpData();
                notifyDataSetChanged();
            }
        });
        holder.ib_song_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                ShareUtils.showShare(context, null, true, netMusic.berceuse);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the number of records plus one when a footer is set; for example, 5 records
        // and a footer give 6.
        int begin = berceuses == null ? 0 : berceuses.size();
        //如果有脚布局
        if (VIEW_FOOTER != null) {
            begin += 1;
        }

        return begin;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * A second call is ignored once a footer exists. The footer gets full-width layout params, and
     * its insertion is announced at the new last index.
     */
    public void addFooterView(View footerView) {
        if (!haveFooterView()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);
            VIEW_FOOTER = footerView;
            notifyItemInserted(getItemCount() - 1);
        }
    }


    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    //判断当前的item是不是脚布局
    private boolean isFooterView(int position) {
        // Only the last position is the footer, and only when one has been added.
        return haveFooterView() && position == getItemCount() - 1;
    }

    /**
     * Each entry pairs one Berceuse with per-row UI flags that are kept only in memory.
     */
    public class NetMusic {
        private Berceuse berceuse;
        private boolean showlot;
        private boolean isLike;
    }

    /**
     * Clears the opened-row index, so the next tap on any row, even the previous one, opens its
     * track again.
     */
    public void reset() {
        this.position = -1;

    }


}
