/*
 * Loads the pillow-music list from the database once, shows it as RecyclerView rows, and turns row
 * taps into play, pause and resume commands. Each row's view sends its clicks to this adapter, and
 * onClick reads the row index from the view tag set during binding. It passes that index to the
 * listener installed in the constructor. That listener steps through a three-state toggle kept in
 * the position, isFirst and isplay fields. It sends commands through
 * SnailApplication.commandControler, updates the main page's player controls, stores the chosen
 * index under PILLOW_MUSIC_POSITION and rebinds every row. Binding reads that stored index and the
 * IS_PILLOW_MUSIC_PLAYING flag to highlight and animate the current row.
 */
package com.brararen.idream.LullabyAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MusicServiceManager;

import java.util.ArrayList;
import java.util.List;

public class PillowPagerAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;

    private boolean isLike = false;
    /**
     * When true, the next tap on the same row pauses; when false, it resumes.
     */
    private boolean isplay = true;
    /**
     * When true, the next tap starts the tapped track from the beginning; it is reset whenever a
     * different row is tapped.
     */
    private boolean isFirst = true;
    /**
     * Index of the row last started; -1 until then, so the first tap on any row counts as a new
     * row.
     */
    public int position = -1;

    //存放数据源
    List<PillowMusic> pillowMusics = new ArrayList<>();
    SVProgressHUD svProgressHUD;
    private int posiction = -1;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private MainActivity mainActivity;
    private TransferTimeUtils timeUtils;
    private MusicServiceManager manager;

    /**
     * The list is queried once here, and getItemCount and every binding use that same list.
     */
    public PillowPagerAdapter(Context mactivity, MainActivity mainActivity) {
        this.context = mactivity;
        this.mainActivity = mainActivity;
        svProgressHUD = new SVProgressHUD(mactivity);
        // recyclerView副项目的数据
        pillowMusics = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
        this.timeUtils = new TransferTimeUtils();
        // This manager is a different object from SnailApplication.musicServiceManager, which the
        // listener also stops.
        manager = SnailApplication.serviceManager;
        //实现点击事件
        setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both managers are silenced before any state change, and the STOP_MUSIC_TIMEDOWN
                // broadcast goes out only when musicServiceManager had something playing.
                if (manager.isPlaying()) {
                    manager.stop();
                }
                if (SnailApplication.musicServiceManager.isAnyPlaying()) {
                    SnailApplication.musicServiceManager.stopAll();
                    Intent intent = new Intent("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
                    context.sendBroadcast(intent);
                }
                manager.setPlaymusictype(0);
                manager.setPlayState(3);

                // Tapping another row resets both flags so it takes the start branch; e.g. with
                // row 2 started, tapping row 5 sets isFirst true and row 5 starts from zero.
                if (PillowPagerAdapter.this.position != position) {
                    isFirst = true;
                    isplay = true;
                }

                if (PillowPagerAdapter.this.isFirst) {
                    // Message 3 is removed before being sent again at the end of this branch, so a
                    // copy queued earlier does not run alongside the new one.
                    mainActivity.zhuMianPager.mHandler.removeMessages(3);
                    PillowPagerAdapter.this.isFirst = false;
                    PillowMusic berceuse = pillowMusics.get(position);

                    // The index stored here is what onBindViewHolder compares against to highlight
                    // the row.
                    CacheUtils.putInt(context, "PILLOW_MUSIC_POSITION", position);
                    int playMode = CacheUtils.getInt(context, "MUSIC_PLAY_MODE", 2);
                    int playText = CacheUtils.getInt(context, "MUSIC_PLAY_TIME", 100);
                    int timedown;
                    int pos;
                    // The stored play time selects the countdown and its option index. 100, the
                    // default, gives 0 and 0; 10 gives 600 and 1; 20 gives 1200 and 2; 30 gives
                    // 1800 and 3. Any other value falls back to 0 and 0. Each nonzero countdown is
                    // the stored value times 60.
                    if (playText == 100) {
                        timedown = 0;
                        pos = 0;
                    } else if (playText == 10) {
                        timedown = 600;
                        pos = 1;
                    } else if (playText == 20) {
                        timedown = 1200;
                        pos = 2;
                    } else if (playText == 30) {
                        timedown = 1800;
                        pos = 3;
                    } else {
                        timedown = 0;
                        pos = 0;
                    }
                    // A fresh start always begins at offset 0L.
                    SnailApplication.commandControler.addPlayPillowMusicCommand(berceuse.getMusicID(), 0L, timedown, playMode, pos);

                    mainActivity.zhuMianPager.music_play_layout.setVisibility(View.VISIBLE);
                    mainActivity.zhuMianPager.naturalmusic_play_layout.setVisibility(View.GONE);
                    mainActivity.zhuMianPager.isZiRanYin = false;
                    CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC", false);
                    // The seek bar's maximum is the track duration, and its progress is reset to
                    // zero just below, so resume offsets are measured against this track.
                    mainActivity.zhuMianPager.mSeek_bar_play.setMax(berceuse.getDuration());
                    mainActivity.zhuMianPager.mCollapse_music_name.setText(berceuse.getMuicname());
                    mainActivity.zhuMianPager.mMusic_name.setText(berceuse.getMuicname());
                    mainActivity.zhuMianPager.mMusic_author.setText(berceuse.getSinger());
                    mainActivity.zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    mainActivity.zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    mainActivity.zhuMianPager.Pillow_progress = 0;
                    mainActivity.zhuMianPager.mHandler.sendEmptyMessage(3);
                    // The index is recorded only after the start succeeds in reaching this point,
                    // so later taps on the same row pause or resume instead of restarting.
                    PillowPagerAdapter.this.position = position;
                } else if (PillowPagerAdapter.this.isplay) {
                    PillowPagerAdapter.this.isplay = false;
                    SnailApplication.commandControler.addPausePillowMusicCommand();
                    mainActivity.zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                    mainActivity.zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    mainActivity.zhuMianPager.mHandler.removeMessages(3);
                } else {
                    // Resume branch: it rebuilds the countdown with the same mapping but passes
                    // the seek bar's current progress as the start offset, so playback continues
                    // where it stopped instead of at 0.
                    PillowPagerAdapter.this.isplay = true;
                    int playMode = CacheUtils.getInt(context, "MUSIC_PLAY_MODE", 2);
                    int playText = CacheUtils.getInt(context, "MUSIC_PLAY_TIME", 100);
                    int timedown;
                    int pos;
                    if (playText == 100) {
                        timedown = 0;
                        pos = 0;
                    } else if (playText == 10) {
                        timedown = 600;
                        pos = 1;
                    } else if (playText == 20) {
                        timedown = 1200;
                        pos = 2;
                    } else if (playText == 30) {
                        timedown = 1800;
                        pos = 3;
                    } else {
                        timedown = 0;
                        pos = 0;
                    }

                    long Prog = mainActivity.zhuMianPager.mSeek_bar_play.getProgress();
                    // The tapped index equals this.position here, because a different index would
                    // have taken the start branch.
                    PillowMusic berceuse = pillowMusics.get(position);
                    SnailApplication.commandControler.addPlayPillowMusicCommand(berceuse.getMusicID(), Prog, timedown, playMode, pos);
                    mainActivity.zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                    mainActivity.zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    mainActivity.zhuMianPager.mHandler.sendEmptyMessage(3);
                }

                // Rebinding every row moves the highlight and animation to the newly stored index.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //定义接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

//       将自定义布局文件引入到以下对象
        View view = null;
        // The row is inflated with the application context and no parent, and the adapter itself
        // is registered as the row's click handler.
        view = View.inflate(SnailApplication.getContext(), R.layout.track_content_new, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return (RecyclerView.ViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        ViewHolder holder = (ViewHolder) viewholder;
        PillowMusic data = pillowMusics.get(i);

        // The tag is set on every bind because a recycled view gets a new position; onClick reads
        // it back as an Integer.
        holder.itemView.setTag(i);

        //先获取保存在本地的position值
        int pos = CacheUtils.getInt(context, "PILLOW_MUSIC_POSITION", 0);
        if (pos == i) {
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            // The animation runs only while the stored playing flag is true, so a paused track
            // keeps its highlight without motion.
            if (CacheUtils.getBoolean(context,"IS_PILLOW_MUSIC_PLAYING",false)) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
           }
        } else {
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            // Unselected rows still get the drawable reset and stopped, so a recycled view that
            // was highlighted does not keep animating.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            animationDrawable.stop();
        }
        holder.mTrackname.setText(data.getMuicname());
        holder.mIntro.setText(data.getSinger());
        // The duration formatted here is the same value the listener uses as the seek bar maximum.
        holder.mTime.setText(timeUtils.stringForTime(data.getDuration()));
    }

    @Override
    public int getItemCount() {
        return pillowMusics.size();
    }

    /**
     * Caches the row's views once per created view; the more-options icon is hidden for every row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTrackname;
        TextView mIntro;
        TextView mTime;
        LinearLayout mIb_song_gengduo;
        ImageView iv_dongxiao;
        ImageView iv_gengduo;

        public ViewHolder(View view) {
            super(view);

            mTrackname = (TextView) view.findViewById(R.id.trackname);
            mIntro = (TextView) view.findViewById(R.id.intro);
            mTime = (TextView) view.findViewById(R.id.time);

            mIb_song_gengduo = (LinearLayout) view.findViewById(R.id.ib_song_gengduo);
           iv_gengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
            iv_gengduo.setVisibility(View.GONE);
            iv_dongxiao = (ImageView) view.findViewById(R.id.iv_dongxiao);
        }
    }

    // 条目的Tag保存的是它的position
public void onClick(View view) {
    // The constructor always installs a listener, but the null check keeps clicks harmless if it
    // is ever replaced with null.
    if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick(view,(Integer) view.getTag());
    }
}
}
