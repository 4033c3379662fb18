/*
 * Declares the blacklist screen's contract: the presenter loads pages and cancels blocks, and it
 * reports back through setBlackList and cancelSuccess.
 */
package com.zj.uni.fragment.set.backlist;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.BlackListBean;

import java.util.List;

public class BackListContract {

    public interface View extends ListBaseView {

        void setBlackList(List<BlackListBean> dataList);

        void cancelSuccess(BlackListBean blackListBean);
    }

    public interface Presenter {

        public void getBlackData(int pageIndex);

        void cancelBlack(BlackListBean blackListBean);
    }
}
