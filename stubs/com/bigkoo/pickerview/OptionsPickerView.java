// Stand-in for the Android-PickerView library's OptionsPickerView: a one- to three-column linked picker on the app's custom layout.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.zs.xgq.R;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<?> items2;
    private List<?> items3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.cancelable, builder.textColorCenter, builder.contentTextSize);
        listener = builder.listener;
        wheel1 = wheel(R.id.options1);
        wheel2 = wheel(R.id.options2);
        wheel3 = wheel(R.id.options3);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                update();
            }
        };
        wheel1.setOnValueChangedListener(onChange);
        wheel2.setOnValueChangedListener(onChange);
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    /** options2.get(i) belongs to options1.get(i); options3.get(i).get(j) to options2.get(i).get(j). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        items2 = options2;
        items3 = options3;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        wheel1.setItems(options1);
        update();
    }

    private static List<?> at(List<?> list, int index) {
        return list != null && index < list.size() ? (List<?>) list.get(index) : Collections.emptyList();
    }

    private void update() {
        wheel2.setItems(at(items2, wheel1.getValue()));
        wheel3.setItems(at(at(items3, wheel1.getValue()), wheel2.getValue()));
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(option1);
        update();
    }

    public void returnData(View v) {
        dismiss();
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cancelable = true;
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** NumberPicker draws a full-width divider, which is FILL. */
        public Builder setDividerType(WheelView.DividerType type) {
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

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
