/*
 * Shows recommended albums as covers with a free or VIP label and starts playback when one is
 * tapped. Albums arrive through setAlbums. On a tap, playAlbum checks access, then buildPlayList
 * turns every album into a MixTypePlayBean and the whole list goes to MusicPlayerManager with the
 * tapped position. Each album adds exactly one play-list entry, so positions in albums and
 * playList match. Users without access get the membership dialog instead.
 */
package com.brararen.idream.ui.clock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.MixTypePlayBean;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PreSleepMusicBean;
import com.brararen.idream.service.music.MusicPlayerManager;
import com.brararen.idream.ui.member.MemberUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门歌单adapter
 * 1.调用{@link #setAlbums} 手动填充
 */
public class RecommendAlbumAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Built once in the constructor and reused on every bind: center crop, then 10dp rounded
     * corners, full disk caching, and the same loading drawable as placeholder and error image.
     */
    private RequestOptions requestOptions;
    private List<PreSleepMusicBean> albums=new ArrayList<>();//热门歌单
    /**
     * Rebuilt from albums before each play, so it reflects the album list and login id at tap
     * time.
     */
    private List<MixTypePlayBean> playList=new ArrayList<>();//播放列表

    public RecommendAlbumAdapter(Activity activity) {
        this.activity = activity;
        requestOptions =new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.loading_img_10).placeholder(R.drawable.loading_img_10);
    }

    /**
     * Both branches copy the same fields; needPay is the inverse of free, and unique takes the
     * album's music id.
     */
    private void buildPlayList(){
        playList.clear();

        // With no albums the cleared list stays empty.
        if(albums==null||albums.size()<=0)
            return;

        for (PreSleepMusicBean preSleepMusicBean:albums) {
            if("natural".equals(preSleepMusicBean.contentType)){
                MixTypePlayBean mixTypePlayBean = new MixTypePlayBean();
                mixTypePlayBean.user= UserUtils.getLoginId();
                mixTypePlayBean.album=preSleepMusicBean.album;
                mixTypePlayBean.buy=preSleepMusicBean.buy;
                mixTypePlayBean.contentType=preSleepMusicBean.contentType;
                mixTypePlayBean.cover=preSleepMusicBean.cover;
                mixTypePlayBean.name=preSleepMusicBean.name;
                mixTypePlayBean.needPay=!preSleepMusicBean.free;
                mixTypePlayBean.url=preSleepMusicBean.url;
                mixTypePlayBean.vipFree=preSleepMusicBean.vipFree;
                mixTypePlayBean.unique=preSleepMusicBean.music;
                // A natural album with no sounds gets one NaturalMusic, built from the album's own
                // fields, added to its sounds list. This changes the source bean, so later
                // rebuilds find the list non-empty and add no second entry.
                if (preSleepMusicBean.sounds == null || preSleepMusicBean.sounds.isEmpty()) {
                    //系统推荐歌单中没有声音列表数据，说明系统推荐中只有歌单基本信息，则根据歌单记性伪装数据
                    NaturalMusic naturalMusic = new NaturalMusic();
                    naturalMusic.setCategoryId(preSleepMusicBean.getAlbum());
                    naturalMusic.setMusicid(preSleepMusicBean.getMusic());
                    naturalMusic.setMuicname(preSleepMusicBean.getName());
                    naturalMusic.setImageUrl(preSleepMusicBean.getBaseCover());
                    naturalMusic.setPlayImageUrl(preSleepMusicBean.getPlayCover());
                    naturalMusic.setDownurl(preSleepMusicBean.getUrl());
                    naturalMusic.setType(2);
                    naturalMusic.setVip(0);
                    naturalMusic.setVipFree(0);
                    naturalMusic.setDownflag(-1);
                    naturalMusic.setBuy((preSleepMusicBean.buy ? 1 : 0));
                    if (preSleepMusicBean.sounds == null)
                        preSleepMusicBean.sounds = new ArrayList<>();
                    preSleepMusicBean.sounds.add(naturalMusic);
                }
                // The play bean shares the album's sounds list through the same reference.
                mixTypePlayBean.sounds=preSleepMusicBean.sounds;
                playList.add(mixTypePlayBean);
            }else{
                MixTypePlayBean mixTypePlayBean = new MixTypePlayBean();
                mixTypePlayBean.user= UserUtils.getLoginId();
                mixTypePlayBean.album=preSleepMusicBean.album;
                mixTypePlayBean.buy=preSleepMusicBean.buy;
                mixTypePlayBean.contentType=preSleepMusicBean.contentType;
                mixTypePlayBean.cover=preSleepMusicBean.cover;
                mixTypePlayBean.name=preSleepMusicBean.name;
                mixTypePlayBean.needPay=!preSleepMusicBean.free;
                mixTypePlayBean.url=preSleepMusicBean.url;
                mixTypePlayBean.vipFree=preSleepMusicBean.vipFree;
                mixTypePlayBean.unique=preSleepMusicBean.music;
                playList.add(mixTypePlayBean);
            }
        }
    }

    /**
     * Playback is allowed when the album is free, bought, or VIP-free while the user is VIP; e.g.
     * a paid, unbought, VIP-free album plays only for a VIP user.
     */
    private void playAlbum(PreSleepMusicBean item,int position ){
        //如果用户未购买过音乐或者不是VIP用户，则弹出成为VIP选择框
        if (item.free || item.buy || (item.vipFree && UserUtils.isVip())) {
            SnailSleepApplication.playSource="sleeppage_start";
            buildPlayList();
            // position indexes playList, which lines up with albums, so the player is pointed at
            // the tapped album within the full list.
            MusicPlayerManager.getInstance().play(playList,position);
        }else{
            MemberUtils.MemberDialogManager.getInstance().showDialog(activity, "");
        }
    }

    /**
     * Stores the caller's list reference itself; a null list shows no items.
     */
    public void setAlbums(List<PreSleepMusicBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums==null?0:albums.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(activity).inflate(R.layout.item_recommend_album,viewGroup,false);
        AlbumViewHolder albumViewHolder=new AlbumViewHolder(view);
        return albumViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AlbumViewHolder viewHolder= (AlbumViewHolder) holder;
        final PreSleepMusicBean item=albums.get(position);
        boolean free=item.free;
        String url=item.cover;

        //显示当前位置音乐，点击播放
        if(free){
            viewHolder.label.setImageResource(R.drawable.icon_music_free);
        }else{
            viewHolder.label.setImageResource(R.drawable.icon_music_vip);
        }
        Glide.with(activity).load(StringUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(viewHolder.cover);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                playAlbum(item,position);
            }
        });
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        ImageView label;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);

            cover= (ImageView) itemView.findViewById(R.id.iv_cover);
            label= (ImageView) itemView.findViewById(R.id.iv_label);
        }
    }
}
