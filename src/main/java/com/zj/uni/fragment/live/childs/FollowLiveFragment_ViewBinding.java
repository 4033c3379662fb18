/*
 * Connects FollowLiveFragment's fields to its inflated layout. The constructor looks up
 * appbar_bottom_line and resolves the navigation color. unbind clears the view field and hands off
 * to the parent binding.
 */
package com.zj.uni.fragment.live.childs;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class FollowLiveFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private FollowLiveFragment target;

  public FollowLiveFragment_ViewBinding(FollowLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the layout lacks this id. The quoted text only labels that error.
    target.bottomLine = Utils.findRequiredView(source, R.id.appbar_bottom_line, "field 'bottomLine'");
    Context context = source.getContext();
    // Read from the layout's context at bind time. unbind leaves this value in place.
    target.navigationColor = ContextCompat.getColor(context, R.color.navigation);
  }

  @Override
  public void unbind() {
    FollowLiveFragment target = this.target;
    // A second unbind on the same binding throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLine = null;

    super.unbind();
  }
}
