/*
 * Binds a list of Berceuse tracks to ListView rows and turns row taps into open, pause or resume
 * calls on the shared MusicServiceManager. Each track is wrapped in a NetMusic that keeps per-row
 * UI state: whether its panel is expanded, its download progress, and the view it is bound to.
 * getView uses that state so recycled views redraw correctly. A tapped track's id is stored under
 * PLAY_MUSIC_ID in CacheUtils, and getView reads it back to highlight the playing row. Row buttons
 * toggle the favorite, open the login or purchase screen, share, and start a background download
 * that reports back through a Handler.
 */
package com.brararen.idream.LullabyAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.LoginActivity;
import com.brararen.idream.activity.PayInfoActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.dialog.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

/**
 * Row count and items come from berceuses, while per-row UI state comes from net. Both are indexed
 * by the same row position and are built from the same list in the constructor.
 */
public class AlbumAdapter extends BaseAdapter {
    private Context context;
    SVProgressHUD svProgressHUD;
    private ListView listView;
    private List<NetMusic> net;
    private TransferTimeUtils timeUtils;
    private MusicServiceManager manager;
    /**
     * Set true once the user answers yes to the prompt in onItemClick. Later taps that would show
     * the prompt skip it for the life of this adapter.
     */
    private boolean isShow = false;
    /**
     * True means the next tap opens the tapped track. False means that track is already the one
     * opened, so a tap toggles pause and play instead.
     */
    private boolean isycFirst = true;
    /**
     * Index into berceuses of the track last opened with success, or -1 before any. Parameters
     * named position shadow it, which is why the listener writes AlbumAdapter.this.position.
     */
    public int position = -1;
    /**
     * Index of the row whose panel was last expanded, so expanding another row can collapse it. It
     * is -1 until the first expand and is not reset when that panel is closed.
     */
    private int posiction = -1;
    List<Berceuse> berceuses = new ArrayList<>();//在线数据

    /**
     * Rebuilds net as one NetMusic per track, in the same order, each collapsed and not liked,
     * with no download progress. It changes only net; the berceuses field and the ListView are
     * left as they are.
     */
    public void setData(List<Berceuse> berceuses) {
        net.clear();
        for (int i = 0; i < berceuses.size(); i++) {
            NetMusic netMusic = new NetMusic();
            netMusic.berceuse = berceuses.get(i);
            netMusic.showlot = false;
            netMusic.isLike = false;
            // After clear(), inserting at i appends, because net has exactly i entries on each
            // pass.
            net.add(i, netMusic);
        }
    }

