/*
 * Holds one alarm ring and its category as a mutable bean: identity and kind, seven name fields
 * for the ring and seven for the category, cover and author, two update values, five status
 * strings, the download state and the stored path. An object comes from the no-argument
 * constructor followed by setters, or from the twenty-eight-value constructor, which copies each
 * argument into the field of the same name. No accessor checks or converts what it stores, so the
 * meaning of each value rests on the code that writes it.
 */
package com.brararen.idream.data.db.model;

/**
 * An alarm ring of the older clock screens (table CLOCK_RINGS, ClockRingsDao): a built-in ring
 * (type 0, ringpath inside the assets), a ring the user picked from the device's music (type 1,
 * ringpath a file) or a ring of the server's bell list (type 2, downloaded to RING_DOWN_PATH/unique).
 * Names come per language, for the ring and for its category ("fenlei"); status and fenleistatus are
 * ACTIVED or NOT_ACTIVED; isneedpay, isdownload and islocal are ACTIVED or NOT_ACTIVED as the bell
 * list sends them; downloadstatus is 0 not downloaded, 1 downloaded, 2 downloading, 3 failed.
 */
public class ClockRings {

    /**
     * id is null after the no-argument constructor and stays null until setId or the full
     * constructor gives it a value.
     */
    private Long id;
    private String unique;
    /**
     * type is a boxed Integer and is null until set, so code that switches on it or unboxes it
     * meets a NullPointerException unless a value was stored first.
     */
    private Integer type;
    /**
     * ringname carries no language in its name while the six fields after it do, and classifyname
     * follows the same pattern with its six; each is stored on its own, so no getter falls back to
     * ringname or classifyname when a translated name is null.
     */
    private String ringname;
    private String enringname;
    private String hantringname;
    private String frenchringname;
    private String koringname;
    private String japanringname;
    private String germanringname;
    private String classifyname;
    private String enclassifyname;
    private String hantclassifyname;
    private String frenchclassifyname;
    private String koclassifyname;
    private String japanclassifyname;
    private String germanclassifyname;
    private String cover;
    private String author;
    /**
     * fenleiupdated and ringupdated are boxed Longs, null until set; unboxing either before a
     * value arrives throws NullPointerException.
     */
    private Long fenleiupdated;
    private Long ringupdated;
    /**
     * fenleistatus, status, isneedpay, isdownload and islocal are Strings, so checks against them
     * use equals; with ==, two equal strings from different sources may compare as different.
     */
    private String fenleistatus;
    private String status;
    private String isneedpay;
    private String isdownload;
    private String islocal;
    /**
     * downloadstatus is the only primitive field, so it cannot be null and starts at 0 on an
     * object from the no-argument constructor, the value the class comment names not downloaded;
     * setDownloadstatus accepts any int, including values outside 0 to 3.
     */
    private int downloadstatus;
    /**
     * ringpath is read in the light of type, yet nothing here ties the two together: setting type
     * alone leaves the old ringpath in place, so a caller switching kinds sets both.
     */
    private String ringpath;

    public ClockRings() {
    }

