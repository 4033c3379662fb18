package com.zj.uni.fragment.pay;

import android.view.View;

import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AliPaywebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AliPaywebFragment target;

  public AliPaywebFragment_ViewBinding(AliPaywebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AliPaywebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
