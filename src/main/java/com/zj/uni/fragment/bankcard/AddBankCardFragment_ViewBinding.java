/*
 * Connects the views of AddBankCardFragment's layout to its fields. It routes clicks on the
 * address row and on the submit button to its addbankClick method, and unbind later undoes this.
 * Every lookup is required, so the constructor must run on a source view that already holds the
 * inflated layout. The parent binding is set up first and torn down last, so its state outlives
 * the fields cleared here.
 */
package com.zj.uni.fragment.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AddBankCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddBankCardFragment target;

  /**
   * Kept so unbind can detach this view's click listener even after the target's field for it has
   * been set to null.
   */
  private View addbankcardAddressLyView;

  private View addbankBtnView;

  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This view is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.addbankcard_address_ly, "field 'addbankcard_address_ly' and method 'addbankClick'");
    target.addbankcard_address_ly = Utils.castView(view, R.id.addbankcard_address_ly, "field 'addbankcard_address_ly'", LinearLayout.class);
    addbankcardAddressLyView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run addbankClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addbankClick(p0);
      }
    });
    // These four views only fill fields and get no click handler.
    target.addbankcard_address_tv = Utils.findRequiredViewAsType(source, R.id.addbankcard_address_tv, "field 'addbankcard_address_tv'", TextView.class);
    target.addbankUsernameTv = Utils.findRequiredViewAsType(source, R.id.addbank_username_tv, "field 'addbankUsernameTv'", TextView.class);
    target.addbankNumberTv = Utils.findRequiredViewAsType(source, R.id.addbank_number_tv, "field 'addbankNumberTv'", EditText.class);
    target.addbankCardbankTv = Utils.findRequiredViewAsType(source, R.id.addbank_cardbank_tv, "field 'addbankCardbankTv'", EditText.class);
    target.addbankTypeTv = Utils.findRequiredViewAsType(source, R.id.addbank_type_tv, "field 'addbankTypeTv'", EditText.class);
    // The submit button shares addbankClick with the address row, so that method must tell the two
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.addbank_btn, "field 'addbank_btn' and method 'addbankClick'");
    target.addbank_btn = Utils.castView(view, R.id.addbank_btn, "field 'addbank_btn'", Button.class);
    addbankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addbankClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addbankcard_address_ly = null;
    target.addbankcard_address_tv = null;
    target.addbankUsernameTv = null;
    target.addbankNumberTv = null;
    target.addbankCardbankTv = null;
    target.addbankTypeTv = null;
    target.addbank_btn = null;

    addbankcardAddressLyView.setOnClickListener(null);
    addbankcardAddressLyView = null;
    addbankBtnView.setOnClickListener(null);
    addbankBtnView = null;

    // Parent cleanup runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
