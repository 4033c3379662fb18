/*
 * Binds the views of a router-game screen to fields of its activity, wires two toolbar images to
 * the activity's click handler, and undoes all of it on unbind. The constructor looks up each view
 * by id under the source view, which is the window's decor view by default, and fails if a view is
 * missing or has the wrong type. It keeps the two clickable views so that their listeners can be
 * removed later. unbind may run once: it clears the activity's fields, detaches both listeners and
 * then lets the base class release its own bindings.
 */
package com.zj.uni.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseActivity_ViewBinding;
import com.zj.uni.support.widget.webView.CustomWebView;

public class RouterGameActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  private RouterGameActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View ivToolbarLeftView;

  private View toolbarRightView;

  public RouterGameActivity_ViewBinding(RouterGameActivity target) {
    // All lookups then search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RouterGameActivity_ViewBinding(final RouterGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", CustomWebView.class);
    target.clWhole = Utils.findRequiredViewAsType(source, R.id.cl_whole, "field 'clWhole'", ConstraintLayout.class);
    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before passing a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    target.vTitleDeliver = Utils.findRequiredView(source, R.id.v_title_deliver, "field 'vTitleDeliver'");
  }

  @Override
  public void unbind() {
    RouterGameActivity target = this.target;
    // Clearing the bindings twice fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prog = null;
    target.mWebview = null;
    target.clWhole = null;
    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightTv = null;
    target.vTitleDeliver = null;

    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // The base bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
