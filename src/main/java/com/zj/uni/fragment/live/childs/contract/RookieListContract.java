/*
 * Pairs a rookie list view that receives RookieItem rows with a presenter that loads them one page
 * number at a time.
 */
package com.zj.uni.fragment.live.childs.contract;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RookieItem;

import java.util.List;

public class RookieListContract {

    public interface View extends ListBaseView {
        void setRoomList(List<RookieItem> roomItems);
    }

    public interface Presenter {
        void getRookieList(int page);
    }
}
