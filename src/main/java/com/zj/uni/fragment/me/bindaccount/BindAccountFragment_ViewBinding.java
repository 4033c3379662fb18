/*
 * Connects BindAccountFragment to its views. It looks up the three bind buttons and the phone text
 * view, stores them in the fragment's fields and routes each button's clicks to bindClick. unbind
 * undoes all of this.
 */
package com.zj.uni.fragment.me.bindaccount;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class BindAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindAccountFragment target;

  private View telButtonView;
  private View wxButtonView;
  private View qqButtonView;

  public BindAccountFragment_ViewBinding(final BindAccountFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, so all four ids must be
    // present there.
    view = Utils.findRequiredView(source, R.id.bind_tel_btn, "field 'bind_tel_btn' and method 'bindClick'");
    target.bind_tel_btn = Utils.castView(view, R.id.bind_tel_btn, "field 'bind_tel_btn'", Button.class);
    telButtonView = view;
    // The debouncing listener drops taps that follow too quickly, so one tap starts at most one
    // login or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wx_bt, "field 'bindWxBt' and method 'bindClick'");
    target.bindWxBt = Utils.castView(view, R.id.bind_wx_bt, "field 'bindWxBt'", Button.class);
    wxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_qq_bt, "field 'bindQqBt' and method 'bindClick'");
    target.bindQqBt = Utils.castView(view, R.id.bind_qq_bt, "field 'bindQqBt'", Button.class);
    qqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // The phone text view gets no listener; only setUserInfo writes to it.
    target.bindMyphoneTv = Utils.findRequiredViewAsType(source, R.id.bind_myphone_tv, "field 'bindMyphoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BindAccountFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bind_tel_btn = null;
    target.bindWxBt = null;
    target.bindQqBt = null;
    target.bindMyphoneTv = null;

    // The saved views are kept only so their listeners, which reference the fragment, can be
    // removed here after the fragment fields are cleared.
    telButtonView.setOnClickListener(null);
    telButtonView = null;
    wxButtonView.setOnClickListener(null);
    wxButtonView = null;
    qqButtonView.setOnClickListener(null);
    qqButtonView = null;

    super.unbind();
  }
}
