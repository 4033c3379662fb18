/*
 * Declares, as one Retrofit service interface, the HTTP API that the client calls for accounts,
 * live rooms, PK matches, gifts, cars, rankings, payments, withdrawals, messages and uploads. Each
 * method maps one endpoint to a request: the annotations give the verb and path, and the
 * parameters become query strings, form fields, path segments, headers or a raw body. Each method
 * returns an RxJava Observable of a result bean, so the response is parsed by whatever converter
 * the Retrofit instance was built with. The interface holds no state and needs no call order of
 * its own; any sequence between endpoints lives in the server and the callers.
 */
package com.zj.uni.support.api;

import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.AccessTokenResultBean;
import com.zj.uni.support.result.ActivityProgressResult;
import com.zj.uni.support.result.ActivityResult;
import com.zj.uni.support.result.AnchorRankingResult;
import com.zj.uni.support.result.AnchorTaskListResult;
import com.zj.uni.support.result.AppVersionResult;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.AttentionPlayingResult;
import com.zj.uni.support.result.BackgroundUrlResult;
import com.zj.uni.support.result.BankCardBeanResult;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.BuyGuardResult;
import com.zj.uni.support.result.CarConfigResult;
import com.zj.uni.support.result.CarListResult;
import com.zj.uni.support.result.CashListResult;
import com.zj.uni.support.result.ChangeBackgroundUrlResult;
import com.zj.uni.support.result.CheckUnreadMessageResult;
import com.zj.uni.support.result.CloseLiveRoomResult;
import com.zj.uni.support.result.ConcernItemResult;
import com.zj.uni.support.result.ConcernPageItemResult;
import com.zj.uni.support.result.CoverResult;
import com.zj.uni.support.result.DailySigninResult;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.DecomposeGiftRecordResult;
import com.zj.uni.support.result.DiscoverTopResult;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.ExchangeListResult;
import com.zj.uni.support.result.FamilyDataResult;
import com.zj.uni.support.result.GetBlackListResultBean;
import com.zj.uni.support.result.GetChangeCoinListResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.result.GetGameListResult;
import com.zj.uni.support.result.GetGuardDetailResult;
import com.zj.uni.support.result.GetPKStateResult;
import com.zj.uni.support.result.GetPushAndPlayUrlResultBean;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.GetTaskRewardResult;
import com.zj.uni.support.result.GetUserItemInfoResult;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.result.GoSigninResult;
import com.zj.uni.support.result.IMSignResultBean;
import com.zj.uni.support.result.IncomeAnchorResult;
import com.zj.uni.support.result.IncomeInviteResult;
import com.zj.uni.support.result.IncomeTypeResult;
import com.zj.uni.support.result.InviteDataResult;
import com.zj.uni.support.result.InviteLinkListResult;
import com.zj.uni.support.result.JiazuMessageResult;
import com.zj.uni.support.result.KefuMessageResult;
import com.zj.uni.support.result.LiveAuthenResult;
import com.zj.uni.support.result.LiveHearBeatResult;
import com.zj.uni.support.result.LiveUserEnterRoomResult;
import com.zj.uni.support.result.LongResultBean;
import com.zj.uni.support.result.MedalResult;
import com.zj.uni.support.result.MsgSwitchResult;
import com.zj.uni.support.result.MyContributeResult;
import com.zj.uni.support.result.OpenLiveResult;
import com.zj.uni.support.result.PKCountDownResult;
import com.zj.uni.support.result.PKMyRandomResult;
import com.zj.uni.support.result.PKMyRecordResult;
import com.zj.uni.support.result.PKReportResult;
import com.zj.uni.support.result.PKResult;
import com.zj.uni.support.result.PKStageInfoResult;
import com.zj.uni.support.result.PayListResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeAndeCodeBeanResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;
import com.zj.uni.support.result.RechargeGiftBagStatusResult;
import com.zj.uni.support.result.RegisterRecommendResult;
import com.zj.uni.support.result.RollDataResult;
import com.zj.uni.support.result.RommChargeResult;
import com.zj.uni.support.result.RookieItemResult;
import com.zj.uni.support.result.RoomDialogListResultBean;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.result.RoomOnlineListResult;
import com.zj.uni.support.result.RoomOnlineListResultBean;
import com.zj.uni.support.result.RoomuserStatusResultBean;
import com.zj.uni.support.result.SendGiftResult;
import com.zj.uni.support.result.SensitiveWordResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.TaskHeadResult;
import com.zj.uni.support.result.TaskListResult;
import com.zj.uni.support.result.UploadCoverResult;
import com.zj.uni.support.result.UploadPicResult;
import com.zj.uni.support.result.UserAttrInfoResult;
import com.zj.uni.support.result.UserContributeResult;
import com.zj.uni.support.result.UserExitRoomReaslt;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.result.WithdrawApplyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * An instance comes from Retrofit.create, which builds a dynamic proxy that turns each call into
 * an OkHttp request. Relative paths are resolved against the base URL given to Retrofit, and
 * Retrofit rejects a base URL that does not end in a slash. A path written as an absolute URL
 * overrides the base URL for that method only. The returned Observable is cold: nothing is sent
 * until it is subscribed, and each new subscription sends the request again, so retry operators
 * repeat POSTs as well. With the standard RxJava 2 adapter, a non-2xx status reaches onError as an
 * HttpException instead of being parsed into the result bean.
 */
public interface UniService {
    /**
     * 获取可兑换的乘车信息
     */
    @GET("gift/debris/getDebrisExchangeList")
    Observable<GetDecomposeGiftResult> getExchangeList();

    /**
     * 获取爱心乘车兑换历史
     *
     * @param pageIndex 页码
     * @param pageSize  页码大小
     */
    @GET("gift/debris/exchangeRecord")
    Observable<DecomposeGiftRecordResult> getExchangeGiftRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 兑换爱心乘车
     *
     * @param giftId      id
     * @param exchangeNum 数量
     */
    @FormUrlEncoded
    @POST("gift/debris/exchangeGift")
    Observable<ExchangeGiftResult> toExchangeGift(
            @Field("giftId") long giftId,
            @Field("exchangeNum") int exchangeNum
    );

    /**
     * 查询用户在直播间的状态
     *
     * @param targetUserId 目标用户id
     * @param roomId       房间id
     */
    @GET("liveroom/getRoomUserStatus")
    Observable<RoomuserStatusResultBean> getRoomUserStatus(
            @Query("targetUserId") long targetUserId,
            @Query("roomId") long roomId);

    /**
     * 全站王冠
     */
    @GET("supplement/rank/day/top/one")
    Observable<DiscoverTopResult> getTopOne();

    /**
     * 主播排行榜
     */
    @GET("supplement/rank/anchor")
    Observable<AnchorRankingResult> getAnchorRankingList(@Query("anchorId") Long anchorId,
                                                         @Query("type") String type,
                                                         @Query("fourHour") String fourHour);

    /**
     * 主播的粉丝贡献榜
     */
    @GET("supplement/rank/user/anchor")
    Observable<MyContributeResult> getFansContributeRankingList(@Query("anchorId") long anchorId,
                                                                @Query("type") String type);

    /**
     * 直播间内的粉丝榜
     */
    @GET("supplement/rank/user/anchor/inner")
    Observable<MyContributeResult> getFansRankingList(@Query("anchorId") long anchorId,
                                                      @Query("type") String type);

    /**
     * 我的贡献榜
     */
    @GET("supplement/rank/my/anchor")
    Observable<MyContributeResult> getMyContributeRankingList(@Query("userId") long userId,
                                                              @Query("type") String type);

    /**
     * 用户贡献榜
     */
    @GET("supplement/rank/user")
    Observable<UserContributeResult> getUserContributeRankingList(@Query("type") String type);

    /**
     * PK排行榜
     */
    @GET("supplement/rank/pk/order")
    Observable<PKResult> getPKList(@Query("anchorId") Long anchorId,
                                   @Query("type") String type);

