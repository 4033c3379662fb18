/*
 * Shows a non-cancelable, centered confirmation dialog with an optional title, a body that is
 * either plain or styled text, and up to two buttons. The factories put all texts into the
 * arguments. initEventAndData hides every view whose text is empty and wires both buttons to
 * report to the optional ClickCallBack and then dismiss.
 */
package com.zj.uni.fragment.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;

public class WarningDialogFragment extends BaseDialogFragment {
    public static final String TAG = "WarningDialogFragment";
    /**
     * Held only in this field, not in the arguments Bundle, so it must be set with
     * setClickCallBack on the instance being shown. When it is null, the buttons just dismiss.
     */
    private ClickCallBack mClickCallBack;
    TextView tvTitle;
    TextView tvContent;
    TextView tvLeft;
    TextView tvRight;

    public static WarningDialogFragment newInstance(String title, String txt, String leftBtn, String rightBtn) {
        Bundle bundle = new Bundle();
        WarningDialogFragment fragment = new WarningDialogFragment();
        bundle.putString("title", title);
        bundle.putString("tip", txt);
        bundle.putString("leftString", leftBtn);
        bundle.putString("rightString", rightBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Styled variant: the body goes under a separate key so that initEventAndData can tell the two
     * kinds of body apart.
     */
    public static WarningDialogFragment newInstance(String title, SpannableString txt, String leftBtn, String rightBtn) {
        Bundle bundle = new Bundle();
        WarningDialogFragment fragment = new WarningDialogFragment();
        bundle.putString("title", title);
        bundle.putCharSequence("spannable", txt);
        bundle.putString("leftString", leftBtn);
        bundle.putString("rightString", rightBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String txt = getArguments().getString("tip");
        SpannableString spannable = (SpannableString) getArguments().getCharSequence("spannable");
        String left = getArguments().getString("leftString");
        String right = getArguments().getString("rightString");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Plain text wins over styled text. The styled body is used only when the plain one is
        // null or empty, and with neither the body view is hidden.
        if (!TextUtils.isEmpty(txt)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(txt);
        } else if (spannable != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(spannable);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(left)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }

        if (TextUtils.isEmpty(right)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallBack != null) {
                    mClickCallBack.clickLeftBtn();
                }
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallBack != null) {
                    mClickCallBack.clickRightBtn();
                }
                dismiss();
            }
        });
        // Back presses and outside touches cannot close the dialog; only the buttons do. With both
        // button labels empty, it stays until it is dismissed from code.
        setCancelable(false);
    }

    @Override
    protected int setWidth() {
        // 80% of the screen width, truncated to an int; for example, 1080 px gives 864 px.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_center_tip1;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }


    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }


    public interface ClickCallBack {

        void clickLeftBtn();

        void clickRightBtn();
    }
}
