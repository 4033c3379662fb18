/*
 * Fills one list row per RoomOnlineListBean with the avatar, guard-type badge, sex icon, level
 * badge, nickname and formatted guard value. Every row uses the same item layout. The mode given
 * to the constructor decides only whether the forward arrow is shown.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.BorderHeadImageView;

public class GuardListAdapter extends BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> {
    /**
     * Display mode fixed at construction: 0 shows the arrow on every row, and any other value
     * hides it.
     */
    private int type=0;
    private int VIEW_TYPE_HEAD = 1;
    private int VIEW_TYPE_ITEM = 2;
    private Context mContext;
    public GuardListAdapter(Context mContext,int type) {
        this.mContext=mContext;
        this.type=type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RoomOnlineListBean getGuardBean, int position) {
        ((BorderHeadImageView)viewHolder.getView(R.id.riv_guard_list_head)).setHeadImage(getGuardBean.getAvatar(), R.mipmap.default_head);
        ((ImageView)viewHolder.getView(R.id.iv_head_guard_type)).setImageResource(UserUtils.getGuardTypeImgId(getGuardBean.getGuardType()));
        ((ImageView)viewHolder.getView(R.id.iv_head_guard_sex)).setImageResource(getGuardBean.getSex()==1? R.mipmap.user_sex:R.mipmap.anchor_sex);
        UserUtils.setLevelImageResource(((ImageView)viewHolder.getView(R.id.iv_head_guard_level)),getGuardBean.getUserLevel(),false);
        viewHolder.setText(R.id.tv_guard_list_name,getGuardBean.getNickname());
        // The guard value is formatted by StringUtil.formatNumberForDiamonds and placed after a
        // fixed label.
        viewHolder.setText(R.id.tv_guard_list_guard_value,"守护值："+ StringUtil.formatNumberForDiamonds(getGuardBean.getGuardValue()));
        if(type==0){
            viewHolder.getView(R.id.iv_go_arrow).setVisibility(View.VISIBLE);
        }else{
            // Rows are recycled, so both branches set visibility explicitly. GONE is used instead
            // of INVISIBLE, so the hidden arrow takes no space.
            viewHolder.getView(R.id.iv_go_arrow).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_guard_list;
    }
}
