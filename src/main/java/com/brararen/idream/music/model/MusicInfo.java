package com.brararen.idream.music.model;

/** A song of the web song list (utils.XmlUtil.parseWebSongList). */
public class MusicInfo {
}
