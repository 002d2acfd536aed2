package com.brararen.idream.pager.Lullaby;

import com.brararen.idream.pager.BasePager;

/**
 * 自选摇篮曲界面
 */
public class ZixuanPager extends BasePager {
}
