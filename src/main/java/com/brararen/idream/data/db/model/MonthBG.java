package com.brararen.idream.data.db.model;

/**
 * Row of the table MonthBG, as MonthBGDao reads and writes it.
 */
public class MonthBG {

    private Long id;
    private String date;

    public MonthBG() {
    }

    public MonthBG(Long id, String date) {
        this.id = id;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
