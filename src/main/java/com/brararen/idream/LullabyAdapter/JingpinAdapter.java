/*
 * Shows the active type-5 lullaby tracks from the local database as a RecyclerView list and
 * handles each row's playback, favorite, purchase, download and share actions. The constructor
 * loads the rows, wraps each in a NetMusic holder through setData, and installs an item-click
 * listener. The adapter's own onClick calls that listener with the row index stored in each row
 * view's tag. Two fields and a cached ID work together on playback: position and isycFirst decide
 * whether a tap opens a track or toggles pause and play, and onBindViewHolder highlights the row
 * whose ID matches PLAY_MUSIC_ID. Downloads run on worker threads and report back through a
 * Handler created for each bound row.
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

import org.greenrobot.eventbus.EventBus;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

public class JingpinAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    /**
     * Becomes true once the user accepts the data-use dialog. After that, taps on undownloaded
     * tracks under connection type 0 open them without asking again for the rest of this adapter's
     * life.
     */
    private boolean isShow=false;
    /**
     * True means the next tap opens a track. False means the tapped row's track is already open,
     * so a tap only toggles pause and play. It is reset to true whenever a different row is
     * tapped.
     */
    private boolean isycFirst=true;
    /**
     * Index of the row whose track was last opened and accepted, either because the file is local
     * or because the network was up. It starts at -1, so the first tap always opens a track.
     */
    public int position=-1;
    private Context context;
    /**
     * The raw query result. Item clicks index it with the adapter position, so it must stay in the
     * same order as berceuses, which setData builds from it in the constructor.
     */
    List<Berceuse> net =new ArrayList<>();
    private MainActivity mainActivity;
    /**
     * Display rows, one NetMusic per entry of the list last passed to setData, in the same order.
     */
    private List<NetMusic> berceuses;
    /**
     * Index of the row whose options panel was opened most recently, or -1 before any has been
     * opened. It is used to close that panel when another row's panel is opened.
     */
    private int posiction=-1;
    private TransferTimeUtils timeUtils;
    /**
     * The shared music service taken from the application. Every playback call in the click
     * handler goes through it.
     */
    private MusicServiceManager manager;
    /**
     * svProgressHUD is created here before any binding, because the download handler and the
     * button listeners use it.
     */
    public JingpinAdapter(Context mactivity,MainActivity activity) {
        context=mactivity;
        mainActivity=activity;
        berceuses = new ArrayList<>();
        svProgressHUD=new SVProgressHUD(mactivity);
        // greenDAO joins the two where conditions with AND. Rows are sorted newest Updated first,
        // and ties are ordered by music name ascending.
        net= SleepDaoFactory.berceuseDao.queryBuilder()
                .orderDesc(BerceuseDao.Properties.Updated)
                .orderAsc(BerceuseDao.Properties.Muicname)
                .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                .where(BerceuseDao.Properties.Type.eq(5)).list();
        // Run before the RecyclerView is attached, so no change notification is needed here.
        setData(net);

        timeUtils = new TransferTimeUtils();

        manager=SnailApplication.serviceManager;
        // Field initializers run before the constructor body, so the null initializer of
        // mOnItemClickListener cannot overwrite this listener.
        setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                // Every tap sets play type 5 on the manager before either branch below runs.
                manager.setPlaymusictype(5);
                // Example: position is 2 and the user taps row 4. isycFirst becomes true, so track
                // 4 is opened instead of track 2 being paused.
                if(position!=i){
                    isycFirst=true;
                }
                if(isycFirst){
                    // Connection type 0 asks for confirmation before an undownloaded track is
                    // opened. Every other type goes to the branch at the outer else, which opens
                    // the track at once.
                    int isConn=NetUtils.getConnectionType(context);
                    if(isConn==0){
                        final Berceuse berceuse=net.get(i);
                        // A downloaded track opens without the dialog. Unlike the other open
                        // paths, this one posts no Bluetooth event.
                        if(berceuse.getDownflag()==1) {
                            // openAudio runs on a new thread. The ID cache and the redraw below
                            // therefore happen right away, possibly before playback has begun.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    manager.openAudio(i);

                                }
                            }).start();
                            // The ID is cached before notifyDataSetChanged so that the rebind
                            // highlights this row.
                            CacheUtils.putString(context,"PLAY_MUSIC_ID",berceuse.getUniqueID());
                            notifyDataSetChanged();
                            isycFirst=false;
                            position=i;
                        }else {
                            // The dialog appears only until the user has once pressed yes.
                            if(!isShow) {
                                AlertDialog dialog = new AlertDialog(mainActivity).builder();
                                dialog.setMsg(context.getResources().getString(R.string.net_remind));
                                dialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            // Setting isShow here sends later taps on undownloaded
                                            // tracks straight to the else branch below, skipping
                                            // the dialog.
                                            isShow=true;
                                            final Berceuse berceuseyc=net.get(i);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    manager.openAudio(i);

                                                }
                                            }).start();
                                            CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuseyc.getUniqueID());
                                            notifyDataSetChanged();
                                            // The row counts as opened only if the file is local
                                            // or the network is up. Otherwise the MUSIC_ERRER
                                            // broadcast is sent, play state is set to 5, and
                                            // isycFirst stays true so the next tap tries to open
                                            // again. The two later open paths use the same rule.
                                            if (berceuseyc.getDownflag() == 1) {
                                                isycFirst = false;
                                                position = i;
                                            } else {
                                                if (NetUtils.isNetworkConnected(context)) {
                                                    isycFirst = false;
                                                    position = i;
                                                } else {
                                                    Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                                    context.sendBroadcast(intent);
                                                    manager.setPlayState(5);
                                                }
                                            }
                                        }
                                });
                                // Pressing no leaves isShow false, so the dialog shows again on
                                // the next such tap.
                                dialog.setNegativeButton(context.getResources().getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog.show();
                            }else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(i);

                                    }
                                }).start();
                                // The Bluetooth event is posted only when MODE_STATE is 2,
                                // A2DP_BIND_STATUS is not 1, and the bound model is "S2". With the
                                // defaults 1, "S1" and 1, nothing is posted when the keys are
                                // absent.
                                int currentmode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                                String device = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                int a2dpstaus = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
                                if (currentmode == 2 && a2dpstaus != 1) {
                                    if (device.equals("S2")) {
                                        BluetoothEvent mEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                        EventBus.getDefault().post(mEvent);
                                    }
                                }
                                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());
                                notifyDataSetChanged();
                                if (berceuse.getDownflag() == 1) {
                                    isycFirst = false;
                                    position = i;
                                } else {
                                    if (NetUtils.isNetworkConnected(context)) {
                                        isycFirst = false;
                                        position = i;
                                    } else {
                                        Intent intent = new Intent("com.brararen.MUSIC_ERRER");
                                        context.sendBroadcast(intent);
                                        manager.setPlayState(5);
                                    }
                                }
                            }
                        }
                    }else {
                        // Other connection types open the track immediately, with no dialog and no
                        // isShow check.
                        final Berceuse berceuse=net.get(i);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                manager.openAudio(i);

                            }
                        }).start();
                        int currentmode=CacheUtils.getInt(SnailApplication.getApplication(),"MODE_STATE",1);
                        String device=CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_MODEL","S1");
                        int a2dpstaus=CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS",1);
                        if(currentmode==2&&a2dpstaus!=1){
                            if(device.equals("S2")) {
                                BluetoothEvent mEvent=new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                EventBus.getDefault().post(mEvent);
                            }
                        }
                        CacheUtils.putString(context,"PLAY_MUSIC_ID",berceuse.getUniqueID());
                        notifyDataSetChanged();
                        if(berceuse.getDownflag()==1) {
                            isycFirst=false;
                            position=i;
                        }else {
                            if(NetUtils.isNetworkConnected(context)) {
                                isycFirst=false;
                                position=i;
                            }else {
                                Intent intent=new Intent("com.brararen.MUSIC_ERRER");
                                context.sendBroadcast(intent);
                                manager.setPlayState(5);
                            }
                        }
                    }
                }else {
                    // Second tap on the opened row. isycFirst stays false, so later taps keep
                    // toggling until a different row is tapped.
                    if(manager.isPlaying()){
                        manager.paush();
                    }else {
                        // Resuming posts the same Bluetooth event as opening a track, under the
                        // same cached-setting conditions. Pausing posts nothing.
                        manager.play();
                        int currentmode=CacheUtils.getInt(SnailApplication.getApplication(),"MODE_STATE",1);
                        String device=CacheUtils.getString(SnailApplication.getApplication(),"BING_DEVICE_MODEL","S1");
                        int a2dpstaus=CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS",1);
                        if(currentmode==2&&a2dpstaus!=1){
                            if(device.equals("S2")) {
                                BluetoothEvent mEvent=new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                EventBus.getDefault().post(mEvent);
                            }
                        }

                    }

                    // Redraw so that the row's frame animation starts or stops to match isPlaying.
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * 设置数据源--初始化所有数据，并添加到适配器
     * @param berceuses 返回的所有数据
     */
    public void setData(List<Berceuse> berceuses) {
        // Replaces all rows. Each new row has its panel closed and isLike false, and an empty
        // input leaves an empty list. It sends no change notification and does not touch net.
        this.berceuses.clear();
        for (int i = 0; i < berceuses.size(); i++) {
            NetMusic music = new NetMusic();
            music.berceuse = berceuses.get(i);
            music.showlot=false;
            music.isLike = false;
            this.berceuses.add(i, music);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The view is inflated with no parent. The adapter itself is the click listener for every
        // row, and the row index comes from the tag set at bind time.
        View view= View.inflate(SnailApplication.getContext(),R.layout.track_content_new,null);
        MyViewHolder viewHolder=new MyViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int i) {
        // The cast always holds because onCreateViewHolder creates only MyViewHolder instances.
        final MyViewHolder holder= (MyViewHolder) viewHolder;
        final NetMusic berceuse=berceuses.get(i);
        // The bind-time index is captured by the listeners below. It is also read back by the
        // more-options button.
        final int position=i;
        // Holders are reused, so the tag is rewritten on every bind. onClick reads it to know
        // which row was tapped.
        holder.itemView.setTag(i);
        /**
         * 处理文件下载
         */
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only case 2 changes stored data: it sets downflag to 1 and writes it to the
                // database. The click handler reads that flag to skip the data-use dialog, and the
                // download button reads it to report has_down.
                switch (msg.what){
                    case 0:
                        holder.xiazai_progress.setVisibility(View.VISIBLE);
                        holder.xiazai_progress.setMax(msg.arg1);
                        holder.ib_down_delete.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.xiazai_progress.setProgress(msg.arg1);
                        break;
                    case 2:
                        holder.xiazai_progress.setVisibility(View.GONE);
                        holder.ib_down_delete.setVisibility(View.VISIBLE);
                        berceuse.berceuse.setDownflag(1);
                        SleepDaoFactory.berceuseDao.update(berceuse.berceuse);
                        notifyDataSetChanged();
                        break;
                    case 3:
                        holder.xiazai_progress.setVisibility(View.GONE);
                        holder.ib_down_delete.setVisibility(View.VISIBLE);
                        svProgressHUD.showErrorWithStatus(context.getResources().getString(R.string.download_fail));
                        break;
                }
            }
        };

        /**
         * 判断音乐是正在播放的那个
         */
        String playid= CacheUtils.getString(context,"PLAY_MUSIC_ID","");
        // Only the row whose unique ID equals the PLAY_MUSIC_ID cached by the click handler is
        // highlighted and animated.
        if(playid.equals(berceuse.berceuse.getUniqueID())){
            // The playing row's index is stored each time that row binds, so the value follows the
            // latest bind of the playing track.
            CacheUtils.putInt(context,"LAST_PLAYMUSIC_POSITION",position);
            holder.mTrackname.setTextColor(Color.parseColor("#00E4FF"));
            holder.iv_dongxiao.setVisibility(View.VISIBLE);
            // The drawable is reset on every bind so that getDrawable returns the frame animation
            // the cast below expects.
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();
            if(manager.isPlaying()){//音乐正在播放则启动动画，否则停止
                animationDrawable.start();
            }else {
                animationDrawable.stop();
            }

        }else {
            // A recycled holder may have shown the playing row before, so non-playing rows hide
            // the icon and stop its animation explicitly.
            holder.mTrackname.setTextColor(Color.parseColor("#edeff6"));
            holder.iv_dongxiao.setVisibility(View.GONE);
            holder.iv_dongxiao.setImageResource(R.drawable.animotion_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_dongxiao.getDrawable();//获取正在刷新的帧动画资源
            animationDrawable.stop();//暂停帧动画的刷新
        }
        /**
         * 判断语言显示相应的音乐名字
         */
        String Language=CacheUtils.getString(context,"LANGUAGE","zh");
        // Exactly "zh", the default, shows getMuicname and "zh_TW" shows getHantmusicname. Any
        // other language value shows the English name.
        if("zh".equals(Language)){
            holder.mTrackname.setText(berceuse.berceuse.getMuicname());
        }else if(Language.equals("zh_TW")){
            holder.mTrackname.setText(berceuse.berceuse.getHantmusicname());
        }else {
            holder.mTrackname.setText(berceuse.berceuse.getEnglishmusicname());
        }
        holder.mIntro.setText(berceuse.berceuse.getSinger());
        holder.mTime.setText(timeUtils.stringForTime(Integer.valueOf(berceuse.berceuse.getDuration())));
        holder.mIb_song_gengduo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only one panel is open at a time. Example: row 1's panel is open and row 3's
                // button is tapped, so row 1 closes, row 3 opens and posiction becomes 3. Tapping
                // row 3 again closes it and leaves posiction at 3.
                NetMusic musicinfo=berceuses.get(position);
                if(posiction!=position&&posiction!=-1){
                    NetMusic musicyinfo=berceuses.get(posiction);
                    musicyinfo.showlot=false;
                    notifyDataSetChanged();
                }
                if(musicinfo.showlot){
                    musicinfo.showlot=false;
                    notifyDataSetChanged();
                }else {
                    posiction=position;
                    musicinfo.showlot=true;
                    notifyDataSetChanged();
                }


            }
        });
        // showlot lives in NetMusic rather than in the holder, so the open panel survives
        // scrolling and rebinding.
        if (berceuse.showlot){
            holder.mLl_gengduo.setVisibility(View.VISIBLE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_up);
        }else {
            holder.mLl_gengduo.setVisibility(View.GONE);
            holder.iv_gengduo.setImageResource(R.drawable.ztyy_lb_down);
        }
        /**
         * 音乐是否喜欢
         */
        if (berceuse.berceuse.getFavorite()==1){
            holder.ib_song_like.setImageResource(R.drawable.ztyy_liked_icon);
        }else {
            holder.ib_song_like.setImageResource(R.drawable.ztyy_like_icon);
        }
        /**
         * 音乐是否下载
         */
        if (berceuse.berceuse.getDownflag()==1){
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_downloaded);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.yixiazai));
        }else {
            holder.ib_down_delete.setImageResource(R.drawable.ztyy_download);
            holder.tv_down_delete.setText(context.getResources().getString(R.string.xiazai));
        }
        /**
         * 控制喜欢按钮
         */
        holder.ib_song_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unliking stores -1, not 0. Each toggle is written to the database at once, then
                // redrawn, then reported to analytics.
                if (berceuse.berceuse.getFavorite()==1){
                    berceuse.berceuse.setFavorite(-1);
                    SleepDaoFactory.berceuseDao.update(berceuse.berceuse);
                    notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context,"cancelLikeMusic","0" , berceuse.berceuse.getMuicname());
                    Toast.makeText(context,context.getResources().getString(R.string.have_no_like),Toast.LENGTH_SHORT).show();
                }else {
                    berceuse.berceuse.setFavorite(1);
                    SleepDaoFactory.berceuseDao.update(berceuse.berceuse);
                    notifyDataSetChanged();
                    SensorsUtils.getLullabyInfo(context,"likeMusic","0" , berceuse.berceuse.getMuicname());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("like_music", berceuse.berceuse.getMuicname());
                    MobclickAgent.onEvent(context, "likemusic", map);
                    Toast.makeText(context,context.getResources().getString(R.string.have_like),Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 音乐是否付费
         */
        if (berceuse.berceuse.getNeedpay()==1){
            // Prices are stored in hundredths. For example, 50 becomes 0.50.
            float price= (float) (berceuse.berceuse.getPrice()*0.01);
            DecimalFormat df = new DecimalFormat("#0.00");
            // Prices under 100, meaning below 1.00, show the limited-offer label in gold. Higher
            // prices show the buy label.
            if (berceuse.berceuse.getPrice() < 100){
                holder.tv_price.setText(context.getResources().getString(R.string.xianshitehui));
                if (berceuse.berceuse.getNewStatus() != null) {
                    if (berceuse.berceuse.getNewStatus() == 1) {
                        holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                    } else {
                        holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                    }
                }else {
                    holder.tv_price.setBackgroundResource(R.drawable.zjlb_xstj_btn);
                }

                holder.tv_price.setTextColor(Color.parseColor("#DEB156"));
            }else {
                holder.tv_price.setText("购买");
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.report_text_color2));
            }
            // Paid tracks hide the price and show the more-options button. The purchased badge
            // appears only when the language is exactly "zh".
            if (berceuse.berceuse.getPayed()==1){
                holder.tv_price.setVisibility(View.GONE);

                holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
                if(CacheUtils.getString(context,"LANGUAGE","zh").equals("zh")){
                    holder.buy.setVisibility(View.VISIBLE);
                    holder.new_music.setVisibility(View.GONE);
                }

            }else {
                // Unpaid tracks show the price and hide the more-options button, so their share,
                // download and like panel cannot be opened.
                holder.buy.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.mIb_song_gengduo.setVisibility(View.GONE);
                Integer newStatus = berceuse.berceuse.getNewStatus();
                // A null newStatus is mapped to -1 before the comparison, because comparing a null
                // Integer with 1 would throw on unboxing.
                if (newStatus == null) newStatus = -1;
                if ( newStatus== 1) {
                    // INVISIBLE rather than GONE keeps the badge's space, and the new badge takes
                    // that spot.
                    holder.buy.setVisibility(View.INVISIBLE);
                    holder.new_music.setVisibility(View.VISIBLE);
                } else {
                    holder.new_music.setVisibility(View.GONE);
                }
            }
        }else {
            // Free tracks hide the price and both badges, and keep the more-options button.
            holder.tv_price.setVisibility(View.GONE);
            holder.buy.setVisibility(View.GONE);
            holder.new_music.setVisibility(View.GONE);
            holder.mIb_song_gengduo.setVisibility(View.VISIBLE);
        }
        /**
         * 购买音乐
         */
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "default" fallback means no login is cached. In that case the dialog only
                // offers LoginActivity, and no purchase starts.
                String userinfo=CacheUtils.getString(context,"LOGIN_USER","default");
                if(userinfo.equals("default")){
                    AlertDialog dialog=new AlertDialog(context);
                    dialog.builder().setTitle(context.getResources().getString(R.string.goumai))
                            .setMsg(context.getResources().getString(R.string.denglu_goumai))
                            .setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.denglu), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context,LoginActivity.class);
                                    context.startActivity(intent);

                                }
                            })
                            .setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }else {
                    // Example: a stored price of 1999 becomes 19.99, which the #0.00 format
                    // renders as "19.99" for PayInfoActivity.
                    float price = (float) (berceuse.berceuse.getPrice() * 0.01);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    Intent intent = new Intent(context, PayInfoActivity.class);
                    intent.putExtra("music_id", berceuse.berceuse.getUniqueID());
                    intent.putExtra("music_name", berceuse.berceuse.getMuicname());
                    intent.putExtra("music_enname",berceuse.berceuse.getEnglishmusicname());
                    intent.putExtra("music_htname",berceuse.berceuse.getHantmusicname());
                    intent.putExtra("music_singer", berceuse.berceuse.getSinger());
                    intent.putExtra("music_icon", berceuse.berceuse.getImageUrl());
                    intent.putExtra("buy_type", "SINGLE");
                    intent.putExtra("music_price", "" + df.format(price));
                    // Started through mainActivity with request code 1101, so MainActivity's
                    // onActivityResult receives the purchase result.
                    mainActivity.startActivityForResult(intent, 1101);
                }
            }
        });
        /**
         * 音乐文件操作
         */
        holder.ib_down_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tracks whose DownStatus is "ACTIVED" can be downloaded. Any other status
                // shows the not_down message.
                if(berceuse.berceuse.getDownStatus().equals("ACTIVED")) {
                    if (NetUtils.isNetworkConnected(context)) {
                        int netconn = NetUtils.getConnectionType(context);
                        // As on the playback path, connection type 0 asks before downloading. Any
                        // other connected type downloads at once.
                        if (netconn == 0) {
                            AlertDialog dialog = new AlertDialog(mainActivity).builder();
                            dialog.setTitle(context.getResources().getString(R.string.yidong_data))
                                    .setMsg(context.getResources().getString(R.string.is_down_continiu));
                            dialog.setPositiveButton(context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The already-downloaded check runs when yes is pressed, so a
                                    // download that finished while the dialog was open is not
                                    // repeated.
                                    if (berceuse.berceuse.getDownflag() == 1) {

                                        svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                                    } else {
                                        // Network and file work run off the UI thread. Progress
                                        // reaches the row only through the handler created for
                                        // this bind.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                DownLondMusicFile( berceuse.berceuse, handler);
                                                // This analytics event is logged after
                                                // DownLondMusicFile returns, whether the download
                                                // succeeded or failed.
                                                SensorsUtils.getLullabyInfo(context,"downloadMusic","0" , berceuse.berceuse.getMuicname());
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
                            if (berceuse.berceuse.getDownflag() == 1) {

                                svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.has_down));
                            } else {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        DownLondMusicFile( berceuse.berceuse, handler);
                                        SensorsUtils.getLullabyInfo(context,"downloadMusic","0" , berceuse.berceuse.getMuicname());
                                    }
                                }.start();

                            }
                        }
                        // Both returns end the connected and offline paths, so the offline message
                        // is shown only when there is no network.
                        return;
                    }
                    svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.jiancha_net));
                    return;
                }else {
                    svProgressHUD.showInfoWithStatus(context.getResources().getString(R.string.not_down));
                }
            }
        });
        /**
         * 控制音乐分享
         */
        holder.ib_song_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole track record goes to ShareUtils, with null and true as its second and
                // third arguments.
                ShareUtils.showShare(context, null, true, berceuse.berceuse);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from berceuses, not from net.
        return berceuses.size();
    }

    @Override
    public void onClick(View v) {
        // The constructor always sets the listener. The tag is the row index written in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    /**
     * Holds one row's child views from track_content_new, looked up once per holder, so rebinding
     * only updates their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTrackname;
        TextView mIntro;
        TextView mTime;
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
        /**
         * Each findViewById result is cast to the widget type the bind code calls methods on. For
         * example, xiazai_progress must be a CBProgressBar for setMax and setProgress.
         */
        public MyViewHolder(View view) {
            super(view);
            mTrackname = (TextView) view.findViewById(R.id.trackname);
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
            buy=(ImageView)view.findViewById(R.id.buy);
            new_music=(ImageView)view.findViewById(R.id.new_music);
            tv_price=(TextView) view.findViewById(R.id.tv_price);
            //进度条
            xiazai_progress=(CBProgressBar)view.findViewById(R.id.xiazai_progress);
            iv_dongxiao=(ImageView)view.findViewById(R.id.iv_dongxiao);

        }
    }
    /**
     * 定义数据对象类，依赖于数据库
     */
    public class NetMusic {
        /**
         * The live database record. Listeners change it in place and write it back with
         * berceuseDao.update.
         */
        private Berceuse berceuse;
        /**
         * Open state of this row's options panel, read on each bind.
         */
        private boolean showlot;
        private boolean isLike;
    }

    /**
     * 自定义监听器
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    /**
     * Replacing the listener also replaces the playback handling installed by the constructor.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 文件操作进度条
     */
    int fileSize;// 文件的大小
    int downLoadFileSize;
    /**
     * One HUD per adapter, shared by every row for download and status messages.
     */
    SVProgressHUD svProgressHUD;
    /**
     * Runs on a worker thread, started from the download button. It streams the track's download
     * URL into MUSIC_DOWN_PATH under the track's music name and reports progress to the row's
     * handler as message 0 (start), 1 (after each chunk), 2 (finished) and 3 (failed).
     */
    private void DownLondMusicFile(Berceuse berceuse, Handler handler) {
        // All three are declared outside the try so that the catch and finally blocks can reach
        // them.
        InputStream is = null;
        FileOutputStream fos = null;
        File downFile = null;
        try{
            // The file name is the track's music name, placed inside MUSIC_DOWN_PATH.
            File downFolder = new File(SnailApplication.MUSIC_DOWN_PATH + "/");
            downFile = new File(SnailApplication.MUSIC_DOWN_PATH + "/" + berceuse.getMuicname());
            // A name that resolves outside the folder, such as one containing "..", throws here.
            // The catch then reports failure before any connection or file is opened.
            if (!isInsideFolder(downFolder, downFile)) throw new RuntimeException("invalid file name");
            URL myURL = new URL(berceuse.getDownurl());
            URLConnection conn = myURL.openConnection();
            conn.connect ();
            is =conn.getInputStream();
            // Lengths are counted in units of 1000 bytes, so 2,500,000 bytes gives a maximum of
            // 2500. An unknown length of -1, or any length under 1000, gives 0 and fails with
            // message 3.
            int fileSize=conn.getContentLength()/1000;
            if(fileSize <= 0) throw new RuntimeException("无法获知文件大小");
            if(is==null) throw new RuntimeException("stream is null");
            // The output file is created only after the size checks. Earlier failures leave fos
            // null, so the catch deletes nothing.
            fos = new FileOutputStream(downFile);
            byte buf[] = new byte[1024];
            long downLoadBytes = 0;
            // Message 0 sets the bar's maximum before any progress message can arrive.
            handler.sendMessage(handler.obtainMessage(0, fileSize, 0));
                while(true) {
                //循环读取
                    int numread = is.read(buf);
                    // A read of -1 marks the end of the stream. Only then is message 2 sent.
                    if (numread == -1) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                    // Progress uses the same 1000-byte unit, taken from the running byte total so
                    // that short reads still count.
                    downLoadBytes += numread;
                    //更新进度条
                    handler.sendMessage(handler.obtainMessage(1, (int) (downLoadBytes / 1000), 0));

                }
                // Message 2 marks the track as downloaded in the database through the row handler.
                handler.sendEmptyMessage(2);
                is.close();
                fos.close();
            }catch (Exception e) {
                e.printStackTrace();
                // A failure removes the partial file, if this download opened one, and sends 3 so
                // the row hides its progress and shows the failure.
                if (fos != null) downFile.delete();
                handler.sendEmptyMessage(3);
            } finally {
                // The finally block passes both streams to closeQuietly so that every failure path
                // releases them as well.
                closeQuietly(is);
                closeQuietly(fos);
            }
        }

    /**
     * Canonical paths resolve "." and "..", so the check compares real locations rather than raw
     * strings. An IOException from getCanonicalPath propagates to the download's catch block.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        // The trailing separator stops a sibling folder from matching. Without it, base "/music"
        // would accept "/music2/a", but "/music/" does not.
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        // A file that resolves to the folder itself has no trailing separator, so it fails the
        // check.
        return file.getCanonicalPath().startsWith(base);
    }
}
