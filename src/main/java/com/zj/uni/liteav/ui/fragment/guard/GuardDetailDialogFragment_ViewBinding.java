/*
 * Binds a dialog fragment's layout to its view fields and sends taps on ten of those views to the
 * fragment's single onViewClicked handler. The constructor looks up each required view by resource
 * id under the source view, casts it to the field's widget type and stores it on the target. For
 * each clickable view it also keeps its own reference so the listener can be removed later. unbind
 * reverses this: it clears every field on the target, then detaches each stored listener, and it
 * may run only once per binding. The constructor must complete before unbind, since unbind expects
 * all ten click views to be non-null.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class GuardDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private GuardDetailDialogFragment target;

  /**
   * Each ...Click field keeps the raw View that got a click listener, apart from the typed field
   * on the target. unbind nulls the target's fields first, so it relies on these references to
   * remove the listeners afterwards.
   */
  private View ivGuardDetailCommentClick;

  private View tvGuardDetailAllGuardClick;

  private View llGuardType1Click;

  private View llGuardType2Click;

  private View llGuardType3Click;

  private View llGuardDetailShenfenClick;

  private View llGuardDetailJinchangClick;

  private View llGuardDetailLiwuClick;

  private View llGuardDetailZunguiClick;

  private View ivGuardDetailGoJoinClick;

  /**
   * Binding happens eagerly here. Any id missing from source, or whose view is not of the expected
   * class, makes the ButterKnife lookup throw an IllegalStateException naming the field from its
   * description string. A layout change that drops or retypes one of these views therefore fails
   * at this point, not later with a null. Every id is searched under source, so source must be the
   * inflated root that contains all of them.
   */
  public GuardDetailDialogFragment_ViewBinding(final GuardDetailDialogFragment target,
      View source) {
    this.target = target;

    // The root is cast to MyConstraintLayout, so the layout must declare cl_whole with that class;
    // a plain ConstraintLayout would fail the cast check.
    target.clWhole = Utils.findRequiredViewAsType(source, R.id.cl_whole, "field 'clWhole'", MyConstraintLayout.class);
    View view;
    // A clickable view is fetched untyped first so the same View can be cast for the field and
    // kept for listener removal. The description names both the field and the method, so a lookup
    // failure reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_guard_detail_comment, "field 'ivGuardDetailComment' and method 'onViewClicked'");
    target.ivGuardDetailComment = Utils.castView(view, R.id.iv_guard_detail_comment, "field 'ivGuardDetailComment'", ImageView.class);
    ivGuardDetailCommentClick = view;
    // All ten listeners pass the tapped view to the same onViewClicked, so the fragment must tell
    // them apart by the view it receives, for example by its id. DebouncingOnClickListener ignores
    // clicks that arrive in quick succession, which keeps a double tap from running the handler
    // twice. The listener captures the constructor's target parameter, not the field, so it keeps
    // holding the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guard_detail_all_guard, "field 'tvGuardDetailAllGuard' and method 'onViewClicked'");
    target.tvGuardDetailAllGuard = Utils.castView(view, R.id.tv_guard_detail_all_guard, "field 'tvGuardDetailAllGuard'", TextView.class);
    tvGuardDetailAllGuardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Slot 1 of three parallel groups: type, coin, date, icon and a clickable container. Slots 2
    // and 3 below repeat the pattern with their own ids. These containers are cast to
    // RelativeLayout, while the four detail rows further down are cast to LinearLayout.
    target.tvGuardType1 = Utils.findRequiredViewAsType(source, R.id.tv_guard_type_1, "field 'tvGuardType1'", TextView.class);
    target.tvGuardCoin1 = Utils.findRequiredViewAsType(source, R.id.tv_guard_coin_1, "field 'tvGuardCoin1'", TextView.class);
    target.tvGuardDate1 = Utils.findRequiredViewAsType(source, R.id.tv_guard_date_1, "field 'tvGuardDate1'", TextView.class);
    target.ivGuardIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon_1, "field 'ivGuardIcon1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_type_1, "field 'llGuardType1' and method 'onViewClicked'");
    target.llGuardType1 = Utils.castView(view, R.id.ll_guard_type_1, "field 'llGuardType1'", RelativeLayout.class);
    llGuardType1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuardType2 = Utils.findRequiredViewAsType(source, R.id.tv_guard_type_2, "field 'tvGuardType2'", TextView.class);
    target.tvGuardCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_guard_coin_2, "field 'tvGuardCoin2'", TextView.class);
    target.tvGuardDate2 = Utils.findRequiredViewAsType(source, R.id.tv_guard_date_2, "field 'tvGuardDate2'", TextView.class);
    target.ivGuardIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon_2, "field 'ivGuardIcon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_type_2, "field 'llGuardType2' and method 'onViewClicked'");
    target.llGuardType2 = Utils.castView(view, R.id.ll_guard_type_2, "field 'llGuardType2'", RelativeLayout.class);
    llGuardType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuardType3 = Utils.findRequiredViewAsType(source, R.id.tv_guard_type_3, "field 'tvGuardType3'", TextView.class);
    target.tvGuardCoin3 = Utils.findRequiredViewAsType(source, R.id.tv_guard_coin_3, "field 'tvGuardCoin3'", TextView.class);
    target.tvGuardDate3 = Utils.findRequiredViewAsType(source, R.id.tv_guard_date_3, "field 'tvGuardDate3'", TextView.class);
    target.ivGuardIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon_3, "field 'ivGuardIcon3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_type_3, "field 'llGuardType3' and method 'onViewClicked'");
    target.llGuardType3 = Utils.castView(view, R.id.ll_guard_type_3, "field 'llGuardType3'", RelativeLayout.class);
    llGuardType3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top bar and its back icon are bound without listeners, so this binding does not send
    // back-icon taps to onViewClicked.
    target.llGuardDetailTop = Utils.findRequiredViewAsType(source, R.id.ll_guard_detail_top, "field 'llGuardDetailTop'", RelativeLayout.class);
    target.ivGuardDetailTopBack = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_top_back, "field 'ivGuardDetailTopBack'", ImageView.class);
    target.ivGuardDetailIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_icon_1, "field 'ivGuardDetailIcon1'", ImageView.class);
    target.tvGuardDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_guard_detail_1, "field 'tvGuardDetail1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_detail_shenfen, "field 'llGuardDetailShenfen' and method 'onViewClicked'");
    target.llGuardDetailShenfen = Utils.castView(view, R.id.ll_guard_detail_shenfen, "field 'llGuardDetailShenfen'", LinearLayout.class);
    llGuardDetailShenfenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGuardDetailIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_icon_2, "field 'ivGuardDetailIcon2'", ImageView.class);
    target.tvGuardDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_guard_detail_2, "field 'tvGuardDetail2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_detail_jinchang, "field 'llGuardDetailJinchang' and method 'onViewClicked'");
    target.llGuardDetailJinchang = Utils.castView(view, R.id.ll_guard_detail_jinchang, "field 'llGuardDetailJinchang'", LinearLayout.class);
    llGuardDetailJinchangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGuardDetailIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_icon_3, "field 'ivGuardDetailIcon3'", ImageView.class);
    target.tvGuardDetail3 = Utils.findRequiredViewAsType(source, R.id.tv_guard_detail_3, "field 'tvGuardDetail3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_detail_liwu, "field 'llGuardDetailLiwu' and method 'onViewClicked'");
    target.llGuardDetailLiwu = Utils.castView(view, R.id.ll_guard_detail_liwu, "field 'llGuardDetailLiwu'", LinearLayout.class);
    llGuardDetailLiwuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGuardDetailIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_icon_4, "field 'ivGuardDetailIcon4'", ImageView.class);
    target.tvGuardDetail4 = Utils.findRequiredViewAsType(source, R.id.tv_guard_detail_4, "field 'tvGuardDetail4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_detail_zungui, "field 'llGuardDetailZungui' and method 'onViewClicked'");
    target.llGuardDetailZungui = Utils.castView(view, R.id.ll_guard_detail_zungui, "field 'llGuardDetailZungui'", LinearLayout.class);
    llGuardDetailZunguiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuardDetailMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_guard_detail_my_coin, "field 'tvGuardDetailMyCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_guard_detail_go_join, "field 'ivGuardDetailGoJoin' and method 'onViewClicked'");
    target.ivGuardDetailGoJoin = Utils.castView(view, R.id.iv_guard_detail_go_join, "field 'ivGuardDetailGoJoin'", ImageView.class);
    ivGuardDetailGoJoinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four images get no listeners; the fragment only receives references it can update.
    target.ivGuardDetailImg1 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_img_1, "field 'ivGuardDetailImg1'", ImageView.class);
    target.ivGuardDetailImg2 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_img_2, "field 'ivGuardDetailImg2'", ImageView.class);
    target.ivGuardDetailImg3 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_img_3, "field 'ivGuardDetailImg3'", ImageView.class);
    target.ivGuardDetailImg4 = Utils.findRequiredViewAsType(source, R.id.iv_guard_detail_img_4, "field 'ivGuardDetailImg4'", ImageView.class);
  }

  /**
   * Clears in two passes. First it nulls every view field on the fragment, so the fragment stops
   * holding views of a layout that is going away. Then it removes the listener from each stored
   * click view, which also drops the reference to the fragment that each listener captured.
   */
  @Override
  public void unbind() {
    GuardDetailDialogFragment target = this.target;
    // A second call fails fast here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still leaves this binding marked as
    // used.
    this.target = null;

    target.clWhole = null;
    target.ivGuardDetailComment = null;
    target.tvGuardDetailAllGuard = null;
    target.tvGuardType1 = null;
    target.tvGuardCoin1 = null;
    target.tvGuardDate1 = null;
    target.ivGuardIcon1 = null;
    target.llGuardType1 = null;
    target.tvGuardType2 = null;
    target.tvGuardCoin2 = null;
    target.tvGuardDate2 = null;
    target.ivGuardIcon2 = null;
    target.llGuardType2 = null;
    target.tvGuardType3 = null;
    target.tvGuardCoin3 = null;
    target.tvGuardDate3 = null;
    target.ivGuardIcon3 = null;
    target.llGuardType3 = null;
    target.llGuardDetailTop = null;
    target.ivGuardDetailTopBack = null;
    target.ivGuardDetailIcon1 = null;
    target.tvGuardDetail1 = null;
    target.llGuardDetailShenfen = null;
    target.ivGuardDetailIcon2 = null;
    target.tvGuardDetail2 = null;
    target.llGuardDetailJinchang = null;
    target.ivGuardDetailIcon3 = null;
    target.tvGuardDetail3 = null;
    target.llGuardDetailLiwu = null;
    target.ivGuardDetailIcon4 = null;
    target.tvGuardDetail4 = null;
    target.llGuardDetailZungui = null;
    target.tvGuardDetailMyCoin = null;
    target.ivGuardDetailGoJoin = null;
    target.ivGuardDetailImg1 = null;
    target.ivGuardDetailImg2 = null;
    target.ivGuardDetailImg3 = null;
    target.ivGuardDetailImg4 = null;

    // These fields are non-null after a completed constructor, because findRequiredView throws
    // rather than returning null. Each listener is removed before its reference is dropped.
    ivGuardDetailCommentClick.setOnClickListener(null);
    ivGuardDetailCommentClick = null;
    tvGuardDetailAllGuardClick.setOnClickListener(null);
    tvGuardDetailAllGuardClick = null;
    llGuardType1Click.setOnClickListener(null);
    llGuardType1Click = null;
    llGuardType2Click.setOnClickListener(null);
    llGuardType2Click = null;
    llGuardType3Click.setOnClickListener(null);
    llGuardType3Click = null;
    llGuardDetailShenfenClick.setOnClickListener(null);
    llGuardDetailShenfenClick = null;
    llGuardDetailJinchangClick.setOnClickListener(null);
    llGuardDetailJinchangClick = null;
    llGuardDetailLiwuClick.setOnClickListener(null);
    llGuardDetailLiwuClick = null;
    llGuardDetailZunguiClick.setOnClickListener(null);
    llGuardDetailZunguiClick = null;
    ivGuardDetailGoJoinClick.setOnClickListener(null);
    ivGuardDetailGoJoinClick = null;
  }
}
