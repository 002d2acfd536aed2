/*
 * Holds two private spacing values, a start offset and a gap, with no accessors.
 */
package com.brararen.idream.ui.widget.report_card;

public class ReportCardSettings {
    //横向起始间距
    private int startOffset = 0;
    //空白间距
    private int interval = 30;
}
