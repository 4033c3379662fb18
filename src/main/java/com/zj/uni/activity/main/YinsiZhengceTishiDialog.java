/*
 * Shows a non-cancelable privacy notice whose text holds two tappable links, one opening the
 * service agreement page and one the privacy policy page in WebViewFragment. initEventAndData
 * builds the linked text, onActivityCreated sizes and styles the window, and onClick either
 * dismisses the dialog or ends the app process.
 */
package com.zj.uni.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.umeng.UMengConfig;

public class YinsiZhengceTishiDialog extends BaseDialogFragment {
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Spans use fixed offsets into this exact text: 55..61 covers 《服务协议》 and 62..68 covers
        // 《隐私政策》 (end exclusive), so any wording change before them must move those numbers.
        SpannableString spannableStringTslie = new SpannableString("我们依据最新的法律，向您说明有你软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款。\n欢迎您点击查看《服务协议》和《隐私政策》，如您同意，请点击“同意”并接受我们的服务，若不同意则可停止注册或停止使用本应用平台，感谢您的信任与配合。");

        // Opens the service agreement page; both spans keep the default link drawing and only
        // override the color.
        ClickableSpan clickableSpanYinsi = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0478FF"));
            }

            @Override
            public void onClick(View view) {
                // Logs a click event first; the URL is the agreement host plus a fixed page name.
                UMengConfig.onEvent("Uni_1010001");
                RouterFragmentActivity.start(getContext(),
                        WebViewFragment.class, "服务协议",
                        APIConfig.getAgreementHost() + "UniUser.html");
            }
        };

        ClickableSpan clickableSpanJF = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0478FF"));
            }

            @Override
            public void onClick(View view) {
                UMengConfig.onEvent("Uni_1010002");
                RouterFragmentActivity.start(getContext(),
                        WebViewFragment.class, "隐私政策",
                        APIConfig.getAgreementHost()+"user_privacy.html");
            }
        };

        spannableStringTslie.setSpan(clickableSpanYinsi, 55, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringTslie.setSpan(clickableSpanJF, 62, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the links render
        // but do nothing.
        tvMainRemind.setMovementMethod(LinkMovementMethod.getInstance());
        tvMainRemind.setText(spannableStringTslie);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the dialog's window, so it runs here; width is fixed at 302 dp converted to pixels
        // while height follows the content.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialogWindow.setLayout(DisplayUtils.dp2px(302), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back and outside taps are ignored, so the user must choose close or exit.
        setCancelable(false);
    }

    ImageView tvClose;

    TextView tvMainRemind;

    /**
     * tv_close logs and dismisses; tv_exit logs and then ends the process; other ids do nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.tv_close:
            UMengConfig.onEvent("Uni_1010003");
            dismiss();
            break;
        case R.id.tv_exit:
            UMengConfig.onEvent("Uni_1010004");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_yinsi_remind;
    }
}
