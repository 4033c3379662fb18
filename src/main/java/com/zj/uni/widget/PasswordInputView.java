/*
 * Builds a row of six boxes, each a digit TextView above an underline, with a transparent numeric
 * EditText on top of them. Every text change copies the digits into the boxes one per box. The
 * listener then hears inputComplete when there are six digits, or invalidContent when the text got
 * shorter. getEditContent reads the typed value, and setTextColor and setLineColor restyle the
 * boxes and lines.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Code entry of 6 digits shown one per box, each box underlined. The digits are typed into a
 * hidden EditText laid over the boxes; reaching 6 digits calls inputComplete, deleting one calls
 * invalidContent.
 */
public class PasswordInputView extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    /**
     * COUNT sets the number of boxes, the length cap and the completion length together.
     */
    private static final int COUNT = 6;

    private final EditText mEditText;
    /**
     * mBoxes and mLines share indexes, so box i sits above line i.
     */
    private final TextView[] mBoxes = new TextView[COUNT];
    private final View[] mLines = new View[COUNT];
    /**
     * A null listener is allowed, and then only the boxes are updated.
     */
    private InputCompleteListener mListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            // Each box gets an equal share of the width through weight 1, with a 6 dp margin on
            // both sides.
            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            boxParams.leftMargin = boxParams.rightMargin = (int) (6 * density);
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(24);
            mBoxes[i].setTextColor(Color.BLACK);
            // The digit fills the box height left over after the underline.
            box.addView(mBoxes[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mLines[i] = new View(context);
            mLines[i].setBackgroundColor(Color.GRAY);
            // The underline is at least one pixel. At density 2.75 it is 2 px, and at 0.75 it is
            // max(1, 0) = 1 px.
            box.addView(mLines[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
            row.addView(box, boxParams);
        }
        // The row is added first, so the EditText added later lies on top and receives the touches
        // and the keyboard.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        // With transparent text, no cursor and no background, the EditText is invisible, and the
        // boxes show what was typed.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length cap means the text never exceeds COUNT, so the box loop below never drops a
        // digit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length before the change is saved, so afterTextChanged can tell a deletion
                // apart.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Box i shows the i-th character or is blank, so deleting clears boxes from
                    // the end.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener == null) {
                    return;
                }
                // Typing while below six digits fires nothing. Going from "12345" to "1234" fires
                // invalidContent, and reaching "123456" fires inputComplete.
                if (s.length() == COUNT) {
                    mListener.inputComplete();
                } else if (s.length() < before) {
                    mListener.invalidContent();
                }
            }
        });
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The inner EditText is exposed so callers can clear it, focus it or show the keyboard for it.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.mListener = listener;
    }

    /**
     * Only the digit boxes are recoloured. The hidden EditText stays transparent.
     */
    public void setTextColor(int color) {
        for (TextView box : mBoxes) {
            box.setTextColor(color);
        }
    }

    public void setLineColor(int color) {
        for (View line : mLines) {
            line.setBackgroundColor(color);
        }
    }
}
