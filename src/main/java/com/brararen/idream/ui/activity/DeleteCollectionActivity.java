/*
 * Lets the user pick favorite tracks and remove them from the favorites store in one batch.
 * onCreate wires the views and listeners, then loads the favorites from FavoriteInfoDao into a
 * list adapter. Each row tap keeps the adapter's per-position selected map and list_selected in
 * step. Tapping the delete area asks for confirmation and deletes each selected track by id on a
 * background task. It then returns the removed tracks to the caller as the activity result and
 * finishes.
 */
package com.brararen.idream.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.R;
import com.brararen.idream.music.db.FavoriteInfoDao;
import com.brararen.idream.music.model.MusicInfo;
import com.brararen.idream.ui.adapter.CommomAdapter;
import com.brararen.idream.ui.holder.CommomViewHolder;
import com.brararen.idream.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DeleteCollectionActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_delete;
	private TextView tv_selectall, tv_cancel, list_empty_text;
	/**
	 * Rows shown in the list; initData replaces this list with the DAO's result.
	 */
	private List<MusicInfo> list_music = new ArrayList<MusicInfo>();
	private ListView lv_delete;
	private CommomAdapter<MusicInfo> adapter;
	/**
	 * Tracks the user has marked, kept as an ArrayList so it can be put into the result intent as
	 * a parcelable list extra.
	 */
	private ArrayList<MusicInfo> list_selected = new ArrayList<MusicInfo>();
	private FavoriteInfoDao mFavoriteDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_collection);
		// The DAO is created before initData runs, because initData reads the favorites from it.
		mFavoriteDao = new FavoriteInfoDao(DeleteCollectionActivity.this);
		findView();
		bindListener();
		// initData must come after findView, since it uses list_empty_text and lv_delete.
		initData();
	}

	private void findView() {
		tv_selectall = (TextView) findViewById(R.id.sleep_report_select_all);
		tv_cancel = (TextView) findViewById(R.id.ib_title_bar_btn_cancel);
		lv_delete = (ListView) findViewById(R.id.lv_deletecollection);
		list_empty_text = (TextView) findViewById(R.id.list_empty_text);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_deletcollection);
	}

	private void bindListener() {
		rl_delete.setOnClickListener(this);
		tv_selectall.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	private void initData() {
		list_music = mFavoriteDao.getMusicInfo();
		// An empty favorites list shows the notice, but the adapter is still installed, with zero
		// rows.
		if (list_music.size() == 0) {
			list_empty_text.setVisibility(View.VISIBLE);
			list_empty_text.setText("列表为空,请先添加");
		}
		adapter = new CommomAdapter<MusicInfo>(DeleteCollectionActivity.this, list_music,
				R.layout.list_item_add_list_detail) {

			@Override
			public void convert(CommomViewHolder mHolder, final MusicInfo item, final int position) {
				mHolder.setText(R.id.list_item_add_music_list_name, item.getName());
				mHolder.setText(R.id.list_item_add_music_list_singer,
						item.getAuthor());
				final CheckBox checkBox = (CheckBox) mHolder.getConvertView().findViewById(R.id.list_item_add_check);
				// The checkbox is set from the adapter's map on every bind, so a recycled row view
				// shows the state of its current position, not the one it last displayed.
				if (adapter.getSelectedMap().get(position)) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
				View content = mHolder.getConvertView().findViewById(R.id.rl_content);
				// A tap anywhere on the row content flips its selection. The checkbox, the map
				// entry for this position and list_selected are updated together so all three stay
				// consistent.
				content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adapter.getSelectedMap().get(position)) {
							checkBox.setChecked(false);
							adapter.getSelectedMap().put(position, false);
							list_selected.remove(item);
						} else {
							checkBox.setChecked(true);
							adapter.getSelectedMap().put(position, true);
							list_selected.add(item);
						}
					}
				});
			}
		};
		lv_delete.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sleep_report_select_all:
			selectAll();
			break;
		case R.id.ib_title_bar_btn_cancel:
			finish();
			break;
		case R.id.rl_deletcollection:
			// With nothing selected, delete only shows a toast; otherwise a confirmation dialog
			// must be accepted first.
			if (list_selected.size() > 0) {
				alertDialog();
			}else{
				Toast.makeText(this, "请选择要删除的音乐", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Clearing first keeps already selected tracks from being added twice before the adapter marks
	 * every row.
	 */
	private void selectAll() {
		list_selected.clear();
		list_selected.addAll(list_music);
		adapter.selectAll();
	}

	private void alertDialog() {
		new AlertDialog.Builder(DeleteCollectionActivity.this).setTitle("删除！").setMessage("您确定要删除？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						delete();
					}
				}).setNegativeButton("取消", null).show();
	}

	private void delete() {
		// The deletes run off the main thread; onPostExecute sets the result and finishes on the
		// main thread, after every delete call has returned.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				for (int i = 0; i < list_selected.size(); i++) {
					mFavoriteDao.deleteById(list_selected.get(i).getId());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				Intent intent = new Intent();
				// The caller receives the removed tracks under Constants.TAG_DATA, with
				// CODE_REQUEST_DELETECOLLETION passed as the result code.
				intent.putParcelableArrayListExtra(Constants.TAG_DATA, list_selected);
				setResult(Constants.CODE_REQUEST_DELETECOLLETION,intent);
				finish();
			}
		}.execute();

	}

}
