// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages for a {@link MonthPager}. In MONTH mode position {@link MonthPager#CURRENT_DAY_INDEX} is the
 * current month and position p shows the month p - MonthPager.CURRENT_DAY_INDEX months from it; in
 * WEEK mode a page is one week (see {@link #switchToWeek(int)}). Three page views are reused, the
 * page of position p being {@code getPagers().get(p % 3)}.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGES = 3;

    /** Told when the display mode changes. */
    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType mode);
    }

    private final ArrayList<Calendar> pages = new ArrayList<>();
    private final int[] boundPositions = new int[PAGES];
    private final Set<String> markedDates = new HashSet<>();
    private CalendarAttr.CalendarType mode;
    private int rowIndex;
    private OnCalendarTypeChanged modeListener;

    public CalendarViewAdapter(Context context, OnSelectDateListener listener,
                               CalendarAttr.CalendarType mode,
                               CalendarAttr.WeekArrayType weekStart, DayView dayView) {
        this.mode = mode;
        for (int i = 0; i < PAGES; i++) {
            pages.add(new Calendar(context, listener, weekStart, dayView));
        }
        // Bind the pages around the start position so they are usable before the first layout.
        for (int p = MonthPager.CURRENT_DAY_INDEX - 1; p <= MonthPager.CURRENT_DAY_INDEX + 1; p++) {
            bind(p);
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        this.modeListener = listener;
    }

    /** The reused page views; position p uses {@code get(p % size())}. */
    public ArrayList<Calendar> getPagers() {
        return pages;
    }

    /** Marks the days whose "yyyy-MM-dd" keys are in {@code markData} and refreshes. */
    public void setMarkData(HashMap<String, String> markData) {
        markedDates.clear();
        markedDates.addAll(markData.keySet());
        refresh();
    }

    /**
     * Switches to WEEK mode: position MonthPager.CURRENT_DAY_INDEX shows row {@code rowIndex} of
     * the current month, and position p the week p - MonthPager.CURRENT_DAY_INDEX weeks from it, on
     * its month's page.
     */
    public void switchToWeek(int rowIndex) {
        this.rowIndex = rowIndex;
        this.mode = CalendarAttr.CalendarType.WEEK;
        refresh();
        if (modeListener != null) {
            modeListener.onCalendarTypeChanged(mode);
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar page = bind(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page, new ViewPager.LayoutParams());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % PAGES;
        // The view may already be reused by another position; leave it then.
        if (boundPositions[index] == position) {
            container.removeView((View) object);
        }
    }

    private Calendar bind(int position) {
        int index = position % PAGES;
        boundPositions[index] = position;
        Calendar page = pages.get(index);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        CalendarDate today = new CalendarDate();
        c.set(today.getYear(), today.getMonth() - 1, 1);
        if (mode == CalendarAttr.CalendarType.WEEK) {
            // The day of row rowIndex in the column of the 1st (the last day for a short last
            // row), then whole weeks on: the week's row is shown on the page of that day's month.
            c.add(java.util.Calendar.DAY_OF_MONTH, Math.min(7 * rowIndex,
                    c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) - 1)
                    + 7 * (position - MonthPager.CURRENT_DAY_INDEX));
        } else {
            c.add(java.util.Calendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        }
        page.show(new CalendarDate(c.get(java.util.Calendar.YEAR),
                        c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)),
                mode, markedDates);
        return page;
    }

    private void refresh() {
        for (int i = 0; i < PAGES; i++) {
            bind(boundPositions[i]);
        }
    }

}
