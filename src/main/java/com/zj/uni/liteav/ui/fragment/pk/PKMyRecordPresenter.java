package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.data.PKMyRecordBean;

/**
 * Presenter for the record list. getMyPKRecord receives a 1-based page index computed by the
 * fragment.
 */
public class PKMyRecordPresenter extends ListBasePresenterImpl<PKMyRecordContract.View, PKMyRecordBean> implements PKMyRecordContract.Presenter {
    @Override
    public void getMyPKRecord(int pageIndex) {
    }
}
