// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/**
 * Receives clicks on day cells.
 */
public interface OnSelectDateListener {

    /** A day cell was clicked. */
    void onSelectDate(CalendarDate date);

    /** A day of the previous (-1) or next (+1) month was clicked. */
    void onSelectOtherMonth(int offset);
}
