/*
 * Pairs a name with a status string. It has no id field, and both values are stored and returned
 * as given.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table StatusTemp, as StatusTempDao reads and writes it.
 */
public class StatusTemp {

    private String name;
    private String status;

    public StatusTemp() {
    }

    public StatusTemp(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
