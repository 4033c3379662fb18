/*
 * Connects a LivePrepareLayout to the views in its inflated hierarchy. The constructor looks up
 * each view by resource id and stores eight of them in fields on the target. It attaches a
 * debouncing click listener to fifteen views, and every one of them forwards to the target's
 * single onClickButtonListener, which must tell clicks apart by the view passed in. unbind
 * reverses this by clearing the target's fields and detaching the listeners, and it may run only
 * once per binding.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class LivePrepareLayout_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the target's fields. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private LivePrepareLayout target;

  /**
   * References to each view that got a click listener, kept only so unbind can detach those
   * listeners. Views bound only to fields are not kept here.
   */
  private View locationCityNameView;
  private View ivRandomTitleView;
  private View hdNameView;
  private View locationImView;
  private View tvHdNameView;
  private View cancleImView;
  private View uploadLayoutView;
  private View clauseTvView;
  private View wechatImLayoutView;
  private View friendImLayoutView;
  private View qqImLayoutView;
  private View zoneImLayoutView;
  private View startLiveBtnView;
  private View beautyLayoutView;
  private View flippingLayoutView;

  /**
   * Uses the layout itself as the root to search, so every id must resolve within its own child
   * hierarchy.
   */
  public LivePrepareLayout_ViewBinding(LivePrepareLayout target) {
    this(target, target);
  }

  public LivePrepareLayout_ViewBinding(final LivePrepareLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted description only
    // names the field and method in that error message. A view with both a field and a handler is
    // looked up once, then cast and given the listener.
    view = Utils.findRequiredView(source, R.id.location_city_name, "field 'locationCityName' and method 'onClickButtonListener'");
    // castView throws if the found view is not a TextView, so changing the widget type in the
    // layout fails here at bind time rather than later.
    target.locationCityName = Utils.castView(view, R.id.location_city_name, "field 'locationCityName'", TextView.class);
    locationCityNameView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, so a
    // rapid double tap calls the handler once. Every listener below shares the same handler, and
    // the view argument identifies which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    // Views with a field but no handler are found and type-checked in one call and are not
    // retained by the binding.
    target.mPageImg = Utils.findRequiredViewAsType(source, R.id.page_img, "field 'mPageImg'", RoundImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvEditImg = Utils.findRequiredViewAsType(source, R.id.tv_edit_img, "field 'tvEditImg'", TextView.class);
    target.liveRoomTitle = Utils.findRequiredViewAsType(source, R.id.live_room_title, "field 'liveRoomTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_random_title, "field 'ivRandomTitle' and method 'onClickButtonListener'");
    target.ivRandomTitle = Utils.castView(view, R.id.iv_random_title, "field 'ivRandomTitle'", ImageView.class);
    ivRandomTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_name, "field 'hd_name' and method 'onClickButtonListener'");
    target.hd_name = Utils.castView(view, R.id.hd_name, "field 'hd_name'", TextView.class);
    hdNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    target.iv_city_pop = Utils.findRequiredViewAsType(source, R.id.iv_city_pop, "field 'iv_city_pop'", ImageView.class);
    // Handler-only bindings: these views get no field on the target, only the shared click
    // listener, so the target can reach them only through the view passed to
    // onClickButtonListener.
    view = Utils.findRequiredView(source, R.id.location_im, "method 'onClickButtonListener'");
    locationImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hd_name, "method 'onClickButtonListener'");
    tvHdNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_im, "method 'onClickButtonListener'");
    cancleImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onClickButtonListener'");
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clause_tv, "method 'onClickButtonListener'");
    clauseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_im_layout, "method 'onClickButtonListener'");
    wechatImLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_im_layout, "method 'onClickButtonListener'");
    friendImLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_im_layout, "method 'onClickButtonListener'");
    qqImLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zone_im_layout, "method 'onClickButtonListener'");
    zoneImLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_btn, "method 'onClickButtonListener'");
    startLiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_layout, "method 'onClickButtonListener'");
    beautyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flipping_layout, "method 'onClickButtonListener'");
    flippingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the null check and the clearing work on one snapshot.
    // After this, a repeat call throws instead of clearing twice.
    LivePrepareLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the layout no longer references the bound child views.
    target.locationCityName = null;
    target.mPageImg = null;
    target.ivLoading = null;
    target.tvEditImg = null;
    target.liveRoomTitle = null;
    target.ivRandomTitle = null;
    target.hd_name = null;
    target.iv_city_pop = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep it reachable from the views.
    locationCityNameView.setOnClickListener(null);
    locationCityNameView = null;
    ivRandomTitleView.setOnClickListener(null);
    ivRandomTitleView = null;
    hdNameView.setOnClickListener(null);
    hdNameView = null;
    locationImView.setOnClickListener(null);
    locationImView = null;
    tvHdNameView.setOnClickListener(null);
    tvHdNameView = null;
    cancleImView.setOnClickListener(null);
    cancleImView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    clauseTvView.setOnClickListener(null);
    clauseTvView = null;
    wechatImLayoutView.setOnClickListener(null);
    wechatImLayoutView = null;
    friendImLayoutView.setOnClickListener(null);
    friendImLayoutView = null;
    qqImLayoutView.setOnClickListener(null);
    qqImLayoutView = null;
    zoneImLayoutView.setOnClickListener(null);
    zoneImLayoutView = null;
    startLiveBtnView.setOnClickListener(null);
    startLiveBtnView = null;
    beautyLayoutView.setOnClickListener(null);
    beautyLayoutView = null;
    flippingLayoutView.setOnClickListener(null);
    flippingLayoutView = null;
  }
}
