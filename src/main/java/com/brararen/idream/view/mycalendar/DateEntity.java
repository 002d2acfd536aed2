/*
 * Serializable data for one calendar cell: a date, today and current-month flags, weekday text,
 * and sleep and punch-clock codes that default to 0.
 */
package com.brararen.idream.view.mycalendar;

import java.io.Serializable;

public class DateEntity implements Serializable {
	private static final long serialVersionUID = -6053739977785155088L;
	public int day;
	public int month;
	public int year;
	public boolean isNowDate;//是否为当天日期
	public boolean isSelfMonthDate;//是否是当前月份
	public String weekDay;
	public int SleepAssess=0;
	public int punch_clock =0;

}
