/*
 * Holds one record in five nullable wrapper fields. They are filled either through the no-argument
 * constructor and the setters or all at once through the full constructor. Each getter returns the
 * stored field unchanged, so a value that was never set reads back as null.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table MyCareReceive, as MyCareReceiveDao reads and writes it.
 */
public class MyCareReceive {

    private Long id;
    private String uId;
    private String name;
    private Boolean isconduct;
    private Long updated;

    public MyCareReceive() {
    }

    /**
     * The arguments follow the field order and none is checked, so a null passed for any of them
     * is kept as null.
     */
    public MyCareReceive(Long id, String uId, String name, Boolean isconduct, Long updated) {
        this.id = id;
        this.uId = uId;
        this.name = name;
        this.isconduct = isconduct;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsconduct() {
        return isconduct;
    }

    public void setIsconduct(Boolean isconduct) {
        this.isconduct = isconduct;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }
}
