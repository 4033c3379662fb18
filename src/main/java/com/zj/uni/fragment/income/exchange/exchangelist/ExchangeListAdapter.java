/*
 * Fills each row of the exchange history list from an ExchangeListBean, showing the starlight
 * spent, the diamonds received and the formatted exchange time, in the row layout returned by
 * getItemViewLayoutId.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.ExchangeListBean;
import com.zj.uni.support.util.TimeUtil;

public class ExchangeListAdapter extends BaseRecyclerListAdapter<ExchangeListBean, ViewHolder> {


    @Override
    protected void convert(ViewHolder viewHolder, ExchangeListBean item, int position) {
        viewHolder.setText(R.id.item_el_account_tv,"兑换消耗 "+item.getStarlightSize()+"星光");
        viewHolder.setText(R.id.item_el_get_tv,"获取"+item.getKucoinSize()+"钻石");
        viewHolder.setText(R.id.item_el_time_tv, TimeUtil.getTime(item.getExchangeTimestamp()));
    }

    @Override
    protected int getItemViewLayoutId() {
        // The three view ids set in convert must exist in this layout.
        return R.layout.item_exchangelist_view;
    }
}
