/*
 * Holds the details of one music record, plus a list of nested Musics entries that each pair a
 * cover string with an ID string. Every field is reached through a plain getter and setter with no
 * checks.
 */
package com.brararen.idream.data.network.model.report;

import java.util.List;

public class MusicRecords
{
    /**
     * listenCount is kept as a String, while musicPlayDuration and starMark are ints. Callers
     * needing a number must convert listenCount themselves.
     */
    String listenCount;
    String musicName;
    int musicPlayDuration;
    String musicType;
    String musicUnique;
    /**
     * The field is null until setMusics runs. The getter and setter pass the same list reference
     * through without copying.
     */
    List<Musics> musics;
    int starMark;

    /**
     * The nested entry class is static, so instances exist without an enclosing MusicRecords. Both
     * fields stay null until set.
     */
    public static class Musics {
        String musicCover;
        String musicID;

        public String getMusicCover() {
            return this.musicCover;
        }

        public String getMusicID() {
            return this.musicID;
        }

        public void setMusicCover(String musicCover) {
            this.musicCover = musicCover;
        }

        public void setMusicID(String musicID) {
            this.musicID = musicID;
        }
    }

    public String getListenCount() {
        return this.listenCount;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public int getMusicPlayDuration() {
        return this.musicPlayDuration;
    }

    public String getMusicType() {
        return this.musicType;
    }

    public String getMusicUnique() {
        return this.musicUnique;
    }

    public List<Musics> getMusics() {
        return this.musics;
    }

    public int getStarMark() {
        return this.starMark;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPlayDuration(int musicPlayDuration) {
        this.musicPlayDuration = musicPlayDuration;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setMusicUnique(String musicUnique) {
        this.musicUnique = musicUnique;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up here.
     */
    public void setMusics(List<Musics> musics) {
        this.musics = musics;
    }

    public void setStarMark(int starMark) {
        this.starMark = starMark;
    }
}
