/*
 * Binds the two TextViews of InviteIncomeFragmentNew to their layout ids after the base class
 * binds its own views, and clears them again on unbind.
 */
package com.zj.uni.fragment.income.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class InviteIncomeFragmentNew_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private InviteIncomeFragmentNew target;

  @UiThread
  public InviteIncomeFragmentNew_ViewBinding(InviteIncomeFragmentNew target, View source) {
    super(target, source);

    this.target = target;

    target.mAllText = Utils.findRequiredViewAsType(source, R.id.id_all_list, "field 'mAllText'", TextView.class);
    target.mTodayText = Utils.findRequiredViewAsType(source, R.id.id_online_list, "field 'mTodayText'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteIncomeFragmentNew target = this.target;
    // A second unbind throws because the first one nulls target. The subclass fields are cleared
    // before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllText = null;
    target.mTodayText = null;

    super.unbind();
  }
}
