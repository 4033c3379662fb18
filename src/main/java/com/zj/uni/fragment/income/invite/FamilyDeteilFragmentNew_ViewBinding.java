/*
 * Binds FamilyDeteilFragmentNew's two header text views after the base list binding, and nulls
 * them on unbind, which throws if it is called a second time.
 */
package com.zj.uni.fragment.income.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class FamilyDeteilFragmentNew_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private FamilyDeteilFragmentNew target;

  public FamilyDeteilFragmentNew_ViewBinding(FamilyDeteilFragmentNew target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.mAllText = Utils.findRequiredViewAsType(source, R.id.id_all_list, "field 'mAllText'", TextView.class);
    target.mTodayText = Utils.findRequiredViewAsType(source, R.id.id_online_list, "field 'mTodayText'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyDeteilFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllText = null;
    target.mTodayText = null;

    super.unbind();
  }
}
