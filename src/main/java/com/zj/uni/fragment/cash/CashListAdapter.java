/*
 * Binds each withdrawal record to one list row: a masked card number, the formatted withdrawal
 * time, the end amount with two decimals, and a status label whose text and colour both come from
 * the record's withdrawal status string.
 */
package com.zj.uni.fragment.cash;

import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.CashListBean;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.TimeUtil;

import java.text.DecimalFormat;

public class CashListAdapter extends BaseRecyclerListAdapter<CashListBean, ViewHolder> {

    @Override
    protected void convert(ViewHolder holder, CashListBean item, int position) {
        holder.setText(R.id.cashlist_bankcard_tv, "银行卡：" + StringUtils.getHideBankNO2(item.getCardNumber()));
        holder.setText(R.id.cashlist_stime_tv, TimeUtil.getTime(item.getWithdrawTimestamp()));
        // The "0.00" pattern always prints two decimals, so an amount of 12.5 shows as ¥12.50.
        holder.setText(R.id.cashlist_star_tv, "¥"+new DecimalFormat("0.00").format(item.getUserAmoutEnd()));
        holder.setText(R.id.cashlist_states_tv, getStatesStr(item.getWithdrawStatus()));
        ((TextView)holder.getView(R.id.cashlist_states_tv)).setTextColor(holder.getContext().getResources().getColor(getColor(item.getWithdrawStatus())));
    }

    /**
     * Returns an empty label for "All" and for any unrecognised or null status.
     */
    private String getStatesStr(String type){
        if ("All".equals(type)){
            return "";
        }else if("Audit".equals(type)){
            return "审核中";
        }else if("Success".equals(type)){
            return "已完成";
        }else if("Failed".equals(type)){
            return "提现失败";
        }
        return "";
    }

    /**
     * Audit, Success and Failed each get their own colour; any other value, including "All" or
     * null, falls back to color_666666.
     */
    private int getColor(String type){
        return "Audit".equals(type) ? R.color.color_EEA633 : "Success".equals(type) ? R.color.color_27B51C:"Failed".equals(type) ? R.color.color_F23333:R.color.color_666666;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_cashlist;
    }

}
