/*
 * Names each kind of cached object with one constant, carrying no fields or methods.
 */
package com.zj.uni.support.storage.cache;

public enum ObjectCacheID {

    /**
     * The constants hold no data of their own, so any use rests only on each constant's name and
     * position; renaming or reordering them changes both.
     */
    USER_INFO,
    ACCESS_TOKEN,
    ACCESS_IM_SIGN,
    ACCOUNT_INFO,
    ACCOUNT_STATUS,
    FAV_STAR_LIST,
    GIFT_LIST, // 普通礼物列表
    GUARD_GIFT_LIST, // 守护礼物列表
    GOLD_GIFT_LIST, // 金币礼物列表
    PACK_GIFT_LIST, // 背包礼物列表
    USER_LOCATION,
    MY_CAR_LIST,
    LIVE_PUSH_CONFIG,
    ENTER_ROOM_SYSTEM_MESSAGE,
    SIGN_RECORD,
    MEDAL_ICON,
    SEARCH_RECORD,
    SENSITIVE_WORD,
    HTTPS_IGNORE_CA,
    FAST_ATTENTION,
    FAST_REPLY,
    FAST_SPEAK,
    GET_GROUP_HISTORY,
    TEENAGER_MODE_PROMPT, //防沉迷弹窗
    PRIVACY_AGREEMENT, //隐私协议
    WELCOME_MSG_1, //房间欢迎语1
    WELCOME_MSG_2, //房间欢迎语2
}
