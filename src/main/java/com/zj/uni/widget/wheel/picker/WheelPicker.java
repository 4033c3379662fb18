/*
 * The setters only store values; show() reads them all at once and builds a fresh Dialog. Its
 * content is a vertical LinearLayout of header, top bar, optional divider line and the subclass's
 * centre view. Subclasses build that centre view from createWheel, setWheelValues and wheelRow.
 * Their onSubmit reads whatever state their wheel listeners kept. Settings changed after show()
 * take effect on the next show().
 */
package com.zj.uni.widget.wheel.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Dialog base of the wheel pickers: an optional header view, a bar with cancel and submit, and
 * the subclass's wheels (platform NumberPickers). Submit hands the picked values to the
 * subclass's listener and closes the dialog; cancel only closes it. Sizes given as plain ints
 * (top height, text sizes, content padding) are dp / sp.
 */
public abstract class WheelPicker {

    /**
     * Used as the Context for every view and the dialog, and for the display density.
     */
    protected final Activity activity;
    /**
     * Replaced on each show(); dismiss() acts on the latest one.
     */
    private Dialog dialog;
    private int gravity = Gravity.BOTTOM;
    /**
     * Width and height are window layout values, either pixels or the MATCH_PARENT / WRAP_CONTENT
     * constants, passed unchanged to Window.setLayout.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundRes;
    private TextView headerView;
    private int topBackgroundColor = Color.WHITE;
    private int topHeight = 40;
    private boolean topLineVisible = true;
    private String cancelText = "取消";
    private String submitText = "确定";
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int pressedTextColor = Color.GRAY;
    private int cancelTextSize = 14;
    private int submitTextSize = 14;
    private int contentLeftRight;
    private int contentTopBottom;
    protected int textColorFocus = Color.BLACK;
    protected boolean dividerVisible = true;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives a pixel figure for computing a width for setWidth or setSize.
     */
    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBackgroudResource(int resId) {
        this.backgroundRes = resId;
    }

    public void setHeaderView(TextView headerView) {
        this.headerView = headerView;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setTopHeight(int topHeightDp) {
        this.topHeight = topHeightDp;
    }

    public void setTopLineVisible(boolean visible) {
        this.topLineVisible = visible;
    }

    public void setSubmitText(String text) {
        this.submitText = text;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    public void setCancelTextSize(int sp) {
        this.cancelTextSize = sp;
    }

    public void setSubmitTextSize(int sp) {
        this.submitTextSize = sp;
    }

    public void setContentPadding(int leftRightDp, int topBottomDp) {
        this.contentLeftRight = leftRightDp;
        this.contentTopBottom = topBottomDp;
    }

    /**
     * Colour of the selected row and of the other rows. The platform wheel draws every row in the
     * selected colour.
     */
    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
    }

    /**
     * The lines above and below the selected row.
     */
    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
    }

    /**
     * The platform wheel's divider keeps the theme's colour.
     */
    public void setDividerColor(int color) {
    }

    /**
     * The platform wheel's divider always spans the wheel.
     */
    public void setDividerRatio(float ratio) {
    }

    /**
     * The platform wheel keeps its own row height.
     */
    public void setLineSpaceMultiplier(float multiplier) {
    }

    /**
     * Builds the wheels; called each time the dialog is shown.
     */
    protected abstract View makeCenterView();

    /**
     * Hands the picked values to the listener.
     */
    protected abstract void onSubmit();

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A resource id of 0 means none, so the root falls back to plain white.
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        if (headerView != null) {
            // A view can have only one parent, and addView throws if it already has one; detaching
            // first lets the same header be reused across shows.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            root.addView(headerView);
        }
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setBackgroundColor(topBackgroundColor);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(cancelText, cancelTextColor, cancelTextSize, density);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton(submitText, submitTextColor, submitTextSize, density);
        submit.setOnClickListener(v -> {
            // The dialog closes before the listener runs; onSubmit reads stored fields, not the
            // views, so the closed wheels are not needed.
            dismiss();
            onSubmit();
        });
        topBar.addView(cancel);
        // A zero-width spacer with weight 1 pushes cancel to the left edge and submit to the
        // right.
        topBar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(submit);
        // topHeight is in dp; e.g. 40 at density 3 gives 120px.
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (topHeight * density)));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(Color.parseColor("#DDDDDD"));
            // The line is 1 pixel high, not 1dp.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A new centre view on every show, so subclasses rebuild their wheels from their saved
        // selection fields.
        View center = makeCenterView();
        center.setPadding((int) (contentLeftRight * density), (int) (contentTopBottom * density),
                (int) (contentLeftRight * density), (int) (contentTopBottom * density));
        // Height 0 with weight 1 gives the wheels whatever height is left after header and bar.
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the root's own background visible;
            // gravity defaults to BOTTOM and the size to full width by content height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private TextView barButton(String text, int color, int sp, float density) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // While pressed the text takes pressedTextColor; the empty state set matches every other
        // state, so it must come last.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedTextColor, color}));
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * density);
        tv.setPadding(padding, 0, padding, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * A wheel styled with the picker's colours and divider setting.
     */
    protected NumberPicker createWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        // Keeps the wheel's inner text field from taking focus, so tapping a row does not open the
        // keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping, so the first and last entries are true ends of the list.
        wheel.setWrapSelectorWheel(false);
        // setTextColor and setSelectionDividerHeight exist only from API 29; below it the colour
        // and divider settings have no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorFocus);
            if (!dividerVisible) {
                wheel.setSelectionDividerHeight(0);
            }
        }
        // Zero width with weight 1 shares the row equally between the wheels.
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows values (at least one) on the wheel and selects index.
     */
    protected static void setWheelValues(NumberPicker wheel, String[] values, int index) {
        // Clears the old values before changing the range; setting a larger max while a shorter
        // old array is installed would index past its end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // The index is clamped into range, e.g. 7 on five values selects 4 and -1 selects 0.
        wheel.setValue(Math.max(0, Math.min(values.length - 1, index)));
    }

    /**
     * A row of the given wheels, each followed by its label when the label is not empty.
     */
    protected LinearLayout wheelRow(NumberPicker[] wheels, String[] labels) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            row.addView(wheels[i]);
            // When labels are given, they need an entry for every wheel; a null or empty entry
            // adds no label view.
            if (labels != null && labels[i] != null && labels[i].length() > 0) {
                TextView label = new TextView(activity);
                label.setText(labels[i]);
                label.setTextColor(textColorFocus);
                row.addView(label);
            }
        }
        return row;
    }
}
