/*
 * Holds one guide banner: picture and title ids, and a last-page flag.
 */
package com.brararen.idream.data.db.model;

public class GuideBannerBean {
    public int picResId;
    public int titleResId;
    public boolean isLast;
}
