/*
 * Holds one day's sleep-monitoring record: a date, a start and end value, and an ordered list of
 * status items (1 deep, 2 light, 3 wake). Passing the list to setSleepStatusItemList runs
 * parseSleepResults. That first sets each item's minute length from the gap to the next item's
 * start, then fills the score results with deep, light, wake, total and fall-asleep figures. The
 * duration getters, the report score and the chart all read those stored results or item lengths,
 * so they reflect a list only after it has been set.
 */
package com.sollenia.idream.sleep;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;

/**
 * The period of time in one day when sleep status is monitored 
 *
 */
public class SleepStatusHistory {

	private static final String TAG = SleepStatusHistory.class.getSimpleName();
	private static final boolean DEBUG = false;

	int mYear;
	int mMonth;
	int mDay;
	/** period of sleep in this day, start */
	int mStart;
	int mEnd;
	
	/**
	 * Written only by parseSleepResults; the getters below read whatever it last stored.
	 */
	SleepStatusScoreResults mSleepStatusScoreResults;
	
	ArrayList<SleepStatusItem> mSleepStatusItemList;
	
	public SleepStatusHistory(int year, int month, int day,
			int start, int end) {
		mYear = year;
		mMonth = month;
		mDay = day;
		mSleepStatusItemList = new ArrayList<SleepStatusItem>();
		mStart = start;
		mEnd = end;
		mSleepStatusScoreResults = new SleepStatusScoreResults();
		
	}
	
	private ArrayList<SleepStatusItem> getSleepStatusItemList() {
		return mSleepStatusItemList;
	}

	/**
	 * Set the sleep status collection in this day
	 */
	public void setSleepStatusItemList(ArrayList<SleepStatusItem> sleepStatusItemList) {
		// The list is kept as given, and parsing changes its items in place by setting their
		// durations.
		this.mSleepStatusItemList = sleepStatusItemList;
		parseSleepResults();
	}
	
	/**
	 * Pads month and day below 10 with one zero, so month 3 and day 7 become 03 and 07.
	 */
	public String getStartSleepDateString() {
		String monStr = "";
		String dayStr = "";
		if (mMonth < 10) {
			monStr = "0"+mMonth;
		} else {
			monStr = Integer.toString(mMonth);
		}
		
		if (mDay < 10) {
			dayStr = "0"+mDay;
		} else {
			dayStr = Integer.toString(mDay);
		}
		
		return mYear+"-"+monStr+"-"+dayStr;
	}
	
	public String getStartSleepTimeString() {
		// Throws on an empty list. Minutes are not padded, so 23:05 prints as 23:5.
		SleepStatusItem tmp = getSleepStatusItemList().get(0);
		return tmp.mStartHour+":"+tmp.mStartMin;
	}
	
	public String getEndSleepTimeString() {
		// Uses the start time of the last item, which marks the end of the record and has zero
		// duration.
		SleepStatusItem tmp = getSleepStatusItemList().get(getSleepStatusItemList().size()-1);
		return tmp.mStartHour+":"+tmp.mStartMin;
	}
	
	public int getDeepSleepDuration() {
		return mSleepStatusScoreResults.mDeepSleepDuration;
	}
	
	public String getDeepSleepDurationString() {
		// Splits minutes into hours and remainder, e.g. 135 gives 2h15min.
		int totalmins = mSleepStatusScoreResults.mDeepSleepDuration;
		int hour = totalmins / 60;
		int min = totalmins % 60;
		return hour+"h"+min+"min";
	}
	
	public int getLightSleepDuration() {
		return mSleepStatusScoreResults.mLightSleepDuration;
	}
	
	public String getLightSleepDurationString() {
		int totalmins = mSleepStatusScoreResults.mLightSleepDuration;
		int hour = totalmins / 60;
		int min = totalmins % 60;
		return hour+"h"+min+"min";
	}
	
	public int getTotalSleepDuration() {
		return mSleepStatusScoreResults.mTotalSleepDuration;
	}
	
	public int getTotalDuration() {
		return mSleepStatusScoreResults.mTotalDuration;
	}
	
	public int getWakeDuration() {
		return mSleepStatusScoreResults.mWakeDuration;
	}
	
	public String getWakeDurationString() {
		int totalmins = mSleepStatusScoreResults.mWakeDuration;
		int hour = totalmins / 60;
		int min = totalmins % 60;
		return hour+"h"+min+"min";
	}
	
