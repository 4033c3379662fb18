/*
 * Fills item_family_list rows from FamilyDataBean entries: avatar, nickname, user id, live state
 * and, depending on the list type, a duration-and-income line and a start time. mListType is set
 * by the constructor or setListType and is read at bind time. Type 0 hides the button row, any
 * other type shows it along with the stats text, and only type 2 shows the start time. updateList
 * either replaces or appends the data.
 */
package com.zj.uni.fragment.income.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.TimeUtil;

import java.util.List;

public class FamilyListAdapter extends BaseRecyclerListAdapter<FamilyDataBean, ViewHolder> {
    /**
     * 0 hides ll_button. Any other value fills id_online_list and shows ll_button. Only 2 shows
     * tv_time. Changing it through setListType affects only rows bound afterwards.
     */
    private int mListType;

    public FamilyListAdapter(int mListType) {
        this.mListType = mListType;
    }

    @Override
    protected void convert(ViewHolder holder, FamilyDataBean inviteDataBean,int position) {
        holder.setHeadImageByUrl(R.id.riv_head, inviteDataBean.getAvatarUrl());
        holder.setText(R.id.tv_nick_name, inviteDataBean.getNickName())
                .setText(R.id.tv_time,inviteDataBean.getStartTime());
        // The user id is appended after the fixed "有你ID: " prefix.
        holder.setText(R.id.tv_uni_id, "有你ID: " + inviteDataBean.getUserId());
        if (mListType==0){
            holder.setVisibility(R.id.ll_button, View.GONE);
        }else {
            // The text joins the duration from playTimeTotal, "  |  收益：", the formatted
            // starLightTotal and the suffix "星光".
            holder.setText(R.id.id_online_list,"时长"+ TimeUtil.getStringMinTimes(inviteDataBean.getPlayTimeTotal())
                    +"  |  收益："+ StringUtil.formatNumber(inviteDataBean.getStarLightTotal())+"星光");
            holder.setVisibility(R.id.ll_button, View.VISIBLE);
        }
        // Each branch sets visibility explicitly because rows are recycled. Without this, a reused
        // row would keep the previous row's visibility.
        if (mListType==2){
            holder.setVisibility(R.id.tv_time,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.tv_time,View.GONE);
        }
        ImageView img_dong = (ImageView) holder.getView(R.id.img_dong);
        TextView tv_start = (TextView) holder.getView(R.id.tv_start);
        // Only a liveStatus of 0 counts as live: red "直播中" with the animated kaibo2 GIF. Every
        // other value gets grey "未开播" and the static weikaibo image.
        if (inviteDataBean.getLiveStatus() == 0) {
            tv_start.setTextColor(Color.parseColor("#F33257"));
            tv_start.setText("直播中");
            // The ImageView is passed to Glide so the load is bound to the lifecycle of the screen
            // hosting this row.
            Glide.with(img_dong)
                    .asGif()
                    .load(R.mipmap.kaibo2)
                    .into(img_dong);
        }else{
            tv_start.setTextColor(Color.parseColor("#e5e5e5"));
            tv_start.setText("未开播");
            img_dong.setImageResource(R.mipmap.weikaibo);
        }
    }

    /**
     * When isclear is true the list is replaced, as for a first page or refresh. When false the
     * items are appended, as for a further page.
     */
    public void updateList(List<FamilyDataBean> mResultsBeans, boolean isclear){
        if(isclear){
            this.setData(mResultsBeans);
        }else{
            this.addAll(mResultsBeans);
        }
    }

    public void setListType(int mListType) {
        this.mListType = mListType;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_family_list;
    }
}
