/*
 * Plain holder for a location lookup reply: status and info codes, province, city, adcode and a
 * rectangle. Every value is kept as a String and read or written through simple getters and
 * setters, with no checks or conversion.
 */
package com.brararen.idream.data.network.model.weather;

public class LocationBean {
    private String adcode;
    private String city;
    private String info;
    private String infocode;
    private String province;
    /**
     * The rectangle is kept as one unparsed string; nothing here splits it into coordinates.
     */
    private String rectangle;
    /**
     * Status is a String, so any check against it must compare text rather than numbers.
     */
    private String status;

    public String getAdcode() {
        return adcode;
    }

    public String getCity() {
        return city;
    }

    public String getInfo() {
        return info;
    }

    public String getInfocode() {
        return infocode;
    }

    public String getProvince() {
        return province;
    }

    public String getRectangle() {
        return rectangle;
    }

    public String getStatus() {
        return status;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
