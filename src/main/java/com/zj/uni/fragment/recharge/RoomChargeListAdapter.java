/*
 * Renders each recharge reward item as a grid cell. The layout is picked from the flag passed to
 * the constructor, and convert fills in the icon, name and tag and sets the same background on
 * every cell.
 */
package com.zj.uni.fragment.recharge;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomChargeListBean;

public class RoomChargeListAdapter extends BaseRecyclerListAdapter<RoomChargeListBean, ViewHolder> {

    private  boolean mOnLineType;

    public RoomChargeListAdapter(boolean mOnLineType) {
        this.mOnLineType = mOnLineType;
    }

    @Override
    protected int getItemViewLayoutId() {
        if (mOnLineType){
            return R.layout.item_charge_list;

        }else {
            return R.layout.item_charge_list1;

        }
    }

    @Override
    protected void convert(ViewHolder holder, RoomChargeListBean dialogListBean, int position) {
        ImageView view = holder.getView(R.id.riv_head);

        // Glide loads through the application context, so the request is not tied to any fragment
        // lifecycle. The launcher icon shows while loading and when the load fails.
        Glide.with(MyApplication.getApplication())
                .load(dialogListBean.getGoodsIcon())
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher_icon)
                        .placeholder(R.mipmap.ic_launcher_icon)
                        .dontAnimate())
                .into(view);

        holder.setText(R.id.tv_head_contribute, dialogListBean.getGoodsName());
        // Concatenating with an empty string turns the tag into text whatever its type, so a null
        // tag shows as the word null.
        holder.setText(R.id.tv_head_count, dialogListBean.getGoodsTag() + "");
        holder.setBackgroundResource(R.id.rl_lays, R.mipmap.room_charge_bg_list);

    }


}