    /**
     * 我的搜索推荐词
     *
     * @param keywords 关键字
     */
    @FormUrlEncoded
    @POST("user/search/word")
    Observable<RoomItemResult> getSearchProposal(
            @Field("keywords") String keywords
    );

    /**
     * 搜索用户
     *
     * @param keywords 搜索条件
     */
    @FormUrlEncoded
    @POST("user/search/user")
    Observable<RoomItemResult> fetchSearchResult(
            @Field("keywords") String keywords
    );

    /**
     * 查询用户进房特权
     *
     * @param userId 用户id
     */
    @GET("liveroom/enterGiftList")
    Observable<UserAttrInfoResult> fetchUserAttrs(
            @Query("userId") long userId
    );

    /**
     * 获取热搜数据
     *
     * @param num 最小条数
     */
    @GET("supplement/live/hot/search/list")
    Observable<RoomItemResult> fetchHotSearchResult(
            @Query("num") int num
    );

    /**
     * 切换座驾
     *
     * @param carId 车id
     */
    @FormUrlEncoded
    @POST("gift/userCar/changeCar")
    Observable<CarListResult> changeCarStatus(
            @Field("carId") long carId,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);


    /**
     * 获取我的座驾
     *
     * @param pageNum  页码
     * @param pageSize 页码大小
     */
    @GET("gift/userCar/myCarList")
    Observable<CarListResult> getMyCarList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * 用户购买座驾
     *
     * @param buyType  购买车辆时间类型（1永久，2时间）
     * @param carId    车辆id
     * @param userId   用户id
     * @param buyDate  购买时长，如果是永久不需要传
     * @param targetId 被赠送人的用户id
     */
    @FormUrlEncoded
    @POST("gift/userCar/buyCar")
    Observable<CarConfigResult> userBuyCar(
            @Field("userId") long userId,
            @Field("carId") long carId,
            @Field("buyType") int buyType,
            @Field("buyDate") int buyDate,
            @Field("targetUserId") long targetId);

    /**
     * 查询赠送座驾须知
     *
     * @param carId 车id
     */
    @FormUrlEncoded
    @POST("gift/userCar/giveConfirm")
    Observable<CarConfigResult> getGiveCarConfirm(
            @Field("targetUserId") String targetUserId,
            @Field("carId") long carId
    );

    /**
     * 拆分兑换爱心乘车
     *
     * @param giftId 乘车id
     * @param num    数量
     */
    @FormUrlEncoded
    @POST("gift/backpack/decomposeGift")
    Observable<BooleanResultBean> toDecomposeGift(
            @Field("giftId") long giftId,
            @Field("debrisNum") int debrisNum,
            @Field("num") int num
    );

    /**
     * 获取乘车信息
     */
    @GET("gift/backpack/getDecomposeGiftList")
    Observable<GetDecomposeGiftResult> getDecomposeList();

    /**
     * 获取拆分乘车历史
     *
     * @param pageIndex 页码
     * @param pageSize  页码大小
     */
    @GET("gift/backpack/decomposeGiftRecord")
    Observable<DecomposeGiftRecordResult> getDecomposeGiftRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 获取座驾列表
     *
     * @param type      车辆类型
     * @param pageIndex 页码
     * @param pageSize  页码大小
     */
    @FormUrlEncoded
    @POST("gift/carConfig/getList")
    Observable<CarListResult> getCarList(@Field("type") int type,
                                         @Field("pageIndex") int pageIndex,
                                         @Field("pageSize") int pageSize);

    /**
     * 获取座驾信息
     */
    @FormUrlEncoded
    @POST("gift/carConfig/getCarConfig")
    Observable<CarConfigResult> getCarConfig(
            @Field("id") long id);

    /**
     * 获取开启pk开关状态
     */
    @GET("liveroom/pk/getPKSetting")
    Observable<GetPKStateResult> getPKSetting();

    /**
     * 检查主播的PK资格
     */
    @GET("liveroom/pk/checkPkQualification")
    Observable<BaseResult> checkMyPKQualification();

    /**
     * 获取活动配置列表
     */
    @GET("supplement/getActivityConfigListFromApp")
    Observable<ActivityResult> getActivityConfigList();

    /**
     * 查询用户签到信息
     */
    @GET("supplement/signIn/queryUserSignInInfo")
    Observable<DailySigninResult> querySigninInfo(
            @Query("userId") long userId,
            @Query("showType") int showType
    );

    /**
     * 设置开启pk开关/取消开启
     *
     * @param operType   操作类型 1 开启 2 取消开启
     * @param switchType 开关状态 0 关闭 1 开启
     */

    @FormUrlEncoded
    @POST("liveroom/pk/setPKSetting")
    Observable<BooleanResultBean> setPKSetting(
            @Field("operType") long operType,
            @Field("switchType") long switchType
    );

    /**
     * 主播操作消息通知
     */
    @POST("user/anchorPlayNotify")
    Observable<BaseResult> anchorPlayNotify();

    /**
     * 获取主播任务列表
     */
    @GET("supplement/anchorTaskList")
    Observable<AnchorTaskListResult> getAnchorTaskList(@Query("userId") long userId);


    /**
     * 配置信息
     */
    @GET("supplement/system/querySystemConfig")
    Observable<QuerySystemConfigByTypeBeanResult> getQueryAllSystemConfig();

    /**
     * 通过类型查询配置信息
     *
     * @param type 1 房间 2 用户个人信息
     */
    @GET("supplement/system/querySystemConfigByType")
    Observable<QuerySystemConfigByTypeBeanResult> getQuerySystemConfigByType(
            @Query("type") int type
    );

    /**
     * 查询系统配置通过类型和code
     *
     * @param type 房间类型 1房间
     * @param code 房间配置信息
     */
    @GET("supplement/system/querySystemConfigByTypeAndCode")
    Observable<QuerySystemConfigByTypeAndeCodeBeanResult> getQuerySystemConfigByTypeAndCode(
            @Query("type") int type,
            @Query("code") String code
    );

    /**
     * 主播管理房管
     *
     * @param targetUserId 目标用户id
     * @param type         操作类型
     * @param roomId       房间id
     */
    @FormUrlEncoded
    @POST("liveroom/anchorManage")
    Observable<BooleanResultBean> anchorManager(
            @Field("dstUid") long targetUserId,
            @Field("type") int type,
            @Field("roomId") long roomId);

    /**
     * 主播 -> 主播，发送pk邀请
     *
     * @param byPKAnchorId 被邀请主播的id
     * @param pkType       pk类型
     */
    @FormUrlEncoded
    @POST("liveroom/pk/sponsorPK")
    Observable<PKMyRandomResult> sponsorPK(@Field("byPKAnchorId") long byPKAnchorId, @Field("pkType") int pkType);

    /**
     * 获取PK贡献榜
     *
     * @param pkAnchorId pk对方的anchorId
     */
    @GET("liveroom/pk/getPKRewardRank")
    Observable<RoomOnlineListResultBean> getPKRewardRank(@Query("pkAnchorId") long pkAnchorId, @Query("code") String code);

    /**
     * 获取主播的直播历史PK列表数据
     *
     * @param pageIndex 页数
     * @param pageSize  页码大小
     */
    @GET("liveroom/pk/getPkRecordList")
    Observable<PKMyRecordResult> getMyPKList(@Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize);

    /**
     * 获取赛段信息
     */
    @GET("liveroom/pk/getPKHalfwayInfo")
    Observable<PKStageInfoResult> fetchPKStageInfo(@Query("pkAnchorId") long pkAnchorId);

    /**
     * 发起pk(在线好友)
     */
    @GET("user/getFriendListPlayingFromPk")
    Observable<DataListResult<PKMyRecordBean>> getAnchorPKFriendList();

    /**
     * 根据关键字查询正在开播的主播
     *
     * @param keywords 关键字
     */
    @GET("liveroom/searchOnlineAnchor")
    Observable<DataListResult<PKMyRecordBean>> getSearchOnlineAnchor(@Query("keywords") String keywords);