    /**
     * Keeps the given list, builds its NetMusic wrappers and takes the MusicServiceManager held by
     * SnailApplication. It also installs the item-click listener on the ListView it is given, so
     * the adapter must be built with the list it serves.
     */
    public AlbumAdapter(final Context context, ListView listView,
                        final List<Berceuse> berceuses) {
        this.context = context;
        svProgressHUD = new SVProgressHUD(context);
        this.listView = listView;
        // net must exist before setData runs, because setData starts by clearing it.
        net = new ArrayList<>();
        this.berceuses = berceuses;
        setData(berceuses);
        timeUtils = new TransferTimeUtils();
        manager = SnailApplication.serviceManager;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // ListView position 0 is ignored, and any other position p maps to berceuses index
                // p - 1. For example, a tap on position 3 acts on the track at index 2.
                if (position != 0) {
                    final Berceuse berceuse = berceuses.get(position - 1);
                    // The play type and album id are stored before any branch runs, so they are
                    // set even when the tap only toggles pause.
                    manager.setPlaymusictype(berceuse.getType());
                    CacheUtils.putString(context, "ALBUM_ID", berceuse.getZhuanjiid());
                    // A tap on a different track than the one last opened resets isycFirst, so
                    // that track is opened rather than toggled.
                    if (AlbumAdapter.this.position != position - 1) {
                        isycFirst = true;
                    }
                    if (isycFirst) {
                        // When getConnectionType returns 0 and the track is not downloaded, the
                        // user is asked through a dialog before playing. A downloaded track, or
                        // any other connection type, plays straight away.
                        int netType = NetUtils.getConnectionType(context);
                        if (netType == 0) {
                            final Berceuse berceuse1 = berceuses.get(position - 1);
                            if (berceuse1.getDownflag() != 1) {
                                // After the user has once answered yes, isShow stays true and
                                // later taps take the else branch with no prompt.
                                if (!isShow) {
                                    AlertDialog dialog = new AlertDialog(context).builder();
                                    dialog.setMsg(context.getResources().getString(R.string.net_remind));
                                    dialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isShow = true;
                                            final Berceuse berceuse = berceuses.get(position - 1);
                                            // openAudio runs on a new thread so the click handler
                                            // returns at once. The steps after it do not wait for
                                            // it to finish.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    manager.openAudio(position - 1);
                                                }
                                            }).start();
                                            String playid = berceuse.getUniqueID();
                                            CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                            // Redraws every row, so getView reads the new
                                            // PLAY_MUSIC_ID and moves the highlight and animation
                                            // to this track.
                                            notifyDataSetChanged();
                                            // The track counts as opened (isycFirst false, index
                                            // stored) only if it is downloaded or the network is
                                            // connected. Otherwise a broadcast is sent and the
                                            // play state is set to 5, and isycFirst stays true so
                                            // the next tap tries to open it again.
                                            if (berceuse.getDownflag() == 1) {
                                                isycFirst = false;
                                                AlbumAdapter.this.position = position - 1;
                                            } else {
                                                if (NetUtils.isNetworkConnected(context)) {
                                                    isycFirst = false;
                                                    AlbumAdapter.this.position = position - 1;
                                                } else {
                                                    Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                                    context.sendBroadcast(intent);
                                                    manager.setPlayState(5);
                                                }
                                            }
                                        }
                                    });
                                    // No does nothing here, and isShow stays false, so the next
                                    // such tap asks again.
                                    dialog.setNegativeButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    dialog.show();
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            manager.openAudio(position - 1);
                                        }
                                    }).start();
                                    CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                    notifyDataSetChanged();
                                    if (berceuse.getDownflag() == 1) {
                                        isycFirst = false;
                                        AlbumAdapter.this.position = position - 1;
                                    } else {
                                        if (NetUtils.isNetworkConnected(context)) {
                                            isycFirst = false;
                                            AlbumAdapter.this.position = position - 1;
                                        } else {
                                            Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                            context.sendBroadcast(intent);
                                            manager.setPlayState(5);
                                        }
                                    }
                                }
                            } else {
                                // This branch has downflag 1, so the track is marked opened
                                // without a network check.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position - 1);
                                    }
                                }).start();
                                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                notifyDataSetChanged();
                                isycFirst = false;
                                AlbumAdapter.this.position = position - 1;

                            }
                        } else {
                            // Any connection type other than 0 follows the same steps as a yes in
                            // the dialog.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    manager.openAudio(position - 1);
                                }
                            }).start();
                            CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                            notifyDataSetChanged();
                            if (berceuse.getDownflag() == 1) {
                                isycFirst = false;
                                AlbumAdapter.this.position = position - 1;
                            } else {
                                if (NetUtils.isNetworkConnected(context)) {
                                    isycFirst = false;
                                    AlbumAdapter.this.position = position - 1;
                                } else {
                                    Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                    context.sendBroadcast(intent);
                                    manager.setPlayState(5);
                                }
                            }
                        }
                    } else {
                        // Second tap on the already opened track: pauses if playing, else plays,
                        // then redraws so the row animation follows the new state.
                        if (manager.isPlaying()) {
                            manager.paush();
                        } else {
                            manager.play();
                        }
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }


    @Override
    public int getCount() {
        // getView reads net at the same position, so both lists must keep the same length for each
        // row to bind.
        return berceuses.size();
    }

    @Override
    public Object getItem(int position) {
        return berceuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return position;
    }

    /**
     * Binds one row in this order: it reuses or inflates the view and ViewHolder, links the holder
     * and NetMusic both ways, and sets the highlight, title, singer, duration, source tag, panel,
     * like, download and price state. It then attaches click listeners that capture this
     * position's NetMusic and a Handler made for this bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final NetMusic netMusic = net.get(position);
        // Child views are looked up once at inflate time and kept in a ViewHolder stored as the
        // view's tag. Reused views skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.track_content_album, null);
            holder = new ViewHolder();
            holder.mTrackname = (TextView) convertView.findViewById(R.id.trackname);
            holder.mIntro = (TextView) convertView.findViewById(R.id.intro);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mIb_song_gengduo = (LinearLayout) convertView.findViewById(R.id.ib_song_gengduo);
            holder.iv_gengduo = (ImageView) convertView.findViewById(R.id.iv_gengduo);
            holder.mLl_gengduo = (LinearLayout) convertView.findViewById(R.id.ll_gengduo);
            holder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            holder.ib_down_delete = (ImageButton) convertView.findViewById(R.id.ib_down_delete);
            holder.tv_down_delete = (TextView) convertView.findViewById(R.id.tv_down_delete);
            holder.ib_song_share = (ImageButton) convertView.findViewById(R.id.ib_song_share);
            holder.ib_song_like = (ImageButton) convertView.findViewById(R.id.ib_song_like);
            holder.buy = (ImageView) convertView.findViewById(R.id.buy);
            holder.new_music = (ImageView) convertView.findViewById(R.id.new_music);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.xiazai_progress = (CBProgressBar) convertView.findViewById(R.id.xiazai_progress);
            holder.iv_dongxiao = (ImageView) convertView.findViewById(R.id.iv_dongxiao);
            holder.tv_music_laiyuan = (TextView) convertView.findViewById(R.id.tv_music_laiyuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view shows the download state of the track it is bound to now: a running
        // download shows its bar in place of the download button.
        holder.netMusic = netMusic;
        // With this back link, the handler's case 1 can check holder.netMusic == netMusic to tell
        // whether the view still shows this track.
        netMusic.holder = holder;
        holder.xiazai_progress.setVisibility(netMusic.downMax > 0 ? View.VISIBLE : View.GONE);
        holder.xiazai_progress.setMax(netMusic.downMax);
        holder.xiazai_progress.setProgress(netMusic.downProgress);
        holder.ib_down_delete.setVisibility(netMusic.downMax > 0 ? View.GONE : View.VISIBLE);

        // A new Handler is created on every bind, using the calling thread's looper. The download
        // thread posts 0 (its size in arg1: show the bar), 1 (progress in arg1) and 2 (hide the
        // bar, set downflag 1, save, redraw). The state is kept in netMusic; progress is drawn
        // only on a view that still shows this track.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        netMusic.downMax = msg.arg1;
                        notifyDataSetChanged();
                        break;
                    case 1:
                        netMusic.downProgress = msg.arg1;
                        if (netMusic.holder.netMusic == netMusic) {
                            netMusic.holder.xiazai_progress.setProgress(msg.arg1);
                        }
                        break;
                    case 2:
                        netMusic.downMax = 0;
                        netMusic.berceuse.setDownflag(1);
                        SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                        notifyDataSetChanged();
                        break;
                }
            }
        };
        // The playing track is found by comparing its unique id with PLAY_MUSIC_ID. Its row gets
        // the highlight color and the animated icon, and its position is saved as
        // LAST_PLAYMUSIC_POSITION.
        String PLAY_MUSIC_ID = CacheUtils.getString(context, "PLAY_MUSIC_ID", "");
        if (PLAY_MUSIC_ID.equals(netMusic.berceuse.getUniqueID())) {
            CacheUtils.putInt(context, "LAST_PLAYMUSIC_POSITION", position);
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            // The drawable is set again before the cast, so getDrawable yields an
            // AnimationDrawable. The animation runs only while the manager reports playing, so a
            // pause followed by notifyDataSetChanged stops it.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            if (manager.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }

        } else {
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            // Stopping the animation here keeps a reused view from carrying on the animation of
            // the track it showed before.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            animationDrawable.stop();
        }
        // LANGUAGE picks the title. "zh", which is also the value when none is stored, gives
        // getMuicname. "zh_TW" gives getHantmusicname, and any other value gives
        // getEnglishmusicname.
        final String Language = CacheUtils.getString(context, "LANGUAGE", "zh");
        if ("zh".equals(Language)) {
            holder.mTrackname.setText(netMusic.berceuse.getMuicname());
        } else {
            if (Language.equals("zh_TW")) {
                holder.mTrackname.setText(netMusic.berceuse.getHantmusicname());
            } else {
                holder.mTrackname.setText(netMusic.berceuse.getEnglishmusicname());
            }
        }
        holder.mIntro.setText((netMusic.berceuse.getSinger()));
        holder.mTime.setText((timeUtils.stringForTime(netMusic.berceuse.getDuration().intValue())));

        // Source is checked for null first. Only the exact value "XIMALAYA" shows the source tag.
        if (netMusic.berceuse.getSource() != null && netMusic.berceuse.getSource().equals("XIMALAYA")) {
            holder.tv_music_laiyuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_music_laiyuan.setVisibility(View.GONE);
        }
        // Expanding a row's panel collapses the row stored in posiction, and tapping an expanded
        // row collapses it. For example, with row 2 open, a tap on row 5 sets row 2's showlot
        // false, row 5's true, and posiction to 5.
        holder.mIb_song_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // net is read again at click time by the captured position, so the click sees the
                // entry present after any setData call.
                NetMusic netMusic = net.get(position);
                if (posiction != position && posiction != -1) {
                    NetMusic netMusic1 = net.get(posiction);
                    netMusic1.showlot = false;
                    notifyDataSetChanged();
                }
                if (netMusic.showlot) {
                    netMusic.showlot = false;
                    notifyDataSetChanged();
                } else {
                    posiction = position;
                    netMusic.showlot = true;
                    notifyDataSetChanged();
                }
            }
        });
        // Panel visibility and the arrow icon come from showlot on every bind, so they follow the
        // track rather than the recycled view.
        if (netMusic.showlot) {
            holder.mLl_gengduo.setVisibility(View.VISIBLE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_up);
        } else {
            holder.mLl_gengduo.setVisibility(View.GONE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_down);
        }
        // Favorite value 1 shows the liked icon. Any other value, including the -1 written on
        // unlike, shows the plain icon.
        if (netMusic.berceuse.getFavorite() == 1) {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_liked_icon);
        } else {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_like_icon);
        }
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
                // Toggles favorite between 1 and -1, saves it through berceuseDao at once,
                // redraws, and logs a SensorsUtils event. Only a like also sends a MobclickAgent
                // event with the track name.
                if (netMusic.berceuse.getFavorite() == 1) {
                    netMusic.berceuse.setFavorite(-1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context, "cancelLikeMusic", "0", netMusic.berceuse.getMuicname());//取消喜欢单曲
                    Toast.makeText(context, context.getResources().getString(R.string.have_no_like), Toast.LENGTH_SHORT).show();
                } else {
                    netMusic.berceuse.setFavorite(1);
                    SleepDaoFactory.berceuseDao.update(netMusic.berceuse);
                    notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context, "likeMusic", "0", netMusic.berceuse.getMuicname());//点击喜欢单曲
                    HashMap<String, String> map = new HashMap<>();
                    map.put("like_music", netMusic.berceuse.getMuicname());
                    MobclickAgent.onEvent(context, "likemusic", map);
                    Toast.makeText(context, context.getResources().getString(R.string.have_like), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Price is held in hundredths and shown with two decimals. For example, a price of 1990
        // gives cost 19.9, shown as "¥ 19.90". A price under 100 shows the xianshitehui text
        // instead of a number.
        if (netMusic.berceuse.getNeedpay() == 1) {
            float cost = (float) (netMusic.berceuse.getPrice() * 0.01);
            DecimalFormat fnum = new DecimalFormat("#0.00");
            if (netMusic.berceuse.getPrice() < 100) {
                holder.tv_price.setText(context.getResources().getString(R.string.xianshitehui));
                // For a price under 100, a null newStatus sets the zjlb_xstj_btn background and
                // hides the new icon. A present newStatus shows the icon only when it equals 1.
                if (netMusic.berceuse.getNewStatus() != null) {
                    if (netMusic.berceuse.getNewStatus() == 1) {
                        holder.new_music.setVisibility(View.VISIBLE);
                    } else {
                        holder.new_music.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                    holder.new_music.setVisibility(View.GONE);
                }
                holder.tv_price.setTextColor(Color.parseColor("#DEB156"));
            } else {
                holder.tv_price.setText("¥ " + fnum.format(cost));
                // On this branch a null newStatus counts as 0, so the new icon stays hidden.
                Integer newStatus = netMusic.berceuse.getNewStatus();
                if (newStatus == null) {
                    newStatus = 0;
                }
                if (newStatus == 1) {
                    holder.new_music.setVisibility(View.VISIBLE);
                } else {
                    holder.new_music.setVisibility(View.GONE);
                }
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.report_text_color2));
            }
            // A paid track hides the price and shows the more button, and shows the buy icon only
            // when LANGUAGE is "zh". An unpaid track shows the price and hides the more button, so
            // its panel cannot be opened.
            if (netMusic.berceuse.getPayed() == 1) {
                holder.tv_price.setVisibility(View.GONE);
                holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
                if (CacheUtils.getString(context, "LANGUAGE", "zh").equals("zh")) {
                    holder.buy.setVisibility(View.VISIBLE);
                }
            } else {
                holder.buy.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.mIb_song_gengduo.setVisibility(View.GONE);
            }
        } else {
            holder.tv_price.setVisibility(View.GONE);
            holder.buy.setVisibility(View.GONE);
            holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
        }

        // If LOGIN_USER still holds its default value "default", a dialog that cannot be cancelled
        // offers the login screen. Otherwise PayInfoActivity opens with the track's id, names,
        // singer, image, price string and buy_type SINGLE.
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginUser = CacheUtils.getString(context, "LOGIN_USER", "default");
                if (loginUser.equals("default")) {
                    AlertDialog dialog = new AlertDialog(context);
                    dialog.builder().setTitle(context.getResources().getString(R.string.goumai)).setMsg(context.getResources().getString(R.string.denglu_goumai)).setCancelable(false)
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
                    // Same formula as the price label. For example, a price of 50 is passed as
                    // "0.50", even though that row shows the xianshitehui text.
                    float cost = (float) (netMusic.berceuse.getPrice() * 0.01);
                    DecimalFormat fnum = new DecimalFormat("#0.00");

                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("music_id", netMusic.berceuse.getUniqueID());
                    intent.putExtra("music_name", netMusic.berceuse.getMuicname());
                    intent.putExtra("music_enname", netMusic.berceuse.getEnglishmusicname());
                    intent.putExtra("music_htname", netMusic.berceuse.getHantmusicname());
                    intent.putExtra("music_singer", netMusic.berceuse.getSinger());
                    intent.putExtra("music_icon", netMusic.berceuse.getImageUrl());
                    intent.putExtra("music_price", "" + fnum.format(cost));
                    intent.putExtra("buy_type", "SINGLE");
                    context.startActivity(intent);
                }


            }
        });

        // A download starts only when downStatus is "ACTIVED" and the network is connected.
        // Connection type 0 asks first, and a track with downflag 1 only shows the has_down
        // notice.
        holder.ib_down_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (netMusic.berceuse.getDownStatus().equals("ACTIVED")) {
                    if (NetUtils.isNetworkConnected(context)) {
                        int netType = NetUtils.getConnectionType(context);
                        if (netType == 0) {
                            AlertDialog dialog = new AlertDialog(context).builder();
                            dialog.setTitle(context.getResources().getString(R.string.yidong_data)).setMsg(context.getResources().getString(R.string.is_down_continiu));
                            dialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (netMusic.berceuse.getDownflag() == 1) {
                                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                                    } else {
                                        // The download runs off the main thread, and the Handler
                                        // made in this bind receives its messages. The analytics
                                        // call runs after DownLondMusicFile returns, whether the
                                        // copy finished or stopped on a caught exception.
                                        new Thread() {
                                            public void run() {
                                                DownLondMusicFile(netMusic.berceuse, handler);
                                                SensorsUtils.getLullabyInfo(context, "downloadMusic", "0", netMusic.berceuse.getMuicname());//用户点击下载次数
                                            }
                                        }.start();
                                    }

                                }
                            });
                            dialog.setNegativeButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            dialog.show();
                        } else {
                            if (netMusic.berceuse.getDownflag() == 1) {
                                svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                            } else {
                                new Thread() {
                                    public void run() {
                                        DownLondMusicFile(netMusic.berceuse, handler);
                                        SensorsUtils.getLullabyInfo(context, "downloadMusic", "0", netMusic.berceuse.getMuicname());//用户点击下载次数

                                    }
                                }.start();
                            }
                        }
                    } else {
                        // With no connection, a notice is shown and nothing starts.
                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.jiancha_net));
                    }
                } else {
                    // Any downStatus other than "ACTIVED" shows the not_down notice.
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
        return convertView;
    }

    /**
     * Child views of one row, found once at inflate time, plus netMusic, the track the view is
     * bound to now.
     */
    class ViewHolder {
        TextView mTrackname;
        TextView mIntro;
        TextView mTime;
        LinearLayout mIb_song_gengduo;
        LinearLayout mLl_gengduo;
        RelativeLayout rl_info;
        ImageButton ib_song_share;
        ImageButton ib_song_like;
        ImageButton ib_down_delete;
        TextView tv_down_delete;
        ImageView iv_gengduo;
        ImageView buy;
        ImageView new_music;
        TextView tv_price;
        CBProgressBar xiazai_progress;
        ImageView iv_dongxiao;
        TextView tv_music_laiyuan;
        NetMusic netMusic;
    }

    /**
     * Per-row UI state paired with one track. showlot is whether the row's more-panel is expanded.
     * downMax is the size of its running download (0 when none runs) and downProgress how much of
     * it has come, both in the download's 1000-byte units; holder is the view last bound to it.
     */
    public class NetMusic {
        private Berceuse berceuse;
        private boolean showlot;
        private boolean isLike;
        private int downMax;
        private int downProgress;
        private ViewHolder holder;
    }

    /**
     * 下载文件
     */
    private void DownLondMusicFile(final Berceuse berceuse, Handler handler) {
        // Copies the file at getDownurl into the download folder under the track's name, reporting
        // through handler. Any exception is printed and ends the copy with no message 2, so
        // downflag is not set and the row keeps its last progress.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The target is resolved and checked first, so a name that would land outside the
            // folder throws before any connection is made.
            File target = resolveDownloadFile(berceuse.getMuicname());
            URL myURL = new URL(berceuse.getDownurl());
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // fileSize and the progress are both in units of 1000 bytes. For example, a
            // Content-Length of 2,500,000 gives 2500. A length that is unknown (-1) or under 1000
            // bytes gives a value of 0 or less and aborts here, before message 0 is sent.
            int fileSize = conn.getContentLength() / 1000;//根据响应获取文件大小
            if (fileSize <= 0)
                throw new RuntimeException("无法获知文件大小");
            if (is == null)
                throw new RuntimeException("stream is null");
            fos = new FileOutputStream(target);//把数据存入文件中
            // Each read fills at most 1024 bytes and may return fewer, so only numread bytes are
            // written.
            byte buf[] = new byte[1024];
            long downLoadBytes = 0;
            // Message 0 is sent only after the size and stream checks pass and the file is open,
            // so the bar never appears for a download that failed those checks.
            handler.sendMessage(handler.obtainMessage(0, fileSize, 0));
            do {
                int numread = is.read(buf);
                // End of stream is the only exit other than an exception. Message 2 makes the
                // handler set downflag 1, save the track and redraw.
                if (numread == -1) {
                    handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
                // Bytes are summed across reads and sent in the same 1000-byte unit as fileSize.
                downLoadBytes += numread;
                // For example, after three full reads downLoadBytes is 3072 and the progress sent
                // is 3. The cast is safe while the total is under about 2 TB.
                handler.sendMessage(handler.obtainMessage(1, (int) (downLoadBytes / 1000), 0));
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy ended, failed, or never opened them.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Joins MUSIC_DOWN_PATH and the name, resolves both to canonical paths (removing ".." and
     * following links), and accepts the target only if its path starts with the folder path plus a
     * separator. For example, "a.mp3" passes, while "../x" resolves outside the folder and throws
     * IOException.
     */
    private static File resolveDownloadFile(String name) throws IOException {
        File base = new File(SnailApplication.MUSIC_DOWN_PATH + "/").getCanonicalFile();
        File target = new File(SnailApplication.MUSIC_DOWN_PATH + "/" + name).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator keeps a sibling folder such as "music2" from passing as inside a
        // base named "music".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("invalid file name: " + name);
        }
        return target;
    }


    /**
     * 下载文件的大小
     */
    int downLoadFileSize;
    /**
     * 下载文件的大小
     */
    int fileSize;
}
