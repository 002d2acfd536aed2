/*
 * parseWebSongList returns null for any context, so it yields no song list.
 */
package com.brararen.idream.utils;

import android.content.Context;

import com.brararen.idream.music.model.MusicInfo;

import java.util.List;

public class XmlUtil {
    public static List<MusicInfo> parseWebSongList(Context context){
        return null;
    }
}
