/*
 * Binds the title and contact-service views into the fragment's fields and routes taps on the
 * contact view to its onClick through a debouncing listener. unbind reverses this and may run only
 * once.
 */
package com.zj.uni.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AboutMeDestoryAccount_ViewBinding extends BaseFragment_ViewBinding {
  private AboutMeDestoryAccount target;
  /**
   * Kept so unbind can still remove the listener after the target's fields are cleared.
   */
  private View tvGoContactServiceView;

  public AboutMeDestoryAccount_ViewBinding(final AboutMeDestoryAccount target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_goContact_service, "field 'tvGoContactService' and method 'onClick'");
    target.tvGoContactService = Utils.castView(view, R.id.tv_goContact_service, "field 'tvGoContactService'", TextView.class);
    tvGoContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeDestoryAccount target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvGoContactService = null;

    tvGoContactServiceView.setOnClickListener(null);
    tvGoContactServiceView = null;

    super.unbind();
  }
}
