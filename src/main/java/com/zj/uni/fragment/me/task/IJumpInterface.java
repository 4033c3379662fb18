/*
 * Callbacks a task row uses to send the user to where a task can be done, one method per kind of
 * task action; MyTaskFragment implements every one.
 */
package com.zj.uni.fragment.me.task;

public interface IJumpInterface {
    void goFollow();

    void goFollowAnchor();

    void goFollowBy();

    void goFollowByAnchor();

    void goAnchorStartLive();

    void goReceiveGift();

    void goSendGift();

    void goShareLiveRoom();

    void goAnchorRankDaySunny();

    void goSendBarrage();

    void goBindPhone();

    void goUploadAvatar();

    void goRecharge();

    void goDailySign();

    void goLiveRoom();

    void goSendGiftByType();

    void goReceiveGiftBytype();

    void goRechargeByValue();
}
