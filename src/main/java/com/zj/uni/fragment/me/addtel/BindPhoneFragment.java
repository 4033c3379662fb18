/*
 * Binds or changes the user's phone number by taking a number, requesting a verification code, and
 * submitting the number with the code. Tapping send first asks the presenter to check the number.
 * If the check succeeds, checkMobileSuccess requests the code and startCountDown runs the resend
 * countdown through the handler; if it fails, an error page opens. Tapping next calls addtel, and
 * verifycodesuccess opens the auth info page and closes the host activity. Setup values come from
 * fragment arguments, and router parameters override them.
 */
package com.zj.uni.fragment.me.addtel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.bindPhone.BindErrorFragment;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import me.yokeyword.fragmentation.SupportHelper;

public class BindPhoneFragment extends MVPBaseFragment<AddTelContract.View, AddTelPresenter> implements AddTelContract.View {

    public static final int RESULT_SETPASSWORD = 12233;
    public static final int RESULT_RESETPASSWORD = 12234;
    public static final int RESULT_BIND_PHONE = 12235;
    public static final int RESULT_COMPLETE_INFO = 12236;
    /**
     * Picks the toolbar title: 2, 4 and 5 each set a title, and any other value keeps the default
     * title.
     */
    private int type = 0;
    /**
     * Seconds left before the code can be resent; startCountDown resets it to 60 and each handler
     * tick lowers it by one.
     */
    private int totalTime = 60;
    public static final long TOTAL_TIME = 59000;
    public static final long INTERVAL_TIME = 1000;
    public static final int MSG_START = 0x110;

    /**
     * Country number passed to checkMobile; it stays 0 unless the arguments or the router
     * parameters set it.
     */
    private int oldCountryNumber;
    private String oldcode;

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_add_phone1;
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_next)
    TextView tvNext;


    /**
     * Stores every value in the arguments Bundle so initEventAndData can read it back; offset set
     * to true makes setup call offsetStatusView on the toolbar.
     */
    public static BindPhoneFragment newInstance(int type, String oldphone, int oldCountryNumber, String oldcode, boolean offset) {
        Bundle bundle = new Bundle();
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        bundle.putInt("type", type);
        bundle.putString("oldphone", oldphone);
        bundle.putInt("oldCountryNumber", oldCountryNumber);
        bundle.putString("oldcode", oldcode);
        bundle.putBoolean("offset", offset);
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            oldcode = getArguments().getString("oldcode");
            oldCountryNumber = getArguments().getInt("oldCountryNumber");
            boolean offset = getArguments().getBoolean("offset", false);
            if (offset) {
                offsetStatusView(R.id.toolbar);
            }
        }
        // Parameters are read after arguments, so they override them; when more than one is given,
        // index 1 must be a String code and index 2 an int country number.
        if (mParameters != null && mParameters.length > 0) {
            type = (Integer) mParameters[0];
            if (mParameters.length > 1) {
                oldcode = (String) mParameters[1];
                oldCountryNumber = (int) mParameters[2];
            }
        }
        if (type == 2) {
            setBarTitle("手机号认证");
        } else if (type == 4) {
            setBarTitle("绑定手机号码");
        } else if (type == 5) {
            setBarTitle("更换手机号码");
        }


        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button is enabled only for a trimmed length of 1 to 11, so
                // "13800138000" (11 characters) enables it and a 12th digit disables it again.
                if (!TextUtils.isEmpty(s)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    String phoneNum = etPhone.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() <= 11) {
                        tvNext.setEnabled(true);
                    } else {
                        tvNext.setEnabled(false);
                    }
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (etPhone != null) {
            // Focus and the soft keyboard are requested 200 ms after setup instead of right away.
            etPhone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etPhone.requestFocus();
                    KeyboardUtil.showKeyboard(etPhone);
                }
            }, 200);
        }

    }


    @Override
    public void Telisregister(StringResultBean bean) {
    }

    @Override
    public void verificationCodeSuccess() {
    }

    @Override
    public void startCountDown() {
        // Hides the dialog shown by the send tap, restarts at 60 and sends the first tick at once,
        // so "59" appears immediately.
        hideProgressDialog();
        totalTime = 60;
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void hideProgress(String msg) {
        ToastUtils.showLongToast(getActivity(), "" + msg);
    }

    @Override
    public void verifycodesuccess() {
        PromptUtils.getInstance().showLongToast("绑定成功");
        RouterFragmentActivity.start(_mActivity, AuthInfoFragment.class, 1);
        getActivity().finish();
    }

    @Override
    public void getUserSuccess() {
        setFragmentResult(RESULT_OK, null);
        pop();
    }

    @Override
    public void checkMobileSuccess() {
        // Runs once the number check passes; the code is requested with type 4 and country 86,
        // whatever oldCountryNumber holds.
        presenter.getVerificationCode(Long.parseLong(etPhone.getText().toString().trim()), 4, 86);
    }

    @Override
    public void checkMobileFailed(String msg) {
        hideProgressDialog();
        start(BindErrorFragment.newInstance(msg));

    }

    @Override
    public void codeError(int what) {
    }

    // Ticks the resend-code countdown once per second
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START) {
                if (totalTime > 0) {
                    totalTime--;
                    tvSendCode.setText(String.format(getString(R.string.register_code_send), totalTime));
                    tvSendCode.setEnabled(false);
                    handler.sendEmptyMessageDelayed(MSG_START, INTERVAL_TIME);
                } else if (totalTime == 0) {
                    tvSendCode.setText(getString(R.string.register_verification_resend));
                    tvSendCode.setEnabled(true);
                }
            }
        }
    };

    @OnClick({R.id.iv_phone_clear, R.id.tv_send_code, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_clear:
                etPhone.setText("");
                break;
            case R.id.tv_send_code:
                // The number is checked on the client before any request, and invalid input only
                // shows a toast.
                if (!StringUtils.isUniChinaPhoneLegal(etPhone.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    SupportHelper.hideSoftInput(etPhone);
                    presenter.checkMobile(Long.parseLong(etPhone.getText().toString().trim()), oldCountryNumber);
                    // The dialog stays open until startCountDown or checkMobileFailed hides it.
                    showProgressDialog();
                }
                break;
            case R.id.tv_next:
                if (!StringUtils.isUniChinaPhoneLegal(etPhone.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();

                } else {
                    String verCode = etVerification.getText().toString().trim();
                    // An empty code stops here with a toast and no request is sent.
                    if (verCode.isEmpty()) {
                        Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addtel(Long.parseLong(etPhone.getText().toString().trim()), verCode, 86);

                }

                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data, intent);
        // Only request code 1000 returning RESULT_OK reloads user info; getUserSuccess then passes
        // RESULT_OK back to the caller and pops this page.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            presenter.getUserInfo();
        }
    }

    @Override
    public void onSupportInvisible() {
        if (etPhone != null) {
            // Hides the keyboard whenever another fragment covers this one.
            SupportHelper.hideSoftInput(etPhone);
        }
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps the countdown from writing to tvSendCode after the fragment
        // is destroyed.
        handler.removeMessages(MSG_START);
    }
}
