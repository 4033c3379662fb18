/*
 * Connects the app to the IM SDK through IMMessageMgr. It fetches a login signature from the
 * backend and logs in with it, then receives incoming text messages through the IMMessageListener
 * callbacks. Each text message is parsed once for its common header (groupId and retCode).
 * Messages from groups other than the open one are dropped, and those groups are left. The rest
 * are parsed into the entity type for their retCode and posted on EventBus for subscribers. A
 * shared per-user map of user and anchor levels lets later messages be shown with the highest user
 * level seen for that sender. The companion holds a lazily created instance, which unInitIM tears
 * down. A flag guarded by a 35-second timer keeps sign-and-login rounds from overlapping.
 */
package com.zj.uni.support.im

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.zj.uni.support.BaseApplication
import com.zj.uni.support.api.DefaultRetrofitAPI
import com.zj.uni.support.api.helper.BaseObserver
import com.zj.uni.support.entity.TXIMLoginResultEvent
import com.zj.uni.support.entity.UpdateGiftCacheEvent
import com.zj.uni.support.helper.logFileUtil.LogHelper
import com.zj.uni.support.im.entity.BaseEntity
import com.zj.uni.support.im.entity.BaseIMInfo
import com.zj.uni.support.im.entity.IM100RoomAudienceList
import com.zj.uni.support.im.entity.IM101Starlight
import com.zj.uni.support.im.entity.IM102UserAssets
import com.zj.uni.support.im.entity.IM103UpdateNewStarlight
import com.zj.uni.support.im.entity.IM104CloseRoom
import com.zj.uni.support.im.entity.IM106SystemManagementUser
import com.zj.uni.support.im.entity.IM107BuyGuard
import com.zj.uni.support.im.entity.IM108AnchorExperience
import com.zj.uni.support.im.entity.IM109RunWay
import com.zj.uni.support.im.entity.IM10RoomChat
import com.zj.uni.support.im.entity.IM110DanMu
import com.zj.uni.support.im.entity.IM111Focus
import com.zj.uni.support.im.entity.IM112Gift
import com.zj.uni.support.im.entity.IM113UserLevelUp
import com.zj.uni.support.im.entity.IM114GameRunway
import com.zj.uni.support.im.entity.IM115AchorDealLinkMic
import com.zj.uni.support.im.entity.IM116UserLinkMic
import com.zj.uni.support.im.entity.IM117BandMessage
import com.zj.uni.support.im.entity.IM118SetManager
import com.zj.uni.support.im.entity.IM119KickOut
import com.zj.uni.support.im.entity.IM120UserOut
import com.zj.uni.support.im.entity.IM121UserEnter
import com.zj.uni.support.im.entity.IM122AchorCertificationResult
import com.zj.uni.support.im.entity.IM123UserLinkMicSuccess
import com.zj.uni.support.im.entity.IM124UploadLog
import com.zj.uni.support.im.entity.IM125InterruptLC
import com.zj.uni.support.im.entity.IM126PusherConfig
import com.zj.uni.support.im.entity.IM127GameRunway
import com.zj.uni.support.im.entity.IM128AnchorTaskProgress
import com.zj.uni.support.im.entity.IM129PKStart
import com.zj.uni.support.im.entity.IM130PKEvent
import com.zj.uni.support.im.entity.IM131PKEnd
import com.zj.uni.support.im.entity.IM132PKScore
import com.zj.uni.support.im.entity.IM133StartLiveNotifty
import com.zj.uni.support.im.entity.IM134RoomUpdateActivity
import com.zj.uni.support.im.entity.IM136GameRunway
import com.zj.uni.support.im.entity.IM137UpdateUserInfo
import com.zj.uni.support.im.entity.IM138Gift
import com.zj.uni.support.im.entity.IM139Back
import com.zj.uni.support.im.entity.IM140Win
import com.zj.uni.support.im.entity.IM141UpdateUserInfo
import com.zj.uni.support.im.entity.IM1C2CChat
import com.zj.uni.support.im.entity.SendJSBridgeBean
import com.zj.uni.support.result.IMSignResultBean
import com.zj.uni.support.storage.cache.Cache
import com.zj.uni.support.util.LogUtils
import com.zj.uni.support.util.UniJsonUtil
import com.zj.uni.support.util.UserUtils
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements IMMessageMgr.IMMessageListener and registers itself on the manager it creates in
 * init. Every callback below therefore runs for what that manager delivers.
 */
class IMLiveKit(context: Context) : IMMessageMgr.IMMessageListener {
    private val TAG = "IMMessageMgr"
    var userID: String = ""
    var userSig: String = ""
    var appID = TencentConfig.APP_ID
    private var mContext: Context
    private var mIMMessageMgr: IMMessageMgr? = null
    /**
     * Re-entry guard for getTencentInfo. It is cleared when a sign request starts. It is set back
     * when login succeeds or fails, or by the delayed runnable 35 seconds later. So a new round
     * can only start after the previous one has finished or that window has passed.
     */
    private var canCallLoginMethod = true

    /**
     * mUserLevelsMap
     * key userId
     * Value <userLevel, anchorLevel>
     */
    private var mUserLevelsMap: ConcurrentHashMap<Long, Pair<Int, Int>>? = null

