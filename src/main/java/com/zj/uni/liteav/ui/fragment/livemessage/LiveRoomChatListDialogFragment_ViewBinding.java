/*
 * ButterKnife binding for LiveRoomChatListDialogFragment. It is its own Unbinder, with no base
 * binding to chain to. The constructor copies the title, input area, text field, emoji pager,
 * indicator, emoji container, emoji toggle, message list and a root view out of the inflated
 * source. It then wires the send button and both toolbar icons to the fragment's single
 * onViewClicked. unbind clears every field and listener, so the fragment keeps no references to
 * views that are gone.
 */
package com.zj.uni.liteav.ui.fragment.livemessage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.easyemoji.CircleIndicator;
import com.zj.uni.support.easyemoji.MuiltsViewPager;
import com.zj.uni.support.widget.round.RoundTextView;

public class LiveRoomChatListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private LiveRoomChatListDialogFragment target;
  /**
   * The three clickable views are held here so their listeners can still be removed after the
   * fragment's fields are cleared.
   */
  private View tvBtnSendMsgView;
  private View toolbarRightView;
  private View toolbarLeftView;

  public LiveRoomChatListDialogFragment_ViewBinding(final LiveRoomChatListDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout. The typed lookups also
    // throw if the view has another class. A layout edit that drops or retypes one of these views
    // therefore fails at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // inputArea and mRootView stay plain View, so any widget type is accepted for them. mRootView
    // is taken from R.id.light_view.
    target.inputArea = Utils.findRequiredView(source, R.id.inputArea, "field 'inputArea'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'emojiViewPager'", MuiltsViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mEmoJiContainer = Utils.findRequiredViewAsType(source, R.id.view_emoji_container, "field 'mEmoJiContainer'", LinearLayout.class);
    target.mEmoJiView = Utils.findRequiredViewAsType(source, R.id.iv_emoji_view, "field 'mEmoJiView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.light_view, "field 'mRootView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btnSendMsg, "field 'tvBtnSendMsg' and method 'onViewClicked'");
    target.tvBtnSendMsg = Utils.castView(view, R.id.tv_btnSendMsg, "field 'tvBtnSendMsg'", RoundTextView.class);
    tvBtnSendMsgView = view;
    // The debouncing listener drops a repeat click that arrives before its re-enable has run on
    // the main thread. A fast double tap on send therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomChatListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRight = null;
    target.toolbarTitle = null;
    target.inputArea = null;
    target.editText = null;
    target.tvBtnSendMsg = null;
    target.emojiViewPager = null;
    target.mCircleIndicator = null;
    target.mEmoJiContainer = null;
    target.mEmoJiView = null;
    target.mRecyclerView = null;
    target.toolbarLeft = null;
    target.mRootView = null;

    tvBtnSendMsgView.setOnClickListener(null);
    toolbarRightView.setOnClickListener(null);
    toolbarLeftView.setOnClickListener(null);
    tvBtnSendMsgView = null;
    toolbarRightView = null;
    toolbarLeftView = null;
  }
}
