/*
 * Holds one cached batch of ads with its source labels and creation time.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

public class CacheADBean {

    public String adSource;
    public String subSource;
    public long createTime;
    public List<? extends Object> ads;
}
