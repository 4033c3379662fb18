/*
 * Connects the views of a RoomUserInfo2DialogFragment layout to the fragment's fields and sends
 * clicks on eleven of them to the fragment's single onClickButtonListener. The constructor does
 * all the lookups and listener setup in one pass over the source view. unbind undoes this exactly
 * once, clearing the fragment's view fields and detaching the eleven listeners. Every clickable
 * view is also kept in a private field here, so unbind can reach it without going through the
 * fragment. This includes the close layout, which has no field in the fragment.
 */
package com.zj.uni.fragment.roomdialog.userInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoomUserInfo2DialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, and that null is how a second unbind call
   * is detected.
   */
  private RoomUserInfo2DialogFragment target;

  /**
   * The eleven fields below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View viewTvMore;
  private View viewRivHead;
  private View viewLlTvFollow;
  private View viewLlHomePage;
  private View viewTvHim;
  private View viewTvManager;
  private View viewIvUserLevel;
  private View viewIvAnchorLevel;
  private View viewLlHaixu1;
  private View viewLlHaixu2;
  /**
   * The close layout is held only here, because the fragment has no field for it.
   */
  private View viewIdCloseLy;

  /**
   * Each findRequiredView call throws if the id is missing from source. Its description string
   * names the field or method in the error message. castView and findRequiredViewAsType also fail
   * if the view is not of the requested class.
   */
  public RoomUserInfo2DialogFragment_ViewBinding(final RoomUserInfo2DialogFragment target,
      View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn. It is copied into that view's
    // field before being reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickButtonListener'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onClickButtonListener twice. Every clickable view below is wired the same way, and the
    // handler tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onClickButtonListener'");
    target.rivHead = Utils.castView(view, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    viewRivHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // ivSex is bound as a TextView, so the layout's iv_sex must be a TextView or a subclass.
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", TextView.class);
    target.tvUniId = Utils.findRequiredViewAsType(source, R.id.tv_uni_id, "field 'tvUniId'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'tvFollowNumber'", TextView.class);
    target.tvFollowUnit = Utils.findRequiredViewAsType(source, R.id.tv_follow_unit, "field 'tvFollowUnit'", TextView.class);
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvFansUnit = Utils.findRequiredViewAsType(source, R.id.tv_fans_unit, "field 'tvFansUnit'", TextView.class);
    target.tvSunNumber = Utils.findRequiredViewAsType(source, R.id.tv_sun_number, "field 'tvSunNumber'", TextView.class);
    target.tvSunUnit = Utils.findRequiredViewAsType(source, R.id.tv_sun_unit, "field 'tvSunUnit'", TextView.class);
    target.tvGiftNumber = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tvGiftNumber'", TextView.class);
    target.tvGiftUnit = Utils.findRequiredViewAsType(source, R.id.tv_gift_unit, "field 'tvGiftUnit'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tv_follow, "field 'mLlTvFollow' and method 'onClickButtonListener'");
    target.mLlTvFollow = Utils.castView(view, R.id.ll_tv_follow, "field 'mLlTvFollow'", LinearLayout.class);
    viewLlTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tv_home_page, "field 'mLlHomePage' and method 'onClickButtonListener'");
    target.mLlHomePage = Utils.castView(view, R.id.ll_tv_home_page, "field 'mLlHomePage'", LinearLayout.class);
    viewLlHomePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_him, "field 'tvHim' and method 'onClickButtonListener'");
    // tvHim is cast to LinearLayout, so the layout's tv_him must be a LinearLayout.
    target.tvHim = Utils.castView(view, R.id.tv_him, "field 'tvHim'", LinearLayout.class);
    viewTvHim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClickButtonListener'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    viewTvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.ivGuan = Utils.findRequiredViewAsType(source, R.id.iv_guan, "field 'ivGuan'", ImageView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_zhubo_medal, "field 'ivMedal'", ImageView.class);
    // These three are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.mContextView = Utils.findRequiredView(source, R.id.id_content_layer, "field 'mContextView'");
    target.mBorderBackground = Utils.findRequiredView(source, R.id.id_border_background, "field 'mBorderBackground'");
    target.rlBusinessCardShading = Utils.findRequiredView(source, R.id.rl_business_card_shading, "field 'rlBusinessCardShading'");
    target.tvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo, "field 'tvXingzuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_level, "field 'ivUserLevel' and method 'onClickButtonListener'");
    // ivUserLevel and ivAnchorLevel are cast to TextView, not ImageView, so the layout must
    // declare them as text views.
    target.ivUserLevel = Utils.castView(view, R.id.iv_user_level, "field 'ivUserLevel'", TextView.class);
    viewIvUserLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anchor_level, "field 'ivAnchorLevel' and method 'onClickButtonListener'");
    target.ivAnchorLevel = Utils.castView(view, R.id.iv_anchor_level, "field 'ivAnchorLevel'", TextView.class);
    viewIvAnchorLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.infoUserWorkTv = Utils.findRequiredViewAsType(source, R.id.info_user_work_tv, "field 'infoUserWorkTv'", TextView.class);
    target.infoUserBodyTv = Utils.findRequiredViewAsType(source, R.id.info_user_body_tv, "field 'infoUserBodyTv'", TextView.class);
    target.infoUserEmotionalTv = Utils.findRequiredViewAsType(source, R.id.info_user_emotional_tv, "field 'infoUserEmotionalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_haixu1, "field 'll_haixu1' and method 'onClickButtonListener'");
    target.ll_haixu1 = Utils.castView(view, R.id.ll_haixu1, "field 'll_haixu1'", LinearLayout.class);
    viewLlHaixu1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.tv_haixu1 = Utils.findRequiredViewAsType(source, R.id.tv_haixu1, "field 'tv_haixu1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_haixu2, "field 'll_haixu2' and method 'onClickButtonListener'");
    target.ll_haixu2 = Utils.castView(view, R.id.ll_haixu2, "field 'll_haixu2'", LinearLayout.class);
    viewLlHaixu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.tv_haixu2 = Utils.findRequiredViewAsType(source, R.id.tv_haixu2, "field 'tv_haixu2'", TextView.class);
    target.info_user_address_tv = Utils.findRequiredViewAsType(source, R.id.info_user_address_tv, "field 'info_user_address_tv'", TextView.class);
    target.imgLongFengHead = Utils.findRequiredViewAsType(source, R.id.img_long_feng__head, "field 'imgLongFengHead'", ImageView.class);
    target.imgLongFeng = Utils.findRequiredViewAsType(source, R.id.img_long_feng, "field 'imgLongFeng'", ImageView.class);
    target.imgLeveHead = Utils.findRequiredViewAsType(source, R.id.img_leve_head, "field 'imgLeveHead'", ImageView.class);
    target.imgLeveHeadLeft = Utils.findRequiredViewAsType(source, R.id.img_leve_head_left, "field 'imgLeveHeadLeft'", ImageView.class);
    target.imgLeveHeadRight = Utils.findRequiredViewAsType(source, R.id.img_leve_head_right, "field 'imgLeveHeadRight'", ImageView.class);
    // The close layout is bound only for its click. That is why its description mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.id_close_ly, "method 'onClickButtonListener'");
    viewIdCloseLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
  }

  /**
   * Clears every binding made by the constructor. Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RoomUserInfo2DialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    // After this, fragment code that reads these fields gets null, so it must not touch them once
    // unbind has run.
    target.tvMore = null;
    target.rivHead = null;
    target.tvNickName = null;
    target.ivSex = null;
    target.tvUniId = null;
    target.tvText = null;
    target.tvFollowNumber = null;
    target.tvFollowUnit = null;
    target.tvFansNumber = null;
    target.tvFansUnit = null;
    target.tvSunNumber = null;
    target.tvSunUnit = null;
    target.tvGiftNumber = null;
    target.tvGiftUnit = null;
    target.tvFollow = null;
    target.mLlTvFollow = null;
    target.mLlHomePage = null;
    target.tvHim = null;
    target.tvManager = null;
    target.ivGuan = null;
    target.ivGuard = null;
    target.ivMedal = null;
    target.mContextView = null;
    target.mBorderBackground = null;
    target.rlBusinessCardShading = null;
    target.tvXingzuo = null;
    target.ivUserLevel = null;
    target.ivAnchorLevel = null;
    target.infoUserWorkTv = null;
    target.infoUserBodyTv = null;
    target.infoUserEmotionalTv = null;
    target.ll_haixu1 = null;
    target.tv_haixu1 = null;
    target.ll_haixu2 = null;
    target.tv_haixu2 = null;
    target.info_user_address_tv = null;
    target.imgLongFengHead = null;
    target.imgLongFeng = null;
    target.imgLeveHead = null;
    target.imgLeveHeadLeft = null;
    target.imgLeveHeadRight = null;

    // Each anonymous listener holds the fragment through the final target parameter. Removing the
    // listeners stops the views from keeping the fragment reachable.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewRivHead.setOnClickListener(null);
    viewRivHead = null;
    viewLlTvFollow.setOnClickListener(null);
    viewLlTvFollow = null;
    viewLlHomePage.setOnClickListener(null);
    viewLlHomePage = null;
    viewTvHim.setOnClickListener(null);
    viewTvHim = null;
    viewTvManager.setOnClickListener(null);
    viewTvManager = null;
    viewIvUserLevel.setOnClickListener(null);
    viewIvUserLevel = null;
    viewIvAnchorLevel.setOnClickListener(null);
    viewIvAnchorLevel = null;
    viewLlHaixu1.setOnClickListener(null);
    viewLlHaixu1 = null;
    viewLlHaixu2.setOnClickListener(null);
    viewLlHaixu2 = null;
    viewIdCloseLy.setOnClickListener(null);
    viewIdCloseLy = null;
  }
}
