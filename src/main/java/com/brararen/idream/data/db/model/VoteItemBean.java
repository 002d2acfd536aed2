/*
 * Mutable vote option with text, count, progress, index, and selection and animation flags.
 */
package com.brararen.idream.data.db.model;

public class VoteItemBean {
    public String option;
    public int num;
    public int progress;
    public boolean select;
    public boolean isVote;
    public int index;
    public boolean isAnimation;
}
