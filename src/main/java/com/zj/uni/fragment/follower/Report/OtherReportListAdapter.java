/*
 * Renders each report reason string as a text row and picks the row's text color from its content.
 */
package com.zj.uni.fragment.follower.Report;

import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;

public class OtherReportListAdapter extends BaseRecyclerListAdapter<String, ViewHolder> {

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.tv_content, item);
        // Only an item equal to this exact string gets color_666666 and every other item gets
        // color_B954FE, so a recycled row always has its color reset.
        if (item.equals("解除黑名单")) {
            ((TextView)viewHolder.getView(R.id.tv_content)).setTextColor(viewHolder.getContext().getResources().getColor(R.color.color_666666));
        } else {
            ((TextView)viewHolder.getView(R.id.tv_content)).setTextColor(viewHolder.getContext().getResources().getColor(R.color.color_B954FE));
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_report;
    }
}
