package com.brararen.idream.ui.widget.analysisView;

/**
 * One bar of a RectBarChart: the date label under it and its value, or null for a day without a
 * value.
 */
public class RectBarData {

    private String date;
    private Float value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
