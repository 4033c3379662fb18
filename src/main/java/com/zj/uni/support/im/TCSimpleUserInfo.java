/*
 * Plain holder for a user id, nickname and head picture, kept in public mutable fields.
 */
package com.zj.uni.support.im;

public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userId, String nickname, String headpic){
        this.userid = userId;
        this.nickname = nickname;
        this.headpic = headpic;
    }

}
