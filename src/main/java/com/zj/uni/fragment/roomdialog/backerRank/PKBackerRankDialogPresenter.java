package com.zj.uni.fragment.roomdialog.backerRank;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.data.RoomOnlineListBean;

/**
 * Presenter for the backer rank dialog, built on the shared list presenter base.
 */
public class PKBackerRankDialogPresenter extends ListBasePresenterImpl<PKBackerRankDialogContract.View, RoomOnlineListBean> implements PKBackerRankDialogContract.Presenter {

    @Override
    public void getPKRewardRank(long roomId, String listCode) {
    }
}
