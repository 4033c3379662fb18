/*
 * Bottom dialog offering two photo actions, deleting the current photo or setting it as the
 * avatar, assembled through the nested Builder. create() inflates the layout, wires both buttons
 * to ClickButtonListener, and places a full-width, 105 dp high window at the screen bottom.
 * showDialog, dismissDialog and isShowing then act on that dialog and do nothing before create has
 * run.
 */
package com.zj.uni.fragment.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.support.util.DisplayUtils;

public class PhotoBottomDialog extends Dialog {

    public PhotoBottomDialog(Context context) {
        super(context);
    }

    public PhotoBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhotoBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Activity mActivity;
        private PhotoBottomDialog mDialog;
        private ClickButtonListener mClickListener;

        public Builder(Activity activity, ClickButtonListener clickListener) {
            mActivity = activity;
            mClickListener = clickListener;
        }

        /**
         * Each call builds a new dialog and replaces the stored reference, so an earlier dialog is
         * no longer reachable through the builder.
         */
        public Builder create() {
            mDialog = new PhotoBottomDialog(mActivity, R.style.BottomEnterDialog);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_photo_more, null);

            TextView tvDeleteCurrentPhoto = view.findViewById(R.id.delete_current_photo);
            TextView tvSetWithHead = view.findViewById(R.id.set_with_head);

            // Without a listener the buttons get no click handlers; clicks never dismiss the
            // dialog themselves, so the listener has to call dismissDialog.
            if (mClickListener != null) {
                tvDeleteCurrentPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.deleteCurrentPhoto();
                    }
                });
                tvSetWithHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.setWithHead();
                    }
                });
            }

            mDialog.setContentView(view);
            // Layout params are read after setContentView, because a view inflated with a null
            // parent has none until the dialog attaches it.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = DisplayUtils.dp2px(105);
            view.setLayoutParams(layoutParams);
            mDialog.setCanceledOnTouchOutside(true);
            // Together with the full-width params, this pins the 105 dp panel to the bottom of the
            // screen.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            return this;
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
         * Reports false until create has built a dialog.
         */
        public boolean isShowing() {
            return mDialog != null ? mDialog.isShowing() : false;
        }

        public interface ClickButtonListener {
            //删除当前照片
            void deleteCurrentPhoto();

            //设为头像
            void setWithHead();
        }
    }
}
