/*
 * Binds the phone input, next button, comment text and clear icon into the fragment. Debounced
 * taps on next and clear go to the same onClick(View), which must tell them apart by the view it
 * receives. unbind nulls the fields and listeners once; a second call throws.
 */
package com.zj.uni.fragment.me.addtel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.NumberEditText;

public class AboutMeAddPhoneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutMeAddPhoneFragment target;
  private View ivPhoneClearView;
  /**
   * Views that hold listeners are kept apart from the fields, so unbind can detach them even after
   * the fields are nulled.
   */
  private View tvNextView;

  public AboutMeAddPhoneFragment_ViewBinding(final AboutMeAddPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here, at binding, instead of at first use.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", NumberEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.tvComent = Utils.findRequiredViewAsType(source, R.id.tv_coment, "field 'tvComent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClick'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    ivPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeAddPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvNext = null;
    target.tvComent = null;
    target.ivPhoneClear = null;

    ivPhoneClearView.setOnClickListener(null);
    ivPhoneClearView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}
