/*
 * Serializable record of one user's chosen items: long ids for business card frame, card shading,
 * entry effect, medal and avatar frame, plus the user id.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class GetUserItemInfoBean implements Serializable {

    /**
     * Each id is a plain long that defaults to 0 if never set, and no check ties an id to an
     * existing item.
     */
    private long businessCardFrame;
    private long businessCardShading;
    private long enterSpecialEffect;
    private long medal;
    private long userAvatarFrameId;
    /**
     * userId is a long here, matching ExchangeListBean's outer userId but not FamilyDataBean's int
     * userId.
     */
    private long userId;

    public long getBusinessCardFrame() {
        return businessCardFrame;
    }

    public void setBusinessCardFrame(long businessCardFrame) {
        this.businessCardFrame = businessCardFrame;
    }

    public long getBusinessCardShading() {
        return businessCardShading;
    }

    public void setBusinessCardShading(long businessCardShading) {
        this.businessCardShading = businessCardShading;
    }

    public long getEnterSpecialEffect() {
        return enterSpecialEffect;
    }

    public void setEnterSpecialEffect(long enterSpecialEffect) {
        this.enterSpecialEffect = enterSpecialEffect;
    }

    public long getMedal() {
        return medal;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    public long getUserAvatarFrameId() {
        return userAvatarFrameId;
    }

    public void setUserAvatarFrameId(long userAvatarFrameId) {
        this.userAvatarFrameId = userAvatarFrameId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
