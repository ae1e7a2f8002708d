// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Small helpers for the calendar.
 */
public final class Utils {

    private Utils() {
    }

    /** Converts dp to pixels, rounded to the nearest pixel. */
    public static int dpi2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Animates {@code child} so that its top ends {@code y} pixels below the top of
     * {@code parent} (its container).
     */
    public static void scrollTo(CoordinatorLayout parent, RecyclerView child, int y, int duration) {
        child.animate().cancel();
        child.animate().y(y).setDuration(duration).start();
    }
}