    /**
     * Main-looper handler that only carries the delayed reset of canCallLoginMethod. The login
     * callbacks cancel it with removeCallbacksAndMessages(null).
     */
    private var mHandler: Handler

    companion object {
        /**
         * Process-wide instance. It is null until getInstance first runs, and null again after
         * unInitIM clears it.
         */
        private var instance: IMLiveKit? = null

        fun setInstance(imLiveKit: IMLiveKit?) {
            instance = imLiveKit
        }

        /**
         * Builds the instance from the application context when none is set. After unInitIM, the
         * next call yields a fresh IMLiveKit with a new IMMessageMgr and an empty level map.
         */
        fun getInstance(): IMLiveKit? {
            if (instance == null) {
                instance = IMLiveKit(BaseApplication.getApplication())
            }
            return instance
        }

        @Synchronized
        fun get(): IMLiveKit {
            return getInstance()!!
        }
    }

    /**
     * Order matters: the manager and the level map exist before this object is registered as
     * listener. A delivered message can then call checkUserLevels on a live map. The handler is
     * bound to the main looper, so the guard reset runs on the UI thread whichever thread built
     * this object.
     */
    init {
        mContext = context
        //初始化 MessageMgr
        if (mIMMessageMgr == null) {
            mIMMessageMgr = IMMessageMgr(context)
        }

        //初始化 Level Map
        mUserLevelsMap = ConcurrentHashMap<Long, Pair<Int, Int>>()

        // From here on, incoming text messages reach onTextMessage and connection events reach the
        // logging callbacks below.
        mIMMessageMgr?.setIMMessageListener(this)

        mHandler = Handler(Looper.getMainLooper())
    }


    /**
     * Only entry point that starts a login here. isFromLoginApp is carried unchanged to loginTc,
     * which uses it for extra logging and passes it to IMMessageMgr.initialize.
     */
    fun initIM(isFromLoginApp: Boolean) {
        getTencentInfo(isFromLoginApp)
    }


    /**
     * Releases the manager, then empties and drops the level map, then clears the companion
     * reference. After this the delegating methods below do nothing because they call through the
     * null-safe mIMMessageMgr. checkUserLevels stops storing levels, and getmIMMessageMgr throws.
     */
    fun unInitIM() {
        LogUtils.e(TAG, "unInitIM")
        LogHelper.savaNomarlLog(mContext, "$TAG unInitIM: ")
        if (mIMMessageMgr != null) {
            mIMMessageMgr!!.unInitialize()
        }
        mIMMessageMgr = null
        if (mUserLevelsMap != null) {
            mUserLevelsMap!!.clear()
        }
        mUserLevelsMap = null

        // Clearing the companion reference makes the next getInstance call build a new IMLiveKit
        // instead of returning this torn-down one.
        if (IMLiveKit.getInstance() != null) {
            IMLiveKit.setInstance(null)
        }
    }

    /**
     * Connection-state callbacks only write to the app log file and logcat. They change no field
     * of this class.
     */
    override fun onConnected() {
        LogHelper.savaNomarlLog(mContext, "$TAG>>> onConnected")
        LogUtils.e(TAG, "onConnected")
    }

    override fun onDisconnected() {
        LogHelper.savaNomarlLog(mContext, "$TAG>>> onDisconnected")
        LogUtils.e(TAG, "onDisconnected")
    }

    override fun onPusherChanged() {
        LogHelper.savaNomarlLog(mContext, "$TAG>>> onPusherChanged")
        LogUtils.e(TAG, "onPusherChanged")
    }

