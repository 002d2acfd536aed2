/*
 * Lists the nature sounds from natureMusicDao, with a check mark on the selected one and a
 * background image for each row loaded with Glide. Tapping a row writes that sound's name and
 * one-based id into every Alarms row and moves the in-memory selected flag. It also sends two
 * NATURE_VOICE commands through CommandWrite. Leaving by the back icon or the back key returns the
 * name and id as the activity result and saves the flags with updateInTx, and onPause sends the
 * NATURE_VOICE command with 255. InitData must run before the name search and the adapter, since
 * both read clockRings.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brararen.idream.AlarmManager.MediaPlayManage;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.NutureMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NatureSoundsListActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lsxz)
    TextView lsxz;
    @BindView(R.id.list_pillow_rings)
    ListView listPillowRings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nature_sound_list);
        // Fields are looked up in the decor view, so they are usable only after setContentView
        // above.
        new NatureSoundsListActivity$$ViewBinder<NatureSoundsListActivity>().bind(this, getWindow().getDecorView());
        // A missing "name" extra gives null, which matches no row, so selectPosition stays 0.
        selectName = getIntent().getStringExtra("name");

        InitData();
        // The first row whose name equals the extra wins; for example, a match on the third entry
        // sets selectPosition to 2.
        for (int i = 0; i < clockRings.size(); i++) {
            if (selectName != null && selectName.equals(clockRings.get(i).getName())) {
                selectPosition = i;
                break;
            }
        }

        ringsAdapter = new RingsAdapter();
        listPillowRings.setAdapter(ringsAdapter);

        mediaPlayManage = new MediaPlayManage(this);
        listPillowRings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a row is tapped, selectPosition holds the row matching the passed-in name,
                // or 0 if none matches, and the back handlers return that item.
                selectPosition = position;
                // Every stored alarm gets the same sound, with a one-based id: tapping row 0
                // stores id 1.
                List<Alarms> alarmses = SleepDaoFactory.alarmsDao.queryBuilder().list();
                for (Alarms alarms : alarmses) {
                    alarms.setNaturesoundname(clockRings.get(position).getName());
                    alarms.setNaturesoundid(position + 1);
                    SleepDaoFactory.alarmsDao.update(alarms);
                }
                NutureMusic clockRing = clockRings.get(position);
                // Clearing every flag before setting one leaves a single selected row in memory;
                // these flags reach the database only on exit, through updateInTx.
                for (NutureMusic clockRing1 : clockRings) {
                    clockRing1.setSelected(false);
                }
                clockRings.get(position).setSelected(true);
                ringsAdapter.notifyDataSetChanged();

                // Each buffer is sized to the prefix plus one byte, so array() holds exactly the
                // prefix and the value. The 255 command goes first, then the one-based index:
                // tapping row 2 sends the prefix followed by 3.
                ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put(((byte) 255));
                CommandWrite.writeData(byteBuffer.array());
                ByteBuffer byteBuffer1 = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put(((byte) (position + 1)));
                CommandWrite.writeData(byteBuffer1.array());
            }
        });

    }

    MediaPlayManage mediaPlayManage;
    /**
     * Replaced by the loaded list in InitData, so the empty list exists only until onCreate runs.
     */
    List<NutureMusic> clockRings = new ArrayList<>();
    RingsAdapter ringsAdapter;
    String selectName;
    boolean fisrtSelect = true;
    /**
     * Index into clockRings; the id returned to the caller and written to alarms is this plus one.
     */
    int selectPosition = 0;
    /**
     * Five image names; rows cycle through them by position modulo 5.
     */
    String[] backrouds = {"zry_s2_byzh@3x.png", "zry_s2_jjxl@3x.png", "zry_s2_nxlh@3x.png", "zry_s2_tkys@3x.png", "zry_s2_tjts@3x.png"};
    String baseUrl = "https://images.example/";

    /**
     * Swaps in a new list reference; the adapter reads the field on each call, so it always sees
     * the current list.
     */
    public void InitData() {
        clockRings = SleepDaoFactory.natureMusicDao.loadAll();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        NutureMusic selectRing = clockRings.get(selectPosition);
        Intent intent = new Intent();
        intent.putExtra("ringname", selectRing.getName());
        // Same one-based numbering as the id written to the alarms in the row tap handler.
        intent.putExtra("ring_id", selectPosition + 1);
        setResult(RESULT_OK, intent);
        // Saves the selected flags for every row in one transaction, so the check mark shows on
        // the same row next time.
        SleepDaoFactory.natureMusicDao.updateInTx(clockRings);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key event, so holding back does not set the
        // result and finish repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            NutureMusic selectRing = clockRings.get(selectPosition);
            Intent intent = new Intent();
            intent.putExtra("ringname", selectRing.getName());
            intent.putExtra("ring_id", selectPosition + 1);
            setResult(RESULT_OK, intent);
            SleepDaoFactory.natureMusicDao.updateInTx(clockRings);
            this.finish();
        }
        // The result is set before the default back handling in super runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause also runs while finishing, so both exit paths send the 255 command.
        ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.NATURE_VOICE.length + 1).put(CommandPreLetter.NATURE_VOICE).put(((byte) 255));
        CommandWrite.writeData(byteBuffer.array());
    }

    class ViewHolder {
        @BindView(R.id.img_backroud)
        ImageView imgBackroud;
        @BindView(R.id.tv_adapter_songname)
        TextView tvAdapterSongname;
        @BindView(R.id.iv_adapter_duigou)
        ImageView ivAdapterDuigou;

        ViewHolder(View view) {
            new NatureSoundsListActivity$ViewHolder$$ViewBinder<NatureSoundsListActivity.ViewHolder>().bind(this, view);

        }

    }

    class ClockRing {

        public ClockRing(String ringName, boolean isChecked) {
            this.ringName = ringName;
            this.isChecked = isChecked;
        }

        String ringName;
        boolean isChecked;

        public String getRingName() {
            return ringName;
        }

        public void setRingName(String ringName) {
            this.ringName = ringName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    class RingsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clockRings.size();
        }

        @Override
        public Object getItem(int position) {
            return clockRings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused, but a ViewHolder is bound again on every call.
                convertView = View.inflate(NatureSoundsListActivity.this, R.layout.s2choice_naturesound_item, null);
            }
            ViewHolder viewHolder = new ViewHolder(convertView);
            NutureMusic clockRing = clockRings.get(position);
            viewHolder.tvAdapterSongname.setText(clockRing.getName());
            // GONE hides the check mark and frees its space on unselected rows.
            if (clockRing.getSelected()) {
                viewHolder.ivAdapterDuigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAdapterDuigou.setVisibility(View.GONE);
            }
            // The image is picked by position modulo 5, so row 7 uses index 2. The same drawable
            // shows while loading and if loading fails.
            Glide.with(NatureSoundsListActivity.this).load(baseUrl + backrouds[position % 5]).placeholder(R.drawable.zry_s2_zwt).error(R.drawable.zry_s2_zwt).into(viewHolder.imgBackroud);

            return convertView;
        }
    }
}
