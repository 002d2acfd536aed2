/*
 * Shows the downloaded songs of type 5 from the local Berceuse table in an indexed sticky list and
 * lets the user tick songs into selectorSong. Every onResume, and every updata call, queries the
 * table and then calls setData through mHandler. setData wraps each row in a ScannedSong and binds
 * the entries. The row index kept in each ScannedSong lets the click listener find the Berceuse to
 * add to or remove from the selection.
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

public class JingPinMusicManagerPager extends BasePager {

    /**
     * Entries bound to the list and shared by reference with the adapter, so flag changes made
     * here are seen by it.
     */
    public List<ScannedSong> mContacts;
    public List<Berceuse> mediaItems;
    /**
     * Songs ticked by the user; setData replaces it with an empty list on every rebuild, so
     * earlier ticks are lost on reload.
     */
    public ArrayList<Berceuse> selectorSong;
    private IndexableStickyListView mIndexableStickyListView;
    public ZhuMianMusicManagerPagerAdapter mAdapter;
    private TextView tv_nomusic;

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

    private void getData() {
        mediaItems = new ArrayList<>();
        // Queried synchronously on the calling thread; only rows with Type 5 and Downflag 1 are
        // kept.
        mediaItems = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.Downflag.eq(1)).list();
        // setData is deferred to the handler instead of being called directly.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Posts message 2, whose handling calls getData, which in turn posts message 1 to rebuild the
     * list.
     */
    public void updata() {
        mHandler.sendEmptyMessage(2);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setData();
                    // Removes other pending copies of message 1 so the same rows aren't bound
                    // twice in a row.
                    mHandler.removeMessages(1);
                    break;
                case 2:
                    getData();
                    mHandler.removeMessages(2);
                    break;

            }
        }
    };

    private void setData() {
        if (mediaItems != null && mediaItems.size() > 0) {
            tv_nomusic.setVisibility(View.GONE);
            mContacts = new ArrayList<>();
            selectorSong = new ArrayList<>();
            mAdapter = new ZhuMianMusicManagerPagerAdapter(getContext(), mContacts);
            mIndexableStickyListView.setAdapter(mAdapter);

            for (int i = 0; i < mediaItems.size(); i++) {
                ScannedSong contactEntity = new ScannedSong();
                // The index ties this entry to mediaItems.get(i), which the click listener reads
                // back.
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
                    // Ignores entries whose stored index lies beyond the current mediaItems.
                    if (position >= mediaItems.size()) {
                        return;
                    }
                    // The flag toggles and selectorSong follows it; both the add and the remove
                    // take the Berceuse from mediaItems at the stored index.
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
            // An empty result only reveals the no-music text; any adapter and selection from an
            // earlier load stay in place.
            tv_nomusic.setVisibility(View.VISIBLE);
        }
    }
}
