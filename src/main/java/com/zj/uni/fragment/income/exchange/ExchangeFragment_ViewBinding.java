/*
 * Binds the exchange page's balance text and its exchange button on top of the base list binding.
 * Button taps go to onViewClicked along with the tapped view.
 */
package com.zj.uni.fragment.income.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class ExchangeFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private ExchangeFragment target;
  private View exchangeBtnView;

  public ExchangeFragment_ViewBinding(final ExchangeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvYuECount = Utils.findRequiredViewAsType(source, R.id.tv_yu_e_count, "field 'tvYuECount'", TextView.class);
    View view;
    // The button has no field on the fragment, so exchangeBtnView is the only reference unbind can
    // use to detach its listener.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "method 'onViewClicked'");
    exchangeBtnView = view;
    // Debouncing ignores repeat taps until its posted reset runs, so a double tap starts one
    // exchange call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYuECount = null;

    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;

    // The base unbind comes last, once this subclass's field and listener are released.
    super.unbind();
  }
}
