// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.component;

/**
 * Holds the calendar's option enums.
 */
public class CalendarAttr {

    /** Display mode: one week row, or the whole month. */
    public enum CalendarType {
        WEEK, MONTH
    }

    /** First day of the week. */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
