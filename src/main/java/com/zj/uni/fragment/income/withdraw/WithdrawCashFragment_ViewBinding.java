/*
 * Wires the withdraw fragment's views in ButterKnife's generated style. The constructor looks up
 * each view by id and assigns it to the fragment field. It forwards text edits of the amount field
 * to afterTextChanged and clicks on six views to btnClickListener. The views carrying listeners
 * are kept so unbind can detach them, null the fragment fields and then call the base unbind.
 * Unbind may run only once per binding; a second call throws.
 */
package com.zj.uni.fragment.income.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class WithdrawCashFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private WithdrawCashFragment target;

  /**
   * Kept only so unbind can remove the listeners attached here.
   */
  private View idCashNumberView;
  private TextWatcher idCashNumberTextWatcher;
  private View myincomeAddcardView;
  private View cashKbBtView;
  private View cbSelectView;
  private View toolbarRightTvView;
  private View ivToolbarLeftView;
  private View myincomeCantactView;

  public WithdrawCashFragment_ViewBinding(final WithdrawCashFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.id_cash_number, "field 'mCashNumber' and method 'afterTextChanged'");
    target.mCashNumber = Utils.castView(view, R.id.id_cash_number, "field 'mCashNumber'", EditText.class);
    idCashNumberView = view;
    // Only afterTextChanged is forwarded, so the fragment sees the final text of each edit.
    idCashNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(idCashNumberTextWatcher);
    target.mRealIncomeCash = Utils.findRequiredViewAsType(source, R.id.income_cash_money_tv, "field 'mRealIncomeCash'", EditText.class);
    view = Utils.findRequiredView(source, R.id.myincome_addcard_tv, "field 'mIncomeAddCard' and method 'btnClickListener'");
    target.mIncomeAddCard = Utils.castView(view, R.id.myincome_addcard_tv, "field 'mIncomeAddCard'", TextView.class);
    myincomeAddcardView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // btnClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.id_bank_icon, "field 'mBankIcon'", ImageView.class);
    target.mIncomeBankCard = Utils.findRequiredViewAsType(source, R.id.myincome_bankcard_tv, "field 'mIncomeBankCard'", TextView.class);
    target.mUsableCash = Utils.findRequiredViewAsType(source, R.id.id_usable_cash, "field 'mUsableCash'", TextView.class);
    target.mDayTimeHint = Utils.findRequiredViewAsType(source, R.id.myincome_time_hint, "field 'mDayTimeHint'", TextView.class);
    target.mInputHint = Utils.findRequiredViewAsType(source, R.id.id_input_hint, "field 'mInputHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_kb_bt, "field 'cash_kb_bt' and method 'btnClickListener'");
    target.cash_kb_bt = Utils.castView(view, R.id.cash_kb_bt, "field 'cash_kb_bt'", Button.class);
    cashKbBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'cb_select' and method 'btnClickListener'");
    target.cb_select = Utils.castView(view, R.id.cb_select, "field 'cb_select'", ImageView.class);
    cbSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbar_right_tv' and method 'btnClickListener'");
    target.toolbar_right_tv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbar_right_tv'", TextView.class);
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    target.tvtv = Utils.findRequiredViewAsType(source, R.id.tvtv, "field 'tvtv'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The back icon and the rules link have no fragment fields; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'btnClickListener'");
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myincome_cantact_tv, "method 'btnClickListener'");
    myincomeCantactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashFragment target = this.target;
    // A second unbind on the same binding throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields leaves the fragment holding no views after unbind.
    target.mCashNumber = null;
    target.mRealIncomeCash = null;
    target.mIncomeAddCard = null;
    target.mBankIcon = null;
    target.mIncomeBankCard = null;
    target.mUsableCash = null;
    target.mDayTimeHint = null;
    target.mInputHint = null;
    target.cash_kb_bt = null;
    target.cb_select = null;
    target.toolbar_title = null;
    target.toolbar_right_tv = null;
    target.tvtv = null;
    target.tv_number = null;

    ((TextView) idCashNumberView).removeTextChangedListener(idCashNumberTextWatcher);
    idCashNumberTextWatcher = null;
    idCashNumberView = null;
    myincomeAddcardView.setOnClickListener(null);
    myincomeAddcardView = null;
    cashKbBtView.setOnClickListener(null);
    cashKbBtView = null;
    cbSelectView.setOnClickListener(null);
    cbSelectView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    myincomeCantactView.setOnClickListener(null);
    myincomeCantactView = null;

    // The base binding unbinds last, after this class's own cleanup.
    super.unbind();
  }
}
