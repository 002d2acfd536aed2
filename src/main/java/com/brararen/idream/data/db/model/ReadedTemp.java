/*
 * Stores one content item as nullable wrappers: its type, key, title, recommendation fields, four
 * counters, image and page links and two report flags. The full constructor sets every column in
 * field order, and the getters and setters pass values through unchanged. No counter has a
 * default, so an unset count reads back as null, not 0.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table ReadedTemp, as ReadedTempDao reads and writes it.
 */
public class ReadedTemp {

    private Long id;
    private String type;
    private String unique;
    /**
     * Spelled tittle here and in getTittle and setTittle. A rename has to change all three
     * together with ReadedTempDao, which reads and writes the column.
     */
    private String tittle;
    private String recommendType;
    private Boolean recommend;
    /**
     * commentNum, goodNum, notGoodNum and shareNum are Integer, so arithmetic such as getGoodNum()
     * + 1 throws a NullPointerException while the field is unset.
     */
    private Integer commentNum;
    private Integer goodNum;
    private Integer notGoodNum;
    private Integer shareNum;
    private String imageUrl;
    private String url;
    /**
     * reported and jubao are two separate Boolean flags. Nothing here keeps them in step, so each
     * is set on its own.
     */
    private Boolean reported;
    private Integer selectType;
    private Boolean jubao;

    public ReadedTemp() {
    }

    /**
     * Fifteen arguments in field order, among them six Strings, five Integers and three Booleans.
     * Swapping two arguments of the same type still compiles, so the order must be checked at
     * every call.
     */
    public ReadedTemp(Long id, String type, String unique, String tittle, String recommendType, Boolean recommend, Integer commentNum, Integer goodNum, Integer notGoodNum, Integer shareNum, String imageUrl, String url, Boolean reported, Integer selectType, Boolean jubao) {
        this.id = id;
        this.type = type;
        this.unique = unique;
        this.tittle = tittle;
        this.recommendType = recommendType;
        this.recommend = recommend;
        this.commentNum = commentNum;
        this.goodNum = goodNum;
        this.notGoodNum = notGoodNum;
        this.shareNum = shareNum;
        this.imageUrl = imageUrl;
        this.url = url;
        this.reported = reported;
        this.selectType = selectType;
        this.jubao = jubao;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(Integer goodNum) {
        this.goodNum = goodNum;
    }

    public Integer getNotGoodNum() {
        return notGoodNum;
    }

    public void setNotGoodNum(Integer notGoodNum) {
        this.notGoodNum = notGoodNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getReported() {
        return reported;
    }

    public void setReported(Boolean reported) {
        this.reported = reported;
    }

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public Boolean getJubao() {
        return jubao;
    }

    public void setJubao(Boolean jubao) {
        this.jubao = jubao;
    }
}