    /**
     * Copies all twenty-eight arguments in declaration order: id, unique, type, the seven ring
     * names, the seven category names, cover, author, the two update values, the five status
     * strings, downloadstatus and ringpath. Many neighbouring parameters are Strings, so an
     * argument in the wrong slot, for example enringname passed where hantringname belongs,
     * compiles and shows up only as a wrong stored name.
     */
    public ClockRings(Long id, String unique, Integer type, String ringname, String enringname, String hantringname, String frenchringname, String koringname, String japanringname, String germanringname, String classifyname, String enclassifyname, String hantclassifyname, String frenchclassifyname, String koclassifyname, String japanclassifyname, String germanclassifyname, String cover, String author, Long fenleiupdated, Long ringupdated, String fenleistatus, String status, String isneedpay, String isdownload, String islocal, int downloadstatus, String ringpath) {
        this.id = id;
        this.unique = unique;
        this.type = type;
        this.ringname = ringname;
        this.enringname = enringname;
        this.hantringname = hantringname;
        this.frenchringname = frenchringname;
        this.koringname = koringname;
        this.japanringname = japanringname;
        this.germanringname = germanringname;
        this.classifyname = classifyname;
        this.enclassifyname = enclassifyname;
        this.hantclassifyname = hantclassifyname;
        this.frenchclassifyname = frenchclassifyname;
        this.koclassifyname = koclassifyname;
        this.japanclassifyname = japanclassifyname;
        this.germanclassifyname = germanclassifyname;
        this.cover = cover;
        this.author = author;
        this.fenleiupdated = fenleiupdated;
        this.ringupdated = ringupdated;
        this.fenleistatus = fenleistatus;
        this.status = status;
        this.isneedpay = isneedpay;
        this.isdownload = isdownload;
        this.islocal = islocal;
        this.downloadstatus = downloadstatus;
        this.ringpath = ringpath;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getRingname() {
        return ringname;
    }

    public void setRingname(String ringname) {
        this.ringname = ringname;
    }

    public String getEnringname() {
        return enringname;
    }

    public void setEnringname(String enringname) {
        this.enringname = enringname;
    }

    public String getHantringname() {
        return hantringname;
    }

    public void setHantringname(String hantringname) {
        this.hantringname = hantringname;
    }

    public String getFrenchringname() {
        return frenchringname;
    }

    public void setFrenchringname(String frenchringname) {
        this.frenchringname = frenchringname;
    }

    public String getKoringname() {
        return koringname;
    }

    public void setKoringname(String koringname) {
        this.koringname = koringname;
    }

    public String getJapanringname() {
        return japanringname;
    }

    public void setJapanringname(String japanringname) {
        this.japanringname = japanringname;
    }

    public String getGermanringname() {
        return germanringname;
    }

    public void setGermanringname(String germanringname) {
        this.germanringname = germanringname;
    }

    public String getClassifyname() {
        return classifyname;
    }

    public void setClassifyname(String classifyname) {
        this.classifyname = classifyname;
    }

    public String getEnclassifyname() {
        return enclassifyname;
    }

    public void setEnclassifyname(String enclassifyname) {
        this.enclassifyname = enclassifyname;
    }

    public String getHantclassifyname() {
        return hantclassifyname;
    }

    public void setHantclassifyname(String hantclassifyname) {
        this.hantclassifyname = hantclassifyname;
    }

    public String getFrenchclassifyname() {
        return frenchclassifyname;
    }

    public void setFrenchclassifyname(String frenchclassifyname) {
        this.frenchclassifyname = frenchclassifyname;
    }

    public String getKoclassifyname() {
        return koclassifyname;
    }

    public void setKoclassifyname(String koclassifyname) {
        this.koclassifyname = koclassifyname;
    }

    public String getJapanclassifyname() {
        return japanclassifyname;
    }

    public void setJapanclassifyname(String japanclassifyname) {
        this.japanclassifyname = japanclassifyname;
    }

    public String getGermanclassifyname() {
        return germanclassifyname;
    }

    public void setGermanclassifyname(String germanclassifyname) {
        this.germanclassifyname = germanclassifyname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Long getFenleiupdated() {
        return fenleiupdated;
    }

    public void setFenleiupdated(Long fenleiupdated) {
        this.fenleiupdated = fenleiupdated;
    }

    public Long getRingupdated() {
        return ringupdated;
    }

    public void setRingupdated(Long ringupdated) {
        this.ringupdated = ringupdated;
    }

    public String getFenleistatus() {
        return fenleistatus;
    }

    public void setFenleistatus(String fenleistatus) {
        this.fenleistatus = fenleistatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsneedpay() {
        return isneedpay;
    }

    public void setIsneedpay(String isneedpay) {
        this.isneedpay = isneedpay;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    public String getIslocal() {
        return islocal;
    }

    public void setIslocal(String islocal) {
        this.islocal = islocal;
    }

    public int getDownloadstatus() {
        return downloadstatus;
    }

    /**
     * Stores the given state as is; the setter enforces no order of states, so a move from 2 to 1
     * or 3 is left to the caller.
     */
    public void setDownloadstatus(int downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public String getRingpath() {
        return ringpath;
    }

    public void setRingpath(String ringpath) {
        this.ringpath = ringpath;
    }

}
