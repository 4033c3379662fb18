/*
 * Presenter for the update dialog; it adds nothing to BasePresenterImpl.
 */
package com.zj.uni.utils.dialog.update;

import com.zj.uni.support.mvp.BasePresenterImpl;

public class UpdateVersionPresenter extends BasePresenterImpl<UpdateVersionContract.View> implements UpdateVersionContract.Presenter {


}
