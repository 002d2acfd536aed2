/*
 * Country entry for an indexed list: it extends IndexEntity and maps the inherited getName and
 * setName onto CountryName, so the name and the country name are one value. CountryCode and
 * CountryEnName are plain strings with their own accessors.
 */
package com.brararen.idream.Entity;

import me.yokeyword.indexablelistview.IndexEntity;

public class CountryCodeBen  extends IndexEntity {


    /**
     * CountryName : 阿联酋
     * CountryCode : 971
     */

    private String CountryName;
    private String CountryCode;

    private String CountryEnName;

    public String getCountryEnName() {
        return CountryEnName;
    }

    public void setCountryEnName(String countryEnName) {
        CountryEnName = countryEnName;
    }

    /**
     * Reads CountryName; setName and setCountryName both write that same field.
     */
    @Override
    public String getName() {
        return CountryName;
    }

    @Override
    public void setName(String name) {
        CountryName = name;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    /**
     * Shows only CountryName and CountryCode; CountryEnName is left out.
     */
    @Override
    public String toString() {
        return "CountryCodeBen{" +
                "CountryName='" + CountryName + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                '}';
    }
}
