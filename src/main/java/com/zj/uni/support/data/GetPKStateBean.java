/*
 * Serializable pair of int switches for random PK and invite PK, each behind a plain getter and
 * setter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class GetPKStateBean implements Serializable {
    int randomPk; //随机pk 是否开放

    int invitePk; //邀请pk 是否开放

    /**
     * Accessor names spell PK in capitals while the fields use Pk, so callers must use the PK
     * spelling.
     */
    public int getRandomPK() {
        return randomPk;
    }

    public void setRandomPK(int randomPk) {
        this.randomPk = randomPk;
    }

    public int getInvitePK() {
        return invitePk;
    }

    public void setInvitePK(int invitePk) {
        this.invitePk = invitePk;
    }
}
