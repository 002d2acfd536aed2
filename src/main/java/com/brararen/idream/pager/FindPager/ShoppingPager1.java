/*
 * Declares an empty pager type inheriting all behavior from BasePager.
 */
package com.brararen.idream.pager.FindPager;

import com.brararen.idream.pager.BasePager;

public class ShoppingPager1 extends BasePager {
}
