/*
 * Runs the starlight withdrawal screen. It reads the income type and usable balance from its
 * launch parameters, asks the presenter for the bank card, and keeps the card row and
 * authentication status in step with the answer. Typing updates an after-fee preview, and the
 * submit button must pass getWithDrawstate before the presenter is asked to withdraw.
 * setBankCardInfo, checkUserBindState and the certification event share the card status, the card
 * id and per-card preference flags, so a rejection dialog appears once per card until another
 * status clears the flag. A successful withdrawal lowers usableCash locally and resets the form.
 */
package com.zj.uni.fragment.income.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.bankcard.AddBankCardFragment;
import com.zj.uni.fragment.cash.CashListContainerFragment;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.BankCardBean;
import com.zj.uni.support.data.IdentityInfoBean;
import com.zj.uni.support.im.entity.IM122AchorCertificationResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DebugUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现
 */
public class WithdrawCashFragment extends MVPBaseFragment<WithdrawCashContract.View, WithdrawCashPresenter>
        implements WithdrawCashContract.View {
    EditText mCashNumber;
    EditText mRealIncomeCash;
    TextView mIncomeAddCard;
    ImageView mBankIcon;
    TextView mIncomeBankCard;
    TextView mUsableCash;
    TextView mDayTimeHint;
    TextView mInputHint;
    Button cash_kb_bt;
    TextView toolbar_right_tv;

    private String mWithdrawAuth;//提现鉴权 Pass 类型：String描述：通过 	Reject 拒绝 	Audit 审核中
    private String mIdentityName;
    private String mAuditMessage;
    /**
     * Id of the last card received. It forms the preference key "cashstate" + id and keeps its old
     * value when setBankCardInfo gets null.
     */
    private long mBankCardId;
    ImageView cb_select;
    /**
     * Balance in whole yuan, as shown by mUsableCash. Withdraw requests send the amount times 100,
     * and doCashResult subtracts the result divided by 100.
     */
    private long usableCash;
    /**
     * Income kind from the launch parameters. Values 1, 2 and 3 pick the toolbar texts and the
     * record tab indexes 0, 1 and 2, and the value is also passed to the presenter.
     */
    private int type;
    TextView toolbar_title, tvtv, tv_number;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_cash;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // mParameters must hold an int type at index 0 and a long balance at index 1; other types
        // make the casts below throw ClassCastException.
        DebugUtils.assertNotNull(mParameters, "参数不能为空！");
        offsetStatusView(R.id.cl_whole);
        type = (int) mParameters[0];
        usableCash = (long) mParameters[1];
        // The form and labels are filled from the parameters first; the card row is filled later,
        // when the presenter calls setBankCardInfo.
        updateBankCard();
        presenter.getBankCard();
    }

    /**
     * Resets the amount input, fee preview, checkbox and submit button, and redraws the balance
     * labels from usableCash and type; it leaves the bank card row alone. tv_number shows
     * usableCash times 100, so a balance of 350 reads "35000". Types other than 1, 2 and 3 keep
     * whatever titles were already there.
     */
    private void updateBankCard() {
        mCashNumber.setText("");
        mRealIncomeCash.setText("0");
        toolbar_right_tv.setText("记录");
        tv_number.setText(usableCash * 100 + "");
        toolbar_right_tv.setVisibility(View.VISIBLE);
        cb_select.setSelected(false);
        cash_kb_bt.setEnabled(false);
        mUsableCash.setText(String.format("可提现金额（元）：%d", usableCash));
        if (type == 1) {
            toolbar_title.setText("直播星光提现");
            tvtv.setText("直播星光剩余");
        } else if (type == 2) {
            toolbar_title.setText("邀请星光提现");
            tvtv.setText("邀请星光剩余");
        } else if (type == 3) {
            toolbar_title.setText("家族星光提现");
            tvtv.setText("家族星光剩余");
        }
    }

    /**
     * Called by the bound text watcher after each edit. Empty input resets the preview to 0 and
     * shows the hint. Otherwise the text is parsed with Long.valueOf, so it must be digits, and
     * the preview shows 95 percent with two decimals: 500 gives "475.00". The button is enabled
     * only for multiples of 100 (300 yes, 250 no). Empty input leaves the button state unchanged.
     */
    void afterTextChanged(Editable s) {
        String content = s.toString();
        if (TextUtils.isEmpty(content)) {
            mRealIncomeCash.setText("0");
            mInputHint.setVisibility(View.VISIBLE);
        } else {
            long cash = Long.valueOf(content);
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); //保留2位小数点
            mRealIncomeCash.setText(String.valueOf(decimalFormat.format(cash * 0.95)));
            cash_kb_bt.setEnabled(cash % 100 == 0 ? true : false);
            mInputHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showSoftInput(mCashNumber);
    }

    /**
     * Refetches the card each time the fragment becomes visible, so a status changed on the auth
     * or add-card screens is picked up on return.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        presenter.getBankCard();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    /**
     * 检测用户绑定状态
     * @param showDialog 是否弹窗提醒
     * @return
     */
    private boolean checkUserBindState(boolean showDialog) {
        // Returns true only when the cached user has a mobile number and the card status is
        // "Pass"; without a mobile number it opens the add-phone screen. A null or "Audit" status
        // offers authentication in a dialog when showDialog is set, and otherwise opens it
        // directly. For "Reject" with showDialog set and this card's flag unset, it passes the
        // audit message (or a default text) and sets the flag; otherwise it passes an empty
        // message. Any other status opens authentication.
        if (Cache.getUserInfo() == null || TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
            start(AboutMeAddPhoneFragment.newInstance(4, "", 0, "", true));
            return false;
        } else if (mWithdrawAuth == null || mWithdrawAuth.equals("Audit")) {
            if (showDialog)
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "提现认证", "是否进行提现认证~", "取消", "确认",
                        new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onLeftBtnClick() {
                            }

                            @Override
                            public void onRightBtnClick() {
                                start(AuthInfoFragment.newInstance(true, "2", ""));
                            }
                        });
            else start(AuthInfoFragment.newInstance(true, "2", ""));
        } else if ("Reject".equals(mWithdrawAuth)) {
            if (showDialog) {
                if (getlookstate("cashstate" + mBankCardId)){
                    start(AuthInfoFragment.newInstance(true, "2",
                            TextUtils.isEmpty(mAuditMessage) ? "身份证姓名和银行卡不一致" : mAuditMessage));
                    putlookstate("cashstate" + mBankCardId);
                }else {
                    start(AuthInfoFragment.newInstance(true, "2", ""));
                }
            } else {
                start(AuthInfoFragment.newInstance(true, "2", ""));
            }
        } else if ("Audit".equals(mWithdrawAuth)) {
            if (showDialog)
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "认证审核中", "提现认证审核中，请稍后~", "", "确认",
                        new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onLeftBtnClick() {
                            }

                            @Override
                            public void onRightBtnClick() {

                            }
                        });
        } else if ("Pass".equals(mWithdrawAuth)) {
            return true;
        } else {
            start(AuthInfoFragment.newInstance(true, "2", ""));
        }
        return false;
    }

    /**
     * True when nothing is stored under the key, meaning the rejection notice for that card has
     * not been recorded yet.
     */
    private boolean getlookstate(String s) {
        return TextUtils.isEmpty(Preferences.getString(s,""));
    }

    /**
     * Marks the notice as shown by storing the key as its own value.
     */
    private void putlookstate(String s) {
        Preferences.edit().putString(s,s).commit();
    }
    /**
     * Clears the flag so a later rejection of the same card id shows its notice again.
     */
    private void removelookstate(String s) {
        Preferences.edit().remove(s).commit();
    }


    /**
     * Applies the card returned by the presenter. Null clears the status and name and shows the
     * authenticate prompt. For a card, null and "Audit" show the prompt and clear the card's flag.
     * "Pass" shows the bank name with the last four digits ("6222021234567890" gives "（7890）"),
     * shows the daily hint and clears the flag. "Reject" stores the audit message and shows a
     * re-authenticate dialog only while the flag is unset, then sets it.
     */
    @Override
    public void setBankCardInfo(BankCardBean bankCardBean) {
        mBankIcon.setVisibility(View.VISIBLE);
        if (bankCardBean == null) {
            mWithdrawAuth = null;
            mIdentityName = null;
            setBackCardNullText();
            mDayTimeHint.setVisibility(View.GONE);
        } else {
            mWithdrawAuth = bankCardBean.getCardStatus();
            mIdentityName = bankCardBean.getIdentityName();
            mBankCardId = bankCardBean.getId();
            if (mWithdrawAuth == null) {
                setBackCardNullText();
                mDayTimeHint.setVisibility(View.GONE);
                removelookstate("cashstate" + mBankCardId);
            } else if (mWithdrawAuth.equals("Audit")) {
                setBackCardNullText();
                mDayTimeHint.setVisibility(View.GONE);
                removelookstate("cashstate" + mBankCardId);
            } else if (mWithdrawAuth.equals("Pass")) {
                mIncomeAddCard.setText("更换");
                mDayTimeHint.setVisibility(View.VISIBLE);
                // A number shorter than four characters leaves the row blank, since the substring
                // below needs at least four.
                if (bankCardBean.getCardNumber() == null || bankCardBean.getCardNumber().length() < 4) {
                    mIncomeBankCard.setText("");
                } else {
                    String cardNumber = bankCardBean.getCardNumber();
                    String bankName = bankCardBean.getCardBankName();
                    mIncomeBankCard.setText(String.format("%s（%s）", bankName, cardNumber.substring(cardNumber.length() - 4)));
                    setBankCardIcon(bankName);
                }
                removelookstate("cashstate" + mBankCardId);
            } else if (mWithdrawAuth.equals("Reject")) {
                mAuditMessage = bankCardBean.getAuditMsg();
                setBackCardNullText();
                mDayTimeHint.setVisibility(View.GONE);
                if (getlookstate("cashstate" + mBankCardId)){
                    CenterTipDialog.getDefault().showTipDialog(_mActivity, "提现认证失败", mAuditMessage, "取消", "重新认证",
                            new CenterTipDialog.OnClickListener() {
                                @Override
                                public void onLeftBtnClick() {
                                }

                                @Override
                                public void onRightBtnClick() {
                                    start(AuthInfoFragment.newInstance(true, "2", ""));
                                }
                            });
                    putlookstate("cashstate" + mBankCardId);
                }
            }
        }

    }

    /**
     * Leaves the icon unchanged for null, empty, or names containing that bank text; any other
     * name gets the single fixed bank icon.
     */
    private void setBankCardIcon(String bankName) {
        if (bankName == null || bankName.contains("法国兴业")) {
            return;
        }
        if (bankName.isEmpty()) {
            return;
        } else {
            mBankIcon.setImageResource(R.mipmap.bg_bank_cai);
        }
    }

    private void setBackCardNullText() {
        mIncomeAddCard.setText("立即认证");
        mIncomeBankCard.setHint("请先输入银行卡信息");
        mIncomeBankCard.setText("");
    }

    /**
     * The button is re-enabled first because the submit click disabled it. A result of 0 means
     * failure and shows the server message or a default text. Any other value is divided by 100
     * and subtracted, so 30000 lowers usableCash by 300 before the form is redrawn.
     */
    @Override
    public void doCashResult(long cashresult, String msg) {
        cash_kb_bt.setEnabled(true);
        if (cashresult == 0) {
            PromptUtils.getInstance().showShortToast(TextUtils.isEmpty(msg) ? "申请提现失败" : msg);
        } else {
            PromptUtils.getInstance().showShortToast("提现申请成功，等待发放");
            // 更新收益
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_UPDATE_INCOME));
            usableCash -= (cashresult / 100);
            updateBankCard();
        }
    }

    /**
     * Handles the certification push, but only for businessType 1. Type 0 shows "更换" and clears
     * the card's flag. Type 1 blanks the card row and shows the re-authenticate dialog once per
     * card id, setting the flag before the dialog.
     */
    @Subscribe
    public void onEvent(IM122AchorCertificationResult event) {
        if (event == null || event.getData() == null) {
            return;
        }
        IM122AchorCertificationResult.IM122AchorCertificationResultData data = event.getData();
        if (data.getBusinessType() != 1) {
            return;
        }
        if (data.getType() == 0) {
            mIncomeAddCard.setText("更换");
            removelookstate("cashstate" + mBankCardId);
        } else if (data.getType() == 1) {
            mAuditMessage = data.getMessage();
            setBackCardNullText();
            if (getlookstate("cashstate" + mBankCardId)){
                putlookstate("cashstate" + mBankCardId);
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "提现认证失败", mAuditMessage, "取消", "重新认证",
                        new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onLeftBtnClick() {
                            }

                            @Override
                            public void onRightBtnClick() {
                                start(AuthInfoFragment.newInstance(true, "2", ""));
                            }
                        });
            }
        }
    }

    /**
     * A bank card update event shows a toast that the card awaits review, then ends the hosting
     * activity.
     */
    @Subscribe
    public void onEvent(FragmentEvent event) {
        if (event.msg == FragmentEventKey.EVENT_UPDATE_BANK_CARD) {
            ToastUtils.showLongToast(MyApplication.getApplication().getApplicationContext(), "提交成功，请等待审核结果！");
            getActivity().finish();
        }
    }

    /**
     * Single click handler for every bound view, dispatched by view id.
     */
    public void btnClickListener(View view) {
        switch (view.getId()) {
            case R.id.myincome_addcard_tv:
                // Changing the card is offered only once checkUserBindState passes. It is called
                // without a dialog, so a status other than "Pass" navigates straight to the
                // relevant screen.
                if (checkUserBindState(false)) {
                    CenterTipDialog.getDefault().showTipDialog(_mActivity, "", "你是否要更换银行卡",
                            "取消", "确认", new CenterTipDialog.OnClickListener() {
                                @Override
                                public void onLeftBtnClick() {

                                }

                                @Override
                                public void onRightBtnClick() {
                                    // 跳转到绑定页面
                                    start(AddBankCardFragment.newInstance(new IdentityInfoBean(mIdentityName)));
                                }
                            });
                }
                break;
            case R.id.myincome_cantact_tv:
                start(WebViewFragment.newInstance("提现规则", APIConfig.getAgreementHost() + "withdraw.html",true));
                break;
            case R.id.cash_kb_bt:
                // Empty input stays 0, which then fails the minimum-200 check in getWithDrawstate.
                long starlight = 0;
                String cashval = mCashNumber.getText().toString();
                if (!TextUtils.isEmpty(cashval)) {
                    starlight = Long.valueOf(cashval);
                }
                if (getWithDrawstate(starlight)) {
                    // The button stays disabled until doCashResult re-enables it, so a second tap
                    // cannot submit again while waiting.
                    cash_kb_bt.setEnabled(false);
                    // The amount is sent multiplied by 100, so 300 becomes 30000.
                    presenter.doWithDrawCash(starlight * 100, type);
                }
                break;
            case R.id.iv_toolbar_left:
                onNavigationClick();
                break;
            case R.id.cb_select:
                if (cb_select.isSelected()) {
                    cb_select.setSelected(false);
                } else {
                    cb_select.setSelected(true);
                }
                break;
            case R.id.toolbar_right_tv:
                // Types 1, 2 and 3 open the record list at tabs 0, 1 and 2.
                if (type == 1) {
                    RouterFragmentActivity.start(_mActivity, CashListContainerFragment.class, 0);
                } else if (type == 2) {
                    RouterFragmentActivity.start(_mActivity, CashListContainerFragment.class, 1);
                } else if (type == 3) {
                    RouterFragmentActivity.start(_mActivity, CashListContainerFragment.class, 2);
                }
                break;
        }

    }

    /**
     * Checks run in this order: bind and auth state (which may itself show a dialog or navigate),
     * then at least 200 and a multiple of 100, then no more than usableCash, then no more than
     * 10000. For example, 250 fails the second check, 300 with a balance of 200 fails the third,
     * and 10100 with a large balance fails the fourth. Only the first failing check shows its
     * message.
     */
    public boolean getWithDrawstate(long starlight) {
        if (!checkUserBindState(true))
            return false;
        if (starlight < 200 || starlight % 100 != 0) {
            PromptUtils.getInstance().showLongToast("请输入100的倍数 最低提现200");
            return false;
        }
        if (starlight > usableCash) {
            PromptUtils.getInstance().showLongToast("不可超过当前可提现金额");
            return false;
        }
        if (starlight > 10000) {
            PromptUtils.getInstance().showLongToast("一天提现不能超出10000");
            return false;
        }
        return true;
    }
}
