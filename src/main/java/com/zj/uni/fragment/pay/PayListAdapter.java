/*
 * Renders one recharge record per row: the diamonds credited, the payment time, and a status whose
 * text and colour depend only on whether payStatus equals "success".
 */
package com.zj.uni.fragment.pay;

import android.content.res.Resources;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.PayListBean;
import com.zj.uni.support.util.TimeUtil;

public class PayListAdapter extends BaseRecyclerListAdapter<PayListBean,ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_paylist_view;
    }

    @Override
    protected void convert(ViewHolder holder, PayListBean data, int position) {
        // A null diamond count is shown as 0, giving "充值0个钻石".
        holder.setText(R.id.item_pl_account_tv,"充值"+(data.getTargetKucoinIncome()==null?(Object)0:data.getTargetKucoinIncome())+"个钻石");
        holder.setText(R.id.item_pl_time_tv, TimeUtil.getTime(data.getPayTimestamp()));
        Resources resource=holder.getContext().getResources();
        // payStatus must be non-null, because equals is called on it here and again in getstate.
        if (data.getPayStatus().equals("success"))
            holder.setTextColor(R.id.item_pl_state_tv, resource.getColor(R.color.color_007aff));
        else
            holder.setTextColor(R.id.item_pl_state_tv, resource.getColor(R.color.color_999999));

        holder.setText(R.id.item_pl_state_tv,getstate(data.getPayStatus()));
    }

    /**
     * Any status other than "success", including unknown values, is labelled as a failure.
     */
    private String getstate(String payStatus) {
        if (payStatus.equals("success"))
            return "成功";
        else
            return "失败";
    }

}
