package com.brararen.idream.data.network.model.advertisement;

/**
 * Each constant's spelling is also its string from name() and valueOf(), so renaming a constant
 * changes that text.
 */
public enum ADType {
    /**首页banner广告位*/
    bannar,
    /**
     * 报告内页广告
     */
    reportBefore,
    /**
     * 提现页面广告
     */
    withdraw,
    /**
     * 我的钱包广告
     */
    wallet,
    /**
     * 睡眠挑战主页广告
     */
    challenge,
    /**
     * 报告内页overview广告
     */
    sleepData,
    /**
     * 首页广告
     */
    index,
    /**
     * 主页夜间电台广告
     */
    main,
    /**
     *「报告详细数据」页内广告
     */
    sleepDataDetail,
    /**
     *我的页内广告
     */
    myInfo,
    /**
     *报告list页内广告
     */
    sleepDataList,
    sleepDataMonth

}
