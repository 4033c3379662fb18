/*
 * Binds UpdateVersionDialogFragment's view fields to the views found by id under source, and
 * clears them on unbind. The constructor fills every field at once. unbind nulls them and may run
 * only once per binding.
 */
package com.zj.uni.utils.dialog.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private UpdateVersionDialogFragment target;

  public UpdateVersionDialogFragment_ViewBinding(UpdateVersionDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted field name goes into that error message.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.updateProgress = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'updateProgress'", ProgressBar.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progressbarContainer = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbarContainer'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateVersionDialogFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.tvConfirm = null;
    target.updateProgress = null;
    target.tvCancel = null;
    target.llButton = null;
    target.tvProgress = null;
    target.progressbarContainer = null;
    target.tvUpdate = null;
    target.tvTitle = null;
    target.tvUpdateContent = null;
  }
}
