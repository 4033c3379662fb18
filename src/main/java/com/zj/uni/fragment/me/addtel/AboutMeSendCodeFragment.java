/*
 * Sends an SMS verification code to a phone number, runs a 60-second resend countdown, and submits
 * the entered code to the presenter for the flow chosen by the integer type passed to newInstance.
 * Type 3 hands the code on to the password-modification screen, and types 2 and 4 bind the phone.
 * Type 5 is a two-step change: without oldcode it verifies the current phone and then opens the
 * add-phone screen for the new number, while with oldcode it submits the change. The presenter
 * calls back into startCountDown, verifycodesuccess, codeError and verificationCodeSuccess, which
 * drive the countdown and close the screen. A RESULT_OK from a child screen opened with request
 * code 10001 or 10002 is passed up the same way.
 */
package com.zj.uni.fragment.me.addtel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.widget.PasswordInputView;

import butterknife.BindView;
import butterknife.OnClick;
import me.yokeyword.fragmentation.SupportHelper;

public class AboutMeSendCodeFragment extends MVPBaseFragment<AddTelContract.View, AddTelPresenter> implements AddTelContract.View {
    @BindView(R.id.ll_toolbar)
    RelativeLayout llToolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_edit_view)
    PasswordInputView inputEditView;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @BindView(R.id.content)
    RelativeLayout content;
    /**
     * Message id for one countdown tick; it is also used to clear pending ticks in onDestroy.
     */
    public static final int MSG_START = 0x0110;
    /**
     * Seconds left before resend is allowed; startCountDown resets it to 60 and each tick lowers
     * it by one.
     */
    private int totalTime = 60;
    /**
     * In the type 5 second step (oldcode present), oldphone is overwritten with the cached mobile
     * and newPhone takes the number passed in.
     */
    private String oldphone, oldcode, newPhone;
    private int type;
    /**
     * Read from the arguments and only passed on to the next screens; requests here always send 86
     * and the label always shows +86.
     */
    private int oldCountryNumber; // 国家码

    /**
     * Each tick decrements, shows the count, disables the button and reposts itself after 1000 ms,
     * so the chain stops once totalTime reaches 0. Example: after startCountDown the first tick
     * shows 59, the tick at 1 shows 0 and reposts, and the following tick finds 0 and re-enables
     * the button with the resend text.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START){
                if (totalTime > 0){
                    totalTime --;
                    tvSendCode.setText(String.format(MyApplication.getApplication().getResources().getString(R.string.register_code_send), totalTime));
                    tvSendCode.setEnabled(false);
                    handler.sendEmptyMessageDelayed(MSG_START,1000);
                }else if (totalTime == 0){
                    tvSendCode.setText(MyApplication.getApplication().getResources().getString(R.string.register_verification_resend));
                    tvSendCode.setEnabled(true);
                }
            }
        }
    };
    /**
     * The argument keys written here must match the ones read back in initEventAndData.
     */
    public static AboutMeSendCodeFragment newInstance(int type, String oldphone,int countryNumber,String oldcode) {
        Bundle args = new Bundle();
        AboutMeSendCodeFragment fragment = new AboutMeSendCodeFragment();
        args.putInt("type",type);
        args.putString("oldphone",oldphone);
        args.putInt("oldCountryNumber",countryNumber);
        args.putString("oldcode",oldcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Without arguments type stays 0, so none of the type branches below run and no code is
        // requested.
        if (getArguments() != null){
            type = getArguments().getInt("type");
            oldphone = getArguments().getString("oldphone");
            oldcode = getArguments().getString("oldcode");
            oldCountryNumber = getArguments().getInt("oldCountryNumber");
        }
        if (type == 3){
            tvPhoneNumber.setText("+86 "+oldphone);
        }else if (type == 2 || type == 4){
            tvPhoneNumber.setText("+86 "+oldphone);
        }else if (type == 5){
            // A non-empty oldcode means the old phone was already verified, so the passed number
            // is the new one.
            if (!TextUtils.isEmpty(oldcode)){
                newPhone = oldphone;
                oldphone = Cache.getUserInfo().getMobile();
                tvPhoneNumber.setText("+86 "+newPhone );
            }else {
                tvPhoneNumber.setText("+86 "+oldphone );
            }
        }
        // Called when PasswordInputView reports a complete code; it hides the keyboard and then
        // sends the code by type.
        inputEditView.setInputCompleteListener(new PasswordInputView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (inputEditView != null){
                    SupportHelper.hideSoftInput(inputEditView.getEditText());
                }

                if (type == 3){
                    // Request code 10002 is matched in onFragmentResult so that a successful
                    // password change also closes this screen.
                    startForResult(AboutMeModifyPasswordFragment.newInstance(3,oldphone,oldCountryNumber,inputEditView.getEditContent()),10002);
                }else if (type == 2 || type == 4){
                    presenter.addtel(Long.parseLong(oldphone),inputEditView.getEditContent(),86);
                }else if (type == 5){
                    if (TextUtils.isEmpty(oldcode)){
                        presenter.verificationCode(Long.parseLong(oldphone),inputEditView.getEditContent(),86);
                    }else {
                        // The new phone is sent with the fresh code, together with the old phone
                        // and the code verified in the first step.
                        presenter.changetel(Long.parseLong(newPhone),inputEditView.getEditContent(),Long.parseLong(oldphone),oldcode,86,86);
                    }

                }
            }

            @Override
            public void invalidContent() {

            }
        });

        inputEditView.setLineColor(Color.parseColor("#2A2A2A"));
        inputEditView.setTextColor(Color.parseColor("#2A2A2A"));
        // Requests a code as soon as the screen opens. The second argument is 3 for type 3, 4 for
        // types 2 and 4, and 5 for type 5. In the type 5 second step the code goes to newPhone.
        if (type == 3){
            presenter.getVerificationCode(Long.parseLong(oldphone),3,86);
        }else if (type == 2 || type == 4){
            presenter.getVerificationCode(Long.parseLong(oldphone),4,86);
        }else if (type == 5){
            if (TextUtils.isEmpty(oldcode)){
                presenter.getVerificationCode(Long.parseLong(oldphone),5,86);
            }else {
                presenter.getVerificationCode(Long.parseLong(newPhone),5,86);
            }

        }
        if (inputEditView != null){
            // Focus and the keyboard wait 200 ms, and the field is null-checked again because the
            // runnable runs later.
            inputEditView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputEditView != null){
                        inputEditView.getEditText().requestFocus();
                        SupportHelper.showSoftInput(inputEditView.getEditText());
                    }
                }
            },200);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_phone_verify_code;
    }

    @Override
    public void startCountDown() {
        // Restarts the count at 60 and posts a tick at once, so the button disables right away.
        totalTime = 60;
        handler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void verifycodesuccess() {
        if (type == 3){
            //验证成功则继续
            setFragmentResult(RESULT_OK,null);
            pop();
        }else if (type == 2 || type == 4){
            PromptUtils.getInstance().showLongToast("绑定成功");
            setFragmentResult(RESULT_OK,null);
            pop();
        }else if (type == 5){
            // The first step ends here: the result is passed back and the screen pops. The second
            // step finishes the whole host activity.
            if (TextUtils.isEmpty(oldcode)){
                PromptUtils.getInstance().showLongToast("请输入新手机号");
                setFragmentResult(RESULT_OK,null);
                pop();
            }else {
                PromptUtils.getInstance().showLongToast("绑定成功");
                getActivity().finish();
            }

        }
    }

    @Override
    public void codeError(int code) {
        // On -300003 the screen closes. Any other failure code restarts the countdown. This method
        // is reached from failed code requests and failed changetel calls.
        if (code == -300003){
            pop();
        }else {
            startCountDown();
        }
    }

    @Override
    public void Telisregister(StringResultBean bean) {

    }

    @Override
    public void checkMobileSuccess() {

    }

    @Override
    public void checkMobileFailed(String s) {

    }

    @Override
    public void verificationCodeSuccess() {
        //验证成功则验证新手机号
       startForResult(AboutMeAddPhoneFragment.newInstance(5,oldphone,oldCountryNumber,inputEditView.getEditContent(),false),10001);
    }

    @Override
    public void getUserSuccess() {

    }



    @Override
    public void hideProgress(String message) {

    }

    @OnClick({R.id.iv_back, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_send_code:
                // Resending uses the same type-to-request mapping as initEventAndData.
                if (type == 3){
                    presenter.getVerificationCode(Long.parseLong(oldphone),3,86);
                }else if (type == 2 || type == 4){
                    presenter.getVerificationCode(Long.parseLong(oldphone),4,86);
                }else if (type == 5){
                    if (TextUtils.isEmpty(oldcode)){
                        presenter.getVerificationCode(Long.parseLong(oldphone),5,86);
                    }else {
                        presenter.getVerificationCode(Long.parseLong(newPhone),5,86);
                    }
                }
                break;
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }

    @Override
    public void onDestroy() {
        // Drops queued ticks so the handler does not update views after the fragment is destroyed.
        handler.removeMessages(MSG_START);
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data,Intent extra) {
        super.onFragmentResult(requestCode, resultCode, data,extra);
        // A child's RESULT_OK is forwarded to this fragment's caller before popping, so completing
        // the chain closes each screen in it.
        if ((requestCode == 10002 || requestCode ==10001) && resultCode == RESULT_OK){
            setFragmentResult(RESULT_OK,null);
            pop();
        }
    }
}
