/*
 * Shows a swipeable set of nature-sound cards with a volume arc, and controls playback on a
 * Bluetooth pillow by writing command packets through CommandWrite. onCreateView builds the cards
 * from the database via setlistbg and restores the saved volume and card index. A page selection,
 * or setCurrentPage, posts a delayed message whose handler picks the card, sends the play packet
 * and saves the index. The static naturering flag, shared by the handler, playNature, pauseNature
 * and each card's toggle, records whether sound was last started or stopped.
 */
package com.brararen.idream.pager.s2pagers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.NutureMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.view.SeekArcOld;
import com.brararen.idream.view.natureviewpager.MyNutureMusicView;
import com.brararen.idream.view.natureviewpager.NurtureMusicBen;
import com.brararen.idream.view.natureviewpager.NurtureMusicFlowViewPager;
import com.brararen.idream.view.viewpager.OnPageSelectListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NatureMusicPager extends BasePager {
    /**
     * Shared by all instances; set true when a play packet is sent, false after a stop packet, and
     * reset to false each time the view is created.
     */
    public static boolean naturering = false;

    public Context mactivity;
    public View view;

    public ViewHolder viewHolder;

    List<NurtureMusicBen> nurtureMusicBens = new ArrayList<>();
    List<MyNutureMusicView> myNutureMusicViews = new ArrayList<>();


    public static NatureMusicPager pillowStatusPager;

    /**
     * Lazily creates one instance and keeps it in the static field, so every caller gets the same
     * pager and its state.
     */
    public static NatureMusicPager getInstance() {
        if (pillowStatusPager == null) {
            pillowStatusPager = new NatureMusicPager();
        }
        return pillowStatusPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NatureMusicPager is onCreate");
        this.mactivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("NatureMusicPager is onCreateView");
        // The inflated view is kept and reused on later calls; only the holder is rebuilt to
        // rebind it.
        if (view == null) {
            view = View.inflate(mactivity, R.layout.naturemusic_pager_layout, null);
        }
        viewHolder = new ViewHolder(view);
        naturering = false;
        setlistbg();
        // The arc runs from 0 to 15, and the stored volume defaults to the maximum of 15 when
        // nothing was saved.
        viewHolder.seekVolume.setMax(15);
        int volume = CacheUtils.getInt(getActivity(), "NATURE_SOUND_VOLUME", 15);
        viewHolder.seekVolume.setProgress(volume);
        viewHolder.seekVolume.setOnSeekArcChangeListener(new SeekArcOld.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArcOld seekArc, int progress, boolean fromUser) {
                // Every change is saved, but a packet is sent only when a touch starts or stops,
                // so dragging does not flood the device.
                CacheUtils.putInt(getActivity(), "NATURE_SOUND_VOLUME", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekArcOld seekArc) {
                // The device value is twice the arc value, sent after the VOLUME_SET prefix and a
                // byte of 1: progress 10 goes out as 20, the top value 15 as 30.
                if (SnailApplication.isBleConnected) {
                    preNatureVolume = seekArc.getProgress();
                    CacheUtils.putInt(getActivity(), "NATURE_SOUND_VOLUME", preNatureVolume);
                    Log.d("设置音量：" + preNatureVolume);
                    ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.VOLUME_SET.length + 2).put(CommandPreLetter.VOLUME_SET).put((byte) (1)).put((byte) (preNatureVolume * 2));
                    CommandWrite.writeData(alarmRing.array());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekArcOld seekArc) {
                if (SnailApplication.isBleConnected) {
                    preNatureVolume = seekArc.getProgress();
                    CacheUtils.putInt(getActivity(), "NATURE_SOUND_VOLUME", preNatureVolume);
                    Log.d("设置音量：" + preNatureVolume);
                    ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.VOLUME_SET.length + 2).put(CommandPreLetter.VOLUME_SET).put((byte) (1)).put((byte) (preNatureVolume * 2));
                    CommandWrite.writeData(alarmRing.array());
                }
            }
        });

        // The saved value is a list index, not a music id, and defaults to 1, the second card. The
        // id is read only when cards exist, so with an empty database natureSoundid keeps its
        // default of 1.
        position = CacheUtils.getInt(getActivity(), "NATURE_SOUND_ID", 1);
        if (nurtureMusicBens.size() > 0) {
            natureSoundid = nurtureMusicBens.get(position).getNutureMusic().getMusicid();
        }
        return view;
    }

    /**
     * Moves the pager to the saved index and, like a user page selection, schedules playback one
     * second later; clearing message 1 first keeps at most one pending play. Does nothing before
     * the view exists.
     */
    public void setCurrentPage() {
        if (viewHolder != null) {
            viewHolder.natureMusicBg.setCurrentPosition(position);
            // Only index 0 gets an explicit select call here.
            if (position == 0) {
                viewHolder.natureMusicBg.select(position);
            }
            handler.removeMessages(1);
            Message message = new Message();
            message.arg1 = position;
            message.what = 1;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Unlike setCurrentPage, this only selects the page and schedules no playback; viewHolder must
     * already exist, as it is dereferenced directly.
     */
    public void setPageOnly() {
        viewHolder.natureMusicBg.select(position);
    }

    public void setPlayState(boolean isPlaying) {
        if (nurtureMusicBen != null && nurtureMusicBen.getMyNutureMusicView() != null) {
            nurtureMusicBen.getMyNutureMusicView().setPlaystate(isPlaying);
        }
    }

    /**
     * Acts only while sound is marked stopped; it resends the last chosen id and needs
     * nurtureMusicBen to have been set by the handler.
     */
    public void playNature() {
        if (!naturering) {
            naturering = true;
            ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put((byte) natureSoundid);
            CommandWrite.writeData(alarmRing.array());
            nurtureMusicBen.getMyNutureMusicView().setPlaystate(true);
            Log.d("播放自然音");
        }
    }

    /**
     * A payload of -1 after the NATURE_VOICE prefix is the same stop packet the card toggle sends.
     * Pending delayed plays are cancelled even when nothing was playing, so a queued page
     * selection cannot start sound afterwards.
     */
    public void pauseNature() {
        if (naturering) {
            naturering = false;
            ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put((byte) (-1));
            CommandWrite.writeData(alarmRing.array());
            try {
                nurtureMusicBen.getMyNutureMusicView().setPlaystate(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Last volume sent to the device; -1 until the user first touches the arc.
     */
    int preNatureVolume = -1;
    int timerCount = 0;

    /**
     * Holds the two views bound from the layout; the binder fills both fields when the holder is
     * constructed.
     */
    public static class ViewHolder {
        @BindView(R.id.seek_volume)
        SeekArcOld seekVolume;
        @BindView(R.id.nature_music_bg)
        NurtureMusicFlowViewPager natureMusicBg;

        ViewHolder(View view) {
            new NatureMusicPager$ViewHolder$$ViewBinder<NatureMusicPager.ViewHolder>().bind(this, view);
        }
    }

    /**
     * natureSoundid is the music id sent in play packets, taken from the chosen card; position is
     * that card's index in nurtureMusicBens.
     */
    int natureSoundid = 1;
    public int position = 0;


    /**
     * Builds the cards only when either list is empty, so later calls keep the existing cards and
     * listener.
     */
    private void setlistbg() {
        if (myNutureMusicViews == null || myNutureMusicViews.size() <= 0 || nurtureMusicBens == null || nurtureMusicBens.size() <= 0) {

            myNutureMusicViews.clear();

            MyNutureMusicView myNutureMusicView = new MyNutureMusicView(mactivity);
            myNutureMusicView.setImageViewData(R.drawable.s2_znzlij_byzh_bg);
            MyNutureMusicView myNutureMusicView1 = new MyNutureMusicView(mactivity);
            myNutureMusicView1.setImageViewData(R.drawable.s2_znzlij_jjxl_bg);
            MyNutureMusicView myNutureMusicView2 = new MyNutureMusicView(mactivity);
            myNutureMusicView2.setImageViewData(R.drawable.s2_znzlij_tkys_bg);
            MyNutureMusicView myNutureMusicView3 = new MyNutureMusicView(mactivity);
            myNutureMusicView3.setImageViewData(R.drawable.s2_znzlij_nxlh_bg);
            MyNutureMusicView myNutureMusicView4 = new MyNutureMusicView(mactivity);
            myNutureMusicView4.setImageViewData(R.drawable.s2_znzlij_tjts_bg);


            // Views are added in creation order 0, 1, 3, 2, 4, and database row i is later paired
            // with list entry i, not with creation order.
            myNutureMusicViews.add(myNutureMusicView);
            myNutureMusicViews.add(myNutureMusicView1);
            myNutureMusicViews.add(myNutureMusicView3);
            myNutureMusicViews.add(myNutureMusicView2);
            myNutureMusicViews.add(myNutureMusicView4);

            // Rows are used only when at least one exists; otherwise the pager receives whatever
            // nurtureMusicBens already held.
            List<NutureMusic> nutureMusics = SleepDaoFactory.natureMusicDao.loadAll();
            String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
            if (nutureMusics.size() > 0) {
                nurtureMusicBens.clear();
                for (int i = 0; i < nutureMusics.size(); i++) {
                    NurtureMusicBen nurtureMusicBen = new NurtureMusicBen();
                    nurtureMusicBen.setClock(false);
                    nurtureMusicBen.setNutureMusic(nutureMusics.get(i));
                    MyNutureMusicView nutureMusicView = myNutureMusicViews.get(i);
                    // Any language other than zh or zh_TW shows the English name; an unset
                    // language counts as zh.
                    if (!language.equals("zh") && !language.equals("zh_TW")) {
                        nutureMusicView.setNameViewData(nutureMusics.get(i).getEnname());
                    } else {
                        nutureMusicView.setNameViewData(nutureMusics.get(i).getName());
                    }
                    nurtureMusicBen.setMyNutureMusicView(nutureMusicView);
                    nurtureMusicBens.add(nurtureMusicBen);
                }
            }

            viewHolder.natureMusicBg.setViewList(nurtureMusicBens);
            viewHolder.natureMusicBg.setOnPageSelectListener(new OnPageSelectListener() {
                @Override
                public void select(int position) {
                    for (NurtureMusicBen musicBen : nurtureMusicBens) {
                        if (musicBen.getMyNutureMusicView() != null) {
                            musicBen.getMyNutureMusicView().setPlaystate(false);
                        }
                    }
                    Log.d("选中的位置：" + position);
                    handler.removeCallbacksAndMessages(null);
                    if (SnailApplication.isBleConnected) {
                        handler.removeMessages(1);
                        android.os.Message message = new android.os.Message();
                        message.arg1 = position;
                        message.what = 1;
                        handler.sendMessageDelayed(message, 1000);
                    }
                }
            });
        }

    }


    /**
     * Message 1 carries a card index in arg1 and starts that card's sound on the device.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Rebuilds the cards if the list is empty, so the index lookup below has
                    // entries.
                    if (nurtureMusicBens == null || nurtureMusicBens.size() == 0) {
                        setlistbg();
                    }
                    int position = msg.arg1;
                    nurtureMusicBen = nurtureMusicBens.get(position);
                    nurtureMusicBen.getMyNutureMusicView().setPlaystate(false);
                    natureSoundid = nurtureMusicBen.getNutureMusic().getMusicid();
                    // Tapping the selected card toggles: when naturering is true it sends the -1
                    // stop packet, otherwise the current id, then flips the flag and the icon.
                    nurtureMusicBen.getMyNutureMusicView().setListen(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (naturering) {
                                ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put((byte) (-1));
                                CommandWrite.writeData(alarmRing.array());
                            } else {
                                ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put((byte) (natureSoundid));
                                CommandWrite.writeData(alarmRing.array());
                                Log.d("播放自然音");
                            }
                            naturering = !naturering;
                            nurtureMusicBen.getMyNutureMusicView().setPlaystate(naturering);
                        }
                    });
                    // Selecting a card always starts its sound, whatever naturering was, and marks
                    // it playing.
                    ByteBuffer alarmRing = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put((byte) (natureSoundid));
                    Log.d("播放自然音");
                    CommandWrite.writeData(alarmRing.array());
                    naturering = true;
                    nurtureMusicBen.getMyNutureMusicView().setPlaystate(true);
                    // The index is saved so onCreateView and setCurrentPage can return to this
                    // card; for example, selecting the third card stores 2.
                    CacheUtils.putInt(getActivity(), "NATURE_SOUND_ID", position);
                    NatureMusicPager.this.position = position;
                    break;
            }
        }
    };
    /**
     * Card most recently chosen by the handler; null until the first message 1 runs.
     */
    NurtureMusicBen nurtureMusicBen;


    @Override
    public void onResume() {
        super.onResume();
        Log.d("NatureMusicPager is onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("NatureMusicPager is onPause");
    }

    @Override
    public void onDestroy() {
        // Drops delayed play messages so the handler does not write to the device or cache after
        // the pager is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
