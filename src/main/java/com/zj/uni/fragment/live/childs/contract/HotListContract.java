/*
 * Pairs a hot-list view, which receives banners and pages of rooms, with a presenter that loads
 * them and cancels outstanding requests through clearDisposables.
 */
package com.zj.uni.fragment.live.childs.contract;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.result.RoomItemResult;

import java.util.List;

public class HotListContract {

    public interface View extends ListBaseView {
        void updateBannerView(List<BannerBean> bannerBeans);
        void updateHostPage(RoomItemResult result);
    }

    public interface Presenter {
        void getBannerList(List<BannerBean> oldBannerData);
        void getHotPageList(int page, String longitude, String latitude);
        void clearDisposables();
    }
}
