/*
 * Pairs the nearby-list presenter with a view that also reports whether it is clearing and exposes
 * its current items for removing duplicates.
 */
package com.zj.uni.fragment.live.childs.contract;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

public class NearerListContract {

    public interface View extends ListBaseView {
        boolean isClear();
        void setRoomList(List<RoomItem> roomItems);
        List<RoomItem> getAdapterList();
    }

    public interface Presenter {
        void toGetLiveNearby(int page, String longitude, String latitude, String code);
    }
}
