/*
 * Connects GridMenuDialogFragment to its inflated layout. The constructor looks up each required
 * view by id in source, writes twelve of them into the fragment's fields, and gives sixteen
 * clickable views a debounced listener that forwards to onClickBtn. Three views, ll_game_btn,
 * ll_liwu and ll_liwu1, are both a field and a click target. The clickable views are also kept
 * here so unbind can detach their listeners. unbind may run only once, and afterwards the
 * fragment's view fields are null.
 */
package com.zj.uni.fragment.roomdialog.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class GridMenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null marks the binding as cleared.
   */
  private GridMenuDialogFragment target;

  /**
   * Each viewX field keeps a clickable view only so unbind can remove its listener; nothing else
   * reads them.
   */
  private View viewGameBtn;

  private View viewLiwu;

  private View viewLiwu1;

  private View viewBeauFace;

  private View viewReverse;

  private View viewMute;

  private View viewLight;

  private View viewBigText;

  private View viewSendGift;

  private View viewJingxiang;

  private View viewNotSpeak;

  private View viewAdmin;

  private View viewBlackList;

  private View viewMissionBtn;

  private View viewMessageBtn;

  private View viewWangluoceshi;

  /**
   * source is the root view that is searched. Every lookup is required, so a layout lacking any of
   * these ids makes construction throw, and the quoted description names the field or method in
   * the error.
   */
  public GridMenuDialogFragment_ViewBinding(final GridMenuDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.ivBigText = Utils.findRequiredViewAsType(source, R.id.iv_big_text, "field 'ivBigText'", ImageView.class);
    target.tvTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_live_anchor_task_tips, "field 'tvTaskTips'", TextView.class);
    // Uses findRequiredView and castView instead of findRequiredViewAsType because the same view
    // is also needed untyped, for the listener and for viewGameBtn.
    view = Utils.findRequiredView(source, R.id.ll_game_btn, "field 'llGameBtn' and method 'onClickBtn'");
    target.llGameBtn = Utils.castView(view, R.id.ll_game_btn, "field 'llGameBtn'", LinearLayout.class);
    viewGameBtn = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liwu, "field 'll_liwu' and method 'onClickBtn'");
    target.ll_liwu = Utils.castView(view, R.id.ll_liwu, "field 'll_liwu'", LinearLayout.class);
    viewLiwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liwu1, "field 'll_liwu1' and method 'onClickBtn'");
    target.ll_liwu1 = Utils.castView(view, R.id.ll_liwu1, "field 'll_liwu1'", LinearLayout.class);
    viewLiwu1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // ll_view is kept as a plain View because the fragment only changes its visibility.
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.tvMsgTips = Utils.findRequiredViewAsType(source, R.id.tv_live_anchor_msg_tips, "field 'tvMsgTips'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLiveNetState = Utils.findRequiredViewAsType(source, R.id.tv_live_net_state, "field 'tvLiveNetState'", TextView.class);
    target.tv_cpu = Utils.findRequiredViewAsType(source, R.id.tv_cpu, "field 'tv_cpu'", TextView.class);
    // From here on the views are click-only. The fragment gets no field for them, and all of them
    // route to the same onClickBtn, which switches on p0's id.
    view = Utils.findRequiredView(source, R.id.ll_beau_face, "method 'onClickBtn'");
    viewBeauFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reverse, "method 'onClickBtn'");
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mute, "method 'onClickBtn'");
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_light, "method 'onClickBtn'");
    viewLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_big_text, "method 'onClickBtn'");
    viewBigText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_gift, "method 'onClickBtn'");
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jingxiang, "method 'onClickBtn'");
    viewJingxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_speak, "method 'onClickBtn'");
    viewNotSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin, "method 'onClickBtn'");
    viewAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_list, "method 'onClickBtn'");
    viewBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mission_btn, "method 'onClickBtn'");
    viewMissionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_btn, "method 'onClickBtn'");
    viewMessageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    // Last click target; onClickBtn answers this id with a toast and a log upload.
    view = Utils.findRequiredView(source, R.id.ll_wangluoceshi, "method 'onClickBtn'");
    viewWangluoceshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GridMenuDialogFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any repeated call fails the check above even if the rest of this
    // method is still running.
    this.target = null;

    // After these assignments the fragment's setters that check for null only store their values
    // and leave the views alone.
    target.ivMute = null;
    target.ivLight = null;
    target.ivBigText = null;
    target.tvTaskTips = null;
    target.llGameBtn = null;
    target.ll_liwu = null;
    target.ll_liwu1 = null;
    target.ll_view = null;
    target.tvMsgTips = null;
    target.tvLiveTime = null;
    target.tvLiveNetState = null;
    target.tv_cpu = null;

    // Each listener is removed before its reference is dropped, so these views stop forwarding
    // clicks to a fragment whose view fields are now null.
    viewGameBtn.setOnClickListener(null);
    viewGameBtn = null;
    viewLiwu.setOnClickListener(null);
    viewLiwu = null;
    viewLiwu1.setOnClickListener(null);
    viewLiwu1 = null;
    viewBeauFace.setOnClickListener(null);
    viewBeauFace = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewLight.setOnClickListener(null);
    viewLight = null;
    viewBigText.setOnClickListener(null);
    viewBigText = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewJingxiang.setOnClickListener(null);
    viewJingxiang = null;
    viewNotSpeak.setOnClickListener(null);
    viewNotSpeak = null;
    viewAdmin.setOnClickListener(null);
    viewAdmin = null;
    viewBlackList.setOnClickListener(null);
    viewBlackList = null;
    viewMissionBtn.setOnClickListener(null);
    viewMissionBtn = null;
    viewMessageBtn.setOnClickListener(null);
    viewMessageBtn = null;
    viewWangluoceshi.setOnClickListener(null);
    viewWangluoceshi = null;
  }
}
