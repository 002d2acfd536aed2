package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 枕头管理界面
 */
public class ZhentouManagerPager extends BasePager {
}
