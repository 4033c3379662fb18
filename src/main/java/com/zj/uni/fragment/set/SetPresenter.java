/*
 * Presenter for the settings screen; it adds nothing to BasePresenterImpl.
 */
package com.zj.uni.fragment.set;

import com.zj.uni.support.mvp.BasePresenterImpl;

public class SetPresenter extends BasePresenterImpl<SetContract.View> implements SetContract.Presenter {



}
