/*
 * Keeps the target only so unbind can detect a second call: the first call clears it and a second
 * throws IllegalStateException. The one-argument constructor uses the window's decor view as the
 * source.
 */
package com.zj.uni.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseActivity, which binds no views itself; subclass bindings extend it.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
