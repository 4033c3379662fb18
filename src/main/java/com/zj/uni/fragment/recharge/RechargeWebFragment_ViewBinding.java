/*
 * Binds the recharge web fragment's views: the constructor looks up four required views in the
 * source view and assigns them to the fragment's fields. unbind clears those fields, then hands
 * off to the base binding.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.webView.CustomWebView;

public class RechargeWebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RechargeWebFragment target;

  public RechargeWebFragment_ViewBinding(RechargeWebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", CustomWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.recharge_toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'recharge_toolbar'", Toolbar.class);
    target.recharge_title_detail_bt = Utils.findRequiredViewAsType(source, R.id.recharge_title_detail_bt, "field 'recharge_title_detail_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeWebFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // touching a fragment it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.prog = null;
    target.recharge_toolbar = null;
    target.recharge_title_detail_bt = null;

    super.unbind();
  }
}
