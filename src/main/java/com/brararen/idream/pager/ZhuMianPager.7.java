package com.brararen.idream.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.evets.OpenZhuMianEvent;
import com.brararen.idream.greendao.bean.Berceuse;
import com.brararen.idream.greendao.bean.ZhuMianBanner;
import com.brararen.idream.greendao.dao.BerceuseDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.JingPinMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.NewGoodNightMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ShuiQianStoryPager;
import com.brararen.idream.pager.zhu_mian_pager.UserDefinedMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhenTouMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhuMIanMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZiRanyinPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sleep-music tab that hosts the sub-pagers, the natural-sound and regular player bars and the
 * banner, and keeps them in step with the music services through broadcasts and EventBus.
 */
public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private MusicServiceManager manager;
    private ZhuMianPagerAdapter mZhuMianPagerAdapter;
    private List<ZhuMianBanner> mHeadBannerDatas = new ArrayList<ZhuMianBanner>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    public boolean isZiRanYin = false;//判断是不是天然音乐播放界面
    public ZiRanyinPager ziRanyinPager;
    public JingPinMusicPager jingPinMusicPager;
    public ZhuMIanMusicPager mZhuMIanMusicPager;
    public ShuiQianStoryPager mShuiQianStoryPager;
    public NewGoodNightMusicPager mNewGoodNightMusicPager;
    public UserDefinedMusicPager mUserDefinedMusicPager;
    public ZhenTouMusicPager mZhenTouMusicPager;
    private Banner mBanner;
    private NatureAdapter mNatureAdapter;
    private ImageButton naturlPlayStatues;//天然音唱片播放按钮
    public View naturalmusic_play_layout;//天然音唱片播放布局
    public View music_play_layout;//音乐播放界面
    public SeekBar mSeek_bar_play;
    public ImageButton mPlay_push_state;
    public TextView mMusic_name;
    public TextView mMusic_author;
    public TextView mCollapse_music_name;
    private Context mactivity;
    private String mType = "";
    private List<Berceuse> mBerceuses = new ArrayList<Berceuse>();//数据源
    private boolean isZhenTou = false;//判断是否有枕头音乐界面
    private boolean isFirst = true;
    private ImageView mMusic_header;
    private MixMusicServiceManager mMixMusicServiceManager;

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();//停止轮播
        }
    }

    @Override
    public void onDestroy() {
        // This clears every sticky event on the default bus, not only OpenZhuMianEvent, so a later
        // subscriber of any type gets no stale event.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Receivers are unregistered before the mix service is stopped, so no broadcast sent
        // during the stop reaches this fragment.
        unReceive();
        mMixMusicServiceManager.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Everything below runs only when the tab becomes visible; hiding it changes nothing.
        if (!hidden) {
            //判断枕头现在的模式
            int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
            // A stored 0 means no pillow is bound, so the pillow pager is taken out.
            if (is_binding_pillow != 0) {
                int jiancemoshi = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                // Mode 1 removes the pillow pager; any other mode adds it back.
                if (jiancemoshi == 1) {
                    // The contains check keeps the pager in the list at most once, and the adapter
                    // is told only when the list really changed.
                    if (mFragments.contains(mZhenTouMusicPager)) {
                        mFragments.remove(mZhenTouMusicPager);
                        isZhenTou = false;
                        mZhuMianPagerAdapter.notifyDataSetChanged();
                    }
                    if (mZhenTouMusicPager.music_listview != null) {
                        mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                    }
                } else {
                    // The pillow pager is added only for the S1 model, which is also assumed when
                    // no model is stored. Index 0 makes it the first page.
                    if (!mFragments.contains(mZhenTouMusicPager) && CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1").equals("S1")) {
                        mFragments.add(0, mZhenTouMusicPager);//如果枕头界面不包含枕头音乐界面，就添加
                        isZhenTou = true;
                        mZhuMianPagerAdapter.notifyDataSetChanged();//更新
                    }
                    if (mZhenTouMusicPager.music_listview != null) {
                        mZhenTouMusicPager.music_listview.setVisibility(View.VISIBLE);
                        mZhenTouMusicPager.setUiInfo();
                    }
                }
            } else {
                //移除枕头音乐界面
                if (mFragments.contains(mZhenTouMusicPager)) {
                    mFragments.remove(mZhenTouMusicPager);
                    isZhenTou = false;
                    mZhuMianPagerAdapter.notifyDataSetChanged();//更新
                }
                if (mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                }
            }
            setUiInfo();//更新音乐播放界面的UI
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.setUiInfo();
            }
            if (mShuiQianStoryPager != null) {
                mShuiQianStoryPager.setUiInfo();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.setUiInfo();
            }
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.setUiInfo();
            }
            // The natural-sound flag is read from the cache each time, and natural-sound mode
            // takes precedence over the regular player bar.
            isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);//判断是不是天然音
            if (isZiRanYin) {//天然音
                setInviewPlay();//设置天然音播放界面的显示
            } else {//判断是不是普通媒体播放
                // When neither mode is active and nothing is playing, the player bars keep
                // whatever state they had.
                if (manager.isPlaying()) {//判断音乐有没有在播放
                    isZiRanYin = false;
                    naturalmusic_play_layout.setVisibility(View.GONE);
                    music_play_layout.setVisibility(View.VISIBLE);
                    setViewData();
                    mSeek_bar_play.setMax(manager.getDuration());
                    mSeek_bar_play.setProgress(manager.getCurrentPosition());
                    mHandler.sendEmptyMessage(2);
                    mZhuMIanMusicPager.notifyList();
                    jingPinMusicPager.notifyList();
                    getZiRanYinDatas();
                    mNatureAdapter.notifyDataSetChanged();
                }
            }

            showPlayModel(false);
            // The banner shows only when advertising is enabled and banner data exists; an empty
            // list hides it.
            if (SnailApplication.FREE_ADVERTISING) {
                if (mHeadBannerDatas.size() == 0) {
                    mBanner.setVisibility(View.GONE);
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                }
            } else {
                mBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code refreshes the lists; each pager is null-checked because it may
        // not exist yet.
        if (requestCode == 1234) {
            if (jingPinMusicPager != null) {
                jingPinMusicPager.notifyList();
            }
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.notifyList();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.notifyList();
            }
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    /**
     * Fills the player bar with the last played track, or the first active type 1 track if none
     * was saved.
     */
    class UpdataUiREceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first broadcast does any work; every later one is ignored.
            if (isFirst) {
                String lastMusicId = CacheUtils.getString(mactivity, "PLAY_MUSIC_ID", "");
                if (StringUtils.isEmpty(lastMusicId)) {
                    //sqlite数据库
                    mBerceuses = SleepDaoFactory.berceuseDao
                            .queryBuilder()
                            .where(BerceuseDao.Properties.Type.eq(1))
                            .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                            .list();
                } else {
                    mBerceuses = SleepDaoFactory.berceuseDao
                            .queryBuilder()
                            .where(BerceuseDao.Properties.UniqueID.eq(lastMusicId))
                            .list();
                }

                // An empty result leaves the bar as it was, but isFirst is still cleared, so the
                // lookup is not tried again.
                if (mBerceuses != null && mBerceuses.size() != 0) {
                    mMusic_author.setText(mBerceuses.get(0).getSinger());
                    Glide.with(getActivity()).load(mBerceuses.get(0).getImageUrl())
                            .placeholder(R.drawable.xlb_zwt_pic)
                            .error(R.drawable.xlb_zry_pic)
                            .into(mMusic_header);
                    manager.setPlaymusictype(mBerceuses.get(0).getType());
                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                    isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
                    // zh and any unlisted language use the plain name, zh_TW uses the Hant name,
                    // and en, ja and ko share the English name. In natural-sound mode the natural
                    // name always replaces all of them.
                    switch (language) {
                        case "zh":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getMuicname());
                                mMusic_name.setText(mBerceuses.get(0).getMuicname());
                            }

                            break;
                        case "zh_TW":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getHantmusicname());
                                mMusic_name.setText(mBerceuses.get(0).getHantmusicname());
                            }
                            break;
                        case "en":
                        case "ja":
                        case "ko":
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getEnglishmusicname());
                                mMusic_name.setText(mBerceuses.get(0).getEnglishmusicname());
                            }
                            break;
                        default:
                            if (isZiRanYin) {//是不是天然音替换显示名字
                                setNuatureMusicName();
                            } else {
                                mCollapse_music_name.setText(mBerceuses.get(0).getMuicname());
                                mMusic_name.setText(mBerceuses.get(0).getMuicname());
                            }
                            break;
                    }
                }
                isFirst = false;
                //判断是不是正在播放枕头音频，更新枕头音频的基本信息
                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false) && (SnailApplication.isBleConnected)) {
                    SnailApplication.commandControler.addGetPillowMusicInfoCommand();
                }
            }
        }
    }

    /**
     * After playback stops, resets the play icons (natural-sound mode) or refreshes the track
     * lists (regular mode), then always reloads the natural data and the timers.
     */
    class StopMusicReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
            if (isZiRanYin) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
            } else {
                if (jingPinMusicPager != null) {
                    jingPinMusicPager.notifyList();
                }
                if (mZhuMIanMusicPager != null) {
                    mZhuMIanMusicPager.notifyList();
                }
                if (mNewGoodNightMusicPager != null) {
                    mNewGoodNightMusicPager.notifyList();
                }
                if (mUserDefinedMusicPager != null) {
                    mUserDefinedMusicPager.notifyList();
                }
            }
            getZiRanYinDatas();
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            setNaturlTimeBack(false);
            setSongTimeBack(false);
        }
    }

    /**
     * After a delete, shows the first type 4 track. If there is none, it switches to type 1 and
     * shows the most recently updated active one.
     */
    class DeleteMusicReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<Berceuse> berceuses = SleepDaoFactory.berceuseDao.
                    queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
            if (berceuses.size() > 0) {
                Berceuse berceuse = berceuses.get(0);
                mCollapse_music_name.setText(berceuse.getMuicname());
                mMusic_name.setText(berceuse.getMuicname());
                mMusic_author.setText(berceuse.getSinger());
                mSeek_bar_play.setProgress(0);
                // Saving the ID lets UpdataUiREceive find this track by its unique ID later.
                CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());//保存当前正在播放的音乐的ID

                if (mUserDefinedMusicPager != null) {
                    mUserDefinedMusicPager.resetnotifyList();
                }
            } else {
                // The type is set to 1 even when no active type 1 track exists; in that case the
                // views keep their old text.
                manager.setPlaymusictype(1);
                List<Berceuse> berceuses1 = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated)
                        .where(BerceuseDao.Properties.Type.eq(1))
                        .where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED"))
                        .list();
                if (berceuses1.size() > 0) {
                    Berceuse berceuse = berceuses1.get(0);
                    mCollapse_music_name.setText(berceuse.getMuicname());
                    mMusic_name.setText(berceuse.getMuicname());
                    mMusic_author.setText(berceuse.getSinger());
                    mSeek_bar_play.setProgress(0);
                    CacheUtils.putString(context, "PLAY_MUSIC_ID", berceuse.getUniqueID());//保存当前正在播放的音乐的ID
                }
            }
        }
    }

    /**
     * Reports one play of the track to the server. The result is only logged and never shown.
     */
    public void addListenNum(final String musicId) {
        Thread addListenNumThread = new Thread() {

            @Override
            public void run() {
                String url = Httputil.baseurl + "/snail/v1/single/"
                        + musicId + "/listenNum/add";
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER",
                        "default");
                HashMap<String, Object> map = new HashMap<>();
                // The cached placeholder "default" means no login, so an empty user is sent.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                try {

                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Connect timeout of 1000 ms, that is 1 second.
                    httpClient.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    Log.d("增加单曲点播次数Url=" + url);
                    // enqueue returns at once and the callback runs off the main thread, so
                    // nothing in it may touch views.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("增加单曲点播次数Message:" + e.toString());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Responses that are not successful are dropped without a log.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                        case "user-not-exists":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                        case "cradlesingle-not-exists":
                                            Log.d("增加单曲点播次数Message:" + message);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("增加单曲点播次数Message" + e.toString());
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        };
        addListenNumThread.start();
    }

    /**
     * Sticky delivery hands over the last posted event even if it was posted before this fragment
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenZhuMianEvent zhuMianEvent) {
        mType = zhuMianEvent.getType();
    }
}
