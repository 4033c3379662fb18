/*
 * Binds one online-list row per RoomOnlineListBean. Each row gets an avatar loaded through Glide,
 * a medal, the nickname, a sex icon and the user level, plus an anchor level when the identity
 * type is 1. The type string given to the constructor then picks one of two layouts for the rest
 * of the row. In guard mode every row shows a guard badge and a grey guard-value line. Otherwise
 * the guard badge, manager icon and diamond total each appear only when their value qualifies.
 * Each optional view is set both visible and gone, so a reused row view never keeps another
 * entry's state.
 */
package com.zj.uni.fragment.roomdialog.online.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.roomdialog.online.list.RoomOnlineListFragment;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;

/**
 * 在线列表
 */
public class RoomOnlineListAdapter extends BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> {

    /**
     * Set only in the constructor and compared with RoomOnlineListFragment.ONLINE_TYPE_GUARD on
     * every bind, so it must not be null or convert throws a NullPointerException.
     */
    private String mOnLineType;

    public RoomOnlineListAdapter(String onLineType) {
        mOnLineType = onLineType;
    }

    @Override
    protected void convert(ViewHolder holder, RoomOnlineListBean dialogListBean, int position) {
        ImageView img = holder.getView(R.id.riv_head);

        // Uses the application context, so the request is not tied to a view or activity
        // lifecycle. The launcher icon serves as both placeholder and error image, and dontAnimate
        // skips the transition when the image arrives.
        Glide.with(MyApplication.getApplication()).load(dialogListBean.getAvatar())
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher_icon)
                        .placeholder(R.mipmap.ic_launcher_icon)
                        .centerCrop()
                        .dontAnimate())
                .into(img);
        ImageView ivMedal = holder.getView(R.id.iv_zhubo_medal);
        // A medal of zero or less hides the icon. A positive value is mapped to a drawable by
        // UserUtils.getMedaId.
        if(dialogListBean.getMedal()>0){
            ivMedal.setVisibility(View.VISIBLE);
            ivMedal.setImageResource(com.zj.uni.support.util.UserUtils.getMedaId(dialogListBean.getMedal()));
        }else{
            ivMedal.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_nick_name, dialogListBean.getNickname());
        LinearLayout ll_lay = holder.getView(R.id.ll_lay);
        // Only the first row (position 0) gets the db_bgs background. Every other row clears it,
        // so a view recycled from row 0 loses it.
        if(position == 0){
            ll_lay.setBackgroundResource(R.mipmap.db_bgs);
        }else{
            ll_lay.setBackground(null);
        }
        // A sex of 2 selects nv_zhuce, and any other value, including 0, selects nan_zhuce.
        holder.setImageResource(R.id.iv_sex,dialogListBean.getSex()==2?R.mipmap.nv_zhuce:R.mipmap.nan_zhuce);
        com.zj.uni.support.util.UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_level), dialogListBean.getUserLevel(), false);


        // The anchor level is shown only for identity type 1. It uses the same helper as the user
        // level, but passes true where the user level passes false.
        if (dialogListBean.getIdentityType()==1){
            holder.setVisibility(R.id.iv_zhubo_level, View.VISIBLE);
            com.zj.uni.support.util.UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_zhubo_level), dialogListBean.getAnchorLevel(), true);

        }else {
            holder.setVisibility(R.id.iv_zhubo_level, View.GONE);
        }
        // In guard mode the badge is shown whatever the guard type, the manager icon is not
        // touched, and the contribute text is restyled to grey, normal weight and size 14.
        if (mOnLineType.equals(RoomOnlineListFragment.ONLINE_TYPE_GUARD)){
            holder.getView(R.id.iv_guard).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_guard)).setImageResource(com.zj.uni.support.util.UserUtils.getGuardTypeImgId(dialogListBean.getGuardType()));
            holder.setText(R.id.tv_head_contribute, String.format("守护值：%s ", StringUtil.formatNumberForDiamondsWithTwoPoints(dialogListBean.getGuardValue())));
            holder.setTextColor(R.id.tv_head_contribute, Color.parseColor("#999999"));
            // setTypeface returns the holder, which lets setTextSize be chained on the same view.
            holder.setTypeface(R.id.tv_head_contribute, Typeface.NORMAL).setTextSize(R.id.tv_head_contribute, 14);
            holder.getView(R.id.tv_head_contribute).setVisibility(View.VISIBLE);
        }else {
            // Outside guard mode the guard badge appears only for a positive guard type, and the
            // manager icon only when getManager() is exactly 1.
            if (dialogListBean.getGuardType()>0){
                holder.getView(R.id.iv_guard).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.iv_guard)).setImageResource(com.zj.uni.support.util.UserUtils.getGuardTypeImgId(dialogListBean.getGuardType()));
            }else {
                holder.getView(R.id.iv_guard).setVisibility(View.GONE);
            }

            if (dialogListBean.getManager()==1){
                holder.getView(R.id.iv_guan).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.iv_guan).setVisibility(View.GONE);
            }

            // Colour, typeface and size are left as the layout defines them. The mode cannot
            // change after construction, so the guard-mode styling never reaches these rows.
            if (dialogListBean.getRewardKucoin() > 0){
                holder.setText(R.id.tv_head_contribute, String.format(" %s钻石",StringUtil.formatNumberForDiamondsWithTwoPoints(dialogListBean.getRewardKucoin())));
                holder.getView(R.id.tv_head_contribute).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tv_head_contribute).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Layout inflated for each row by the base adapter.
     */
    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_online_list;
    }
}
