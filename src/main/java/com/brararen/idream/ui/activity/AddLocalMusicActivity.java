/*
 * Lets the user pick songs from the device music list and copies each chosen file into a rings
 * folder on external storage. The name of a copied song is saved under the "alarmname" cache key.
 * The list is queried once, when the view is built, and is shown through ScannedMusicListAdapter.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.music.model.MusicInfo;
import com.brararen.idream.music.utils.MusicUtils;
import com.brararen.idream.ui.adapter.ScannedMusicListAdapter;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class AddLocalMusicActivity extends Activity {
	private final static String TAG = AboutUsActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	private List<MusicInfo> list_music = new ArrayList<MusicInfo>();
	private ScannedMusicListAdapter adapter;
	ListView list_ring;
	private TextView list_empty_text;
	private  ArrayList<MusicInfo> selected = new ArrayList<MusicInfo>();
	public Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_add_local_music);
		context = this;

		initView();
	}

	public void initView() {
		TextView sleep_add_local_music_complete = (TextView) findViewById(R.id.sleep_add_local_music_complete);
		final ImageButton sleep_add_local_music_back = (ImageButton) findViewById(R.id.sleep_add_local_music_back);
		list_ring = (ListView)findViewById(R.id.list_loaclring);
		// The list is filled once here and is not refreshed while the screen stays open.
		list_music = MusicUtils.queryMusic(this, 3);
		adapter = new ScannedMusicListAdapter(this);
		adapter.setData(list_music);
		list_ring.setAdapter(adapter);
		sleep_add_local_music_back.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	finish();
		    }  
		}); 
		sleep_add_local_music_complete.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	// The selection is read from the adapter at tap time. An empty selection, or a
		    	// selection where no copy succeeds, leaves the screen open.
		    	selected = adapter.getSelected();
				for(int i=0;i<selected.size();i++){
					MusicInfo music = selected.get(i);
					String frompath = music.getPath();
					String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rings/";
					// Runs before each copy so that the target folder exists.
					FileUtils.createDirs(path);
					String name = music.getName();
					// The target is named from the song name with ".mp3" appended, whatever the
					// source path's extension.
					String newfilepath = path +name+".mp3";
					boolean iscopy = FileUtils.copy(frompath,newfilepath,false);
					// finish() does not end the loop, so later selected songs are still copied.
					// The name left under alarmname is the last one whose copy succeeded.
					if(iscopy){
						CacheUtils.putString(context, "alarmname", name);
						finish();
					}
				}
		    }  
		});
   }

}
