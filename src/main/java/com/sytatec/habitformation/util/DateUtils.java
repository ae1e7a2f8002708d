package com.sytatec.habitformation.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日期与时间的格式化和计算
 */
public class DateUtils {

    /** Weekday names in the order of Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * @return the date as yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * @return the last second of the given day in UTC, as yyyyMMdd'T'HHmmss'Z', the form a calendar
     * rule's UNTIL takes, so that the day's own occurrence stays in the rule
     */
    public static String formatUntil(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format.format(new Date(calendar.getTimeInMillis() - 1000));
    }

    /**
     * The text a check-in card shows for its date: 今天 for today, else the date.
     */
    public static String formatDayLabel(Date date) {
        if (formatDate(date).equals(formatDate(new Date()))) {
            return "今天";
        }
        return formatDate(date);
    }

    /**
     * @return true when today is after the habit's end day
     */
    public static boolean isExpired(Date startTime, Date endTime) {
        return startOfDay(new Date()).after(startOfDay(endTime));
    }

    /**
     * Counts the days from start to end, both included, whose weekday name is in weekTime.
     *
     * @param weekTime weekday names joined by commas, e.g. "星期一,星期三"
     */
    public static int countScheduledDays(Date startTime, Date endTime, String weekTime) {
        List<String> weeks = Arrays.asList(weekTime.split(","));
        Calendar day = startOfDay(startTime);
        Calendar end = startOfDay(endTime);
        int count = 0;
        while (!day.after(end)) {
            if (weeks.contains(WEEK_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1])) {
                count++;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return count;
    }

    /**
     * @param timeRange "HH:mm~HH:mm"
     * @return true when the time now is before the range's start or after its end
     */
    public static boolean isOutsideTimeRange(String timeRange) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String[] range = timeRange.split("~");
        return now.compareTo(range[0]) < 0 || now.compareTo(range[1]) > 0;
    }

    /**
     * @return true when the time a ("HH:mm") is later than the time b
     */
    public static boolean isAfterTime(String a, String b) {
        return toMinutes(a) > toMinutes(b);
    }

    /**
     * @return the millis of the given day at the time "HH:mm"
     */
    public static long toMillisOnDate(Date date, String time) {
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.MINUTE, toMinutes(time));
        return calendar.getTimeInMillis();
    }

    /**
     * @param reminder  "HH:mm"
     * @param timeRange "HH:mm~HH:mm"
     * @return the minutes from the reminder to the start of the range
     */
    public static int diffMinutesToRangeStart(String reminder, String timeRange) {
        return toMinutes(timeRange.split("~")[0]) - toMinutes(reminder);
    }

    /**
     * @return true when both days are in one week, weeks starting on Monday
     */
    public static boolean isSameWeek(Date a, Date b) {
        return weekStart(a) == weekStart(b);
    }

    private static long weekStart(Date date) {
        Calendar calendar = startOfDay(date);
        // Days since Monday: Sunday (1) gives 6, Monday (2) gives 0.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTimeInMillis();
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
