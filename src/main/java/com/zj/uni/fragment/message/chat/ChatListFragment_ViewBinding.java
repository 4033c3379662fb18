package com.zj.uni.fragment.message.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.easyemoji.CircleIndicator;
import com.zj.uni.support.easyemoji.MuiltsViewPager;
import com.zj.uni.support.widget.round.RoundTextView;

public class ChatListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChatListFragment target;
  private View toolbarLeftView;
  private View toolbarRightView;
  private View tvBtnSendMsgView;

  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmoJiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'mEmoJiContainer'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'editText'", EditText.class);
    target.inputArea = Utils.findRequiredView(source, R.id.v_input_area, "field 'inputArea'");
    target.inputLine = Utils.findRequiredView(source, R.id.line_input, "field 'inputLine'");
    target.mEmoJiView = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'mEmoJiView'", ImageView.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.emojiViewPager, "field 'emojiViewPager'", MuiltsViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.ivToContact = Utils.findRequiredViewAsType(source, R.id.v_to_contact, "field 'ivToContact'", ImageView.class);
    target.ivToContactWithPhone = Utils.findRequiredViewAsType(source, R.id.v_to_contact1, "field 'ivToContactWithPhone'", ImageView.class);
    target.ivToContactWithWx = Utils.findRequiredViewAsType(source, R.id.v_to_contact2, "field 'ivToContactWithWx'", ImageView.class);
    target.appBar = Utils.findRequiredView(source, R.id.toolbar, "field 'appBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'toolbarLeft' and method 'onViewClicked'");
    target.toolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'toolbarLeft'", ImageView.class);
    toolbarLeftView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_btnSendMsg, "field 'tvBtnSendMsg' and method 'onViewClicked'");
    target.tvBtnSendMsg = Utils.castView(view, R.id.tv_btnSendMsg, "field 'tvBtnSendMsg'", RoundTextView.class);
    tvBtnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarLeft = null;
    target.toolbarRight = null;
    target.mRecyclerView = null;
    target.mEmoJiContainer = null;
    target.editText = null;
    target.inputArea = null;
    target.inputLine = null;
    target.mEmoJiView = null;
    target.emojiViewPager = null;
    target.mCircleIndicator = null;
    target.tvBtnSendMsg = null;
    target.ivToContact = null;
    target.ivToContactWithPhone = null;
    target.ivToContactWithWx = null;
    target.appBar = null;

    toolbarLeftView.setOnClickListener(null);
    toolbarRightView.setOnClickListener(null);
    tvBtnSendMsgView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView = null;
    tvBtnSendMsgView = null;

    super.unbind();
  }
}