    /**
     * 发起pk(热度)
     */
    @GET("supplement/live/hot/list_pk")
    Observable<DataListResult<PKMyRecordBean>> getAnchorPKOnlineList();

    /**
     * 获取PK倒计时
     *
     * @param anchorId   操作的anchorId
     * @param pkAnchorId pk对方的anchorId
     */
    @GET("liveroom/pk/getPKTime")
    Observable<PKCountDownResult> getPKCountDown(
            @Query("anchorId") long anchorId,
            @Query("pkAnchorId") long pkAnchorId
    );

    /**
     * 记录加入公会
     */
    @POST("user/addJoinGroupLog")
    Observable<BaseResult> joinGroupLog();

    /**
     * 查询首充礼包状态
     *
     * @param userId 用户id
     */
    @GET("giftBag/getFirstRechargeGiftBagStatus")
    Observable<RechargeGiftBagStatusResult> getFirstRechargeGiftBagStatus(
            @Query("userId") long userId
    );

    /**
     * 用户签到
     * signType //签到类型 1补签 2每日签到
     */
    @FormUrlEncoded
    @POST("supplement/signIn/signIn")
    Observable<GoSigninResult> userDailySignin(
            @Field("userId") long userId,
            @Field("signType") int signType
    );

    /**
     * 获取pk结果
     *
     * @param anchorId pk对方的anchorId
     */
    @GET("liveroom/pk/getPKResult")
    Observable<PKReportResult> reportPKFinish(@Query("pkAnchorId") long anchorId);

    /**
     * 获取主播的直播历史pk结果数据
     *
     * @param anchorId   操作的anchorId
     * @param pkAnchorId pk对方的anchorId
     */
    @GET("liveroom/pk/getAnchorPKResult")
    Observable<PKReportResult> getAnchorPKResult(@Query("anchorId") long anchorId,
                                                 @Query("pkAnchorId") long pkAnchorId);

    /**
     * 发送礼物
     *
     * @param anchorUid 主播id
     * @param giftId    礼物id
     * @param giftCount 赠送数量
     * @param comboId   组id
     */
    @FormUrlEncoded
    @POST("gift/room/sendGift")
    Observable<SendGiftResult> toSendGift(@Field("anchorUid") long anchorUid,
                                          @Field("giftId") long giftId,
                                          @Field("giftCount") long giftCount,
                                          @Field("comboId") String comboId,
                                          @Field("giftType") int type);

    /**
     * 赠送直播礼物：(海星) ，礼物(普通)；金币礼物
     */
    @POST("gift/room/giftList")
    Observable<GiftListResult> requestGiftList();

    /**
     * 赠送直播礼物： 守护礼物
     */
    @POST("gift/room/specialGiftList")
    Observable<GiftListResult> requestGuardGiftList();

    /**
     * 赠送直播礼物：(私包,背包) ，礼物(普通)
     */
    @POST("gift/room/backpackGiftList")
    Observable<GiftListResult> requestPackGiftList();

    /**
     * 赠送直播礼物：(金币) ，礼物(普通，定制,守护)
     */
    @POST("gift/room/goldGiftList")
    Observable<GiftListResult> requestGoldGiftList();

    /**
     * 购买守护
     */
    @FormUrlEncoded
    @POST("liveroom/buyGuard")
    Observable<BuyGuardResult> buyGuard(@Field("guardType") int guardType,
                                        @Field("anchorId") long anchorId,
                                        @Field("fee") long fee);

    /**
     * 获取守护配置
     */
    @GET("liveroom/getGuardConfigList")
    Observable<GetGuardDetailResult> getGuardDetail();

    /**
     * 获取守护列表
     */
    @GET("liveroom/getGuardList")
    Observable<RoomOnlineListResult> getGuardList(@Query("userId") long userId,
                                                  @Query("type") long type);

    /**
     * 获取我的收入{
     * UserType  0/个人 1/群 2/邀请  5/全部
     * pageNum  第几页
     * pageSize  页面大小
     * StartDate 开始日期
     * EndDate 结束日期
     * [201501,201513]
     * }
     */
    @GET("payment/asset/query/bill/{userType}")
    Observable<IncomeInviteResult> getGroupBill(@Path("userType") String userType,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("startDate") String startDate,
                                                @Query("endDate") String endDate);

    /**
     * 拒绝pk
     *
     * @param anchorId 操作的anchorId
     */
    @FormUrlEncoded
    @POST("liveroom/pk/rejectPK")
    Observable<BaseResult> rejectPK(@Field("anchorId") long anchorId);

    /**
     * 合流
     *
     * @param pusherId 推流者id
     */
    @POST("supplement/tx/mergeStream")
    Observable<BaseResult> mixed(@Query("pusherId") long pusherId);

    /**
     * 开始pk
     */
    @POST("liveroom/pk/beginPK")
    Observable<BaseResult> mixedPK129(@Query("pkAnchorId") long pkAnchorId);

    /**
     * pk 合流
     *
     * @param pkAnchorId 操作的pkAnchorId
     */
    @POST("supplement/tx/pkMergeStream")
    Observable<BaseResult> mixedPK(@Query("pkAnchorId") long pkAnchorId);

    /**
     * 取消合流
     */
    @POST("supplement/tx/cancelStream")
    Observable<BaseResult> cancelMixed();

    /**
     * 取消pk
     */
    @POST("liveroom/pk/cancelPK")
    Observable<BaseResult> cancelPK();

    /**
     * 获取滚动列表
     */
    @GET("supplement/guest/rank/headline")
    Observable<RollDataResult> getAnchorheadline();

    /**
     * 检查私信权限
     */
    @GET("privateLetter/checkPrivilege")
    Observable<BaseResult> checkPrivilegeChat(@Query("receiveId") long receiveId);

    /**
     * 获取腾讯im签名
     */
    @GET("supplement/tx/getIMUserSig")
    Observable<IMSignResultBean> getTCIMsign();

    /**
     * 创建混流房间
     */
    @POST("supplement/tx/createBChatRoom")
    Observable<BaseResult> createBChatRoom();

    /**
     * 查询主播活动进度信息由主播ID
     *
     * @param activityId 活动id
     * @param anchorId   主播id
     * @param isAnchor   是否为主播
     */
    @GET("supplement/getActivityProgressInfoByAnchorId")
    Observable<ActivityProgressResult> getActivityProgressInfo(@Query("activityId") int activityId,
                                                               @Query("anchorId") long anchorId,
                                                               @Query("isAnchor") long isAnchor);


    /**
     * 申请兑换主播星光
     *
     * @param starLightType 星光类型
     * @param exchangeType  兑换类型
     */

    @FormUrlEncoded
    @POST("payment/exchange/apply/v2")
    Observable<BaseResult> applyAnchorStar(@Field("starLightType") String starLightType,
                                           @Field("exchangeType") String exchangeType);

    /**
     * 获取收入总览
     */
    @GET("payment/asset/query")
    Observable<AssetQueryResult> getAssetQuery();

    /**
     * 获取热门直播列表
     *
     * @param currentPage 当前页码数
     */
    @GET("supplement/live/hot/list")
    Observable<RoomItemResult> getHotLiveList(@Query("currentPage") String currentPage,
                                              @Query("longitude") String longitude,
                                              @Query("latitude") String latitude);

    /**
     * 获取推荐直播列表v3
     *
     * @param pageNum  页数
     * @param pageSize 一页显示多少个数据
     */
    @GET("supplement/live/hot/list/v3")
    Observable<RoomItemResult> getHotLiveListV3(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                @Query("longitude") String longitude,
                                                @Query("latitude") String latitude);

    /**
     * 任务系统奖励条件校验
     * taskDbId 是 任务完成标识
     */
    @GET("supplement/taskRewardGet")
    Observable<GetTaskRewardResult> getTaskReward(@Query("taskDbId") long taskDbId);

