/*
 * Declares the view callbacks for a loaded or failed activity list, and a presenter method for
 * requesting that list.
 */
package com.zj.uni.fragment.discover.activities;

import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.mvp.BaseView;

import java.util.List;

public class DiscoverActivityContract {

    public interface View extends BaseView {

        void getActivitiesListSuccess(List<BannerBean> dataList);

        void getActivitiesListFair();
    }

    public interface Presenter {

        void getActivitiesList();

    }
}
