/*
 * Shows sleep recordings grouped by date: each row is one date, holding a nested list of default
 * recordings (inner key 0) and a nested list of snore recordings (inner key 2), each driven by its
 * own MyDreamTalkAudioAdapter. One DreamTalkFoldState instance is shared by this adapter and every
 * nested adapter, carrying which row positions show their full list, which recording is selected
 * and which is playing. Taps in a nested list or on a row's fold toggle change that shared state,
 * stop the AudioPlayer and call notifyDataSetChanged, so every row is rebound and new nested
 * adapters are built from the current state.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.widget.SkinCompatCardView;

public class DreamTalkAdapter extends RecyclerView.Adapter {
    Context context;
    //数据源
    HashMap<String, HashMap<Integer, List<AudioEntivy>>> groupedAudios;
    /**
     * Row order: position n shows dates.get(n), and each entry is looked up as a key of
     * groupedAudios when bound.
     */
    List<String> dates;
    /**
     * Shared with each nested adapter made in createAudioAdapter; row fold state is stored by
     * position, not by date.
     */
    public DreamTalkFoldState foldState;
    String userId;
    /**
     * 0 leaves the count row as is; 1 hides the count row; 2 hides it too and lists all default
     * recordings with no fold toggle.
     */
    int mode = 0;
    public DreamTalkAdapter(Context context, HashMap<String, HashMap<Integer, List<AudioEntivy>>> groupedAudios, List<String> dates, int mode) {
        this.context = context;
        this.groupedAudios = groupedAudios;
        this.dates = dates;
        this.mode = mode;
        // Read once from preferences with an empty-string default; updateData does not read it
        // again.
        userId = PrefsUtils.getString("LOGIN_USER", "");
        foldState = new DreamTalkFoldState();
    }

    /**
     * Swaps in new data and rebinds every row; foldState is kept, so fold positions and selected
     * or playing ids carry over.
     */
    public void updateData(Context context, HashMap<String, HashMap<Integer, List<AudioEntivy>>> groupedAudios, List<String> dates, int mode) {
        this.context = context;
        this.groupedAudios = groupedAudios;
        this.dates = dates;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateItem(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every row uses the same layout whatever viewType is; attachToRoot is false because
        // RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_dreamtalk_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtils.debug("初始化：" + position);
        if (dates == null || dates.size() <= 0) {
            return;
        }
        String date = dates.get(position);
        holder.tvDate.setText(date);
        // Either inner list may be absent or empty; the matching section below is hidden in that
        // case.
        HashMap<Integer, List<AudioEntivy>> audios = groupedAudios.get(date);
        List<AudioEntivy> defaultAudios = audios.get(0); //默认录音
        List<AudioEntivy> snorlAudios = audios.get(2); //鼾声
        // The separator line is hidden on every row while the shared allFolded flag is set; this
        // adapter only reads that flag.
        if (foldState.isAllFolded()) {
            holder.imgLine.setVisibility(View.GONE);
        } else {
            holder.imgLine.setVisibility(View.VISIBLE);
        }

        if (defaultAudios != null && defaultAudios.size() > 0) {
            holder.rlDreamtalkTittle.setVisibility(View.VISIBLE);
            holder.listDreamtalk.setVisibility(View.VISIBLE);

            // A position stored in foldState, or mode 2, gives the full list; otherwise lists of
            // four or more are cut to their first three. Example: 5 recordings, position not
            // stored, mode 0 gives 3 rows; once the position is added, all 5.
            MyDreamTalkAudioAdapter dreamTalkAdapter = createAudioAdapter(defaultAudios, foldState.isFolded(position) || mode == 2);

            // The toggle shows only when trimming can happen (more than 3 items) and mode 2 has
            // not already forced the full list; rotation 180 marks the full-list state.
            if (defaultAudios.size() > 3 && mode != 2) {
                if (foldState.isFolded(position)) {
                    holder.tvFolder.setText(R.string.sleep_report_folder);
                    holder.imgFolder.setRotation(180f);
                } else {
                    holder.tvFolder.setText(R.string.sleep_report_unfolder);
                    holder.imgFolder.setRotation(0f);
                }
                holder.llFolder.setVisibility(View.VISIBLE);
            } else {
                holder.llFolder.setVisibility(View.GONE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.listDreamtalk.setLayoutManager(manager);
            holder.listDreamtalk.setAdapter(dreamTalkAdapter);

            holder.tvDreamTalkCount.setText("" + defaultAudios.size());
            // The listener captures this bind's position, defaultAudios and nested adapter; each
            // rebind replaces it with fresh values.
            holder.llFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Clears selection and playback and stops the player before the list length
                    // changes.
                    foldState.setPlaying("");
                    foldState.setSelected("");
                    AudioPlayer.getInstance(context).stop();
                    // Compares the nested adapter's item count with the full size to choose the
                    // direction: equal removes the position so the next bind trims to three,
                    // anything else adds it so the next bind shows all.
                    if (dreamTalkAdapter.getItemCount() == defaultAudios.size()) {
                        foldState.removeFolded(position);
                        holder.tvFolder.setText(R.string.sleep_report_unfolder);
                        holder.imgFolder.setRotation(0f);
                    } else {
                        foldState.addFolded(position);
                        holder.tvFolder.setText(R.string.sleep_report_folder);
                        holder.imgFolder.setRotation(180f);
                    }
                    // Rebinding every row builds new nested adapters from the updated foldState.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            holder.rlDreamtalkTittle.setVisibility(View.GONE);
            holder.listDreamtalk.setVisibility(View.GONE);
            holder.llFolder.setVisibility(View.GONE);
        }

        // Snore recordings are never trimmed and have no fold toggle.
        if (snorlAudios != null && snorlAudios.size() > 0) {
            holder.tvSnoreTittle.setVisibility(View.VISIBLE);
            holder.listSnore.setVisibility(View.VISIBLE);

            MyDreamTalkAudioAdapter snorlAdapter = createAudioAdapter(snorlAudios, true);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.listSnore.setLayoutManager(manager);
            holder.listSnore.setAdapter(snorlAdapter);
        } else {
            holder.tvSnoreTittle.setVisibility(View.GONE);
            holder.listSnore.setVisibility(View.GONE);
        }

        // The count row's visibility is changed here only for modes 1 and 2; mode 0 and other
        // values leave it untouched.
        switch (mode) {
            case 0:
                break;
            case 1:
                holder.llDreamTalkCount.setVisibility(View.GONE);
                break;
            case 2:
                holder.llDreamTalkCount.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Gives the nested adapter the full list when showAll is set or the list has fewer than 4
     * items, else a subList view of the first 3. The callbacks index into the full list; positions
     * 0 to 2 of that view are the same items, so indexes match either way.
     */
    private MyDreamTalkAudioAdapter createAudioAdapter(List<AudioEntivy> audioEntivies, boolean showAll) {
        MyDreamTalkAudioAdapter adapter = new MyDreamTalkAudioAdapter(context,
                //吐槽如果为snorl则不裁剪
                showAll || audioEntivies.size() < 4 ? audioEntivies : audioEntivies.subList(0, 3), mode, foldState, new MyDreamTalkAudioAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int audioPosition) {
                // Playback always stops first. Tapping the item already marked playing only clears
                // that mark and keeps it selected; any other item becomes both selected and
                // playing. Ids are compared as strings built from getId().
                AudioPlayer.getInstance(context).stop();
                audioEntivies.get(audioPosition).setIsPlay(1);
                if (foldState.isPlaying("" + audioEntivies.get(audioPosition).getId())) {
                    foldState.setPlaying("");
                } else {
                    foldState.setSelected("" + audioEntivies.get(audioPosition).getId());
                    foldState.setPlaying("" + audioEntivies.get(audioPosition).getId());
                }

                notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(int audioPosition) {
                AudioPlayer.getInstance(context).stop();
                // A long press toggles the selection of this item alone; the playing mark is not
                // changed.
                if (foldState.isSelected("" + audioEntivies.get(audioPosition).getId())) {
                    foldState.setSelected("");
                } else {
                    foldState.setSelected("" + audioEntivies.get(audioPosition).getId());
                }

                notifyDataSetChanged();
            }

            @Override
            public void onDataChanged() {
                foldState.setSelected("");
                foldState.setPlaying("");
                // Walks dates from the end so a removal does not shift entries still to be
                // visited; a date whose two inner lists are both empty is removed.
                for (int i = dates.size() - 1; i >= 0; i--) {
                    String date = dates.get(i);
                    HashMap<Integer, List<AudioEntivy>> audios = groupedAudios.get(date);
                    List<AudioEntivy> defaultAudios = audios.get(0); //默认录音
                    List<AudioEntivy> snorlAudios = audios.get(2); //鼾声
                    if (defaultAudios.size() == 0 && snorlAudios.size() == 0) {
                        dates.remove(date);
                    }

                }
                // This method does not rebind rows itself; it posts REFRESH_AUDIO_DATA on the
                // default EventBus.
                JsonPayload jsonPayload = new JsonPayload(EventType.REFRESH_AUDIO_DATA);
                EventBus.getDefault().post(jsonPayload);
            }
        });
        return adapter;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through
     * DreamTalkAdapter$ViewHolder_ViewBinding, which throws if a view is missing.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.img_line)
        ImageView imgLine;
        @BindView(R.id.tv_dream_talk_count)
        TextView tvDreamTalkCount;
        @BindView(R.id.ll_dream_talk_count)
        LinearLayout llDreamTalkCount;
        @BindView(R.id.rl_dreamtalk_tittle)
        RelativeLayout rlDreamtalkTittle;
        @BindView(R.id.list_dreamtalk)
        RecyclerView listDreamtalk;
        @BindView(R.id.tv_folder)
        TextView tvFolder;
        @BindView(R.id.img_folder)
        ImageView imgFolder;
        @BindView(R.id.ll_folder)
        LinearLayout llFolder;
        @BindView(R.id.tv_snore_tittle)
        TextView tvSnoreTittle;
        @BindView(R.id.list_snore)
        RecyclerView listSnore;
        @BindView(R.id.cardview_dream_talk)
        SkinCompatCardView cardviewDreamTalk;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
