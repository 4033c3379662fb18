/*
 * Holds the client's service addresses as string constants that other code reads by name; nothing
 * here runs logic or keeps state. Most values are relative paths with no leading slash and no
 * host, grouped by their first segment (user/, liveroom/, gift/, supplement/, payment/). Some
 * values name HTML pages rather than API routes. Two values are absolute HTTPS addresses for
 * third-party login. A few carry brace-delimited segments such as {userType} and {token}, so those
 * strings are templates rather than literal paths.
 */
package com.zj.uni.support.api;

/**
 * Every field declared here is implicitly public, static and final. Each is initialised with a
 * string literal, so each is a compile-time constant that Java inlines into any class that reads
 * it. After changing a value, the classes that use it must be recompiled, or they keep the old
 * text. Any class that implements this interface can refer to these names without qualifying them.
 */
public interface Constant {



    /**
     * 注册用户
     */
    String USER_REGISTER = "user/register";
    /**
     * 登录用户
     */
    String USER_LOGIN = "user/login";


    //-------------------------------------------------第三方登录相关start

    String GET_WECHAT_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
    /**
     * Unlike the relative paths below, this is a full address, so it cannot be joined to a base
     * address the way the user/ paths can. In this service's OAuth flow, this endpoint trades an
     * authorization code for an access token and an openid. The userinfo address on the previous
     * line takes those two values.
     */
    String GET_WECHAT_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token";

    //-------------------------------------------------第三方登录相关end

    String USER_LOGIN_BY_TOKEN = "user/loginByToken";
    /**
     * Sits just after the third-party block. It is a relative user/ path like USER_LOGIN and
     * USER_LOGIN_BY_TOKEN, not an absolute address like the two above it.
     */
    String USER_LOGIN_BY_THIRD = "user/loginByThird";
    /**
     * 添加选项(手机号)
     */
    String API_BINDMOBILE = "user/bindMobile";

    /**
     * 添加选项(qq)
     */
    String API_BINDQQ = "user/bindQQ";

    /**
     * 添加选项(微信)
     */
    String API_BINDWEIXIN = "user/bindWeixin";

    /**
     * 添加选项(手机号码更改)
     * interface:修改手机号
     * 接口地址： /user/changeMobile
     */
    String API_CHANGEMOBILE = "user/changeMobile";

    /**
     * 添加选项(检查手机号)
     * interface:检查手机号是否已验证
     * 接口地址： /user/checkMobile
     */
    String CHECK_MOBILE = "user/checkMobile";

    /**
     * 获取验证码
     * interface:获取用户手机验证码
     * 接口地址： /user/getVerificationCode
     */
    String GET_VERIFICATION_CODE = "user/getVerificationCode";

    /**
     * 检查验证码
     * interface:验证手机验证码
     * 接口地址： /user/CheckMobileCode
     */
    String API_CHECK_MOBILE_CODE = "user/CheckMobileCode";

    /**
     * 重置密码
     * interface:重置用户密码
     * 接口地址： /user/resetPassword
     */
    String USER_RESET_PASSWORD = "user/resetPassword";

    /**
     * 获取手机号
     * interface:获取用户所绑定的手机号
     * 接口地址： /user/getBindMobile
     */
    String GET_BIND_MOBILE = "user/getBindMobile";

    /**
     * 获取信息(个人)
     * interface:根据用户ID获取用户个人信息
     * 接口地址：/user/getUserInfo
     */
    String USER_GET_USER_INFO = "user/getUserInfo";

    /**
     * 获取信息(其他用户)
     * interface:根据目标ID获取用户个人信息
     * 接口地址：/user/getTargetUserInfo
     */
    String USER_GET_TARGET_INFO = "user/getTargetUserInfo";

    /**
     * 实名认证申请
     */
    String API_ANCHOR_AUTH = "user/real/name/apply";

    /**
     * 添加关注
     * interface:给目标添加关注
     * 接口地址：/user/attentionAdd
     */
    String API_ATTENTIONADD = "user/attentionAdd";

    /**
     * 取消关注
     * interface:给目标取消关注
     * 接口地址：/user/attentionCancel
     */
    String API_ATTENTIONCANCEL = "user/attentionCancel";

    /**
     * 获取用户粉丝列表
     * interface:根据用户ID获取用户粉丝列表
     * 接口地址：/user/getFansList
     */
    String API_GET_FAN_LIST = "user/getFansList";

    /**
     * 获取用户关注列表
     * interface:根据用户ID获取用户关注列表
     * 接口地址：/user/getAttentionList
     */
    String API_GET_ATTENTION_LIST = "user/getAttentionList";

    /**
     * 获取推荐关注列表
     * 接口地址：/user/getRecommendList
     */
    String API_GET_RECOMMEND_LIST = "user/getRecommendList";


    /**
     * 检查是否是黑名单
     * 接口：/user/checkInBlackList
     * 描述：检查是否是黑名单
     */
    String CHECK_IN_BLACK_LIST = "user/checkInBlackList";

