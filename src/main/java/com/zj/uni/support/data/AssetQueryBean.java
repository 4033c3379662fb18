/*
 * Holds one user's asset balances as plain accessors; the three starlight fields and sunLight are
 * doubles so fractional amounts survive, while kucoin and both ids are whole longs.
 */
package com.zj.uni.support.data;

public class AssetQueryBean {

    /**
     * anchorStarlight : 0
     * groupStarlight : 0
     * id : 0
     * inviteStarlight : 0
     * kucoin : 0
     * sunLight : 0
     * userId : 0
     */

    private double anchorStarlight;
    /**
     * Every field here is a primitive, so an absent value reads as 0 or 0.0, never null.
     */
    private double groupStarlight;
    /**
     * id, kucoin and userId are longs, so values beyond the int range fit without overflow.
     */
    private long id;
    private double inviteStarlight;
    private long kucoin;
    private double sunLight;
    private long userId;

    public double getAnchorStarlight() {
        return anchorStarlight;
    }

    public void setAnchorStarlight(double anchorStarlight) {
        this.anchorStarlight = anchorStarlight;
    }

    public double getGroupStarlight() {
        return groupStarlight;
    }

    public void setGroupStarlight(double groupStarlight) {
        this.groupStarlight = groupStarlight;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getInviteStarlight() {
        return inviteStarlight;
    }

    public void setInviteStarlight(double inviteStarlight) {
        this.inviteStarlight = inviteStarlight;
    }

    public long getKucoin() {
        return kucoin;
    }

    public void setKucoin(long kucoin) {
        this.kucoin = kucoin;
    }

    public double getSunLight() {
        return sunLight;
    }

    public void setSunLight(double sunLight) {
        this.sunLight = sunLight;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
