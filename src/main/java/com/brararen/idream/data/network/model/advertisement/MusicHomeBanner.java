/*
 * Data holder for a banner that keeps a default image URL plus one URL per language; getImageUrl
 * picks the one that fits the app's current locale. The locale comes from LanguageUtils using the
 * application context, so the result follows whatever language is in effect when the method is
 * called. Every other member is a plain getter or setter with no checks.
 */
package com.brararen.idream.data.network.model.advertisement;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.system.LanguageUtils;

import java.util.List;
import java.util.Locale;

public class MusicHomeBanner {

    /**
     * created and updated are boxed Longs, so they are null, not 0, when never set.
     */
    private Long created;
    /**
     * Default image URL, used when no localized URL matches or when the matched one is empty.
     */
    private String images;
    private String imagesDe;
    private String imagesEs;
    private String imagesFr;
    private String imagesHi;
    private String imagesIt;
    private String imagesJa;
    private String imagesKo;
    private String imagesMs;
    private String imagesPt;
    private String imagesRu;
    private String imagesZh;
    private String imagesZhRtw;
    /**
     * The element type is left open, so whoever reads the items must cast them.
     */
    private List<?> links;
    private String marked;
    private PropertiesDTO properties;
    private String status;
    private String title;
    private String unique;
    private Long updated;
    private String url;

    public Long getCreated() {
        return created;
    }

    /**
     * Starts from the default URL, replaces it with the localized field chosen by the first
     * matching branch, and falls back to the default if that field is empty.
     */
    public String getImageUrl() {
        String imageUrl = images;

        Locale locale = LanguageUtils.getLocale(SnailSleepApplication.getContext());
        // The Chinese and Korean branches compare the whole locale, language and country together.
        // So zh_CN selects imagesZh and zh_TW selects imagesZhRtw, while a Chinese locale with any
        // other country matches neither branch and keeps the default.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            imageUrl =  getImagesZh();
        } else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
            imageUrl = getImagesZhRtw();
        }else if(locale.equals(Locale.KOREAN)){
            imageUrl = getImagesKo();
        }else if(locale.getLanguage().equals(Locale.GERMANY.getLanguage())){
            imageUrl = getImagesDe();
        }else if(locale.getLanguage().equals(new Locale("es", "ES").getLanguage())){
            imageUrl = getImagesEs();
        }else if(locale.getLanguage().equals(Locale.FRENCH.getLanguage())){
            imageUrl = getImagesFr();
        }else if(locale.getLanguage().equals(Locale.ITALIAN.getLanguage())){
            imageUrl = getImagesIt();
        }else if(locale.getLanguage().equals(Locale.JAPANESE.getLanguage())){
            imageUrl = getImagesJa();
        }else if(locale.getLanguage().equals("ru")){
            imageUrl = getImagesRu();
        }else if(locale.getLanguage().equals("hi")){
            imageUrl = getImagesHi();
        }else if(locale.getLanguage().equals("pt")){
            imageUrl = getImagesPt();
        }else if(locale.getLanguage().equals("ms")){
            imageUrl = getImagesMs();
        }

        // If StringUtils.isEmpty reports the chosen URL as empty, the default is used. For
        // example, a Japanese locale with imagesJa unset returns images.
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = images;
        }
        return imageUrl;
    }

    public String getImages() {
        return images;
    }

    public String getImagesDe() {
        return imagesDe;
    }

    public String getImagesEs() {
        return imagesEs;
    }

    public String getImagesFr() {
        return imagesFr;
    }

    public String getImagesHi() {
        return imagesHi;
    }

    public String getImagesIt() {
        return imagesIt;
    }

    public String getImagesJa() {
        return imagesJa;
    }

    public String getImagesKo() {
        return imagesKo;
    }

    public String getImagesMs() {
        return imagesMs;
    }

    public String getImagesPt() {
        return imagesPt;
    }

    public String getImagesRu() {
        return imagesRu;
    }

    public String getImagesZh() {
        return imagesZh;
    }

    public String getImagesZhRtw() {
        return imagesZhRtw;
    }

    public List<?> getLinks() {
        return links;
    }

    public String getMarked() {
        return marked;
    }

    public PropertiesDTO getProperties() {
        return properties;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUnique() {
        return unique;
    }

    public Long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImagesDe(String imagesDe) {
        this.imagesDe = imagesDe;
    }

    public void setImagesEs(String imagesEs) {
        this.imagesEs = imagesEs;
    }

    public void setImagesFr(String imagesFr) {
        this.imagesFr = imagesFr;
    }

    public void setImagesHi(String imagesHi) {
        this.imagesHi = imagesHi;
    }

    public void setImagesIt(String imagesIt) {
        this.imagesIt = imagesIt;
    }

    public void setImagesJa(String imagesJa) {
        this.imagesJa = imagesJa;
    }

    public void setImagesKo(String imagesKo) {
        this.imagesKo = imagesKo;
    }

    public void setImagesMs(String imagesMs) {
        this.imagesMs = imagesMs;
    }

    public void setImagesPt(String imagesPt) {
        this.imagesPt = imagesPt;
    }

    public void setImagesRu(String imagesRu) {
        this.imagesRu = imagesRu;
    }

    public void setImagesZh(String imagesZh) {
        this.imagesZh = imagesZh;
    }

    public void setImagesZhRtw(String imagesZhRtw) {
        this.imagesZhRtw = imagesZhRtw;
    }

    public void setLinks(List<?> links) {
        this.links = links;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public void setProperties(PropertiesDTO properties) {
        this.properties = properties;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declares no fields, so a properties object read into it carries no data.
     */
    public static class PropertiesDTO {

    }
}
