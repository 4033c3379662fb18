/*
 * Adds the discover page's recycler view, multi-state view and title to the base list binding. On
 * unbind it clears them before the base class releases its own views.
 */
package com.zj.uni.fragment.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class DiscoverFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    // The base binding runs first, so its views are in place before these three lookups.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // MultiStateView must be the type found under multi_state_view, or castView fails at bind
    // time.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMultiStateView = null;
    target.mTitle = null;

    // The base unbind comes last, after this subclass has released its own fields.
    super.unbind();
  }
}
