// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.component;

/**
 * Holds the calendar's option enums.
 */
public class a_2 {

    /** Display mode: one week row, or the whole month. */
    public enum a_3 {
        WEEK, MONTH
    }

    /** First day of the week. */
    public enum b_2 {
        Sunday, Monday
    }
}
