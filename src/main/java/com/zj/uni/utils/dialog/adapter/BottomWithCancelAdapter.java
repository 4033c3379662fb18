/*
 * Binds each SexBean row of the bottom menu. The row's text and text colour come from the bean.
 * Its background is chosen from four drawables, by whether the row is selected and whether it is
 * the last row.
 */
package com.zj.uni.utils.dialog.adapter;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.SexBean;

public class BottomWithCancelAdapter extends BaseRecyclerListAdapter<SexBean, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, SexBean sexBean, int position) {
        holder.setText(R.id.tv_content, sexBean.getSex());
        holder.setTextColor(R.id.tv_content, sexBean.getTextColor());
        // Only the final position uses the last-row drawables; with three items, position 2 takes
        // them and positions 0 and 1 take the normal ones.
        if (position == getItemCount() - 1) {
            if (sexBean.isSelected()) {
                holder.getView(R.id.ly_content).setBackgroundDrawable(holder.getContext().getResources().getDrawable(R.drawable.bg_bottom_radius_press_last));
            } else {
                holder.getView(R.id.ly_content).setBackgroundDrawable(holder.getContext().getResources().getDrawable(R.drawable.bg_bottom_normal_last));
            }
        } else {
            if (sexBean.isSelected()) {
                holder.getView(R.id.ly_content).setBackgroundDrawable(holder.getContext().getResources().getDrawable(R.drawable.bg_bottom_radius_press_normal));
            } else {
                holder.getView(R.id.ly_content).setBackgroundDrawable(holder.getContext().getResources().getDrawable(R.drawable.bg_bottom_normal));
            }
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        // Every row is inflated from this single layout, which must contain both tv_content and
        // ly_content.
        return R.layout.item_bottom_withcancel;
    }
}