    /**
     * 领取主播特别奖励
     */
    @GET("supplement/taskAnchorSpecialRewardGet")
    Observable<BaseResult> getAnchorSpecialReward();

    /**
     * 每日活跃信息
     */
    @GET("supplement/taskDayActiveInfo")
    Observable<TaskHeadResult> taskDayActiveInfo();

    /**
     * 领取每日活跃奖励
     *
     * @param rewardStep 奖励阶段
     */
    @GET("supplement/taskDayActiveRewardGet")
    Observable<LongResultBean> taskDayActiveRewardGet(@Query("rewardStep") int rewardStep);

    /**
     * 每日任务列表
     */
    @GET("supplement/taskList")
    Observable<TaskListResult> taskDayListInfo();


    /**
     * 获取推荐直播列表v2
     *
     * @param currentPage 当前页码数
     */
    @GET("supplement/live/hot/list/v2")
    Observable<RoomItemResult> getHotLiveListV2(@Query("currentPage") String currentPage,
                                                @Query("longitude") String longitude,
                                                @Query("latitude") String latitude);

    /**
     * 获取推荐列表
     */
    @GET("user/getRecommendList")
    Observable<RoomItemResult> getRecommendList(@Query("userId") long userId);

    /**
     * Sends a GET with the count as the only query parameter, formatted as a decimal string. For
     * example, num = 6 produces "supplement/live/change/list?num=6". Because the parameter is a
     * primitive int, it is always present, and a zero or negative value is sent unchanged without
     * any client-side check. The response uses RoomItemResult, the same bean as the hot, featured,
     * nearby and watch-history lists. Code that renders those room lists can therefore consume
     * this result without a separate parsing path.
     */
    @GET("supplement/live/change/list")
    Observable<RoomItemResult> getLiveChangeList(@Query("num") int num);

    /**
     * 获取风云直播列表
     */
    @GET("supplement/live/windCloud/list")
    Observable<RoomItemResult> getRecommendWindCloudList();

    /**
     * 获取七牛token
     *
     * @param roomName 房间名
     * @param userId   用户id
     */
    @GET("https://api-demo.qnsdk.com/v1/rtc/token/admin/app/d8lk7l4ed/room/{roomId}/user/{userId}?bundleId=com.qiniu.droid.rtc.demo")
    Observable<ResponseBody> requestRTCRoomToken(@Path("roomId") String roomName, @Path("userId") String userId);

    @GET("supplement/live/recommend/anchor/list")
    Observable<RoomItemResult> getRecommendList(@Query("longitude") String longitude,
                                                @Query("latitude") String latitude);

    /**
     * 注册后的推荐列表
     */
    @GET("supplement/live/register/recommend/list ")
    Observable<RegisterRecommendResult> getRegisterRecommendList();

    /**
     * 获取推流和播放地址
     *
     * @param userId   用户id
     * @param anchorId 主播id
     */
    @GET("liveroom/pusherApply")
    Observable<GetPushAndPlayUrlResultBean> getPushAndPlayUrl(@Query("userId") long userId, @Query("anchorId") long anchorId);

    /**
     * 查看支出记录
     */
    @GET("payment/order/history")
    Observable<PayListResult> getPayList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 查看提现信息
     * <p>
     * pageNum	否	第几页
     * pageSize	否	页面大小
     * startDate	否	开始日期[201501-201513]
     * endDate	否	结束日期
     * status	是	查询的状态
     * detail	否	是否查询详情
     * starLightType	   否	0/爱心乘车，1/人民币
     */
    @GET("payment/withdraw/history")
    Observable<CashListResult> getWithdrawHistory(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("startDate") String startDate,
                                                  @Query("endDate") String endDate,
                                                  @Query("status") String status, //status	是	查询的状态
                                                  @Query("starLightType") String starLightType,
                                                  @Query("detail") boolean detail


    );

    /**
     * 获取推荐列表
     *
     * @param longitude 用户经度
     * @param latitude  用户纬度
     */
    @GET("supplement/live/featured/list")
    Observable<RoomItemResult> getRecommendJxList(@Query("longitude") String longitude,
                                                  @Query("latitude") String latitude);

    /**
     * 获取最新列表
     *
     * @param currentPage 当前页数
     */
    @GET("supplement/live/new/anchor/list")
    Observable<RoomItemResult> getRookieLiveList(@Query("currentPage") String currentPage);

    /**
     * 获取最新列表 v2
     *
     * @param currentPage 当前页数
     */
    @GET("supplement/live/new/anchor/list/v2")
    Observable<RookieItemResult> getRookieLiveListV2(@Query("currentPage") String currentPage);

    /**
     * 获取附近列表
     *
     * @param currentPage 当前页数
     * @param longitude   用户经度
     * @param latitude    用户纬度
     * @param type        请求类型（1最新 2主播人数从多到少 3距离从近到远）
     */
    @GET("supplement/live/near/list")
    Observable<RoomItemResult> getLiveNearby(@Query("currentPage") String currentPage,
                                             @Query("longitude") String longitude,
                                             @Query("latitude") String latitude,
                                             @Query("type") String type);

    /**
     * 获取观看历史
     */
    @GET("liveroom/getWatchHistory")
    Observable<RoomItemResult> getLiveWatchHistory();

    /**
     * 清空观看历史
     */
    @POST("liveroom/clearWatchHistory")
    Observable<BaseResult> clearLiveWatchHistory();

    /**
     * Sends a GET with both values as decimal query parameters. For example, userId = 1001 and
     * chargeType = 1 produce "?userId=1001&chargeType=1". Its path starts with "gift/giftBag",
     * whereas getFirstRechargeGiftBagStatus uses "giftBag/" with no "gift" prefix. Relative paths
     * are resolved against the base URL as written, so this prefix must be kept exactly as it is.
     * Both arguments are primitives, so neither is ever omitted from the request. The response is
     * parsed into RommChargeResult, a bean that no other method in this interface returns.
     */
    @GET("gift/giftBag/getTodayFirstChargeList")
    Observable<RommChargeResult> getTodayFirstChargeList(@Query("userId") long userId,
                                                         @Query("chargeType") int chargeType);

    /**
     * 请求签约公猫
     */
    @FormUrlEncoded
    @POST("payment/withdraw/signContract")
    Observable<BaseResult> signGongmao(@Field("identityName") String identityName,
                                       @Field("identityCard") String identityCard,
                                       @Field("captcha") String captcha);

    /**
     * 请求再次发送签约公猫验证码
     */
    @FormUrlEncoded
    @POST("payment/withdraw/sendContractSms")
    Observable<BaseResult> sendGongmaoVerifyCode(@Field("identityName") String identityName,
                                                 @Field("identityCard") String identityCard);

    /**
     * 添加银行卡
     *
     * @param identityFront64   无
     * @param identityReverse64 无
     * @param cardOpenAddress   卡所在地
     * @param cardBankName      所属银行
     * @param cardUserName      姓名
     * @param cardNumber        卡号
     */
    @FormUrlEncoded
    @POST("payment/withdraw/bankcard")
    Observable<BankCardBeanResult> Addbankcard(
            @Field("identityName") String identityName,
            @Field("identityCard") String identityCard,
            @Field("identityFront") String identityFront,
            @Field("identityFront64") String identityFront64,
            @Field("identityReverse") String identityReverse,
            @Field("identityReverse64") String identityReverse64,
            @Field("cardUserName") String cardUserName,
            @Field("cardBankName") String cardBankName,
            @Field("cardOpenAddress") String cardOpenAddress,
            @Field("cardNumber") String cardNumber);

    /**
     * 获取银行卡
     */
    @GET("payment/withdraw/bankcard")
    Observable<BankCardBeanResult> getbankcard();

