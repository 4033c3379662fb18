/*
 * Binds the income list's day-choice text and its icon after the base list binding has run. Unbind
 * clears both before the base unbind releases the shared list views.
 */
package com.zj.uni.fragment.income.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class MyIncomeListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private MyIncomeListFragment target;

  public MyIncomeListFragment_ViewBinding(MyIncomeListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws at bind time if its id is absent or the view has another type.
    target.tvChooseDay = Utils.findRequiredViewAsType(source, R.id.tv_choose_day, "field 'tvChooseDay'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyIncomeListFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseDay = null;
    target.ivChoose = null;

    super.unbind();
  }
}
