/*
 * Contract between the nearby-users screen and its presenter. The view takes pages of RoomItem,
 * exposes its current list, and reports whether the next result replaces it. The presenter loads a
 * page by coordinates and sex filter.
 */
package com.zj.uni.fragment.message.near;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

public class NearUsersContract {
    public interface View extends ListBaseView {
        void setNearUsers(List<RoomItem> roomItemList);

        List<RoomItem> getAdapterList();

        boolean isClear();
    }

    interface Presenter {
        void getNearUsers(int page, String longitude, String latitude, String type);

    }
}
