/*
 * Fills recycle_item_income rows from IncomeAnchor entries. Each row gets a source line, a
 * starlight amount and a time. The row kind is chosen in order: a positive starlight size means
 * invite income, otherwise a positive anchorStarEnd means a gift. Gift rows name the sender,
 * shortened by getusernamestr6, and use "开通" for GUARD gifts or "送出" for others. If time
 * formatting throws, the time view is hidden.
 */
package com.zj.uni.fragment.income.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.IncomeAnchor;
import com.zj.uni.support.util.TimeUtil;

public class IncomeListAdapter extends BaseRecyclerListAdapter<IncomeAnchor, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, IncomeAnchor incomeAnchor, int position) {
        String financeType=incomeAnchor.getFinanceType();
        // A positive starlight size marks an invite-income row. Otherwise a positive anchor star
        // value marks a gift row. A row matching neither clears the source and shows 0 star-light,
        // as a freshly inflated row does.
        if(incomeAnchor.getStarlightSize()>0){
            // Invite rows show the same starlight size in both the source line and the amount
            // line.
            holder.setText(R.id.income_resource_tv, "邀请收益获得 "+incomeAnchor.getStarlightSize()+" 星光");
            holder.setText(R.id.income_xg_tv, "获取 "+incomeAnchor.getStarlightSize()+" 星光");
        }else if(incomeAnchor.getAnchorStarEnd()>0){
            // giftType is checked for null before equals, so a missing type falls through to the
            // "送出" wording.
            if(incomeAnchor.getGiftType()!=null&&incomeAnchor.getGiftType().equals("GUARD")) {
                holder.setText(R.id.income_resource_tv, getusernamestr6(incomeAnchor.getUserNickName()) + " 开通 " +incomeAnchor.getGiftName());
            }else{
                holder.setText(R.id.income_resource_tv, getusernamestr6(incomeAnchor.getUserNickName()) + " 送出 " + incomeAnchor.getGiftName());
            }

            if(incomeAnchor.getAnchorStarEnd()==0.0){
                holder.setText(R.id.income_xg_tv, "获取 0 星光");
            }else {
                // The amount is turned into a string, and a trailing ".0" is dropped by cutting at
                // the last dot: "12.0" shows as "12", while "12.5" stays "12.5".
                String ass = incomeAnchor.getAnchorStarEnd() + "";

                if (ass.contains(".")){

                    if (ass.endsWith(".0") || ass.endsWith(".00")) {

                        String stringstr = ass.substring(0, ass.lastIndexOf("."));
                        holder.setText(R.id.income_xg_tv, "获取 " + stringstr + " 星光");

                    } else {
                        holder.setText(R.id.income_xg_tv, "获取 " + ass + " 星光");
                    }

                }
            }

        }else{
            holder.setText(R.id.income_resource_tv, "");
            holder.setText(R.id.income_xg_tv, "获取 0 星光");
        }
        // A formatting failure does not break the bind. Instead it hides income_time_tv for this
        // row.
        try {
            holder.setText(R.id.income_time_tv, TimeUtil.getImageTakenTimeExceptYear(incomeAnchor.getRewardTimestamp()));
        }catch (Exception e){
            holder.setVisibility(R.id.income_time_tv, View.GONE);
        }
    }

    /**
     * Names longer than 6 characters become their first 5 plus "...", so "abcdefg" becomes
     * "abcde...". Shorter names are returned as they are, and null or empty gives "".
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
        return R.layout.recycle_item_income;
    }
}