    /**
     * 修改银行卡
     *
     * @param cardOpenAddress 卡所在地
     * @param cardBankName    所属银行
     * @param cardUserName    姓名
     * @param cardNumber      卡号
     */
    @FormUrlEncoded
    @PUT("payment/withdraw/bankcard")
    Observable<BankCardBeanResult> Changebankcard(
            @Field("cardUserName") String cardUserName,
            @Field("cardBankName") String cardBankName,
            @Field("cardOpenAddress") String cardOpenAddress,
            @Field("cardNumber") String cardNumber);

    /**
     * 发送验证码
     * mobile //手机号
     *
     * @param mobile 手机号
     * @param type   类型（0注册 1登录 2修改手机号 3修改手机号（原手机号验证码））
     */
    @FormUrlEncoded
    @POST("user/getVerificationCode")
    Observable<GetVerificationCodeResultBean> getVerificationCode(@Field("mobile") long mobile,
                                                                  @Field("type") int type,
                                                                  @Field("areaCode") int areaCode);

    /**
     * 上传封面接口
     *
     * @param coverUrl 封面地址
     */
    @FormUrlEncoded
    @POST("user/updateCover")
    Observable<UploadCoverResult> getUploadCover(@Field("coverUrl") String coverUrl);

    /**
     * 更新背景图
     *
     * @param backgroundUrl 背景图地址
     */
    @FormUrlEncoded
    @POST("user/updateBackground")
    Observable<StringResultBean> updateBackGround(@Field("backgroundUrl") String backgroundUrl);

    /**
     * 获取主播封面审核信息
     */
    @POST("user/getAnchorCoverAuditInfo ")
    Observable<CoverResult> getCoverAuthen();

    /**
     * 主播实名认证申请
     *
     * @param realName      真实姓名
     * @param cardID        身份证号
     * @param positiveImage 身份证正面
     * @param negativeImage 身份证反面
     * @param handImage     手持身份证照
     * @param coverImage    封面图
     */
    @FormUrlEncoded
    @POST("user/real/name/apply")
    Observable<StringResultBean> anchorAuth(@Field("realName") String realName,
                                            @Field("cardID") String cardID,
                                            @Field("positiveImage") String positiveImage,
                                            @Field("negativeImage") String negativeImage,
                                            @Field("handImage") String handImage,
                                            @Field("coverImage") String coverImage);

    /**
     * 修改昵称头像 ，不需要修改什么传入什么参数，不传的参数不进行修改，修改对
     *
     * @param avatar   头像
     * @param city     城市
     * @param shape    脸型
     * @param nickName 昵称
     */
    @FormUrlEncoded
    @POST("user/updateUserBaseInfo")
    Observable<BaseResult> updateUserBaseInfo(@Field("avatar") String avatar,
                                              @Field("nickName") String nickName,
                                              @Field("signName") String signName,
                                              @Field("sex") int sex,
                                              @Field("birthday") long birthday,
                                              @Field("profession") String profession,
                                              @Field("emotionStatus") String emotionStatus,
                                              @Field("shape") String shape,
                                              @Field("city") String city);

    /**
     * 发送聊天消息
     */
    @FormUrlEncoded
    @POST("privateLetter/send")
    Observable<BaseResult> sendPrivateLetter(@Field("receiveId") long receiveId,
                                             @Field("message") String message);

    /**
     * 获取家族消息记录
     */
    @GET("supplement/sys/msg/my/records")
    Observable<JiazuMessageResult> getJiazuMessageRecord(@Query("fromId") long fromId,
                                                         @Query("receiveId") long receiveId);

    /**
     * 获取客服消息记录
     */
    @GET("supplement/sys/msg/my/records")
    Observable<KefuMessageResult> getkefuMessageRecord(@Query("fromId") long fromId,
                                                       @Query("receiveId") long receiveId);

    /**
     * 发送家族消息
     */
    @FormUrlEncoded
    @POST("supplement/sys/send/msg")
    Observable<BaseResult> sendJiazuMessage(@Field("fromId") long fromId,
                                            @Field("receiveId") long receiveId,
                                            @Field("message") String message);

    /**
     * 发送客服消息
     */
    @FormUrlEncoded
    @POST("supplement/sys/send/msg")
    Observable<BaseResult> sendKefuMessage(@Field("fromId") long fromId,
                                           @Field("receiveId") long receiveId,
                                           @Field("message") String message);

    /**
     * 删除家族消息
     */
    @FormUrlEncoded
    @POST("supplement/sys/msg/user/record/delete")
    Observable<BaseResult> deleteJiazuMessage(@Field("id") long id);

    /**
     * 删除客服消息
     */
    @FormUrlEncoded
    @POST("supplement/sys/msg/user/record/delete")
    Observable<BaseResult> deleteKefuMessage(@Field("id") long id);

    /**
     * 查询未读消息
     */
    @GET("supplement/sys/msg/unread/v2")
    Observable<CheckUnreadMessageResult> getUnreadKefuMessage();

    /**
     * 设置消息已读
     */
    @POST("supplement/sys/msg/set/read")
    Observable<BaseResult> setReadMessage();

    /**
     * 意见反馈
     *
     * @param content  反馈内容
     * @param imageUrl 图片地址
     */
    @FormUrlEncoded
    @POST("supplement/sys/giveFeedback/commit")
    Observable<BaseResult> feedback(@Field("content") String content,
                                    @Field("imageUrl") String imageUrl);

    /**
     * 获取开播人数
     *
     * @param pageNum   页数
     * @param pageSize  页容量
     * @param inviteDate eg:"201308"
     */
    @GET("liveroom/getAnchorShowList")
    Observable<IncomeAnchorResult> getAnchorTimes(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("incomeMonth") String inviteDate);

    /**
     * 申请提现个人收入
     * <p>
     * starLightType	   是	0/爱心乘车，1/人民币
     * starLightSize	是	星光值兑换量
     */
    @FormUrlEncoded
    @POST("payment/withdraw/apply/anchor_star ")
    Observable<WithdrawApplyResult> withdrawApplyAnchor(@Field("starLightType") String starLightType,
                                                        @Field("starLightSize") long starLightSize);

    /**
     * 申请提现群收益
     *
     * @param starLightType // 是 0/爱心乘车，1/人民币
     * @param starLightSize // 是 星光值兑换量
     */
    @FormUrlEncoded
    @POST("payment/withdraw/apply/group_star ")
    Observable<WithdrawApplyResult> withdrawApplyGroup(@Field("starLightType") String starLightType,
                                                       @Field("starLightSize") long starLightSize);

    /**
     * 申请提现邀请收益
     *
     * @param starLightType // 是 0/爱心乘车，1/人民币
     * @param starLightSize // 是 星光值兑换量
     */
    @FormUrlEncoded
    @POST("payment/withdraw/apply/invite_star ")
    Observable<WithdrawApplyResult> withdrawApplyInvite(@Field("starLightType") String starLightType,
                                                        @Field("starLightSize") long starLightSize);

    /**
     * 获取主播收入列表
     * <p>
     * pageNum	   否 第几页
     * pageSize	   否 页面大小
     * incomeMonth 否 月份
     */
    @GET("payment/asset/anchor/income")
    Observable<IncomeAnchorResult> getAnchorBill(@Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("incomeMonth") String incomeMonth);


    /**
     * 获取当前收入分类
     *
     * @param starLightType // 是 0/爱心乘车，1/人民币
     */
    @GET("payment/asset/query/anchor_star")
    Observable<IncomeTypeResult> getanchorstar(@Query("type") String starLightType);

    /**
     * 获取当前群内收入分类
     *
     * @param starLightType 是 ["0","1","2"]
     */
    @GET("payment/asset/query/group_star")
    Observable<IncomeTypeResult> getgroupstar(@Query("type") String starLightType);

    /**
     * 获取当前邀请收入分类
     *
     * @param starLightType 是 ["0","1","2"]
     */
    @GET("payment/asset/query/invite_star")
    Observable<IncomeTypeResult> getinvitestar(@Query("type") String starLightType);

