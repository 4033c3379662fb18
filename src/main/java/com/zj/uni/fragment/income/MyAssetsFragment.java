/*
 * Shows the user's asset summary and links to related history and income screens. Each time the
 * fragment becomes visible it asks the presenter for the summary. The presenter answers through
 * setUserAsset, which fills the four amount fields and writes the balance into the cached user
 * profile. Clicks on the bound rows go through btnClickListener, which opens the chosen screen in
 * a RouterFragmentActivity; coming back here makes the fragment visible again and so refreshes the
 * amounts.
 */
package com.zj.uni.fragment.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.cash.CashListContainerFragment;
import com.zj.uni.fragment.income.detail.MyIncomeListContainerFragment;
import com.zj.uni.fragment.income.exchange.exchangelist.ExchangeListContainerFragment;
import com.zj.uni.fragment.income.invite.InviteIncomeFragment;
import com.zj.uni.fragment.pay.PayListFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.IncomeType;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.IncomeTypeResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.widget.SimpleItemView;

/**
 * 我的资产
 */

public class MyAssetsFragment extends MVPBaseFragment<MyAssetsContract.View, MyAssetsPresenter> implements MyAssetsContract.View {

    /**
     * Filled by MyAssetsFragment_ViewBinding from the layout and set back to null when it unbinds,
     * so these fields must not be touched after unbind.
     */
    @BindView(R.id.user_asset_tv)
    TextView mUserAsset;

    @BindView(R.id.anchor_income_tv)
    TextView mAnchorIncomeTxt;

    @BindView(R.id.invite_income_tv)
    TextView mInviteIncomeTxt;

    @BindView(R.id.anchor_jz_tv)
    TextView mGroupIncomeTxt;

    @BindView(R.id.chongzhi_history)
    SimpleItemView chongzhi_history;
    @BindView(R.id.xingguang_history)
    SimpleItemView xingguang_history;
    @BindView(R.id.tixian_history)
    SimpleItemView tixian_history;
    @BindView(R.id.duihuang_history)
    SimpleItemView duihuang_history;
    @BindView(R.id.yaoqing_history)
    SimpleItemView yaoqing_history;

    private IncomeType mAnchorIncomeData;
    private IncomeType mInviteIncomeData;
    private IncomeType mGroupIncomeData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_assets;
    }

    /**
     * Only sets up the toolbar; the amounts are loaded in onSupportVisible, which also covers the
     * first display.
     */
    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        offsetStatusView(R.id.toolbar);
        setBarTitle("我的资产");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);

    }

    private void updateAssets() {
        presenter.queryUserAsset();
    }

    /**
     * Runs whenever this fragment becomes visible to the user, so every return from a screen
     * opened in btnClickListener queries the balances again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateAssets();
    }

    @Override
    public void setUserAsset(AssetQueryBean data) {
        // A null payload leaves the old amounts on screen and only shows a toast saying the
        // balance could not be fetched.
        if (data != null) {
            //钻石
            mUserAsset.setText(String.valueOf(data.getKucoin()));
            // Keeps the cached profile's balance equal to the value just displayed: it reads the
            // cached object, updates one field and stores the object back.
            UserInfo userInfo = Cache.getUserInfo();
            userInfo.setUniZuanshi(data.getKucoin());
            Cache.addUserInfo(userInfo);

            //主播收益
            mAnchorIncomeTxt.setText(StringUtil.numberRound(data.getAnchorStarlight()));

            //邀请收益
            mInviteIncomeTxt.setText(StringUtil.numberRound(data.getInviteStarlight()));

            //家族收益

            mGroupIncomeTxt.setText(StringUtil.numberRound(data.getGroupStarlight()));
        } else {
            PromptUtils.getInstance().showLongToast("获取余额失败");
        }
    }

    @OnClick({R.id.chongzhi_history,R.id.xingguang_history,R.id.tixian_history,
              R.id.duihuang_history,R.id.yaoqing_history,R.id.me_recharge_ly,R.id.anchor_income_ly,
              R.id.invite_income_ly,R.id.anchor_income_jz})
    public void btnClickListener(View view) {
        // The three income rows share one destination, the star-value screen, which shows all
        // three income kinds together.
        switch (view.getId()) {
            case R.id.anchor_income_ly:
            case R.id.anchor_income_jz:
            case R.id.invite_income_ly:
                RouterFragmentActivity.start(getActivity(), false,
                        XingGuangFragment.class);
                break;
            case R.id.chongzhi_history:
                RouterFragmentActivity.start(getActivity(), false,
                        PayListFragment.class);
                break;
            case R.id.xingguang_history:
                RouterFragmentActivity.start(_mActivity, MyIncomeListContainerFragment.class);
                break;
            case R.id.tixian_history:
                RouterFragmentActivity.start(_mActivity, CashListContainerFragment.class);
                break;
            case R.id.duihuang_history:
                RouterFragmentActivity.start(_mActivity, ExchangeListContainerFragment.class);
                break;
            case R.id.yaoqing_history:
                RouterFragmentActivity.start(_mActivity, true, InviteIncomeFragment.class, 1);
                break;
            case R.id.me_recharge_ly:
                RouterFragmentActivity.start(getActivity(), false,
                        Rechargefragment.class);
                break;
        }
    }
    @Override
    public void setAnchorIncome(IncomeTypeResult bean) {

    }

    @Override
    public void setInviteIncome(IncomeTypeResult bean) {

    }

    @Override
    public void setGroupIncome(IncomeTypeResult bean) {

    }
}
