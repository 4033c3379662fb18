/*
 * The selected index starts at 0 and changes only when the wheel is turned; onSubmit looks the
 * item up by that index.
 */
package com.zj.uni.widget.wheel.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One wheel of items shown by their toString(); the listener gets the selected index and item.
 */
public class SinglePicker<T> extends WheelPicker {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items;
    private int selectedIndex;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        // An empty list still gets one blank row, because a wheel needs a displayed value.
        String[] values = new String[Math.max(1, items.size())];
        for (int i = 0; i < values.length; i++) {
            values[i] = i < items.size() ? String.valueOf(items.get(i)) : "";
        }
        NumberPicker wheel = createWheel();
        setWheelValues(wheel, values, selectedIndex);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedIndex = newVal);
        return wheelRow(new NumberPicker[]{wheel}, null);
    }

    @Override
    protected void onSubmit() {
        // Index 0 on an empty list fails the size check, so the blank row is never reported.
        if (listener != null && selectedIndex < items.size()) {
            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
