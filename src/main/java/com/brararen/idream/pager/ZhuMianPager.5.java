package com.brararen.idream.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AlbumListActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.ShoppingWebViewActivity;
import com.brararen.idream.activity.WebViewActivity;
import com.brararen.idream.evets.OpenChallengeEvent;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.ShuiQianStory;
import com.brararen.idream.greendao.bean.ZhuMianBanner;
import com.brararen.idream.greendao.dao.NaturalMusicDao;
import com.brararen.idream.greendao.dao.ShuiQianStoryDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.JingPinMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhenTouMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhuMIanMusicPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.dao.DaoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZhuMianPager extends Fragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    private MainActivity mainActivity;

    /**
     * Context used for cache reads, ad points and tracking calls.
     */
    private Context mactivity;

    /**
     * Music_model经典模式
     * <p>
     */

    public View music_play_layout;
    public TextView mMusic_name, mMusic_author;
    public SeekBar mSeek_bar_play;
    public ImageButton mPlay_push_state;
    private ImageButton mPlay_next;
    public JingPinMusicPager jingPinMusicPager;
    private Banner mBanner;
    public ZhenTouMusicPager mZhenTouMusicPager;
    public ZhuMIanMusicPager mZhuMIanMusicPager;
    private ZhuMianPagerAdapter mZhuMianPagerAdapter;
    private List<String> mBannerImages = new ArrayList<>();
    private List<Integer> mBannerDefaultImages = new ArrayList<>();
    private List<ZhuMianBanner> mHeadBannerDatas = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private View mToolbar_container;
    private ImageView mMusic_bg, mMusic_header, mLine;

    /**
     * True only while the pillow music page is in mFragments.
     */
    private boolean isZhenTou = false;

    public boolean isZiRanYin = false;
    private NatureAdapter mNatureAdapter;

    /*******自然音*******/
    public View naturalmusic_play_layout;
    private ImageButton naturlPlayStatues;
    private MusicServiceManager manager;

    private MixMusicServiceManager mMixMusicServiceManager;

    //banner图片加载器：无网且无banner数据时加载本地默认图
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The type of path depends on which list initBanner handed to the banner. This
            // offline-and-no-data test must stay identical to the one in initBanner, or the cast
            // to Integer or String here fails with ClassCastException.
            if (!NetUtils.isNetworkConnected(getContext()) && mHeadBannerDatas.size() == 0) {
                int defaultPath = (Integer) path;
                imageView.setImageResource(defaultPath);
            } else {
                String bannerPicPath = (String) path;
                Glide.with(SnailApplication.getContext()).load(bannerPicPath).dontAnimate()
                        .placeholder(R.drawable.banner_zwt_pic).error(R.drawable.banner_zwt_pic).into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }

    private void initToolbar(View view) {
        mToolbar_container = view.findViewById(R.id.toolbar_container);
        mMusic_bg = (ImageView) view.findViewById(R.id.background);
        mMusic_header = (ImageView) view.findViewById(R.id.iv_header);
        mMusic_name = (TextView) view.findViewById(R.id.music_name);
        mMusic_author = (TextView) view.findViewById(R.id.music_author);
        mPlay_push_state = (ImageButton) view.findViewById(R.id.play_push_state);
        mPlay_next = (ImageButton) view.findViewById(R.id.play_next);
        mLine = (ImageView) view.findViewById(R.id.line);
    }

    /**
     * alpha ranges from 0 to 255. Text gets it as the color's alpha channel, while views get
     * alpha/255f, e.g. 128 gives about 0.50 opacity.
     */
    private void setToolbarAlpha(int alpha) {
        mMusic_name.setTextColor(Color.argb(alpha, 255, 255, 255));
        mMusic_bg.setAlpha(alpha/255f);
        mMusic_header.setAlpha(alpha/255f);
        mPlay_push_state.setAlpha(alpha/255f);
        mPlay_next.setAlpha(alpha/255f);
        mMusic_author.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * Offline with no banner data, the banner shows the local default resource ids. Otherwise it
     * shows the URL strings in mBannerImages, even when that list is empty.
     */
    private void initBanner(){
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        if(NetUtils.isNetworkConnected(getContext()) || mHeadBannerDatas.size() != 0){
            mBanner.setImages(mBannerImages);
        }else{
            mBanner.setImages(mBannerDefaultImages);
        }
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
                try {
                        // The click position is used directly as an index into mHeadBannerDatas,
                        // so mBannerImages must stay in the same order and length as that list.
                        ZhuMianBanner zhuMianBanner = mHeadBannerDatas.get(position);
                        String url = zhuMianBanner.getDownLoadUrl();
                        String linkType = zhuMianBanner.getLinkType();
                        // A null or non-numeric isShare throws NumberFormatException, which is
                        // caught below. Nothing opens for that click, but the tracking event at
                        // the end still fires.
                        int isShare = Integer.parseInt(zhuMianBanner.getIsShare());
                        String Discription = zhuMianBanner.getDescription();
                        String shareTatil = zhuMianBanner.getShareTitle();
                        String shareContent = zhuMianBanner.getShareContent();

                        // linkType must not be null, because switching on a null String throws
                        // NullPointerException. Unknown link types are ignored.
                        switch (linkType) {
                            case "normal":
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isShare", isShare);
                                intent.putExtra("Discription", Discription);
                                intent.putExtra("shareTatil", shareTatil);
                                intent.putExtra("shareContent", shareContent);
                                getActivity().startActivity(intent);
                                // Ad points are requested only for the web-page types (normal,
                                // good and needUser), never for music or cp.
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            case "music":
                                // For music banners, url holds the album's unique key. When no
                                // stored story matches, unique() returns null and the click opens
                                // nothing.
                                ShuiQianStory mShuiQianStory = SleepDaoFactory.shuiQianStoryDao.queryBuilder().where(ShuiQianStoryDao.Properties.Unique.eq(url)).unique();
                                if (mShuiQianStory != null) {
                                    final Intent mIntent = new Intent(getActivity(), AlbumListActivity.class);
                                    mIntent.putExtra("MusicType", 2);
                                    mIntent.putExtra("AlbumId", mShuiQianStory.getUnique());
                                    mIntent.putExtra("AUTOR", mShuiQianStory.getAuthor());
                                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                    // English, Japanese and Korean all use the English text, zh_TW
                                    // uses the traditional fields, and any other language falls
                                    // back to the simplified fields.
                                    switch (language) {
                                        case "en":
                                        case "ja":
                                        case "ko":
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameEnglish());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionEnglish());
                                            break;
                                        case "zh_TW":
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getNameZHHant());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescriptionZHHant());
                                            break;
                                        case "zh":
                                        default:
                                            mIntent.putExtra("tvTatilDescribe", mShuiQianStory.getName());
                                            mIntent.putExtra("tv_describe", mShuiQianStory.getDescription());
                                            break;
                                    }
                                    getActivity().startActivity(mIntent);
                                }
                                break;
                            case "good":
                                Intent mIntent = new Intent(getActivity(), ShoppingWebViewActivity.class);
                                mIntent.putExtra("url", url);
                                mIntent.putExtra("isShare", isShare);
                                mIntent.putExtra("shareTatil", shareTatil);
                                mIntent.putExtra("shareContent", shareContent);
                                mIntent.putExtra("Discription", Discription);
                                getActivity().startActivity(mIntent);
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            case "cp":
                                // The pillow tab is selected first. If the sleep pager's views
                                // already exist, it jumps straight to page 1, tab item 4, and the
                                // break skips the event. Otherwise a sticky event is posted so a
                                // subscriber that registers later still receives it.
                                mainActivity.rgMain.check(R.id.rb_pillow_pager);
                                if (mainActivity.sleepPager != null) {
                                    if (mainActivity.sleepPager.viewHolder != null) {
                                        if (mainActivity.sleepPager.viewHolder.viewpagerBig != null) {
                                            mainActivity.sleepPager.viewHolder.viewpagerBig.setCurrentItem(1);
                                            mainActivity.sleepPager.viewHolder.tabbar.setItem(4);
                                            break;
                                        }
                                    }
                                    OpenChallengeEvent openChallengeEvent = new OpenChallengeEvent();
                                    openChallengeEvent.setOpen(true);
                                    EventBus.getDefault().postSticky(openChallengeEvent);
                                }
                                break;
                            case "needUser": {

                                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                Intent sintent = new Intent(getActivity(), WebViewActivity.class);
                                // "default" is the fallback meaning no logged-in user, so the URL
                                // is passed unchanged. Otherwise the id is appended, e.g. user 42
                                // turns url U into U?unique=42.
                                if ("default".equals(userId)) {
                                    sintent.putExtra("url", url);
                                } else {
                                    sintent.putExtra("url", url + "?" + "unique" + "=" + userId);
                                }
                                sintent.putExtra("isShare", isShare);
                                sintent.putExtra("Discription", Discription);
                                sintent.putExtra("shareTatil", shareTatil);
                                sintent.putExtra("shareContent", shareContent);
                                getActivity().startActivity(sintent);
                                Httputil.clickADgetJifen(mactivity);
                                break;
                            }
                            default:
                                break;
                        }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                } else {
                    noNet();
                }
                // This runs for every click, online or offline, and even when parsing failed.
                SensorsUtils.ADInfo(mactivity, "BANNER", "BANNER_helpsleep", true, "CLICK", false);
            }
        });

        //banner调用方法
        mBanner.start();
    }


    /**
     * mBanner is null until the view has been set up, so autoplay is restarted only once the
     * banner exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        if(mBanner != null){
            mBanner.startAutoPlay();
        }
    }

    /**
     * Up to three natural sounds can play mixed together. Every non-empty id must match exactly
     * one stored row, because uniqueOrThrow throws DaoException otherwise. The catch then skips
     * all later steps, including the icon, name and play-state updates.
     */
    private void setInviewPlay() {
        NaturalMusic naturalMusic1 = null, naturalMusic2 = null, naturalMusic3 = null;
        try {
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                naturalMusic1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                naturalMusic2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
            }
            if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                naturalMusic3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
            }
            if (naturalMusic1 != null) {
                setInitNuatureIcon(naturalMusic1.getMusicid());
            }
            if (naturalMusic2 != null) {
                setInitNuatureIcon(naturalMusic2.getMusicid());
            }
            if (naturalMusic3 != null) {
                setInitNuatureIcon(naturalMusic3.getMusicid());
            }
            setNuatureMusicName();
            setNaturlTimeBack(false);
            // Both the natural-sound panel button and the toolbar button follow the mix player's
            // state.
            if (mMixMusicServiceManager.isPlaying()) {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            } else {
                naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据绑定鼠枕信息显示指导模块
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        if (is_binding_pillow != 0) {

            int jiancemoshi = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
            if (jiancemoshi == 1) {
                // The contains checks keep the page from being added twice. The adapter is
                // notified only when the list actually changed, and isZhenTou always mirrors
                // whether the page is in the list.
                if (mFragments.contains(mZhenTouMusicPager)) {
                    mFragments.remove(mZhenTouMusicPager);
                    isZhenTou = false;
                    mZhuMianPagerAdapter.notifyDataSetChanged();
                }
                // The page's list view is null until its own view has been created, so visibility
                // can only be set once it exists.
                if(mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
                }

            } else {

                if (!mFragments.contains(mZhenTouMusicPager)) {
                    if (CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL","S1").equals("S1")) {
                        mFragments.add(0, mZhenTouMusicPager);
                        isZhenTou = true;
                        mZhuMianPagerAdapter.notifyDataSetChanged();
                    }
                }
                if(mZhenTouMusicPager.music_listview != null) {
                    mZhenTouMusicPager.music_listview.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (mFragments.contains(mZhenTouMusicPager)) {
                mFragments.remove(mZhenTouMusicPager);
                isZhenTou = false;
                mZhuMianPagerAdapter.notifyDataSetChanged();
            }
            if(mZhenTouMusicPager.music_listview != null) {
                mZhenTouMusicPager.music_listview.setVisibility(View.GONE);
            }
        }
        //加载经典模式UI数据
        isZiRanYin = CacheUtils.getBoolean(mactivity, "IS_NATURAL_MUSIC", false);
        // Exactly one of the two play panels is visible, chosen by the stored natural-music flag.
        if (isZiRanYin) {
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            setInviewPlay();
        } else {
            naturalmusic_play_layout.setVisibility(View.GONE);
            music_play_layout.setVisibility(View.VISIBLE);
            // The seek bar and lists are synced only while classic music is playing. The max is
            // set before the progress so the position is not clamped against a stale max.
            if (manager.isPlaying()) {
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
            //查枕头手势控制播放
            if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false) && SnailApplication.isBleConnected) {
                SnailApplication.commandControler.addGetPillowMusicInfoCommand();
            }
        }

        //刷新播放按钮
        showPlayModel(false);
        //刷新UI
        setUiInfo();
        //刷新广告位
        if(SnailApplication.FREE_ADVERTISING){
            if (mHeadBannerDatas.size() == 0) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
            }
        }else{
            mBanner.setVisibility(View.GONE);
        }
    }

    //网络不可用弹框提示
    private void noNet(){
        AlertDialog dialog_ios = new AlertDialog(getActivity()).builder();
        dialog_ios.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog_ios.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        dialog_ios.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        dialog_ios.show();
    }

    //喜马拉雅上传播放记录
    private void upmusic2ximalaya(String xmlaId) {
        Map<String, String> params = new HashMap<>();
        params.put("track_id", xmlaId);
        params.put("duration", manager.getDuration()+"");
        params.put("play_type", "0");
        params.put("played_secs", manager.getDuration()+"");
        CommonRequest.postTrackSingleRecord(params, new IDataCallBack<PostResponse>() {
            @Override
            public void onSuccess(PostResponse object) {
                Log.e("喜马拉雅上传成功");
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

}
