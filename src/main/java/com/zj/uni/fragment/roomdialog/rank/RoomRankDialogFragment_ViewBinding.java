/*
 * Wires the fragment's view fields to views found by id under the source view, after the base
 * binding has run. unbind clears this fragment's fields and then calls the base unbind.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoomRankDialogFragment_ViewBinding extends BaseListRxFragment_ViewBinding {
  private RoomRankDialogFragment target;

  public RoomRankDialogFragment_ViewBinding(RoomRankDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist under source with the named type; the quoted field name
    // is only used in the error message when that fails.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", TextView.class);
    target.id_rank_txt = Utils.findRequiredViewAsType(source, R.id.id_rank_txt, "field 'id_rank_txt'", TextView.class);
    target.riv_head = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'riv_head'", RoundImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_zhubo_level = Utils.findRequiredViewAsType(source, R.id.iv_zhubo_level, "field 'iv_zhubo_level'", ImageView.class);
    target.iv_zhubo_medal = Utils.findRequiredViewAsType(source, R.id.iv_zhubo_medal, "field 'iv_zhubo_medal'", ImageView.class);
    target.tv_head_contribute = Utils.findRequiredViewAsType(source, R.id.tv_head_contribute, "field 'tv_head_contribute'", TextView.class);
    target.ll_btt = Utils.findRequiredViewAsType(source, R.id.ll_btt, "field 'll_btt'", LinearLayout.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomRankDialogFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_layout = null;
    target.id_rank_txt = null;
    target.riv_head = null;
    target.tv_nick_name = null;
    target.iv_sex = null;
    target.iv_level = null;
    target.iv_zhubo_level = null;
    target.iv_zhubo_medal = null;
    target.tv_head_contribute = null;
    target.ll_btt = null;
    target.tv_tishi = null;

    // The base bindings are released after this class's own fields are cleared.
    super.unbind();
  }
}
