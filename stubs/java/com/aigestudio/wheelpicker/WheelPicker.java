// Stand-in for WheelPicker (com.aigestudio.wheelpicker.WheelPicker): a scrolling wheel of text items, here on the platform NumberPicker.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null && newVal < data.size()) {
                    onItemSelectedListener.onItemSelected(WheelPicker.this, data.get(newVal), newVal);
                }
            }
        });
    }

    public List<?> getData() {
        return data;
    }

    /** The items shown, each by its toString(); the first one is selected. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(this.data.size() - 1, 0));
        if (!this.data.isEmpty()) {
            String[] values = new String[this.data.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = String.valueOf(this.data.get(i));
            }
            setDisplayedValues(values);
        }
        setValue(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    /** Moves the wheel to the item without telling the listener. */
    public void setSelectedItemPosition(int position, boolean animated) {
        // The animated flag is ignored here; the real WheelPicker scrolls to the item when it is
        // true.
        setValue(position);
    }
}
