/*
 * Pairs a presenter that searches anchors or loads friend or online lists with a view that
 * receives the result list or an error.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.PKMyRecordBean;

import java.util.List;

public class PKInviteContract {
    interface Presenter {
        void searchPKAnchor(String searchStr);

        void getOnlineFriendAnchor();

        void getAllAnchor();
    }

    interface View extends ListBaseView {
        void updateResultList(List<PKMyRecordBean> data);

        void updateResultListError();

    }
}
