/*
 * Holds one ring's names in eight language fields plus an Integer ringid. They are set by the
 * nine-argument constructor or by setters after the empty one, and nothing picks a name by
 * language.
 */
package com.brararen.idream.data.db.model;

public class PillowRings {
    private String ringname;
    private String enringname;
    private String hantringname;
    /**
     * Five fields start with a capital letter while their constructor parameters and accessors use
     * the lowercase form, as in Japanringname and setJapanringname. Code reaching these fields by
     * name must use the capitalized spelling.
     */
    private String Japanringname;
    private String Koringname;
    private String Frenchringname;
    private String Germanringname;
    private String Spanishringname;
    /**
     * ringid is the only non-String field. It is a boxed Integer, so it reads null until set.
     */
    private Integer ringid;

    /**
     * Parameter names differ from the capitalized fields only in case, which Java treats as
     * different names. The eight Strings come first in one run, so two swapped arguments still
     * compile.
     */
    public PillowRings(String ringname, String enringname, String hantringname, String japanringname, String koringname, String frenchringname, String germanringname, String spanishringname, Integer ringid) {
        this.ringname = ringname;
        this.enringname = enringname;
        this.hantringname = hantringname;
        this.Japanringname = japanringname;
        this.Koringname = koringname;
        this.Frenchringname = frenchringname;
        this.Germanringname = germanringname;
        this.Spanishringname = spanishringname;
        this.ringid = ringid;
    }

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

    public void setJapanringname(String japanringname) {
        this.Japanringname = japanringname;
    }

    public String getKoringname() {
        return this.Koringname;
    }

    public void setKoringname(String koringname) {
        this.Koringname = koringname;
    }

    public String getFrenchringname() {
        return this.Frenchringname;
    }

    public void setFrenchringname(String frenchringname) {
        this.Frenchringname = frenchringname;
    }

    public String getGermanringname() {
        return this.Germanringname;
    }

    public void setGermanringname(String germanringname) {
        this.Germanringname = germanringname;
    }

    public String getSpanishringname() {
        return this.Spanishringname;
    }

    public void setSpanishringname(String spanishringname) {
        this.Spanishringname = spanishringname;
    }

    public Integer getRingid() {
        return this.ringid;
    }

    public void setRingid(Integer ringid) {
        this.ringid = ringid;
    }
}
