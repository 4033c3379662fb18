package com.zj.uni.liteav.ui.fragment.guard;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.data.RoomOnlineListBean;

/**
 * desc   : 守护列表
 */
public class GuardListPresenter extends ListBasePresenterImpl<GuardListConstract.View, RoomOnlineListBean> implements GuardListConstract.Presenter {

    /**
     * Both callers pass 0 as type.
     */
    @Override
    public void getGuardList(long userId, int type) {

    }
}