    /**
     * 黑名单解除
     * interface:黑名单解除
     * /user/blackCancel
     */
    String USER_BLACK_CANCEL = "user/blackCancel";

    /**
     * 黑名单增加
     * interface:黑名单增加
     * /user/blackAdd
     */
    String USER_BLACK_ADD = "user/blackAdd";

    /**
     * 获取黑名单列表
     * interface: 获取当前用户的黑名单列表
     * /user/getBlackList
     */
    String USER_GET_BLACK_LIST = "user/getBlackList";


    /**
     * 判断是否可以私信
     * /privateLetter/checkPrivilege
     */
    String API_GET_CHECK_PRIVILEGE_CHAT = "privateLetter/checkPrivilege";

    /**
     * 发送私信接口
     * /privateLetter/send
     */
    String API_GET_SEND_PRIVATE_LETTER = "privateLetter/send";

    /**
     * 修改背景
     * interface:修改用户背景
     * 接口地址： /user/updateBackground
     */
    String API_UPDATE_BACKGROUND = "user/updateBackground";
    /**
     * 修改用户封面
     * interface:修改用户主播封面
     * 接口地址： /user/updateCover
     */
    String UPDATA_COVER = "user/updateCover";
    /**
     * 获取主播封面审核信息
     */
    String API_GET_COVERAUDITINFO = "user/getAnchorCoverAuditInfo ";

    /**
     * 获取用户粉丝贡献PK图片
     */
    String API_GET_MEDAL_IMAGE = "user/getItemConfigListFromApp";
    /**
     * Has no comment of its own; the comment above belongs to API_GET_MEDAL_IMAGE. Like that
     * constant, it is a user/ route for item data.
     */
    String API_GET_USER_ITEM_INFO = "user/getUserItemInfo";
    /**
     * 在线管理员列表
     */
    String GET_ONLINE_MANAGER_LIST = "liveroom/getOnlineManageList";

    /**
     * 获取所有主播PK列表
     */
    String GET_ANCHOR_PK_ONLINE_LIST = "supplement/live/hot/list_pk";


    /**
     * 获取当前主播PK好友列表
     */
    String GET_ANCHOR_PK_FRIEND_LIST = "user/getFriendListPlayingFromPk";

    /***************************  用户赠送礼物相关  *******************************/
    /**
     * 获取礼物列表
     * 描述：获取礼物列表，此接口是获取礼物配置
     */
    String API_GET_GIFT_LIST = "gift/room/giftList";

    /**
     * 获取守护礼物列表
     */
    String API_GET_GUARD_GIFT_LIST = "gift/room/specialGiftList";
    /**
     * 获取包裹礼物列表
     * 描述：获取包裹礼物列表
     */
    String API_GET_PACK_GIFT_LIST = "gift/room/backpackGiftList";

    /**
     * 获取金币充值列表
     */
    String API_GET_GOLD_GIFT_LIST = "gift/room/goldGiftList";
    /**
     * 获取首次充值列表
     */
    String GET_GIFTBAG_AFTER_RECHARGE = "activity/first-charge.html?contentType=1";

    /**
     * 送礼物
     * 描述：用户给某个主播送礼物
     */
    String API_SEND_GIFT = "gift/room/sendGift";
    /**
     * 碎片兑换
     */
    String API_EXCHAGE_GIFT = "gift/debris/exchangeGift";
    /**
     * 可兑换礼物列表
     */
    String GET_EXCHAGE_GIFT_LIST = "gift/debris/getDebrisExchangeList";
    /**
     * 兑换记录
     */
    String GET_EXCHAGE_GIFT_RECORD = "gift/debris/exchangeRecord";
    /**
     * 获取分解礼物
     */
    String GET_DECOMPOSE_GIFT = "gift/backpack/getDecomposeGiftList";
    /**
     * 分解礼物
     */
    String API_DECOMPOSE_GIFT = "gift/backpack/decomposeGift";
    /**
     * 分解记录
     */
    String GET_DECOMPOSE_GIFT_RECORD = "gift/backpack/decomposeGiftRecord";
    /**
     * 兑换规则
     */
    String LIVE_SCRAP_GIFT_RULE = "xieyi/exchange-rule.html";

    /****************************** 用户礼物部分 共end ********************************/

    /*****************************************聊天室发言相关start***************************************************/



    /**
     * 创建腾讯聊天室
     * interface: 创建腾讯聊天室
     * /supplement/tx/createBChatRoom
     */
    String API_CREATE_BASE_CHAT_ROOM = "supplement/tx/createBChatRoom";

    /*****************************************聊天室发言相关end***************************************************/

    /**
     * 查看管理列表
     * 描述：查看管理列表
     */
    String GET_MANAGE_LIST = "liveroom/getManageList";
    /**
     * 查看守护列表
     * 描述：查看守护列表
     */
    String GET_GUARD_LIST = "liveroom/getGuardList";
    /**
     * 查看守护可购买列表
     * 描述：查看守护详情
     */
    String GET_GUARD_DETAIL = "liveroom/getGuardConfigList";
    /**
     * 购买守护
     * 描述：购买守护
     */
    String API_BUY_GUARD = "liveroom/buyGuard";

