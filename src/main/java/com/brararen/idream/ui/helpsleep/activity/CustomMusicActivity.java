/*
 * Lets the user pick songs from the device's audio library and saves the picks into the
 * custom-music table. A background thread reads the media store into musicList. Back on the UI
 * thread, one MusicItem2 is built per song, with its rank set to that song's index in musicList,
 * and the items go to a searchable, letter-indexed adapter. A tap toggles an item's selected flag
 * and adds or removes the matching CustomMusic in selectedMusics. The done button stores each
 * picked song that is not already saved and finishes with RESULT_OK, plus a flag telling whether
 * anything was picked.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.CustomMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.SearchableMusicAdapter;
import com.brararen.idream.ui.helpsleep.entity.MusicItem2;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;


public class CustomMusicActivity extends BaseActivity {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_add_music)
    TextView tvAddMusic;
    @BindView(R.id.ctv_wancheng)
    TextView ctvWancheng;
    @BindView(R.id.music_searchview)
    EditText mSearchView;
    @BindView(R.id.indexListView)
    IndexableLayout mIndexableStickyListView;
    @BindView(R.id.tv_no_music)
    TextView tvNoMusic;
    /**
     * Runs parallel to musicList. The entry built at index i carries rank i, and that rank is the
     * only link back to its CustomMusic.
     */
    private List<MusicItem2> indexItems = new ArrayList<>();
    /**
     * Assigned on the worker thread and read on the UI thread only after runOnUiThread posts back.
     * It is replaced each time initListener runs.
     */
    private ArrayList<CustomMusic> musicList;
    /**
     * Holds the same CustomMusic instances found in musicList, in the order they were tapped. A
     * song can appear at most once because each tap toggles.
     */
    private ArrayList<CustomMusic> selectedMusics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_custom_music);
        // The @BindView fields stay null until this bind, so initData and initListener depend on
        // initView having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A grid with one column lays the rows out as a plain vertical list.
        mIndexableStickyListView.setLayoutManager(new GridLayoutManager(this, 1));

        // Registers a city-name lexicon with the pinyin converter before any names are indexed, so
        // the index letters for Chinese titles are derived with that dictionary.
        Pinyin.init(Pinyin.newConfig().with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(this)));
        //设置索引的模式
        mIndexableStickyListView.setCompareMode(0);
        mIndexableStickyListView.setOverlayStyle_Center();

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {
        // The media-store query and row filtering run off the UI thread. Only the view updates are
        // posted back.
        new Thread(){
            @Override
            public void run() {
                musicList = new ArrayList<>();
                CustomMusic music;
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = CustomMusicActivity.this.getContentResolver();
                // The projection fixes the column indexes read below: 0 is the display name, 1 the
                // file path, 2 the artist and 3 the duration. Rows are sorted by file path, so
                // list order and ranks follow the path order.
                Cursor cursor = cr.query(uri, new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE},
                        null, null, MediaStore.Audio.Media.DATA);
                // A null cursor leaves musicList empty, which makes the UI step show the no-music
                // text.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        music = new CustomMusic();
                        // The media store gives the duration in milliseconds. A clip of 4999 ms is
                        // dropped here, while one of 5000 ms is kept.
                        long duration = cursor.getLong(3);
                        // skip clips shorter than 5 seconds and .amr recordings
                        if (duration>=5000){
                            String name = cursor.getString(0);
                            // Rows whose display name is null or empty are dropped, since the name
                            // feeds the ID, the label and the index.
                            if (name != null && name.length()>0) {
                                if (!name.contains(".amr")) {
                                    // The ID is the negated hash of the display name. For the name
                                    // "a", the hash 97 becomes "-97". Two files with the same
                                    // display name get the same ID.
                                    music.setUniqueID(""+name.hashCode()*-1);
                                    music.setFavorite(-1);
                                    music.setDownloadpath(cursor.getString(1));
                                    music.setMuicname(name);
                                    music.setSinger(cursor.getString(2));
                                    // The duration is stored in whole seconds. For example, 185400
                                    // ms becomes 185.
                                    music.setDuration((int) (cursor.getInt(3) / 1000));
                                    musicList.add(music);
                                }
                            }
                        }

                    }
                    cursor.close();

                }
                // View changes must happen on the main thread, so building the list and setting
                // visibility are posted there.
                CustomMusicActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (musicList!=null&&musicList.size()>0){
                            tvNoMusic.setVisibility(View.GONE);
                            for (int i = 0; i <musicList.size() ; i++) {
                                MusicItem2 musicItem = new MusicItem2();
                                // Rank is the index into musicList, so it stays correct even after
                                // search changes which positions are shown.
                                musicItem.setRank(i);
                                musicItem.setSelected(false);
                                musicItem.setName(musicList.get(i).getMuicname());
                                indexItems.add(musicItem);
                            }
                            final SearchableMusicAdapter adapter = new SearchableMusicAdapter(CustomMusicActivity.this, mSearchView,indexItems);
                            mIndexableStickyListView.setAdapter(adapter);
                            adapter.setDatas(indexItems);
                            // currentPosition and originalPosition can differ from the list index,
                            // so the handler relies only on entity's rank.
                            adapter.setOnItemContentClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentClickListener<MusicItem2>() {
                                @Override
                                public void onItemClick(View v, int originalPosition, int currentPosition, MusicItem2 entity) {
                                    int rank = entity.getRank();
                                    if (entity.isSelected()){
                                        entity.setSelected(false);
                                        adapter.notifyDataSetChanged();
                                        // This removes the same instance that the select branch
                                        // added, because both look it up through
                                        // musicList.get(rank).
                                        selectedMusics.remove(musicList.get(rank));
                                    }else {
                                        entity.setSelected(true);
                                        adapter.notifyDataSetChanged();
                                        selectedMusics.add(musicList.get(rank));
                                    }
                                }
                            });
                        }else {
                            tvNoMusic.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }.start();
    }


    @OnClick({R.id.tv_cancle, R.id.ctv_wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // Cancel finishes without setting a result, so the caller receives Android's
                // default canceled result.
                finish();
                break;
            case R.id.ctv_wancheng:
                Intent intent = new Intent();
                // Both branches report RESULT_OK (-1). Only the "zixuan" extra tells the caller
                // whether at least one song was picked.
                if (selectedMusics.size()>0){
                    intent.putExtra("zixuan",true);
                    setResult(-1,intent);
                }else {
                    intent.putExtra("zixuan",false);
                    setResult(-1,intent);
                }

                // A song is inserted only when no stored row has its UniqueID. For example, if two
                // picked files share the name "a", the first is inserted as "-97", the second then
                // counts 1, and it is skipped. The database work runs on the UI thread before
                // finish.
                for (int i = 0; i <selectedMusics.size() ; i++) {
                    CustomMusic music = selectedMusics.get(i);
                    long allCount = SleepDaoFactory.customMusicDao.queryBuilder().where(CustomMusicDao.Properties.UniqueID.eq(music.getUniqueID())).count();
                    if (allCount == 0) {
                        SleepDaoFactory.customMusicDao.insert(music);
                    }
                }
                finish();
                break;
        }
    }
}
