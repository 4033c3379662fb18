/*
 * Binds the dialog fragment's views with Butterknife. The constructor looks up each view in the
 * inflated layout by ID and stores it in the matching fragment field. It routes clicks from the
 * close, rule, gift-to-scrap and confirm views to onViewClicked through debouncing listeners.
 * unbind reverses all of this, and it may be called only once.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class ScrapToGiftListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private ScrapToGiftListDialogFragment target;

  /**
   * The clickable views are kept here apart from the fragment's fields so unbind can still remove
   * their listeners after it nulls those fields.
   */
  private View idCloseViewClick;

  private View ivScrapRuleClick;

  private View tvGiftToScrapClick;

  private View tvConfirmExchangeClick;

  public ScrapToGiftListDialogFragment_ViewBinding(final ScrapToGiftListDialogFragment target,
                                                   View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, and its description string names the field
    // and method in that error. The debouncing listener drops rapid repeated clicks before they
    // reach the fragment.
    view = Utils.findRequiredView(source, R.id.id_close_view, "field 'idCloseView' and method 'onViewClicked'");
    target.idCloseView = view;
    idCloseViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idUserLevel = Utils.findRequiredViewAsType(source, R.id.id_user_level, "field 'idUserLevel'", TextView.class);
    target.giftDialogRicherLevel = Utils.findRequiredViewAsType(source, R.id.gift_dialog_richer_level, "field 'giftDialogRicherLevel'", ProgressBar.class);
    target.idUserNeedExp = Utils.findRequiredViewAsType(source, R.id.id_user_need_exp, "field 'idUserNeedExp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scrap_rule, "field 'ivScrapRule' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is stored.
    target.ivScrapRule = Utils.castView(view, R.id.iv_scrap_rule, "field 'ivScrapRule'", ImageView.class);
    ivScrapRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_to_scrap, "field 'tvGiftToScrap' and method 'onViewClicked'");
    target.tvGiftToScrap = Utils.castView(view, R.id.tv_gift_to_scrap, "field 'tvGiftToScrap'", TextView.class);
    tvGiftToScrapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound with a type check only and get no click listener.
    target.mGiftFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_gift_content_pager, "field 'mGiftFrameLayout'", FrameLayout.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.gift_page_indicator_view, "field 'mPageIndicator'", LinearLayout.class);
    target.tvMyScrap = Utils.findRequiredViewAsType(source, R.id.tv_my_scrap, "field 'tvMyScrap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_exchange, "field 'tvConfirmExchange' and method 'onViewClicked'");
    target.tvConfirmExchange = Utils.castView(view, R.id.tv_confirm_exchange, "field 'tvConfirmExchange'", TextView.class);
    tvConfirmExchangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idBottomView = Utils.findRequiredViewAsType(source, R.id.id_bottom_view, "field 'idBottomView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScrapToGiftListDialogFragment target = this.target;
    // A second unbind fails fast here, because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCloseView = null;
    target.idUserLevel = null;
    target.giftDialogRicherLevel = null;
    target.idUserNeedExp = null;
    target.ivScrapRule = null;
    target.tvGiftToScrap = null;
    target.mGiftFrameLayout = null;
    target.mPageIndicator = null;
    target.tvMyScrap = null;
    target.tvConfirmExchange = null;
    target.idBottomView = null;
    target.rootView = null;

    // Detaching the listeners stops views that outlive the binding from calling back into the
    // fragment.
    idCloseViewClick.setOnClickListener(null);
    idCloseViewClick = null;
    ivScrapRuleClick.setOnClickListener(null);
    ivScrapRuleClick = null;
    tvGiftToScrapClick.setOnClickListener(null);
    tvGiftToScrapClick = null;
    tvConfirmExchangeClick.setOnClickListener(null);
    tvConfirmExchangeClick = null;
  }
}