    /*****************************************直播间聊天室审核相关start***************************************************/
    /**
     * 发送聊天室消息
     * 接口：/liveroom/sendBarrage
     * 描述：发送聊天室消息
     */
    String SEND_LIVE_DANMU = "liveroom/sendBarrage";

    /*****************************************直播间聊天室审核相关end***************************************************/

    /**
     * 进入直播间
     * 描述：进入直播间
     */
    String USER_ENTER_ROOM = "liveroom/userEnterRoomNew";

    /**
     * 进入直播间通知消息
     * 接口：/liveroom/notifyEnterRoom
     * 描述：进入直播间通知消息
     */
    String USER_NOTIFY_ENTER_ROOM = "liveroom/notifyEnterRoom";

    /***************************************直播间内的灵石和人头相关start****************************************************/

    /**
     * 获取直播间观众列表
     * 接口：/liveroom/getAudienceList
     * 描述:获取直播间观众列表
     */
    String API_GET_LIVE_ROOM_AUDIENCE_LIST = "liveroom/getAudienceList";

    /**
     * 获取直播间用户列表
     */
    String API_ANCHOR_GET_LIVE_ROOM_USER_LIST = "liveroom/getRoomUserList";

    /**
     * 获取用户等级
     * 接口：/liveroom/enterGiftList
     * 描述：获取用户等级
     */
    String API_GET_USER_ATTRS = "liveroom/enterGiftList";
    /***************************************直播间内的灵石和人头相关end****************************************************/

    /***************************************直播间相关的操作start****************************************************/
    /**
     * 开通直播
     * 描述：获取推、拉流地址，更新缓存
     */
    String GET_PUSH_AND_PLAY_URL = "liveroom/pusherApply";
    /**
     * 开通直播2
     * 接口：/liveroom/openLive
     * 描述：开通直播
     */
    String OPENLIVE = "liveroom/openLive";
    /**
     * 开通直播3
     * 描述：开通直播
     */
    String SAVE_OPEN_LIVE = "liveroom/saveOpenLive";
    /**
     * 获取开播权限
     */
    String GET_LIVE_AUTHEN = "liveroom/getLiveAuthen";
    /**
     * 主播开播通知主播开播
     */
    String API_ANCHOR_PLAY_NOTIFY = "user/anchorPlayNotify";
    /**
     * 修改后台开/关播状态
     * 接口：/user/anchorClosePlaying，/user/anchorOpenPlaying
     * 描述：修改后台开/关播状态
     */
    String ANCHOR_CLOSE_PLAYING = "user/anchorClosePlaying";
    /**
     * The opening counterpart of ANCHOR_CLOSE_PLAYING. The comment above that constant lists both
     * paths, so this pair is meant to be kept in step.
     */
    String ANCHOR_OPEN_PLAYING = "user/anchorOpenPlaying";
    /**
     * 心跳
     */
    String LIVE_HEART_BEAT = "liveroom/liveHeartbeat";
    /**
     * 更新房间推流者
     */
    String UPDATE_ROOME_PUSHER = "liveroom/updateRoomPusher";
    /**
     * 关闭直播
     */
    String CLOSE_LIVEROOM = "liveroom/closeLiveRoom";
    /**
     * 邀请好友
     */
    String INVITE_FRIEND_URL = "activity/userInvite.html";
    /**
     * 获取在线状态
     */
    String GET_ROOM_USER_STATUS = "liveroom/getRoomUserStatus";
    /**
     * 批量关注用户
     */
    String API_APP_ADD_ADDENTION_BATCH = "user/attentionAddBatch";

    /**
     * 退出直播间
     */
    String USER_EXIT_ROOM = "liveroom/userExitRoom ";

    /**
     * 搜索在线主播
     */
    String GET_SEARCH_ONLINE_ANCHOR = "liveroom/searchOnlineAnchor";
    /**
     * 获取房间管理权限
     */
    String ANCHOR_MANAGER = "liveroom/anchorManage";
    /**
     * 获取游戏列表
     */
    String GET_GAME_LIST = "liveroom/getGameList";
    /**
     * 获取主播秀列表
     */
    String getAnchorShowList = "liveroom/getAnchorShowList";

    /***************************************直播间相关的操作end****************************************************/

    /*****************************************直播间聊天室操作相关start***************************************************/
    /**
     * 获取被禁言的列表
     * 接口：/liveroom/getBannedList
     * 描述:获取被禁言的列表
     */
    String GET_BANNED_LIST = "liveroom/getBannedList";
    /**
     * 禁言用户
     * 接口：/liveroom/userBanned
     * 描述:禁言用户
     */
    String USER_BANNED = "liveroom/userBanned";
    /**
     * 踢用户
     * 接口：/liveroom/kickUserRoom
     * 描述:踢用户
     */
    String KICK_USER_ROOM = "liveroom/kickUserRoom";
    /**
     * 举报
     * 接口：/liveroom/userReport
     * 描述:举报
     */
    String USER_REPORT = "liveroom/userReport";
    /*****************************************直播间聊天室操作相关end***************************************************/

