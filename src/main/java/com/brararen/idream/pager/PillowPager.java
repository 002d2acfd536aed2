/*
 * Declares a pager that adds nothing to what BasePager provides.
 */
package com.brararen.idream.pager;

public class PillowPager extends BasePager {

}
