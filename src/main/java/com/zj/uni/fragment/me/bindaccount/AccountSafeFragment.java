/*
 * Shows account and security settings. Tapping the phone row reads the cached user to choose
 * between binding a new number and the bound-number page, and another row opens account deletion.
 * onSupportVisible refreshes the phone label from the cache each time the page comes back into
 * view.
 */
package com.zj.uni.fragment.me.bindaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.me.AboutMeDestoryAccount;
import com.zj.uni.fragment.me.addtel.AboutMeBindPhoneInfoFragment;
import com.zj.uni.fragment.me.addtel.BindPhoneFragment;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.StringUtils;

/**
 * 账号与安全（设置页进入）：手机号（未绑定去绑定；已绑定进入更换手机号 / 修改密码）、注销账号。
 */
public class AccountSafeFragment extends BaseFragment {

    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_safe;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("账号与安全");
        tvPhone = mRootView.findViewById(R.id.tv_phone);
        mRootView.findViewById(R.id.rl_phone).setOnClickListener(v -> {
            // Read at tap time rather than at setup, so a number bound in the meantime leads to
            // the bound-number page.
            UserInfo user = Cache.getUserInfo();
            if (user == null || TextUtils.isEmpty(user.getMobile())) {
                start(BindPhoneFragment.newInstance(4, "", 0, "", false));
            } else {
                start(AboutMeBindPhoneInfoFragment.newInstance());
            }
        });
        mRootView.findViewById(R.id.rl_destroy_account).setOnClickListener(v -> start(new AboutMeDestoryAccount()));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshed on every return, since binding a phone on a page above changes the cached user.
        UserInfo user = Cache.getUserInfo();
        // A bound number is shown masked by StringUtils.getHidePhoneNO; an absent or empty one
        // shows the unbound label.
        if (tvPhone != null) {
            tvPhone.setText(user == null || TextUtils.isEmpty(user.getMobile())
                    ? "未绑定" : StringUtils.getHidePhoneNO(user.getMobile()));
        }
    }
}
