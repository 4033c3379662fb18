/*
 * Binds each CarBean into one card layout for a base recycler list, choosing between two
 * presentations by the type field. Type 0 shows a shop card with a 2:1 ratio, the icon URL,
 * monthly buy and renewal fees and a preview button. Any other value shows an owned-car card with
 * the expiry date, the renewal price and a status icon. Every tap goes to the ClickMoreBtnCallBack
 * given to the constructor, so the adapter keeps no selection state of its own. setType should be
 * called before the list is bound, because convert reads type on every bind.
 */
package com.zj.uni.fragment.carcenter.adapter;

import android.view.View;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.carcenter.ClickMoreBtnCallBack;
import com.zj.uni.fragment.carcenter.ShowCarAnimalCallBack;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.data.CarBuyFeeBean;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.widget.aspectratio.FixedAspectRatioFrameLayout;

public class CarListCenterAdapter extends BaseRecyclerListAdapter<CarBean, ViewHolder> {

    /**
     * Receives the buy, detail, status-change and preview taps from every bound card.
     */
    private ClickMoreBtnCallBack mChangeCallBack;

    /**
     * Defaults to 0, so cards render in shop form until setType passes another value. Any non-zero
     * value selects the owned-car form and is also passed back to showCarDetail.
     */
    private int type;

    public CarListCenterAdapter(ClickMoreBtnCallBack callBack) {
        mChangeCallBack = callBack;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, CarBean carBean, int position) {
        FixedAspectRatioFrameLayout view = (FixedAspectRatioFrameLayout) holder.getView(R.id.fixed_aspect_layer);
        if (type == 0) {// 商城
            view.setAspectRatio(2.0F);
            holder.setText(R.id.id_car_name, carBean.getName());
            holder.setImageByUrl(R.id.id_car_img, carBean.getUrlIcon(), R.mipmap.ic_launcher_icon, 1);
            CarBuyFeeBean carBuyFee = carBean.getCarBuyFee();
            // The fee texts are only written when the bean carries fee data.
            if (carBuyFee != null) {
                holder.setText(R.id.id_renew_car, String.format("续费：%d钻石", carBuyFee.getRenew1()));
                holder.setText(R.id.id_car_value, String.format("%d钻石/月", carBuyFee.getBuy1()));
            }
            holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
            holder.setOnClickListener(R.id.id_select_car, v -> mChangeCallBack.buyCar(carBean));
            // Shop cards identify the car by getId, while owned cards below use getCarId.
            holder.setOnClickListener(R.id.id_root_view, v -> mChangeCallBack.showCarDetail(carBean.getId(), type));
            holder.setVisibility(R.id.id_pre_car, true);
            holder.setOnClickListener(R.id.id_pre_car, v -> {
                // The preview only fires when the same callback object also implements
                // ShowCarAnimalCallBack; otherwise the tap does nothing.
                if (mChangeCallBack instanceof ShowCarAnimalCallBack) {
                    ((ShowCarAnimalCallBack) mChangeCallBack).showCarAnimal(carBean.getUrlAnimation());
                }
            });
        } else { // 我的
            view.setAspectRatio(1.635F);
            holder.setVisibility(R.id.id_pre_car, View.GONE);
            String renewTxt;
            // Car type 1 shows a fixed label in place of the formatted renewal price.
            if (carBean.getCarType() == 1) {
                renewTxt = "特殊座驾";
            } else {
                renewTxt = String.format("续费：%s钻石", carBean.getCarPrice());
            }
            holder.setText(R.id.id_car_name, carBean.getCarName());
            holder.setImageByUrl(R.id.id_car_img, carBean.getCarIcon(), R.mipmap.ic_launcher_icon, 1);
            holder.setText(R.id.id_car_value, String.format("%s到期", TimeUtil.getStatusTimeByTimeMillis(carBean.getExpireTime(), "yyyy年MM月dd日")));
            holder.setText(R.id.id_renew_car, renewTxt);
            // Statuses 0, 1 and 2 each set an icon; any other status leaves whatever icon this
            // recycled holder last showed.
            if (carBean.getCarStatus() == 0) {
                holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
            } else if (carBean.getCarStatus() == 1) {
                holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
            } else if (carBean.getCarStatus() == 2) {
                holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
            }
            holder.setOnClickListener(R.id.id_select_car, v -> mChangeCallBack.changeCarStatus(carBean.getCarId()));
            holder.setOnClickListener(R.id.id_root_view, v -> mChangeCallBack.showCarDetail(carBean.getCarId(), type));
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_car_center_item;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }
}
