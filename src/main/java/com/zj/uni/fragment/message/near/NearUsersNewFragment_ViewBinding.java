/*
 * Looks up the fragment's error layout and reload button after the base list bindings, and fails
 * fast if either view is missing. unbind nulls both fields before the base unbind runs. A second
 * unbind throws IllegalStateException.
 */
package com.zj.uni.fragment.message.near;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class NearUsersNewFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private NearUsersNewFragment target;

  public NearUsersNewFragment_ViewBinding(NearUsersNewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ll_error_lay=Utils.findRequiredViewAsType(source, R.id.ll_error_lay, "field 'll_error_lay'", LinearLayout.class);
    // The button field is filled from R.id.id_location_btn, not from an id named after the field.
    target.id_reload_btn = Utils.findRequiredViewAsType(source, R.id.id_location_btn, "field 'id_reload_btn'" ,Button.class);
  }

  @Override
  public void unbind() {
    NearUsersNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_error_lay = null;
    target.id_reload_btn = null;

    super.unbind();
  }
}
