/*
 * Binds the fragment's recyclerView field to the recycler_view view under the given root and
 * clears it on unbind, chaining to the base binding for the inherited fields in both directions.
 */
package com.zj.uni.liteav.optimal.fragment.player;

import android.view.View;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.liteav.optimal.fragment.BaseLiveFragment_ViewBinding;
import com.zj.uni.liteav.optimal.widget.NestParentRecyclerView;

public class LiveSlideListFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
  private LiveSlideListFragment target;

  public LiveSlideListFragment_ViewBinding(LiveSlideListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", NestParentRecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveSlideListFragment target = this.target;
    // A second unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
