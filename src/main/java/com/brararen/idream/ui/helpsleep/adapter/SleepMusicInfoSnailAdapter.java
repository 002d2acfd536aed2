/*
 * Shows the tracks of one album as list rows, marks the row the music player is on, and lets the
 * user play, favourite or share each entry. The constructor and loadAlbum turn the album entries
 * into player Track objects kept in the same order, so a row position indexes both lists. getView
 * binds a row, loads the album's special record from the database, and installs click handlers.
 * Depending on the special's sale and purchase flags, these handlers start or toggle playback,
 * toggle the favourite flag, or post a purchase event. resetPlayIcons stops the play animation on
 * every row inflated so far.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.HelpMusicAlbumListDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.text.TextHolder;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SleepMusicInfoSnailAdapter extends BaseAdapter {

    /**
     * Shared player: getView reads its current sound and playing state, and the row click handlers
     * play, pause or replace its play list.
     */
    private XmPlayerManager player;
    Activity activity;
    /**
     * Entries shown as rows; tracks holds one Track per entry at the same index, so both must be
     * replaced together (see loadAlbum).
     */
    private List<HelpMusicAlbumList> albums;
    private List<Track> tracks;
    SVProgressHUD progressHud;
    /**
     * Chooses the favourites routine (0 or 2; any other value only updates the entry's own flag)
     * and is handed to setPlayType whenever a full-list playback starts.
     */
    private int sourceType;
    /**
     * Unique key of the special, used in every getView to look up its sale, purchase, price and
     * anchor data; loadAlbum does not change it.
     */
    String albumId;
    // Every row holder this adapter has inflated, so play icons can be reached directly.
    private final List<ViewHolder> holders = new ArrayList<>();

    public SleepMusicInfoSnailAdapter(Activity activity, List<HelpMusicAlbumList> albums, XmPlayerManager player, int sourceType, String albumId) {
        this.activity = activity;
        this.albums = albums;
        this.player = player;
        this.sourceType = sourceType;
        this.albumId = albumId;
        tracks = new ArrayList<>();
        this.buildTracks();
        progressHud = new SVProgressHUD(activity);
    }

    /**
     * Rebuilds tracks from albums in order, clearing first so repeated calls never leave stale or
     * duplicate tracks. The title joins three names with "|", for example "A|B|C". The single play
     * URL fills all three play-url slots, and the single image fills all three cover sizes.
     */
    private void buildTracks() {
        tracks.clear();
        for (int i = 0; i < albums.size(); i++) {
            HelpMusicAlbumList album = albums.get(i);
            Track track = new Track();
            track.setKind("track");
            track.setTrackTitle(album.getName() + "|" + album.getNameEn() + "|" + album.getNameZh());
            track.setTrackTags(album.getAnchorName());
            track.setDuration((int) album.getDuration());
            track.setCoverUrlLarge(album.getImageUrl());
            track.setCoverUrlMiddle(album.getImageUrl());
            track.setCoverUrlSmall(album.getImageUrl());
            track.setPlayUrl32(album.getPlayurl());
            track.setPlayUrl64(album.getPlayurl());
            track.setPlayUrl24M4a(album.getPlayurl());
            // The player identifies the track by the negated hash of the entry's unique key
            track.setDataId(album.getUnique().hashCode() * -1);
            // A local file path is attached only to entries that report getIsXMLY and have
            // cacheflag exactly 1; all other entries play from the URL.
            if (album.getIsXMLY() && album.getCacheflag() == 1) {
                track.setDownloadedSaveFilePath(album.getCachepath());
            }
            tracks.add(track);
        }
    }

    public List<HelpMusicAlbumList> getAlbums() {
        return albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    /**
     * Returns the position itself, so ids do not stay with an entry after loadAlbum reorders or
     * replaces the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses a recycled row through its tag holder. Only freshly inflated rows get a new holder,
     * and that holder is added to holders, so the list grows with inflations, not with binds.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        View view1;
        if (view == null) {
            view1 = View.inflate(activity, R.layout.item_sleepmusic_info_adapter, null);
            vh = new ViewHolder(view1);
            view1.setTag(vh);
            holders.add(vh);
        } else {
            view1 = view;
            vh = (ViewHolder) view.getTag();
        }
        // Rows are numbered from one: position 0 shows "1.".
        vh.musicPosition.setText(position + 1 + ".");
        final HelpMusicAlbumList album = albums.get(position);
        // Requires at least one special row whose key equals albumId; with none, get(0) throws
        // IndexOutOfBoundsException. The query runs on every bind.
        final HelpSleepMusicSpecial special = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(albumId)).build().list().get(0);
        // "zh_TW" shows the Zh name and "en" the En name. The default "zh" and any other value
        // show the plain name.
        final String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (language.equals("zh_TW")) {
            vh.musicName.setText(album.getNameZh());
        } else if (language.equals("en")) {
            vh.musicName.setText(album.getNameEn());
        } else {
            vh.musicName.setText(album.getName());
        }
        vh.musicAnchor.setText(special.getAnchorName());
        vh.musicTime.setText(DateUtils2.formatElapsed((int) album.getDuration()));
        // This visibility is overridden below by the getIsXMLY check, which hides the button for
        // those entries.
        vh.musicLikeChoice.setVisibility(View.VISIBLE);

        final PlayableModel currentSound = player.getCurrSound();

        // Uses the same negated-hash expression as buildTracks: a unique key hashing to 12345
        // matches a current sound with dataId -12345. The two expressions must stay identical, or
        // no row will ever show as playing.
        if (currentSound != null && album.getUnique().hashCode() * -1 == currentSound.getDataId()) {
            vh.voisePlayintIcon.setVisibility(View.VISIBLE);
            vh.voisePlayintIcon.start();
            vh.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            vh.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            vh.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            vh.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            vh.musicXmly.setTextColor(activity.getResources().getColor(R.color.story_info_adapter_select));
            // The current row's icon stays visible while paused but is stopped, so only actual
            // playback animates it.
            if (player.isPlaying()) {
                vh.voisePlayintIcon.start();
            } else {
                vh.voisePlayintIcon.stop();
            }
        } else {
            vh.voisePlayintIcon.setVisibility(View.GONE);
            vh.voisePlayintIcon.stop();
            vh.musicPosition.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            vh.musicName.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            vh.musicTime.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            vh.musicAnchor.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
            vh.musicXmly.setTextColor(activity.getResources().getColor(R.color.story_info_adapter));
        }

        // Set again on every bind because recycled rows move between positions, and the handler
        // must see this row's album, special and position. Clicking the current track only toggles
        // pause and play, without rebuilding the play list.
        vh.llMusicInfoAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (currentSound != null && album.getUnique().hashCode() * -1 == currentSound.getDataId()) {
                    if (player.isPlaying()) {
                        player.pause();
                        vh.voisePlayintIcon.stop();
                    } else {
                        player.play();
                        vh.voisePlayintIcon.start();
                    }
                } else {
                    // A paid entry plays the whole list from this position when the special is on
                    // sale or bought. Otherwise a BUY_HELP_MUSIC event carrying the special's id,
                    // name, price and type is posted, and playback is left to whatever handles the
                    // purchase.
                    if (album.getNeedPay()) {
                        if (special.getIsSales()) {
                            player.playList(tracks, position);
                            // The album id and play type are recorded only when the full list is
                            // loaded into the player; the single-track case below records neither.
                            PrefsUtils.saveString(activity, "CURRENT_PLAY_ALBUMID", album.getAlbumId());
                            SnailSleepApplication.getAppUtils().setPlayType(sourceType);
                        } else if (special.getIsBuy()) {
                            player.playList(tracks, position);
                            PrefsUtils.saveString(activity, "CURRENT_PLAY_ALBUMID", album.getAlbumId());
                            SnailSleepApplication.getAppUtils().setPlayType(sourceType);
                        } else {
                            JsonPayload payload = new JsonPayload(EventType.BUY_HELP_MUSIC);
                            payload.putString("ALBUM_ID", special.getSpecialUnique());
                            payload.putString("ALBUM_NAME", special.getName());
                            payload.put("ALBUM_PICE", special.getPrice());
                            payload.putInt("ALBUM_TYPE", special.getSpecialtype());
                            EventBus.getDefault().post(payload);
                        }
                    } else {
                        if (special.getIsSales()) {
                            player.playList(tracks, position);
                            PrefsUtils.saveString(activity, "CURRENT_PLAY_ALBUMID", album.getAlbumId());
                            SnailSleepApplication.getAppUtils().setPlayType(sourceType);
                        } else if (special.getIsBuy()) {
                            player.playList(tracks, position);
                            PrefsUtils.saveString(activity, "CURRENT_PLAY_ALBUMID", album.getAlbumId());
                            SnailSleepApplication.getAppUtils().setPlayType(sourceType);
                        } else {
                            // A free entry from a special that is neither on sale nor bought plays
                            // as a one-track list, at index 0 of that list rather than at the row
                            // position.
                            List<Track> list = new ArrayList<>();
                            Track uTrack = tracks.get(position);
                            list.add(uTrack);
                            player.playList(list, 0);
                        }
                    }
                }

                // The click is reported for tracking after the handling, whichever branch ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The filled icon marks an entry already in favourites. It is set on every bind because
        // recycled rows keep the previous entry's image.
        if (album.getIsFavorite()) {
            vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq_copy);
        } else {
            vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq);
        }
        // For getIsXMLY entries the favourite button is hidden and the musicXmly label is shown
        // instead, so the favourite handler below is reachable only for other entries.
        if (album.getIsXMLY()) {
            vh.musicXmly.setVisibility(View.VISIBLE);
            vh.musicLikeChoice.setVisibility(View.GONE);
        } else {
            vh.musicXmly.setVisibility(View.GONE);
            vh.musicLikeChoice.setVisibility(View.VISIBLE);
        }

        vh.musicLikeChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag is read before any change, and it decides whether this click adds the
                // entry to favourites or removes it.
                boolean collected = album.getIsFavorite();

                // A paid entry toggles only when the special is on sale or bought; otherwise the
                // same purchase event as a row click is posted and nothing changes. A free entry
                // always toggles.
                if (album.getNeedPay()) {
                    if (special.getIsSales()) {
                        if (!collected) {
                            album.setIsFavorite(true);
                            vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq_copy);
                            progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_success));
                            // Only sourceType 0 and 2 update a favourites list; any other value
                            // falls through, and only the entry's own flag is saved.
                            switch (sourceType) {
                                case 0:
                                    HelpSleepFavorites.favoriteMusic(album);
                                    break;
                                case 2:
                                    HelpSleepFavorites.favoriteStoryMusic2(album);
                                    break;
                            }
                        } else {
                            album.setIsFavorite(false);
                            vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq);
                            progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_out_success));
                            switch (sourceType) {
                                case 0:
                                    HelpSleepFavorites.unfavoriteMusic(album);
                                    break;
                                case 2:
                                    HelpSleepFavorites.unfavoriteStoryMusic2(album);
                                    break;
                            }
                        }
                        // The new flag is saved to the database, then a TextHolder is posted with
                        // the entry's unique key and type 1 for favourited or 0 for removed, so
                        // other screens can follow the change.
                        SleepDaoFactory.helpMusicAlbumListDao.update(album);
                        TextHolder textHolder = new TextHolder();
                        textHolder.setPayload(album.getUnique());
                        textHolder.setType(album.getIsFavorite() ? 1 : 0);
                        textHolder.post();
                    } else {
                        if (special.getIsBuy()) {
                            if (!collected) {
                                album.setIsFavorite(true);
                                vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq_copy);
                                progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_success));
                                switch (sourceType) {
                                    case 0:
                                        HelpSleepFavorites.favoriteMusic(album);
                                        break;
                                    case 2:
                                        HelpSleepFavorites.favoriteStoryMusic2(album);
                                        break;
                                }
                            } else {
                                album.setIsFavorite(false);
                                vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq);
                                progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_out_success));
                                switch (sourceType) {
                                    case 0:
                                        HelpSleepFavorites.unfavoriteMusic(album);
                                        break;
                                    case 2:
                                        HelpSleepFavorites.unfavoriteStoryMusic2(album);
                                        break;
                                }
                            }
                            SleepDaoFactory.helpMusicAlbumListDao.update(album);
                            TextHolder textHolder = new TextHolder();
                            textHolder.setPayload(album.getUnique());
                            textHolder.setType(album.getIsFavorite() ? 1 : 0);
                            textHolder.post();
                        } else {
                            JsonPayload payload = new JsonPayload(EventType.BUY_HELP_MUSIC);
                            payload.putString("ALBUM_ID", special.getSpecialUnique());
                            payload.putString("ALBUM_NAME", special.getName());
                            payload.put("ALBUM_PICE", special.getPrice());
                            payload.putInt("ALBUM_TYPE", special.getSpecialtype());
                            EventBus.getDefault().post(payload);
                        }
                    }
                } else {
                    if (!collected) {
                        album.setIsFavorite(true);
                        vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq_copy);
                        progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_success));
                        switch (sourceType) {
                            case 0:
                                HelpSleepFavorites.favoriteMusic(album);
                                break;
                            case 2:
                                HelpSleepFavorites.favoriteStoryMusic2(album);
                                break;
                        }
                    } else {
                        album.setIsFavorite(false);
                        vh.musicLikeChoice.setImageResource(R.drawable.ic_collection_mhq);
                        progressHud.showSuccessWithStatus(activity.getResources().getString(R.string.collect_out_success));
                        switch (sourceType) {
                            case 0:
                                HelpSleepFavorites.unfavoriteMusic(album);
                                break;
                            case 2:
                                HelpSleepFavorites.unfavoriteStoryMusic2(album);
                                break;
                        }
                    }
                    // Same save and notification as the paid branches, run for every toggle of a
                    // free entry.
                    SleepDaoFactory.helpMusicAlbumListDao.update(album);
                    TextHolder textHolder = new TextHolder();
                    textHolder.setPayload(album.getUnique());
                    textHolder.setType(album.getIsFavorite() ? 1 : 0);
                    textHolder.post();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.musicShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String url;
                int type;

                // A special of type 0 is shared as type 1; every other special type is shared as
                // type 3.
                if (special.getSpecialtype() == 0)
                    type = 1;
                else
                    type = 3;

                // Each query value goes through Uri.encode, so spaces, "&" or "#" in a name or URL
                // cannot split or end the query string.
                url = "https://media-share.example/share/index.html#/single?title=" + Uri.encode(album.getName()) + "&url=" +
                        Uri.encode(album.getPlayurl()) + "&cover=" + Uri.encode(album.getImageUrl()) + "&type=" + type + "&id=" + Uri.encode(album.getUnique());

                // The entry's name is the share title, the anchor name the text, and its image the
                // thumbnail, along with the link built above.
                ShareHelper.shareInviteWithText(activity, null, true,
                        album.getName(),
                        album.getAnchorName(),
                        url,
                        album.getImageUrl()
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view1;
    }

    /**
     * Only stops the animations; icon visibility and text colours stay as last bound until getView
     * runs again for each row.
     */
    public void resetPlayIcons() {
        for (ViewHolder vh : holders) {
            vh.voisePlayintIcon.stop();
        }
    }

    /**
     * Replaces the entries with those of album id, favourites first, because a descending sort on
     * the boolean puts true ahead of false. Tracks are rebuilt before notifyDataSetChanged, so
     * rows never index a tracks list of a different size.
     */
    public void loadAlbum(String id) {

        albums = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder().where(HelpMusicAlbumListDao.Properties.AlbumId.eq(id)).orderDesc(HelpMusicAlbumListDao.Properties.IsFavorite).build().list();
        buildTracks();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from the inflated row
     * through the generated binding class, which throws when a required id is missing.
     */
    class ViewHolder {
        @BindView(R.id.music_position)
        TextView musicPosition;
        @BindView(R.id.music_name)
        TextView musicName;
        @BindView(R.id.music_vip)
        ImageView musicVip;
        @BindView(R.id.voise_playint_icon)
        MusicPlayIconView voisePlayintIcon;
        @BindView(R.id.ll_music_name)
        LinearLayout llMusicName;
        @BindView(R.id.music_time)
        TextView musicTime;
        @BindView(R.id.music_anchor)
        TextView musicAnchor;
        @BindView(R.id.music_xmly)
        TextView musicXmly;
        @BindView(R.id.music_like_choice)
        ImageView musicLikeChoice;
        @BindView(R.id.music_share)
        ImageView musicShare;
        @BindView(R.id.ll_music_info_adapter)
        RelativeLayout llMusicInfoAdapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
