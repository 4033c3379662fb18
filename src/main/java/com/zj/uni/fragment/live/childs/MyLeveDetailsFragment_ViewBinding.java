/*
 * Connects MyLeveDetailsFragment's fields to its layout and wires the toolbar's left icon to
 * onViewClicked. It also resolves the navigation color. unbind nulls every view field, removes the
 * click listener and then calls the parent's unbind. A second unbind throws.
 */
package com.zj.uni.fragment.live.childs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class MyLeveDetailsFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private MyLeveDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener from this exact view.
   */
  private View ivToolbarLeftView;

  public MyLeveDetailsFragment_ViewBinding(final MyLeveDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if iv_toolbar_left is missing. The text names the field and the method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it.
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // The debouncing listener ignores a click that comes too soon after another one, so rapid taps
    // finish the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType combines the required lookup with the type check for each remaining
    // field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_anchor_level = Utils.findRequiredViewAsType(source, R.id.tv_anchor_level, "field 'tv_anchor_level'", ImageView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", ImageView.class);
    target.liveEndHeadIm = Utils.findRequiredViewAsType(source, R.id.live_end_head_im, "field 'liveEndHeadIm'", RoundImageView.class);
    target.anchorwomanNicknameTv = Utils.findRequiredViewAsType(source, R.id.anchorwoman_nickname_tv, "field 'anchorwomanNicknameTv'", TextView.class);
    target.anchorwomanGrade = Utils.findRequiredViewAsType(source, R.id.anchorwoman_grade, "field 'anchorwomanGrade'", TextView.class);
    target.tvLiveCloseJingyan = Utils.findRequiredViewAsType(source, R.id.tv_live_close_jingyan, "field 'tvLiveCloseJingyan'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    Context context = source.getContext();
    // Taken from the source view's context, and not cleared by unbind.
    target.navigationColor = ContextCompat.getColor(context, R.color.navigation);
  }

  @Override
  public void unbind() {
    MyLeveDetailsFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.tv_anchor_level = null;
    target.tv_user_level = null;
    target.liveEndHeadIm = null;
    target.anchorwomanNicknameTv = null;
    target.anchorwomanGrade = null;
    target.tvLiveCloseJingyan = null;
    target.tv_age = null;

    // Removing the listener stops the icon from keeping a path to the fragment after unbinding.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    // Runs after this class clears its own fields, so the parent's views are cleared last.
    super.unbind();
  }
}
