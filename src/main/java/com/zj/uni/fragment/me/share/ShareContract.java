/*
 * Declares the share screen's empty view contract and the presenter's single
 * experience-for-sharing call.
 */
package com.zj.uni.fragment.me.share;

import com.zj.uni.support.mvp.BaseView;

public class ShareContract {

    public interface View extends BaseView {
    }

    interface Presenter {
        /**
         * 用户分享
         */
        void userAddExpByShare(long shareUserId);
    }
}
