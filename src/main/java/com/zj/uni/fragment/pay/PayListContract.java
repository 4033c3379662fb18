/*
 * Pairs the recharge-history presenter, which fetches a given page number, with the list view that
 * receives each fetched page.
 */
package com.zj.uni.fragment.pay;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.PayListBean;

import java.util.List;

public class PayListContract {

    public interface  Presenter{
        void getPayList(int pageNo );
    }

    public interface View extends ListBaseView {
        void setPayList(List<PayListBean> payListBean);
    }
}
