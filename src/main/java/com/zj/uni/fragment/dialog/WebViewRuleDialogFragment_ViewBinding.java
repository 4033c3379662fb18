/*
 * Connects a WebViewRuleDialogFragment to its inflated layout. The constructor looks up the title
 * TextView, the web view and the close icon inside source, and sends debounced clicks on the icon
 * to onClickBtn. unbind reverses all of this.
 */
package com.zj.uni.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.webView.CustomWebView;

public class WebViewRuleDialogFragment_ViewBinding implements Unbinder {
  private WebViewRuleDialogFragment target;

  private View ivCloseDlg;

  @UiThread
  public WebViewRuleDialogFragment_ViewBinding(final WebViewRuleDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three ids with matching view classes.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'contentView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", CustomWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_dlg, "method 'onClickBtn'");
    ivCloseDlg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewRuleDialogFragment target = this.target;
    // unbind may run only once, because the first call clears target and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.webView = null;

    // Clearing the listener drops the anonymous listener's hold on the fragment.
    ivCloseDlg.setOnClickListener(null);
    ivCloseDlg = null;
  }
}
