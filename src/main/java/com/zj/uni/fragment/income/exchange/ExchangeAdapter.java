/*
 * Binds exchange options, each showing a diamond amount and its star light cost, and enables an
 * option's rows only when the current balance covers that cost. Selection is kept on each item's
 * checked flag, one item at a time, and getCheckedItem reads it back.
 */
package com.zj.uni.fragment.income.exchange;

import android.graphics.Color;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.ChargeCoinBean;

public class ExchangeAdapter extends BaseRecyclerListAdapter<ChargeCoinBean,ViewHolder> {

    /**
     * Balance limit set through setmax. Because it is static, it is shared by every
     * ExchangeAdapter instance.
     */
    private static double maxlight= 0;

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_exchange_layout;
    }

    @Override
    protected void convert(ViewHolder holder, ChargeCoinBean chargeCoinBean, int position) {
        holder.setText(R.id.tv_kubi, chargeCoinBean.getKucoin()+"钻石");
        holder.setText(R.id.tv_xingguang,chargeCoinBean.getStarLight() + "星光");

        // Rows are enabled when the cost is at most the balance: with maxlight at 150, a 100
        // option is enabled and a 200 option is disabled.
        if(maxlight >= chargeCoinBean.getStarLight()){
            holder.getView(R.id.rl_back).setEnabled(true);
            holder.getView(R.id.ll_bt).setEnabled(true);
        }else{
            holder.getView(R.id.rl_back).setEnabled(false);
            holder.getView(R.id.ll_bt).setEnabled(false);
        }

        holder.getView(R.id.recharge_itme_ly).setBackgroundColor(Color.WHITE);
    }

    void setItemChecked(int index){
        // Marks only index as checked and clears the rest; an index outside the list leaves every
        // item unchecked.
        for (int i = 0;i< getDataSize();i++){
            if(index == i)
                getItem(i).setChecked(1);
            else
                getItem(i).setChecked(0);
        }
        this.notifyDataSetChanged();
    }
    ChargeCoinBean getCheckedItem(){

        if(getData().size()>0){

            // Returns the first item whose flag is 1, or null when the list is empty or nothing is
            // checked.
            for (ChargeCoinBean bean:getData()){

                if(bean.getChecked() == 1){

                    return bean;
                }
            }
        }
        return null;
    }


    //普通设置可点击
    void setClickable(int index, int clickable) {

        // Only the item at index changes; the others keep their clickable value.
        for (int i = 0; i < getData().size(); i++) {

            if (index == i) {

                getItem(i).setClickable(clickable);
            }
        }
        this.notifyDataSetChanged();
    }

    public void setmax(double mStarlight) {
        maxlight = mStarlight;
        this.notifyDataSetChanged();
    }
}
