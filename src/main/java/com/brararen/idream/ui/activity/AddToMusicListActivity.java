/*
 * Lets the user mark songs from the device music list and, after a confirm dialog, saves them as
 * favourites and returns them to the caller. onCreate asks MediaScanner to scan the external Music
 * folder, and initView then loads the list into ScannedMusicListAdapter. Select-all, cancel and
 * add taps all pass through onClick. addSelectedSongs writes each selected song to the favourite
 * table, updating an existing row with the same id or inserting a new one. It then sets RESULT_OK
 * (-1) with the songs under "selected-songs", or RESULT_CANCELED (0) when nothing is selected.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.music.db.FavoriteInfoDao;
import com.brararen.idream.music.db.MusicInfoDao;
import com.brararen.idream.music.interfaces.IConstants;
import com.brararen.idream.music.model.MusicInfo;
import com.brararen.idream.music.utils.MusicUtils;
import com.brararen.idream.ui.adapter.ScannedMusicListAdapter;
import com.brararen.idream.utils.Log;
import com.brararen.idream.utils.MediaScanner;

import java.util.ArrayList;
import java.util.List;

public class AddToMusicListActivity extends Activity implements View.OnClickListener,IConstants{
	private final static String TAG = AddToMusicListActivity.class
			.getSimpleName();
	private boolean DEBUG = false;// 控制打印Log
	private MusicInfoDao musicInfoDao;
	private List<MusicInfo> list_music = new ArrayList<MusicInfo>();
	private ScannedMusicListAdapter adapter;
	private TextView btn_cancel,selected_all,selected_num;
	private MediaScanner mediaScanner;
	private ListView add_music_list;
	private TextView list_empty_text;
	private RelativeLayout add_btn;
	private FavoriteInfoDao mFavoriteDao ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_add_local_music_to_playlist);
		musicInfoDao = new MusicInfoDao(this);
		mFavoriteDao = new FavoriteInfoDao(this);
		mediaScanner = new MediaScanner(this);
		mediaScanner.scanFile(Environment.getExternalStorageDirectory()
				.getPath() + "/Music", "audio/mpeg");
		initView();
	}

	public void initView() {
		selected_num = (TextView) findViewById(R.id.sleep_report_on_selected_sub);
		selected_all = (TextView) findViewById(R.id.sleep_report_select_all);
		btn_cancel = (TextView) findViewById(R.id.ib_title_bar_btn_cancel);
		add_music_list = (ListView)findViewById(R.id.hypnotic_add_music_list);
		list_empty_text = (TextView) findViewById(R.id.list_empty_text);
		add_btn	= (RelativeLayout) findViewById(R.id.hypnotic_add_btn);
		
		selected_all.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		add_btn.setOnClickListener(this);
		
		list_music = MusicUtils.queryMusic(this, 3);
		adapter = new ScannedMusicListAdapter(this);
		adapter.setData(list_music);
		
		// An empty list shows list_empty_text in place of rows.
		add_music_list.setEmptyView(list_empty_text);
		add_music_list.setAdapter(adapter);
		// With no songs, the add button is hidden, so the confirm dialog cannot be reached.
		if (list_music.size() <= 0) {
			add_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes to the adapter's selection only redraw the rows once this is called.
	 */
	private void dataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void addSelectedSongs() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		ArrayList<MusicInfo> selectedsongs = adapter.getSelected();
		// 先添加歌曲，并将其返回
		if (selectedsongs.size() > 0) {
			bundle.putParcelableArrayList("selected-songs", selectedsongs);
			intent.putExtras(bundle);
			for (int i = 0; i < selectedsongs.size(); i++) {
				/*************** 添加到收藏表中 **********************************/
				MusicInfo info = selectedsongs.get(i);
				// Before saving, each song is marked as local (fromNet 0), as a favourite (1) and
				// with downloadStatue 0, so stored rows carry these values.
				info.setFromNet(0);
				info.setFavorite(1);
				info.downloadStatue = 0;
				
				// Update-or-insert by id, so choosing a song that is already stored does not add a
				// second row.
				if(mFavoriteDao.selectMusicById(info.getId())){
					mFavoriteDao.updateById(info.getId(), info);
				}else{
					mFavoriteDao.saveMusicInfo(info);
				}
				
				if (DEBUG) {
					Log.d(TAG, "songDao add " + selectedsongs.get(i).getId());
				}
			}
			// -1 is Activity.RESULT_OK. The caller reads the chosen songs from the extras under
			// "selected-songs".
			setResult(-1, intent);
		} else {
			setResult(0);
		}
	}

	public void selectAll() {
		adapter.selectAll();
		dataChanged();
	}

	public void unSelectAll() {
		adapter.unSelectAll();
		dataChanged();
	}

	/**
	 * Songs are saved only on the positive button. The negative button just closes the dialog and
	 * keeps the screen open.
	 */
	public void AddDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("添加！")
				.setMessage("您确定要添加？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The result is set before finish(), so the caller receives it
								// when this activity closes.
								addSelectedSongs();
								finish();
							}
						}).setNegativeButton("取消", null).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sleep_report_select_all:
			selectAll();
			break;
		// Cancel clears the selection and returns RESULT_CANCELED without saving anything.
		case R.id.ib_title_bar_btn_cancel:
			unSelectAll();
			setResult(0);
			finish();
			break;
		case R.id.hypnotic_add_btn:
			AddDialog(AddToMusicListActivity.this);
			break;
		}
	}
}
