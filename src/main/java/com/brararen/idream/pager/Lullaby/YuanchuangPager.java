package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 原创摇篮曲界面
 */
public class YuanchuangPager extends BasePager {
}
