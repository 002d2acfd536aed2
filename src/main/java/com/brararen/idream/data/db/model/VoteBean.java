/*
 * Mutable vote holder: title, timing and total, its option list and an elected flag.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

public class VoteBean {
    public String title;
    public int days;
    public String start;
    public int total;
    public String unique;
    public List<VoteItemBean> items;
    public boolean elected;
}
