package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ShuiQianStory {
    @Id
    private Long id;

    private String unique;

    private Long created;

    private Long updated;

    private String status;

    private String type;

    private String name;

    private String nameZHHant;

    private String nameEnglish;

    private String nameKorean;

    private String nameJapanese;

    private String description;

    private String descriptionZHHant;
    
    private String descriptionEnglish;

    private String descriptionKorean;

    private String descriptionJapanese;

    private Integer listenNum;

    private String coverUrl;

    private String author;

    @Generated(hash = 1383322609)
    public ShuiQianStory(Long id) {
        this.id = id;
    }

    @Generated(hash = 1875385387)
    public ShuiQianStory() {
    }

    @Generated(hash = 340977074)
    public ShuiQianStory(Long id, String unique, Long created, Long updated,
                         String status, String type, String name, String nameZHHant, String nameEnglish, String nameKorean,
                         String nameJapanese, String description, String descriptionZHHant,
                         String descriptionEnglish, String descriptionKorean, String descriptionJapanese,
                         Integer listenNum, String coverUrl, String author) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.type = type;
        this.name = name;
        this.nameZHHant = nameZHHant;
        this.nameEnglish = nameEnglish;
        this.nameKorean = nameKorean;
        this.nameJapanese = nameJapanese;
        this.description = description;
        this.descriptionZHHant = descriptionZHHant;
        this.descriptionEnglish = descriptionEnglish;
        this.descriptionKorean = descriptionKorean;
        this.descriptionJapanese = descriptionJapanese;
        this.listenNum = listenNum;
        this.coverUrl = coverUrl;
        this.author = author;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return this.created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return this.updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZHHant() {
        return this.nameZHHant;
    }

    public void setNameZHHant(String nameZHHant) {
        this.nameZHHant = nameZHHant;
    }

    public String getNameEnglish() {
        return this.nameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameKorean() {
        return this.nameKorean;
    }

    public void setNameKorean(String nameKorean) {
        this.nameKorean = nameKorean;
    }

    public String getNameJapanese() {
        return this.nameJapanese;
    }

    public void setNameJapanese(String nameJapanese) {
        this.nameJapanese = nameJapanese;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionZHHant() {
        return this.descriptionZHHant;
    }

    public void setDescriptionZHHant(String descriptionZHHant) {
        this.descriptionZHHant = descriptionZHHant;
    }

    public String getDescriptionEnglish() {
        return this.descriptionEnglish;
    }

    public void setDescriptionEnglish(String descriptionEnglish) {
        this.descriptionEnglish = descriptionEnglish;
    }

    public String getDescriptionKorean() {
        return this.descriptionKorean;
    }

    public void setDescriptionKorean(String descriptionKorean) {
        this.descriptionKorean = descriptionKorean;
    }

    public String getDescriptionJapanese() {
        return this.descriptionJapanese;
    }

    public void setDescriptionJapanese(String descriptionJapanese) {
        this.descriptionJapanese = descriptionJapanese;
    }

    public Integer getListenNum() {
        return this.listenNum;
    }

    public void setListenNum(Integer listenNum) {
        this.listenNum = listenNum;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
