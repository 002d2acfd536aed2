package com.brararen.idream.data.network.model.newreport;

/**
 * One cell of the report calendar: its date (yyyy-MM-dd), the text it shows and its type
 * (1 a day of the month; 2 is drawn apart).
 */
public class ReportCalendarBean {

    private String date;
    private String content;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
