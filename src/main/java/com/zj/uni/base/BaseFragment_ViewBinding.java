/*
 * Fills BaseFragment's toolbar and title fields from the inflated layout and clears them again on
 * unbind; a layout without those ids leaves the fields null, so callers must null-check them.
 */
package com.zj.uni.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

/**
 * Binds the title bar of BaseFragment when the layout has one: both views are optional.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mBarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBarTitle = null;
  }
}
