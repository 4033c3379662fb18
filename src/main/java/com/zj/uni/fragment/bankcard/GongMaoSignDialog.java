/*
 * Shows a centered dialog in which the user gets a verification code for the given identity name
 * and card, enters it, and submits it to sign. Opening the dialog already requests a code. When
 * the presenter reports that the code was sent, a 60-second countdown disables the resend label.
 * The sign button is enabled only while the trimmed input has at least four characters. A
 * successful sign or a tap on close notifies the optional listener before dismissing, and the
 * timer is cancelled on dismiss and on destroy.
 */
package com.zj.uni.fragment.bankcard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.widget.SoftHideKeyBoardUtil;

public class GongMaoSignDialog extends MVPBaseDialogFragment<GongMaoSignDialogContract.View, GongMaoSignDialogPresenter> implements GongMaoSignDialogContract.View {
    /**
     * Puts both identity values in the arguments bundle, where initEventAndData reads them back. A
     * dialog built without this factory has no arguments to read.
     */
    public static GongMaoSignDialog newInstance(String identityName, String identityCard) {
        GongMaoSignDialog dlg = new GongMaoSignDialog();

        Bundle bundle = new Bundle();
        bundle.putString("identityName", identityName);
        bundle.putString("identityCard", identityCard);
        dlg.setArguments(bundle);

        return dlg;
    }



    TextView tvTixianXieyi;
    EditText etVerifyCode;
    TextView tvGetcode;
    TextView tvGoSign;
    /**
     * 总倒计时
     */
    public static final long ADDTAL_TOTAL_TIME = 60 * 1000;
    /**
     * 每次倒计时间隔
     */
    public static final long ADDTAL_INTERVAL_TIME = 1000;

    String identityName;
    String identityCard;

    /**
     * The extra 100 ms puts the first tick just above 60000 ms. For example, 60099 / 1000 - 1 =
     * 59, so the label starts at 59 s instead of 58.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(ADDTAL_TOTAL_TIME + 100, ADDTAL_INTERVAL_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            int remainTime = (int) millisUntilFinished;
            // This uses integer division, then subtracts one. With 1500 ms left the label shows 0.
            // With under 1000 ms left, s becomes -1 and the label is reset at once instead of
            // waiting for the timer's own finish.
            int s = remainTime / 1000 - 1;
            if (s < 0) {
                onFinish();
            } else {
                tvGetcode.setText(s + "s后重新获取");
                // Keeping the label disabled blocks a new code request while the countdown runs.
                tvGetcode.setEnabled(false);
            }
        }
        @Override
        public void onFinish() {
            tvGetcode.setText("重新获取验证码");
            tvGetcode.setEnabled(true);
        }
    };

    /**
     * Optional; each place that uses it checks for null first.
     */
    private singSuccessListener singSuccessListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_sgin_gongmao;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setCancelable(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Fixed width of 315 dp converted to pixels, with the height fitted to the content.
        window.setLayout(DisplayUtils.dp2px(315), WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance.
        identityName = getArguments().getString("identityName");
        identityCard = getArguments().getString("identityCard");

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length decides. "  123 " trims to three characters and keeps the
                // button disabled, while "1234" enables it. An empty or blank field counts as too
                // short.
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().length()<4 ) {
                    tvGoSign.setEnabled(false);
                }
                else {
                    tvGoSign.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        SoftHideKeyBoardUtil.assistActivity(getActivity());
        // A code is requested as soon as the dialog is set up. The countdown starts only when the
        // presenter reports success through getGongmaoVerfityCode.
        presenter.sendGongmaoVerfityCode(identityName, identityCard);
    }

    /**
     * Reached from the view binding for the close icon, the resend label, the agreement link and
     * the sign button, and distinguished by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing is reported to the listener as a failed signing before the dialog goes
                // away.
                if (singSuccessListener != null) {
                    singSuccessListener.onSignFailed();
                }
                dismiss();
                break;
            case R.id.tv_getcode:
                presenter.sendGongmaoVerfityCode(identityName,identityCard);
                break;
            case R.id.tv_tixian_xieyi:
                RouterFragmentActivity.start(getActivity(), false, WebViewFragment.class, "提现服务协议",  APIConfig.getAgreementHost() + "withdraw.html");
                break;
            case R.id.tv_go_sign:
                presenter.signGongmao(identityName, identityCard,etVerifyCode.getText().toString());
                break;
        }
    }

    @Override
    public void getGongmaoVerfityCode() {
        // Called by the presenter after each successful code request, whether it came from the
        // initial setup or from a resend tap.
        countDownTimer.start();
    }

    @Override
    public void signGongmaoSuccess() {
        if (singSuccessListener != null) {
            singSuccessListener.onSignSuccess();
        }
        dismiss();
    }

    public interface singSuccessListener {
        void onSignSuccess();
        void onSignFailed();
    }

    public void setSingSuccessListener(singSuccessListener singSuccessListener) {
        this.singSuccessListener = singSuccessListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling here and again in onDestroy stops ticks from writing to the label after the
        // dialog is gone. Cancelling a timer that is not running has no effect.
        countDownTimer.cancel();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
