package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 精品摇篮曲界面
 */
public class JinpinPager extends BasePager {
}
