package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 管理器界面
 */
public class YuanchuangManagerPager extends BasePager {
}
