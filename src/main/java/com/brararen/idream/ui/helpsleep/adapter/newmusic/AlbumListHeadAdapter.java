/*
 * Renders one recommendation row per AlbumRecoDetailBean, each showing an album and its music list
 * in a SleepRecommendItem. Binding fills the album's cover, counts and labels. It then decides
 * whether to show a reward tag from the album's pay flags, the user's VIP state and a locally
 * stored reward record, and wires three taps: reward, check-all and play. The reward tap sends a
 * user with no stored login to the login screen. It opens the album while a stored reward is
 * within 24 hours, and otherwise posts a REWARD event with the page key. Each row's inner
 * RecoMusicListAdapter is collected in recoAdapters so callers can reach them through
 * getRecoAdapters.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.RewardMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.db.model.RewardMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.event.music.MusicEventPoster;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.SleepRecommendItem;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumListHeadAdapter extends RecyclerView.Adapter {
    private List<AlbumRecoDetailBean> details = new ArrayList<>();
    private Context context;
    private String page = "";
    /**
     * Filled as row holders are created, with no duplicates; nothing in this class removes
     * entries.
     */
    private List<RecoMusicListAdapter> recoAdapters = new ArrayList<>();

    public List<RecoMusicListAdapter> getRecoAdapters() {
        return recoAdapters;
    }

    public AlbumListHeadAdapter(Context context, String page) {
        this.context = context;
        this.page = page;
    }

    /**
     * Launches the same way as a tap on an album card in AlbumListBaseAdapter. It caches the bean
     * under ALBUM_DETAIL_DATA, passes the unique id, and maps album types 0, 1 and 2 to page keys.
     * Does nothing for a null album.
     */
    private void openAlbumDetail(AlbumList511Bean albumBean) {
        if (albumBean != null) {
            String albumUnique = albumBean.getAlbumUnique();
            int albumType = albumBean.getAlbumType();
            Intent intent = new Intent(context, AlbumDetailsActivity.class);
            intent.putExtra("ALBUM_UNIQUE", albumUnique);
            AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", albumBean);
            if (albumType == 0) {
                intent.putExtra("PAGE", "PAGE_SLEEP");
            } else if (albumType == 1) {
                intent.putExtra("PAGE", "PAGE_MEDITATION");
            } else if (albumType == 2) {
                intent.putExtra("PAGE", "PAGE_STORY");
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    /**
     * Copies the given list into the adapter's own list after clearing it. A null or empty
     * argument leaves zero rows.
     */
    public void setDetails(List<AlbumRecoDetailBean> details) {
        if (this.details != null && this.details.size() > 0) {
            this.details.clear();
        }

        if (details != null && details.size() > 0) {
            this.details.addAll(details);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View recoView = LayoutInflater.from(context).inflate(R.layout.item_album_list_head, parent, false);
        SleepRecommendViewHolder holder = new SleepRecommendViewHolder(recoView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        SleepRecommendViewHolder itemHolder = (SleepRecommendViewHolder) holder;

        // Expects each detail to carry a non-null album. musics may be null and is checked before
        // playback.
        AlbumRecoDetailBean detailBean = details.get(position);
        AlbumList511Bean album = detailBean.album;
        List<MusicList511Bean> musics = detailBean.musics;

        // The album's single count feeds both the title and the check-all control.
        int count = album.getSingleNum();
        itemHolder.recoItem.setCover(album.getCover());
        itemHolder.recoItem.setPlayNums(album.getPlayNum());
        itemHolder.recoItem.setTitle(album.getName(), count);
        itemHolder.recoItem.setCheckAll(count);
        itemHolder.recoItem.setAttributesLabel(album.getAttributeTags());
        itemHolder.recoItem.setFeaturesLabel(album.getFunctionTags());

        // No reward tag appears when the album is free, already bought, or free for VIPs while the
        // user is a VIP. A reward album shows the tag, and any other paid album shows none.
        if (album.getNeedPay()) {
            if (album.getBuyNew()) {
                itemHolder.recoItem.setReward(false, "");
            } else {
                if (album.getVipFree() && UserUtils.isVip()) {
                    itemHolder.recoItem.setReward(false, "");
                } else if (album.getReward()) {
                    // The stored record is looked up by the saved login user id and this album's
                    // unique id. Only the first match is used.
                    if (!StringUtils.isEmpty(album.getAlbumUnique())) {
                        String userId = PreferenceUtils.getString("LOGIN_USER", "");
                        List<RewardMusic> rewards = SleepDaoFactory.rewardMusicDao.queryBuilder()
                                .where(RewardMusicDao.Properties.UserId.eq(userId),
                                        RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique())).list();
                        if (rewards != null && rewards.size() > 0) {
                            RewardMusic reward = rewards.get(0);
                            if (reward != null) {
                                // A reward unlock stays valid for 24 hours
                                long diff = System.currentTimeMillis() - reward.start;
                                // 24 * 60 * 60 * 1000 is 86,400,000 ms. For example, a record
                                // started three hours ago gives a diff of 10,800,000, which is
                                // inside the window, so the tag shows the in-window text. A start
                                // time in the future gives a negative diff and falls to the else
                                // branch.
                                if (diff >= 0 && diff <= 24 * 60 * 60 * 1000) {
                                    itemHolder.recoItem.setReward(true, "限时使用");
                                } else {
                                    // An expired record empties the reward table through
                                    // deleteAll. The tag then falls back to the text shown when no
                                    // valid record exists.
                                    SleepDaoFactory.rewardMusicDao.deleteAll();
                                    itemHolder.recoItem.setReward(true, "免费获取");
                                }
                            } else {
                                itemHolder.recoItem.setReward(true, "免费获取");
                            }
                        } else {
                            itemHolder.recoItem.setReward(true, "免费获取");
                        }
                    } else {
                        itemHolder.recoItem.setReward(true, "免费获取");
                    }
                } else {
                    itemHolder.recoItem.setReward(false, "");
                }
            }
        } else {
            itemHolder.recoItem.setReward(false, "");
        }

        // Listeners are set again on every bind, replacing those from the holder's previous row.
        itemHolder.recoItem.getTvReward().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PreferenceUtils.getString("LOGIN_USER", "");
                // Without a stored login user id, the tap only opens the login screen.
                if (StringUtils.isNullOrEmpty(userId)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                if (album != null) {
                    String albumUnique = album.getAlbumUnique();
                    if (!StringUtils.isEmpty(albumUnique)) {
                        List<RewardMusic> rewards = SleepDaoFactory.rewardMusicDao.queryBuilder()
                                .where(RewardMusicDao.Properties.UserId.eq(userId),
                                        RewardMusicDao.Properties.AlbumId.eq(albumUnique)).list();
                        if (rewards != null && rewards.size() > 0) {
                            RewardMusic reward = rewards.get(0);
                            if (reward != null) {
                                long diff = System.currentTimeMillis() - reward.start;
                                // Same 24-hour test as in binding. Inside the window the album
                                // opens directly; otherwise, as with no record at all, a REWARD
                                // event is posted for the page with this album.
                                if (diff >= 0 && diff <= 24 * 60 * 60 * 1000) {
                                    openAlbumDetail(album);
                                } else {
                                    SleepDaoFactory.rewardMusicDao.deleteAll();
                                    new MusicEventPoster().post(page, "REWARD", album);
                                }
                            } else {
                                new MusicEventPoster().post(page, "REWARD", album);
                            }
                        } else {
                            new MusicEventPoster().post(page, "REWARD", album);
                        }
                        // Returns after the lookup, so the post below runs only for an album
                        // without a unique id.
                        return;
                    }
                    new MusicEventPoster().post(page, "REWARD", album);
                }
            }
        });

        itemHolder.recoItem.getTvCheckAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumDetail(album);
            }
        });

        itemHolder.recoItem.getIvPlay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (album != null) {
                    // Playback needs the row's inner adapter and at least one track; otherwise the
                    // tap does nothing.
                    if (itemHolder.recoItem.getAdapter() != null) {
                        if (musics != null && musics.size() > 0) {
                            ArrayList<MusicAlbumListBean> playList = new ArrayList<>();
                            // convertToPlayList fills playList from musics. Playback then starts
                            // at index 0 with the first track.
                            itemHolder.recoItem.getAdapter().convertToPlayList(musics, playList);
                            MusicList511Bean currentMusic = musics.get(0);
                            if (currentMusic != null) {
                                // A paid first track goes through checkPayAndPlay and a free one
                                // through checkPayAndPlaySingle, both with the same arguments.
                                if (currentMusic.getNeedPay()) {
                                    itemHolder.recoItem.getAdapter().checkPayAndPlay(album, playList, 0, currentMusic, 1);
                                } else {
                                    itemHolder.recoItem.getAdapter().checkPayAndPlaySingle(album, playList, 0, currentMusic, 1);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Hands the track list, album id, album and page to the row's item after the listeners are
        // set.
        itemHolder.recoItem.setMusicList(musics, album.getAlbumUnique(), album, page);
    }

    class SleepRecommendViewHolder extends RecyclerView.ViewHolder {
        SleepRecommendItem recoItem;

        public SleepRecommendViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            recoItem = itemView.findViewById(R.id.sleepReco);
            // The inner adapter is read only after setupRecyclerView. It is recorded once per
            // holder, skipping null and repeats.
            recoItem.setupRecyclerView();

            RecoMusicListAdapter recoAdapter = recoItem.getAdapter();
            if (recoAdapters != null && recoAdapter != null) {
                if (!recoAdapters.contains(recoAdapter)) {
                    recoAdapters.add(recoAdapter);
                }
            }
        }
    }
}
