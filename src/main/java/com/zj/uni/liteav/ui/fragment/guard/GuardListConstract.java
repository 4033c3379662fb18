/*
 * Pairs the guard-list view, which receives the fetched RoomOnlineListResult, with a presenter
 * that loads the list for a given anchor and type.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.result.RoomOnlineListResult;

public class GuardListConstract {
    interface View extends ListBaseView {
        void getGuardListSuccess(RoomOnlineListResult result);

    }

    interface Presenter {
        void getGuardList(long anchorId,int type);

    }
}