    /**
     * 获取邀请收入记录
     *
     * @param inviteDate eg:"201308"
     */
    @GET("payment/invite/record")
    Observable<IncomeInviteResult> getInviteBill(@Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("inviteMonth") String inviteDate);


    @FormUrlEncoded
    @POST("user/invitation/today")
    Observable<InviteDataResult> getInviteTodayData(@Field("pageNum") int pageNum,
                                                    @Field("pageSize") int pageSize
    );

    /**
     * This is the companion of getInviteTodayData, with the same form-encoded body and the same
     * InviteDataResult bean, but it targets the "total" path. A caller can switch between the
     * daily list and the cumulative list by choosing the method alone, keeping the same page
     * counters. For example, pageNum = 2 and pageSize = 20 produce the body
     * "pageNum=2&pageSize=20". Whether pages start at 0 or 1 is decided by the server. Nothing in
     * this interface clamps or checks the values before they are sent.
     */
    @FormUrlEncoded
    @POST("user/invitation/total")
    Observable<InviteDataResult> getInviteTotalData(@Field("pageNum") int pageNum,
                                                    @Field("pageSize") int pageSize
    );

    /**
     * 保存直播间
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param slogan    封面名
     */
    @FormUrlEncoded
    @POST("liveroom/saveOpenLive")
    Observable<StringResultBean> getSaveOpenLive(@Field("slogan") String slogan,
                                                 @Field("longitude") String longitude,
                                                 @Field("latitude") String latitude);


    /**
     * 更新直播间推流者
     */
    @FormUrlEncoded
    @POST("liveroom/updateRoomPusher")
    Observable<BooleanResultBean> updateRoomPusher(@Field("userId") long userId,
                                                   @Field("roomId") long roomId,
                                                   @Field("type") int type);

    /**
     * 直播间禁言/解禁
     */
    @FormUrlEncoded
    @POST("liveroom/userBanned")
    Observable<BooleanResultBean> userBanned(@Field("dstUid") long targetUserId,
                                             @Field("type") int type,  //type = 1 禁言 2 解禁 3 完全解禁 4 踢人
                                             @Field("roomId") long roomId);

    /**
     * 直播间增加经验
     */
    @FormUrlEncoded
    @POST("user/addUserExpByWatchLive")
    Observable<BooleanResultBean> addUserExpByWatchLive(@Field("anchorUserId") long anchorUserId);

    /**
     * 分享增加经验
     */
    @FormUrlEncoded
    @POST("user/addUserExpByShare")
    Observable<BooleanResultBean> userAddExpByShare(@Field("anchorUserId") long anchorUserId);

    /**
     * 拉取显示的列表想当于轮播图
     *
     * @param platform 平台 1Android 2iOS
     * @param type     类型  1公屏 2弹窗
     */

    @GET("supplement/image/banner/list")
    Observable<BannerResult> getBannerList(@Query("platform") String platform,
                                           @Query("type") String type);


    /**
     * 检查版本更新
     *
     * @param verNo   版本号
     * @param verType 客户端类型  1:android 2:ios
     * @param channel 渠道
     */
    @GET("supplement/sys/version/check")
    Observable<AppVersionResult> getAppVersion(@Query("verNo") String verNo,
                                               @Query("verType") String verType,
                                               @Query("channel") String channel);

    /**
     * 申请入会
     *
     * @param groupId 要加入的公会id
     */
    @FormUrlEncoded
    @POST("user/applyJoinGroup")
    Observable<BooleanResultBean> joinGroup(@Field("groupId") long groupId);

    /**
     * 举报
     *
     * @param targetUserId 被举报用户id
     * @param reportType   举报类型
     */
    @FormUrlEncoded
    @POST("liveroom/userReport")
    Observable<BooleanResultBean> userReport(@Field("dstUid") long targetUserId, @Field("type") int reportType);

    /**
     * 获取公会签约总列表
     * <p>
     * pageIndex	   是 第几页
     * groupId	   是 公会id
     */
    @FormUrlEncoded
    @POST("user/getSignedTotal")
    Observable<FamilyDataResult> getSignedTotal(@Field("pageIndex") int pageIndex,
                                                @Field("groupId") int groupId);

    /**
     * 获取公会签约列表今日签约
     * <p>
     * pageIndex	   是 第几页
     * groupId	   是 公会id
     */
    @FormUrlEncoded
    @POST("user/getSignedToday")
    Observable<FamilyDataResult> getSignedToday(@Field("pageIndex") int pageIndex,
                                                @Field("groupId") int groupId);

    /**
     * 今日开播列表
     */
    @FormUrlEncoded
    @POST("user/getLivedToday")
    Observable<FamilyDataResult> getLivedToday(@Field("pageIndex") int pageIndex,
                                               @Field("groupId") int groupId);

    /**
     * 修改手机号
     *
     * @param code    验证码
     * @param oldCode 原验证码
     * @param mobile  新手机号
     */
    @FormUrlEncoded
    @POST("user/changeMobile")
    Observable<StringResultBean> changeMobile(@Field("mobile") long mobile,
                                              @Field("code") String code,
                                              @Field("oldMobile") long oldMobile,
                                              @Field("oldCode") String oldCode,
                                              @Field("areaCode") int areaCode,
                                              @Field("areaCodeOld") int areaCodeOld
    );

    /**
     * 验证验证码接口
     *
     * @param mobile 手机号
     * @param code   验证码
     */

    @FormUrlEncoded
    @POST("user/CheckMobileCode")
    Observable<StringResultBean> verificationCode(@Field("mobile") long mobile,
                                                  @Field("code") String code,
                                                  @Field("areaCode") int areaCode

    );

    /**
     * 忘记密码修改密码
     *
     * @param mobile   手机号
     * @param code     验证码
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<StringResultBean> userResetPassword(@Field("mobile") long mobile,
                                                   @Field("password") String password,
                                                   @Field("code") String code,
                                                   @Field("areaCode") int areaCode

    );

    /**
     * 检查手机号
     *
     * @param mobile   手机号
     * @param areaCode 区号
     */
    @FormUrlEncoded
    @POST("user/checkMobile")
    Observable<StringResultBean> checkMobile(@Field("mobile") long mobile,
                                             @Field("areaCode") int areaCode
    );

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("user/bindMobile")
    Observable<StringResultBean> bindMobile(@Field("mobile") long mobile,
                                               @Field("code") String code,
                                               @Field("password") String password,
                                               @Field("type") int type,
                                            @Field("areaCode") int areaCode);

    /**
     * 绑定QQ
     */
    @FormUrlEncoded
    @POST("user/bindQQ")
    Observable<BaseResult> bindQQ(@Field("openId") String openId,
                                  @Field("type") int type);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("user/bindWeixin")
    Observable<BaseResult> bindWeixin(@Field("openId") String openId,
                                      @Field("type") int type);

    /**
     * 获取绑定的手机号
     */
    @POST("user/getBindMobile")
    Observable<LongResultBean> getUserBindMobile();

    /**
     * 登录(账号密码)
     *
     * @param mobile   手机
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<AccessTokenResultBean> userLogin(@Field("mobile") long mobile,
                                                @Field("password") String password,
                                                @Field("channel") int channel,
                                                @Field("areaCode") int areaCode

    );

    /**
     * 第三方登录
     *
     * @param openId 第三方id
     * @param type   第三方类型  1微信  2QQ
     */

    @FormUrlEncoded
    @POST("user/loginByThird")
    Observable<AccessTokenResultBean> userLoginByThird(@Field("openId") String openId,
                                                       @Field("userLoginType") int type,
                                                       @Field("channel") int channel,
                                                       @Field("inviterUserId") long inviterUserId,
                                                       @Field("sex") int sex,
                                                       @Field("birthday") long birthday


    );

    /**
     * 拉去用户信息
     */
    @POST("user/getUserInfo")
    Observable<UserInfoResult> getUserInfo();

    /**
     * 根据token拉取用户信息
     *
     * @param token 用户token
     */
    @POST("user/info/{token}")
    Observable<UserInfoResult> getUserInfo(@Path("token") String token);

