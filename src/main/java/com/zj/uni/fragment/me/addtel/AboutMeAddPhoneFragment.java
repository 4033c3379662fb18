/*
 * Collects a new phone number, checks it with the server and hands off to code verification.
 * Typing enables the next button; tapping it validates the number locally and calls
 * presenter.checkMobile. Success opens AboutMeSendCodeFragment for request 1000, and failure opens
 * BindErrorFragment with the server message. When request 1000 returns RESULT_OK, the presenter
 * reloads user info, and getUserSuccess passes RESULT_OK up to this fragment's own caller before
 * popping. The type, old code and old country number read from the arguments are forwarded
 * unchanged to the send-code screen.
 */
package com.zj.uni.fragment.me.addtel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.uni.R;
import com.zj.uni.activity.bindPhone.BindErrorFragment;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.widget.NumberEditText;

import me.yokeyword.fragmentation.SupportHelper;

public class AboutMeAddPhoneFragment extends MVPBaseFragment<AddTelContract.View,AddTelPresenter> implements AddTelContract.View{
    NumberEditText etPhone;
    TextView tvNext;
    TextView tvComent;
    /**
     * Selects the toolbar title and is forwarded to the send-code screen; it stays 0 when no
     * arguments are set.
     */
    private int type = 0;
    //校验验证码中会使用
    private int oldCountryNumber;
    private String oldcode;
    ImageView ivPhoneClear;

    /**
     * Packs every parameter into the argument bundle under the keys that initEventAndData reads
     * back; offset asks for the toolbar to be shifted below the status bar.
     */
    public static AboutMeAddPhoneFragment newInstance(int type ,String oldphone,int countryNumberOld,String code,boolean offset) {
        Bundle bundle = new Bundle();
        AboutMeAddPhoneFragment aboutMeAddPhoneFragment = new AboutMeAddPhoneFragment();
        bundle.putInt("type", type);
        bundle.putString("oldphone", oldphone);
        bundle.putInt("oldCountryNumber", countryNumberOld);
        bundle.putString("oldcode", code);
        bundle.putBoolean("offset",offset);
        aboutMeAddPhoneFragment.setArguments(bundle);
        return aboutMeAddPhoneFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.framgent_add_phone;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null){
            type = getArguments().getInt("type");
            oldcode = getArguments().getString("oldcode");
            oldCountryNumber = getArguments().getInt("oldCountryNumber");
            // The offset flag defaults to false when missing, so the toolbar is only shifted when
            // the caller asks for it.
            if (getArguments().getBoolean("offset",false)){
                offsetStatusView(R.id.toolbar);
            }
        }
        // Only types 2, 4 and 5 set a title; any other type keeps whatever title the layout gives.
        if (type == 2){
            setBarTitle("实名认证");
        }else if (type == 4){
            setBarTitle("绑定手机号码");
        }else if (type == 5){
            setBarTitle("更换手机号码");
        }

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows for any text, but next is enabled only for 1 to 11
                // characters after trimming. For example, "138 0013 8000 " trims to 13 characters
                // and stays disabled.
                if (!TextUtils.isEmpty(s)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    String data = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(data) || data.length() > 11) {
                        tvNext.setEnabled(false);
                    } else {
                        tvNext.setEnabled(true);
                    }
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                    tvNext.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        if (etPhone != null){
            // Focus and the keyboard are requested after a 200 ms delay. The inner null check
            // covers the view being cleared before the delay ends.
            etPhone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (etPhone != null) {
                        etPhone.requestFocus();
                        KeyboardUtil.showKeyboard(etPhone);
                    }
                }
            },200);
        }
    }



    @Override
    public void startCountDown() {

    }



    @Override
    public void verificationCodeSuccess() {

    }



    @Override
    public void codeError(int code) {

    }

    @Override
    public void Telisregister(StringResultBean registerBean) {
    }

    /**
     * Runs after the user info reload that onFragmentResult starts, and closes this screen with
     * RESULT_OK.
     */
    @Override
    public void getUserSuccess() {
        setFragmentResult(RESULT_OK,null);
        pop();
    }

    @Override
    public void checkMobileSuccess() {
        // The raw, untrimmed text is passed on as the new number, together with the type, old
        // country number and old code from the arguments.
        startForResult(AboutMeSendCodeFragment.newInstance(type,etPhone.getText().toString(),oldCountryNumber,oldcode),1000);
    }

    @Override
    public void checkMobileFailed(String err) {
        start(BindErrorFragment.newInstance(err));
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_clear:
                etPhone.setText("");
                break;
            case R.id.tv_next:
                // Stronger than the watcher's length check: the number must pass
                // isUniChinaPhoneLegal, or a toast is shown and nothing is sent.
                if (!StringUtils.isUniChinaPhoneLegal(etPhone.getText().toString().trim())) {
                    Toast.makeText(getActivity(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                SupportHelper.hideSoftInput(etPhone);
                // The country number sent is the old one from the arguments, not one the user
                // chose.
                presenter.checkMobile(Long.parseLong(etPhone.getText().toString()),oldCountryNumber);
                break;
        }
    }
    @Override
    public void verifycodesuccess() {

    }

    @Override
    public void hideProgress(String status) {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data,Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data,intent);
        // Only a successful return from the send-code screen (request 1000) triggers the reload;
        // cancelling leaves this screen open.
        if(requestCode==1000 && resultCode==RESULT_OK){
            presenter.getUserInfo();

        }
    }
    @Override
    public void onSupportInvisible() {
        // Hides the keyboard whenever another fragment covers this one or it is popped.
        if (etPhone != null){
            SupportHelper.hideSoftInput(etPhone);
        }
        super.onSupportInvisible();
    }
}
