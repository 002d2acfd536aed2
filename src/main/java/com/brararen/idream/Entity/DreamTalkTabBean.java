/*
 * Plain holder of per-language title and description strings, plus untagged title and describe
 * fields; nothing here picks a language. num is a long and index an int.
 */
package com.brararen.idream.Entity;

public class DreamTalkTabBean {
    public String describes_zh_TW;

    public String titles_zh_TW;

    public String titles_zh_simple;

    public String describes_zh_simple;


    public String describes_en;

    public String describes_ko;

    public String titles_ko;

    public String titles_en;

    public String titles_ja;

    public String describes_ja;

    public long num;

    public String userId;

    public String imageUrl;

    public int index;

    public String title;

    public String describe;

    public String newestDay;

    public String netKeyType;

    public String iconUrl;

    public String littleIconUrl;
}
