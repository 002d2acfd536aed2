package com.brararen.idream.music.model;

/** A piece of music found on the phone: its title and its artist. */
public class MusicInfo {
    private String name;
    private String author;

    public MusicInfo(String name, String author) {
        this.name = name;
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }
}
