/*
 * ButterKnife binding for WebViewFragment. The constructor first runs the base binding, then finds
 * the toolbar, title, share icon, web view and progress bar by id, failing if any is missing or of
 * the wrong type, and routes share-icon clicks to onViewClicked. unbind clears those fields and
 * the click listener, then calls the base unbind.
 */
package com.zj.uni.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.webView.CustomWebView;

public class WebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebViewFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View titleDetailView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_detail, "field 'titleDetail' and method 'onViewClicked'");
    target.titleDetail = Utils.castView(view, R.id.title_detail, "field 'titleDetail'", ImageView.class);
    titleDetailView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", CustomWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.toolbarTitle = null;
    target.titleDetail = null;
    target.mWebview = null;
    target.prog = null;

    // Detaches the listener so the view no longer holds a reference to the fragment.
    titleDetailView.setOnClickListener(null);
    titleDetailView = null;

    super.unbind();
  }
}
