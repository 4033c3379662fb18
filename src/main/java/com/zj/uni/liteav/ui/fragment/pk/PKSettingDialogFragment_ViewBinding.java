/*
 * Binds PKSettingDialogFragment's title, back arrow and two checkboxes from the given root, and
 * routes clicks on the three clickable views to onViewClicked; unbind clears the four fields and
 * detaches all three listeners.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class PKSettingDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it so that a second call is rejected.
   */
  private PKSettingDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09035a;

  private View view7f090096;

  private View view7f090095;

  @UiThread
  public PKSettingDialogFragment_ViewBinding(final PKSettingDialogFragment target, View source) {
    this.target = target;

    // Lookups throw if an id is absent or a view has the wrong type, naming the field in the
    // message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view7f09035a = view;
    // Debounced, so a second click that arrives before the main thread handles the first is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_random_pk, "field 'cbRandomPk' and method 'onViewClicked'");
    target.cbRandomPk = Utils.castView(view, R.id.cb_random_pk, "field 'cbRandomPk'", CheckBox.class);
    view7f090096 = view;
    // A CheckBox toggles its checked state before it calls this listener, so onViewClicked runs
    // with the new state already shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_invite_pk, "field 'cbInvitePk' and method 'onViewClicked'");
    target.cbInvitePk = Utils.castView(view, R.id.cb_invite_pk, "field 'cbInvitePk'", CheckBox.class);
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PKSettingDialogFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivToolbarLeft = null;
    target.cbRandomPk = null;
    target.cbInvitePk = null;

    // Detaching the listeners drops the views' references to the fragment.
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
