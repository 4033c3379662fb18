/*
 * Connects MyAssetsFragment to its inflated layout. The constructor finds each required view by id
 * and stores it in the fragment's field where one exists. It also gives every click target a
 * debouncing listener that forwards to btnClickListener. References to the click targets are kept
 * here so unbind can detach their listeners later. Unbind clears the fragment's fields, removes
 * those listeners and then hands off to the base binding; a binding can be unbound once only.
 */
package com.zj.uni.fragment.income;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.SimpleItemView;

public class MyAssetsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value marks the binding as
   * already released.
   */
  private MyAssetsFragment target;

  /**
   * One reference per click target, kept apart from the fragment's fields because four targets
   * have no field there and unbind clears the fields before it detaches listeners.
   */
  private View chongzhiHistoryView;

  private View xingguangHistoryView;

  private View tixianHistoryView;

  private View duihuangHistoryView;

  private View yaoqingHistoryView;

  private View meRechargeLyView;

  private View anchorIncomeLyView;

  private View inviteIncomeLyView;

  private View anchorIncomeJzView;

  @UiThread
  public MyAssetsFragment_ViewBinding(final MyAssetsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each click target in turn; the saved per-target field is what outlives it.
    View view;
    // Display-only amounts are looked up and type-checked but get no listener. A missing id or a
    // wrong view type makes the lookup throw, naming the field from the description string.
    target.mUserAsset = Utils.findRequiredViewAsType(source, R.id.user_asset_tv, "field 'mUserAsset'", TextView.class);
    target.mAnchorIncomeTxt = Utils.findRequiredViewAsType(source, R.id.anchor_income_tv, "field 'mAnchorIncomeTxt'", TextView.class);
    target.mInviteIncomeTxt = Utils.findRequiredViewAsType(source, R.id.invite_income_tv, "field 'mInviteIncomeTxt'", TextView.class);
    target.mGroupIncomeTxt = Utils.findRequiredViewAsType(source, R.id.anchor_jz_tv, "field 'mGroupIncomeTxt'", TextView.class);
    // Each history row is both a fragment field and a click target: it is found once as a plain
    // view, cast to SimpleItemView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.chongzhi_history, "field 'chongzhi_history' and method 'btnClickListener'");
    target.chongzhi_history = Utils.castView(view, R.id.chongzhi_history, "field 'chongzhi_history'", SimpleItemView.class);
    chongzhiHistoryView = view;
    // Debouncing ignores a click that comes right after another one, before the main thread has
    // moved on from the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xingguang_history, "field 'xingguang_history' and method 'btnClickListener'");
    target.xingguang_history = Utils.castView(view, R.id.xingguang_history, "field 'xingguang_history'", SimpleItemView.class);
    xingguangHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_history, "field 'tixian_history' and method 'btnClickListener'");
    target.tixian_history = Utils.castView(view, R.id.tixian_history, "field 'tixian_history'", SimpleItemView.class);
    tixianHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duihuang_history, "field 'duihuang_history' and method 'btnClickListener'");
    target.duihuang_history = Utils.castView(view, R.id.duihuang_history, "field 'duihuang_history'", SimpleItemView.class);
    duihuangHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoqing_history, "field 'yaoqing_history' and method 'btnClickListener'");
    target.yaoqing_history = Utils.castView(view, R.id.yaoqing_history, "field 'yaoqing_history'", SimpleItemView.class);
    yaoqingHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    // The four layout ids from here on are click targets only; the fragment has no field for them,
    // so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.me_recharge_ly, "method 'btnClickListener'");
    meRechargeLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_income_ly, "method 'btnClickListener'");
    anchorIncomeLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_income_ly, "method 'btnClickListener'");
    inviteIncomeLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_income_jz, "method 'btnClickListener'");
    anchorIncomeJzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAssetsFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the views after unbind.
    target.mUserAsset = null;
    target.mAnchorIncomeTxt = null;
    target.mInviteIncomeTxt = null;
    target.mGroupIncomeTxt = null;
    target.chongzhi_history = null;
    target.xingguang_history = null;
    target.tixian_history = null;
    target.duihuang_history = null;
    target.yaoqing_history = null;

    // Listeners are removed from the saved views because each listener holds the fragment as its
    // target.
    chongzhiHistoryView.setOnClickListener(null);
    chongzhiHistoryView = null;
    xingguangHistoryView.setOnClickListener(null);
    xingguangHistoryView = null;
    tixianHistoryView.setOnClickListener(null);
    tixianHistoryView = null;
    duihuangHistoryView.setOnClickListener(null);
    duihuangHistoryView = null;
    yaoqingHistoryView.setOnClickListener(null);
    yaoqingHistoryView = null;
    meRechargeLyView.setOnClickListener(null);
    meRechargeLyView = null;
    anchorIncomeLyView.setOnClickListener(null);
    anchorIncomeLyView = null;
    inviteIncomeLyView.setOnClickListener(null);
    inviteIncomeLyView = null;
    anchorIncomeJzView.setOnClickListener(null);
    anchorIncomeJzView = null;

    // Base cleanup runs last, after every field of this class is cleared.
    super.unbind();
  }
}
