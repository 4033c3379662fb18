/*
 * Binds four required text views of the warning dialog: title, content, and left and right
 * actions. No listeners are attached here, so taps on tvLeft and tvRight are not routed by this
 * binding.
 */
package com.zj.uni.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class WarningDialogFragment_ViewBinding implements Unbinder {
  private WarningDialogFragment target;

  public WarningDialogFragment_ViewBinding(WarningDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming the field, if the layout lacks the id or the view is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
