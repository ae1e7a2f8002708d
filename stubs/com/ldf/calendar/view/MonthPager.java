// Stand-in for the com.ldf.calendar library (not served by any registry), written from its callers.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ldf.calendar.component.CalendarViewAdapter;

import java.util.ArrayList;

/**
 * Pager of month pages. Position {@link #CURRENT_DAY_INDEX} shows the current month.
 */
public class MonthPager extends ViewPager {

    /** Start position: the page of the current month. */
    public static final int CURRENT_DAY_INDEX = 1000;

    private static final int ROWS = 6;

    private int viewHeight;

    /** Page change callbacks. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forwards the pager's page change callbacks to {@code listener}. */
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Sets the pager's height in pixels (six rows of day cells). */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /** Height of one row of day cells. */
    public int getCellHeight() {
        int height = viewHeight > 0 ? viewHeight : getMeasuredHeight();
        return height / ROWS;
    }

    /** Row (0-5) of the selected day, today by default, in the current page's month grid. */
    public int getRowIndex() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof CalendarViewAdapter) {
            ArrayList<Calendar> pages = ((CalendarViewAdapter) adapter).getPagers();
            if (!pages.isEmpty()) {
                Calendar page = pages.get(getCurrentItem() % pages.size());
                if (page != null) {
                    return page.selectedRow();
                }
            }
        }
        return 0;
    }

    /** Moves by {@code offset} pages. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