    /**
     * 精选界面推荐主播列表
     * 描述：精选界面推荐主播
     */
    String API_GET_ANCHOR_HEADLINE = "supplement/guest/rank/headline";

    /**
     * 首页发现正推荐界面推荐主播列表
     * 接口：/supplement/live/featured/list
     * 描述：获取首页发现正推荐直播
     */
    String API_APP_RECOMMEND_JX_LIST = "supplement/live/featured/list";
    /**
     * 首页发现推荐界面推荐主播列表
     * 接口：/supplement/live/windCloud/list
     * 描述：获取首页发现推荐主播
     */
    String API_APP_RECOMMEND_WIND_CLOUD_LIST = "supplement/live/windCloud/list";

    /**
     * 发现新秀列表
     * 描述：获取新秀主播列表
     */
    String API_APP_REGISTER_RECOMMEND_LIST = "supplement/live/register/recommend/list ";

    /**
     * 首页推荐界面推荐主播列表
     * 接口：/supplement/live/recommend/anchor/list
     * 描述：获取首页推荐主播
     */
    String API_APP_RECOMMEND_LIST = "supplement/live/recommend/anchor/list";
    /**
     * 获取热门直播间列表
     * 描述:获取热门直播间
     */
    String API_APP_HOT_LIVE_LIST = "supplement/live/hot/list";

    /**
     * 获取轮播图列表
     */
    String API_GET_BANNER_LIST = "supplement/image/banner/list";

    /**
     * Belongs to the liveroom/pk/ family with the other PK routes further down (sponsor, cancel,
     * setting, result), even though it is declared among the ranking and banner constants.
     */
    String API_PK_REJECT = "liveroom/pk/rejectPK";

    /**
     * 获取主播排行榜
     */
    String API_GET_ANCHOR_RANKING = "supplement/rank/anchor";
    /**
     * 获取用户贡献排行榜
     */
    String API_GET_USER_CONTRIBUTE_RANKING = "supplement/rank/user";

    /**
     * 获取我的贡献排行榜
     * /supplement/rank/my/anchor
     */
    String API_GET_MY_CONTRIBUTE_RANKING = "supplement/rank/my/anchor";


    /**
     * 获取我的粉丝贡献排行榜
     */
    String API_GET_FANS_CONTRIBUTE_RANKING = "supplement/rank/user/anchor";

    /**
     * 获取当前主播的粉丝贡献排行榜
     * /supplement/rank/user/anchor/inner
     */
    String API_GET_FANS_RANKING_INNER = "supplement/rank/user/anchor/inner";

    /**
     * 获取PK排行榜
     * /supplement/rank/pk/order
     */
    String API_GET_PK_RANKING = "supplement/rank/pk/order";
    /**
     * 获取PK奖励排行榜
     */
    String API_GET_PK_REWARD_RANK = "liveroom/pk/getPKRewardRank";

    /**
     * A bare page file name with no directory. The rule pages such as LIVE_GUARD_RULE and
     * LIVE_PK_RULE instead sit under xieyi/, so these page names do not all share one prefix.
     */
    String LIVE_MANAGER_PROTOCOL = "Regu_Management.html";
    /**
     * 获取日榜首位
     */
    String API_DISCOVER_GET_TOP_ONE = "supplement/rank/day/top/one";
    /**
     * 获取流动直播间列表
     * 描述：流动直播间
     */
    String API_LIVE_CHANGE_LIST = "supplement/live/change/list";

    /**
     * 获取附近直播列表
     */
    String API_APP_LIVE_NEARBY = "supplement/live/near/list";
    /**
     * 获取新秀直播列表
     */
    String API_APP_ROOKIE_LIVE_LIST_V2 = "supplement/live/new/anchor/list/v2";
    /**
     * 获取热门直播列表
     */
    String API_APP_HOT_LIVE_LIST_V2 = "supplement/live/hot/list/v2";
    /**
     * The third of three hot-list routes: supplement/live/hot/list (API_APP_HOT_LIVE_LIST), then
     * /v2 and /v3. Each version is a separate path string, so switching versions means choosing a
     * different constant, not changing a parameter.
     */
    String API_APP_HOT_LIVE_LIST_V3 = "supplement/live/hot/list/v3";

    /*热门搜索列表*/
    String API_APP_OTHER_SEARCH_HOT = "supplement/live/hot/search/list";

    /**
     * The unversioned base of API_APP_ROOKIE_LIVE_LIST_V2, which adds "/v2" to this same path.
     */
    String API_APP_ROOKIE_LIVE_LIST = "supplement/live/new/anchor/list";

    /****************************** 首页发现界面相关end********************************/

    /**
     * 搜索
     * interface:根据搜索条件搜索用户信息
     */
    String API_APP_OTHER_SEARCH = "user/search/user";
    /**
     * 个人中心搜索建议
     * interface: 根据搜索条件搜索用户信息
     */
    String API_SEARCH_PROPOSAL = "user/search/word";

