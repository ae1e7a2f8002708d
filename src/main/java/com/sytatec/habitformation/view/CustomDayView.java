/*
 * Renders one day cell of the ldf calendar. refreshContent writes the day number, chooses colour
 * and weight from whether the date lies in the shown month or is today, and shows the marker view
 * only for marked days. copy builds a further cell from the same layout resource, and each cell
 * looks up its own two views in its constructor.
 */
package com.sytatec.habitformation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.view.DayView;
import com.sytatec.habitformation.R;

/**
 * Calendar day cell: the day number, with a dot under days that have a record.
 */
public class CustomDayView extends DayView {

    /**
     * Looked up once in the constructor; the layout must hold R.id.date and R.id.maker, or
     * refreshContent fails on a null view.
     */
    private final TextView dateText;
    private final View maker;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateText = (TextView) findViewById(R.id.date);
        maker = findViewById(R.id.maker);
    }

    @Override
    protected void refreshContent() {
        dateText.setText(String.valueOf(getDate().getDay()));
        // Days of the neighbouring months are grey, today is blue and bold.
        if (!isCurrentMonth()) {
            dateText.setTextColor(Color.parseColor("#BBBBBB"));
            dateText.setTypeface(Typeface.DEFAULT);
        } else if (isToday()) {
            dateText.setTextColor(Color.parseColor("#1E88E5"));
            dateText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            dateText.setTextColor(Color.parseColor("#333333"));
            dateText.setTypeface(Typeface.DEFAULT);
        }
        maker.setVisibility(isMarked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public DayView copy() {
        // Reuses the layoutResource field inherited from DayView, so copies inflate the same
        // layout.
        return new CustomDayView(getContext(), layoutResource);
    }
}
