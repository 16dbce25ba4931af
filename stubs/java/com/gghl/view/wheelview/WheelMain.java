// Stand-in for the wheel date picker (com.gghl.view.wheelview): year/month/day NumberPickers in the caller's view.
package com.gghl.view.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Uses the NumberPickers with ids "year", "month" and "day" inside the given view (looked up by
 * name in the app package); any that is missing is created and added to the view (a ViewGroup).
 */
public class WheelMain {
    public int screenheight;
    private final NumberPicker year, month, day;

    public WheelMain(View view, int startYear, int endYear) {
        year = picker(view, "year");
        month = picker(view, "month");
        day = picker(view, "day");
        year.setMinValue(startYear);
        year.setMaxValue(Math.max(startYear, endYear));
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener fix = (p, o, n) -> fixDays();
        year.setOnValueChangedListener(fix);
        month.setOnValueChangedListener(fix);
    }

    private static NumberPicker picker(View view, String name) {
        Context c = view.getContext();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        View v = id == 0 ? null : view.findViewById(id);
        if (v instanceof NumberPicker) return (NumberPicker) v;
        NumberPicker p = new NumberPicker(c);
        ((ViewGroup) view).addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void fixDays() {
        day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the date; month is 0-based (Calendar.MONTH). */
    public void initDateTimePicker(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m + 1);
        fixDays();
        day.setValue(d);
    }

    /** The chosen date as yyyy-MM-dd. */
    public String getTime() {
        fixDays();
        return String.format("%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}