    /**
     * 查询签到
     */
    String API_QUERY_SIGNIN_INFO = "supplement/signIn/queryUserSignInInfo";
    /**
     * 签到
     */
    String API_USER_DAILY_SIGNIN = "supplement/signIn/signIn";

    /**
     * 观看直播增加经验值
     * 接口：user/addUserExpByWatchLive
     */
    String API_USER_ADD_EXP = "user/addUserExpByWatchLive";

    /**
     * 流量规则
     * interface:流量规则的协议
     */
    String USER_LIVE_PROTOCOL = "UniUser.html";

    /**
     * 用户充值协议
     */
    String USER_PUSH_MONEY_PROTOCOL = "userRecharge.html";
    /**
     * 上传日志协议
     * interface:上传日志协议
     */
    String UPLOAD_LOG_PROTOCOL = "uploadLogs.html";

    /**
     * 用户提现规则
     * interface:用户提现规则
     */
    String USER_GET_MONEY_PROTOCOL = "withdraw.html";

    /**
     * 隐私协议的协议
     * interface:隐私协议
     */
    String USER_PRIVATE_PROTOCOL = "user_privacy.html";

    /**
     * 直播间守护rule
     */
    String LIVE_GUARD_RULE = "xieyi/guard-rule.html";
    /**
     * A page under the same xieyi/ directory as LIVE_GUARD_RULE, TASK_RULE and
     * LIVE_SCRAP_GIFT_RULE.
     */
    String LIVE_PK_RULE = "xieyi/pk-rule.html";

    /**
     * 更新用户基本信息
     * 接口地址：/user/updateUserBaseInfo
     */
    String API_UPDATE_USERBASEINFO = "user/updateUserBaseInfo";

    /**
     * 意见反馈
     */
    String API_FEEDBACK = "supplement/sys/giveFeedback/commit";

    //签到
    String FAMILY_SIGNED_TOTAL = "user/getSignedTotal";
    /**
     * Together with FAMILY_SIGNED_TOTAL, this splits the signed-in count into an all-time figure
     * and a today figure, on two separate user/ routes.
     */
    String FAMILY_SIGNED_TODAY = "user/getSignedToday";
    /**
     * The same kind of daily counter as FAMILY_SIGNED_TODAY, but it counts days lived rather than
     * sign-ins.
     */
    String FAMILY_LIVED_TODAY = "user/getLivedToday";
    /**
     * Uses a nested path (user/invitation/...) rather than the camel-case style of the signed
     * counters above, with one route per time window.
     */
    String PROFILE_INVITE_TODAY = "user/invitation/today";
    /**
     * The all-time counterpart of PROFILE_INVITE_TODAY; the two differ only in their last segment.
     */
    String PROFILE_INVITE_TOTAL = "user/invitation/total";


    //用户相册
    String API_GET_SELFPHOTOLIST = "user/getUserPhotoList";
    /**
     * Adds to the photo list that API_GET_SELFPHOTOLIST reads.
     */
    String API_POST_ADD_USERPHOTO = "user/userPhotoAdd";
    /**
     * Removes a photo from the album that the two constants above read and add to.
     */
    String API_POST_DELETE_USERPHOTO = "user/userPhotoDelete";
    /**
     * Changes the order of the photos, separately from adding or deleting them.
     */
    String API_POST_UPDATE_USERPHOTO_SEQUENCE = "user/userPhotoSequenceUpdate";

    //我的关注(主播正在播放列表)
    String API_GET_ATTENTION_PLAYING_LIST = "user/getAttentionListPlaying";
    /**
     * A second variant of API_GET_ATTENTION_PLAYING_LIST: the same route with "Reduced" added,
     * kept as its own path.
     */
    String API_GET_ATTENTION_LIST_PLAYING_REDUCED = "user/getAttentionListPlayingReduced";

    //分享增加经验值
    String ADD_EXP_BY_SHARE = "user/addUserExpByShare";

    /**
     * 充值页面
     */
    String RECHARGE_URL = "vipcn/payCenter.html";

    /**
     * The same page as GET_GIFTBAG_AFTER_RECHARGE but without its "?contentType=1" query. Code
     * that appends its own query to this value must start with "?", while code that appends to the
     * other constant must start with "&".
     */
    String FIRST_RECHARGE = "activity/first-charge.html";

    //任务规则
    String TASK_RULE = "xieyi/task-rule.html";

