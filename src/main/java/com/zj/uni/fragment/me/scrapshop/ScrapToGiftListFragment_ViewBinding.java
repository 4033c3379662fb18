/*
 * Binds seven view fields of ScrapToGiftListFragment to views in its layout, and wires four of
 * them to the fragment's onViewClicked. The constructor runs the base binding first, then looks up
 * each view by id. A missing view fails at bind time, with the quoted field name in the error.
 * Clickable views are also held in the view7f fields so that unbind can detach their listeners.
 * unbind clears the fragment's fields and these references, then lets the base binding clear its
 * own.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class ScrapToGiftListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ScrapToGiftListFragment target;

  /**
   * Holds the back button so its click listener can be removed on unbind; the next three fields do
   * the same for the history text, the rule icon and the transfer-out text.
   */
  private View view7f09035a;

  private View view7f0905b5;

  private View view7f090346;

  private View view7f09063b;

  public ScrapToGiftListFragment_ViewBinding(final ScrapToGiftListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up and cast in two steps because the same reference is needed to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view7f09035a = view;
    // A debouncing listener drops a click that arrives before the previous one has finished, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
    target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    view7f0905b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScrapCount = Utils.findRequiredViewAsType(source, R.id.tv_scrap_count, "field 'tvScrapCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scrap_rule, "field 'ivScrapRule' and method 'onViewClicked'");
    target.ivScrapRule = Utils.castView(view, R.id.iv_scrap_rule, "field 'ivScrapRule'", ImageView.class);
    view7f090346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_to_scrap, "field 'tvGiftToScrap' and method 'onViewClicked'");
    target.tvGiftToScrap = Utils.castView(view, R.id.tv_gift_to_scrap, "field 'tvGiftToScrap'", TextView.class);
    view7f09063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScrapToGiftListFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightTv = null;
    target.tvScrapCount = null;
    target.ivScrapRule = null;
    target.tvGiftToScrap = null;

    // Listeners are detached so the views no longer keep a reference to the fragment.
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f0905b5.setOnClickListener(null);
    view7f0905b5 = null;
    view7f090346.setOnClickListener(null);
    view7f090346 = null;
    view7f09063b.setOnClickListener(null);
    view7f09063b = null;

    // The base binding is cleared last, after this binding's own references.
    super.unbind();
  }
}
