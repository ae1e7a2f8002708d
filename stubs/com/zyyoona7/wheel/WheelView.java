// Stand-in for com.zyyoona7.wheel.WheelView (the library is not served by any registry),
// written from its callers: a NumberPicker showing a list of strings.
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pick by scrolling only; no keyboard editing of the value.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Shows the items at positions 0..n-1; the current position is kept while still in range. */
    public void setData(List<String> data) {
        String[] values = data.isEmpty() ? new String[] {""} : data.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1); // clamps the current position if it is now out of range
        setDisplayedValues(values);
        // NumberPicker only wraps once it has enough values, so apply the flag again.
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    public int getSelectedItemPosition() {
        return getValue();
    }
}
