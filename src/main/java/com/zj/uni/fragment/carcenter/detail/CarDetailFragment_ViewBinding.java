/*
 * Wires CarDetailFragment's views to its fields and click handler. The constructor looks up each
 * required view by id in the inflated layout and assigns it to the fragment. It attaches
 * debouncing click listeners to the buy, preview and cancel views, which all forward to
 * onClickBtn. unbind undoes this in reverse: it clears the fragment's fields, removes the
 * listeners, then calls the superclass.
 */
package com.zj.uni.fragment.carcenter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.svgaplayer.SVGAImageView;

public class CarDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call can be detected.
   */
  private CarDetailFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View buyCarView;

  private View preCarView;

  private View preCancelView;

  public CarDetailFragment_ViewBinding(final CarDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // The description string is used in the exception thrown when the id is missing or the view
    // has the wrong type.
    target.mCarImage = Utils.findRequiredViewAsType(source, R.id.id_car_img, "field 'mCarImage'", ImageView.class);
    // The buy button is looked up once and then used both as the mBuyCarBtn field and as a click
    // source.
    View view = Utils.findRequiredView(source, R.id.id_buy_car, "field 'mBuyCarBtn' and method 'onClickBtn'");
    target.mBuyCarBtn = Utils.castView(view, R.id.id_buy_car, "field 'mBuyCarBtn'", ImageView.class);
    buyCarView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // does not open the buy dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.id_car_name, "field 'mCarName'", TextView.class);
    target.mCarTime = Utils.findRequiredViewAsType(source, R.id.id_car_time, "field 'mCarTime'", TextView.class);
    target.mCarPrice = Utils.findRequiredViewAsType(source, R.id.id_car_price, "field 'mCarPrice'", TextView.class);
    target.mCarDetails = Utils.findRequiredViewAsType(source, R.id.id_car_details, "field 'mCarDetails'", TextView.class);
    target.mCarValue = Utils.findRequiredViewAsType(source, R.id.id_car_value, "field 'mCarValue'", TextView.class);
    target.mCarRenew = Utils.findRequiredViewAsType(source, R.id.id_renew_car, "field 'mCarRenew'", TextView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.id_svga_car_view, "field 'svgaImageView'", SVGAImageView.class);
    target.mPreView = Utils.findRequiredView(source, R.id.id_pre_view, "field 'mPreView'");
    // The preview and cancel buttons are bound only for clicks and get no field in the fragment.
    view = Utils.findRequiredView(source, R.id.id_pre_car, "method 'onClickBtn'");
    preCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_pre_cancel, "method 'onClickBtn'");
    preCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarDetailFragment target = this.target;
    // Calling unbind twice fails here instead of dereferencing the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarImage = null;
    target.mBuyCarBtn = null;
    target.mCarName = null;
    target.mCarTime = null;
    target.mCarPrice = null;
    target.mCarDetails = null;
    target.mCarValue = null;
    target.mCarRenew = null;
    target.svgaImageView = null;
    target.mPreView = null;

    buyCarView.setOnClickListener(null);
    buyCarView = null;
    preCarView.setOnClickListener(null);
    preCarView = null;
    preCancelView.setOnClickListener(null);
    preCancelView = null;

    // The superclass unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
