/*
 * Pairs a record's unique key with a user's unique key, plus a nullable Long id, in a bean with
 * three getters, three setters and no checks.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table COMMUNITY_DELETE_RECORD, as CommunityDeleteRecordDao reads and writes it.
 */
public class CommunityDeleteRecord {

    private Long id;
    private String unique;
    private String userUnique;

    public CommunityDeleteRecord() {
    }

    /**
     * Copies id, unique and userUnique in that order; both keys are Strings, so passing them
     * swapped compiles and stores each in the wrong field.
     */
    public CommunityDeleteRecord(Long id, String unique, String userUnique) {
        this.id = id;
        this.unique = unique;
        this.userUnique = userUnique;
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

    public String getUserUnique() {
        return userUnique;
    }

    public void setUserUnique(String userUnique) {
        this.userUnique = userUnique;
    }
}
