/*
 * Empty MVP contract that pairs the update dialog's view with its presenter.
 */
package com.zj.uni.utils.dialog.update;

import com.zj.uni.support.mvp.BaseView;

public class UpdateVersionContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
