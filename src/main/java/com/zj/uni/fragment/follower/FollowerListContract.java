/*
 * Defines the followed-users screen: the view adds a callback for one loaded page, the presenter a
 * request by page number.
 */
package com.zj.uni.fragment.follower;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

public class FollowerListContract {
    public interface View extends ListBaseView {
        void setConcernList(List<RoomItem> list);
    }

    public interface Presenter {
        /**
         * Page numbers start at 1; FollowerFragment passes 1 when the list is being cleared.
         */
        void getConcernList(int page);
    }
}
