/*
 * Read-only record of one backer's avatar, score and user id, with getters only, so values can
 * only arrive by writing the fields directly.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class PKBackerBean implements Serializable {

    private String avatar; // 主播头像
    private long score; // 用户贡献分
    private long userId; // 贡献人id

    public String getAvatar() {
        return avatar;
    }

    public long getScore() {
        return score;
    }

    public long getUserId() {
        return userId;
    }
}
