package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 精品管理界面
 */
public class JinpinManagerPager extends BasePager {
}
