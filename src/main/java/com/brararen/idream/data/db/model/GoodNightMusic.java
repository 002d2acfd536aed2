/*
 * Holds one music entry as a plain mutable bean. The entry has an id, a unique string key, created
 * and updated values, a status and a type, a name and a description each with four extra language
 * variants, a listen count, a cover URL and an author. The all-arguments constructor copies each
 * parameter into the field of the same name, and the no-argument constructor leaves every field
 * null. Every getter and setter returns or stores its value unchanged.
 */
package com.brararen.idream.data.db.model;

/**
 * 晚安原版音乐
 */
public class GoodNightMusic {

    private Long id;
    /**
     * A String key separate from the numeric id. Nothing here links the two or checks that either
     * one is unique.
     */
    private String unique;
    /**
     * created and updated are boxed Longs that may be null. No unit or ordering between them is
     * enforced here.
     */
    private Long created;
    private Long updated;
    private String status;
    private String type;
    private String name;
    /**
     * Each language variant is an independent field. Nothing falls back to name or description
     * when a variant is null, so a caller that wants a default must pick it itself.
     */
    private String nameZHHant;
    private String nameEnglish;
    private String nameKorean;
    private String nameJapanese;
    private String description;
    private String descriptionZHHant;
    private String descriptionEnglish;
    private String descriptionKorean;
    private String descriptionJapanese;
    /**
     * The only boxed Integer here. It reads back null when never set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer listenNum;
    private String coverUrl;
    private String author;

    /**
     * Most parameters are adjacent Strings, so swapping two of them still compiles. The text then
     * lands in the wrong language slot without any error.
     */
    public GoodNightMusic(Long id, String unique, Long created, Long updated, String status, String type,
                          String name, String nameZHHant, String nameEnglish, String nameKorean, String nameJapanese,
                          String description, String descriptionZHHant, String descriptionEnglish,
                          String descriptionKorean, String descriptionJapanese, Integer listenNum,
                          String coverUrl, String author) {
       this.id=id;
        this.unique=unique;
        this.created=created;
        this.updated=updated;
        this.status=status;
        this.type=type;
        this.name=name;
        this.nameZHHant=nameZHHant;
        this.nameEnglish=nameEnglish;
        this.nameKorean=nameKorean;
        this.nameJapanese=nameJapanese;
        this.description=description;
        this.descriptionZHHant=descriptionZHHant;
        this.descriptionEnglish=descriptionEnglish;
        this.descriptionKorean=descriptionKorean;
        this.descriptionJapanese=descriptionJapanese;
        this.listenNum=listenNum;
        this.coverUrl=coverUrl;
        this.author=author;

    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public GoodNightMusic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZHHant() {
        return nameZHHant;
    }

    public void setNameZHHant(String nameZHHant) {
        this.nameZHHant = nameZHHant;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameKorean() {
        return nameKorean;
    }

    public void setNameKorean(String nameKorean) {
        this.nameKorean = nameKorean;
    }

    public String getNameJapanese() {
        return nameJapanese;
    }

    public void setNameJapanese(String nameJapanese) {
        this.nameJapanese = nameJapanese;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionZHHant() {
        return descriptionZHHant;
    }

    public void setDescriptionZHHant(String descriptionZHHant) {
        this.descriptionZHHant = descriptionZHHant;
    }

    public String getDescriptionEnglish() {
        return descriptionEnglish;
    }

    public void setDescriptionEnglish(String descriptionEnglish) {
        this.descriptionEnglish = descriptionEnglish;
    }

    public String getDescriptionKorean() {
        return descriptionKorean;
    }

    public void setDescriptionKorean(String descriptionKorean) {
        this.descriptionKorean = descriptionKorean;
    }

    public String getDescriptionJapanese() {
        return descriptionJapanese;
    }

    public void setDescriptionJapanese(String descriptionJapanese) {
        this.descriptionJapanese = descriptionJapanese;
    }

    public Integer getListenNum() {
        return listenNum;
    }

    public void setListenNum(Integer listenNum) {
        this.listenNum = listenNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
