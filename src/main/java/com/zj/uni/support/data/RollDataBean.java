/*
 * Holds one roll entry: an avatar, whether it is an anchor, a nickname, a total count and a type
 * code, each behind a plain setter and getter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class RollDataBean implements Serializable {

    /**
     * isAnchor : true
     * nickName : v
     * totalCount : 0
     * type : 0
     */

    private String avatar;
    private boolean isAnchor;
    private String nickName;
    private long totalCount;
    private int type;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Named getIsAnchor rather than isAnchor, so tools that follow JavaBeans naming see a property
     * called isAnchor, matching setIsAnchor.
     */
    public boolean getIsAnchor() {
        return this.isAnchor;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalCount() {
        return this.totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

}
