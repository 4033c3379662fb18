/*
 * Binds the beauty panel field to beauty_pannel_view and sends clicks on id_content_layer to the
 * fragment's onClickButtonListener, on top of the base binding. unbind undoes both before it
 * chains up.
 */
package com.zj.uni.liteav.optimal.fragment.pusher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.liteav.optimal.fragment.BaseLiveFragment_ViewBinding;
import com.zj.uni.widget.BeautyView;

public class LivePusherFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
  private LivePusherFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0901c6;

  public LivePusherFragment_ViewBinding(final LivePusherFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBeautyPannelView = Utils.findRequiredViewAsType(source, R.id.beauty_pannel_view, "field 'mBeautyPannelView'", BeautyView.class);
    view = Utils.findRequiredView(source, R.id.id_content_layer, "method 'onClickButtonListener'");
    view7f0901c6 = view;
    // DebouncingOnClickListener passes on only one click at a time before it forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LivePusherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeautyPannelView = null;

    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;

    super.unbind();
  }
}
