/*
 * A bottom dialog that offers the all, girl and boy filters plus a cancel button. Each filter
 * choice calls the matching listener method and then dismisses, while cancel only dismisses.
 * onActivityCreated sets up the window: it is anchored to the bottom, has a transparent background
 * and a slide animation, and is the screen width minus 20dp wide. show adds the dialog with
 * commitAllowingStateLoss and swallows any exception, so a failed show simply leaves the dialog
 * hidden.
 */
package com.zj.uni.fragment.message.near;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundTextView;

public class SelectSexDialogFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dlg_near_select_sex;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    RoundTextView tvCancel;
    TextView tvContentAll;
    TextView tvContentGirl;
    TextView tvContentBoy;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // A color of 0 is fully transparent, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080px-wide screen where 20dp is 60px gives a window 1020px wide. The
        // height wraps its content.
        window.setLayout(metrics.widthPixels-DisplayUtils.dp2px(20), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * The listener must be set before a filter option is tapped, because it is called without a
     * null check.
     */
    @OnClick({ R.id.tv_cancel, R.id.tv_content_all,R.id.tv_content_girl,R.id.tv_content_boy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            dismiss();
                break;
            case R.id.tv_content_all:
                listener.onSelectAll();
                dismiss();
                break;
            case R.id.tv_content_girl:
                listener.onSelectGirl();
                dismiss();
                break;
            case R.id.tv_content_boy:
                listener.onSelectBoy();
                dismiss();
                break;
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host's state has been saved.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }


    public UserSelectSexDialogListener getListener() {
        return listener;
    }

    public void setListener(UserSelectSexDialogListener listener) {
        this.listener = listener;
    }

    UserSelectSexDialogListener listener;

     public  interface UserSelectSexDialogListener{
         void onSelectAll();
         void onSelectGirl();
         void onSelectBoy();
    }

}
