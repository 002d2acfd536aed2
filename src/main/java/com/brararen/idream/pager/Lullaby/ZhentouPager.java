package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 枕头摇篮曲界面
 */
public class ZhentouPager extends BasePager {
}
