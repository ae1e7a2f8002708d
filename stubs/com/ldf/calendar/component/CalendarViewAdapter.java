// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.a.c_2;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages for a {@link MonthPager}. In MONTH mode position {@link MonthPager#a} is the current month
 * and position p shows the month p - MonthPager.a months from it; in WEEK mode a page is one week
 * (see {@link #a(int)}). Three page views are reused, the page of position p being
 * {@code a().get(p % 3)}.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGES = 3;

    /** Told when the display mode changes. */
    public interface a_2 {
        void a(com.ldf.calendar.component.a_2.a_3 mode);
    }

    private final ArrayList<Calendar> pages = new ArrayList<>();
    private final int[] boundPositions = new int[PAGES];
    private final Set<String> markedDates = new HashSet<>();
    private com.ldf.calendar.component.a_2.a_3 mode;
    private int rowIndex;
    private a_2 modeListener;

    public CalendarViewAdapter(Context context, c_2 listener,
                               com.ldf.calendar.component.a_2.a_3 mode,
                               com.ldf.calendar.component.a_2.b_2 weekStart, DayView dayView) {
        this.mode = mode;
        for (int i = 0; i < PAGES; i++) {
            pages.add(new Calendar(context, listener, weekStart, dayView));
        }
        // Bind the pages around the start position so they are usable before the first layout.
        for (int p = MonthPager.a - 1; p <= MonthPager.a + 1; p++) {
            bind(p);
        }
    }

    public void a(a_2 listener) {
        this.modeListener = listener;
    }

    /** The reused page views; position p uses {@code get(p % size())}. */
    public ArrayList<Calendar> a() {
        return pages;
    }

    /** Marks the days whose "yyyy-MM-dd" keys are in {@code markData} and refreshes. */
    public void a(HashMap<String, String> markData) {
        markedDates.clear();
        markedDates.addAll(markData.keySet());
        refresh();
    }

    /**
     * Switches to WEEK mode: position MonthPager.a shows row {@code rowIndex} of the current
     * month, and position p the week p - MonthPager.a weeks from it, on its month's page.
     */
    public void a(int rowIndex) {
        this.rowIndex = rowIndex;
        this.mode = com.ldf.calendar.component.a_2.a_3.WEEK;
        refresh();
        if (modeListener != null) {
            modeListener.a(mode);
        }
    }

    @Override
    public int getCount() {
        return MonthPager.a * 2;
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
        com.ldf.calendar.b.a_2 today = new com.ldf.calendar.b.a_2();
        c.set(today.getYear(), today.getMonth() - 1, 1);
        if (mode == com.ldf.calendar.component.a_2.a_3.WEEK) {
            // The day of row rowIndex in the column of the 1st (the last day for a short last
            // row), then whole weeks on: the week's row is shown on the page of that day's month.
            c.add(java.util.Calendar.DAY_OF_MONTH, Math.min(7 * rowIndex,
                    c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) - 1) + 7 * (position - MonthPager.a));
        } else {
            c.add(java.util.Calendar.MONTH, position - MonthPager.a);
        }
        page.show(new com.ldf.calendar.b.a_2(c.get(java.util.Calendar.YEAR),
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
