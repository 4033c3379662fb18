/*
 * Extends the title-bar binding: the base constructor fills the toolbar fields first, then this
 * class adds the list fields, and unbind clears them in reverse order before handing over to the
 * base.
 */
package com.zj.uni.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;

/**
 * Binds the list and its state view of MVPBaseListFragment on top of the title bar; both are
 * optional, and a layout without recycler_view gets no list setup.
 */
public class MVPBaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept separately from the base class's private target, so each level checks and clears its own
   * reference.
   */
  private MVPBaseListFragment target;

  public MVPBaseListFragment_ViewBinding(MVPBaseListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    MVPBaseListFragment target = this.target;
    // A repeat unbind throws here, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multiStateView = null;

    super.unbind();
  }
}
