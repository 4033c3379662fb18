/*
 * Form for entering bank card details on top of identity data passed in as an IdentityInfoBean.
 * When the bank-name field gains focus, the typed card number gets a Luhn check digit test. If it
 * passes, bank name and card type are filled in from a BankInfoBean. Watchers on four fields keep
 * the submit button enabled only while checkinfo passes. The Tag set in initEventAndData decides
 * whether submit calls addBankCard or ChangeBankCard. changeBankCardSuccess reads the same Tag to
 * either show a signing dialog before returning or return at once with the card as the fragment
 * result.
 */
package com.zj.uni.fragment.bankcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.income.withdraw.WithdrawCashFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.IdentityInfoBean;
import com.zj.uni.support.result.BankCardBeanResult;
import com.zj.uni.support.util.CascadeUtils;
import com.zj.uni.support.util.InputMethodUtils;
import com.zj.uni.support.util.PromptUtils;

import java.io.Serializable;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardFragment extends MVPBaseFragment<AddBankCardContract.View, AddBankCardPresenter>
        implements AddBankCardContract.View {

    /**
     * Identity data read from the arguments; its fields are forwarded only in the ADD request.
     */
    private IdentityInfoBean bean;
    EditText addbankNumberTv;
    EditText addbankCardbankTv;
    EditText addbankTypeTv;
    Button addbank_btn;
    TextView addbankUsernameTv;
    private String cardnum;
    /**
     * At most one signing dialog is held; a new success dismisses and replaces any earlier one.
     */
    private GongMaoSignDialog gongMaoSignDialog;
    protected TextView addbankcard_address_tv;
    protected LinearLayout addbankcard_address_ly;
    private BankInfoBean bankinfobean;
    /**
     * Picker positions from the last province selection, passed back so the picker reopens at the
     * previous choice.
     */
    private int op1 = 0;
    private int op2 = 0;


    /**
     * Stores the bean under the key initEventAndData reads; it must be non-null, because
     * initEventAndData rejects a missing bean with requireNonNull.
     */
    public static AddBankCardFragment newInstance(IdentityInfoBean infoBean) {
        AddBankCardFragment fragment = new AddBankCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("IdentityInfoBean", infoBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initEventAndData(Bundle bundle) {
        offsetStatusView(R.id.appbar);

        // A fragment built without this argument fails here instead of at first use of bean.
        bean = (IdentityInfoBean) getArguments().getSerializable("IdentityInfoBean");
        Objects.requireNonNull(bean, "bean 不可为空!!");

        //-------根据是否存在身份信息来判断是添加还是修改银行卡
        if (bean.getIdentityCard() == null) {
            Tag = "CHANGE";
            setBarTitle("修改银行卡");
        } else {
            Tag = "ADD";
            setBarTitle("绑定银行卡");
        }
        addbankUsernameTv.setText(bean.getIdentityName());


        addbankCardbankTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only on gaining focus and only with a non-empty number, so leaving the
                // field or an empty number triggers no lookup or toast.
                if (b && addbankNumberTv.getText() != null && !TextUtils.isEmpty(addbankNumberTv.getText().toString())) {
                    cardnum = addbankNumberTv.getText().toString().trim();
                    // A failed check leaves the bank and type fields unchanged.
                    if (checkBankCard(cardnum)) {
                        bankinfobean = new BankInfoBean(cardnum);
                        addbankCardbankTv.setText(bankinfobean.getBankName());
                        addbankTypeTv.setText(bankinfobean.getCardType());
                    } else {
                        PromptUtils.getInstance().showShortToast("卡号 " + cardnum + " 不合法,请重新输入");
                    }
                }
            }
        });

        addbankCardbankTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The same check runs after edits in the number, bank, type and address fields;
                // the name field is filled once above and has no watcher. Passing false keeps the
                // check silent so typing shows no toasts.
                if (checkinfo(false)) {
                    addbank_btn.setEnabled(true);
                } else {
                    addbank_btn.setEnabled(false);
                }
            }
        });

        addbankNumberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (checkinfo(false)) {
                    addbank_btn.setEnabled(true);
                } else {
                    addbank_btn.setEnabled(false);
                }
            }
        });

        addbankTypeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (checkinfo(false)) {
                    addbank_btn.setEnabled(true);
                } else {
                    addbank_btn.setEnabled(false);
                }
            }
        });

        addbankcard_address_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (checkinfo(false)) {
                    addbank_btn.setEnabled(true);
                } else {
                    addbank_btn.setEnabled(false);
                }
            }
        });

        // Card type and bank name are capped at 12 and 15 characters; the card number field gets
        // no filter here.
        addbankTypeTv.setFilters(new InputFilter[]{
                InputMethodUtils.filter2,
                InputMethodUtils.filter3,
                new InputFilter.LengthFilter(12)
        });

        addbankCardbankTv.setFilters(new InputFilter[]{
                InputMethodUtils.filter2,
                InputMethodUtils.filter3,
                new InputFilter.LengthFilter(15)
        });


    }


    /**
     * Holds "ADD" or "CHANGE", set in initEventAndData.
     */
    private String Tag;

    public void addbankClick(View view) {
        switch (view.getId()) {
            case R.id.addbank_btn:

                if (Tag.equals("ADD")) {
                    //验证并提交修改
                    if (checkinfo(true)) {
                        showProgressDialog();
                        presenter.addBankCard(bean.getIdentityName(), bean.getIdentityCard(), bean.getIdentityFront(),
                                bean.getIdentityFrontBase64(), bean.getIdentityReverse(), bean.getIdentityReverseBase64(),
                                addbankUsernameTv.getText().toString().trim(), addbankCardbankTv.getText().toString().trim(),
                                addbankcard_address_tv.getText().toString(), addbankNumberTv.getText().toString().trim());
                    }
                } else {
                    // Sends only the four form values; the identity fields go out only in the ADD
                    // request.
                    presenter.ChangeBankCard(addbankUsernameTv.getText().toString().trim(), addbankCardbankTv.getText().toString().trim(),
                            addbankcard_address_tv.getText().toString().trim(), addbankNumberTv.getText().toString().trim());
                }
                break;

            case R.id.addbankcard_address_ly://------省市地址选择
                // Hides the keyboard so it does not cover the picker.
                hideSoftInput();
                CascadeUtils.getInstance().showProvinceSelect(getActivity(), new CascadeUtils.CascadeProvinceListener() {
                    @Override
                    public void onProvinceSelect(String content, String pid, int option1, int option2) {
                        // Joins the selection text and pid with a space, e.g. "A" and "B" give "A
                        // B"; setting it fires the address watcher, which re-runs checkinfo.
                        addbankcard_address_tv.setText(content + " " + pid);
                        op1 = option1;
                        op2 = option2;
                    }
                }, op1, op2);


                break;


        }


    }

    //---------判断填写信息是否完成
    private boolean checkinfo(boolean ischeck) {
        if (TextUtils.isEmpty(addbankUsernameTv.getText().toString())) {
            if (ischeck)
                PromptUtils.getInstance().showShortToast("姓名没有填写");
            return false;
        }
        // A number of 1 to 3 characters counts as missing; the Luhn check is not repeated here.
        if (TextUtils.isEmpty(addbankNumberTv.getText().toString()) || addbankNumberTv.getText().toString().length() < 4) {
            if (ischeck)
                PromptUtils.getInstance().showShortToast("银行卡号没有填写");
            return false;
        }

        if (TextUtils.isEmpty(addbankCardbankTv.getText().toString())) {
            if (ischeck)
                PromptUtils.getInstance().showShortToast("开户行没有填写");
            return false;
        }
        if (TextUtils.isEmpty(addbankTypeTv.getText().toString())) {
            if (ischeck)
                PromptUtils.getInstance().showShortToast("银行卡类型没有填写");
            return false;
        }
        if (TextUtils.isEmpty(addbankcard_address_tv.getText().toString())) {
            if (ischeck)

                PromptUtils.getInstance().showShortToast("开户行地址没有填写");
            return false;
        }

        return true;

    }


    /**
     * 验证卡号是否合法
     *
     * @param cardNo
     * @return
     */

    public static boolean checkBankCard(String cardNo) {
        // Only 15 to 19 characters pass; the last character is the check digit, compared against
        // one computed from the rest.
        if (cardNo.length() < 15 || cardNo.length() > 19) {
            return false;
        }
        char bit = getBankCardCheckCode(cardNo.substring(0, cardNo.length() - 1));

        // 'N' marks a prefix containing non-digits, so such numbers fail instead of being
        // compared.
        if (bit == 'N') {
            return false;
        }

        return cardNo.charAt(cardNo.length() - 1) == bit;
    }

    /**
     * 计算银行卡校验码
     *
     * @param nonCheckCodeCardId
     * @return 零或整数1~9
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        // Returns 'N' for null, blank or any non-digit input.
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N

            return 'N';
        }

        char[] chs = nonCheckCodeCardId.trim().toCharArray();

        int luhmSum = 0;

        // Luhn: walking from the rightmost digit, every digit at an even distance j (0, 2, 4...)
        // is doubled and a two-digit result replaced by its digit sum, e.g. 8 becomes 16, then 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {

            int k = chs[i] - '0';

            if (j % 2 == 0) {

                k *= 2;

                k = k / 10 + k % 10;

            }

            luhmSum += k;

        }

        // Picks the digit that brings the total to a multiple of 10, e.g. prefix 7992739871 sums
        // to 67, so the check digit is '3'; a sum already divisible by 10 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');

    }

    @Override
    public void changeBankCardSuccess(BankCardBeanResult bean) {
        hideProgressDialog();
        // A missing body or data ends here with the progress dialog hidden and the screen left
        // open.
        if (bean == null || bean.getData() == null) {
            return;
        }
        if ("ADD".equals(Tag)) {
            if (gongMaoSignDialog != null) {
                gongMaoSignDialog.dismiss();
                gongMaoSignDialog = null;
            }

            // The dialog gets the name and card number from the server's response, not from the
            // form.
            gongMaoSignDialog = GongMaoSignDialog.newInstance(bean.getData().getIdentityName(), bean.getData().getIdentityCard());

            gongMaoSignDialog.setSingSuccessListener(new GongMaoSignDialog.singSuccessListener() {
                // Signing finishes the ADD flow: the result goes to the caller, the stack pops
                // back to WithdrawCashFragment and EVENT_UPDATE_BANK_CARD is posted.
                @Override
                public void onSignSuccess() {
                    PromptUtils.getInstance().showShortToast("你的信息已经提交成功，等待审核");
                    Bundle data = new Bundle();
                    data.putSerializable("BankCardBean", (Serializable) bean.getData());
                    setFragmentResult(RESULT_OK, data);
                    popTo(WithdrawCashFragment.class, false);
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_UPDATE_BANK_CARD));
                }

                @Override
                public void onSignFailed() {

                }
            });

            // Guards show() against a dialog that is already attached or an activity that is
            // closing.
            if (!gongMaoSignDialog.isAdded() && !getActivity().isFinishing())
                gongMaoSignDialog.show(getChildFragmentManager(), "gongMaoSignDialog");
        } else {
            // The CHANGE flow returns at once without signing, with plain pop() instead of popTo.
            PromptUtils.getInstance().showShortToast("你的信息已经提交成功，等待审核");
            Bundle data = new Bundle();
            data.putSerializable("BankCardBean", bean.getData());
            setFragmentResult(RESULT_OK, data);
            pop();
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_UPDATE_BANK_CARD));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addbankcard;
    }
}
