/*
 * Contract for archive items: a creation time and a type tag.
 */
package com.brararen.idream.data.db.model.healthreminder;

public interface SleepArchiversBean {
    long getCreate();
    String getArchiversType();
}
