/*
 * Shows a centred confirmation dialog with an optional title, message and up to two buttons, and
 * reports which button was pressed through OnClickListener. getDefault returns one shared
 * instance, but the open Dialog lives in a static field. Each showTipDialog call first dismisses
 * and drops any dialog still held there, so at most one tip is tracked at a time. The two shorter
 * overloads forward to the full one with no dismiss listener. Any exception while building or
 * showing the dialog is caught and written to the log instead of propagating.
 */
package com.zj.uni.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.support.helper.logFileUtil.LogHelper;

public class CenterTipDialog {
    /**
     * Tip currently tracked; it is replaced on each show and cleared by a button click only while
     * it still refers to that click's dialog.
     */
    private static Dialog dialog;
    public static CenterTipDialog tipDialog;


    public CenterTipDialog() {
    }

    /**
     * Builds the shared instance once; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static CenterTipDialog getDefault() {
        if (tipDialog == null) {
            synchronized (CenterTipDialog.class) {
                if (tipDialog == null) {
                    tipDialog = new CenterTipDialog();
                }
            }
        }
        return tipDialog;
    }


    public void showTipDialog(Activity activity, String title, String content
            , String btnLeftText, String btnRightText
            , final OnClickListener clickListener
            , DialogInterface.OnDismissListener onDismissListener) {
        try {
            // Closing the previous tip first keeps an older dialog from staying on screen
            // underneath the new one.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            final Dialog current = new Dialog(activity, R.style.TransparentDialog);
            dialog = current;
            View view = LayoutInflater.from(activity).inflate(R.layout.dlg_center_tip, null);
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
            TextView tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }
            // Without a message the content view is hidden and the top and bottom views are shown
            // in its place; with a message it is the reverse.
            if (TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.GONE);
                tvTop.setVisibility(View.VISIBLE);
                tvBottom.setVisibility(View.VISIBLE);
            } else {
                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(content);
            }
            // A button whose text is empty or null is hidden, so passing only one label gives a
            // single-button dialog.
            if (TextUtils.isEmpty(btnLeftText)) {
                tv_left.setVisibility(View.GONE);
            } else {
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText(btnLeftText);
            }
            if (TextUtils.isEmpty(btnRightText)) {
                tv_right.setVisibility(View.GONE);
            } else {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(btnRightText);
            }

            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLeftBtnClick();
                    }
                    // The static field may already hold a newer dialog if the listener opened
                    // another tip, so only this dialog is dismissed and the field is cleared only
                    // when it still refers to it.
                    current.dismiss();
                    if (dialog == current) {
                        dialog = null;
                    }
                }
            });
            // Same order as the left button: the callback runs before this dialog is closed.
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRightBtnClick();
                    }
                    current.dismiss();
                    if (dialog == current) {
                        dialog = null;
                    }
                }
            });
            dialog.setContentView(view);
            // Touching outside does not close the tip, so it ends only through a button or a
            // dismiss from code.
            dialog.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The width is 80% of the screen width, truncated to an int; on a 1080-pixel screen
            // that is 864 pixels.
            layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The dismiss listener fires however this dialog closes, including when a later
            // showTipDialog call dismisses it.
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            // A finishing activity gets no show call, but the dialog stays stored in the static
            // field.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(),
                    String.format("%s, %s", "showTipDialog: error> ", e.getMessage()));
        }
    }

    /**
     * values must hold at least four entries, read in order as title, content, left button text
     * and right button text. With fewer entries this line throws ArrayIndexOutOfBoundsException,
     * outside the try block of the full overload.
     */
    public void showTipDialog(Activity activity, final OnClickListener clickListener, String... values) {
        showTipDialog(activity, values[0], values[1], values[2], values[3], clickListener, null);
    }

    public void showTipDialog(Activity activity, String title, String content
            , String btnLeftText, String btnRightText
            , final OnClickListener clickListener) {
        showTipDialog(activity, title, content, btnLeftText, btnRightText, clickListener, null);
    }

    public interface OnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    /**
     * Gives empty bodies for both callbacks, so a caller can subclass it and override only the
     * button it cares about.
     */
    public static class OnClickListenerAdapter implements OnClickListener {
        @Override
        public void onLeftBtnClick() {

        }

        @Override
        public void onRightBtnClick() {

        }
    }
}
