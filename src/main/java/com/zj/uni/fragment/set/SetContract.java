/*
 * Declares empty package-private View and Presenter interfaces for an MVP pairing; View extends
 * BaseView.
 */
package com.zj.uni.fragment.set;

import com.zj.uni.support.mvp.BaseView;

public class SetContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
