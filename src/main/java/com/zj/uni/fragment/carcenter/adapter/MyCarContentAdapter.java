/*
 * Supplies one vlayout section that lays CarBeans out in a three-column grid. Type 1 draws them as
 * the user's own cars and any other type draws them as shop cars. The adapter keeps its own copy
 * of the list, which setListData replaces as a whole and updateCarBean replaces one slot at a
 * time. getItemCount, getItemViewType and onBindViewHolder all read that copy to decide what to
 * draw. A bean whose carId is -1 is drawn as an add-car tile, and an empty list can still show one
 * placeholder cell when autoExpand is on; taps on any cell are passed to the ClickMoreBtnCallBack.
 */
package com.zj.uni.fragment.carcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.carcenter.ClickMoreBtnCallBack;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.data.CarBuyFeeBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCarContentAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Controls both the grid helper's auto-expand and whether an empty list yields one placeholder
     * cell in getItemCount.
     */
    private boolean autoExpand;
    /**
     * View type returned for the empty placeholder cell, which inflates the empty layout instead
     * of the car cell.
     */
    private final int EMPTY_FOLLOW_VIEW = 1;
    private List<CarBean> listData;
    private ClickMoreBtnCallBack mChangeCallBack;
    /**
     * Only assigned in onCreateLayoutHelper, so it stays null until the parent layout has
     * requested this section's helper.
     */
    private GridLayoutHelper gridLayoutHelper;

    private int type;

    public MyCarContentAdapter(boolean autoExpand, ClickMoreBtnCallBack callBack, int type) {
        this.listData = new ArrayList<>();
        this.autoExpand = autoExpand;
        this.mChangeCallBack = callBack;
        this.type = type;
    }

    /**
     * onCreateLayoutHelper must have run first, because this writes straight through to
     * gridLayoutHelper.
     */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
        gridLayoutHelper.setAutoExpand(autoExpand);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument throws from addAll.
     */
    public void setListData(List<CarBean> listData) {
        this.listData.clear();
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public List<CarBean> getListData() {
        return this.listData;
    }

    /**
     * Positions at or past the end are ignored with no notification, so an index left over from an
     * older list does nothing.
     */
    public void updateCarBean(int position, CarBean bean) {
        if (listData.size() > position) {
            listData.set(position, bean);
            notifyItemChanged(position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with 8dp side margins and no gaps between cells.
        gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setMargin(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(8), 0);
        gridLayoutHelper.setVGap(DisplayUtils.dp2px(0));
        gridLayoutHelper.setHGap(DisplayUtils.dp2px(0));
        gridLayoutHelper.setAutoExpand(autoExpand);
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == EMPTY_FOLLOW_VIEW) {
            layoutId = R.layout.item_car_center_empty;
        } else {
            layoutId = R.layout.item_car_center;
        }
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps every position to the placeholder type; otherwise the default type
        // selects the regular cell layout.
        if (listData == null || listData.isEmpty()) {
            return EMPTY_FOLLOW_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View.OnClickListener onClickListener;
        if (listData == null || listData.isEmpty()) {
            // On the placeholder cell, the buy button asks the callback for more with click type
            // 0.
            holder.setOnClickListener(R.id.id_buy_car, v -> mChangeCallBack.onClickMore(0));
        } else {
            CarBean carBean = listData.get(position);
            // A carId of -1 marks a tile with no car behind it. The main content is hidden, the
            // add text is shown, and a tap on the whole tile calls onClickMore with 0.
            if (carBean.getCarId() == -1) { // 购买按钮
                holder.setBackgroundResource(R.id.id_root_view, R.drawable.ic_launcher_icon);
                holder.setVisibility(R.id.id_main_view, View.GONE);
                holder.setVisibility(R.id.id_add_car_txt, View.VISIBLE);
                onClickListener = v -> mChangeCallBack.onClickMore(0);
            } else {
                // Visibility is reset on every bind because holders are recycled between add tiles
                // and car tiles.
                holder.setBackgroundResource(R.id.id_root_view, R.drawable.ic_launcher_icon);
                holder.setVisibility(R.id.id_main_view, View.VISIBLE);
                holder.setVisibility(R.id.id_add_car_txt, View.GONE);
                if (type == 1) {// 我的座驾
                    holder.setVisibility(R.id.id_renew_car, View.GONE);
                    holder.setVisibility(R.id.id_select_car, View.VISIBLE);
                    holder.setImageByUrl(R.id.id_car_img, carBean.getCarIcon(), R.mipmap.ic_launcher_icon, 1);
                    holder.setText(R.id.id_car_name, carBean.getCarName());
                    holder.setText(R.id.id_car_value, String.format("%s到期", TimeUtil.getStatusTimeByTimeMillis(carBean.getExpireTime(), "yyyy年MM月dd日")));
                    // Statuses 0, 1 and 2 each set an icon; any other value keeps the icon from
                    // the holder's previous bind.
                    if (carBean.getCarStatus() == 0) {
                        holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
                    } else if (carBean.getCarStatus() == 1) {
                        holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
                    } else if (carBean.getCarStatus() == 2) {
                        holder.setImageResource(R.id.id_select_car, R.mipmap.ic_launcher_icon);
                    }
                    holder.setOnClickListener(R.id.id_select_car, v -> mChangeCallBack.changeCarStatus(carBean.getCarId()));
                    onClickListener = v -> mChangeCallBack.showCarDetail(carBean.getCarId(), type);
                    // Both branches set the name's top margin, 0dp here and 5dp for shop cells, so
                    // a recycled holder never keeps the other branch's offset.
                    View view = holder.getView(R.id.id_car_name);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.dp2px(0);
                    view.setLayoutParams(layoutParams);
                } else { // 座驾商城
                    holder.setVisibility(R.id.id_renew_car, View.VISIBLE);
                    holder.setVisibility(R.id.id_select_car, View.GONE);
                    View view = holder.getView(R.id.id_car_name);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.dp2px(5);
                    view.setLayoutParams(layoutParams);
                    CarBuyFeeBean carBuyFee = carBean.getCarBuyFee();
                    // The price and renewal texts are only written when fee data is present.
                    if (carBuyFee != null) {
                        holder.setText(R.id.id_car_value, String.format("%d钻石/月", carBuyFee.getBuy1()));
                        holder.setText(R.id.id_renew_car, String.format("续费：%d钻石", carBuyFee.getRenew1()));
                    }
                    holder.setImageByUrl(R.id.id_car_img, carBean.getUrlIcon(), R.mipmap.ic_launcher_icon, 1);
                    holder.setText(R.id.id_car_name, carBean.getName());
                    // Shop cells pass getId to showCarDetail, while owned cells pass getCarId.
                    onClickListener = v -> mChangeCallBack.showCarDetail(carBean.getId(), type);
                }
            }
            // Every non-placeholder path assigns onClickListener before this point, so the root
            // view of each car or add tile gets exactly one listener.
            holder.setOnClickListener(R.id.id_root_view, onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 items with autoExpand on gives 1 placeholder cell, 0 items with it off
        // gives 0, and 5 items give 5.
        int size = listData == null ? 0 : listData.size();
        return size == 0 && autoExpand ? 1 : size;
    }
}
