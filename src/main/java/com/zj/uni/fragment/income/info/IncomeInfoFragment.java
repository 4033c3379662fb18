/*
 * Shows the totals for one income account. It reads an IncomeType and a type code from its
 * arguments, and when no IncomeType was passed it asks IncomeInfoPresenter for one by type. The
 * argument path and the presenter's setIncomeData callback both end in buildView, which fills
 * three text fields and stores usableCash for the withdraw button. An EVENT_UPDATE_INCOME event on
 * the EventBus refreshes the data, either from a result carried in the event's bundle or by a new
 * request. btnClickListener is wired to six layout views and opens the list, cash, exchange,
 * support chat and withdraw screens, passing the type code on where they take it.
 */
package com.zj.uni.fragment.income.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.cash.CashListFragment;
import com.zj.uni.fragment.income.detail.MyIncomeListFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.income.invite.InviteIncomeFragment;
import com.zj.uni.fragment.income.withdraw.WithdrawCashFragment;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.IncomeType;
import com.zj.uni.support.result.IncomeTypeResult;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

public class IncomeInfoFragment extends MVPBaseFragment<IncomeInfoContract.View, IncomeInfoPresenter> implements IncomeInfoContract.View {

    TextView mSurplusIncome;
    TextView mTotalIncome;

    View mTotalInviteLy;
    /**
     * Null until it is set from the arguments or from a presenter result with non-null data;
     * buildView writes nothing while it is null.
     */
    private IncomeType incomeData;
    /**
     * Set by buildView in whole hundreds; the withdraw click divides it by 100 again.
     */
    private long usableCash;

    TextView mUsableAssets;
    private int type;

    /**
     * Codes for the "type" argument; each one selects the API type string that updateIncomeData
     * sends, and 0 (the argument is missing) closes the screen.
     */
    public static final int TYPE_ANCHOR = 1;
    public static final int TYPE_INVITE = 2;

    public static final int TYPE_XIAOZU = 3;

    /**
     * incomeType may be null, in which case initEventAndData fetches the data through the
     * presenter.
     */
    public static IncomeInfoFragment newInstance(IncomeType incomeType,int type) {
        Bundle bundle=new Bundle();
        IncomeInfoFragment fragment=new IncomeInfoFragment();
        bundle.putSerializable("data",incomeType);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);

        Bundle bundle=getArguments();
        if (bundle!=null){
            incomeData= (IncomeType) bundle.getSerializable("data");
            type=bundle.getInt("type");
        }
        // When there is no bundle or no "type" key, type stays 0, so the screen closes before any
        // view is touched or any request is made.
        if (type==0) {
            pop();
            return;
        }
        // Only type 1 gets the live income title; types 2 and 3 both show the invite title.
        setBarTitle(type==1?"直播收益":"邀请收益");

        // The cumulative invite row is hidden only for anchor income.
        mTotalInviteLy.setVisibility(type==1?View.GONE:View.VISIBLE);
        if(incomeData==null){
           updateIncomeData();
            return;
        }
        buildView();
    }

    /**
     * Type 3 uses the invite endpoint with its own API type string; any other code sends no
     * request and leaves the fields empty.
     */
    private void updateIncomeData() {
        if(type==TYPE_ANCHOR){
            presenter.getIncomeAnchor("anchor_star");
        }else if(type==TYPE_INVITE){
            presenter.getIncomeInvite("invite_star");
        }else if(type==TYPE_XIAOZU){
            presenter.getIncomeInvite("group_star");
        }
    }

    @Override
    public void setIncomeData(IncomeTypeResult bean) {
        // A null result, which the presenter sends on failure, or a result with no data closes the
        // screen and shows a toast rather than leaving the fields blank.
        if(bean!=null&&bean.getData()!=null){
            incomeData=bean.getData();
            buildView();
        }else {
            pop();
            PromptUtils.getInstance().showLongToast("无法获取收益信息");
        }

    }

    private void buildView() {
        if(incomeData!=null){
            // Fractions are dropped before formatting.
            long accumulatedIncome= (long) Math.floor(incomeData.getAccumulatedCount());
            long cashIncome= (long) Math.floor(incomeData.getCount());
            mTotalIncome.setText(StringUtil.numberRound(accumulatedIncome));
            // Integer division keeps only whole units of 10000 and expresses them in hundreds. For
            // example, a cashIncome of 25999 gives 25999/10000 = 2, then 2*100 = 200.
            usableCash=cashIncome/10000*100;
            mUsableAssets.setText(String.valueOf(usableCash));
            mSurplusIncome.setText(StringUtil.numberRound(cashIncome));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_info;
    }
    public void btnClickListener(View v) {
        switch (v.getId()) {
            case R.id.id_total_invite://累计邀请收益
                start(InviteIncomeFragment.newInstance());
                break;
            case R.id.live_income_list_ly://详细收益列表
                start(MyIncomeListFragment.newInstance(type));
                break;
            case R.id.live_income_cashlist_ly://提现列表
                start(CashListFragment.newInstance(type));
                break;
            case R.id.exchange_income_ly://兑换类型细节
                RouterFragmentActivity.start(_mActivity, true, ExchangeFragmentContainer.class);
                break;
            case R.id.call_admin://在线客服
                RouterFragmentActivity.start(_mActivity, ChatListFragment.class, -2L, "在线客服");
                break;
            case R.id.me_withdraw_ly://提现
                // Passes the number of whole hundreds; a usableCash of 200 sends 2.
                RouterFragmentActivity.start(_mActivity, true, WithdrawCashFragment.class, type,usableCash/100);
                break;
        }
    }


    @Subscribe
    public void onEvent(FragmentEvent event) {
        // Without a bundle, or with a "data" entry that is not an IncomeTypeResult, the screen
        // requests its data again for the current type.
        if (event.msg == FragmentEventKey.EVENT_UPDATE_INCOME) {
            Bundle bundle=event.getStatus();
            if(bundle!=null){
                Serializable serializable=bundle.getSerializable("data");
                if(serializable instanceof IncomeTypeResult){
                    setIncomeData((IncomeTypeResult) serializable);
                }else {
                    updateIncomeData();
                }
            }else {
              updateIncomeData();
            }

        }
    }

}
