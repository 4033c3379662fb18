/*
 * Builds a bottom-anchored picture-source dialog in code. Builder.create assembles a white
 * vertical list of three 50dp text rows, sizes it to the screen width and pins the window to the
 * bottom. The first two rows forward to a ClickButtonListener and the third dismisses. Callers
 * then open and close the dialog through the Builder's showDialog and dismissDialog.
 */
package com.zj.uni.support.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;

/**
 * Bottom-sheet dialog for picking a picture: from the album, with the camera, or cancel.
 */
public class BottomDialog extends Dialog {

    /**
     * themeResId is passed straight to Dialog; the Builder always uses R.style.BottomEnterDialog.
     */
    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog exists only after create(); until then showDialog and dismissDialog do nothing.
     */
    public static class Builder {
        private Activity mActivity;
        private BottomDialog mDialog;
        private ClickButtonListener mClickListener;

        public Builder(Activity activity, ClickButtonListener clickListener) {
            mActivity = activity;
            mClickListener = clickListener;
        }

        public Builder create() {
            // Each call builds a new dialog, and showDialog and dismissDialog act only on the
            // latest one.
            mDialog = new BottomDialog(mActivity, R.style.BottomEnterDialog);
            LinearLayout content = new LinearLayout(mActivity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            // The album and camera rows do not dismiss the dialog, so the listener must call
            // dismissDialog if the dialog should close. With a null listener these rows do
            // nothing.
            content.addView(item("从相册选择", v -> {
                if (mClickListener != null) {
                    mClickListener.clickImg();
                }
            }));
            content.addView(item("拍照", v -> {
                if (mClickListener != null) {
                    mClickListener.clickCamera();
                }
            }));
            // The cancel row only dismisses and sends no listener callback.
            content.addView(item("取消", v -> dismissDialog()));
            // Content width is the display width in pixels at the time create runs.
            mDialog.setContentView(content, new ViewGroup.LayoutParams(
                    mActivity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A touch outside the content dismisses the dialog.
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // MATCH_PARENT width and bottom gravity make the sheet span the screen along the
                // bottom edge. This step is skipped when the dialog has no window.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return this;
        }

        private TextView item(String text, View.OnClickListener listener) {
            TextView tv = new TextView(mActivity);
            tv.setText(text);
            // Size 16 in sp, the TextView default unit.
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER);
            // 50dp converted to pixels, e.g. 150 px at density 3.
            int h = (int) (50 * mActivity.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            tv.setOnClickListener(listener);
            return tv;
        }

        public void showDialog() {
            if (mDialog != null) {
                mDialog.show();
            }
        }

        public void dismissDialog() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /**
         * Invoked from the row's click handler, so on the main thread.
         */
        public interface ClickButtonListener {
            //从相册选择
            void clickImg();

            //拍照
            void clickCamera();
        }
    }
}
