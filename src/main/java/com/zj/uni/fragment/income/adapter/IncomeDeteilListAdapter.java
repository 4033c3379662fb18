/*
 * Fills recycle_item_income1 rows from IncomeAnchor entries. Each row shows the start time (year
 * omitted), the open duration and the formatted total star sum.
 */
package com.zj.uni.fragment.income.adapter;

import android.text.TextUtils;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.IncomeAnchor;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.TimeUtil;

public class IncomeDeteilListAdapter extends BaseRecyclerListAdapter<IncomeAnchor, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, IncomeAnchor incomeAnchor, int position) {
        String financeType=incomeAnchor.getFinanceType();
        // The start time is multiplied by 1000L to turn seconds into milliseconds. The L makes the
        // product a long, so large second values cannot overflow int.
        holder.setText(R.id.tv_start_time, TimeUtil.getImageTakenTimeExceptYear(incomeAnchor.getSartTime()*1000L));
        // openLongTime is cast to int before formatting, so any fractional part is dropped.
        holder.setText(R.id.tv_time, TimeUtil.getStringMinTimes((int) incomeAnchor.getOpenLongTime()));
        holder.setText(R.id.tv_count,  "" + StringUtil.formatNumber(incomeAnchor.getTotalStarSum()));
    }

    /**
     * Names longer than 6 characters keep their first 5 plus "...": "abcdefg" becomes "abcde...".
     * Names of 6 characters or fewer come back unchanged, and null or empty gives "".
     */
    private String getusernamestr6(String name){
        if(! TextUtils.isEmpty(name)){
            if(name.length()>6){
               return  name.substring(0,5)+"...";
            }else{
                return name;
            }
        }else{
            return "";
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_income1;
    }
}
