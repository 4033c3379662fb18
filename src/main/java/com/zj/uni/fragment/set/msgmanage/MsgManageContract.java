/*
 * Pairs a message-notification view, which shows three switch states and can trigger a reload,
 * with a presenter that loads those states and toggles one of them by its type name.
 */
package com.zj.uni.fragment.set.msgmanage;

import com.zj.uni.support.data.MsgSwitchBean;
import com.zj.uni.support.mvp.BaseView;

public class MsgManageContract {

    interface View extends BaseView {

        void setSwitchState(MsgSwitchBean msgSwitchBean);

        void getSwitchStateResult();
    }

    interface Presenter {
        void getSwitchState();

        void changeSwitchState(String type);
    }
}
