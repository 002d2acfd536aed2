/*
 * Date and time helpers that move between fixed-pattern strings, Date objects and epoch
 * milliseconds, count days or minutes between values, describe weekdays and Monday-to-Sunday
 * weeks, build short relative-time labels and compute ages. Nearly every method creates its own
 * SimpleDateFormat or Calendar in the default time zone, while minusDays and plusDays do their day
 * arithmetic in GMT+08:00. Parse failures are mostly printed and turned into null, 0 or the
 * current time rather than thrown. weekInfo builds on weekRange, and formatRelativeTime chains
 * formatDay, formatYear, formatHourMinute and formatMonthDay.
 */
package com.brararen.idream.utils;

import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DateUtils3 {
    public static final SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public static final SimpleDateFormat COLON_TIME_FORMAT = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Timestamp extends Date, so the formatter accepts it directly. The result is the current
     * local time as yyyy-MM-dd HH:mm:ss, or an empty string if formatting throws.
     */
    public static String currentDateTime()
    {
        Timestamp currentTime = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = "";
        try
        {
            createTime = sdf.format(currentTime);
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return  createTime ;
    }

    public static Date parseDateWithPattern( final String pattern, final String date )
    {
        if (date == null)
        {
            return null;
        }
        // A null pattern means yyyy-MM-dd HH:mm, and a string that fails to parse yields null
        // rather than an exception.
        String finalPattern = pattern == null ? "yyyy-MM-dd HH:mm" : pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(finalPattern);
        Date time = null;
        try
        {
            time = sdf.parse(date);
        }
        catch (ParseException e)
        {
            //ignored.
        }
        return time;
    }

    public static String formatDate( final String pattern, Date date )
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatFileTime( final long timestamp )
    {
        // Uses the shared FILE_TIME_FORMAT instance instead of building a new formatter.
        return FILE_TIME_FORMAT.format(new Date(timestamp));
    }

    /**
     * Clears the time of day on both dates so only calendar days count. The result is negative
     * when end comes before start.
     */
    public static int daysBetween( Date start, Date end )
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        cal.set( Calendar.HOUR_OF_DAY,0 );
        cal.set( Calendar.MINUTE,0 );
        cal.set( Calendar.SECOND,0 );
        cal.set( Calendar.MILLISECOND, 0 );
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime( end );
        cal2.set( Calendar.HOUR_OF_DAY,0 );
        cal2.set( Calendar.MINUTE,0 );
        cal2.set( Calendar.SECOND,0 );
        cal2.set( Calendar.MILLISECOND, 0 );

        // Rounding absorbs days that are 23 or 25 hours long at daylight-saving changes. For
        // example, 23:59 one evening to 00:01 the next morning counts as one day once both are
        // truncated to midnight.
        int days = (int) Math.round( ( cal2.getTime().getTime() - cal.getTime().getTime()) / (double) (1000 * 60 * 60 * 24) );
        return days;
    }

    public static int weekdayOf(final String input)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try
        {
            date = format.parse(input);
            cal.setTime( date );
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Returns Calendar's 1 (Sunday) to 7 (Saturday). If parsing fails, the calendar still
        // holds the current time, so today's weekday comes back.
        return cal.get( Calendar.DAY_OF_WEEK );
    }

    public static String today()
    {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dfs.format(date.getTime());

        return currentDate;
    }

    /**
     * Both strings must match pattern. The millisecond gap is truncated to whole minutes, so 23:10
     * to 06:45 the next day gives 455, and a parse failure gives 0.
     */
    public static Long minutesBetween( final String sleepTime, final String wakeTime, final String pattern )
    {// 睡眠、唤醒
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long between = 0;
        try
        {
            Date d2 = format.parse(wakeTime );
            Date d1 = format.parse(sleepTime );
            between = (d2.getTime() - d1.getTime()); // 得到两者的毫秒数
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return between / 60 / 1000 ;
    }

    public static String minusDays( final String date, int days )
    {
        // The calendar does its day arithmetic in GMT+08:00, while parsing and formatting use the
        // default zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Date newDate = null;
        try
        {
            newDate = new SimpleDateFormat( "yyyy-MM-dd" ).parse( date );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
        }
        cal.setTime( newDate );
        // The calendar is lenient, so a day below 1 rolls into the previous month. The 3rd minus 5
        // days sets day -2, which resolves to the 28th of a 30-day month.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - days);
        return new SimpleDateFormat("yyyy-MM-dd").format( cal.getTime() );
    }

    public static String plusDays( final String date, int days )
    {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Date newDate = null;
        try
        {
            newDate = new SimpleDateFormat( "yyyy-MM-dd" ).parse( date );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
        }
        cal.setTime( newDate );
        // An out-of-range day rolls forward: the 28th of a 30-day month plus 5 lands on the 3rd of
        // the next month.
        cal.set( Calendar.DATE, cal.get( Calendar.DATE ) + days );
        return new SimpleDateFormat("yyyy-MM-dd").format( cal.getTime() );
    }

    public static Date parseDay( final String date )
    {
        Date parsedDay = null;
        try
        {
            // Any exception during parsing yields null.
            parsedDay = new SimpleDateFormat( "yyyy-MM-dd" ).parse( date );
        }
        catch ( Exception ignored ) {}
        return parsedDay;
    }

    public static long parseDateTimeMillis(final String timeStr)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        long startTimeMillis = 0;
        // TextUtils.isEmpty covers both null and empty strings, which return 0 at once. A failed
        // parse also leaves 0.
        if (!TextUtils.isEmpty(timeStr))
        {
            try
            {
                startTime = format.parse(timeStr);
                startTimeMillis = startTime.getTime();
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
            return 0;

        return startTimeMillis;
    }

    /**
     * Uses the same midnight-truncating day count as daysBetween, but for yyyyMMdd strings parsed
     * through parseDateWithPattern. Two strings a day apart give 1, or -1 when reversed.
     */
    public static int daysBetweenStrings( final String date1, final String date2 )
    {
        Date d1 = parseDateWithPattern("yyyyMMdd", date1);
        Date d2 = parseDateWithPattern("yyyyMMdd", date2);

        Calendar cal = Calendar.getInstance();
        cal.setTime( d1 );
        cal.set( Calendar.HOUR_OF_DAY,0 );
        cal.set( Calendar.MINUTE,0 );
        cal.set( Calendar.SECOND,0 );
        cal.set( Calendar.MILLISECOND, 0 );
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime( d2 );
        cal2.set( Calendar.HOUR_OF_DAY,0 );
        cal2.set( Calendar.MINUTE,0 );
        cal2.set( Calendar.SECOND,0 );
        cal2.set( Calendar.MILLISECOND, 0 );

        int days = (int) Math.round( ( cal2.getTime().getTime() - cal.getTime().getTime()) / (double) (1000 * 60 * 60 * 24) );
        return days;
    }

    public static String weekdayName(final String input)
    {
        String weekDay="";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try
        {
            date = format.parse(input);
            cal.setTime( date );
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Exactly one of these checks matches DAY_OF_WEEK, so the result is a single label from 周日
        // (1) through 周六 (7). A parse failure labels the current day.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            weekDay = weekDay + "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            weekDay = weekDay + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            weekDay = weekDay + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            weekDay = weekDay + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            weekDay = weekDay + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            weekDay = weekDay + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            weekDay = weekDay + "周六";
        }
        return weekDay;
    }

    public static long parseDateTimeMillisSafe(final String timeStr)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        long startTimeMillis = 0;
        if (!TextUtils.isEmpty(timeStr))
        {
            try
            {
                startTime = format.parse(timeStr);
                startTimeMillis = startTime.getTime();
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
            return 0;

        return startTimeMillis;
    }

    /**
     * Returns the number of days in the month of the given date.
     */
    public static int daysInMonth( Date date )
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime( date );
        cal.set( Calendar.DAY_OF_MONTH, 1 );
        // roll changes only the day field and wraps within the month, so stepping back from day 1
        // lands on the month's last day, for example 29 for a leap-year February.
        cal.roll( Calendar.DAY_OF_MONTH, -1 );
        return cal.get( Calendar.DAY_OF_MONTH );
    }

    public static JSONObject weekInfo(final long timeMillis) throws ParseException
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek( Calendar.MONDAY );
        calendar.setTimeInMillis( timeMillis );

        // weekRange gives the Monday and Sunday of the week, both at the input's time of day. The
        // week, month and year below are read from the Sunday end.
        long[] weekRange = weekRange(calendar.getTimeInMillis());

        Calendar cal1 = Calendar.getInstance();
        cal1.setFirstDayOfWeek( Calendar.MONDAY );
        // Reading from the Sunday end attributes a week that spans two months to the later month,
        // using Monday-first week numbering.
        cal1.setTimeInMillis(weekRange[1]);
        int week = cal1.get( Calendar.WEEK_OF_MONTH );
        // Calendar.MONTH is zero-based, so January becomes 1.
        int month = 1 + cal1.get( Calendar.MONTH );
        int year = cal1.get( Calendar.YEAR );

        // The yyyy.MM.dd formatter only serves this debug log.
        LogUtils.debug( "本周范围：" + format.format( new Date(weekRange[0]) ) + "-" +
                                format.format( new Date(weekRange[1]) ) + "\n" +
                                year + "年" + month + "月第" + week + "周");

        // Keys are year, month and week as ints, plus weekStart and weekEnd as epoch milliseconds.
        JSONObject result = new JSONObject();
        try
        {
            result.put( "year", year );
            result.put("month", month);
            result.put( "week", week );
            result.put( "weekStart", weekRange[0] );
            result.put("weekEnd", weekRange[1]);
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }

        return result;
    }

    public static int fixedWeekOfYear()
    {
        // Returns WEEK_OF_MONTH with Monday-first weeks for a fixed instant. The value does not
        // depend on the current time, only on the default zone and the locale's week rules.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek( Calendar.MONDAY );
        cal.setTimeInMillis(1543680000000L); //"2018-12-02"
        int weekOfMonth = cal.get( Calendar.WEEK_OF_MONTH );
        return weekOfMonth;
    }

    public static long[] weekRange(final long timeMillis) throws ParseException
    {
        // Finds the week by DAY_OF_WEEK arithmetic alone, so the Calendar's first-day setting
        // plays no part. Both ends keep the input's time of day rather than midnight.
        long[] range = new long[2];

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        // Sunday (1) steps back 6 days to Monday. Any other day adds 2 minus its number, so
        // Wednesday (4) adds -2 and Monday (2) adds 0.
        if (cal.get( Calendar.DAY_OF_WEEK ) == 1)
            cal.add( Calendar.DAY_OF_WEEK , -6);
        else
            cal.add( Calendar.DAY_OF_WEEK , 2 - (cal.get( Calendar.DAY_OF_WEEK )) );

        range[0] = cal.getTimeInMillis();

        // Six days after Monday is the Sunday that closes the week.
        cal.add( Calendar.DAY_OF_WEEK , 6);

        range[1] = cal.getTimeInMillis();

        return range;
    }

    /**
     * 格式化时间，只保留时间和分钟
     */
    public static String formatHourMinute( long time )
    {
        Timestamp stamp = new Timestamp( time );
        // HH is the 24-hour clock, so a time five minutes past 2 pm becomes 14:05, in the default
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String createTime = "";
        try
        {
            createTime = sdf.format( stamp );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return  createTime ;
    }

    /**
     * 格式化时间,只取年份
     */
    public static String formatYear( long time )
    {
        Timestamp stamp = new Timestamp( time );
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String createTime = "";
        try
        {
            createTime = sdf.format( stamp );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return  createTime ;
    }

    /**
     * 格式化时间,只取月-日
     */
    public static String formatMonthDay( long time )
    {
        Timestamp stamp = new Timestamp( time );
        // Zero-padded month and day, so every result is five characters long.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String createTime = "";
        try {createTime = sdf.format( stamp );}catch ( Exception e ) {e.printStackTrace();}
        return  createTime ;
    }

    /**
     * 获取日期
     */
    public static int dayOfMonth( long time )
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis( time );
        // Day of the month, 1 to 31, in the default zone.
        return cal.get( Calendar.DAY_OF_MONTH );
    }

    /**
     * 格式化日期yyyy-MM-dd
     */
    public static String formatDay( long time )
    {
        Timestamp stamp = new Timestamp( time );
        // The pattern is zero-padded and fixed-width, so these strings sort in the same order as
        // the days they name. formatRelativeTime relies on that.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String createTime = "";
        try
        {
            createTime = sdf.format( stamp );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return  createTime ;
    }

    public static String formatRelativeTime( long time ) {
        long current = System.currentTimeMillis();
        // Negative for future times.
        long offset = current - time;
        String text = "";

        try {
            // Anything under 300000 ms (five minutes), including every future time, shows the
            // "just" string resource.
            if(offset < 300000l ){//小于五分钟内显示   刚刚
                text = SnailSleepApplication.getApplicationInstance().getApplicationContext().getString( R.string.just );
            } else if ( formatDay( current ).compareTo( formatDay( time ) ) <= 0 ) {//同一天    按时间显示
                text = formatHourMinute( time );
            } else if (formatYear( current ).compareTo( formatYear( time ) ) <= 0) {//同一年    按月-日显示
                text = formatMonthDay( time );
            } else {//往年      按年显示
                text = formatYear( time ) + SnailSleepApplication.getApplicationInstance().getApplicationContext().getString( R.string.year );
            }
        } catch ( Exception e ) {
            // Any exception leaves the empty string.
            e.printStackTrace();
        }
        return text;
    }

    public static int ageFromBirthday(Date mBirthDay) throws Exception
    {
        Calendar cal = Calendar.getInstance();

        // A birthday after now is rejected with IllegalArgumentException.
        if (cal.getTime().before(mBirthDay))
        {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(mBirthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday is still
        // ahead. In the same month, today's day 10 against birth day 20 turns 30 into 29, and any
        // earlier month does the same.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth)
        {
            if (monthNow == monthBirth)
            {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            }
            else
            {
                age--;
            }
        }

        return age;
    }

    /** 0 when weeks start on Monday where the phone is, 1 when they start on another day (Sunday). */
    public static int getWeekStartMode() {
        return Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY ? 0 : 1;
    }
}
