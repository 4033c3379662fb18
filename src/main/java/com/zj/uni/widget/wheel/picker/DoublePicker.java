/*
 * Each wheel's index is stored on every turn and read back by onSubmit, which checks both against
 * the list sizes before calling the listener. Indexes set before show are clamped into range by
 * setWheelValues.
 */
package com.zj.uni.widget.wheel.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Two independent wheels of texts (e.g. height and weight), each with an optional label after
 * it; the listener gets the two selected indexes.
 */
public class DoublePicker extends WheelPicker {

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private String firstLabel = "";
    private String secondLabel = "";
    private OnPickListener listener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
    }

    /**
     * Labels shown after the first and the second wheel, e.g. "cm", "kg".
     */
    public void setSecondLabel(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        NumberPicker first = createWheel();
        NumberPicker second = createWheel();
        // An empty list skips setWheelValues, which needs at least one value.
        if (!firstData.isEmpty()) {
            setWheelValues(first, firstData.toArray(new String[0]), selectedFirstIndex);
        }
        if (!secondData.isEmpty()) {
            setWheelValues(second, secondData.toArray(new String[0]), selectedSecondIndex);
        }
        // Reads back the clamped values, so an out-of-range preset such as 9 for five items
        // becomes 4. That is what onSubmit reports if the wheel is never turned.
        selectedFirstIndex = first.getValue();
        selectedSecondIndex = second.getValue();
        first.setOnValueChangedListener((picker, oldVal, newVal) -> selectedFirstIndex = newVal);
        second.setOnValueChangedListener((picker, oldVal, newVal) -> selectedSecondIndex = newVal);
        return wheelRow(new NumberPicker[]{first, second}, new String[]{firstLabel, secondLabel});
    }

    @Override
    protected void onSubmit() {
        // An empty list leaves its index at 0, which fails the size check, so nothing is reported.
        if (listener != null && selectedFirstIndex < firstData.size() && selectedSecondIndex < secondData.size()) {
            listener.onPicked(selectedFirstIndex, selectedSecondIndex);
        }
    }
}
