/*
 * Shows the Berceuse rows with Type 4 and Downflag 1 in an indexed sticky list and collects the
 * ticked ones in selectorSong. getData runs on resume or through updata's message 2, then posts
 * message 1 so that setData rebuilds the entries and binds them. When a reload returns nothing,
 * setData empties the shared entry list and the selection and binds the empty list, so the old
 * rows do not remain.
 */
package com.brararen.idream.pager.musicManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablelistview.IndexEntity;
import me.yokeyword.indexablelistview.IndexableStickyListView;

public class ZiDingYiMusicManagerPager extends BasePager {

    private IndexableStickyListView mIndexableStickyListView;

    /**
     * Null until the first non-empty load; the empty branch of setData uses this to tell whether
     * there is anything to clear.
     */
    public List<ScannedSong> mContacts;

    private TextView tv_nomusic;
    public List<Berceuse> mediaItems;
    /**
     * Created together with mContacts, so it is non-null whenever mContacts is.
     */
    public ArrayList<Berceuse> selectorSong;
    public ZiDingYiMusicManagerPagerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.yuanchuang_music_maneger, null);
        mIndexableStickyListView = (IndexableStickyListView) view.findViewById(R.id.indexListView);

        tv_nomusic = (TextView) view.findViewById(R.id.tv_nomusic);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();

    }

    /**
     * Each case removes pending messages of its own kind after running. A message 1 that getData
     * posts inside case 2 stays queued, because only kind 2 is cleared there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setData();
                    mHandler.removeMessages(1);
                    break;

                case 2:
                    getData();
                    mHandler.removeMessages(2);

                    break;
            }

        }
    };

    private void getData() {

        mediaItems = new ArrayList<>();
        // Re-run on each resume. The result replaces mediaItems, which the click listener reads at
        // click time.
        mediaItems = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).where(BerceuseDao.Properties.Downflag.eq(1)).list();
        mHandler.sendEmptyMessage(1);
    }

    public void updata() {

        mHandler.sendEmptyMessage(2);

    }

    /**
     * On a null or empty result the no-music label is shown, and the rows and selection of an
     * earlier load are emptied. mAdapter keeps what an earlier load set.
     */
    private void setData() {
        if (mediaItems != null && mediaItems.size() > 0) {
            tv_nomusic.setVisibility(View.GONE);
            mContacts = new ArrayList<ScannedSong>();
            selectorSong = new ArrayList<Berceuse>();

            // Each rebuild makes a new adapter over the new mContacts, so this pager no longer
            // uses the old adapter's list.
            mAdapter = new ZiDingYiMusicManagerPagerAdapter(getContext(), mContacts);

            mIndexableStickyListView.setAdapter(mAdapter);

            for (int i = 0; i < mediaItems.size(); i++) {

                ScannedSong contactEntity = new ScannedSong();
                // Example: with two rows the entries get positions 0 and 1, both unticked.
                // Clicking entry 1 ticks it and appends mediaItems.get(1).
                contactEntity.setPosition(i);
                contactEntity.setSelected(false);
                contactEntity.setSong(mediaItems.get(i).getMuicname());
                contactEntity.setenSong(mediaItems.get(i).getEnglishmusicname());
                contactEntity.sethantiSong(mediaItems.get(i).getHantmusicname());

                mContacts.add(contactEntity);

            }

            mIndexableStickyListView.bindDatas(mContacts);

            mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
                @Override
                public void onItemClick(View v, IndexEntity indexEntity) {

                    ScannedSong contactEntity = (ScannedSong) indexEntity;
                    int position = contactEntity.getPosition();
                    if (contactEntity.isSelected()) {
                        contactEntity.setSelected(false);
                        mAdapter.notifyDataSetChanged();
                        selectorSong.remove(mediaItems.get(position));
                    } else {
                        contactEntity.setSelected(true);
                        mAdapter.notifyDataSetChanged();
                        selectorSong.add(mediaItems.get(position));
                    }
                }
            });

        } else {
            tv_nomusic.setVisibility(View.VISIBLE);
            if (mContacts != null) {
                // These are the same lists the current adapter and list view hold, so binding the
                // cleared mContacts empties the visible rows.
                mContacts.clear();
                selectorSong.clear();
                mIndexableStickyListView.bindDatas(mContacts);
            }

        }

    }

}