	public ColumnChartData getSleepHistoryChartData() {
		// Status 1=deep, 2=light, 3=wake
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		float value = 0;
		int color = ChartUtils.DEFAULT_COLOR;
		List<Column> columns = new ArrayList<Column>();
		// The last item is skipped; after parsing its duration is zero, so it would add no columns
		// anyway.
		for (int i=0; i< list.size()-1; i++) {
			SleepStatusItem item = list.get(i);
			ArrayList<SubcolumnValue> chartList = new ArrayList<SubcolumnValue>();
			switch (item.mSleepStatus) {
				case 1:
					value = 100;
					color = ChartUtils.COLOR_GREEN;
					break;
				case 2:
					value = 75;
					color = ChartUtils.COLOR_BLUE;
					break;
				case 3:
					value = 50;
					color = ChartUtils.COLOR_ORANGE;
					break;
				default:
			}
			chartList.add(new SubcolumnValue(value,color));
			// one column per minute of this status
			for (int j=0; j<item.mDurationMins; j++) {
				Column column = new Column(chartList);
				columns.add(column);
			}
		}
		ColumnChartData data = new ColumnChartData(columns);
		return data;
	}
	
	/**
	 * Sums five partial scores from SleepStatusScoreUtils, each fed from the results stored by
	 * parseSleepResults.
	 */
	public int getSleepReportScore() {
		int total = 0;
		total += SleepStatusScoreUtils.scoreDeepSleepPercent(
				mSleepStatusScoreResults.mDeepSleepDuration,
				mSleepStatusScoreResults.mLightSleepDuration);
		total += SleepStatusScoreUtils.scoreTotalSleepTime(
				mSleepStatusScoreResults.mTotalSleepDuration);
		total += SleepStatusScoreUtils.scoreFallSleepTime(
				mSleepStatusScoreResults.mFallSleepHourStamp);
		total += SleepStatusScoreUtils.scoreFallSleepPeriod(
				mSleepStatusScoreResults.mFallSleepDuration);
		total += SleepStatusScoreUtils.scoreWakeTime(mSleepStatusScoreResults.mWakeDuration);
		return total;
	}
	
	/** 
	 * Calculate the minutes' duration for each sleep status  in this day
	 * Status 1=deep, 2=light, 3=wake
	 */
	private void calculateItemsDuration() {
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		
		// Each item except the last lasts until the next item starts.
		for(int i=0; i<size-1; i++) {
			int item_duration_mins = 0;
			SleepStatusItem tmp = list.get(i);
			SleepStatusItem tmp_next = list.get(i+1);
			// Only hours are compared: a later or equal hour is taken as the same day, an earlier
			// hour as a wrap past midnight.
			if (tmp.mStartHour <= tmp_next.mStartHour) {
				item_duration_mins = tmp_next.mStartHour*60+tmp_next.mStartMin-tmp.mStartHour*60
						-tmp.mStartMin;
			} else {
				// crosses midnight
				item_duration_mins = 24*60- (tmp.mStartHour*60+tmp.mStartMin) 
						+tmp_next.mStartHour*60+tmp_next.mStartMin;
			}
			tmp.setDurationMins(item_duration_mins);
		}
		// last item's duration
		SleepStatusItem tmp_last = list.get(size-1);
		// The last item only marks the end time, so it gets zero minutes.
		tmp_last.setDurationMins(0);
	}
	
	/**
	 * Calculate the minutes' duration of deep sleep status in this day
	 * Status 1=deep, 2=light, 3=wake
	 * @return duration in minutes
	 */
	private int calculateDeepSleepDuration() {
		int deep_sleep_duration = 0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		for(int i=0; i< size; i++) {
			if (list.get(i).mSleepStatus == 1) {
				deep_sleep_duration+=list.get(i).getDurationMins();
			}
		}
		return deep_sleep_duration;
	}
	
	private int calculateLightSleepDuration() {
		int light_sleep_duration = 0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		for(int i=0; i< size; i++) {
			if (list.get(i).mSleepStatus == 2) {
				light_sleep_duration+=list.get(i).getDurationMins();
			}
		}
		return light_sleep_duration;
	}
	
