/*
 * Holds the data for one card: counts, title, user and media strings, and author details. The
 * fields are package-private, so only code in this package reads them directly.
 */
package com.brararen.idream.somniloquyCircle.card;

public class CardDataItem {
    int commentNum;
    int shareNum;
    int length;
    String tittle;
    String userName;
    String Headimage;
    String imagePath;
    String playurl;
    String uId;
    int likeNum;
    int notlikeNum;
    int imgposition;
    String artistName; //作者名
    long distance;   //距离
    int isFriend;    //是否是朋友
    int isvip;       //作者是否是vip
    String unique;
    String baseUrl;
    int transfer;
    boolean recommend;

}
