package com.zj.uni.fragment.roomdialog.userFollowInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoomUserFollowFragment_ViewBinding implements Unbinder {
  private RoomUserFollowFragment target;

  public RoomUserFollowFragment_ViewBinding(RoomUserFollowFragment target, View source) {
    this.target = target;

    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.rtvFollow = Utils.findRequiredViewAsType(source, R.id.rtv_follow, "field 'rtvFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomUserFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivHead = null;
    target.tvNickName = null;
    target.rtvFollow = null;
  }
}
