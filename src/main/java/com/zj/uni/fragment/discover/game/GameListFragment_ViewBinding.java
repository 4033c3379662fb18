/*
 * Connects GameListFragment's annotated view fields to the views in its inflated layout and
 * disconnects them again. The constructor runs the base binding first, then looks each id up in
 * the source view and casts it to the field's type. unbind clears every field, then lets the base
 * class clear its own.
 */
package com.zj.uni.fragment.discover.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class GameListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GameListFragment target;

  @UiThread
  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present in the layout, so a missing view or wrong type
    // fails here rather than at first use.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", ImageView.class);
    target.toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbar_right_tv'", TextView.class);
    target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    target.vTitleDeliver = Utils.findRequiredView(source, R.id.v_title_deliver, "field 'vTitleDeliver'");
    target.empty_game = Utils.findRequiredViewAsType(source, R.id.empty_game, "field 'empty_game'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameListFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.toolbar_title = null;
    target.toolbar_right = null;
    target.toolbar_right_tv = null;
    target.iv_toolbar_left = null;
    target.vTitleDeliver = null;
    target.empty_game = null;

    super.unbind();
  }
}
