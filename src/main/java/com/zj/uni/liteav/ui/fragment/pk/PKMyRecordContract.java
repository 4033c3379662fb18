/*
 * Contract for the paged PK record screen: the presenter requests one page, and the view receives
 * that page number with its paged result.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.DataPageListResult;

public class PKMyRecordContract {
    public interface Presenter {
        void getMyPKRecord(int page);
    }

    public interface View extends ListBaseView {

        void getPKRecordSuccess(int page, DataPageListResult<PKMyRecordBean> mData);
    }
}
