/*
 * Declares the recommend screen's view, which adds nothing to the list view, and a presenter that
 * follows several users at once.
 */
package com.zj.uni.fragment.follower;

import com.zj.uni.base.list.ListBaseView;

public class RegisterRecommendContract {
    public interface View extends ListBaseView {

    }

    public interface Presenter {

        /**
         * uids is a comma-separated id list, as built by RegisterRecommendFragment.
         */
        void addAttentionBatch(String uids);
    }
}