	/**
	 * @return wake duration between first deep sleep and last non-wake sleep
	 */
	private int calculateWakeDuration() {
		// e.g. statuses light, deep, wake, deep, wake with durations 20, 60, 10, 40, 0: first deep
		// is index 1, last non-wake is index 3, and only index 2 counts, giving 10.
		int wake_duration = 0;
		int i_first_deep=0, i_last_noned_wake=0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		
		// set the index of first deep sleep and last non-wake sleep
		int i=0, j=0;
		for (i=0; i<size; i++) {
			if (list.get(i).mSleepStatus ==1 ) {
				i_first_deep = i;
				break;
			}
		}
		
		for (j=size-1; j>=0; j--) {
			if (list.get(j).mSleepStatus != 3) {
				i_last_noned_wake = j;
				break;
			}
		}
		
		// With no deep item the range starts at index 0; if every item is wake it ends at index 0;
		// when the end index is below the start the loop does not run and 0 is returned.
		for(i=0; i<= (i_last_noned_wake-i_first_deep); i++) {
			if (list.get(i+i_first_deep).mSleepStatus == 3) {
				wake_duration+=list.get(i+i_first_deep).getDurationMins();
			}
		}
		return wake_duration;
	}
	
	/**
	 * @return total sleep duration between first deep sleep and last non-wake sleep
	 */
	private int calculateTotalSleepDuration() {
		int total_sleep_duration = 0;
		int i_first_deep=0, i_last_noned_wake=0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		
		// set the index of first deep sleep and last non-wake sleep
		int i=0, j=0;
		for (i=0; i<size; i++) {
			SleepStatusItem tmp = list.get(i);
			if (tmp.mSleepStatus ==1 ) {
				i_first_deep = i;
				break;
			}
		}
		
		for (j=size-1; j>=0; j--) {
			SleepStatusItem tmp = list.get(j);
			if (tmp.mSleepStatus != 3) {
				i_last_noned_wake = j;
				break;
			}
		}
		
		// Sums every status in the range, wake included; for the example above that is 60 + 10 +
		// 40 = 110.
		for(i=0; i<= (i_last_noned_wake-i_first_deep); i++) {
			total_sleep_duration+=list.get(i+i_first_deep).getDurationMins();
		}
		return total_sleep_duration;
	}
	
	private int calculateTotalDuration() {
		int total_duration = 0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		// Spans from the first item's start to the last item's start, since the last item adds
		// zero.
		for(int i=0; i<size; i++) {
			SleepStatusItem tmp = list.get(i);
			total_duration+=tmp.getDurationMins();
		}
		return total_duration;
	}
	
	/**
	 * @return the hour who firstly fell asleep
	 */
	private int calculateFallSleepHourStamp() {
		// Returned as is when no item is deep sleep; otherwise replaced by the start hour of the
		// first deep item.
		int hour_stamp = 6;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		for(int i=0; i<size; i++) {
			if (list.get(i).mSleepStatus == 1) {
				hour_stamp = list.get(i).mStartHour;
				break;
			}
		}
		return hour_stamp;
	}
	
	private int calculateFallSleepDuration() {
		int fall_sleep_duration = 0;
		ArrayList<SleepStatusItem> list = getSleepStatusItemList();
		int size = list.size();
		// Adds every item before the first deep item; with no deep item it equals the total
		// duration.
		for(int i=0; i<size; i++) {
			if (list.get(i).mSleepStatus == 1) {
				break;
			} else {
				fall_sleep_duration+=list.get(i).getDurationMins();
			}
		}
		return fall_sleep_duration;
	}
	
	private void parseSleepResults() {
		// Must run first, since every later step reads the item durations it sets. An empty list
		// throws here when it looks up the item at size-1.
		calculateItemsDuration();
		mSleepStatusScoreResults.mDeepSleepDuration = calculateDeepSleepDuration();
		mSleepStatusScoreResults.mLightSleepDuration = calculateLightSleepDuration();
		mSleepStatusScoreResults.mWakeDuration = calculateWakeDuration();
		mSleepStatusScoreResults.mTotalSleepDuration = calculateTotalSleepDuration();
		mSleepStatusScoreResults.mTotalDuration = calculateTotalDuration();
		mSleepStatusScoreResults.mFallSleepHourStamp = calculateFallSleepHourStamp();
		mSleepStatusScoreResults.mFallSleepDuration = calculateFallSleepDuration();
	}

}
