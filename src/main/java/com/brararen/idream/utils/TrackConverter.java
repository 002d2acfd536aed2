/*
 * Turns the app's album entries and custom music entries into player Track objects, one per entry
 * and in the same order. An empty list gives an empty list.
 */
package com.brararen.idream.utils;

import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackConverter {

    public static List<Track> toAlbumTracks(List<HelpMusicAlbumList> list){
        List<Track> tracks = new ArrayList<Track>();
        for (int i = 0; i < list.size() ; i++) {
            HelpMusicAlbumList music = list.get(i);
            Track track = new Track();
            track.setKind("track");
            // The three names are joined with "|" so that one title field carries all of them.
            track.setTrackTitle(music.getName()+"|"+music.getNameEn()+"|"+music.getNameZh());
            track.setTrackTags(music.getAnchorName());
            track.setDuration((int)music.getDuration());                       // 音频时长
            track.setCoverUrlLarge(music.getImageUrl());
            track.setCoverUrlMiddle(music.getImageUrl());
            track.setCoverUrlSmall(music.getImageUrl());   //歌曲图标
            //三个播放地址都指向同一个 playurl
            track.setPlayUrl32(music.getPlayurl());
            track.setPlayUrl64(music.getPlayurl());
            track.setPlayUrl24M4a(music.getPlayurl());
            // The id is the negated hash of the entry's unique string; for example, a hash of
            // 12345 becomes -12345.
            track.setDataId(music.getUnique().hashCode()*(-1));
            tracks.add(track);
        }
        return tracks;
    }

    public static List<Track> toCustomTracks(List<CustomMusic> list){
        List<Track> tracks = new ArrayList<Track>();
        for (int i = 0; i < list.size() ; i++) {
            CustomMusic music = list.get(i);
            Track track = new Track();
            track.setKind("track");
            track.setTrackTitle(music.getMuicname());
            track.setTrackTags(music.getSinger());                          // 歌手
            track.setDuration(music.getDuration());
            track.setCoverUrlLarge(music.getImageUrl());
            track.setCoverUrlMiddle(music.getImageUrl());
            track.setCoverUrlSmall(music.getImageUrl());
            track.setDataId(music.getUniqueID().hashCode()*(-1));
            // Custom tracks carry a local file path and no play URLs.
            track.setDownloadedSaveFilePath(music.getDownloadpath());
            tracks.add(track);
        }
        return tracks;
    }
}
