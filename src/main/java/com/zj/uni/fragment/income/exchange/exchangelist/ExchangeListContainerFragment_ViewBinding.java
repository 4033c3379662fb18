/*
 * Binds the exchange record container's back icon, toolbar title and view pager. Back-icon taps go
 * to onViewClicked without the view. Unbind clears the fields and detaches the listener before the
 * base binding releases its own views.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class ExchangeListContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExchangeListContainerFragment target;
  private View ivToolbarLeftView;

  public ExchangeListContainerFragment_ViewBinding(final ExchangeListContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method. It only appears in the exception thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // Debouncing ignores repeat taps until its posted reset runs, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The pager's id is vp. Renaming it in the layout makes this lookup throw at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExchangeListContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.mViewPager = null;

    // The listener is removed while the stored view is still reachable, and only then is the
    // reference dropped.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    super.unbind();
  }
}
