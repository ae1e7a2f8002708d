// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.a;

/**
 * Receives clicks on day cells.
 */
public interface c_2 {

    /** A day cell was clicked. */
    void a(com.ldf.calendar.b.a_2 date);

    /** A day of the previous (-1) or next (+1) month was clicked. */
    void a(int offset);
}
