package com.brararen.idream.pager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.Berceuse;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.dao.BerceuseDao;
import com.brararen.idream.greendao.dao.NaturalMusicDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.JingPinMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.NewGoodNightMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.UserDefinedMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZhuMIanMusicPager;
import com.brararen.idream.pager.zhu_mian_pager.ZiRanyinPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.CircleImageView;

import de.greenrobot.dao.DaoException;
import java.util.List;

/**
 * 首页
 */
public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public SeekBar mSeek_bar_play;
    public TextView mCollapse_music_name;
    public TextView mMusic_name;
    public TextView mMusic_author;
    public NewGoodNightMusicPager mNewGoodNightMusicPager;
    public JingPinMusicPager jingPinMusicPager;
    public ZiRanyinPager ziRanyinPager;
    public ZhuMIanMusicPager mZhuMIanMusicPager;
    public UserDefinedMusicPager mUserDefinedMusicPager;
    /**
     * This context is used for cache access and string resources in setViewData.
     */
    private Context mactivity;
    private MusicServiceManager manager;
    private ImageView mMusic_header;
    private CircleImageView mCiv_hypnotic_musicbg;                   //催眠音乐背景
    private TextView mTv_has_play_time;
    private TextView mTv_no_play_time;
    private ImageView ivUp;                      //上侧
    private ImageView ivLeft;                    //左侧
    private ImageView ivRight;                   //右侧
    /**
     * setInitNuatureIcon advances this value after each placement, while setNuatureIcon overwrites
     * it with the service's position.
     */
    private int nuaturePosition = 1;              //1为左侧icon，2为上侧icon，3为右侧icon
    private TransferTimeUtils timeUtils;
    private MixMusicServiceManager mMixMusicServiceManager;
    /**
     * This keeps its value between calls to setNuatureMusicName.
     */
    String mixMusicName = "";


    //设置控件的数据
    private void setViewData() {
        // The view is only refreshed when a Berceuse row matches the current ID. Otherwise every
        // label keeps its previous text.
        if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).count() > 0) {
            Berceuse berceuse = (Berceuse) SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(manager.getMusicID())).list().get(0);
            // The ID is cached before the labels are set, so it is stored even if a later step
            // fails.
            CacheUtils.putString(mactivity, "PLAY_MUSIC_ID", berceuse.getUniqueID());
            // Only payed == 1 shows the plain name. Any other value appends "-" and the shiting
            // string, for example "Rain-" followed by that text.
            if (berceuse.getPayed() == 1) {
                //如果已经购买了或者免费
                mCollapse_music_name.setText(manager.getAutioName());
                mMusic_name.setText(manager.getAutioName());
            } else {
                mCollapse_music_name.setText(manager.getAutioName() + "-" + mactivity.getResources().getString(R.string.shiting));
                mMusic_name.setText(manager.getAutioName() + "-" + mactivity.getResources().getString(R.string.shiting));
            }
            mMusic_author.setText(manager.getAutioAuthor());
            // Positions are divided by 1000 before formatting, so 95000 becomes 95 seconds.
            mTv_has_play_time.setText(timeUtils.stringForTime(manager.getCurrentPosition() / 1000));
            mTv_no_play_time.setText(timeUtils.stringForTime((manager.getDuration() / 1000)));
            // The icon lookup repeats the query by the same ID.
            setMusicIcon(manager.getMusicID());
        }
    }

    /**
     * With no matching row, the default drawables are set directly. With a row, the image is
     * loaded by URL.
     */
    private void setMusicIcon(String uniqueID) {
        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.UniqueID.eq(uniqueID)).list();
        if (list.size() > 0) {
            Berceuse berceuse = list.get(0);
            // Glide.with needs an attached activity. getActivity() returns null before attach or
            // after detach, so loading is skipped then.
            if (isAdded()) {
                // The background uses one drawable for both placeholder and error. The header
                // below uses different ones for loading and failure.
                Glide.with(getActivity()).load(berceuse.getImageUrl()).placeholder(R.drawable.hypnotic_bofang_bg).error(R.drawable.hypnotic_bofang_bg).into(mCiv_hypnotic_musicbg);
                Glide.with(getActivity()).load(berceuse.getImageUrl()).placeholder(R.drawable.xlb_zwt_pic).error(R.drawable.xlb_zry_pic).into(mMusic_header);
            }
        } else {
            mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);
            mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
        }
    }

    //设置自然音名字（多个时）
    private void setNuatureMusicName() {
        // All three lookups run before any label is set. A DaoException from any of them leaves
        // the labels showing the old text.
        try {
            String playMusicId1 = mMixMusicServiceManager.getPlayMusicId1();
            String playMusicId2 = mMixMusicServiceManager.getPlayMusicId2();
            String playMusicId3 = mMixMusicServiceManager.getPlayMusicId3();
            //设置mixmusicname
            if (!StringUtils.isEmpty(playMusicId1)) {
                // This assignment starts the name fresh. The later IDs are appended with a "+"
                // separator, for example "「A」+「B」+「C」".
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId1)).uniqueOrThrow();
                mixMusicName = "「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId2)) {
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId2)).uniqueOrThrow();
                mixMusicName = mixMusicName + "+「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            if (!StringUtils.isEmpty(playMusicId3)) {
                NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(playMusicId3)).uniqueOrThrow();
                mixMusicName = mixMusicName + "+「" + getLanguageNatureMusic(naturalMusic) + "」";
            }
            mMusic_name.setText(mixMusicName);
            mMusic_author.setText(R.string.nature_sound);
            mCollapse_music_name.setText(mixMusicName);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * The language comes from the "LANGUAGE" cache key and defaults to "zh". Unknown codes also
     * fall back to the Chinese name.
     */
    public String getLanguageNatureMusic(NaturalMusic m) {
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        String naturelMusicName = "";
        switch (language) {
            case "zh":
                naturelMusicName = m.getMuicname();
                break;
            case "en":
                naturelMusicName = m.getEnglishmusicname();
                break;
            case "ko":
                naturelMusicName = m.getKomusicname();
                break;
            case "ja":
                naturelMusicName = m.getJamusicname();
                break;
            // The code must match "zh_TW" exactly; variants such as "zh-TW" get the default
            // branch.
            case "zh_TW":
                naturelMusicName = m.getHantmusicname();
                break;
            default:
                naturelMusicName = m.getMuicname();
                break;
        }
        return naturelMusicName;
    }

    //按混音服务当前的位置设置icon
    public void setNuatureIcon(String musicID) {
        // A null musicID throws NullPointerException at this switch. The service's current slot is
        // copied into nuaturePosition here without advancing it, so the next setInitNuatureIcon
        // call fills that same slot again.
        switch (musicID) {
            case "naturemusic1":
                // The ID is looked up in all three slots, so a sound already shown is never drawn
                // twice. The check compares tags, not images.
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // Only positions 1, 2 and 3 map to a view. Any other value leaves every icon
                    // and nuaturePosition unchanged.
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic2":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic3":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            case "naturemusic4":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (mMixMusicServiceManager.position == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
            default:
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // uniqueOrThrow throws DaoException when no row matches or more than one does.
                    // Nothing in this method catches it, so it reaches the caller.
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicID)).uniqueOrThrow();
                    if (mMixMusicServiceManager.position == 1) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 2) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    } else if (mMixMusicServiceManager.position == 3) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, musicID);
                        nuaturePosition = mMixMusicServiceManager.position;
                    }
                }
                break;
        }
    }

    //依次轮换左、上、右位置设置icon
    public void setInitNuatureIcon(String musicID) {
        // The slot index moves left, up, right, then back to left. For example, starting from 1,
        // four new IDs fill left, up and right, and the fourth replaces the left icon.
        switch (musicID) {
            case "naturemusic1":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // The index only advances when an icon is actually placed. A duplicate ID
                    // leaves the order where it was.
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_yw_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_yw_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_yw_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic1");
                        nuaturePosition = 1;
                    }

                }
                break;
            case "naturemusic2":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_fl_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_fl_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_fl_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic2");
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic3":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_chan_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_chan_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_chan_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic3");
                        nuaturePosition = 1;
                    }
                }
                break;
            case "naturemusic4":
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    if (nuaturePosition == 1) {
                        ivLeft.setImageResource(R.drawable.zry_sd_icon);
                        ivLeft.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        ivUp.setImageResource(R.drawable.zry_sd_icon);
                        ivUp.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        ivRight.setImageResource(R.drawable.zry_sd_icon);
                        ivRight.setTag(R.id.indexTag, "naturemusic4");
                        nuaturePosition = 1;
                    }
                }
                break;
            default:
                if (musicID.equals((String) ivLeft.getTag(R.id.indexTag)) || musicID.equals((String) ivUp.getTag(R.id.indexTag)) || musicID.equals((String) ivRight.getTag(R.id.indexTag))) {
                    //如果点击序号的位置已经有了
                } else {
                    // Same lookup rule as in setNuatureIcon. A missing or duplicated Musicid row
                    // throws DaoException out of this method.
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicID)).uniqueOrThrow();
                    if (nuaturePosition == 1) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivLeft);
                        ivLeft.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 2;
                    } else if (nuaturePosition == 2) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivUp);
                        ivUp.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 3;
                    } else if (nuaturePosition == 3) {
                        Glide.with(getActivity()).load(naturalMusic.getImageUrl()).into(ivRight);
                        ivRight.setTag(R.id.indexTag, musicID);
                        nuaturePosition = 1;
                    }
                }
                break;
        }
    }

    /**
     * Each pager is checked for null, so any pager not yet created is skipped without error.
     */
    public void refreshMusicData() {
        //获取自然音数据列表
        if (ziRanyinPager != null) {
            ziRanyinPager.notifyData();
        }
        //获取精品数据列表
        if (jingPinMusicPager != null) {
            jingPinMusicPager.notifyList();
        }
        //获取助眠音数据列表
        if (mZhuMIanMusicPager != null) {
            mZhuMIanMusicPager.notifyList();
        }
        //获取新晚安数据列表
        if (mNewGoodNightMusicPager != null) {
            mNewGoodNightMusicPager.notifyList();
        }
        //获取自定义音乐数据列表
        if (mUserDefinedMusicPager != null) {
            mUserDefinedMusicPager.notifyList();
        }
    }

    public void sendPossessMassage() {
        // The seek bar's max is set to the full duration before message 2 is posted, so later
        // progress values fall inside its range.
        mSeek_bar_play.setMax(manager.getDuration());
        mHandler.sendEmptyMessage(2);
    }
}
