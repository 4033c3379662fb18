package com.zj.uni.liteav.ui;

/**
 * Event codes carried in FragmentEvent.msg. The fields are static but not final, so they are not
 * compile-time constants and can be reassigned at run time.
 */
public class FragmentEventKey {

    /**
     * Codes must stay distinct; 1015-1018, 1023, 1034, 1080-1081 and 1088 are not used by any
     * field here.
     */
    public static int
        BEAUTY = 1001,//美颜
        FLIPPING = 1002,//翻转
        BEAUTYSETTING = 1003,//美颜设置
        BEGINTOLIVE = 1004,//开始直播
        WATCHLIVE = 1005,//观看直播
        CLOSETHEAIR = 1006,//关闭连麦
        HIDDEN_BOTTOM = 1007,//隐藏底部
        FLASHLIGHT = 1008,//闪光灯
        MUTEPLAY = 1009,//静音
        LIVEOVER = 1010,//关闭直播
        HEARBEAT = 1011,//心跳
        WECHAT_CODE = 1012,//微信code返回
        LIVETIMEOPEN = 1013,//直播计时开始
        LIVETIMECLOSE = 1014,//直播计时关闭
        HOSTINFORMATION = 1020,//主播信息
        ROOM_REQUEST_MIC_STATUS = 1021,//请求麦克风状态
        EVEN_THE_WHEAT = 1022,//上麦相关
        EVEN_USER_DIALOG_DISMISS = 1024,//用户界面消失
        EVEN_AUTH_SUBMIT_SUCCES = 1025,//实名认证成功
        EVEN_USER_GET_PUSH = 1026,//收到推送
        MICHAEL_DISCONNECT = 1027,//麦连麦人掉线
        ROOM_USER_FOLLOW_SUCCESS = 1019,//观众端朋友关注成功
        ROOM_AT_SOME_BODY = 1028,
        ROOM_AT_SOME_BODY_CLOSE_ONLINE = 1029,
        ROOM_USER_MANAGER_CHANGE = 1030;
        /**主播端Zego事件**/
    public static int PLAY_EVT_RTMP_STREAM_BEGIN_LIVE = 1031;//zego流开始

    /**
     * USER_DIALOG_CLOSE_MIC at the end of this list uses 1033, which fills the gap after 1032.
     */
    public static int USER_ROOM_EVEN_MIC_STATUS = 1032,//房间信息状态更新
        WECHAT_SHARE_SUCCESS = 1035,//微信分享成功
        GRAGE_MIC_TRUE = 1036,//抢麦成功
        GRAGE_MIC_FALSE = 1037,//抢麦失败
        EVEN_MIC_KICK = 1038,//被踢下麦
        ERR_MIC = 1039,//抢麦网络问题失败
        ERR_ROOM = 1040,//房间聊天服务器异常
        LIVEOVER_OUT = 1041,//关闭直播
        NETSTATUS_PUSH_ON = 1042,//上行网络状况良好
        NETSTATUS_PLAY_ON = 1043,//上行网络状况良好
        NETSTATUS_PLAY_TYPE_ANCHOR = 1044,//播放流为主播
        LIVEOVER_FORUSER_ABNORMAL = 1045,//异常直播结束
        USER_KILL_PROCESS = 1046,//用户杀死进程
        LIVE_PLAY_EVT_PLAY_BEGIN = 1047,//拉流过程中，上行网络状况良好
        CAMERA_ERR_ROOM = 1048,//异常直播时，打开摄像头，后台停留，系统掉线，重连失败
        MIC_ERR_ROOM = 1049, // 异常直播时， 上麦后， 系统掉线回收， 麦掉线， 麦掉线回收， 后台挂起， 其他用户进来， 重连掉线回收， 粉丝无声音
        OUT_MIX_RETRY_KEY = 1050, // 混流服务器再次开始混流
        PUSH_SUCCESS_ANCHOR = 1051, // 主播推流成功
        SAVE_OPENLIVE_ERR = 1052,//数据保存结束直播异常
        UPDATE_ANCHAR_DLG_STAR = 1053,//更新任务dialog中当前star值
        DELETE_ANCHOR_TIMMER_FOR_LINK = 1054,//用来中断定时器
        ROOM_USER_GUARD_SUCCESS = 1055,//守护成功
        PLAY_EVT_RTMP_STREAM_LOADING = 1056,//流状态变化比如流开始，流中断，发布流未找到
        EVENT_CLOSE_LIVE_ROOM = 1057,//结束直播
        EVENT_PLAYING_ENTER_CAR = 1058,//播放进场座驾
        BIND_PHONE_NUMBER_RESULT = 1059,//绑定手机号结果
        EVENT_SHARE_ROOM_RESULT = 1060,//分享结果
        EVENT_USER_ATTENTION_ROOM = 1061,//关注房间
        EVENT_RECORD_SCREEN_RESULT = 1062,//录屏结果
        EVENT_USER_APPLY_MIC_ACTION = 1063,//申请连麦
        EVENT_CHANGE_CURRENT_ROOM = 1064,//切换房间
        EVENT_RECYCLER_VIEW_SLIDE_ACTION= 1065,//对recyclerview左拉右滑
        EVENT_FETCH_LOCATION_ACTION = 1066,//告知位置
        EVENT_START_BEGIN_LIVE_ACTION = 1067,//获取信息开始直播
        EVENT_OPEN_UPLOAD_PHOTO_ACTION = 1068,//上传图片
        EVENT_FETCH_ANCHOR_TASK_LIST = 1069,//获取任务列表
        EVENT_FETCH_OPEN_LIVE_AUTHEN = 1070,//获取开播权限
        EVENT_NOTIFY_STAR_CLOSE_LIVE = 1071,//收到PK任务推送关闭自己直播间
        EVENT_STAR_SHOW_MISSION_AWARD = 1072,//显示任务完成，可领取奖励状态
        EVENT_RESPOND_PK_REQUEST = 1073,//返回pk请求
        EVENT_PK_GAME_FINISH = 1074,//PK游戏结束
        EVENT_REQUEST_PK_REQUEST = 1075,//直接PK请求
        EVENT_RANDOM_PK_REQUEST=1076,//随机PK匹配
        EVENT_PK_REQUEST_TIMEOUT=1077,//PK 请求超时
        EVENT_CANCEL_PK_CONFIRM = 1078,//取消选择PK主播取消确认
        EVENT_BIND_PHONE = 1079,//绑定手机
        EVENT_UPDATE_BANK_CARD = 1082,//更新银行卡
        EVENT_UPDATE_INCOME = 1083,//收入刷新
        EVENT_OPEN_LINK_PANEL = 1084,//开关连麦面板
        EVENT_GET_GONGGAO=1085,//收到滚动消息后，获取公告
        EVENT_SHOW_GIFT_BAG=1086,//显示投送礼物
        EVENT_GET_FIRST_RECHARGE_STATE=1087,//启动后拉第一次充值状态
        EVENT_OPEN_ATTENTION_PLAYING_LIST = 1089,//以关注直播中
        EVENT_SHOW_SIGN_IN_RESULT = 1090,//签到结果
        EVENT_SET_BIG_TEXT = 1091,
        EVENT_SET_HOT = 1092,//重设hot
        USER_DIALOG_CLOSE_MIC = 1033;//用户操作麦


    //IOS专属
    public static int IOS_BACK = 10086,
        IOS_BACK_IN = 10087,
        NET_SERVICE = 10088,
        MiIRROR = 10091;
}