    //开始PK
    String GET_PK_MIXED_129 = "liveroom/pk/beginPK";
    //获取IM用户签名
    String API_GET_IM_USER_SIGN = "supplement/tx/getIMUserSig";
    /**
     * Reads the PK settings. API_SET_PK_SETTING on the next line writes them, on a distinct path.
     */
    String GET_PK_SETTING = "liveroom/pk/getPKSetting";
    /**
     * The write side of GET_PK_SETTING; the two paths differ only in "get" versus "set".
     */
    String API_SET_PK_SETTING = "liveroom/pk/setPKSetting";
    /**
     * Starts a PK request under liveroom/pk/. API_PK_CANCEL and API_PK_REJECT are its withdraw and
     * decline counterparts.
     */
    String API_PK_SPONSOR = "liveroom/pk/sponsorPK";
    /**
     * Same family as API_PK_SPONSOR; the paths differ only in their last segment.
     */
    String API_PK_CANCEL = "liveroom/pk/cancelPK";
    /**
     * The constant's name speaks of reporting a finish, but its path is getPKResult. The route
     * that is called is the one written in the string.
     */
    String API_REPORT_PK_FINISH = "liveroom/pk/getPKResult";
    /**
     * Checks PK eligibility on its own route, apart from the sponsor and begin routes.
     */
    String CHECK_MY_PK_QUALIFICATION = "liveroom/pk/checkPkQualification";
    /**
     * Fetches the state of a PK that is already under way (getPKHalfwayInfo).
     */
    String API_FETCH_PK_INFO = "liveroom/pk/getPKHalfwayInfo";
    /**
     * Like API_FETCH_PK_INFO, this reads live PK data, here the timing through getPKTime.
     */
    String API_FETCH_PK_COUNT_DOWN = "liveroom/pk/getPKTime";
    /**
     * A separate result route from API_REPORT_PK_FINISH (getAnchorPKResult versus getPKResult), so
     * the two must not be swapped.
     */
    String API_ANCHOR_PK_RESULT = "liveroom/pk/getAnchorPKResult";
    //我的PK记录
    String GET_MY_PK_RECORD = "liveroom/pk/getPkRecordList";

    /**
     * 根据query参数获取查询系统配置
     */
    String GET_QUERY_SYSTEM_CONFIG = "supplement/system/querySystemConfig";

    /**
     * 根据query参数获取查询系统配置
     */
    String GET_QUERYSYSTEMCONFIGBYTYPE_AND_CODE = "supplement/system/querySystemConfigByTypeAndCode";
    /**
     * 根据query参数获取查询系统配置
     */
    String GET_QUERYSYSTEMCONFIGBYTYPE_LIST = "supplement/system/querySystemConfigByType";

    //直播间分享地址
    String LIVE_ROOM_SHARE_URL_IN = "video.html?uid=";
    /**
     * Ends with "uid=", so callers append the id straight after it. For example,
     * LIVE_ROOM_SHARE_URL_OUT + "123" gives "index.html?uid=123", and the _IN constant would give
     * "video.html?uid=123".
     */
    String LIVE_ROOM_SHARE_URL_OUT = "index.html?uid=";

    //观看历史
    String API_GET_DISCOVER_LIVE_HISTORY = "liveroom/getWatchHistory";
    /**
     * Pairs with API_GET_DISCOVER_LIVE_HISTORY: one path reads the watch history and this one
     * clears it.
     */
    String API_POST_DISCOVER_CLEAR_LIVE_HISTORY = "liveroom/clearWatchHistory";

    //安卓检查更新
    String API_GET_LASTED_VERSION = "supplement/sys/version/check";
    //获取最新版本
    String API_GET_LATEST_VERSION = "sys/latest/version";

    /**
     * 申请提现（主播提现）
     */
    String API_WITHDRAW_APPLY_ANCHOR = "payment/withdraw/apply/anchor_star ";

    /**
     * 申请提现（主播邀請）
     * payment/withdraw/apply/invite_star
     */
    String API_WITHDRAW_APPLY_INVITE = "payment/withdraw/apply/invite_star ";
    /**
     * 申请提现（主播群收益）
     * payment/withdraw/apply/group_star
     */
    String API_WITHDRAW_APPLY_GROUP = "payment/withdraw/apply/group_star ";
    /**
     * 主播收益查询
     */
    String API_QUERY_BILL_ANCHOR = "payment/asset/anchor/income";

    /**
     * 非主播收益查询/分群收益/邀请星星/兑换历史
     * payment/asset/query/bill/{userType}
     */
    String API_QUERY_BILL_GROUP = "payment/asset/query/bill/{userType}";
    /**
     * Unlike API_QUERY_BILL_GROUP just above, which has a {userType} placeholder, this invite
     * record path is fixed and needs no substitution.
     */
    String API_QUERY_BILL_INVITE = "payment/invite/record";
    /**
     * 查询账户信息（接口会返回余额）
     * payment/asset/query
     */
    String API_ASSET_QUERY = "payment/asset/query";
    /**
     * 查询主播LaiStar
     * payment/asset/query/anchor_star
     */
    String API_ASSET_QUERY_ANCHOR_STAR = "payment/asset/query/anchor_star";
    /**
     * 查询分群
     * payment/asset/query/group_star
     */
    String API_ASSET_QUERY_GROUP_STAR = "payment/asset/query/group_star";
    /**
     * 查询邀请Star
     * payment/asset/query/invite_star
     */
    String API_ASSET_QUERY_INVITE_STAR = "payment/asset/query/invite_star";

