/*
 * Groups two package-private interfaces for the message screen. The presenter offers
 * getUnreadKefuMessage and setReadMessage, and the view receives a CheckUnreadMessageResult.
 */
package com.zj.uni.fragment.message;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.CheckUnreadMessageResult;

public class MessageContract {
    interface View extends BaseView {
        void getUnreadKefuMessageSuccess(CheckUnreadMessageResult result);
    }

    interface Presenter {
        void getUnreadKefuMessage();

        void setReadMessage();
    }
}
