/*
 * Connects an invite screen's layout to its fragment, assuming ButterKnife-style binding. The
 * constructor looks up each required view in the source hierarchy, stores it in the fragment's
 * fields, and sends clicks on the right-hand title button, the invite image and the top6 view to
 * the fragment's single onViewClicked handler. unbind undoes this: it clears the fragment fields,
 * detaches the three listeners and then lets the base list-fragment binding clean up its own
 * views.
 */
package com.zj.uni.fragment.discover.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;
import com.zj.uni.fragment.live.ScrollTextViewShare;

public class InviteWebviewFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; a null here marks the binding as already released.
   */
  private InviteWebviewFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners, even the top6 view
   * that has no fragment field.
   */
  private View titleRightView;

  private View vInviteView;

  private View top6View;

  public InviteWebviewFragment_ViewBinding(final InviteWebviewFragment target, View source) {
    // The base list-fragment binding runs first, so its views are bound before this screen's
    // views.
    super(target, source);

    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    // findRequiredView fails when the id is absent, using the description string in its error
    // message; castView then checks the TextView type.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onViewClicked'");
    target.title_right = Utils.castView(view, R.id.title_right, "field 'title_right'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked receives one call per
    // burst and must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.v_invite, "field 'vInvite' and method 'onViewClicked'");
    target.vInvite = Utils.castView(view, R.id.v_invite, "field 'vInvite'", ImageView.class);
    vInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    target.tv_xingguang_count = Utils.findRequiredViewAsType(source, R.id.tv_xingguang_count, "field 'tv_xingguang_count'", TextView.class);
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.marqueeText, "field 'marqueeText'", ScrollTextViewShare.class);
    // top6 is bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.top6, "method 'onViewClicked'");
    top6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteWebviewFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.title_right = null;
    target.topToolbar = null;
    target.vInvite = null;
    target.tvInviteCount = null;
    target.tv_xingguang_count = null;
    target.marqueeText = null;

    // Removing listeners stops these views from keeping a reference to the fragment through the
    // anonymous listeners.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    vInviteView.setOnClickListener(null);
    vInviteView = null;
    top6View.setOnClickListener(null);
    top6View = null;

    // The parent binding is released last, after this class has finished with its own fields.
    super.unbind();
  }
}