    /**
     * Central dispatcher. It parses only the BaseEntity header first, to read groupId and retCode.
     * It then applies the two group filters, and only afterwards parses the same string again into
     * the concrete entity for the retCode.
     */
    override fun onTextMessage(timMessage: TIMMessage, message: String) {
        LogUtils.e(TAG, "message: $message")

        // Empty payloads are dropped before parsing. A null header parse is dropped too, so
        // nothing is posted for unparsable JSON.
        if (TextUtils.isEmpty(message)) return

        val parseEntity = UniJsonUtil.getInstance().parse(message, BaseEntity::class.java)

        if (parseEntity == null) {
            return
        }

        /**
         * 如果后台返回的对象里面有groupID
         * 属于有效群groupId > 0 && != 全局群 && 属于旧群组
         */
        if (!TextUtils.isEmpty(parseEntity.groupId.toString()) && Integer.parseInt(parseEntity.groupId.toString()) > 0 &&
                parseEntity.groupId.toString() != TCConstants.GLOBAL_GROUP && mIMMessageMgr != null && !TextUtils.isEmpty(mIMMessageMgr?.openIdentify) &&
                parseEntity.groupId.toString() != mIMMessageMgr?.openIdentify) {
            // Filters on a positive group id that is neither the global group nor the currently
            // open group while a group is open. The client leaves that group and drops the
            // message. Example: open identify "500", groupId 400 → exitExtGroup("400"), then
            // return.
            LogUtils.e(TAG, "不处理旧群消息11")
            mIMMessageMgr?.exitExtGroup(parseEntity.groupId.toString())
            LogHelper.savaNomarlLog(mContext, "${TAG}不处理旧群消息11")
            return
        }

        /**
         * 如果后台返回的对象里面有groupID
         * 属于有效群groupId > 0 && != 全局群 && 空串
         */
        if (!TextUtils.isEmpty(parseEntity.groupId.toString()) && Integer.parseInt(parseEntity.groupId.toString()) > 0 &&
                parseEntity.groupId.toString() != TCConstants.GLOBAL_GROUP && mIMMessageMgr != null && TextUtils.isEmpty(mIMMessageMgr?.openIdentify)) {
            // Same filter when no open group is set. Every positive non-global group id is then
            // left and dropped. With both checks, only groupId ≤ 0, the global group, or the open
            // group reach the switch below.
            LogUtils.e(TAG, "不处理旧群消息22")
            mIMMessageMgr?.exitExtGroup(parseEntity.groupId.toString())
            LogHelper.savaNomarlLog(mContext, "${TAG}不处理旧群消息22")
            return
        }

        // Any exception inside a branch is caught below and only logged with the retCode, so it
        // does not propagate out of this listener callback. Examples are a missing data object or
        // a failed element cast.
        try {
            when (parseEntity.retCode) {
                TCConstants.IM_200_USER_PRIME_MESSAGE -> { // 私聊消息
                    // Private chat is handled only while unread. The branch marks the message read
                    // at its end, so a message already handled is skipped if it is delivered
                    // again.
                    if (timMessage.isRead) {
                        return
                    }
                    val c2cMessage = UniJsonUtil.getInstance().parse(message, IM1C2CChat::class.java)
                    // Levels are normalised before the receiver fields are filled and before
                    // anything is posted, so both posts below carry the adjusted levels.
                    checkUserLevels(c2cMessage.groupId, c2cMessage.data)
                    // This client is the recipient, so receiver id, nickname and avatar come from
                    // the cached current user rather than the payload.
                    c2cMessage.data.receiveId = Cache.getUserInfo().userId
                    c2cMessage.data.toNickName = Cache.getUserInfo().nickName
                    c2cMessage.data.toAvatar = Cache.getUserInfo().avatarUrl
                    // 向应用层转发消息:
                    EventBus.getDefault().post(c2cMessage)

                    // The first element is cast to TIMTextElem, and its text is replaced with the
                    // enriched JSON before the raw TIMMessage is posted. TIMMessage subscribers
                    // thus read the same levels and receiver fields as IM1C2CChat subscribers. If
                    // the cast fails, the catch logs it and the message is not marked read.
                    val elemTpData = timMessage.getElement(0) as TIMTextElem
                    elemTpData.text = UniJsonUtil.getInstance().toJsonString(c2cMessage)
                    // Data types 5 and 6 are posted only as IM1C2CChat. Every other type is posted
                    // in both forms.
                    if (c2cMessage.data.type != 5 && c2cMessage.data.type != 6) {
                        EventBus.getDefault().post(timMessage)
                    }
                    // Marking read is fire-and-forget with empty callbacks. If it fails, isRead
                    // stays false and the check above lets the message through again.
                    val tiConversation = timMessage.conversation
                    tiConversation.setReadMessage(timMessage, object : TIMCallBack {
                        override fun onSuccess() {}
                        override fun onError(code: Int, msg: String) {}
                    })
                }
                TCConstants.IM_10_LIVE_IN_CHAT -> { // 房间聊天
                    // Room chat is read field by field with JSONObject instead of UniJsonUtil.
                    // groupId, userId and roomManage are each accepted in more than one JSON form,
                    // and each defaults to 0.
                    var groupIdLong = 0L
                    var userIdLong = 0L
                    var roomManageInt = 0
                    val jsonObject = JSONObject(message)
                    val imRoomChat = IM10RoomChat()
                    imRoomChat.retCode = jsonObject.optInt("retCode")
                    try {
                        // optLong yields 0 when the key is missing or not convertible. The string
                        // fallback then runs, and any NumberFormatException from it is swallowed,
                        // leaving 0.
                        groupIdLong = jsonObject.optLong("groupId")
                        if (groupIdLong <= 0) {
                            groupIdLong = java.lang.Long.parseLong(jsonObject.optString("groupId"))
                        }
                    } catch (ex: Exception) {
                    }
                    imRoomChat.groupId = groupIdLong
                    // optJSONObject returns null when "data" is absent. The next line then throws,
                    // and the outer catch logs it without posting.
                    val jsonObject1 = jsonObject.optJSONObject("data")
                    val roomChatData = IM10RoomChat.RoomChatData()
                    roomChatData.message = jsonObject1.optString("message")
                    // The manager flag becomes 1 when roomManage is a positive number or the
                    // boolean true, otherwise 0. Example: 2 → optInt 2 → 1; true → optInt 0 but
                    // optBoolean true → 1; missing → 0 and false → 0.
                    roomManageInt = try {
                        jsonObject1.optInt("roomManage")
                    } catch (ex: Exception) {
                        0
                    }
                    roomChatData.setManager(if (roomManageInt > 0 || jsonObject1.optBoolean("roomManage")) 1 else 0)
                    try {
                        userIdLong = jsonObject1.optLong("userId")
                        if (userIdLong <= 0) {
                            userIdLong = java.lang.Long.parseLong(jsonObject1.optString("userId"))
                        }
                    } catch (ex: Exception) {
                    }
                    roomChatData.userId = userIdLong
                    roomChatData.medal = jsonObject1.optLong("medal")
                    roomChatData.todayFirstChargeMedal = jsonObject1.optLong("todayFirstChargeMedal")
                    roomChatData.anchorLevel = jsonObject1.optInt("anchorLevel")
                    roomChatData.type = jsonObject1.optInt("type")
                    roomChatData.avatar = jsonObject1.optString("avatar")
                    roomChatData.userIdAnchorLevel = jsonObject1.optInt("userIdAnchorLevel")
                    roomChatData.isAnchor = jsonObject1.optBoolean("isAnchor")
                    roomChatData.nickname = jsonObject1.optString("nickname")
                    roomChatData.userLevel = jsonObject1.optInt("userLevel")
                    imRoomChat.data = roomChatData

                    // Normalised after all fields are set, so the map sees the parsed userId,
                    // userLevel and anchorLevel.
                    checkUserLevels(imRoomChat.groupId, imRoomChat.data)
                    EventBus.getDefault().post(imRoomChat)
                }
                // Most branches from here parse the full message into the entity for their retCode
                // and post it. Those that call checkUserLevels first overwrite the levels in their
                // data with the merged values before posting.
                TCConstants.IM_100_ROOM_AUDIENCE_LIST -> { // 观众数
                    val im100RoomAudienceList = UniJsonUtil.getInstance().parse(message, IM100RoomAudienceList::class.java)
                    EventBus.getDefault().post(im100RoomAudienceList)
                }
                TCConstants.IM_101_STAR_LIGHT -> { // 星光数量
                    val im101Starlight = UniJsonUtil.getInstance().parse(message, IM101Starlight::class.java)
                    EventBus.getDefault().post(im101Starlight)
                }
                TCConstants.IM_102_USER_ASSETS -> { // 金币钻石
                    val im102UserAssets = UniJsonUtil.getInstance().parse(message, IM102UserAssets::class.java)
                    EventBus.getDefault().post(im102UserAssets)
                }
                TCConstants.IM_103_UPDATE_USER_STAR_LIGHT -> { // 更新礼物见星光
                    val starLightNew = UniJsonUtil.getInstance().parse(message, IM103UpdateNewStarlight::class.java)
                    EventBus.getDefault().post(starLightNew)
                }
                TCConstants.IM_104_CLOSE_ROOM -> { // 关闭房间
                    val im104CloseRoom = UniJsonUtil.getInstance().parse(message, IM104CloseRoom::class.java)
                    // Runs checkUserLevels on the close-room data before posting, so any user and
                    // anchor levels it carries are merged with the map like chat messages.
                    checkUserLevels(im104CloseRoom.groupId, im104CloseRoom.data)
                    EventBus.getDefault().post(im104CloseRoom)
                }
                TCConstants.IM_105_GIFT_UPDATE -> { // 礼物更新
                    // Posts a new UpdateGiftCacheEvent instead of a parsed entity. The message
                    // body is not read for this retCode.
                    EventBus.getDefault().post(UpdateGiftCacheEvent())
                }
                TCConstants.IM_106_SYSTEM_MANAGEMENT_USER -> {
                    // Also written in full to the log file before it is parsed and posted.
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IM: 106: $message")
                    val im106SystemManagementUser = UniJsonUtil.getInstance().parse(message, IM106SystemManagementUser::class.java)
                    EventBus.getDefault().post(im106SystemManagementUser)
                }
                TCConstants.IM_107_USER_BUY_GUARD -> { // 更新见守护数目
                    val im107BuyGuard = UniJsonUtil.getInstance().parse(message, IM107BuyGuard::class.java)
                    EventBus.getDefault().post(im107BuyGuard)
                }
                TCConstants.IM_108_ANCHOR_EXPERIENCE -> { // 主播直播经验累积更新
                    val im108AnchorExperience = UniJsonUtil.getInstance().parse(message, IM108AnchorExperience::class.java)
                    EventBus.getDefault().post(im108AnchorExperience)
                }
                TCConstants.IM_109_LIVE_ROOM_RUNWAY -> {
                    val im109Runway = UniJsonUtil.getInstance().parse(message, IM109RunWay::class.java)
                    EventBus.getDefault().post(im109Runway)
                }
                TCConstants.IM_110_LIVE_ROOM_DANMU -> {
                    val im110DanMu = UniJsonUtil.getInstance().parse(message, IM110DanMu::class.java)
                    // Levels in the data are merged through checkUserLevels before subscribers
                    // receive it.
                    checkUserLevels(im110DanMu.groupId, im110DanMu.data)
                    EventBus.getDefault().post(im110DanMu)
                }
                TCConstants.IM_111_FOCUS -> {
                    val im111Focus = UniJsonUtil.getInstance().parse(message, IM111Focus::class.java)
                    checkUserLevels(im111Focus.groupId, im111Focus.data)
                    EventBus.getDefault().post(im111Focus)
                }
                TCConstants.IM_112_GIFT -> {
                    val iM112Gift = UniJsonUtil.getInstance().parse(message, IM112Gift::class.java)
                    // Gift data is an IM112GiftData, so checkUserLevels takes its gift branch.
                    // That branch leaves the message's anchor level as received and only raises
                    // the user level.
                    checkUserLevels(iM112Gift.groupId, iM112Gift.data)
                    Log.e("wcg", "isAnchorsss=" + iM112Gift.data.isAnchor)
                    EventBus.getDefault().post(iM112Gift)
                }
                TCConstants.IM_113_USER_LEVEL_UPGRADE -> {
                    val im113UserLevelUp = UniJsonUtil.getInstance().parse(message, IM113UserLevelUp::class.java)
                    checkUserLevels(im113UserLevelUp.groupId, im113UserLevelUp.data)
                    EventBus.getDefault().post(im113UserLevelUp)
                }
                TCConstants.IM_114_GAME_RUNWAY -> {
                    val im114GameRunway = UniJsonUtil.getInstance().parse(message, IM114GameRunway::class.java)
                    EventBus.getDefault().post(im114GameRunway)
                }
                TCConstants.IM_115_ANCHOR_DEAL_LC -> {
                    val im115AchorDealLinkMic = UniJsonUtil.getInstance().parse(message, IM115AchorDealLinkMic::class.java)
                    EventBus.getDefault().post(im115AchorDealLinkMic)
                }
                TCConstants.IM_116_LIVE_IN_LC -> {
                    val im116UserLinkMic = UniJsonUtil.getInstance().parse(message, IM116UserLinkMic::class.java)
                    EventBus.getDefault().post(im116UserLinkMic)
                }
                TCConstants.IM_117_BAND_MESSAGE -> {
                    val im117BandMessage = UniJsonUtil.getInstance().parse(message, IM117BandMessage::class.java)
                    checkUserLevels(im117BandMessage.groupId, im117BandMessage.data)
                    EventBus.getDefault().post(im117BandMessage)
                }
                TCConstants.IM_118_SET_MANAGER -> {
                    val im118SetManager = UniJsonUtil.getInstance().parse(message, IM118SetManager::class.java)
                    checkUserLevels(im118SetManager.groupId, im118SetManager.data)
                    EventBus.getDefault().post(im118SetManager)
                }
                TCConstants.IM_119_KICK_OUT -> {
                    val im119KickOut = UniJsonUtil.getInstance().parse(message, IM119KickOut::class.java)
                    EventBus.getDefault().post(im119KickOut)
                }
                TCConstants.IM_120_USER_OUT -> {
                    val im120UserOut = UniJsonUtil.getInstance().parse(message, IM120UserOut::class.java)
                    EventBus.getDefault().post(im120UserOut)
                }
                TCConstants.IM_121_USER_IN -> {
                    val im121UserIn = UniJsonUtil.getInstance().parse(message, IM121UserEnter::class.java)
                    checkUserLevels(im121UserIn.groupId, im121UserIn.data)
                    EventBus.getDefault().post(im121UserIn)
                }
                TCConstants.IM_122_ANCHOR_CEITIFICATION_RESULT -> {
                    // Like private chat, this branch is skipped when the message is already read
                    // and marks it read at the end. It also removes the stored entry keyed
                    // "livestate" plus the current user id.
                    if (timMessage.isRead) {
                        return
                    }
                    val im122AchorCertificationResult = UniJsonUtil.getInstance().parse(message, IM122AchorCertificationResult::class.java)
                    EventBus.getDefault().post(im122AchorCertificationResult)
                    UserUtils.removelookstate("livestate${Cache.getUserInfo().userId}")
                    val tiConversation = timMessage.conversation
                    tiConversation.setReadMessage(timMessage, object : TIMCallBack {
                        override fun onSuccess() {}
                        override fun onError(code: Int, msg: String) {}
                    })
                }
                TCConstants.IM_123_LIVE_IN_LC_SUCCESS -> {
                    val im123UserLinkMicSuccess = UniJsonUtil.getInstance().parse(message, IM123UserLinkMicSuccess::class.java)
                    EventBus.getDefault().post(im123UserLinkMicSuccess)
                }
                TCConstants.IM_124_UPLOAD_LOG -> {
                    val im124UploadLog = UniJsonUtil.getInstance().parse(message, IM124UploadLog::class.java)
                    EventBus.getDefault().post(im124UploadLog)
                }
                TCConstants.IM_125_INTERRUPT_LC -> {
                    val im125InterruptLC = UniJsonUtil.getInstance().parse(message, IM125InterruptLC::class.java)
                    EventBus.getDefault().post(im125InterruptLC)
                }
                TCConstants.IM_126_PUSHER_CONFIG -> {
                    val im126PusherConfig = UniJsonUtil.getInstance().parse(message, IM126PusherConfig::class.java)
                    EventBus.getDefault().post(im126PusherConfig)
                }
                TCConstants.IM_127_GAME_RUNWAY -> {
                    val im127GameRunway = UniJsonUtil.getInstance().parse(message, IM127GameRunway::class.java)
                    EventBus.getDefault().post(im127GameRunway)
                }
                TCConstants.IM_128_ANCHOR_TASK_PROGRESS -> {
                    val im128AnchorTaskProgress = UniJsonUtil.getInstance().parse(message, IM128AnchorTaskProgress::class.java)
                    EventBus.getDefault().post(im128AnchorTaskProgress)
                }
                TCConstants.IM_129_ROOM_PK_START -> {
                    val im129PKStart = UniJsonUtil.getInstance().parse(message, IM129PKStart::class.java)
                    EventBus.getDefault().post(im129PKStart)
                }
                TCConstants.IM_130_ROOM_PK_EVENT -> {
                    val im130PKEvent = UniJsonUtil.getInstance().parse(message, IM130PKEvent::class.java)
                    EventBus.getDefault().post(im130PKEvent)
                }
                TCConstants.IM_131_ROOM_PK_END -> {
                    val im131PKEnd = UniJsonUtil.getInstance().parse(message, IM131PKEnd::class.java)
                    EventBus.getDefault().post(im131PKEnd)
                }
                TCConstants.IM_132_ROOM_PK_SCORE -> {
                    val im132PKScore = UniJsonUtil.getInstance().parse(message, IM132PKScore::class.java)
                    EventBus.getDefault().post(im132PKScore)
                }
                TCConstants.IM_133_ROOM_START_LIVE_NOTIFY -> {
                    val im133StartLiveNotifty = UniJsonUtil.getInstance().parse(message, IM133StartLiveNotifty::class.java)
                    EventBus.getDefault().post(im133StartLiveNotifty)
                }
                TCConstants.IM_134_ROOM_UPDATE_ACTIVITY -> {
                    val im134RoomUpdateActivity = UniJsonUtil.getInstance().parse(message, IM134RoomUpdateActivity::class.java)
                    EventBus.getDefault().post(im134RoomUpdateActivity)
                }
                TCConstants.IM_136_GAME_RUNWAY -> {
                    val im136GameRunway = UniJsonUtil.getInstance().parse(message, IM136GameRunway::class.java)
                    EventBus.getDefault().post(im136GameRunway)
                }
                TCConstants.IM_137_UPDATE_USERINFO -> {
                    val im137UpdateUserInfo = UniJsonUtil.getInstance().parse(message, IM137UpdateUserInfo::class.java)
                    EventBus.getDefault().post(im137UpdateUserInfo)
                }
                TCConstants.IM_138_WIN -> {
                    val iM138Gift = UniJsonUtil.getInstance().parse(message, IM138Gift::class.java)
                    // Levels are merged through checkUserLevels before the post, as in the gift
                    // branch above.
                    checkUserLevels(iM138Gift.groupId, iM138Gift.data)
                    Log.e("wcg", "138 isAnchorsss=" + iM138Gift.data.isAnchor)
                    EventBus.getDefault().post(iM138Gift)
                }
                TCConstants.IM_139_WIN -> {
                    val im139back = UniJsonUtil.getInstance().parse(message, IM139Back::class.java)
                    EventBus.getDefault().post(im139back)
                }

                TCConstants.IM_140_WIN -> {
                    val im140win = UniJsonUtil.getInstance().parse(message, IM140Win::class.java)
                    // Posted twice: once as IM140Win, and once wrapped with the original JSON
                    // string in SendJSBridgeBean. A subscriber of that bean gets the raw text
                    // alongside the parsed object.
                    EventBus.getDefault().post(im140win)//发给应用
                    EventBus.getDefault().post(SendJSBridgeBean(message, im140win))
                }
                TCConstants.IM_141_UPDATE_USERINFO -> {
                    val im141UpdateUserInfo = UniJsonUtil.getInstance().parse(message, IM141UpdateUserInfo::class.java)
                    EventBus.getDefault().post(im141UpdateUserInfo)
                }

                else -> {
                    // Unknown retCodes are only logged to the file and logcat. Nothing is posted.
                    LogHelper.savaNomarlLog(mContext, "$TAG>>> 消息未处理 :${parseEntity.retCode}")
                    LogUtils.e(TAG, "消息未处理 :${parseEntity.retCode}")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, e.message)
            LogHelper.savaNomarlLog(mContext, "$TAG>>> Exception :${e.message}, retCode: ${parseEntity.retCode}")
        }
    }

    /**
     * Merges the levels a message carries with the highest seen for that user id and writes the
     * result back into baseIMInfo. Stale messages are thus shown with newer levels. Example for
     * non-gift data: map (5,3), message (4,6) → message becomes (5,6) and the map stores (5,6). A
     * user's first message is stored as-is and left unchanged.
     */
    fun checkUserLevels(groupId: Long, baseIMInfo: BaseIMInfo) {
        val userIdLong = baseIMInfo.userId

        // User ids of 0 or below are skipped. The message keeps its levels and the map is not
        // touched.
        if (userIdLong > 0) {
            val userLevel = baseIMInfo.userLevel
            val anchorLevel = baseIMInfo.anchorLevel

            val startPair = mUserLevelsMap?.get(userIdLong)
            if (startPair == null) {
                if (baseIMInfo !is IM112Gift.IM112GiftData) {
                    mUserLevelsMap?.put(userIdLong, Pair(userLevel, anchorLevel))
                } else {
                    // First gift from a user: the anchor level from the message is stored only
                    // when the sender id equals the group id. Otherwise the cached current user's
                    // anchor level is stored when the sender is the current user, and 0 for anyone
                    // else.
                    if (groupId == userIdLong)
                        mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, anchorLevel))
                    else {
                        //初始化时，要区分该主播是否是自己
                        if (userIdLong == Cache.getUserInfo().userId)
                            mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, Cache.getUserInfo().anchorLevel.toInt()))
                        else
                            mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, 0))
                    }
                }
            } else {
                // An identical pair means the map already holds these values, so neither the map
                // nor the message changes.
                if (startPair.first == userLevel && startPair.second == anchorLevel) {
                    return
                }
                // The user level never drops below the stored one. Example: stored 8, message 6 →
                // message shows 8 and 8 is stored.
                baseIMInfo.userLevel = Math.max(userLevel, startPair.first)
                // Non-gift data raises the anchor level as well and stores both. Gift data keeps
                // its received anchor level in the message. The map takes that value only when
                // groupId equals the sender id, and otherwise keeps the stored one. Example: map
                // (5,3), gift (6,1) from a non-owner → message (6,1), map (6,3).
                if (baseIMInfo !is IM112Gift.IM112GiftData) {
                    baseIMInfo.anchorLevel = Math.max(anchorLevel, startPair.second)
                    mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, baseIMInfo.anchorLevel))
                } else {
                    if (groupId == userIdLong)
                        mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, anchorLevel))
                    else
                        mUserLevelsMap?.put(userIdLong, Pair(baseIMInfo.userLevel, startPair.second))
                }
            }
        }
    }


    override fun onGroupCustomMessage(groupID: String, senderID: String, message: String) {
        TODO("not implemented")
    }

    override fun onC2CCustomMessage(sendID: String, cmd: String, message: String) {
        TODO("not implemented")
    }

    override fun onGroupDestroyed(groupID: String) {
        // Only logged. Leaving or cleaning up a destroyed group is not done here.
        LogHelper.savaNomarlLog(mContext, "$TAG>>> onGroupDestroyed: $groupID")
        LogUtils.e(TAG, "onGroupDestroyed: $groupID")
    }

    override fun onDebugLog(log: String) {
        // Debug output from the manager is mirrored to the log file and logcat.
        LogHelper.savaNomarlLog(mContext, "$TAG>>> onDebugLog: $log")
        LogUtils.e(TAG, "onDebugLog: $log")
    }


    /**
     * Fetches a fresh signature, then logs in. The guard blocks a second call until a login
     * callback or the 35-second runnable reopens it. subscribeOn and observeOn both use the io
     * scheduler, so the observer does not run on the main thread.
     */
    fun getTencentInfo(isFromLoginApp: Boolean) {
        if (canCallLoginMethod) {
            canCallLoginMethod = false
            // If initialize calls back first, removeCallbacksAndMessages drops this reset before
            // it fires.
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    canCallLoginMethod = true
                }
            }, 35000)
            val api = DefaultRetrofitAPI.api()
            api.getTCIMsign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : BaseObserver<IMSignResultBean>() {
                        override fun onSuccess(imSignResultBean: IMSignResultBean?) {
                            if (imSignResultBean != null && imSignResultBean.data != null) {
                                val data = imSignResultBean.data
                                // The new signature is cached first because loginTc reads it back
                                // from Cache rather than from the response.
                                Cache.addTCIMsign(data.userSig)
                            }
                            // Runs even when the body or its data is null. It then logs in with
                            // whatever signature the cache already held.
                            loginTc(Cache.getTCIMsign(), isFromLoginApp)
                        }

                        override fun onFailure(code: Int, message: String) {
                            LogUtils.e(TAG, "$code, message :$message")
                            // A failed sign request still attempts login with the previously
                            // cached signature instead of giving up.
                            loginTc(Cache.getTCIMsign(), isFromLoginApp)
                        }
                    })
        }
    }

    fun loginTc(userSig: String, isFromLoginApp: Boolean) {
        // With no cached user or a user id of 0, nothing happens. The guard then stays closed
        // until the 35-second runnable reopens it.
        if (Cache.getUserInfo() != null && Cache.getUserInfo().userId != 0L) {
            // The IM identity is the numeric user id rendered as a string. The signature passed in
            // must belong to that id.
            mIMMessageMgr?.initialize("${Cache.getUserInfo().userId}", userSig, TencentConfig.APP_ID, object : IMMessageMgr.Callback {
                override fun onSuccess(vararg args: Any) {
                    // The manager's success arguments are forwarded unchanged. The error path
                    // below posts the code and text instead, so subscribers receive both outcomes
                    // through TXIMLoginResultEvent.
                    EventBus.getDefault().post(TXIMLoginResultEvent(*args))
                    if (isFromLoginApp) {
                        LogUtils.e(TAG, "IMLiveKit.java: loginTc: ")
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMLiveKit.java: loginTc: ")
                    }
                    // Reopens the guard at once and cancels the pending 35-second reset. That
                    // reset is the only thing this handler ever holds.
                    canCallLoginMethod = true
                    mHandler.removeCallbacksAndMessages(null)
                }

                override fun onError(code: Int, errInfo: String) {
                    Log.e(TAG, "initialize onError :$errInfo")
                    LogHelper.savaNomarlLog(mContext, "$TAG>>> initialize onError :$errInfo")
                    // Same guard handling as success, so a failed login can be retried immediately
                    // through getTencentInfo.
                    canCallLoginMethod = true
                    mHandler.removeCallbacksAndMessages(null)
                    EventBus.getDefault().post(TXIMLoginResultEvent(code, errInfo))
                }

            }, isFromLoginApp)
        }
    }

    fun checkAndExitGroupRoom(groupId: String) {
        LogUtils.e(TAG, "IMLiveKit.java: checkAndExitGroupRoom: groupId: $groupId")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMLiveKit.java: checkAndExitGroupRoom: groupId: $groupId")
        // The delegating methods from here call the manager through a null-safe call. After
        // unInitIM they silently do nothing.
        mIMMessageMgr?.checkAndExitGroupRoom(groupId)
    }

    fun createBChatRoom() {
        mIMMessageMgr?.createBChatRoom()
    }

    fun joinGroup(groupId: String, callBack: TIMCallBack) {
        // Empty group ids are not passed on, and the callback is then never invoked. quitGroup has
        // no such check.
        if (!TextUtils.isEmpty(groupId)) {
            mIMMessageMgr?.joinGroup(groupId, callBack)
        }
    }

    fun quitGroup(groupId: String, callBack: TIMCallBack) {
        mIMMessageMgr?.quitGroup(groupId, callBack)
    }

    fun exitExtGroup(groupId: String) {
        LogUtils.e(TAG, "IMLiveKit.java: exitExtGroup: ")
        mIMMessageMgr?.exitExtGroup(groupId)
    }

    /**
     * After clearing, the next message for each user stores its levels as received, and nothing is
     * raised until a second message arrives.
     */
    fun clearUserLevelMap() {
        mUserLevelsMap?.clear()
    }

    fun destroyGroup(groupId: String) {
        mIMMessageMgr?.destroyGroup(groupId)
    }

    fun sendGroupTextMessage(entity: BaseEntity, roomId: String, callBack: TIMValueCallBack<TIMMessage>) {
        // The callback is not invoked when the manager is null, because the whole call is skipped.
        mIMMessageMgr?.sendGroupTextMessage(entity, roomId, callBack)
    }

    fun sendGroupCustomMessage(content: String, roomId: String) {
        mIMMessageMgr?.sendGroupCustomMessage(content, roomId)
    }

    fun sendC2CCustomOnlineMessage(toUserID: String, entity: BaseEntity) {
        mIMMessageMgr?.sendC2CCustomOnlineMessage(toUserID, entity)
    }

    fun sendC2CCustomMessage(toUserID: String, message: TIMMessage, cb: IMMessageMgr.Callback) {
        mIMMessageMgr?.sendC2CCustomMessage(toUserID, message, cb)
    }

    fun sendC2CCustomMessage(toUserID: String, message: TIMMessage) {
        sendC2CCustomMessage(toUserID, message, object : IMMessageMgr.Callback {
            override fun onSuccess(vararg args: Any) {
                TODO("not implemented")
            }

            override fun onError(code: Int, errInfo: String) {
                TODO("not implemented")
            }
        })
    }

    fun deleteC2CCustomMessage(timMessage: TIMMessage) {
        mIMMessageMgr?.deleteC2CCustomMessage(timMessage)
    }

    fun deleteC2CCustomMessagesByUser(userId: Long) {
        mIMMessageMgr?.deleteC2CCustomMessagesByUser(userId)
    }

    fun getmIMMessageMgr(): IMMessageMgr {
        // Unlike the null-safe delegates, this throws NullPointerException once unInitIM has run.
        return mIMMessageMgr!!
    }

    fun setmIMMessageMgr(mIMMessageMgr: IMMessageMgr) {
        // Replaces the manager without registering this object as its listener. Only init
        // registers the manager it creates.
        this.mIMMessageMgr = mIMMessageMgr
    }

    /**
     * 设置 OpenId
     */
    fun setOpenIdentify(openIdentify: String) {
        // onTextMessage compares incoming group ids against this value. While it is empty, every
        // positive non-global group that sends a text message is left.
        mIMMessageMgr?.setOpenIdentify(openIdentify)
    }

    /**
     * Parses the first element's text as IM1C2CChat. Returns null for a null message, a message
     * without elements, or a first element that is not a TIMTextElem.
     */
    fun getIM1C2CChatFromTIMMessage(timMessage: TIMMessage?): IM1C2CChat? {
        var elemTPData: TIMElem? = null
        if (timMessage != null && timMessage.elementCount > 0) {
            elemTPData = timMessage.getElement(0)
            if (elemTPData != null && elemTPData is TIMTextElem) {
                var content: String? = null
                if ((elemTPData as TIMTextElem?)!!.type === TIMElemType.Text) {
                    content = (elemTPData as TIMTextElem?)!!.text
                } else if ((elemTPData as TIMTextElem?)!!.type === TIMElemType.Custom) {
                    val data = (elemTPData as TIMCustomElem?)!!.data
                    if (data == null || data.size == 0) {
                        return null
                    }
                    content = String(data)
                }
                return UniJsonUtil.getInstance().parse(content, IM1C2CChat::class.java)
            }
        }
        return null
    }


    fun getGroupMessageList(groupID: String, messageCount: Int, callback: TIMValueCallBack<List<TIMMessage>>) {
        // Passes the request straight to the manager. When the manager is null the call is skipped
        // and callback never fires.
        mIMMessageMgr?.getGroupMessageList(groupID, messageCount, callback)
    }

}
