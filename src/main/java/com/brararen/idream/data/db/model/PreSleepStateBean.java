/*
 * Holds one pre-sleep state option: icon, description, selection flag and position.
 */
package com.brararen.idream.data.db.model;

public class PreSleepStateBean {
    public int iconId;
    public String des;
    public boolean selected;
    public int index;
}
