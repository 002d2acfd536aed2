/*
 * Shows five song-list pagers as tabs in a ViewPager and lets the user select or deselect every
 * song on the visible tab and delete the selection. onCreate builds the pagers in a fixed order,
 * and the adapter, the tab titles and onPageSelected all index them by that position; the page
 * listener records the visible category in wherePager. The select-all button flips isquanxuan and
 * fills or empties the current pager's selectorSong from its mContacts and mediaItems. The delete
 * dialog passes selectorSong to MusicManagerUtils, removes those items from mediaItems, refreshes
 * the pager and posts to handler so the adapter rebuilds its pages. gengxin sets the activity
 * result on pause, on cancel and on back.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.Myutils.MusicManagerUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.pager.musicManager.GoodNightMusicManagerPager;
import com.brararen.idream.pager.musicManager.JingPinMusicManagerPager;
import com.brararen.idream.pager.musicManager.ShuiQianStoryManagerPager;
import com.brararen.idream.pager.musicManager.ZhuMianMusicManagerPager;
import com.brararen.idream.pager.musicManager.ZiDingYiMusicManagerPager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.MusicManagerViewPager;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own cancel, select-all and delete views, so onClick
 * dispatches on the view id.
 */
public class MusicManagerNewActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Category codes stored in wherePager. They do not follow tab order: tab 0 maps to
     * JING_PIN_MUSIC (5), and tabs 1 to 4 map to codes 1 to 4.
     */
    public static int ZHU_MIAN_MUSIC = 1;
    public static int SHUI_QIAN_STORY = 2;
    public static int GOOD_NIGHT_MUSIC = 3;
    public static int ZI_DING_YI_MUSIC = 4;
    public static int JING_PIN_MUSIC = 5;

    private TextView ctv_quxiao;
    private TextView ctv_quanxuan;
    private RelativeLayout sleep_report_del_btn;
    private ZhuMianMusicManagerPager mZhuMianMusicManagerPager;
    private ShuiQianStoryManagerPager mShuiQianStoryManagerPager;
    private GoodNightMusicManagerPager mGoodNightMusicManagerPager;
    private ZiDingYiMusicManagerPager mZiDingYiMusicManagerPager;
    private JingPinMusicManagerPager jingPinMusicManagerPager;
    /**
     * Starts at JING_PIN_MUSIC because position 0 is the first page shown, and ViewPager does not
     * call onPageSelected for the page it first displays.
     */
    public int wherePager = JING_PIN_MUSIC;
    /**
     * Used only by the ZI_DING_YI_MUSIC delete branch, to compare the playing audio name with each
     * song being deleted and to stop playback.
     */
    private MusicServiceManager manager;
    private TabLayout mTabLayout;
    private ViewPager pager;
    /**
     * Position in this list is the tab position; getItem, getCount, getPageTitle and
     * onPageSelected all rely on this order.
     */
    List<BasePager> fragmentList;
    public ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_music_manager);
        manager = SnailApplication.serviceManager;

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The layout view is cast to MusicManagerViewPager but held as a plain ViewPager, so only
        // ViewPager methods are used here.
        pager = (MusicManagerViewPager) findViewById(R.id.pager);
        ctv_quxiao = (TextView) findViewById(R.id.ctv_quxiao);
        ctv_quanxuan = (TextView) findViewById(R.id.ctv_quanxuan);
        sleep_report_del_btn = (RelativeLayout) findViewById(R.id.sleep_report_del_btn);

        ctv_quxiao.setOnClickListener(this);
        ctv_quanxuan.setOnClickListener(this);
        sleep_report_del_btn.setOnClickListener(this);

        //准备数据
        fragmentList = new ArrayList<>();
        mZhuMianMusicManagerPager = new ZhuMianMusicManagerPager();
        mShuiQianStoryManagerPager = new ShuiQianStoryManagerPager();
        mGoodNightMusicManagerPager = new GoodNightMusicManagerPager();
        mZiDingYiMusicManagerPager = new ZiDingYiMusicManagerPager();
        jingPinMusicManagerPager = new JingPinMusicManagerPager();
        // Insertion order sets the tabs: jingPin is position 0, then ZhuMian, ShuiQian, GoodNight
        // and ZiDingYi. Reordering these adds means changing both switch statements that map
        // positions to categories and titles.
        fragmentList.add(jingPinMusicManagerPager);
        fragmentList.add(mZhuMianMusicManagerPager);
        fragmentList.add(mShuiQianStoryManagerPager);
        fragmentList.add(mGoodNightMusicManagerPager);
        fragmentList.add(mZiDingYiMusicManagerPager);
        // The adapter is given the support FragmentManager and hands back the instances in
        // fragmentList rather than creating new ones.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Builds one tab per adapter page and takes each tab label from getPageTitle, so the
        // adapter must be set before this call.
        mTabLayout.setupWithViewPager(pager);

        // Only onPageSelected does work. Each page change resets the select-all label and flag, so
        // the first press on a new tab always selects. The previous tab's selectorSong and adapter
        // selection are left as they were.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a tab position to a category code. For example, swiping to position 2 sets
                // wherePager to SHUI_QIAN_STORY (2), and returning to position 0 sets it to
                // JING_PIN_MUSIC (5). Any other position leaves wherePager and the label
                // unchanged.
                switch (position) {
                    case 0:
                        wherePager = JING_PIN_MUSIC;
                        ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                        isquanxuan = false;
                        break;
                    case 1:
                        wherePager = ZHU_MIAN_MUSIC;
                        ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                        isquanxuan = false;
                        break;
                    case 2:
                        wherePager = SHUI_QIAN_STORY;
                        ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                        isquanxuan = false;
                        break;
                    case 3:
                        wherePager = GOOD_NIGHT_MUSIC;
                        ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                        isquanxuan = false;
                        break;
                    case 4:
                        wherePager = ZI_DING_YI_MUSIC;
                        ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                        isquanxuan = false;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


    }


    /**
     * True while the button shows deselect_all. It is cleared on start, on every page change and
     * after every successful delete.
     */
    boolean isquanxuan = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sets the result before finishing, so the caller receives it even though this exit
            // skips onBackPressed.
            case R.id.ctv_quxiao:
                gengxin();
                finish();
                break;
            case R.id.ctv_quanxuan:
                // The flag and label are flipped first, and the branch below acts on the new
                // value. A press that finds nothing to select still switches the label to
                // deselect_all.
                if (isquanxuan) {
                    ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                    isquanxuan = false;
                } else {
                    ctv_quanxuan.setText(getResources().getString(R.string.deselect_all));
                    isquanxuan = true;
                }
                // Selecting needs a non-null, non-empty mContacts and a non-empty mediaItems on
                // the current pager; otherwise the pager is left untouched. Only the pager
                // matching wherePager is touched.
                if (isquanxuan) {
                    if (wherePager == ZHU_MIAN_MUSIC) {
                        if (mZhuMianMusicManagerPager.mContacts != null && mZhuMianMusicManagerPager.mContacts.size() > 0) {
                            if (mZhuMianMusicManagerPager.mediaItems.size() > 0) {
                                mZhuMianMusicManagerPager.mAdapter.selectAll();
                                mZhuMianMusicManagerPager.mAdapter.notifyDataSetChanged();
                                // selectorSong is cleared before refilling, so pressing select-all
                                // again never adds a song twice.
                                mZhuMianMusicManagerPager.selectorSong.clear();

                                // Each ScannedSong's getPosition is an index into mediaItems. For
                                // example, contacts with positions 0 and 2 add mediaItems.get(0)
                                // and mediaItems.get(2). A position outside 0 to
                                // mediaItems.size()-1 makes get throw IndexOutOfBoundsException.
                                for (int i = 0; i < mZhuMianMusicManagerPager.mContacts.size(); i++) {
                                    ScannedSong contactEntity = mZhuMianMusicManagerPager.mContacts.get(i);
                                    int position = contactEntity.getPosition();
                                    mZhuMianMusicManagerPager.selectorSong.add(mZhuMianMusicManagerPager.mediaItems.get(position));
                                }
                            }
                        }
                    } else if (wherePager == SHUI_QIAN_STORY) {
                        if (mShuiQianStoryManagerPager.mContacts != null && mShuiQianStoryManagerPager.mContacts.size() > 0) {
                            if (mShuiQianStoryManagerPager.mediaItems.size() > 0) {
                                mShuiQianStoryManagerPager.mAdapter.selectAll();
                                mShuiQianStoryManagerPager.mAdapter.notifyDataSetChanged();
                                mShuiQianStoryManagerPager.selectorSong.clear();
                                for (int i = 0; i < mShuiQianStoryManagerPager.mContacts.size(); i++) {
                                    ScannedSong contactEntity = mShuiQianStoryManagerPager.mContacts.get(i);
                                    int position = contactEntity.getPosition();
                                    mShuiQianStoryManagerPager.selectorSong.add(mShuiQianStoryManagerPager.mediaItems.get(position));
                                }
                            }
                        }
                    } else if (wherePager == GOOD_NIGHT_MUSIC) {
                        if (mGoodNightMusicManagerPager.mContacts != null && mGoodNightMusicManagerPager.mContacts.size() > 0) {
                            if (mGoodNightMusicManagerPager.mediaItems.size() > 0) {
                                mGoodNightMusicManagerPager.mAdapter.selectAll();
                                mGoodNightMusicManagerPager.mAdapter.notifyDataSetChanged();
                                mGoodNightMusicManagerPager.selectorSong.clear();
                                for (int i = 0; i < mGoodNightMusicManagerPager.mContacts.size(); i++) {
                                    ScannedSong contactEntity = mGoodNightMusicManagerPager.mContacts.get(i);
                                    int position = contactEntity.getPosition();
                                    mGoodNightMusicManagerPager.selectorSong.add(mGoodNightMusicManagerPager.mediaItems.get(position));
                                }
                            }
                        }
                    } else if (wherePager == ZI_DING_YI_MUSIC) {
                        if (mZiDingYiMusicManagerPager.mContacts != null && mZiDingYiMusicManagerPager.mContacts.size() > 0) {
                            if (mZiDingYiMusicManagerPager.mediaItems.size() > 0) {
                                mZiDingYiMusicManagerPager.mAdapter.selectAll();
                                mZiDingYiMusicManagerPager.mAdapter.notifyDataSetChanged();
                                mZiDingYiMusicManagerPager.selectorSong.clear();
                                for (int i = 0; i < mZiDingYiMusicManagerPager.mContacts.size(); i++) {
                                    ScannedSong contactEntity = mZiDingYiMusicManagerPager.mContacts.get(i);
                                    int position = contactEntity.getPosition();
                                    mZiDingYiMusicManagerPager.selectorSong.add(mZiDingYiMusicManagerPager.mediaItems.get(position));
                                }
                            }
                        }
                    } else if (wherePager == JING_PIN_MUSIC) {
                        if (jingPinMusicManagerPager.mContacts != null && jingPinMusicManagerPager.mContacts.size() > 0) {
                            if (jingPinMusicManagerPager.mediaItems.size() > 0) {
                                jingPinMusicManagerPager.mAdapter.selectAll();
                                jingPinMusicManagerPager.mAdapter.notifyDataSetChanged();
                                jingPinMusicManagerPager.selectorSong.clear();
                                for (int i = 0; i < jingPinMusicManagerPager.mContacts.size(); i++) {
                                    ScannedSong contactEntity = jingPinMusicManagerPager.mContacts.get(i);
                                    int position = contactEntity.getPosition();
                                    jingPinMusicManagerPager.selectorSong.add(jingPinMusicManagerPager.mediaItems.get(position));
                                }
                            }
                        }
                    }

                } else {
                    if (wherePager == ZHU_MIAN_MUSIC) {
                        if (mZhuMianMusicManagerPager.mContacts != null && mZhuMianMusicManagerPager.mContacts.size() > 0) {
                            mZhuMianMusicManagerPager.mAdapter.selectAllno();
                            mZhuMianMusicManagerPager.mAdapter.notifyDataSetChanged();
                            mZhuMianMusicManagerPager.selectorSong.clear();
                        }
                    } else if (wherePager == ZI_DING_YI_MUSIC) {
                        if (mZiDingYiMusicManagerPager.mContacts != null && mZiDingYiMusicManagerPager.mContacts.size() > 0) {
                            mZiDingYiMusicManagerPager.mAdapter.selectAllno();
                            mZiDingYiMusicManagerPager.mAdapter.notifyDataSetChanged();
                            mZiDingYiMusicManagerPager.selectorSong.clear();
                        }
                    } else if (wherePager == SHUI_QIAN_STORY) {
                        if (mShuiQianStoryManagerPager.mContacts != null && mShuiQianStoryManagerPager.mContacts.size() > 0) {
                            mShuiQianStoryManagerPager.mAdapter.selectAllno();
                            mShuiQianStoryManagerPager.mAdapter.notifyDataSetChanged();
                            mShuiQianStoryManagerPager.selectorSong.clear();
                        }
                    } else if (wherePager == GOOD_NIGHT_MUSIC) {
                        if (mGoodNightMusicManagerPager.mContacts != null && mGoodNightMusicManagerPager.mContacts.size() > 0) {
                            mGoodNightMusicManagerPager.mAdapter.selectAllno();
                            mGoodNightMusicManagerPager.mAdapter.notifyDataSetChanged();
                            mGoodNightMusicManagerPager.selectorSong.clear();
                        }
                    } else if (wherePager == JING_PIN_MUSIC) {
                        if (jingPinMusicManagerPager.mContacts != null && jingPinMusicManagerPager.mContacts.size() > 0) {
                            jingPinMusicManagerPager.mAdapter.selectAllno();
                            jingPinMusicManagerPager.mAdapter.notifyDataSetChanged();
                            jingPinMusicManagerPager.selectorSong.clear();
                        }
                    }
                }
                break;
            case R.id.sleep_report_del_btn:
                // Nothing is removed until the user presses the positive button; the negative
                // button does nothing.
                AlertDialog dialog = new AlertDialog(this).builder();
                dialog.setTitle(getResources().getString(R.string.tips)).
                        setMsg(getResources().getString(R.string.realy_delet_report));
                dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes from the pager matching wherePager, using the selectorSong built
                        // by the select-all button or by the pager itself.
                        if (wherePager == ZHU_MIAN_MUSIC) {
                            if (mZhuMianMusicManagerPager.selectorSong != null && mZhuMianMusicManagerPager.selectorSong.size() > 0) {
                                // The selection is handed to MusicManagerUtils.delete before the
                                // in-memory list is touched. The loop then removes each selected
                                // Berceuse from mediaItems with List.remove(Object), which removes
                                // the first equal element.
                                MusicManagerUtils.delete(mZhuMianMusicManagerPager.selectorSong);
                                //刷新UI
                                for (int i = 0; i < mZhuMianMusicManagerPager.selectorSong.size(); i++) {
                                    Berceuse berceuse = mZhuMianMusicManagerPager.selectorSong.get(i);
                                    mZhuMianMusicManagerPager.mediaItems.remove(berceuse);
                                }
                                // Refreshes the pager after its mediaItems has shrunk, then puts
                                // the select-all button back into its select state.
                                mZhuMianMusicManagerPager.updata();
                                ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                                isquanxuan = false;

                            } else {
                                // An empty or null selection only shows a toast; handler is still
                                // posted below.
                                Toast.makeText(MusicManagerNewActivity.this, getResources().getString(R.string.please_choice_music), Toast.LENGTH_SHORT).show();
                            }
                        } else if (wherePager == ZI_DING_YI_MUSIC) {
                            if (mZiDingYiMusicManagerPager.selectorSong != null && mZiDingYiMusicManagerPager.selectorSong.size() > 0) {


                                // Unlike the other tabs, this branch removes items from mediaItems
                                // first and calls MusicManagerUtils.deletezixuan only after
                                // updata. Each removed song whose getMuicname equals
                                // manager.getAutioName() stops playback and broadcasts the
                                // DELETE_PRESENT_MUSIC action for receivers registered elsewhere.
                                for (int i = 0; i < mZiDingYiMusicManagerPager.selectorSong.size(); i++) {
                                    Berceuse berceuse = mZiDingYiMusicManagerPager.selectorSong.get(i);
                                    mZiDingYiMusicManagerPager.mediaItems.remove(berceuse);
                                    if (manager.getAutioName().equals(berceuse.getMuicname())) {
                                        manager.stop();
                                        Intent intent = new Intent("com.brararen.mobleplay.DELETE_PRESENT_MUSIC");
                                        sendBroadcast(intent);
                                    }

                                }
                                mZiDingYiMusicManagerPager.updata();
                                // Uses deletezixuan rather than delete, the only branch that does
                                // so.
                                MusicManagerUtils.deletezixuan(mZiDingYiMusicManagerPager.selectorSong);
                                ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                                isquanxuan = false;


                            } else {
                                Toast.makeText(MusicManagerNewActivity.this, getResources().getString(R.string.please_choice_music), Toast.LENGTH_SHORT).show();
                            }
                        } else if (wherePager == SHUI_QIAN_STORY) {
                            if (mShuiQianStoryManagerPager.selectorSong != null && mShuiQianStoryManagerPager.selectorSong.size() > 0) {
                                MusicManagerUtils.delete(mShuiQianStoryManagerPager.selectorSong);
                                //刷新UI
                                for (int i = 0; i < mShuiQianStoryManagerPager.selectorSong.size(); i++) {
                                    Berceuse berceuse = mShuiQianStoryManagerPager.selectorSong.get(i);
                                    mShuiQianStoryManagerPager.mediaItems.remove(berceuse);
                                }
                                mShuiQianStoryManagerPager.updata();
                                ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                                isquanxuan = false;
                            } else {
                                Toast.makeText(MusicManagerNewActivity.this, getResources().getString(R.string.please_choice_music), Toast.LENGTH_SHORT).show();
                            }
                        } else if (wherePager == GOOD_NIGHT_MUSIC) {
                            if (mGoodNightMusicManagerPager.selectorSong != null && mGoodNightMusicManagerPager.selectorSong.size() > 0) {
                                MusicManagerUtils.delete(mGoodNightMusicManagerPager.selectorSong);
                                //刷新UI
                                for (int i = 0; i < mGoodNightMusicManagerPager.selectorSong.size(); i++) {
                                    Berceuse berceuse = mGoodNightMusicManagerPager.selectorSong.get(i);
                                    mGoodNightMusicManagerPager.mediaItems.remove(berceuse);
                                }
                                mGoodNightMusicManagerPager.updata();
                                ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                                isquanxuan = false;
                            } else {
                                Toast.makeText(MusicManagerNewActivity.this, getResources().getString(R.string.please_choice_music), Toast.LENGTH_SHORT).show();
                            }
                        } else if (wherePager == JING_PIN_MUSIC) {
                            if (jingPinMusicManagerPager.selectorSong != null && jingPinMusicManagerPager.selectorSong.size() > 0) {
                                MusicManagerUtils.delete(jingPinMusicManagerPager.selectorSong);
                                //刷新UI
                                for (int i = 0; i < jingPinMusicManagerPager.selectorSong.size(); i++) {
                                    Berceuse berceuse = jingPinMusicManagerPager.selectorSong.get(i);
                                    jingPinMusicManagerPager.mediaItems.remove(berceuse);
                                }
                                jingPinMusicManagerPager.updata();
                                ctv_quanxuan.setText(getResources().getString(R.string.quanxuan));
                                isquanxuan = false;
                            } else {
                                Toast.makeText(MusicManagerNewActivity.this, getResources().getString(R.string.please_choice_music), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs after every positive press, whichever branch ran and whether or not
                        // anything was deleted, so the adapter always rebuilds its pages.
                        handler.sendEmptyMessage(0);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the UI thread.
     * The message content is ignored, and any message triggers a full adapter refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Because getItemPosition returns POSITION_NONE, this removes and re-adds every page,
            // so each pager shows its updated list.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * -1 is the value of Activity.RESULT_OK, so the caller sees a success result whenever this
     * screen is left. It also writes a debug log line.
     */
    public void gengxin() {

        // Setting the result before finish or super.onBackPressed is what lets it reach the
        // caller.
        setResult(-1);
        Log.d("TAG", "gengxin:更新 ");
    }

    /**
     * Calling gengxin here sets the result on every pause, including leaving the screen by routes
     * other than cancel or back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gengxin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * gengxin runs before super.onBackPressed so the result is set before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        gengxin();
        super.onBackPressed();
        finish();
    }

    /**
     * A state pager adapter over fixed, pre-built instances: it does not create fragments, it only
     * returns the entries of fragmentList.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {

            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time a position is requested, so fields set on a
            // pager in onCreate stay on the object this activity holds.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Always five with the list built in onCreate.
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so each notifyDataSetChanged forces the ViewPager to
            // drop and re-fetch all pages instead of keeping stale views.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title = null;


            // Titles follow fragmentList order. Position 0 uses a literal string, while the other
            // four come from string resources. Any position outside 0 to 4 returns null.
            switch (position) {
                case 0:
                    title = "精品";
                    break;
                case 1:
                    title = getResources().getString(R.string.hypnosis_music);
                    break;
                case 2:
                    title = getResources().getString(R.string.bedtime_stories);
                    break;
                case 3:
                    title = getResources().getString(R.string.good_night);
                    break;
                case 4:
                    title = getResources().getString(R.string.personal);
                    break;
            }
            return title;
        }

    }


}
