/*
 * Connects the buy-car dialog's views and listeners to BuyCarDialogFragment. The constructor finds
 * each required view by id and writes it into the fragment's fields. Five radio buttons report to
 * onRadioCheck, and three click targets report to onClickBtn. Views that carry a listener are also
 * kept in this binding. Unbind therefore clears the fragment's fields, detaches every listener,
 * and drops those stored views. The fragment must not touch these fields after unbind.
 */
package com.zj.uni.fragment.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class BuyCarDialogFragment_ViewBinding implements Unbinder {
  private BuyCarDialogFragment target;
  /**
   * These fields hold every view that has a listener, separately from the target's fields. Three
   * of them (three months, six months and for me) have no field on the fragment at all.
   */
  private View mBuyOneMonthView;
  private View idBuyThreeMonthView;
  private View idBuySixMonthView;
  private View mBuyForOtherView;
  private View idBuyForMeView;
  private View mBuyCarBtnView;
  private View idTargetUserEditView;
  private View mSubmitBtnView;

  public BuyCarDialogFragment_ViewBinding(final BuyCarDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type. A layout change that drops one of these ids fails at
    // bind time instead of causing a later null dereference.
    target.mCarImage = Utils.findRequiredViewAsType(source, R.id.id_car_image, "field 'mCarImage'", ImageView.class);
    target.mObjectView = Utils.findRequiredView(source, R.id.id_field_user_id, "field 'mObjectView'");
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.id_car_name, "field 'mCarName'", TextView.class);
    target.mTargetUserName = Utils.findRequiredViewAsType(source, R.id.id_car_nickName, "field 'mTargetUserName'", TextView.class);
    target.mTargetUserId = Utils.findRequiredViewAsType(source, R.id.id_target_user_id_edit, "field 'mTargetUserId'", EditText.class);
    target.mCarPrice = Utils.findRequiredViewAsType(source, R.id.id_car_diamonds, "field 'mCarPrice'", TextView.class);
    target.mCarValue = Utils.findRequiredViewAsType(source, R.id.id_car_total, "field 'mCarValue'", TextView.class);
    target.mCarTime = Utils.findRequiredViewAsType(source, R.id.id_car_expire, "field 'mCarTime'", TextView.class);
    target.mBuyTimeTxt = Utils.findRequiredViewAsType(source, R.id.id_buy_time_unit, "field 'mBuyTimeTxt'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.id_rl_bg, "field 'mRootView'");
    target.mMainView = Utils.findRequiredView(source, R.id.id_main_field, "field 'mMainView'");
    target.mInputView = Utils.findRequiredView(source, R.id.id_field_input, "field 'mInputView'");
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
    View view;
    // The description names both the field and the method because one view feeds both. It only
    // appears in the exception message.
    view = Utils.findRequiredView(source, R.id.id_buy_one_month, "field 'mBuyOneMonth' and method 'onRadioCheck'");
    // castView checks that the view already found is a RadioButton. The uncast view is also kept
    // for unbind.
    target.mBuyOneMonth = Utils.castView(view, R.id.id_buy_one_month, "field 'mBuyOneMonth'", RadioButton.class);
    mBuyOneMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    // This button has no fragment field; only its listener is bound. Its single reference lives in
    // idBuyThreeMonthView.
    view = Utils.findRequiredView(source, R.id.id_buy_three_month, "method 'onRadioCheck'");
    idBuyThreeMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_buy_six_month, "method 'onRadioCheck'");
    idBuySixMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_buy_for_other, "field 'mBuyForOther' and method 'onRadioCheck'");
    target.mBuyForOther = Utils.castView(view, R.id.id_buy_for_other, "field 'mBuyForOther'", RadioButton.class);
    mBuyForOtherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_buy_for_me, "method 'onRadioCheck'");
    idBuyForMeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_buy_car, "field 'mBuyCarBtn' and method 'onClickBtn'");
    target.mBuyCarBtn = Utils.castView(view, R.id.id_buy_car, "field 'mBuyCarBtn'", ImageView.class);
    mBuyCarBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs. A fast double
    // tap on buy therefore reaches onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // The target-user edit control also calls onClickBtn. That method must distinguish the three
    // click views by id.
    view = Utils.findRequiredView(source, R.id.id_target_user_edit, "method 'onClickBtn'");
    idTargetUserEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_submit_btn, "field 'mSubmitBtn' and method 'onClickBtn'");
    // mSubmitBtn is a plain View, so no castView check is needed.
    target.mSubmitBtn = view;
    mSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCarDialogFragment target = this.target;
    // Unbind may run only once. A repeat call throws instead of silently clearing a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarImage = null;
    target.mBuyOneMonth = null;
    target.mObjectView = null;
    target.mCarName = null;
    target.mTargetUserName = null;
    target.mTargetUserId = null;
    target.mCarPrice = null;
    target.mCarValue = null;
    target.mCarTime = null;
    target.mBuyTimeTxt = null;
    target.mBuyCarBtn = null;
    target.mBuyForOther = null;
    target.mRootView = null;
    target.mMainView = null;
    target.mInputView = null;
    target.etChat = null;
    target.mSubmitBtn = null;

    ((CompoundButton) mBuyOneMonthView).setOnCheckedChangeListener(null);
    ((CompoundButton) idBuyThreeMonthView).setOnCheckedChangeListener(null);
    ((CompoundButton) idBuySixMonthView).setOnCheckedChangeListener(null);
    ((CompoundButton) mBuyForOtherView).setOnCheckedChangeListener(null);
    ((CompoundButton) idBuyForMeView).setOnCheckedChangeListener(null);
    mBuyCarBtnView.setOnClickListener(null);
    idTargetUserEditView.setOnClickListener(null);
    mSubmitBtnView.setOnClickListener(null);
    // The stored views are nulled only after all eight listeners above are detached. These fields
    // are the only handle on the views without target fields, so nulling first would make the
    // casts throw a NullPointerException.
    mBuyOneMonthView = null;
    idBuyThreeMonthView = null;
    idBuySixMonthView = null;
    mBuyForOtherView = null;
    idBuyForMeView = null;
    mBuyCarBtnView = null;
    idTargetUserEditView = null;
    mSubmitBtnView = null;
  }
}