    /**
     * 拉去对方用户的信息
     *
     * @param targetUsrId 对方用户id
     */

    @FormUrlEncoded
    @POST("user/getTargetUserInfo")
    Observable<UserInfoResult> getTargetUserInfo(@Field("targetUserId") long targetUsrId);

    /**
     * 获取用户道具信息
     */
    @GET("user/getUserItemInfo")
    Observable<GetUserItemInfoResult> getUserItemInfo(@Query("userId") long userId);

    /**
     * 获取勋章图片配置
     */
    @GET("user/getItemConfigListFromApp")
    Observable<MedalResult> getMedalImageList(@Query("configVersion") int configVersion,
                                              @Query("itemType") int itemType,
                                              @Query("forceGet") int forceGet);

    /**
     * 加入黑名单
     */
    @FormUrlEncoded
    @POST("user/blackAdd")
    Observable<StringResultBean> userBlackAdd(@Field("targetUserId") long id);

    /**
     * 取消黑名单
     *
     * @param id 目标用户id
     */
    @FormUrlEncoded
    @POST("user/blackCancel")
    Observable<StringResultBean> userBlackCancel(@Field("targetUserId") long id);

    /**
     * 检查是否在黑名单中
     */
    @FormUrlEncoded
    @POST("user/checkInBlackList")
    Observable<BooleanResultBean> checkInBlackList(@Field("userId") long userId,
                                                   @Field("targetUserId") long targetUserId);

    /**
     * 取消关注
     *
     * @param id 目标用户id
     */
    @FormUrlEncoded
    @POST("user/attentionCancel")
    Observable<StringResultBean> attentionCancel(@Field("targetUserId") long id);

    /**
     * 关注
     *
     * @param id 目标用户id
     */
    @FormUrlEncoded
    @POST("user/attentionAdd")
    Observable<StringResultBean> attentionAdd(@Field("targetUserId") long id,
                                              @Field("anchorUserId") long anchorUserId);

    /**
     * 添加用户照片
     *
     * @param userId   用户id
     * @param photoUrl 照片地址
     */
    @POST("user/userPhotoAdd")
    Observable<ChangeBackgroundUrlResult> addUserPhoto(@Query("userId") long userId, @Query("photoUrl") String photoUrl);

    /////////被关注者给关注的人设置批量关注//////////
    @POST("user/attentionAddBatch")
    Observable<BaseResult> addAttentionBatch(@Query("targetUserIdArray") String targetUserIdArray);


    /**
     * 删除用户的照片
     *
     * @param userId 用户id
     * @param ids    照片id
     */
    @POST("user/userPhotoDelete")
    Observable<BaseResult> deleteUserPhoto(@Query("userId") long userId, @Query("ids") String ids);

    /**
     * 更新用户照片顺序
     *
     * @param userId 用户id
     * @param ids    照片id
     */
    @POST("user/userPhotoSequenceUpdate")
    Observable<BaseResult> updateUserPhotoSequence(@Query("userId") long userId, @Query("ids") String ids);

    /**
     * token登录
     */
    @POST("user/loginByToken")
    Observable<AccessTokenResultBean> loginByToken();

    /**
     * 黑名单列表
     *
     * @param pageIndex 页码
     */
    @FormUrlEncoded
    @POST("user/getBlackList")
    Observable<GetBlackListResultBean> getBlackList(@Field("pageIndex") int pageIndex);

    /**
     * 粉丝列表
     *
     * @param pageIndex 页码
     */
    @FormUrlEncoded
    @POST("user/getFansList")
    Observable<ConcernItemResult> getConcernList(@Field("pageIndex") int pageIndex);

    /**
     * 关注列表
     *
     * @param pageIndex 页码
     */
    @GET("user/getAttentionListPlayingReduced")
    Observable<AttentionPlayingResult> getAttentionListPlayingReduced(@Query("pageIndex") int pageIndex);

    /**
     * Posts the page index as a form field and parses the reply into ConcernPageItemResult. By
     * contrast, getAttentionListPlayingReduced sends the same index as a GET query parameter and
     * returns AttentionPlayingResult. The two are separate endpoints with separate beans, so a
     * caller cannot swap one for the other without changing the parsing code. For example,
     * pageIndex = 3 produces the body "pageIndex=3". The int is always written, so a first request
     * still needs an explicit starting index.
     */
    @FormUrlEncoded
    @POST("user/getAttentionListPlaying")
    Observable<ConcernPageItemResult> getAttentionPlayingList(@Field("pageIndex") int pageIndex);

    /**
     * Posts two integer form fields, for example "pageIndex=1&onlyAnchor=1" when both arguments
     * are 1. The result bean is ConcernItemResult, the same one getConcernList returns for the
     * fans list. Code that shows one list can therefore show the other once the response arrives.
     * The onlyAnchor value goes through unchanged as a number. Any meaning attached to particular
     * values is applied by the server, not by this interface, which sends the integer without
     * checking it.
     */
    @FormUrlEncoded
    @POST("user/getAttentionList")
    Observable<ConcernItemResult> getAttentionList(@Field("pageIndex") int pageIndex, @Field("onlyAnchor") int onlyAnchor);

    /**
     * 开播
     */
    @POST("user/anchorOpenPlaying")
    Observable<BooleanResultBean> anchorOpenPlaying();

    /**
     * 结束主播
     */
    @POST("user/anchorClosePlaying")
    Observable<BooleanResultBean> anchorClosePlaying();

    /**
     * 获取自己照片列表
     *
     * @param userId 用户id
     */
    @GET("user/getUserPhotoList")
    Observable<BackgroundUrlResult> getSelfUserPhotoList(@Query("userId") long userId);

    /**
     * 获取目标用户的照片列表
     *
     * @param userId       用户id
     * @param targetUserId 目标用户id
     */
    @GET("user/getTargetUserPhotoList")
    Observable<BackgroundUrlResult> getTargetUserPhotoList(@Query("userId") long userId, @Query("targetUserId") long targetUserId);


    /**
     * 注册
     *
     * @param mobile   手机
     * @param code     验证码
     * @param password 密码
     */

    @FormUrlEncoded
    @POST("user/register")
    Observable<AccessTokenResultBean> userRegister(@Field("mobile") long mobile,
                                                   @Field("password") String password,
                                                   @Field("code") String code,
                                                   @Field("channel") int channel,
                                                   @Field("inviterUserId") long inviterUserId,
                                                   @Field("areaCode") int areaCode

    );

    /**
     * 获取兑换列表
     */
    @GET("payment/exchange/list")
    Observable<GetChangeCoinListResult> getExchargeList();

    /**
     * 获取兑换记录
     */
    @GET("payment/exchange/record")
    Observable<ExchangeListResult> getExchangeList(@Query("starLightType") String starLightType,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("exchangeMonth") String exchangeMonth);

    /**
     * 设置关注自动回复
     */
    @FormUrlEncoded
    @POST("user/setAttentionAutoResp")
    Observable<StringResultBean> setAttentionAutoResp(@Field("attentionAutoResp") String attentionAutoResp);

    /**
     * 获取消息开关
     */
    @GET("user/sys/msg/switch")
    Observable<MsgSwitchResult> getMsgSwitch();

    /**
     * 设置消息开关
     */
    @FormUrlEncoded
    @POST("user/sys/msg/switch")
    Observable<StringResultBean> setMsgSwitch(@Field("switchType") String switchType);

    /**
     * 直播间发弹幕
     */
    @FormUrlEncoded
    @POST("liveroom/sendBarrage")
    Observable<BaseResult> sendLiveDanmuMessage(@Field("roomId") long roomId,
                                                @Field("barrageMsg") String barrageMsg,
                                                @Field("type") int type);

    /**
     * 获取敏感词
     *
     * @param wordDigest 敏感词摘要
     */
    @GET("supplement/sensitiveWord/getSensitiveWords")
    Observable<SensitiveWordResult> requestSensitiveWord(@Query("wordDigest") String wordDigest);

