/*
 * Fills the view fields of a MultiVideoViewLayout from its hierarchy by resource id and clears
 * them again on unbind. No click listeners are attached, so unbind only nulls fields. The
 * constructor must run before the target reads any of these fields, and unbind may be called once.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class MultiVideoViewLayout_ViewBinding implements Unbinder {
  private MultiVideoViewLayout target;

  /**
   * Searches the layout's own children, so the ids must belong to its inflated content.
   */
  public MultiVideoViewLayout_ViewBinding(MultiVideoViewLayout target) {
    this(target, target);
  }

  public MultiVideoViewLayout_ViewBinding(MultiVideoViewLayout target, View source) {
    this.target = target;

    // Bound without a type check, so this field is typed as a plain View. A missing id throws with
    // the quoted field name.
    target.mMicFrameLayout = Utils.findRequiredView(source, R.id.frame_layout_1, "field 'mMicFrameLayout'");
    target.tvAnchorCover = Utils.findRequiredViewAsType(source, R.id.tv_anchor_cover, "field 'tvAnchorCover'", TextView.class);
    target.mTXCloudVideoView1 = Utils.findRequiredViewAsType(source, R.id.id_video_view1, "field 'mTXCloudVideoView1'", TextureView.class);
    target.mTXCloudVideoView2 = Utils.findRequiredViewAsType(source, R.id.id_video_view2, "field 'mTXCloudVideoView2'", TextureView.class);
    target.mFrameLayout3 = Utils.findRequiredViewAsType(source, R.id.id_video_view3, "field 'mFrameLayout3'", FrameLayout.class);
    target.micLayout = Utils.findRequiredViewAsType(source, R.id.mic_id, "field 'micLayout'", TextView.class);
    target.mSwitchMaskImage = Utils.findRequiredViewAsType(source, R.id.id_switch_mask, "field 'mSwitchMaskImage'", ImageView.class);
    target.mPKVideoViewLayer = Utils.findRequiredViewAsType(source, R.id.id_pk_video_view_layer, "field 'mPKVideoViewLayer'", LinearLayout.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.id_video_view_img1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.id_video_view_img2, "field 'mImage2'", ImageView.class);
    target.mFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.ff_video_view2, "field 'mFrameLayout2'", FrameLayout.class);
    // Looked up directly instead of through the required helper, so a missing btn_kick_out1 leaves
    // closeMicView null rather than throwing.
    target.closeMicView = source.findViewById(R.id.btn_kick_out1);
    target.mRoomIdLayerView = Utils.findRequiredView(source, R.id.tv_room_id_layer, "field 'mRoomIdLayerView'");
    target.mRoomIdView = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mRoomIdView'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiVideoViewLayout target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, including closeMicView, so the layout drops its
    // references to the child views.
    target.mMicFrameLayout = null;
    target.tvAnchorCover = null;
    target.mTXCloudVideoView1 = null;
    target.mTXCloudVideoView2 = null;
    target.mFrameLayout3 = null;
    target.micLayout = null;
    target.mSwitchMaskImage = null;
    target.mPKVideoViewLayer = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mFrameLayout2 = null;
    target.closeMicView = null;
    target.mRoomIdLayerView = null;
    target.mRoomIdView = null;
  }
}