    /**
     * A versioned exchange route. Its records are read from API_EXCHANGE_RECORD and
     * API_GET_EXCHARGE_LIST under the same payment/exchange/ prefix.
     */
    String API_EXCHANGE_ANCHOR_STAR = "payment/exchange/apply/v2";
    /**
     * 兑换记录（提现记录）
     */
    String API_EXCHANGE_RECORD = "payment/exchange/record";
    /**
     * 提现记录
     */
    String API_WITHDRAW_HISTORY = "payment/withdraw/history";
    /**
     * 兑换记录
     * /payment/exchange/list
     */
    String API_GET_EXCHARGE_LIST = "payment/exchange/list";


    /**
     * 签约验证码
     * payment/withdraw/sendContractSms
     */
    String API_GONGMAO_VERIFY_CODE = "payment/withdraw/sendContractSms";

    /**
     * 公卯提现签约验证
     * payment/withdraw/signContract
     */
    String API_GONGMAO_VERIFY_SIGN = "payment/withdraw/signContract";

    /**
     * 绑定提现银行卡信息
     */
    String API_WITHDRAW_BANKCARD = "payment/withdraw/bankcard";


    /**
     * 微信，支付宝支付
     */
    String API_PAYMENT_ORDER_WEBCHAT = "payment/order/webchat";
    /**
     * Shares the comment above with API_PAYMENT_ORDER_WEBCHAT, which names both WeChat and Alipay
     * payment. Each payment channel has its own payment/order/ path, and the union pay one follows
     * below.
     */
    String API_PAYMENT_ORDER_ALI = "payment/order/ali";
    /**
     * 银联支付
     */
    String API_PAYMENT_ORDER_Yl = "payment/order/unionpayApp";
    /**
     * 充值记录/payment/order/history
     */
    String API_PAY_HISTORY = "payment/order/history";

    /**
     * A supplement/ task route with no comment. It is followed by the task list and reward-claim
     * routes in the same group.
     */
    String API_TASK_DAY_ACTIVE_INFO = "supplement/taskDayActiveInfo";

    //获取任务列表/supplement/taskList
    String API_TASK_DAY_LIST_INFO = "supplement/taskList";
    /**
     * Claims the reward for a single task. API_TASK_DAY_ACTIVE_REWARD_GET below claims the daily
     * activity reward on a different path.
     */
    String API_TASK_REWARD_GET = "supplement/taskRewardGet";
    //领取任务列表/supplement/taskDayActiveRewardGet
    String API_TASK_DAY_ACTIVE_REWARD_GET = "supplement/taskDayActiveRewardGet";
    //领取主播特殊奖励/supplement/taskAnchorSpecialRewardGet
    String API_ANCHOR_SPECIAL_REWARD = "supplement/taskAnchorSpecialRewardGet";

    /**
     * 获取敏感字符列表/supplement/sensitiveWord/getSensitiveWords
     */
    String API_GET_SENSITIVE_WORD = "supplement/sensitiveWord/getSensitiveWords";

    /**
     *坐骑相关接口
     */
    String USER_BUY_CAR = "gift/userCar/buyCar";
    /**
     * One of the per-user car routes under gift/userCar/; it switches which car is in use.
     */
    String CHANGE_CAR_USE_STATUS = "gift/userCar/changeCar";
    /**
     * Confirms giving a car, on the same gift/userCar/ prefix as buying and switching.
     */
    String GET_GIVE_CAR_CONFIRM = "gift/userCar/giveConfirm";
    /**
     * Lists the cars the user owns. GET_CAR_LIST below reads the catalogue from gift/carConfig/
     * instead.
     */
    String GET_MY_CAR_LIST = "gift/userCar/myCarList";
    /**
     * Config-side route: the available car catalogue, as opposed to the user's own cars in
     * GET_MY_CAR_LIST.
     */
    String GET_CAR_LIST = "gift/carConfig/getList";
    /**
     * Reads the config for a car, alongside GET_CAR_LIST under gift/carConfig/.
     */
    String GET_CAR_CONFIG = "gift/carConfig/getCarConfig";


    /**
     * 观看直播增加经验值
     */
    String ADD_USER_EXP_BY_WATCH_LIVE = "user/addUserExpByWatchLive";

    /**
     * Lists the room's pushers. UPDATE_ROOME_PUSHER is the route that changes them.
     */
    String GET_ROOM_PUSHERS = "liveroom/getRoomPushers";
    /**
     * Has exactly the same value as GET_USER_JIAZU_CHAT. Because both are inlined literals, both
     * names reach the same route, and editing only one of them would split them.
     */
    String GET_USER_KEFU_CHAT = "supplement/sys/msg/my/records";
    /**
     * Same path as DELETE_USER_JIAZU_MESSAGE, so both constants reach one route.
     */
    String DELETE_USER_KEFU_MESSAGE = "supplement/sys/msg/user/record/delete";
    /**
     * Same path as SEND_USER_JIAZU_MESSAGE; the two names share one route.
     */
    String SEND_USER_KEFU_MESSAGE = "supplement/sys/send/msg";

