/*
 * Binds the gift-to-scrap list fragment's layout views into its fields and sends clicks on four of
 * them to the fragment's single onViewClicked handler. The constructor lets the superclass bind
 * its views first. It then looks up each required view by id and casts it to the field's type,
 * keeping the clickable views so unbind can detach their listeners. unbind undoes this: it clears
 * the fragment's fields, removes the listeners and then lets the superclass clear its own
 * bindings; a second unbind call throws.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class GiftToScrapListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private GiftToScrapListFragment target;

  /**
   * Raw views are held only so unbind can remove the click listeners set on them.
   */
  private View ivToolbarLeftView;
  private View ivToolbarLeftCloseView;
  private View toolbarRightTvView;
  private View ivScrapRuleView;

  public GiftToScrapListFragment_ViewBinding(final GiftToScrapListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so every
    // view bound here must exist in it.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // The debouncing listener drops rapid repeat clicks; all four clickable views share
    // onViewClicked, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_close, "field 'ivToolbarLeftClose' and method 'onViewClicked'");
    target.ivToolbarLeftClose = Utils.castView(view, R.id.iv_toolbar_left_close, "field 'ivToolbarLeftClose'", ImageView.class);
    ivToolbarLeftCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept for
    // unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onViewClicked'");
    target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScrapCount = Utils.findRequiredViewAsType(source, R.id.tv_scrap_count, "field 'tvScrapCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scrap_rule, "field 'ivScrapRule' and method 'onViewClicked'");
    target.ivScrapRule = Utils.castView(view, R.id.iv_scrap_rule, "field 'ivScrapRule'", ImageView.class);
    ivScrapRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGiftToScrap = Utils.findRequiredViewAsType(source, R.id.tv_gift_to_scrap, "field 'tvGiftToScrap'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftToScrapListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.ivToolbarLeftClose = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightTv = null;
    target.tvScrapCount = null;
    target.ivScrapRule = null;
    target.tvGiftToScrap = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    ivToolbarLeftCloseView.setOnClickListener(null);
    ivToolbarLeftCloseView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    ivScrapRuleView.setOnClickListener(null);
    ivScrapRuleView = null;

    // The superclass unbinds last, the reverse of the construction order.
    super.unbind();
  }
}
