/*
 * Signs in a user whose number is already known, with either a password or an SMS code. The
 * activity passes the phone number and country code as parameters. The mode toggle swaps the
 * visible inputs, and the send-code button asks the server for a login code and starts a 60-second
 * countdown. The login button hands the presenter a hashed password or the raw code. The presenter
 * calls back loginSuccess, which requests the user info, and then getUserInfoSuccess, which opens
 * the main screen and closes both login screens.
 */
package com.zj.uni.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.login.LoginContract;
import com.zj.uni.activity.login.LoginPresenter;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.register.RegisterActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SecurityUtils;

/**
 * 手机号已注册时的登录页（由 LoginActivity 校验手机号后打开，参数：手机号、国家区号）：
 * 密码登录（MD5 后提交）或短信验证码登录（先获取登录验证码），都走 user/login，
 * 登录后拉取用户信息进入主页。
 */
public class LoginFragment extends MVPBaseFragment<LoginContract.View, LoginPresenter> implements LoginContract.View {
    public static final int RESULT_LOGIN = 12237;

    /**
     * getVerificationCode 的类型：1 登录。
     */
    private static final int CODE_TYPE_LOGIN = 1;

    private TextView tvPhone;
    private EditText etPwd;
    private View llCode;
    private EditText etCode;
    private TextView tvSendCode;
    private TextView tvSwitchMode;
    private TextView tvForgetPwd;

    private String phoneNumber;
    /**
     * Used when no second parameter is given; it is shown after a plus sign and sent with every
     * request.
     */
    private int countryNumber = 86;
    /**
     * Decides which input login reads; setCodeLogin keeps it in step with the visible views.
     */
    private boolean isCodeLogin = false;
    /**
     * Held so onDestroyView can cancel a running countdown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("登录");
        // Parameters are read by position: index 0 is the phone number and index 1 is the country
        // code as an int. A missing one leaves the default.
        if (mParameters != null && mParameters.length > 0) {
            phoneNumber = (String) mParameters[0];
        }
        if (mParameters != null && mParameters.length > 1) {
            countryNumber = (int) mParameters[1];
        }
        tvPhone = mRootView.findViewById(R.id.tv_phone);
        etPwd = mRootView.findViewById(R.id.et_pwd);
        llCode = mRootView.findViewById(R.id.ll_code);
        etCode = mRootView.findViewById(R.id.et_code);
        tvSendCode = mRootView.findViewById(R.id.tv_send_code);
        tvSwitchMode = mRootView.findViewById(R.id.tv_switch_mode);
        tvForgetPwd = mRootView.findViewById(R.id.tv_forget_pwd);

        tvPhone.setText("+" + countryNumber + " " + phoneNumber);
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvSwitchMode.setOnClickListener(v -> setCodeLogin(!isCodeLogin));
        tvSendCode.setOnClickListener(v -> sendCode());
        tvForgetPwd.setOnClickListener(v -> RegisterActivity.start(_mActivity, 1, phoneNumber, countryNumber));
        mRootView.findViewById(R.id.tv_login).setOnClickListener(v -> login());
        // Applied once so the views match the default password mode whatever the layout shows at
        // first.
        setCodeLogin(false);
    }

    private void setCodeLogin(boolean codeLogin) {
        isCodeLogin = codeLogin;
        etPwd.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        tvForgetPwd.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        llCode.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        tvSwitchMode.setText(codeLogin ? "密码登录" : "验证码登录");
    }

    private void sendCode() {
        // Disabled at once so another tap cannot send a second request; only a failure or the end
        // of the countdown enables it again.
        tvSendCode.setEnabled(false);
        DefaultRetrofitAPI.api().getVerificationCode(Long.parseLong(phoneNumber), CODE_TYPE_LOGIN, countryNumber)
                .compose(SwitchSchedulers.applySchedulers(this))
                .subscribe(new BaseObserver<GetVerificationCodeResultBean>() {
                    @Override
                    public void onSuccess(GetVerificationCodeResultBean result) {
                        PromptUtils.getInstance().showShortToast("验证码已发送");
                        startCountDown();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Runs the base failure handling first, then lets the user try again.
                        super.onFailure(code, msg);
                        tvSendCode.setEnabled(true);
                    }
                });
    }

    private void startCountDown() {
        // Counts down 60 s in 1 s ticks. Integer division drops the fraction, so 59500 ms left
        // reads as 59s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("获取验证码");
                tvSendCode.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        String secret;
        // Code mode sends the trimmed code as typed, and only checks that it is not empty.
        if (isCodeLogin) {
            secret = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(secret)) {
                PromptUtils.getInstance().showShortToast("请输入验证码");
                return;
            }
        } else {
            String password = etPwd.getText().toString().trim();
            // Password mode rejects fewer than 6 characters after trimming; for example, "abc12"
            // with 5 characters stops here.
            if (password.length() < 6) {
                PromptUtils.getInstance().showShortToast("请输入6-18位密码");
                return;
            }
            // Only the MD5 hex digest leaves the device, so both modes pass a single string secret
            // to the same presenter call.
            secret = SecurityUtils.MD5.stringToMD5Hex(password);
        }
        // The dialog stays up until getUserInfoSuccess, getUserInfoFail or hideDialog closes it.
        showProgressDialog();
        presenter.userLogin(Long.parseLong(phoneNumber), secret, EnvironmentUtils.GeneralParameters.getChannelId(), countryNumber);
    }

    @Override
    public void loginSuccess() {
        // Login takes two calls: the user info must load before the main screen opens.
        presenter.getUserInfo();
    }

    @Override
    public void getUserInfoSuccess() {
        hideProgressDialog();
        MainActivity.start(_mActivity);
        // The login activity may still be lower in the stack; it is found by class name and
        // finished, so going back from the main screen does not return to it.
        Activity loginActivity = BaseApplication.getActivityWithName(LoginActivity.class.getName());
        if (loginActivity != null) {
            loginActivity.finish();
        }
        // The host activity of this page is finished as well.
        _mActivity.finish();
    }

    @Override
    public void getUserInfoFail() {
        hideProgressDialog();
        PromptUtils.getInstance().showShortToast("获取用户信息失败");
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * These contract callbacks serve other login steps and do nothing on this page.
     */
    @Override
    public void checkSuccess() {
    }

    @Override
    public void noRegister() {
    }

    @Override
    public void setRegisterRecommendList(RegisterRecommendBean result) {
    }

    @Override
    public void loginThirdSuccess() {
    }

    @Override
    public void loginThirdSuccessNoRegister(String unionId, int platformType, int channel, long inviteId) {
    }

    @Override
    public void setWechatOpenId(String tokenData, String openId) {
    }

    @Override
    public void updateUserAvatarToCos(String avatarUrl) {
    }

    @Override
    public void jumpHomePage() {
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks that would otherwise write to the label after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
