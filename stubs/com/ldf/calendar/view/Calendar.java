// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.Collections;
import java.util.Set;

/**
 * One page: the month grid of its seed date, 6 rows of 7 day cells. In WEEK mode only one row
 * is shown.
 */
public class Calendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final OnSelectDateListener listener;
    private final CalendarAttr.WeekArrayType weekStart;
    private final LinearLayout[] rows = new LinearLayout[ROWS];
    private final DayView[] cells = new DayView[ROWS * COLUMNS];
    private CalendarDate seedDate;
    private CalendarDate selectedDate;

    public Calendar(Context context, OnSelectDateListener listener,
                    CalendarAttr.WeekArrayType weekStart, DayView dayView) {
        super(context);
        this.listener = listener;
        this.weekStart = weekStart;
        setOrientation(VERTICAL);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick((DayView) v);
            }
        };
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                DayView cell = dayView.copy();
                cell.setOnClickListener(click);
                cells[r * COLUMNS + c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            rows[r] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        CalendarDate today = new CalendarDate();
        show(new CalendarDate(today.getYear(), today.getMonth(), 1),
                CalendarAttr.CalendarType.MONTH, Collections.<String>emptySet());
    }

    /**
     * Shows the month of {@code day}. Days whose "yyyy-MM-dd" string is in {@code markedDates}
     * are marked. In WEEK mode only the row holding {@code day} is visible.
     */
    public void show(CalendarDate day, CalendarAttr.CalendarType mode, Set<String> markedDates) {
        this.seedDate = new CalendarDate(day.getYear(), day.getMonth(), 1);
        CalendarDate today = new CalendarDate();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -leadingDays());
        for (DayView cell : cells) {
            CalendarDate date = new CalendarDate(c.get(java.util.Calendar.YEAR),
                    c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setDay(date, inMonth(date), date.equals(today),
                    markedDates.contains(date.toString()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int row = rowOf(day);
        boolean week = mode == CalendarAttr.CalendarType.WEEK;
        for (int r = 0; r < ROWS; r++) {
            rows[r].setVisibility(!week || r == row ? VISIBLE : GONE);
        }
    }

    /** First day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Row of the selected day (today by default) in this month's grid, 0 if not in it. */
    int selectedRow() {
        if (selectedDate != null && inMonth(selectedDate)) {
            return rowOf(selectedDate);
        }
        CalendarDate today = new CalendarDate();
        return inMonth(today) ? rowOf(today) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = LayoutParams.WRAP_CONTENT;
        if (getParent() instanceof MonthPager && ((MonthPager) getParent()).getCellHeight() > 0) {
            rowHeight = ((MonthPager) getParent()).getCellHeight();
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            rowHeight = MeasureSpec.getSize(heightMeasureSpec) / ROWS;
        }
        for (LinearLayout row : rows) {
            row.getLayoutParams().height = rowHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onDayClick(DayView cell) {
        CalendarDate date = cell.getDate();
        if (date == null) {
            return;
        }
        selectedDate = date;
        if (listener == null) {
            return;
        }
        listener.onSelectDate(date);
        if (!cell.isCurrentMonth()) {
            listener.onSelectOtherMonth(monthIndex(date) < monthIndex(seedDate) ? -1 : 1);
        }
    }

    /** Days of the previous month before the 1st in the first row. */
    private int leadingDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        int dayOfWeek = c.get(java.util.Calendar.DAY_OF_WEEK); // 1 = Sunday ... 7 = Saturday
        if (weekStart == CalendarAttr.WeekArrayType.Monday) {
            return (dayOfWeek + 5) % 7;
        }
        return dayOfWeek - 1;
    }

    private int rowOf(CalendarDate date) {
        return (leadingDays() + date.getDay() - 1) / COLUMNS;
    }

    private boolean inMonth(CalendarDate date) {
        return monthIndex(date) == monthIndex(seedDate);
    }

    private static int monthIndex(CalendarDate date) {
        return date.getYear() * 12 + date.getMonth() - 1;
    }
}
