/*
 * Writes habit reminders into the device calendar through CalendarContract, so the caller needs
 * calendar read and write permission. addEvent inserts a repeating event, then an alert reminder
 * linked to the new event's id. removeEvent finds events by exact title, description and start
 * time and deletes each one. Both methods report every event they touch to a CalendarCallback and
 * then call onComplete once, synchronously on the calling thread. Events go into the first
 * calendar the provider lists, or into a local calendar created under the app's name when none
 * exists.
 */
package com.sytatec.habitformation.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历中的打卡提醒：添加和删除重复事件
 */
public class CalendarUtil {

    /**
     * Both methods call these synchronously, before they return.
     */
    public interface CalendarCallback {
        void onEvent(CalendarEvent event);

        void onComplete();

        /**
         * An event added to or removed from the device's calendar.
         */
        class CalendarEvent {
            /**
             * The row id from the provider's Events table.
             */
            public final long id;
            public final String title;

            public CalendarEvent(long id, String title) {
                this.id = id;
                this.title = title;
            }
        }
    }

    /**
     * Adds a recurring event with an alert reminderMinutes before each start.
     *
     * @param rrule the recurrence rule, e.g. FREQ=WEEKLY;UNTIL=20240131T155959Z;WKST=SU;BYDAY=MO
     * @param start the first occurrence's start; end - start is each occurrence's length
     */
    public static void addEvent(Context context, String title, String description, String location,
                                String rrule, long start, long end, int reminderMinutes,
                                CalendarCallback callback) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        // Resolving the calendar may insert a new calendar first, so on a device with none, the
        // first call writes three rows.
        event.put(CalendarContract.Events.CALENDAR_ID, getCalendarId(context));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        // Repeating events carry a DURATION in seconds. For example, a start at 9:00 and an end at
        // 9:30 differ by 1,800,000 ms, which gives P1800S. Integer division drops any leftover
        // milliseconds.
        event.put(CalendarContract.Events.DURATION, "P" + (end - start) / 1000 + "S");
        event.put(CalendarContract.Events.RRULE, rrule);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Flags the event as having an alarm; the reminder row inserted below supplies it.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // The reminder row needs this id, which is why the event must be inserted first.
        long eventId = ContentUris.parseId(eventUri);

        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // MINUTES counts back from each occurrence's start; a value of 10 fires the alert at 8:50
        // for a 9:00 occurrence.
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);

        // The new id is only reported; removeEvent does not use it and matches on title,
        // description and start instead.
        callback.onEvent(new CalendarCallback.CalendarEvent(eventId, title));
        callback.onComplete();
    }

    /**
     * Removes the events with this title and description that start at start.
     */
    public static void removeEvent(Context context, String title, String description, long start,
                                   CalendarCallback callback) {
        ContentResolver resolver = context.getContentResolver();
        // All three values must match exactly. The start is compared as its decimal string, so it
        // must be the same millisecond value that was given to addEvent.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION
                        + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{title, description, String.valueOf(start)}, null);
        // With a null cursor nothing is deleted, but onComplete below still runs, so callers
        // always get a completion.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each match is deleted and reported before the next one; with no match, only
                // onComplete fires.
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
                callback.onEvent(new CalendarCallback.CalendarEvent(id, title));
            }
            cursor.close();
        }
        callback.onComplete();
    }

    /**
     * @return the first calendar of the device, a new local one when there is none
     */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // No sort order is given, so whichever calendar the provider returns first is used; it
        // need not be the user's main one.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor even when the method returns from inside the
                // try.
                cursor.close();
            }
        }
        // The app's label serves as the name, account name, display name and owner of the new
        // calendar.
        String name = AppUtils.getAppName(context);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, name);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, name);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider only lets a sync adapter insert calendars, so the URI carries that flag
        // together with an account name and type matching the values above.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The id is returned but not cached; later calls query again and get the first calendar
        // listed.
        return ContentUris.parseId(resolver.insert(uri, calendar));
    }
}