    /**
     * Equal in value to GET_USER_KEFU_CHAT, so this name gives no separate route of its own.
     */
    String GET_USER_JIAZU_CHAT = "supplement/sys/msg/my/records";
    /**
     * Duplicates DELETE_USER_KEFU_MESSAGE.
     */
    String DELETE_USER_JIAZU_MESSAGE = "supplement/sys/msg/user/record/delete";
    /**
     * Duplicates SEND_USER_KEFU_MESSAGE.
     */
    String SEND_USER_JIAZU_MESSAGE = "supplement/sys/send/msg";

    //是否打开直播消息免打扰开关
    String API_GET_MSG_SWITCH = "user/sys/msg/switch";
    /**
     * Identical to API_GET_MSG_SWITCH, so whatever tells a read from a write of the switch has to
     * come from the request, not from the path.
     */
    String API_SET_MSG_SWITCH = "user/sys/msg/switch";

    /**
     * One of three stream routes under supplement/tx/: a general merge, a PK merge and a cancel.
     */
    String GET_MIXED_URL_FOR_SERVER = "supplement/tx/mergeStream";
    /**
     * The PK variant of GET_MIXED_URL_FOR_SERVER; the paths differ only by the "pk" prefix on the
     * last segment.
     */
    String GET_PK_MIXED_URL_FOR_SERVER = "supplement/tx/pkMergeStream";

    /**
     * Cancels a stream on the same supplement/tx/ prefix as the two merge routes above.
     */
    String GET_CANCEL_MIXED_URL_FOR_SERVER = "supplement/tx/cancelStream";

    //未读消息
    String API_GET_CHECK_UNREAD_MESSAGE = "supplement/sys/msg/unread/v2";
    /**
     * Marks messages as read. API_GET_CHECK_UNREAD_MESSAGE on a v2 route counts the unread ones.
     */
    String API_SET_READ_MESSAGE = "supplement/sys/msg/set/read";

    /**
     * Applies to join a group. API_JOIN_GROUP_LOG records the attempt on its own route.
     */
    String API_JOIN_GROUP = "user/applyJoinGroup";
    /**
     * A separate logging route that goes with API_JOIN_GROUP.
     */
    String API_JOIN_GROUP_LOG = "user/addJoinGroupLog";

    /**
     * The first of three image upload routes under supplement/image/, each aimed at a different
     * storage target.
     */
    String API_UPLOAD_PIC_TO_OSS = "supplement/image/oss/upload";
    /**
     * The CDN upload route, next to the OSS route above and the plain upload route below.
     */
    String API_UPLOAD_PIC_TO_CDN = "supplement/image/cdn/upload";
    /**
     * The plain supplement/image/upload path, with no target segment after "image".
     */
    String API_UPLOAD_PIC_TO_FAST_FDS = "supplement/image/upload";
    /**
     * Reads another user's album, the counterpart of API_GET_SELFPHOTOLIST for the user's own
     * photos.
     */
    String API_GET_TARGETUSERPHOTOLIST = "user/getTargetUserPhotoList";
    /**
     * Holds the same path as USER_GET_USER_INFO, so the two names reach one route.
     */
    String API_GET_USERINFO = "user/getUserInfo";

    /**
     * A task list for anchors on its own path, apart from the general API_TASK_DAY_LIST_INFO.
     */
    String API_TASK_ANCHOR_LIST = "supplement/anchorTaskList";

    /**
     * A user/ route for the automatic reply sent when someone follows.
     */
    String SET_ATTENTION_AUTO_RESP = "user/setAttentionAutoResp";

    //活动相关
    String API_GET_ACTIVITY_CONFIG_LIST_FROM_APP = "supplement/getActivityConfigListFromApp";
    /**
     * Uses an anchor-based lookup, while API_GET_ACTIVITY_CONFIG_LIST_FROM_APP above reads the
     * activity config list.
     */
    String API_GET_ACTIVITY_PROGRESS_INFO = "supplement/getActivityProgressInfoByAnchorId";


    /**
     * A template: "{token}" is a literal part of the string, and it has to be replaced before the
     * value can serve as a real path.
     */
    String METHOD_SHOW_USER_INFO = "user/info/{token}";
    /**
     * Has two placeholders, {token} and {type}, in that order. Both must be filled in before the
     * path is usable.
     */
    String METHOD_USER_UPLOAD_PIC = "user/upload_pic_form/{token}/{type}";

    /* --------------------------------用户相关地址 start-------------------------------------- */

    /**
     * 获取首次充值状态
     */
    String API_GET_FIRST_RECHARGE_STATUS = "giftBag/getFirstRechargeGiftBagStatus";
    /**
     * 获取首次充值列表
     */
    String API_GET_FIRSTCHARGE_LIST = "gift/giftBag/getTodayFirstChargeList";

    /**
     * 获取邀请配置
     */
    String API_GET_INVITE_CONFIG = "supplement/invite/queryAllInviteConfig";

    /* --------------------------------用户相关地址 end-------------------------------------- */
}
