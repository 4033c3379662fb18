/*
 * Binds the text-edit page's toolbar title, right action text, left back icon, input field and
 * character counter. Both toolbar taps go to one onClick method. Unbind clears the fields and
 * removes those two listeners, then lets the base binding release its own views.
 */
package com.zj.uni.fragment.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class EditTextFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditTextFragment target;
  private View ivToolbarLeftView;
  private View toolbarRightTvView;

  public EditTextFragment_ViewBinding(final EditTextFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both clickable views share target.onClick. That method must tell the right text from the
    // left icon by the view it receives.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'toolbarRightTv' and method 'onClick'");
    target.toolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
    toolbarRightTvView = view;
    // The debouncing listener ignores repeat taps until its posted reset runs, so a quick double
    // tap on the right action calls onClick once.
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
    // etText and tvCount get no listener here. Any typing or counting logic must be attached by
    // the fragment.
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightTv = null;
    target.ivToolbarLeft = null;
    target.etText = null;
    target.tvCount = null;

    // Each listener is removed and its stored view nulled as a pair. The view then no longer holds
    // the anonymous listener, which refers to the fragment.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;

    // The base unbind runs only after this subclass has finished releasing its own views.
    super.unbind();
  }
}
