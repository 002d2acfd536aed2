/*
 * Shows the downloaded songs of type 3 from the local Berceuse table in an indexed sticky list and
 * lets the user tick songs into selectorSong. Each onResume and each updata call runs the query,
 * then calls setData through mHandler. setData builds one ScannedSong per row and binds the
 * entries to the list. Every ScannedSong keeps its row index, which the click listener uses to
 * find the matching Berceuse to add or remove.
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

public class GoodNightMusicManagerPager extends BasePager {

    /**
     * Entries bound to the list; the same list object is handed to the adapter, so selection flags
     * set here show up there.
     */
    public List<ScannedSong> mContacts;
    public List<Berceuse> mediaItems;
    /**
     * Songs ticked by the user; setData recreates it empty each time, so a reload drops earlier
     * selections.
     */
    public ArrayList<Berceuse> selectorSong;
    private IndexableStickyListView mIndexableStickyListView;
    public GoodNightMusicManagerPagerAdapter mAdapter;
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
        // Runs synchronously on the calling thread and keeps rows whose Type is 3 and Downflag is
        // 1.
        mediaItems = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.Downflag.eq(1)).list();
        // setData runs later from the handler rather than inline.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Reloads by posting message 2; the handler then calls getData, which posts message 1 for
     * setData.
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
                    // Drops any other pending message 1, so queued duplicates don't rebuild the
                    // list again.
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
            mAdapter = new GoodNightMusicManagerPagerAdapter(getContext(), mContacts);
            mIndexableStickyListView.setAdapter(mAdapter);

            for (int i = 0; i < mediaItems.size(); i++) {
                ScannedSong contactEntity = new ScannedSong();
                // The index links this entry back to mediaItems.get(i) for the click listener.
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
                    // Skips entries whose stored index falls outside the current mediaItems.
                    if (position >= mediaItems.size()) {
                        return;
                    }
                    // Toggles the flag and mirrors it in selectorSong; the Berceuse is looked up
                    // the same way for adding and removing, from mediaItems at the stored index.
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
            // With no matching rows, only the empty-state text is shown; any earlier adapter and
            // selection are left as they were.
            tv_nomusic.setVisibility(View.VISIBLE);
        }
    }
}
