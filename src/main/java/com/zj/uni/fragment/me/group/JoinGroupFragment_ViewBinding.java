/*
 * Looks up the join-group fragment's views in the inflated layout, stores them in its fields and
 * routes clicks on the confirm button and both toolbar controls to its onClick. Each clickable
 * view is also kept in a private field so unbind can detach its listener. The fragment's fields
 * stay null until this constructor runs, and unbind may run only once.
 */
package com.zj.uni.fragment.me.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.PasswordInputView;

public class JoinGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private JoinGroupFragment target;

  private View sureTextView;

  private View ivToolbarLeftView;

  private View toolbarRightTvView;

  @UiThread
  public JoinGroupFragment_ViewBinding(final JoinGroupFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired lookups throw with the quoted description when an ID is missing from the
    // layout, so a layout change fails at bind time instead of later.
    target.mGroutIdEdit = Utils.findRequiredViewAsType(source, R.id.group_id_edit, "field 'mGroutIdEdit'", PasswordInputView.class);
    view = Utils.findRequiredView(source, R.id.sure_text, "field 'mSureText' and method 'onClick'");
    target.mSureText = Utils.castView(view, R.id.sure_text, "field 'mSureText'", TextView.class);
    sureTextView = view;
    // DebouncingOnClickListener drops a click that follows too soon after one already handled, so
    // a quick double tap does not send two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onClick'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onClick'");
    target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroupFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroutIdEdit = null;
    target.mSureText = null;
    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRightTv = null;

    // Removing the listeners releases the anonymous listeners, which hold the fragment, from the
    // views.
    sureTextView.setOnClickListener(null);
    sureTextView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    super.unbind();
  }
}
