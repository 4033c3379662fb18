/*
 * Wraps the followed anchors who are live now; each entry carries only a user id and an avatar
 * address.
 */
package com.zj.uni.support.data;

import java.util.List;

/**
 * 正在直播的关注主播列表。
 */
public class AttentionPlayingList {
    private List<AttentionPlayingBean> list;

    public List<AttentionPlayingBean> getList() {
        return list;
    }

    /**
     * Static nested, so entries need no enclosing list instance.
     */
    public static class AttentionPlayingBean {
        private long userId;
        private String avatarUrl;// 用户头像

        public long getUserId() {
            return userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
