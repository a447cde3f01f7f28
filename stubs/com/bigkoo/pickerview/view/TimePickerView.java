// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView library): year / month / day wheels kept within the range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    /** A null bound stands for 1900-01-01 (start) or 2100-12-31 (end). */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        super(context, 0xFFD5D5D5, 0xFF2A2A2A, 18);
        this.listener = listener;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }
        this.startDate = startDate;
        this.endDate = endDate;
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setFormatter(unit("年"));
        month.setFormatter(unit("月"));
        day.setFormatter(unit("日"));
        setRange(year, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkMonth();
            }
        });
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                linkDay();
            }
        });
        setDate(Calendar.getInstance());
    }

    private static NumberPicker.Formatter unit(final String unit) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        };
    }

    /** Shows {@code date}, or the nearer end of the range when it lies outside. */
    public void setDate(Calendar date) {
        Calendar shown = dayKey(date) < dayKey(startDate) ? startDate : dayKey(date) > dayKey(endDate) ? endDate : date;
        year.setValue(shown.get(Calendar.YEAR));
        linkMonth();
        month.setValue(shown.get(Calendar.MONTH) + 1);
        linkDay();
        day.setValue(shown.get(Calendar.DAY_OF_MONTH));
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private void linkMonth() {
        int y = year.getValue();
        setRange(month,
                y == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1,
                y == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12);
        linkDay();
    }

    private void linkDay() {
        int y = year.getValue();
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        setRange(day,
                y == startDate.get(Calendar.YEAR) && m == startDate.get(Calendar.MONTH) + 1 ? startDate.get(Calendar.DAY_OF_MONTH) : 1,
                y == endDate.get(Calendar.YEAR) && m == endDate.get(Calendar.MONTH) + 1
                        ? endDate.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
        // As in OptionsPickerView, the view argument is always null here, whereas the library
        // passes the clicked confirm view.
        listener.onTimeSelect(chosen.getTime(), null);
    }
}
