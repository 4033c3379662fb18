/*
 * Shows the signed-in user's cached mobile number with a fixed +86 prefix and offers password
 * reset (type 3) or phone change (type 5). Both actions open AboutMeSendCodeFragment for request
 * 1000 with country 86 and an empty code. When either returns RESULT_OK, the whole hosting
 * activity finishes. All phone data comes from Cache.getUserInfo().
 */
package com.zj.uni.fragment.me.addtel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.storage.cache.Cache;

public class AboutMeBindPhoneInfoFragment extends BaseFragment {
    ImageView ivBack;
    TextView tvComment;
    TextView tvPhone;
    TextView tvResetPassword;
    TextView tvModifyPhone;


    public static AboutMeBindPhoneInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        AboutMeBindPhoneInfoFragment aboutMeBindPhoneInfoFragment = new AboutMeBindPhoneInfoFragment();
        aboutMeBindPhoneInfoFragment.setArguments(bundle);
        return aboutMeBindPhoneInfoFragment;
    }


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_bind_phone_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Reads the mobile number from the cache once at setup, so a change made elsewhere appears
        // only when this screen is built again.
        tvPhone.setText("+86 " + Cache.getUserInfo().getMobile());
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back finishes the hosting activity instead of popping this fragment.
                getActivity().finish();
                break;
            case R.id.tv_reset_password:
                // Type 3 starts the reset-password path, and type 5 in the next case starts the
                // change-phone path. Both use the cached number and no prior code.
                startForResult(AboutMeSendCodeFragment.newInstance(3, Cache.getUserInfo().getMobile(), 86, ""), 1000);
                break;
            case R.id.tv_modify_phone:
                startForResult(AboutMeSendCodeFragment.newInstance(5, Cache.getUserInfo().getMobile(), 86, ""), 1000);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data, intent);
        // Any successful return from request 1000, from either action, ends the activity.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            getActivity().finish();
        }
    }

    /**
     * Requests a verification code for the cached number with country 86 first, and opens the
     * send-code screen with the same type only after the request succeeds. Failures go to the
     * BaseObserver default handling.
     */
    private void getVerifyCode(int type) {
        DefaultRetrofitAPI.api().getVerificationCode(Long.parseLong(Cache.getUserInfo().getMobile()), type, 86)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<GetVerificationCodeResultBean>() {
                    @Override
                    public void onSuccess(GetVerificationCodeResultBean getVerificationCodeBean) {
                        startForResult(AboutMeSendCodeFragment.newInstance(type, Cache.getUserInfo().getMobile(), 86, ""),1000);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }
}
