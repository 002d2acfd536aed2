/*
 * Holds a set of int tallies plus the maxTurn value with its date text, with no logic of its own.
 */
package com.brararen.idream.data.network.model.sleepreport;

public class SnailReport {

    /**
     * Fields have no access modifier, so classes in this package can read and write them directly
     * without the getters; ints default to 0 and maxTurnDate to null.
     */
    int diary;
    int dreamTalks;
    int dreamDays;
    int snore;
    int sleepLate;
    int getUpEarly;
    int maxTurn;
    /**
     * A String, not a numeric time, so its format is whatever the setter was given; nothing here
     * links it to maxTurn's value.
     */
    String maxTurnDate;

    public String getMaxTurnDate() {
        return maxTurnDate;
    }

    public void setMaxTurnDate(String maxTurnDate) {
        this.maxTurnDate = maxTurnDate;
    }

    public int getMaxTurn() {
        return maxTurn;
    }

    public void setMaxTurn(int maxTurn) {
        this.maxTurn = maxTurn;
    }

    public int getGetUpEarly() {
        return getUpEarly;
    }

    public void setGetUpEarly(int getUpEarly) {
        this.getUpEarly = getUpEarly;
    }

    public int getSleepLate() {
        return sleepLate;
    }

    public void setSleepLate(int sleepLate) {
        this.sleepLate = sleepLate;
    }

    public int getSnore() {
        return snore;
    }

    public void setSnore(int snore) {
        this.snore = snore;
    }

    public int getDreamDays() {
        return dreamDays;
    }

    public void setDreamDays(int dreamDays) {
        this.dreamDays = dreamDays;
    }

    public int getDreamTalks() {
        return dreamTalks;
    }

    public void setDreamTalks(int dreamTalks) {
        this.dreamTalks = dreamTalks;
    }

    public int getDiary() {
        return diary;
    }

    public void setDiary(int diary) {
        this.diary = diary;
    }

}
