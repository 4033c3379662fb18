/*
 * Connects IncomeInfoFragment's fields and click handler to views in its layout, and releases them
 * again. The constructor looks up each required view by id, assigns four of them to the fragment's
 * fields, and routes clicks on six views to btnClickListener through ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeated clicks. It keeps its own references to
 * the clickable views so that unbind can detach their listeners. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.zj.uni.fragment.income.info;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class IncomeInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IncomeInfoFragment target;

  private View totalInviteView;

  private View liveIncomeCashlistView;

  private View liveIncomeListView;

  private View exchangeIncomeView;

  private View callAdminView;

  private View meWithdrawView;

  public IncomeInfoFragment_ViewBinding(final IncomeInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_total_invite, "field 'mTotalInviteLy' and method 'btnClickListener'");
    // This view is both the fragment's mTotalInviteLy field, whose visibility the fragment toggles
    // by type, and a click target.
    target.mTotalInviteLy = view;
    totalInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    // findRequiredViewAsType also throws if the view found is not a TextView.
    target.mUsableAssets = Utils.findRequiredViewAsType(source, R.id.usable_asset_tv, "field 'mUsableAssets'", TextView.class);
    target.mSurplusIncome = Utils.findRequiredViewAsType(source, R.id.surplus_income_tv, "field 'mSurplusIncome'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income_tv, "field 'mTotalIncome'", TextView.class);
    // The remaining clickable views are only click targets; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.live_income_list_ly, "method 'btnClickListener'");
    liveIncomeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_income_cashlist_ly, "method 'btnClickListener'");
    liveIncomeCashlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_income_ly, "method 'btnClickListener'");
    exchangeIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_admin, "method 'btnClickListener'");
    callAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_withdraw_ly, "method 'btnClickListener'");
    meWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeInfoFragment target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's fields first, so the fragment keeps no views once the binding is
    // released.
    target.mTotalInviteLy = null;
    target.mUsableAssets = null;
    target.mSurplusIncome = null;
    target.mTotalIncome = null;

    // Each listener is removed so that the view no longer holds a reference back to the fragment.
    totalInviteView.setOnClickListener(null);
    totalInviteView = null;
    liveIncomeListView.setOnClickListener(null);
    liveIncomeListView = null;
    liveIncomeCashlistView.setOnClickListener(null);
    liveIncomeCashlistView = null;
    exchangeIncomeView.setOnClickListener(null);
    exchangeIncomeView = null;
    callAdminView.setOnClickListener(null);
    callAdminView = null;
    meWithdrawView.setOnClickListener(null);
    meWithdrawView = null;

    // The base unbinding runs last, after this class has cleared its own references.
    super.unbind();
  }
}
