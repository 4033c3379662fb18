/*
 * Presenter for the friend screen; adds no behaviour beyond its base class.
 */
package com.zj.uni.fragment.friend;

import com.zj.uni.support.mvp.BasePresenterImpl;

public class FriendPresenter extends BasePresenterImpl<FriendContract.View> implements FriendContract.Presenter {

}
