/*
 * Hands out report fragments by tab key and caches each one in a static map, so repeated calls
 * with the same key return the same instance for the life of the process.
 */
package com.brararen.idream.ui.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment工厂类
 */
public class FragmentFactory {
    private static final boolean DEBUG = false;
    /**
     * TAG
     */
    private static final String TAG = FragmentFactory.class.getSimpleName();
    /**
     * Fragment存放的Map集合
     */
    private static Map<Integer, BaseFragment> mFragmentMap = new HashMap<>();
    /**
     * Fragment类型
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_APP = 1;
    public static final int TAB_GAME = 2;
    public static final int TAB_SUBJECT = 3;
    public static final int TAB_RECOMMEND = 4;
    public static final int TAB_CATEGORY = 5;
    public static final int TAB_TOP = 6;

    /**
     * 根据key获得Fragment对象
     *
     * @param key
     * @return
     */
    public static BaseFragment createFragment(int key) {
        // Keys 0, 1 and 2 build the day, week and month report fragments; any other key leaves
        // fragment null, which is stored and returned, so later calls with that key also return
        // null.
        BaseFragment fragment = mFragmentMap.get(key);
        if (fragment == null) {
            switch (key) {
                case TAB_HOME:
                    fragment = new SleepReportDayFragment();
                    break;
                case TAB_APP:
                    fragment = new SleepReportWeekFragment();
                    break;
                case TAB_GAME:
                    fragment = new SleepReportMonthFragment();
                    break;
                default:
                    break;
            }
            mFragmentMap.put(key, fragment);
        }
        return fragment;
    }
}
