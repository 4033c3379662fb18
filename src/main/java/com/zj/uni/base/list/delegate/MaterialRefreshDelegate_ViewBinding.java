/*
 * ButterKnife binding for MaterialRefreshDelegate. The constructor finds the
 * material_refresh_layout view in source and stores it in the delegate's field, failing if the
 * view is absent or of the wrong type. unbind clears that field.
 */
package com.zj.uni.base.list.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.refresh.MaterialRefreshLayout;

public class MaterialRefreshDelegate_ViewBinding implements Unbinder {
  private MaterialRefreshDelegate target;

  @UiThread
  public MaterialRefreshDelegate_ViewBinding(MaterialRefreshDelegate target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_refresh_layout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialRefreshDelegate target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
