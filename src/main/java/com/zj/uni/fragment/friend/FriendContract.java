/*
 * Empty MVP contract pairing the friend screen's view and presenter.
 */
package com.zj.uni.fragment.friend;

import com.zj.uni.support.mvp.BaseView;

public class FriendContract {
    interface Presenter {
    }

    public interface View extends BaseView {
    }
}
