/*
 * Declares the contract between the search fragment and its presenter: the view receives result
 * lists, live history, a clear confirmation and name suggestions, while the presenter takes search
 * text, paging requests and live-history commands.
 */
package com.zj.uni.fragment.search;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

public class SearchListContract {


    public interface View extends ListBaseView {

        void updateResultList(List<RoomItem> result);

        void updateHistory(List<RoomItem> dataList);

        void clearLiveHistorySuccess();

        void setSearchProposalList(List<RoomItem> list);
    }

    public interface Presenter  {

        /**
         * 执行搜索
         */
        void doSearch(String search);

        /**
         * 拉取搜索结果
         */
        void fetchSearchResult(String search,boolean isLoadMore);

        /**
         * 获取直播历史
         */
        void getLiveHistory();

        /**
         * 清除直播历史
         */
        void clearLiveHistory();

        void getSearchProposalList(String search);
    }
}
