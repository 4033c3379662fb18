/*
 * Connects LiveCloseLinearLayout's fields to views found by id under a source view, and sends
 * clicks on four of them to its onViewClicked. The required finders fail at once if a view is
 * missing or has the wrong type, and the error names the field. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind nulls every field and
 * removes the listeners, and it can run only once.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class LiveCloseLinearLayout_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, and null marks the binding as cleared.
   */
  private LiveCloseLinearLayout target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View focusOnBtnView;
  private View liveEndHeadImView;
  private View goBackHomeBtnView;
  private View tvLiveFinishGotoUserPageView;

  /**
   * Uses the layout as its own source, which is the case when the layout binds itself.
   */
  public LiveCloseLinearLayout_ViewBinding(LiveCloseLinearLayout target) {
    this(target, target);
  }

  public LiveCloseLinearLayout_ViewBinding(final LiveCloseLinearLayout target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the uncast view can be kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.focus_on_btn, "field 'focusOnBtn' and method 'onViewClicked'");
    target.focusOnBtn = Utils.castView(view, R.id.focus_on_btn, "field 'focusOnBtn'", Button.class);
    focusOnBtnView = view;
    // The listener forwards the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_end_head_im, "field 'liveEndHeadIm' and method 'onViewClicked'");
    target.liveEndHeadIm = Utils.castView(view, R.id.live_end_head_im, "field 'liveEndHeadIm'", RoundImageView.class);
    liveEndHeadImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.anchorwomanNicknameTv = Utils.findRequiredViewAsType(source, R.id.anchorwoman_nickname_tv, "field 'anchorwomanNicknameTv'", TextView.class);
    target.anchorwomanGrade = Utils.findRequiredViewAsType(source, R.id.anchorwoman_grade, "field 'anchorwomanGrade'", TextView.class);
    target.tv_uni = Utils.findRequiredViewAsType(source, R.id.tv_uni, "field 'tv_uni'", TextView.class);
    target.tvLiveCloseJingyan = Utils.findRequiredViewAsType(source, R.id.tv_live_close_jingyan, "field 'tvLiveCloseJingyan'", TextView.class);
    target.hostWatchTv = Utils.findRequiredViewAsType(source, R.id.host_watch_tv, "field 'hostWatchTv'", TextView.class);
    target.hostTimeTv = Utils.findRequiredViewAsType(source, R.id.host_time_tv, "field 'hostTimeTv'", TextView.class);
    target.hostStarlightTv = Utils.findRequiredViewAsType(source, R.id.host_starlight_tv, "field 'hostStarlightTv'", TextView.class);
    target.hostNewFunsTv = Utils.findRequiredViewAsType(source, R.id.host_new_funs_tv, "field 'hostNewFunsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back_home_btn, "field 'goBackHomeBtn' and method 'onViewClicked'");
    target.goBackHomeBtn = Utils.castView(view, R.id.go_back_home_btn, "field 'goBackHomeBtn'", ImageView.class);
    goBackHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar under this id becomes mProgressBar, the bar the layout uses for experience
    // progress.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.gift_dialog_richer_level, "field 'mProgressBar'", ProgressBar.class);
    target.img_bgbg = Utils.findRequiredViewAsType(source, R.id.img_bgbg, "field 'img_bgbg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_finish_goto_user_page, "field 'tv_live_finish_goto_user_page' and method 'onViewClicked'");
    target.tv_live_finish_goto_user_page = Utils.castView(view, R.id.tv_live_finish_goto_user_page, "field 'tv_live_finish_goto_user_page'", TextView.class);
    tvLiveFinishGotoUserPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_loadings = Utils.findRequiredViewAsType(source, R.id.ll_loadings, "field 'll_loadings'", LinearLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  /**
   * The fields are nulled first, then the listeners are removed. A second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveCloseLinearLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusOnBtn = null;
    target.liveEndHeadIm = null;
    target.anchorwomanNicknameTv = null;
    target.anchorwomanGrade = null;
    target.tv_uni = null;
    target.tvLiveCloseJingyan = null;
    target.hostWatchTv = null;
    target.hostTimeTv = null;
    target.hostStarlightTv = null;
    target.hostNewFunsTv = null;
    target.goBackHomeBtn = null;
    target.mProgressBar = null;
    target.img_bgbg = null;
    target.tv_live_finish_goto_user_page = null;
    target.ll_loadings = null;
    target.iv_loading = null;

    // Each stored view loses its listener, so it no longer holds the anonymous listener that
    // refers to the layout.
    focusOnBtnView.setOnClickListener(null);
    focusOnBtnView = null;
    liveEndHeadImView.setOnClickListener(null);
    liveEndHeadImView = null;
    goBackHomeBtnView.setOnClickListener(null);
    goBackHomeBtnView = null;
    tvLiveFinishGotoUserPageView.setOnClickListener(null);
    tvLiveFinishGotoUserPageView = null;
  }
}
