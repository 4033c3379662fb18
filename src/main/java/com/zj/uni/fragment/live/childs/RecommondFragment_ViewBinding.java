/*
 * Binds the fragment's views from the inflated layout after delegating to the base binding, and
 * clears them again on unbind. The recycler view is required, so a missing id fails at bind time;
 * the multi-state view is optional and may stay null.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class RecommondFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RecommondFragment target;

  @UiThread
  public RecommondFragment_ViewBinding(RecommondFragment target, View source) {
    super(target, source);

    this.target = target;

    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommondFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.listView = null;

    super.unbind();
  }
}
