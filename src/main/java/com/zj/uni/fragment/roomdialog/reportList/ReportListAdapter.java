/*
 * Binds each string of the report dialog's option list into an item_report row, showing the string
 * as the row text and colouring it grey when it equals the literal un-blacklist label, blue
 * otherwise.
 */
package com.zj.uni.fragment.roomdialog.reportList;

import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;

public class ReportListAdapter extends BaseRecyclerListAdapter<String, ViewHolder> {

    @Override
    protected void convert(ViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_content,data);
        // The check is an exact string match, so any other wording falls to the blue branch.
        if (data.equals("解除黑名单")){
            ((TextView) holder.getView(R.id.tv_content)).setTextColor(holder.getContext().getResources().getColor(R.color.color_666666));
        }else {
            ((TextView) holder.getView(R.id.tv_content)).setTextColor(holder.getContext().getResources().getColor(R.color.color_007aff));
        }


    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_report;
    }
}
