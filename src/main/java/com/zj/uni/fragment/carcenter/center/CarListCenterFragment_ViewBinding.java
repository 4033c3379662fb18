/*
 * Finds the SVGA view, the overlay and the cancel button in the inflated layout, and sends cancel
 * clicks through a debouncing listener to onClickBtn. unbind clears these fields and the listener
 * once and throws if it is called again.
 */
package com.zj.uni.fragment.carcenter.center;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;
import com.zj.uni.support.svgaplayer.SVGAImageView;

public class CarListCenterFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private CarListCenterFragment target;

  /**
   * Keeps the cancel button so that unbind can remove its click listener.
   */
  private View view2131296695;

  public CarListCenterFragment_ViewBinding(final CarListCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.id_svga_car_view, "field 'svgaImageView'", SVGAImageView.class);
    target.mPreView = Utils.findRequiredView(source, R.id.id_pre_view, "field 'mPreView'");
    view = Utils.findRequiredView(source, R.id.id_pre_cancel, "method 'onClickBtn'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarListCenterFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaImageView = null;
    target.mPreView = null;

    view2131296695.setOnClickListener(null);
    view2131296695 = null;

    super.unbind();
  }
}
