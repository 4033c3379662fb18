/*
 * Pairs the ranking dialog's view, which receives the rank list, with a presenter that fetches
 * that list by room id and list code.
 */
package com.zj.uni.fragment.roomdialog.backerRank;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomOnlineListBean;

import java.util.List;

public class PKBackerRankDialogContract {

    public interface View extends ListBaseView {

        void updateListItem(List<RoomOnlineListBean> onlineListBeans);

    }

    public interface Presenter {

        void getPKRewardRank(long roomId, String listCode);


    }
}
