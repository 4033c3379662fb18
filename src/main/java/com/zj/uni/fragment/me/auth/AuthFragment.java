/*
 * Entry page for anchor authentication. Starting requires a bound phone: with no mobile on record,
 * the add-phone page opens for a result, and the auth info page opens only when that page returns
 * RESULT_OK. The rules text opens the agreement web page.
 */
package com.zj.uni.fragment.me.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.storage.cache.Cache;

import butterknife.BindView;

public class AuthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code that ties the add-phone result back to onFragmentResult.
     */
    private final int BIND_PHONE = 100;
    @BindView(R.id.start_auth_text)
    TextView mStartAuthTextView;
    @BindView(R.id.rules_text)
    TextView mRulesTextView;

    private String flag = "";
    private String message = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Index 0 may be any object and is turned into text with toString; index 1 must be a
        // String. Both are passed on unchanged to AuthInfoFragment.
        if (mParameters != null && mParameters.length > 0) {
            if (mParameters[0] != null) {
                flag = mParameters[0].toString();
            }
            if (mParameters.length > 1) {
                message = (String) mParameters[1];
            }
        }
        setBarTitle("主播认证");
        mRulesTextView.setOnClickListener(this);
        mStartAuthTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_auth_text:
                if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
                    // Opens the add-phone page with type 2, no old phone, country 86 and code "0".
                    startForResult(AboutMeAddPhoneFragment.newInstance(2, "", 86, "0", false), BIND_PHONE);
                } else {
                    start(AuthInfoFragment.newInstance(false, flag, message));
                }
                break;
            case R.id.rules_text:
                //跳转到规则公约webview
                RouterFragmentActivity.start(getContext(), WebViewFragment.class, "有你管理条例", APIConfig.getAgreementHost() + "Regu_Management.html");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号返回后进入认证信息页
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data, intent);
        // Both checks are needed, so a cancelled bind or a result for any other request does not
        // move on.
        if (resultCode == RESULT_OK && BIND_PHONE == requestCode) {
            start(AuthInfoFragment.newInstance(false, flag, message));
        }
    }
}
