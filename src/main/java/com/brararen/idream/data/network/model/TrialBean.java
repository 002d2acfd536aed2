/*
 * Plain data holder for a trial entry with a long applicationTime.
 */
package com.brararen.idream.data.network.model;

public class TrialBean {

    public String cover;
    public String url;
    public String title;
    public String des;
    public long applicationTime;
}
