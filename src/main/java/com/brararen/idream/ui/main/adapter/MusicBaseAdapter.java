package com.brararen.idream.ui.main.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.data.network.model.bean.MusicItemBean;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/** Base of the home page's music lists (recommend grid, music rows, header grid). */
public abstract class MusicBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Plays a tapped home-page item. An item made of natural sounds fills the mixer's slots with
     * them (a members' sound the user may not play is left out, as NaturalItemView does); any
     * other item plays on the song player as a list of one.
     */
    protected void playMusic(Context context, MusicItemBean item, int position) {
        if (item == null) {
            return;
        }
        List<NaturalMusic> naturals = item.getNaturalItems();
        if (naturals != null && !naturals.isEmpty()) {
            NaturalMusicManager manager = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer());
            manager.stopAll();
            manager.clearMusic();
            for (NaturalMusic music : naturals) {
                if (music.getVipFree() != 0 && !UserUtils.isVip() && music.getBuy() != 1) {
                    continue;
                }
                manager.playMusic(SnailSleepApplication.getNaturalPlayer(), music);
            }
            return;
        }
        MusicAlbumListBean music = new MusicAlbumListBean();
        music.setUnique(item.unique);
        music.setName(item.getName());
        music.setPlayurl(item.url);
        music.setImageUrl(item.getCover());
        music.setDuration(item.getDuration());
        music.setAlbumId(item.getAlbum());
        music.setAnchorName(item.getAnchorName());
        music.setType(item.getContentType());
        List<MusicAlbumListBean> list = new ArrayList<>();
        list.add(music);
        SnailSleepApplication.getMusicPlayer().playList(list, 0);
    }
}
