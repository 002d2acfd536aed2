/*
 * Carries one offered tone as plain fields with getters and setters. The text is stored once as
 * description and again per language, and this class does not choose between them, so picking the
 * form for the user's locale is left to the caller.
 */
package com.brararen.idream.data.network.model.clock;

/**
 * A star's ring or reminder tone offered for the clock: unique, star name, description (and its
 * zh/en/kor forms), cover, how many use it, length, ring type and whether it is checked.
 */
public class StarRecommandEntity {

    private String unique;
    private String starName;
    private String description;
    /**
     * The three language forms sit beside description and are not filled from it; an unset form is
     * null even when description has text.
     */
    private String descriptionZh;
    private String descriptionEn;
    private String descriptionKor;
    private String imgUrl;
    /**
     * howmany, audioDuration and type are ints that start at 0; the class gives audioDuration no
     * unit and type no named values.
     */
    private int howmany;
    private int audioDuration;
    private int type;
    /**
     * ischecked starts false and changes only through setIschecked; its accessors keep the doubled
     * is prefix, so isIschecked reads the field and the bean property is ischecked.
     */
    private boolean ischecked;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public void setDescriptionZh(String descriptionZh) {
        this.descriptionZh = descriptionZh;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionKor() {
        return descriptionKor;
    }

    public void setDescriptionKor(String descriptionKor) {
        this.descriptionKor = descriptionKor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getHowmany() {
        return howmany;
    }

    public void setHowmany(int howmany) {
        this.howmany = howmany;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
