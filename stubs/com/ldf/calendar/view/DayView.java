// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.model.CalendarDate;

/**
 * Base class of a day cell. The layout given to the constructor is inflated into the cell;
 * {@link Calendar} binds a day with {@link #setDay} and the subclass draws it in
 * {@link #refreshContent()}.
 */
public abstract class DayView extends RelativeLayout {

    protected final int layoutResource;
    protected CalendarDate date;
    protected boolean currentMonth;
    protected boolean today;
    protected boolean marked;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Binds a day to this cell and redraws it. */
    public void setDay(CalendarDate date, boolean currentMonth, boolean today, boolean marked) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.today = today;
        this.marked = marked;
        refreshContent();
    }

    public CalendarDate getDate() {
        return date;
    }

    /** Whether the day belongs to the month the page shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isMarked() {
        return marked;
    }

    /** Redraws the cell for the bound day. */
    protected abstract void refreshContent();

    /** A fresh cell of the same kind. */
    public abstract DayView copy();
}
