/*
 * Draws one row of the PK backer ranking: avatar, rank badge, filtered nickname, sex icon, level
 * icon and diamond total. A row's position in the list is its rank, so rows show in the order the
 * data arrives.
 */
package com.zj.uni.fragment.roomdialog.backerRank;

import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.BorderHeadImageView;

public class PKBackerRankDialogAdapter extends BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_backer_rank;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, RoomOnlineListBean onlineListBean, int position) {
        BorderHeadImageView userHeadImageView = holder.getView(R.id.riv_head) ;
        userHeadImageView.setHeadImage(onlineListBean.getAvatar());

        // The first three positions hide the number and show an image badge. Every later row shows
        // position plus one, so position 3 reads 4.
        if (position == 0) {
            holder.setVisibility(R.id.id_rank_txt, View.INVISIBLE);
            holder.setVisibility(R.id.id_rank_img, View.VISIBLE);
            holder.setImageResource(R.id.id_rank_img, R.mipmap.ic_launcher_icon);
        } else if (position == 1) {
            holder.setVisibility(R.id.id_rank_txt, View.INVISIBLE);
            holder.setVisibility(R.id.id_rank_img, View.VISIBLE);
            holder.setImageResource(R.id.id_rank_img, R.mipmap.ic_launcher_icon);

        } else if (position == 2) {
            holder.setVisibility(R.id.id_rank_txt, View.INVISIBLE);
            holder.setVisibility(R.id.id_rank_img, View.VISIBLE);
            holder.setImageResource(R.id.id_rank_img, R.mipmap.ic_launcher_icon);

        } else {
            holder.setVisibility(R.id.id_rank_txt, View.VISIBLE);
            holder.setVisibility(R.id.id_rank_img, View.INVISIBLE);
            holder.setText(R.id.id_rank_txt, String.valueOf(position + 1));
        }

        // The nickname passes through the sensitive-word replacer first, then is shortened with a
        // limit of 12 and an ellipsis. Sex 2 picks the anchor_sex icon, and any other value picks
        // user_sex.
        holder.setText(R.id.tv_nick_name, StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(onlineListBean.getNickname()), 12, "..."))
                .setImageByUrl(R.id.iv_sex, onlineListBean.getSex() == 2 ? R.mipmap.anchor_sex : R.mipmap.user_sex);

        ImageView userLevelImageView = holder.getView(R.id.iv_level);
        UserUtils.setLevelImageResource(userLevelImageView, onlineListBean.getUserLevel(), false);

        // The kucoin value is formatted by the two-decimal diamond formatter and followed by a
        // fixed suffix.
        holder.setText(R.id.tv_head_contribute, String.format("%s钻石", StringUtil.formatNumberForDiamondsWithTwoPoint(onlineListBean.getKucoin())));


    }
}
