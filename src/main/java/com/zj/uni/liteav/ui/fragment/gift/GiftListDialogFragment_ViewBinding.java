/*
 * Binds GiftListDialogFragment's panel views to its fields and sends taps on thirteen views to its
 * onViewClick. The constructor finds each field view under source by id, then walks a fixed id
 * list, attaching a listener to each view and recording it in clickViews. unbind() nulls the
 * fields, detaches every recorded listener and empties the list, and it may run only once. A
 * missing id or a wrongly typed view makes construction throw IllegalStateException.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.widget.IncrExpTextView;
import com.zj.uni.widget.RingView;

import java.util.ArrayList;
import java.util.List;

public class GiftListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then refuses to run again.
   */
  private GiftListDialogFragment target;

  /**
   * The views whose clicks go to target.onViewClick, kept so unbind() can detach them.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * There is no single-argument form: the fragment supplies source, the root of its inflated
   * layout, and must do so before reading any field below.
   */
  public GiftListDialogFragment_ViewBinding(final GiftListDialogFragment target, View source) {
    this.target = target;

    target.tvIncrExpText = Utils.findRequiredViewAsType(source, R.id.id_incr_exp_text, "field 'tvIncrExpText'", IncrExpTextView.class);
    target.ivGiftDialogUserAssets = Utils.findRequiredViewAsType(source, R.id.iv_gift_dialog_user_assets, "field 'ivGiftDialogUserAssets'", TextView.class);
    target.ivGiftDialogUserAssetsGold = Utils.findRequiredViewAsType(source, R.id.iv_gift_dialog_user_assets_gold, "field 'ivGiftDialogUserAssetsGold'", TextView.class);
    target.ivChargeDay = Utils.findRequiredViewAsType(source, R.id.img_charge_day, "field 'ivChargeDay'", ImageView.class);
    target.ivChargeTip = Utils.findRequiredViewAsType(source, R.id.iv_charge_tip, "field 'ivChargeTip'", ImageView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.gift_list_bottom_progress_bar, "field 'mProgress'", ProgressBar.class);
    target.cpb_ringview = Utils.findRequiredViewAsType(source, R.id.json_4096, "field 'cpb_ringview'", RingView.class);
    target.tvUserNeedExp = Utils.findRequiredViewAsType(source, R.id.tv_user_need_exp, "field 'tvUserNeedExp'", TextView.class);
    target.mSelectGiftName = Utils.findRequiredViewAsType(source, R.id.id_page_name, "field 'mSelectGiftName'", TextView.class);
    target.mSelectGiftDesc = Utils.findRequiredViewAsType(source, R.id.id_page_desc, "field 'mSelectGiftDesc'", TextView.class);
    // Ids and field names differ in places (id_combo_layout feeds mPageIndicator,
    // id_page_viewpager feeds mGiftFrameLayout), so trace by id.
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.id_combo_layout, "field 'mPageIndicator'", LinearLayout.class);
    target.mCountEditView = Utils.findRequiredViewAsType(source, R.id.edt_combo_count, "field 'mCountEditView'", TextView.class);
    target.mCountRightTag = Utils.findRequiredViewAsType(source, R.id.count_tag, "field 'mCountRightTag'", ImageView.class);
    target.img_gift_wins = Utils.findRequiredViewAsType(source, R.id.img_gift_wins, "field 'img_gift_wins'", ImageView.class);
    target.tv_gift_wins = Utils.findRequiredViewAsType(source, R.id.tv_gift_wins, "field 'tv_gift_wins'", TextView.class);
    target.count_edit_layout = Utils.findRequiredViewAsType(source, R.id.count_edit_layout, "field 'count_edit_layout'", LinearLayout.class);
    target.ll_gift_wins = Utils.findRequiredViewAsType(source, R.id.ll_gift_wins, "field 'll_gift_wins'", LinearLayout.class);
    target.mGiftFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_page_viewpager, "field 'mGiftFrameLayout'", FrameLayout.class);
    // A plain View with no cast; send_button is also in the click list below.
    target.mSendButton = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton'");
    target.llChangeGiftType = Utils.findRequiredViewAsType(source, R.id.llChangeGiftType, "field 'llChangeGiftType'", LinearLayout.class);
    target.tvTypeNormal = Utils.findRequiredViewAsType(source, R.id.tv_type_normal, "field 'tvTypeNormal'", TextView.class);
    target.llSendCount = Utils.findRequiredViewAsType(source, R.id.llSendCount, "field 'llSendCount'", LinearLayout.class);
    target.rlSendButton = Utils.findRequiredViewAsType(source, R.id.rl_send_button, "field 'rlSendButton'", RelativeLayout.class);
    // Some of these ids are bound to fields above, while id_close_view, img_send_button,
    // iv_gift_dialog_user_goto_charge, tv_type_chip_ex and tv_type_pack exist only for clicks;
    // each must be present or construction fails.
    int[] clickIds = {R.id.count_edit_layout, R.id.id_incr_exp_text, R.id.id_close_view, R.id.img_charge_day, R.id.img_send_button,
        R.id.send_button, R.id.iv_charge_tip, R.id.iv_gift_dialog_user_assets, R.id.iv_gift_dialog_user_goto_charge,
        R.id.iv_gift_dialog_user_assets_gold, R.id.tv_type_chip_ex, R.id.tv_type_normal, R.id.tv_type_pack};
    for (int id : clickIds) {
      // Looking up an id already bound above returns that same view; the message names only the
      // handler because these lookups fill no field.
      View view = Utils.findRequiredView(source, id, "method 'onViewClick'");
      clickViews.add(view);
      // One listener per view, each calling the shared onViewClick; the handler tells the views
      // apart by p0, and the debouncing listener filters out rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    GiftListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not use these fields; any later access finds null.
    target.tvIncrExpText = null;
    target.ivGiftDialogUserAssets = null;
    target.ivGiftDialogUserAssetsGold = null;
    target.ivChargeDay = null;
    target.ivChargeTip = null;
    target.tvUserLevel = null;
    target.mProgress = null;
    target.cpb_ringview = null;
    target.tvUserNeedExp = null;
    target.mSelectGiftName = null;
    target.mSelectGiftDesc = null;
    target.mPageIndicator = null;
    target.mCountEditView = null;
    target.mCountRightTag = null;
    target.img_gift_wins = null;
    target.tv_gift_wins = null;
    target.count_edit_layout = null;
    target.ll_gift_wins = null;
    target.mGiftFrameLayout = null;
    target.mSendButton = null;
    target.llChangeGiftType = null;
    target.tvTypeNormal = null;
    target.llSendCount = null;
    target.rlSendButton = null;

    // Detaching matters because each listener captures target; clearing the list then drops the
    // binding's last view references.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
