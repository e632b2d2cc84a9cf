// Stand-in for the Android-PickerView library's TimePickerView: a year/month/day picker on the app's custom layout.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zs.xgq.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.cancelable, builder.textColorCenter, builder.contentSize);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        year = wheel(R.id.year);
        month = wheel(R.id.month);
        day = wheel(R.id.day);
        // The range dates must be set before build, since nothing here falls back to default years
        // as the library does.
        year.setRange(start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        setDate(Calendar.getInstance());
    }

    /** Limits month and day to the range dates and the month's length. */
    private void updateRanges() {
        int y = year.getValue();
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        month.setRange(startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        day.setRange(startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DATE) : 1,
                endYear && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DATE) : first.getActualMaximum(Calendar.DATE));
    }

    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR));
        updateRanges();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        day.setValue(date.get(Calendar.DATE));
    }

    public void returnData(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year.getValue(), month.getValue() - 1, day.getValue());
        dismiss();
        listener.onTimeSelect(date.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cancelable = true;
        private Calendar start;
        private Calendar end;
        private int textColorCenter;
        private int contentSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Only year, month and day are offered. */
        public Builder setType(Type type) {
            return this;
        }

        /** The picker is always shown over the activity's content. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        /** NumberPicker keeps its own divider colour. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
