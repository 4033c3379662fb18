/*
 * Screen with three message-notification switches. On start it asks the presenter for their
 * states, and setSwitchState caches them in fields and checks the switches. A tap logs an
 * analytics event chosen from the cached state, then asks the presenter to toggle that switch by
 * its type key. After a successful change the presenter reloads, which calls setSwitchState again,
 * so the cached fields follow the server.
 */
package com.zj.uni.fragment.set.msgmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.data.MsgSwitchBean;
import com.zj.uni.utils.umeng.UMengConfig;

public class MsgManageFragment extends MVPBaseFragment<MsgManageContract.View, MsgManagePresenter> implements MsgManageContract.View {

    @BindView(R.id.message_system_sw)
    Switch message_system_sw;

    @BindView(R.id.message_follow__sw)
    Switch message_follow__sw;

    @BindView(R.id.message_tip_sw)
    Switch message_tip_sw;

    /**
     * These flags change only in setSwitchState. A tap does not flip them, so incomeClick always
     * reads the state last reported by the server.
     */
    private boolean isSysMsgSwitch;//系统消息开关
    private boolean isAttenMsgSwitch;//关注消息开关
    private boolean isLiveHintSwitch;//开播消息开关
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("消息通知");
        presenter.getSwitchState();
    }

    @OnClick({R.id.message_system_sw, R.id.message_follow__sw, R.id.message_tip_sw})
    public void incomeClick(View view) {
        // Each case picks the _2 event when the cached flag is on and the _1 event when it is off.
        // For example, tapping the system switch while isSysMsgSwitch is false logs the _1 event
        // and sends SYS_MSG_SWITCH.
        switch (view.getId()) {
            case R.id.message_system_sw:
                if (isSysMsgSwitch) {
                    UMengConfig.onEvent("Uni_4010034_2");
                } else {
                    UMengConfig.onEvent("Uni_4010034_1");
                }
                presenter.changeSwitchState("SYS_MSG_SWITCH");
                break;
            case R.id.message_follow__sw:
                if (isAttenMsgSwitch) {
                    UMengConfig.onEvent("Uni_4010035_2");
                } else {
                    UMengConfig.onEvent("Uni_4010035_1");
                }
                presenter.changeSwitchState("ATTEN_MSG_SWITCH");
                break;
            case R.id.message_tip_sw:
                if (isLiveHintSwitch) {
                    UMengConfig.onEvent("Uni_4010036_2");
                } else {
                    UMengConfig.onEvent("Uni_4010036_1");
                }
                presenter.changeSwitchState("LIVE_HINT_SWITCH");
                break;
            default:
                break;
        }
    }

    //获取开关
    @Override
    public void setSwitchState(MsgSwitchBean msgSwitchBean) {
        this.isSysMsgSwitch = msgSwitchBean.isSysMsgSwitch();
        this.isAttenMsgSwitch = msgSwitchBean.isAttenMsgSwitch();
        this.isLiveHintSwitch = msgSwitchBean.isLiveHintSwitch();

        // Sets each switch to the server's value, which overrides whatever checked state a tap
        // left on screen.
        message_system_sw.setChecked(msgSwitchBean.isSysMsgSwitch());
        message_follow__sw.setChecked(msgSwitchBean.isAttenMsgSwitch());
        message_tip_sw.setChecked(msgSwitchBean.isLiveHintSwitch());
    }

    //重新获取开关状态
    @Override
    public void getSwitchStateResult() {
        // Reloads from the server instead of trusting the switch's local checked state.
        presenter.getSwitchState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_manage;
    }
}