    /**
     * 创建房间
     *
     * @return OpenLiveResult
     */
    @GET("liveroom/openLive")
    Observable<OpenLiveResult> getOpenLive(@Query("slogan") String slogan);

    /**
     * 开播
     *
     * @return LiveUserEnterRoomResult
     */
    @GET("liveroom/openLive")
    Observable<LiveUserEnterRoomResult> beginOpenLive(@Query("slogan") String slogan,
                                                      @Query("city") String city);

    /**
     * Creates a payment order through a form-encoded POST. The field name "pay-channel" contains a
     * hyphen, and Retrofit sends it literally, as in "pay-channel=x&amount=6.00". Both values are
     * Strings, so the caller fixes the amount's format, such as decimal places, before the call. A
     * null value is dropped from the body instead of being sent as empty. The reply is a
     * StringResultBean, and this signature matches the two neighbouring order methods, so callers
     * can choose among them by channel alone.
     */
    @FormUrlEncoded
    @POST("payment/order/ali")
    Observable<StringResultBean> getalipayinfo(@Field("pay-channel") String payChannel, @Field("amount") String amount);

    /**
     * Shares the exact parameter list, field names and StringResultBean reply with the other two
     * order methods. The only difference is the "payment/order/unionpayApp" path, so choosing an
     * endpoint is a matter of choosing the method. For example, payChannel "2" and amount "30"
     * produce the body "pay-channel=2&amount=30". Retrofit form-encodes any reserved characters in
     * either value. It does not check that amount is numeric, so a malformed value is first
     * rejected by the server.
     */
    @FormUrlEncoded
    @POST("payment/order/unionpayApp")
    Observable<StringResultBean> getylinfo(@Field("pay-channel") String payChannel, @Field("amount") String amount);

    /**
     * Third member of the order trio, posting the same two form fields to "payment/order/webchat"
     * and parsing the reply into StringResultBean. Because all three order methods return a
     * String-based bean, any structure inside the returned string has to be decoded by the caller.
     * For example, amount "100" with payChannel "1" produces the body "pay-channel=1&amount=100".
     * A subscriber that resubscribes, for example through a retry operator, posts a new order
     * request each time, because the Observable is cold.
     */
    @FormUrlEncoded
    @POST("payment/order/webchat")
    Observable<StringResultBean> getwxpayinfo(@Field("pay-channel") String payChannel, @Field("amount") String amount);

    @GET
    @Streaming
    Observable<ResponseBody> executeDownload(@Header("RANGE") String range, @Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadThirdImage(@Url String url);

    /**
     * @param requestBody 图片上传请求体
     */
    @POST("supplement/image/upload")
    Observable<UploadPicResult> uploadPicToFastFDS(@Body RequestBody requestBody);

    /**
     * Posts the caller-built RequestBody unchanged. Its content type, for example a multipart form
     * carrying the image file, is taken from that body, and this method adds no fields of its own.
     * The path "supplement/image/cdn/upload" is identical to the one uploadPicToCDN uses, so both
     * methods send the same request to the same endpoint. All four image-upload methods return
     * UploadPicResult. This lets callers change upload targets by changing only which method they
     * invoke, keeping the same handling of the reply.
     */
    @POST("supplement/image/cdn/upload")
    Observable<UploadPicResult> uploadPicToTencent(@Body RequestBody requestBody);

    /**
     * Sends the prepared RequestBody to "supplement/image/oss/upload", the only upload path here
     * besides "supplement/image/upload" and "supplement/image/cdn/upload". The body is written as
     * supplied, so the form field names and the file part must match what this endpoint expects.
     * The method has no annotation declaring them. The reply is parsed into UploadPicResult, the
     * same bean returned by uploadPicToFastFDS, uploadPicToTencent and uploadPicToCDN.
     */
    @POST("supplement/image/oss/upload")
    Observable<UploadPicResult> uploadPicToOssCDN(@Body RequestBody requestBody);

    /**
     * Declares the same verb, path, parameter and return type as uploadPicToTencent. Calling
     * either one produces an identical POST to "supplement/image/cdn/upload". The RequestBody
     * decides the content type and payload, so callers build the same multipart body for both.
     * Because the Observable is cold, the upload starts only on subscription and runs again on
     * each resubscription. The body supplied must therefore be able to be written more than once
     * if the subscriber retries.
     */
    @POST("supplement/image/cdn/upload")
    Observable<UploadPicResult> uploadPicToCDN(@Body RequestBody requestBody);

    /**
     * 邀请有礼渠道
     */
    @GET("supplement/invite/queryAllInviteConfig")
    Observable<InviteLinkListResult> getInviteList();

    /**
     * 获取直播认证信息
     */
    @GET("liveroom/getLiveAuthen")
    Observable<LiveAuthenResult> getLiveAuthen();

    /**
     * 获取游戏列表
     */
    @GET("liveroom/getGameList")
    Observable<GetGameListResult> getGameList();

    /**
     * 主播维持直播状态
     */
    @POST("liveroom/liveHeartbeat")
    Observable<LiveHearBeatResult> getLiveHearBeat();

    /**
     * 用户退出直播间
     *
     * @param roomId 房间id
     */
    @FormUrlEncoded
    @POST("liveroom/userExitRoom ")
    Observable<UserExitRoomReaslt> getUserExitRoom(@Field("roomId") String roomId);

    /**
     * 用户进入直播间
     *
     * @param roomId 房间id
     * @return LiveUserEnterRoomResult
     */
    @FormUrlEncoded
    @POST("liveroom/userEnterRoomNew")
    Observable<LiveUserEnterRoomResult> getUserEnterRoom(@Field("roomId") String roomId,
                                                         @Field("closeNotify") boolean closeNotify,
                                                         @Field("originType") int originType);

    /**
     * 通知进入直播间
     */
    @FormUrlEncoded
    @POST("liveroom/notifyEnterRoom")
    Observable<BaseResult> notifyEnterRoom(@Field("roomId") long roomId);

    /**
     * 主播结束直播
     */
    @POST("liveroom/closeLiveRoom")
    Observable<CloseLiveRoomResult> getCloseLiveRoom();

    /**
     * 拉去最新版本
     *
     * @param verNo   当前本地app的版本号
     * @param verType 1android 2ios
     * @param channel 渠道
     */
    @GET("sys/latest/version")
    Observable<AppVersionResult> getLatestVersion(@Query("verNo") String verNo,
                                                  @Query("verType") String verType,
                                                  @Query("channel") String channel);

    /**
     * 踢出房
     *
     * @param targetId 目标用户id
     * @param romId    房间id
     */
    @FormUrlEncoded
    @POST("liveroom/kickUserRoom")
    Observable<BooleanResultBean> kickUserRoom(@Field("dstUid") long targetId, @Field("roomId") long romId);

    /**
     * 获取禁言列表
     */
    @GET("liveroom/getBannedList")
    Observable<RoomDialogListResultBean> getBannedList();

    /**
     * 获取房管列表
     */
    @GET("liveroom/getManageList")
    Observable<RoomDialogListResultBean> getManageList();

    /**
     * 获取在线房管列表
     */
    @GET("liveroom/getOnlineManageList")
    Observable<RoomOnlineListResult> getOnlineManageList(@Query("anchorId") long anchorId);

    /**
     * 获取直播间观众列表
     */
    @FormUrlEncoded
    @POST("liveroom/getAudienceList")
    Observable<RoomOnlineListResultBean> getLiveRoomAudience(@Field("anchorId") long anchorId);

    /**
     * 主播获取直播间用户列表
     */
    @POST("liveroom/getRoomUserList")
    Observable<RoomOnlineListResultBean> anchorGetUserList();

    /**
     * 获取直播间推流者
     */
    @GET("liveroom/getRoomPushers")
    Observable<GetRoomPusherResultBean> getRoomPushers(@Query("roomId") long roomId);
}
