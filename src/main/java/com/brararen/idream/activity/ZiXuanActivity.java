/*
 * Lets the user pick songs from the device's audio library and save them as user-chosen entries.
 * onCreate binds views and starts a background thread that queries MediaStore. Each audio row at
 * least five seconds long with a non-empty name becomes a Berceuse in mediaItems. The thread then
 * signals the handler, which on the UI thread either fills the indexed list and wires selection
 * and search, or shows the empty-state text. Taps toggle songs in selectorSong, and the confirm
 * button reports whether anything was picked, inserts the chosen songs through the Berceuse DAO
 * and closes the screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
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
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.adapter.ZixuanAdapter;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.yokeyword.indexablelistview.IndexEntity;
import me.yokeyword.indexablelistview.IndexableStickyListView;

public class ZiXuanActivity extends Activity {

    @BindView(R.id.tv_music)
    TextView tvMusic;
    private EditText mSearchView;
    private IndexableStickyListView mIndexableStickyListView;
    /**
     * Holds one ScannedSong per mediaItems entry, in the same order, so each entry's position is
     * an index into mediaItems.
     */
    private List<ScannedSong> mContacts = new ArrayList<>();
    private ArrayList<Berceuse> mediaItems;
    /**
     * Songs currently ticked in the list; these are the same Berceuse objects held in mediaItems,
     * added and removed as rows are toggled.
     */
    private ArrayList<Berceuse> selectorSong = new ArrayList<Berceuse>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xuan);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        new ZiXuanActivity$$ViewBinder<ZiXuanActivity>().bind(this, getWindow().getDecorView());
        // getData only starts the scan; the message it posts is handled after onCreate returns, so
        // the search box and list view found below are assigned before the handler uses them.
        getData();
        mSearchView = (EditText) findViewById(R.id.searchview);
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
    }

    private void getData() {
        // 获取数据时很耗时
        new Thread() {
            @Override
            public void run() {
                mediaItems = new ArrayList<Berceuse>();
                // 内容解析者
                ContentResolver resolver = getContentResolver();
                // 外部存储的uri
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // 返回内容的列的集合
                String[] objs = {
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE
                };
                // Rows come back sorted by file path. Column indexes used below follow objs: 0
                // name, 1 path, 2 artist, 3 duration in milliseconds. A null cursor leaves
                // mediaItems empty.
                final Cursor cursor = resolver.query(uri, objs, null, null,
                        MediaStore.Audio.Media.DATA);
                if (cursor != null) {
                    CacheUtils.getString(ZiXuanActivity.this, "LOGIN_USER", "default");
                    while (cursor.moveToNext()) {
                        Berceuse mediaitem = new Berceuse();
                        //过滤音频时长小于5秒的文件
                        if (cursor.getLong(3) < 5 * 1000) {
                            continue;
                        }
                        String name = cursor.getString(0);
                        if (name == null || name.length() <= 0) {
                            continue;
                        }
                        mediaitem.setUniqueID(UUID.randomUUID().toString());
                        mediaitem.setDownflag(1);//词曲已下载
                        mediaitem.setNeedpay(-1);
                        mediaitem.setPayed(1);//已支付
                        mediaitem.setType(4);//自选音乐
                        mediaitem.setFavorite(-1);
                        mediaitem.setDownloadpath(cursor.getString(1));
                        mediaitem.setMuicname(name);
                        mediaitem.setSinger(cursor.getString(2));
                        // Integer division truncates to whole seconds, e.g. 185400 ms becomes 185.
                        mediaitem.setDuration((int) (cursor.getInt(3) / 1000));
                        mediaItems.add(mediaitem);
                    }
                    cursor.close();
                }
                // Sent whether or not any songs were found; the handler decides between the list
                // and the empty-state text.
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Built with the no-arg constructor when the activity is instantiated, so messages run on that
     * thread's looper rather than on the scanning thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty result only reveals tvMusic; nothing else is set up, so search and
            // selection stay unwired.
            if ((mediaItems != null) && (mediaItems.size() != 0)) {
                tvMusic.setVisibility(View.GONE);
                final ZixuanAdapter adapter = new ZixuanAdapter(ZiXuanActivity.this);
                mIndexableStickyListView.setAdapter(adapter);

                // Position i ties each list entry back to mediaItems.get(i), which the click
                // listener relies on.
                for (int i = 0; i < mediaItems.size(); i++) {
                    ScannedSong contactEntity = new ScannedSong();
                    contactEntity.setPosition(i);
                    contactEntity.setSelected(false);
                    contactEntity.setSong(mediaItems.get(i).getMuicname());
                    mContacts.add(contactEntity);
                }

                // 设置数据
                mIndexableStickyListView.bindDatas(mContacts);
                mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
                    @Override
                    public void onItemClick(View v, IndexEntity indexEntity) {
                        // The clicked entity is one of the objects in mContacts, so flipping its
                        // selected flag and refreshing the adapter updates that row's checked
                        // state.
                        ScannedSong contactEntity = (ScannedSong) indexEntity;
                        int position = contactEntity.getPosition();
                        if (contactEntity.isSelected()) {
                            contactEntity.setSelected(false);
                            adapter.notifyDataSetChanged();
                            // remove matches by equals against the Berceuse held at that position
                            // in mediaItems.
                            selectorSong.remove(mediaItems.get(position));
                        } else {
                            contactEntity.setSelected(true);
                            adapter.notifyDataSetChanged();
                            selectorSong.add(mediaItems.get(position));
                        }
                    }
                });
                mSearchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 设置是否显示搜索Header
                        mIndexableStickyListView.searchTextChange(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {
                tvMusic.setVisibility(View.VISIBLE);

            }
        }
    };

    @OnClick({R.id.ctv_quxiao, R.id.ctv_wancheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_quxiao:
                finish();
                break;
            case R.id.ctv_wancheng:
                Intent data = new Intent();
                // The "zixuan" flag tells the caller only whether at least one song was picked,
                // not which ones; the songs themselves go to the database below.
                if (selectorSong.isEmpty()) {
                    data.putExtra("zixuan", false);
                } else {
                    data.putExtra("zixuan", true);
                }
                setResult(RESULT_OK, data);

                for (int i = 0; i < selectorSong.size(); i++) {
                    Berceuse berceuse = selectorSong.get(i);
                    // While no type-4 row exists, a song is inserted with no name check. Once one
                    // exists, a song is inserted only if no row of any type has the same name.
                    // E.g. picking A then B on a table without type-4 rows inserts A through the
                    // first branch, then B through the second only if its name is new. A second
                    // pick with the same name as an earlier one is skipped.
                    if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list().size() == 0) {
                        SleepDaoFactory.berceuseDao.insert(berceuse);
                    } else if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Muicname.eq(berceuse.getMuicname())).list().size() <= 0) {
                        SleepDaoFactory.berceuseDao.insert(berceuse);
                    }
                }
                finish();
                break;
        }
    }
}
