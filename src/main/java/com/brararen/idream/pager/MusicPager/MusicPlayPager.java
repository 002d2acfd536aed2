package com.brararen.idream.pager.MusicPager;

import com.brararen.idream.pager.BasePager;

/**
 * 音乐播放: the middle page of PlayMusicActivity, between the list and the comments. Nothing in
 * the tree gives it a view or a member, so it is an empty page like its two siblings.
 */
public class MusicPlayPager extends BasePager {
}
