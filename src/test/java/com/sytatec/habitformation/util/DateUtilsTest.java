package com.sytatec.habitformation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    private static Date day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month - 1, dayOfMonth, 15, 45).getTime();
    }

    @Test
    public void scheduledDaysCountTheChosenWeekdaysWithBothEnds() {
        // 2024-01-01 is a Monday and 2024-01-14 a Sunday.
        assertEquals(4, DateUtils.countScheduledDays(day(2024, 1, 1), day(2024, 1, 14), "星期一,星期三"));
        assertEquals(2, DateUtils.countScheduledDays(day(2024, 1, 1), day(2024, 1, 14), "星期日"));
        assertEquals(1, DateUtils.countScheduledDays(day(2024, 1, 3), day(2024, 1, 3), "星期三"));
        assertEquals(0, DateUtils.countScheduledDays(day(2024, 1, 2), day(2024, 1, 2), "星期三"));
        assertEquals(0, DateUtils.countScheduledDays(day(2024, 1, 9), day(2024, 1, 1), "星期一"));
    }

    @Test
    public void weeksRunFromMondayToSunday() {
        assertTrue(DateUtils.isSameWeek(day(2024, 1, 1), day(2024, 1, 7)));
        assertFalse(DateUtils.isSameWeek(day(2024, 1, 7), day(2024, 1, 8)));
        assertFalse(DateUtils.isSameWeek(day(2023, 12, 31), day(2024, 1, 1)));
    }

    @Test
    public void aHabitExpiresTheDayAfterItsEnd() {
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        assertFalse(DateUtils.isExpired(new Date(now - 5 * day), new Date(now)));
        assertTrue(DateUtils.isExpired(new Date(now - 5 * day), new Date(now - day)));
    }

    @Test
    public void timesCompareAndConvertByMinutes() {
        assertTrue(DateUtils.isAfterTime("09:05", "08:30"));
        assertFalse(DateUtils.isAfterTime("08:30", "08:30"));
        assertEquals(45, DateUtils.diffMinutesToRangeStart("07:15", "08:00~08:30"));

        Calendar expected = new GregorianCalendar(2024, 0, 3, 8, 30);
        assertEquals(expected.getTimeInMillis(), DateUtils.toMillisOnDate(day(2024, 1, 3), "08:30"));
        assertEquals("2024-01-03", DateUtils.formatDate(day(2024, 1, 3)));
    }
}
