/*
 * Lets the user pick audio files from the device MediaStore and save them as ClockRings rows.
 * getData queries the MediaStore on a worker thread, fills mediaItems, and then posts an empty
 * message. The handler then runs on the main thread: it builds ScannedSong entries, binds them to
 * the indexable list, and wires item taps and search text. Taps toggle entries in selectorSong.
 * The ctv_wancheng click inserts the selected rings whose name is not already stored, while
 * ctv_quxiao just closes the screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.R;
import com.brararen.idream.adapter.LocaSongAdapter;
import com.brararen.idream.data.db.model.ClockRings;
import com.brararen.idream.data.db.dbhelper.ClockRingsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.yokeyword.indexablelistview.IndexEntity;
import me.yokeyword.indexablelistview.IndexableStickyListView;

public class LocalSongActivity extends Activity {


    TextView textSousuo;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. An
     * empty scan only shows tvMusic and skips all list and search setup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaItems != null && mediaItems.size() > 0) {
                tvMusic.setVisibility(View.GONE);
                final LocaSongAdapter adapter = new LocaSongAdapter(LocalSongActivity.this);
                mIndexableStickyListView.setAdapter(adapter);
                for (int i = 0; i < mediaItems.size(); i++) {
                    ScannedSong contactEntity = new ScannedSong();
                    // Stores the index into mediaItems so a tap can find its ClockRings, however
                    // the indexed list orders the entries.
                    contactEntity.setPosition(i);
                    contactEntity.setSelected(false);
                    contactEntity.setSong(mediaItems.get(i).getRingname());
                    mContacts.add(contactEntity);
                }
                mIndexableStickyListView.bindDatas(mContacts);
                mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
                    @Override
                    public void onItemClick(View v, IndexEntity indexEntity) {
                        ScannedSong contactEntity = (ScannedSong) indexEntity;
                        int position = contactEntity.getPosition();
                        // Toggles selection; removal passes the same instance that the add put in
                        // selectorSong, so repeated taps alternate between adding and removing it.
                        if (contactEntity.isSelected()) {
                            contactEntity.setSelected(false);
                            adapter.notifyDataSetChanged();
                            selectorSong.remove(mediaItems.get(position));
                        } else {
                            contactEntity.setSelected(true);
                            adapter.notifyDataSetChanged();
                            selectorSong.add(mediaItems.get(position));
                        }
                    }
                });

                // The search filter is attached only when songs were found, so typing does nothing
                // on an empty scan.
                mSearchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        mIndexableStickyListView.searchTextChange(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            } else {
                tvMusic.setVisibility(View.VISIBLE);
            }

        }
    };
    @BindView(R.id.tv_music)
    TextView tvMusic;
    private ArrayList<ClockRings> mediaItems = new ArrayList<>();
    private EditText mSearchView;
    private List<ScannedSong> mContacts = new ArrayList();
    private IndexableStickyListView mIndexableStickyListView;
    private ArrayList<ClockRings> selectorSong = new ArrayList<>();
    private boolean ischeck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_song);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding happens before getData starts the worker, so tvMusic is set before any message
        // arrives. handleMessage cannot run until onCreate returns on the main thread, so the
        // views found below are also ready by then.
        new LocalSongActivity$$ViewBinder<LocalSongActivity>().bind(this, getWindow().getDecorView());
        getData();
        mSearchView = (EditText) findViewById(R.id.searchview);
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        textSousuo = (TextView) findViewById(R.id.text_sousuo);
    }

    private void getData() {
        new Thread() {
            @Override
            public void run() {
                ContentResolver resolver = getContentResolver();
                // Rows come back ordered by file path.
                String sortOrder = MediaStore.Audio.Media.DATA;
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Column positions used below: 0 is the display name, 1 is the file path, and 3 is
                // the duration in milliseconds.
                String[] objs = {
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE
                };

                Cursor cursor = resolver.query(uri, objs, null, null, sortOrder);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ClockRings mediaitem = new ClockRings();
                        // Keeps only audio lasting at least 5000 ms, so a 4999 ms clip is skipped;
                        // rows with a null or empty name are dropped as well.
                        if (cursor.getLong(3) >= 5000) {
                            String musicName = cursor.getString(0);
                            if (musicName != null && musicName.length() > 0) {
                                mediaitem.setRingname(musicName);
                                mediaitem.setRingpath(cursor.getString(1));
                                mediaitem.setFenleiupdated(0L);
                                mediaitem.setRingupdated(System.currentTimeMillis());
                                mediaitem.setType(1);
                                mediaitem.setIsdownload("NOT_ACTIVED");
                                mediaitem.setIsneedpay("NOT_ACTIVED");
                                mediaitem.setIslocal("ACTIVED");
                                mediaitem.setStatus("ACTIVED");
                                mediaitem.setFenleistatus("ACTIVED");
                                mediaitem.setClassifyname("自定义铃声");
                                mediaitem.setEnclassifyname("User-Defined List");
                                mediaitem.setHantclassifyname("自選鈴聲");
                                mediaitem.setKoclassifyname("자의적 벨소리");
                                mediaitem.setJapanclassifyname("お気に入りメロディー");
                                // Each scanned song gets a fresh random identifier, so scanning
                                // the same file twice gives it different values.
                                mediaitem.setUnique(UUID.randomUUID() + "");
                                mediaItems.add(mediaitem);

                            }
                        }
                    }
                    // The cursor is closed only when the query returned one, but the message below
                    // is sent either way; a null cursor leaves mediaItems empty and shows tvMusic.
                    cursor.close();

                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @OnClick({R.id.ctv_quxiao, R.id.ctv_wancheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_wancheng:
                for (int i = 0; i < selectorSong.size(); i++) {
                    ClockRings clockRings = selectorSong.get(i);
                    // Skips any song whose name already exists in the table, so two different
                    // files with the same display name give only one stored row.
                    List<ClockRings> clock = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.Ringname.eq(clockRings.getRingname())).list();
                    if (clock.size() == 0) {
                        SleepDaoFactory.clockRingsDao.insert(clockRings);
                    }
                }
                finish();
                break;
            // Closes the screen without saving anything, discarding the current selection.
            case R.id.ctv_quxiao:
                finish();
                break;
        }
    }
}
