/*
 * Mutable day entry holding selection state, dates and its list of SignTaskBean tasks.
 */
package com.brararen.idream.data.db.model.healthreminder;

import java.util.List;

public class HealthSignBean {
    public boolean selected;//选中状态
    public String date;//日期
    public String showDate;//日期显示

    public List<SignTaskBean> tasks;

    public String plan;
    public String solution;
}
