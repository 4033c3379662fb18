/*
 * Declares the interfaces through which the discover screen and its presenter talk. The presenter
 * fetches the top-one data and the banner entries, and it reports results or errors back through
 * View.
 */
package com.zj.uni.fragment.discover;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.DiscoverTopResult;

public class DiscoverContract {

    interface View extends ListBaseView {
        void setHotTitle(DiscoverTopResult.Data data);

        void onError();

        void setDiscoverTypes(BannerResult result);
    }

    interface Presenter {
        void getHotList();

        void getDiscoverTypes();
    }
}
