/*
 * Binds the four filter-bar views of ExchangeListFragment by id after the base class has bound its
 * own views, and clears them again on unbind. findRequiredViewAsType fails if an id is missing
 * from the layout or belongs to a view of another type.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class ExchangeListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private ExchangeListFragment target;

  public ExchangeListFragment_ViewBinding(ExchangeListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvChooseDay = Utils.findRequiredViewAsType(source, R.id.tv_choose_day, "field 'tvChooseDay'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", LinearLayout.class);
    target.tv_change_type = Utils.findRequiredViewAsType(source, R.id.tv_change_type, "field 'tv_change_type'", TextView.class);
    target.ll_change_type = Utils.findRequiredViewAsType(source, R.id.ll_change_type, "field 'll_change_type'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseDay = null;
    target.ivChoose = null;
    target.tv_change_type = null;
    target.ll_change_type = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
