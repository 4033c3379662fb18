/*
 * Connects PKDialogFragment to its layout. For each of the five ids it looks up the required view,
 * stores it cast to its declared type in the matching fragment field, and installs a debouncing
 * click listener that forwards to onViewClicked. Each view is also kept in a private field so
 * unbind can detach its listener. unbind may run only once; afterwards the fragment's view fields
 * and this object's references are all null.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class PKDialogFragment_ViewBinding implements Unbinder {
  private PKDialogFragment target;

  /**
   * Held only so unbind can remove the listeners; the fragment's own fields are cleared
   * separately.
   */
  private View pkRecordClickView;
  private View settingClickView;
  private View randomClickView;
  private View inviteClickView;
  private View ruleClickView;

  @UiThread
  public PKDialogFragment_ViewBinding(final PKDialogFragment target, View source) {
    this.target = target;

    View pkRecordView;
    // findRequiredView throws, naming the field and method, when the id is missing from source,
    // and castView throws likewise when the view is not a TextView.
    pkRecordView = Utils.findRequiredView(source, R.id.tv_pk_record, "field 'tvPkRecord' and method 'onViewClicked'");
    target.tvPkRecord = Utils.castView(pkRecordView, R.id.tv_pk_record, "field 'tvPkRecord'", TextView.class);
    pkRecordClickView = pkRecordView;
    // The debouncing listener drops clicks on any debounced view that arrive before the main
    // thread re-enables clicking, so a quick double tap yields one onViewClicked call.
    pkRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View settingView;
    settingView = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(settingView, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingClickView = settingView;
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View randomView;
    randomView = Utils.findRequiredView(source, R.id.iv_random, "field 'ivRandomPk' and method 'onViewClicked'");
    target.ivRandomPk = Utils.castView(randomView, R.id.iv_random, "field 'ivRandomPk'", ImageView.class);
    randomClickView = randomView;
    randomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View inviteView;
    inviteView = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvitePk' and method 'onViewClicked'");
    target.ivInvitePk = Utils.castView(inviteView, R.id.iv_invite, "field 'ivInvitePk'", ImageView.class);
    inviteClickView = inviteView;
    inviteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ruleView;
    ruleView = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(ruleView, R.id.tv_rule, "field 'tvRule'", TextView.class);
    ruleClickView = ruleView;
    ruleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PKDialogFragment target = this.target;
    // A second unbind throws instead of passing silently; nulling target first marks the binding
    // as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPkRecord = null;
    target.tvSetting = null;
    target.ivRandomPk = null;
    target.ivInvitePk = null;
    target.tvRule = null;

    // Removing the listeners drops the references from the views back to the fragment held by the
    // anonymous listener classes.
    pkRecordClickView.setOnClickListener(null);
    pkRecordClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    randomClickView.setOnClickListener(null);
    randomClickView = null;
    inviteClickView.setOnClickListener(null);
    inviteClickView = null;
    ruleClickView.setOnClickListener(null);
    ruleClickView = null;
  }
}
