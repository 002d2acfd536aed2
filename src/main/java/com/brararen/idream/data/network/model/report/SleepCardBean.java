/*
 * A plain holder with public fields and no methods; callers read and write fields directly, and
 * overdue defaults to false.
 */
package com.brararen.idream.data.network.model.report;

public class SleepCardBean {
    public String content;

    public long created;

    public String name;

    public boolean overdue;

    public String sleepCardType;

    public String status;

    public String unique;

    public long updated;
}
