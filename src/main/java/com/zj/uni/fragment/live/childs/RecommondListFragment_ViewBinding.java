/*
 * Binds the reload button to idReloadBtn after the base binding has bound its views, and clears
 * that field on unbind before the base unbinds.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class RecommondListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private RecommondListFragment target;

  public RecommondListFragment_ViewBinding(RecommondListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.idReloadBtn = Utils.findRequiredViewAsType(source, R.id.id_reload_btn, "field 'idReloadBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommondListFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idReloadBtn = null;

    super.unbind();
  }
}
