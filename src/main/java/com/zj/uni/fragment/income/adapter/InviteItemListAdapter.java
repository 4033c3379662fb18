/*
 * Fills item_invite_list rows from InviteDataBean entries: avatar, nickname, the invitation time
 * formatted as yyyy-MM-dd, and the id. updateList either replaces the data or appends a further
 * page.
 */
package com.zj.uni.fragment.income.adapter;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.InviteDataBean;
import com.zj.uni.support.util.TimeUtil;

import java.util.List;

public class InviteItemListAdapter extends BaseRecyclerListAdapter<InviteDataBean, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, InviteDataBean inviteDataBean,int position) {
        holder.setHeadImageByUrl(R.id.riv_head, inviteDataBean.getAvatarUrl());
        holder.setText(R.id.tv_nick_name, inviteDataBean.getNickName())
            .setText(R.id.tv_time, TimeUtil.getStatusTimeByTimeMillis(inviteDataBean.getInvitationTime(),"yyyy-MM-dd"));
        // Unlike FamilyListAdapter, this prefix has no space after the colon, and the value comes
        // from getId.
        holder.setText(R.id.tv_uni_id, "有你ID:" + inviteDataBean.getId());
    }

    /**
     * When isclear is true the data is replaced, as for a refresh. When false the new items are
     * appended.
     */
    public void updateList(List<InviteDataBean> mResultsBeans, boolean isclear){
        if(isclear){
            this.setData(mResultsBeans);
        }else{
            this.addAll(mResultsBeans);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_invite_list;
    }
}
