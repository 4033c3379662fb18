/*
 * Shows three star-value balances, for anchor, invite and family income, each as a current and an
 * accumulated amount. The three presenter requests run on init and again on every resume. Each
 * answer lands in the setter for its kind, which writes both amounts as whole numbers. Clicks in
 * onClick log an analytics event and open exchange, withdraw or detail screens, or show a dialog
 * that copies a support contact. The withdraw branches read the displayed current amount back from
 * its text view.
 */
package com.zj.uni.fragment.income;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.income.detail.MyIncomeListContainerFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.income.invite.FamilyFragment;
import com.zj.uni.fragment.income.invite.InviteIncomeFragment;
import com.zj.uni.fragment.income.withdraw.WithdrawCashFragment;
import com.zj.uni.support.result.IncomeTypeResult;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;

public class XingGuangFragment extends MVPBaseFragment<XingGuangConstract.View, XingGuangPresenter> implements XingGuangConstract.View {
    /**
     * Each income kind has a current value, exchange and withdraw buttons, and an accumulated
     * total, all bound by id from the layout.
     */
    @BindView(R.id.yaoqing_value)
    TextView yaoqingValue;
    @BindView(R.id.yaoqing_duihuan)
    TextView yaoqingDuihuan;
    @BindView(R.id.yaoqing_tixian)
    TextView yaoqingTixian;
    @BindView(R.id.yaoqing_totalValue)
    TextView yaoqingTotalValue;
    /**
     * Opens the support dialog; it has no amount of its own.
     */
    @BindView(R.id.tv_contact_kefu)
    TextView tvContactKefu;
    @BindView(R.id.shouyi_value)
    TextView shouyiValue;
    @BindView(R.id.shouyi_duihuan)
    TextView shouyiDuihuan;
    @BindView(R.id.shouyi_tixian)
    TextView shouyiTixian;
    @BindView(R.id.shouyi_totalValue)
    TextView shouyiTotalValue;
    @BindView(R.id.jiazu_value)
    TextView jiazuValue;
    @BindView(R.id.jiazu_duihuan)
    TextView jiazuDuihuan;
    @BindView(R.id.jiazu_tixian)
    TextView jiazuTixian;
    @BindView(R.id.jiazu_totalValue)
    TextView jiazuTotalValue;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_jiazu)
    RelativeLayout rl_jiazu;
    @BindView(R.id.tv_shouyiTitle)
    TextView tvShouyiTitle;
    @BindView(R.id.tv_yaoqingTitle)
    TextView tvYaoqingTitle;
    @BindView(R.id.jiazu_TotalValue_title)
    TextView jiazuTotalValueTitle;
    @BindView(R.id.tv_jiazuTitle)
    TextView tvJiazuTitle;
    @BindView(R.id.shouyi_totalValue_title)
    TextView shouyiTotalValueTitle;
    @BindView(R.id.yaoqing_totalValue_title)
    TextView yaoqingTotalValueTitle;
    /**
     * Builds the fragment with no arguments; nothing here reads any.
     */
    public static XingGuangFragment newInstance() {
        return new XingGuangFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xingguang_income;
    }

    /**
     * Each type string goes unchanged to the matching presenter call.
     */
    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        toolbarTitle.setText("星光值");
        presenter.getIncomeAnchor("anchor_star");
        presenter.getIncomeInvite("invite_star");
        presenter.getIncomeJiazu("group_star");
    }


    @Override
    public void setAnchorIncome(IncomeTypeResult bean) {
        // Floors, then casts to long, so 1234.9 shows as "1234" and -0.5 as "-1". The text must
        // stay plain digits, because the withdraw branch in onClick parses it back with
        // Long.parseLong.
        shouyiValue.setText("" + (long) Math.floor(bean.getData().getCount()));
        shouyiTotalValue.setText("" + (long) Math.floor(bean.getData().getAccumulatedCount()));
    }

    @Override
    public void setInviteIncome(IncomeTypeResult bean) {
        // Same formatting as setAnchorIncome; yaoqing_tixian parses yaoqingValue.
        yaoqingValue.setText("" + (long) Math.floor(bean.getData().getCount()));
        yaoqingTotalValue.setText("" + (long) Math.floor(bean.getData().getAccumulatedCount()));
    }

    @Override
    public void setJiazuIncome(IncomeTypeResult bean) {
        // Same formatting as setAnchorIncome; jiazu_tixian parses jiazuValue.
        jiazuValue.setText("" + (long) Math.floor(bean.getData().getCount()));
        jiazuTotalValue.setText("" + (long) Math.floor(bean.getData().getAccumulatedCount()));
    }

    // Star type passed on: 1 = anchor, 2 = invite, 3 = family
    @OnClick({R.id.yaoqing_duihuan, R.id.yaoqing_tixian, R.id.xiangqing_yaoqing, R.id.tv_contact_kefu,
            R.id.shouyi_duihuan, R.id.shouyi_tixian, R.id.xiangqing_zhibo, R.id.jiazu_duihuan,
            R.id.jiazu_tixian, R.id.xiangqing_jiazu, R.id.iv_toolbar_left})
    public void onClick(View view) {
        // Every branch except the back button and the support dialog logs an analytics event first
        // and then opens its screen.
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.yaoqing_duihuan:
                UMengConfig.onEvent("Uni_4010020");
                // Each exchange button opens the same shared container and picks the income kind
                // through the trailing number.
                RouterFragmentActivity.start(_mActivity, true,
                        ExchangeFragmentContainer.class, 2);
                break;
            case R.id.yaoqing_tixian:
                UMengConfig.onEvent("Uni_4010021");
                // Withdraw passes the kind plus the displayed current value divided by 100 with
                // integer division: "1250" becomes 12, and anything under 100 becomes 0.
                RouterFragmentActivity.start(_mActivity, true,
                        WithdrawCashFragment.class, 2, Long.parseLong(yaoqingValue.getText().toString()) / 100);
                break;
            case R.id.xiangqing_yaoqing:
                UMengConfig.onEvent("Uni_4010022");
                RouterFragmentActivity.start(_mActivity, true,
                        InviteIncomeFragment.class, 1);
                break;
            case R.id.tv_contact_kefu:
                // The right button copies the contact id as plain text; the left button has no
                // action of its own.
                CenterTipDialog.getDefault()
                        .showTipDialog(_mActivity, "联系客服", "客服微信号:helpdesk01", "", "一键复制", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                                // getSystemService can return null; in that case nothing is copied
                                // and no toast appears.
                                if (cmb != null) {
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", "helpdesk01"));
                                    PromptUtils.getInstance().showLongToast("客服微信号已经复制到粘贴板");

                                }
                            }

                            @Override
                            public void onLeftBtnClick() {

                            }
                        });
                break;
            case R.id.shouyi_duihuan:
                UMengConfig.onEvent("Uni_4010023");
                RouterFragmentActivity.start(_mActivity, true,
                        ExchangeFragmentContainer.class, 1);
                break;
            case R.id.shouyi_tixian:
                UMengConfig.onEvent("Uni_4010024");
                // Anchor withdraw uses the same rule: the shouyiValue text is parsed and divided
                // by 100.
                RouterFragmentActivity.start(_mActivity, true,
                        WithdrawCashFragment.class, 1, Long.parseLong(shouyiValue.getText().toString()) / 100);
                break;
            case R.id.xiangqing_zhibo:
                UMengConfig.onEvent("Uni_4010025");
                // Anchor details open the income list screen, while invite and family details open
                // their own screens in the other xiangqing branches.
                RouterFragmentActivity.start(_mActivity, MyIncomeListContainerFragment.class);
                break;

            case R.id.jiazu_duihuan:
                UMengConfig.onEvent("Uni_4010026");
                RouterFragmentActivity.start(_mActivity, true,
                        ExchangeFragmentContainer.class, 3);
                break;
            case R.id.jiazu_tixian:
                UMengConfig.onEvent("Uni_4010027");
                // Family withdraw parses jiazuValue the same way.
                RouterFragmentActivity.start(_mActivity, true,
                        WithdrawCashFragment.class, 3, Long.parseLong(jiazuValue.getText().toString()) / 100);
                break;
            case R.id.xiangqing_jiazu:
                UMengConfig.onEvent("Uni_4010028");
                RouterFragmentActivity.start(_mActivity, FamilyFragment.class);
                break;
        }
    }

    /**
     * Re-fetches all three values on every resume, with the same three requests issued in
     * initEventAndData.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getIncomeAnchor("anchor_star");
        presenter.getIncomeInvite("invite_star");
        presenter.getIncomeJiazu("group_star");
    }
}
