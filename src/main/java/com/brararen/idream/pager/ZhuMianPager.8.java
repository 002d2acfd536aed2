package com.brararen.idream.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.Berceuse;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.ZhuMianBanner;
import com.brararen.idream.greendao.dao.BerceuseDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.JingPinMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.NewGoodNightMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.UserDefinedMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhuMIanMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZiRanyinPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private List<ZhuMianBanner> mHeadBannerDatas = new ArrayList<>();
    public ImageButton mPlay_push_state;
    public ZhuMIanMusicPager mZhuMIanMusicPager;
    public UserDefinedMusicPager mUserDefinedMusicPager;
    public NewGoodNightMusicPager mNewGoodNightMusicPager;
    public ZiRanyinPager ziRanyinPager;
    public JingPinMusicPager jingPinMusicPager;
    private Context mactivity;
    private MusicServiceManager manager;
    public View music_play_layout;
    public View naturalmusic_play_layout;
    /**
     * This is true while the natural-sound play bar is shown and false while the normal music bar
     * is shown. The receivers keep it in step with the layouts' visibility.
     */
    public boolean isZiRanYin = false;
    private List<NaturalMusic> mNaturalMusicDatas = new ArrayList<>();
    private List<Integer> mNatureImages = new ArrayList<>();
    private NatureAdapter mNatureAdapter;
    private ImageButton naturlPlayStatues;
    private MixMusicServiceManager mMixMusicServiceManager;
    private boolean isZhenTou = false;
    private ImageView mMusic_header;
    class ZhuMianPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> mFragmentList;

        /**
         * This form leaves mFragmentList unset. getItem and getCount read it, so it must be
         * assigned before the adapter is attached.
         */
        public ZhuMianPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ZhuMianPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE，刷新时重新创建所有页面
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With isZhenTou set, a pillow-music tab is inserted at position 0 and every other
            // title shifts up by one. The titles must follow the same order as the fragment list
            // passed to the constructor, or tabs will be labelled with the wrong page.
            if (isZhenTou){
                if (position == 0){
                    return getResources().getString(R.string.pillow_music);
                }else {
                    switch (position) {
                        case 1:
                            return getResources().getString(R.string.nature_sound);
                        case 2:
                            return getResources().getString(R.string.rb_jingpin);

                        case 3:
                            return getResources().getString(R.string.hypnosis_music);
                        case 4:
                            return getResources().getString(R.string.bedtime_stories);
                        case 5:
                            return getResources().getString(R.string.good_night);
                        case 6:
                            return getResources().getString(R.string.personal);
                    }
                }
            }else {
                switch (position) {
                    case 0:
                        return getResources().getString(R.string.nature_sound);
                    case 1:
                        return getResources().getString(R.string.rb_jingpin);

                    case 2:
                        return getResources().getString(R.string.hypnosis_music);
                    case 3:
                        return getResources().getString(R.string.bedtime_stories);
                    case 4:
                        return getResources().getString(R.string.good_night);
                    case 5:
                        return getResources().getString(R.string.personal);
                }
            }
            // Positions beyond the last mapped case get no title, so the fragment list must not be
            // longer than six pages, or seven with the pillow tab.
            return null;
        }
    }


    /**
     * This adapter binds one cell per natural sound, with a name in the cached language, an icon,
     * and a highlight that reflects selection and play state.
     */
    public class NatureAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.nature_item, null);
            NatureViewHolder viewHolder = new NatureViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NatureViewHolder natureViewHolder = (NatureViewHolder) holder;
            natureViewHolder.iv_icon_bg.setImageResource(R.drawable.zry_dx_icon);
            // Both lists are indexed by the same position and the item count comes from
            // mNaturalMusicDatas. mNatureImages must therefore hold at least as many entries, in
            // the same order.
            natureViewHolder.iv_icon.setImageResource(mNatureImages.get(position));
            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
            final NaturalMusic naturalMusic = mNaturalMusicDatas.get(position);
            // Any language code not listed here, including the "zh" default, shows the Chinese
            // name.
            switch (language) {
                case "zh":
                    natureViewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
                case "en":
                    natureViewHolder.tv_name.setText(naturalMusic.getEnglishmusicname());
                    break;
                case "ko":
                    natureViewHolder.tv_name.setText(naturalMusic.getKomusicname());
                    break;
                case "ja":
                    natureViewHolder.tv_name.setText(naturalMusic.getJamusicname());
                    break;
                case "zh_TW":
                    natureViewHolder.tv_name.setText(naturalMusic.getHantmusicname());
                    break;
                default:
                    natureViewHolder.tv_name.setText(naturalMusic.getMuicname());
                    break;
            }
            // Selected and playing shows full opacity, selected but paused dims to 0.4, and
            // unselected hides the highlight.
            if (naturalMusic.getIsSelected()) {
                natureViewHolder.iv_icon_bg.setVisibility(View.VISIBLE);
                if (naturalMusic.getPlaystatues()) {

                    natureViewHolder.iv_icon_bg.setAlpha(1f);
                    natureViewHolder.iv_icon.setAlpha(1f);
                } else {
                    natureViewHolder.iv_icon_bg.setAlpha((float) 0.4);
                    natureViewHolder.iv_icon.setAlpha((float) 0.4);
                }
            } else {
                // Alpha is reset here because recycled holders may still carry the 0.4 value from
                // a paused item.
                natureViewHolder.iv_icon_bg.setAlpha(1f);
                natureViewHolder.iv_icon_bg.setVisibility(View.INVISIBLE);
                natureViewHolder.iv_icon.setAlpha(1f);
            }
            // The listener is set again on every bind so the click always acts on the item now
            // shown in this holder, not the one it was first created for.
            natureViewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateNaturalMusicState(naturalMusic, natureViewHolder.iv_icon_bg, natureViewHolder.iv_icon);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNaturalMusicDatas.size();
        }

    }

    class NatureViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
        private ImageView iv_icon_bg;

        public NatureViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.nature_tv);
            iv_icon = (ImageView) itemView.findViewById(R.id.nature_iv);
            iv_icon_bg = (ImageView) itemView.findViewById(R.id.nature_iv_bg);
        }
    }

    public SeekBar mSeek_bar_play;


    class XmlyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first row matching the current music ID is used.
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list();
            if (berceuseList.size()>0){
                Berceuse berceuse = berceuseList.get(0);
                // The null check comes first because comparing a null Integer with 4 would unbox
                // it and throw.
                if (berceuse.getType()!=null){
                    if (berceuse.getType()!=4) {
                        if (berceuse.getSource().equals("XIMALAYA")){
                            if (NetUtils.isNetworkConnected(mactivity)){
                                upmusic2ximalaya(berceuse.getXmlyId());
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 便于广播接收者更新组合音乐的播放状态
     */
    class MixMusicReceive1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This switches the screen to natural-sound mode. The flag is also stored in the cache
            // so the mode can be read back later.
            isZiRanYin = true;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC", true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            // The three mix receivers differ only in which mix slot's ID sets the icon: 1, 2 or 3.
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId1());
            setNuatureMusicName();
            // Data is reloaded before notifyDataSetChanged so the adapter binds the fresh list.
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            // Only the user-defined pager is null-checked, so the other pagers must already exist
            // when this broadcast arrives.
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    /**
     * Same as MixMusicReceive1, but the icon comes from mix slot 2.
     */
    class MixMusicReceive2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = true;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC", true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId2());
            setNuatureMusicName();
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    /**
     * Same as MixMusicReceive1, but the icon comes from mix slot 3.
     */
    class MixMusicReceive3 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isZiRanYin = true;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC",true);
            naturalmusic_play_layout.setVisibility(View.VISIBLE);
            music_play_layout.setVisibility(View.GONE);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
            setNuatureIcon(mMixMusicServiceManager.getPlayMusicId3());
            setNuatureMusicName();
            getZiRanYinDatas();
            setNaturlTimeBack(false);
            mNatureAdapter.notifyDataSetChanged();
            ziRanyinPager.notifyData();
            mZhuMIanMusicPager.notifyList();
            jingPinMusicPager.notifyList();
            if (mUserDefinedMusicPager != null) {
                mUserDefinedMusicPager.notifyList();
            }
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is the reverse of the mix receivers. It leaves natural-sound mode, shows the
            // normal play bar and persists the flag as false.
            isZiRanYin = false;
            CacheUtils.putBoolean(mactivity, "IS_NATURAL_MUSIC",false);
            naturalmusic_play_layout.setVisibility(View.GONE);
            music_play_layout.setVisibility(View.VISIBLE);
            setViewData();

            // Max is set before progress because SeekBar clamps progress to the current max. A
            // position past the old duration would otherwise be cut short.
            mSeek_bar_play.setMax(manager.getDuration());

            mSeek_bar_play.setProgress(manager.getCurrentPosition());

            mHandler.sendEmptyMessage(2);

            if (jingPinMusicPager != null) {
                jingPinMusicPager.notifyList();
            }
            if (mZhuMIanMusicPager != null) {
                mZhuMIanMusicPager.notifyList();
            }
            if (mNewGoodNightMusicPager != null) {
                mNewGoodNightMusicPager.notifyList();
            }
            if (mUserDefinedMusicPager!= null) {
                mUserDefinedMusicPager.notifyList();
            }
            // Mixed natural sounds are stopped so they do not play alongside the track that just
            // started.
            if (mMixMusicServiceManager.isPlaying()){
                mMixMusicServiceManager.stop();
            }
            if (manager.getPlaystate()!=4){
                addListenNum(manager.getMusicID());
            }

            // Data is reloaded before notifying the nature adapter so its highlights drop the
            // stopped mix.
            getZiRanYinDatas();
            mNatureAdapter.notifyDataSetChanged();
            // This repeats the XmlyReceiver check for the track that just started: the first
            // matching row, a non-null type other than 4, and a XIMALAYA source with the network
            // up.
            List<Berceuse> berceuseList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list();
            if (berceuseList.size()>0){
                Berceuse berceuse = berceuseList.get(0);
                if (berceuse.getType()!=null){
                    if (berceuse.getType()!=4) {
                        if (berceuse.getSource().equals("XIMALAYA")){
                            if (NetUtils.isNetworkConnected(mactivity)){
                                upmusic2ximalaya(berceuse.getXmlyId());
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * The type of path depends on the same condition checked here. When offline with no banner
     * data the banner must be given Integer resource IDs, otherwise String URLs, or the cast
     * throws ClassCastException.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //设置图片未获得网络图片时，加载默认的本地图片
            if (!NetUtils.isNetworkConnected(getContext()) && mHeadBannerDatas.size() == 0) {
                int pic = (Integer) path;
                imageView.setImageResource(pic);
            } else {
                // The same placeholder is shown while loading and on failure, so a broken URL
                // still leaves a banner image.
                String s = (String) path;
                Glide.with(SnailApplication.getContext())
                        .load(s)
                        .dontAnimate().placeholder(R.drawable.banner_zwt_pic)
                        .error(R.drawable.banner_zwt_pic)
                        .into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }
}
