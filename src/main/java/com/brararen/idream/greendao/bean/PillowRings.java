package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PillowRings {

    private String ringname;
    private String enringname;
    private String hantringname;
    private String Japanringname;
    private String Koringname;
    private String Frenchringname;
    private String Germanringname;
    private String Spanishringname;
    private Integer ringid;

    @Generated(hash = 1170179460)
    public PillowRings(String ringname, String enringname, String hantringname,
            String Japanringname, String Koringname, String Frenchringname,
            String Germanringname, String Spanishringname, Integer ringid) {
        this.ringname = ringname;
        this.enringname = enringname;
        this.hantringname = hantringname;
        this.Japanringname = Japanringname;
        this.Koringname = Koringname;
        this.Frenchringname = Frenchringname;
        this.Germanringname = Germanringname;
        this.Spanishringname = Spanishringname;
        this.ringid = ringid;
    }

    @Generated(hash = 1843786349)
    public PillowRings() {
    }

    public String getRingname() {
        return this.ringname;
    }

    public void setRingname(String ringname) {
        this.ringname = ringname;
    }

    public String getEnringname() {
        return this.enringname;
    }

    public void setEnringname(String enringname) {
        this.enringname = enringname;
    }

    public String getHantringname() {
        return this.hantringname;
    }

    public void setHantringname(String hantringname) {
        this.hantringname = hantringname;
    }

    public String getJapanringname() {
        return this.Japanringname;
    }

    public void setJapanringname(String Japanringname) {
        this.Japanringname = Japanringname;
    }

    public String getKoringname() {
        return this.Koringname;
    }

    public void setKoringname(String Koringname) {
        this.Koringname = Koringname;
    }

    public String getFrenchringname() {
        return this.Frenchringname;
    }

    public void setFrenchringname(String Frenchringname) {
        this.Frenchringname = Frenchringname;
    }

    public String getGermanringname() {
        return this.Germanringname;
    }

    public void setGermanringname(String Germanringname) {
        this.Germanringname = Germanringname;
    }

    public String getSpanishringname() {
        return this.Spanishringname;
    }

    public void setSpanishringname(String Spanishringname) {
        this.Spanishringname = Spanishringname;
    }

    public Integer getRingid() {
        return this.ringid;
    }

    public void setRingid(Integer ringid) {
        this.ringid = ringid;
    }

}
