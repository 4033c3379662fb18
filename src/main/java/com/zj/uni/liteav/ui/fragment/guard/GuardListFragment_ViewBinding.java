/*
 * ButterKnife view binding for GuardListFragment. The constructor first lets the base list binding
 * bind its own views, then finds the top bar, the back icon and the rule text in the inflated
 * source view and stores them in the fragment's fields. The back icon and the rule text both send
 * their clicks to the fragment's single onViewClicked, which has to tell them apart by the view it
 * receives. unbind undoes all of this and may run only once.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class GuardListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private GuardListFragment target;
  /**
   * Kept here as well as in the fragment so that unbind can still remove the listener after the
   * fragment's own field has been cleared.
   */
  private View ivGuardListBackView;
  private View tvGuardListRuleView;

  public GuardListFragment_ViewBinding(final GuardListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_guard_list_back, "field 'ivGuardListBack' and method 'onViewClicked'");
    target.ivGuardListBack = Utils.castView(view, R.id.iv_guard_list_back, "field 'ivGuardListBack'", ImageView.class);
    ivGuardListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guard_list_rule, "field 'tvGuardListRule' and method 'onViewClicked'");
    target.tvGuardListRule = Utils.castView(view, R.id.tv_guard_list_rule, "field 'tvGuardListRule'", TextView.class);
    tvGuardListRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBar = null;
    target.ivGuardListBack = null;
    target.tvGuardListRule = null;

    ivGuardListBackView.setOnClickListener(null);
    ivGuardListBackView = null;
    tvGuardListRuleView.setOnClickListener(null);
    tvGuardListRuleView = null;

    super.unbind();
  }
}
