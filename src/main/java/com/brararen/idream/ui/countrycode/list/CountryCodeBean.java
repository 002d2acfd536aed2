/*
 * Holds one calling-code entry and exposes it to the indexing library through IndexableEntity. The
 * library reads the name through getFieldIndexBy and can write a value back through
 * setFieldIndexBy, which overwrites countryName. It also supplies a pinyin string, which this
 * class stores but never reads. countryNameEn is write-only here.
 */
package com.brararen.idream.ui.countrycode.list;

import me.yokeyword.indexablerv.IndexableEntity;

public class CountryCodeBean implements IndexableEntity {
    /**
     * 国际电话区号名称
     */
    private String countryName;
    /**
     * 国际电话区号
     */
    private String countryCode;

    /**
     * 国家名称英文
     */
    private String countryNameEn;

    /**
     * The library fills this through setFieldPinyinIndexBy; nothing in this class reads it.
     */
    private String pinyin;

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }
    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName(){
        return countryName;
    };

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        return "CountryCodeBen{" +
                "CountryName='" + countryName + '\'' +
                ", CountryCode='" + countryCode + '\'' +
                '}';
    }

    //**********************IndexableEntity implements****/

    @Override
    public String getFieldIndexBy() {
        // The index key is the displayed name, so letter grouping and ordering follow countryName.
        return countryName;
    }

    /**
     * indexablerecyclerview加入的排序相关代码
     * @param target
     */
    @Override
    public void setFieldIndexBy(String target) {
        // Because the index field and the displayed name share countryName, whatever the library
        // writes here also changes the text shown in the row.
        countryName = target;
    }
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
