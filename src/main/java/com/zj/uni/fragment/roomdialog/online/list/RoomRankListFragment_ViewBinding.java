/*
 * Binds the ranking fragment's bottom-bar views by resource id when its layout is bound, after the
 * base class binds its own fields, and clears them again on unbind before the base class clears
 * its own.
 */
package com.zj.uni.fragment.roomdialog.online.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoomRankListFragment_ViewBinding extends BaseListRxFragment_ViewBinding {

    private RoomRankListFragment target;

    /**
     * Each lookup uses findRequiredViewAsType, which throws an exception naming the field if the
     * id is missing or the view has another type, so the layout must contain all ten ids.
     */
    public RoomRankListFragment_ViewBinding(RoomRankListFragment target, View view) {
        super(target, view);
        this.target = target;
        target.bottom_layout =  Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'bottom_layout'", TextView.class);
        target.id_rank_txt = Utils.findRequiredViewAsType(view, R.id.id_rank_txt, "field 'id_rank_txt'", TextView.class);
        target.riv_head = Utils.findRequiredViewAsType(view, R.id.riv_head, "field 'riv_head'", RoundImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(view, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(view, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.iv_level =  Utils.findRequiredViewAsType(view, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.iv_zhubo_level = Utils.findRequiredViewAsType(view, R.id.iv_zhubo_level, "field 'iv_zhubo_level'", ImageView.class);
        target.iv_zhubo_medal = Utils.findRequiredViewAsType(view, R.id.iv_zhubo_medal, "field 'iv_zhubo_medal'", ImageView.class);
        target.tv_head_contribute = Utils.findRequiredViewAsType(view, R.id.tv_head_contribute, "field 'tv_head_contribute'", TextView.class);
        target.ll_btt = Utils.findRequiredViewAsType(view, R.id.ll_btt, "field 'll_btt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RoomRankListFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice. The
        // fragment's fields are nulled so it holds no views once they are gone, then the base
        // class clears its own.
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
        super.unbind();
    }
}
