/*
 * Connects MyFamilyContainerFragment's @BindView fields and its toolbar click handler to views
 * found in an inflated layout. The constructor first lets the base binding run. It then looks up
 * each id in source, checks the view's type and assigns it to the fragment, and gives the back
 * icon a debounced listener that calls onViewClicked. unbind reverses this: it nulls every field,
 * detaches that listener and then calls the base unbind. It may run only once per binding.
 */
package com.zj.uni.fragment.income.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class MyFamilyContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which uses it as the marker that the bindings are cleared.
   */
  private MyFamilyContainerFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivToolbarLeftView;

  @UiThread
  public MyFamilyContainerFragment_ViewBinding(final MyFamilyContainerFragment target,
      View source) {
    // The base binding sets up the fields of BaseFragment before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    ivToolbarLeftView = view;
    // A debounced listener ignores rapid repeat taps, so finish is not triggered several times by
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rl_lay = Utils.findRequiredViewAsType(source, R.id.rl_lay, "field 'rl_lay'", LinearLayout.class);
    target.ll_kongbai = Utils.findRequiredViewAsType(source, R.id.ll_kongbai, "field 'll_kongbai'", LinearLayout.class);
    target.id_location_btn = Utils.findRequiredViewAsType(source, R.id.id_location_btn, "field 'id_location_btn'", TextView.class);
    target.ll_jiazu_bg = Utils.findRequiredViewAsType(source, R.id.ll_jiazu_bg, "field 'll_jiazu_bg'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_more_pop = Utils.findRequiredViewAsType(source, R.id.ll_more_pop, "field 'll_more_pop'", LinearLayout.class);
    target.rll_more_pop = Utils.findRequiredViewAsType(source, R.id.rll_more_pop, "field 'rll_more_pop'", LinearLayout.class);
    target.jiazuValue = Utils.findRequiredViewAsType(source, R.id.jiazu_value, "field 'jiazuValue'", TextView.class);
    target.jiazuTotalValue = Utils.findRequiredViewAsType(source, R.id.jiazu_total_value, "field 'jiazuTotalValue'", TextView.class);
    target.jiazuDuihuan = Utils.findRequiredViewAsType(source, R.id.jiazu_duihuan, "field 'jiazuDuihuan'", TextView.class);
    target.jiazuTixian = Utils.findRequiredViewAsType(source, R.id.jiazu_tixian, "field 'jiazuTixian'", TextView.class);
    target.id_user_icon = Utils.findRequiredViewAsType(source, R.id.id_user_icon, "field 'id_user_icon'", ImageView.class);
    target.names = Utils.findRequiredViewAsType(source, R.id.me_username_tv, "field 'names'", TextView.class);
    target.ids = Utils.findRequiredViewAsType(source, R.id.me_uni_id_tv, "field 'ids'", TextView.class);
    target.mTopOneImg = Utils.findRequiredViewAsType(source, R.id.id_user_icon1, "field 'mTopOneImg'", RoundImageView.class);
    target.mTopTwoImg = Utils.findRequiredViewAsType(source, R.id.id_user_icon2, "field 'mTopTwoImg'", RoundImageView.class);
    target.mTopThreeImg = Utils.findRequiredViewAsType(source, R.id.id_user_icon3, "field 'mTopThreeImg'", RoundImageView.class);
    target.mTopFourImg = Utils.findRequiredViewAsType(source, R.id.id_user_icon4, "field 'mTopFourImg'", RoundImageView.class);
    target.mTopFiveImg = Utils.findRequiredViewAsType(source, R.id.id_user_icon5, "field 'mTopFiveImg'", RoundImageView.class);
    target.tvContactKefu = Utils.findRequiredViewAsType(source, R.id.tv_contact_kefu, "field 'tvContactKefu'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFamilyContainerFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.toolbarTitle = null;
    target.rl_lay = null;
    target.ll_kongbai = null;
    target.id_location_btn = null;
    target.ll_jiazu_bg = null;
    target.ll_more = null;
    target.ll_more_pop = null;
    target.rll_more_pop = null;
    target.jiazuValue = null;
    target.jiazuTotalValue = null;
    target.jiazuDuihuan = null;
    target.jiazuTixian = null;
    target.id_user_icon = null;
    target.names = null;
    target.ids = null;
    target.mTopOneImg = null;
    target.mTopTwoImg = null;
    target.mTopThreeImg = null;
    target.mTopFourImg = null;
    target.mTopFiveImg = null;
    target.tvContactKefu = null;

    // Removing the listener drops the view's reference to target, which is held through the
    // anonymous listener.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
