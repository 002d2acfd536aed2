package com.brararen.idream.ui.widget.customstablayout;

/**
 * One tab of the report audio tabs: its title and the count shown on its badge (hidden at 0).
 */
public class ReportTabItem {

    public String title;
    public long count;

    public ReportTabItem(String title, long count) {
        this.title = title;
        this.count = count;
    }
}
