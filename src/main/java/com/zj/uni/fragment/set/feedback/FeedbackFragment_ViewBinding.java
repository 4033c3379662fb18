/*
 * Wires the feedback fragment's views. The constructor looks up five views by id in source and
 * stores them in the fragment's fields, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout
 * must contain all five ids.
 */
package com.zj.uni.fragment.set.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class FeedbackFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'mEditText'", EditText.class);
    target.mTextNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mTextNumber'", TextView.class);
    target.mCommitTextView = Utils.findRequiredViewAsType(source, R.id.commit_text, "field 'mCommitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.tvNumber = null;
    target.mEditText = null;
    target.mTextNumber = null;
    target.mCommitTextView = null;

    // The base binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}
