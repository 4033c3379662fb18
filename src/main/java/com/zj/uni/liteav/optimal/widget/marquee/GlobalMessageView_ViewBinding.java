/*
 * Binds the three view fields of a GlobalMessageView by id and clears them again on unbind.
 */
package com.zj.uni.liteav.optimal.widget.marquee;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.mdview.MDTextView;

public class GlobalMessageView_ViewBinding implements Unbinder {
  private GlobalMessageView target;

  @UiThread
  public GlobalMessageView_ViewBinding(GlobalMessageView target) {
    // The one-argument form looks the views up under the target itself as root.
    this(target, target);
  }

  @UiThread
  public GlobalMessageView_ViewBinding(GlobalMessageView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so construction
    // fails instead of leaving a field null.
    target.mMDTextView = Utils.findRequiredViewAsType(source, R.id.id_message_text, "field 'mMDTextView'", MDTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, com.faceunity.nama.R.id.id_root_view, "field 'mRootView'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    GlobalMessageView target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMDTextView = null;
    target.mRootView = null;
    target.scrollView = null;
  }
}
