/*
 * Butter Knife binding that looks up the error layout and the button by ID into the fragment's
 * fields, after the base class binds its own views, and nulls them again on unbind.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class NearerFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private NearerFragment target;

  @UiThread
  public NearerFragment_ViewBinding(NearerFragment target, View source) {
    super(target, source);

    this.target = target;
    target.ll_error_lay = Utils.findRequiredViewAsType(source, R.id.ll_error_lay, "field 'll_error_lay'",
      LinearLayout.class);
    // The view with ID id_location_btn is stored in the field id_reload_btn.
    target.id_reload_btn = Utils.findRequiredViewAsType(source, R.id.id_location_btn, "field 'id_reload_btn'",
      Button.class);
  }

  @Override
  public void unbind() {
    NearerFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.ll_error_lay = null;
    target.id_reload_btn = null;

    super.unbind();
  }
}
