/*
 * Read-only user profile whose fields are all strings, gender included. This differs from the
 * numeric sex in UserInfo, and values must be compared as text.
 */
package com.zj.uni.support.data;

/**
 * QQ 开放平台 get_user_info 返回的用户资料（字段名即接口的 JSON 键）。
 */
public class QQUser {
    private String nickname;
    private String gender;
    private String province;
    private String city;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
