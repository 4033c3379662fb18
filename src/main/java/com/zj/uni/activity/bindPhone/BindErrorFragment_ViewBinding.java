/*
 * Butter Knife binding for BindErrorFragment. The constructor looks up required views in source,
 * stores them on the fragment and sends the three buttons' clicks to its onViewClicked; unbind
 * undoes all of it and may run only once.
 */
package com.zj.uni.activity.bindPhone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class BindErrorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindErrorFragment target;
  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View ivBackView;
  private View tvChangePhoneView;
  private View tvRightView;

  public BindErrorFragment_ViewBinding(final BindErrorFragment target, View source) {
    // The base binding fills the base fragment's fields first.
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of another type, throws IllegalStateException naming the quoted
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: a further click arriving before this one has been handled is ignored, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method, passing the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'onViewClicked'");
    target.tvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    tvChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindErrorFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.tvChangePhone = null;

    // The listeners hold the fragment, so removing them lets it be collected.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChangePhoneView.setOnClickListener(null);
    tvChangePhoneView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
