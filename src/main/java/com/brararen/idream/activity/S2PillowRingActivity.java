/*
 * Lets the user choose one of the ring names stored in the database and hands that choice back to
 * the calling screen. onCreate binds the views, loads each stored ring into clockRings and shows
 * them through RingsAdapter. Tapping a row moves the single check mark and records selectPosition.
 * Leaving by the back icon or the back key returns the ring name and a one-based ring_id, and
 * pausing writes a ring command through CommandWrite.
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

import com.brararen.idream.AlarmManager.MediaPlayManage;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class S2PillowRingActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lsxz)
    TextView lsxz;
    @BindView(R.id.list_pillow_rings)
    ListView listPillowRings;
    /**
     * Holds one entry per stored ring in load order. The adapter and the returned result both
     * index into it by list position.
     */
    List<ClockRing> clockRings = new ArrayList<>();
    RingsAdapter ringsAdapter;
    MediaPlayManage mediaPlayManage;
    boolean fisrtSelect = true;
    /**
     * Stays 0 until a row is tapped, so leaving without a tap returns the first ring; with no
     * rows, leaving returns no ring.
     */
    int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_pillow_ring);
        // Binds against the decor view, so the ids are looked up across the whole window. This
        // must run before listPillowRings is used below.
        new S2PillowRingActivity$$ViewBinder<S2PillowRingActivity>().bind(this, getWindow().getDecorView());
        InitData();
        ringsAdapter = new RingsAdapter();
        listPillowRings.setAdapter(ringsAdapter);
        mediaPlayManage = new MediaPlayManage(this);
        listPillowRings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                fisrtSelect = true;
                ClockRing clockRing = clockRings.get(position);
                // fisrtSelect was just set to true, so this branch depends only on whether the
                // tapped row was already checked. Tapping the checked row writes ALARM_RING
                // followed by 0, and tapping any other row only moves the check mark.
                if (clockRing.isChecked() && fisrtSelect) {
                    // The buffer is sized to the prefix plus one trailing byte, so array() returns
                    // the whole command with no spare bytes.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.ALARM_RING.length + 1).put(CommandPreLetter.ALARM_RING).put((byte) 0);
                    CommandWrite.writeData(byteBuffer.array());
                } else {
                    // Every mark is cleared first so that exactly one row is checked after the
                    // tap; the adapter is then told to redraw.
                    for (ClockRing ring : clockRings) {
                        ring.setChecked(false);
                    }
                    clockRings.get(position).setChecked(true);
                    ringsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void InitData() {
        // The order returned by loadAll sets the row order, and so it decides which ring is
        // reported as ring_id 1.
        List<PillowRings> pillowRingses = SleepDaoFactory.pillowRingsDao.loadAll();
        for (PillowRings pillowRings : pillowRingses) {
            // Only the first row starts checked, matching the default selectPosition of 0.
            ClockRing clockRing = new ClockRing(pillowRings.getRingname(), clockRings.isEmpty());
            clockRings.add(clockRing);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // With no rings there is nothing to return, so the screen closes without setting a result.
        if (clockRings.isEmpty()) {
            finish();
            return;
        }
        ClockRing selectRing = clockRings.get(selectPosition);
        Intent intent = new Intent();
        intent.putExtra("ringname", selectRing.getRingName());
        // ring_id is a long equal to the list position plus one. For example, picking the third
        // row (position 2) returns 3.
        intent.putExtra("ring_id", selectPosition + 1l);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, and only when at least one ring exists. The
        // event is then still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !clockRings.isEmpty()) {
            ClockRing selectRing = clockRings.get(selectPosition);
            Intent intent = new Intent();
            intent.putExtra("ringname", selectRing.getRingName());
            intent.putExtra("ring_id", selectPosition + 1l);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(S2PillowRingActivity.this, R.layout.s2choice_song_item, null);
            }
            ViewHolder viewHolder = new ViewHolder(convertView);
            ClockRing clockRing = clockRings.get(position);
            viewHolder.tvAdapterSongname.setText(clockRing.getRingName());
            // Rows are reused, so visibility is set in both branches. Without that, a recycled row
            // could keep another ring's mark.
            if (clockRing.isChecked()) {
                viewHolder.ivAdapterDuigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAdapterDuigou.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_adapter_songname)
        TextView tvAdapterSongname;
        @BindView(R.id.iv_adapter_duigou)
        ImageView ivAdapterDuigou;

        ViewHolder(View view) {
            new S2PillowRingActivity$ViewHolder$$ViewBinder<S2PillowRingActivity.ViewHolder>().bind(this, view);
        }
    }

    class ClockRing {
        String ringName;
        boolean isChecked;

        public ClockRing(String ringName, boolean isChecked) {
            this.ringName = ringName;
            this.isChecked = isChecked;
        }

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

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing writes ALARM_RING followed by -1. This differs from the 0 that is sent when the
        // checked row is tapped.
        ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.ALARM_RING.length + 1).put(CommandPreLetter.ALARM_RING).put((byte) -1);
        CommandWrite.writeData(byteBuffer.array());
    }
}
