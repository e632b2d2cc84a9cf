// Stand-in for the Android-PickerView library's WheelView: one scrolling column of a picker, built on NumberPicker.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    /** NumberPicker draws its own full-width selection divider. */
    public enum DividerType { FILL }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setRange(int min, int max) {
        setMinValue(min);
        setMaxValue(max);
        setWrapSelectorWheel(false);
    }

    public void setItems(List<?> items) {
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setRange(0, values.length - 1);
        setDisplayedValues(values);
    }

    public void setStyle(int textColorCenter, int textSizeSp) {
        // Below API 29 the centre colour and text size are ignored, while the library's own wheel
        // applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColorCenter != 0) {
                setTextColor(textColorCenter);
            }
            if (textSizeSp > 0) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
            }
        }
    }
}
