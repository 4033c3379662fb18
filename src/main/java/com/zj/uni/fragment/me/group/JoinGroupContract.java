/*
 * Pairs the join-group view's success and failure callbacks with the presenter's single join-by-ID
 * request.
 */
package com.zj.uni.fragment.me.group;

import com.zj.uni.support.mvp.BaseView;

public class JoinGroupContract {
    interface View extends BaseView {
        void onSuccess();

        void onFailure();
    }


    interface Presenter {
        void joinGroup(long id);

    }
}
