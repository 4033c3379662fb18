/*
 * Shows a centred, non-cancelable loading dialog with a text line and an animated GIF loaded
 * through Glide. The dialog is kept in a static field shared through the single instance from
 * getDefault. As a result, dismiss closes whatever showTipDialog opened last, and destroy resets
 * both the instance and the dialog.
 */
package com.zj.uni.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.uni.R;

public class ProgressDialog {
    private static Dialog dialog;

    /**
     * volatile makes the instance written inside the lock visible to threads doing the unlocked
     * first check in getDefault.
     */
    static volatile ProgressDialog progressDialog;

    public static ProgressDialog getDefault() {
        if (progressDialog == null) {
            synchronized (ProgressDialog.class) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog();
                }
            }
        }
        return progressDialog;
    }


    public void showTipDialog(Activity activity, String tipContent) {

        // Each call closes the previous dialog before replacing the static dialog reference, so
        // dismiss() reaches the only open dialog.
        dismiss();
        dialog = new Dialog(activity, R.style.TransparentDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dlg_progress, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        ImageView ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        // An empty or null tip falls back to a fixed default loading text.
        if (TextUtils.isEmpty(tipContent)) {
            tv_tip.setText("数据加载中...");
        } else {
            tv_tip.setText(tipContent);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A null or finishing activity leaves the dialog built but not shown.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        Glide.with(activity).asGif().load(R.mipmap.loading).into(ivLoading);

    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * After destroy, the next getDefault call builds a new instance, and dismiss finds no dialog
     * until showTipDialog runs again.
     */
    public void destroy() {
        dismiss();
        progressDialog = null;
        dialog = null;
    }
}
