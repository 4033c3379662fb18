/*
 * Manages one user's session with the Tencent IM SDK. initialize builds the SDK and user configs,
 * registers this object as a listener, inits TIMManager and then logs in. When credentials are
 * missing or login fails, it schedules a fresh credential fetch after a Fibonacci-indexed delay.
 * Incoming messages are decoded to strings in onNewMessages and handed to an IMMessageListener,
 * while the inner IMMessageConnCallback tracks connection changes, updates mConnectSuccess and
 * posts EventBus state events. mConnectSuccess and mLoginSuccess together gate most group and C2C
 * calls, and unInitialize reverses initialize and resets the first-login flag.
 */
package com.zj.uni.support.im

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupEventListener
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import com.zj.uni.support.BaseApplication
import com.zj.uni.support.api.DefaultRetrofitAPI
import com.zj.uni.support.api.helper.BaseObserver
import com.zj.uni.support.helper.logFileUtil.LogHelper
import com.zj.uni.support.im.entity.BaseEntity
import com.zj.uni.support.im.entity.C2CMessagesListEntity
import com.zj.uni.support.im.entity.IM1C2CChat
import com.zj.uni.support.im.entity.IMStateEntity
import com.zj.uni.support.im.entity.JoinImGroupEvent
import com.zj.uni.support.im.entity.KickByOtherUserEvent
import com.zj.uni.support.im.entity.RejoinGroupEvent
import com.zj.uni.support.result.BaseResult
import com.zj.uni.support.result.UserExitRoomReaslt
import com.zj.uni.support.storage.cache.Cache
import com.zj.uni.support.util.FeibonaqiUtils
import com.zj.uni.support.util.LogUtils
import com.zj.uni.support.util.UniJsonUtil
import io.reactivex.schedulers.Schedulers
import java.util.FormatFlagsConversionMismatchException
import org.greenrobot.eventbus.EventBus

/**
 * One instance serves as the SDK's message, user-status, group-event and refresh listener. Of
 * these callbacks only onNewMessages, onForceOffline and onUserSigExpired do anything; the
 * group-tips, refresh-conversation and refresh callbacks are empty.
 */
class IMMessageMgr(context: Context) : TIMMessageListener, TIMUserStatusListener,
    TIMGroupEventListener, TIMRefreshListener {

    /**
     * Receiver for what the manager observes. Connect and disconnect come from
     * IMMessageConnCallback, and onTextMessage gets every non-empty text or custom element.
     * onPusherChanged fires for a group system payload whose cmd is "notifyPusherChange",
     * onGroupDestroyed for a delete-group system element, and onDebugLog gets every message
     * formatted by printDebugLog.
     */
    interface IMMessageListener {
        fun onConnected()
        fun onDisconnected()
        fun onTextMessage(timMessage: TIMMessage, message: String)
        fun onGroupCustomMessage(groupID: String, senderID: String, message: String)
        fun onC2CCustomMessage(sendID: String, cmd: String, message: String)
        fun onPusherChanged()
        fun onGroupDestroyed(groupID: String)
        fun onDebugLog(log: String)
    }

    /**
     * Gson target for group system custom payloads. onNewMessages parses it as CommonJson<Any> and
     * compares only cmd, which keeps its empty default when the JSON has no cmd field.
     */
    open class CommonJson<T> {
        var data: T? = null
        var cmd = ""
    }

    class UserInfo {
         internal var nickName = ""
         internal var headPic = ""
    }

    val TAG = IMMessageMgr::class.java.simpleName

    private var mContext: Context? = null
    private var mTIMSdkConfig: TIMSdkConfig? = null
    private var mTimUserConfig: TIMUserConfig? = null
    private var mHandler: Handler? = null
    private var reConnectHandler: Handler? = null
    /**
     * Zero means no outage is being watched. Otherwise it holds the time of the first disconnect
     * in the current outage, set by onDisconnected and cleared by onConnected or by the 15-second
     * watchdog.
     */
    internal var reConnectTimeStamp: Long = 0
    private var mIMConnListener: IMMessageConnCallback? = null
    private var mIMLoginListener: IMMessageLoginCallback? = null
    private var mMessageListener: IMMessageListener? = null
    /**
     * Set true only by a successful login and false on login error or an expired user signature.
     * Together with mConnectSuccess it gates sends, group-list checks and group deletion.
     */
    private var mLoginSuccess: Boolean = false
    /**
     * Set true when TIMManager.init succeeds, even before any onConnected arrives. It is also set
     * true by onConnected and false by onDisconnected.
     */
    private var mConnectSuccess = false

    private var mSelfUserID = ""
    private var mSelfUserSig = ""

    private var mOpenIdentify = ""
    /**
     * Lets the RejoinGroupEvent go out only on the first successful login after construction or
     * after unInitialize.
     */
    private var isFirstJoinGroupAfterLogin = true
    /**
     * Fibonacci index for the retry delay. It starts at 1 and goes back to 1 after a successful
     * login; the retry paths raise it before use, so the index they pass stays within 2 to 11.
     */
    private var retryLoginTime = 1
    /**
     * Scheduled 500 ms after each disconnect. It posts STATE_DISCONNECT only if no reconnect has
     * set mConnectSuccess back to true by the time it runs, so a short drop posts nothing.
     */
    private var connectRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!mConnectSuccess) {
                EventBus.getDefault().post(IMStateEntity(IMStateEntity.STATE.STATE_DISCONNECT))
            }
        }
    }

    init {
        mContext = context.applicationContext
        // Two separate main-looper handlers are used because each is cleared wholesale. A
        // successful login empties mHandler, and a reconnect empties reConnectHandler, and neither
        // clear may cancel the other's tasks.
        mHandler = Handler(Looper.getMainLooper())
        reConnectHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Retry action for missing credentials or failed login. It drops any other queued copy of
     * itself and then asks IMLiveKit for Tencent info again via getTencentInfo(false). This is the
     * same call onUserSigExpired makes.
     */
    private val mRetryLoginRunnable: Runnable = object : Runnable {
        override fun run() {
            mHandler?.removeCallbacks(this)
            IMLiveKit.getInstance()?.getTencentInfo(false)
        }
    }

    fun isLoginSuccess(): Boolean {
        return mLoginSuccess
    }

    /**
     * 当前用户被踢下线，已登录时发送被踢事件
     */
    override fun onForceOffline() {
        LogUtils.e(TAG, "onForceOffline")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG onForceOffline： mLoginSuccess： $mLoginSuccess")
        // A forced offline is turned into a KickByOtherUserEvent only while logged in; before
        // login it is only logged.
        if (mLoginSuccess)
            EventBus.getDefault().post(KickByOtherUserEvent(289))
    }

    /**
     * 在线时收到新消息，分发群系统消息和文本/自定义消息
     * @param list
     * @return
     */
    override fun onNewMessages(list: MutableList<TIMMessage>): Boolean {
        msgLoop@ for (i in list) {
            LogUtils.e("onNewMessage: messageState", "消息已读状态" + i.isRead)
            val elemCount = i.elementCount
            if (elemCount < 0) {
                continue
            }
            // Each message is walked element by element; a group-destroyed or custom group system
            // element, or an empty text or custom payload, skips the rest of that message, so its
            // later elements are not dispatched; later messages in the same batch still are.
            for (index in 0..elemCount) {
                val elem = i.getElement(index)
                LogUtils.e(TAG, "onNewMessage type = %s", elem?.type)
                // A null element matches no branch. Group system subtypes other than delete and
                // custom-info also fall through, so the loop just moves on to the next element.
                when (elem?.type) {
                    TIMElemType.GroupSystem -> {
                        val timGroupSystemElem = elem as TIMGroupSystemElem
                        val timGroupSystemElemType = timGroupSystemElem.subtype
                        LogUtils.e(TAG, "onNewMessage type = GroupSystem: %s", timGroupSystemElemType)
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "onNewMessage type = GroupSystem: $timGroupSystemElemType")

                        when (timGroupSystemElemType) {
                            TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE -> {
                                LogUtils.e(TAG, "onNewMessage subType = %s", timGroupSystemElemType)
                                mMessageListener?.onGroupDestroyed(timGroupSystemElem.groupId)
                                // This skips the rest of this message and moves on to the next
                                // one.
                                continue@msgLoop
                            }
                            TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO -> {
                                val data = timGroupSystemElem.userData
                                // An empty or null payload is logged and also skips the rest of
                                // this message, the same as a parsed one.
                                if (data != null && data.isNotEmpty()) {
                                    val strData = String(data)
                                    LogUtils.e(TAG, "onNewMessage subType = %s content = %s", timGroupSystemElemType, strData)
                                    try {
                                        // Only the cmd field is inspected; data is read as Any, so
                                        // any JSON shape for it parses. Malformed JSON is caught
                                        // and logged, and the rest of the message is still skipped.
                                        val commonJson = Gson().fromJson<CommonJson<Any>>(strData, object : TypeToken<CommonJson<Any>>() {}.type)
                                        // Any other cmd value, including the empty default, is
                                        // ignored without a callback.
                                        if ("notifyPusherChange" == commonJson.cmd) {
                                            mMessageListener?.onPusherChanged()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        LogUtils.e(TAG, "onNewMessage >>> Exception : " + e.localizedMessage)
                                    }
                                    continue@msgLoop
                                } else {
                                    printDebugLog("userData == null")
                                    continue@msgLoop
                                }
                            }
                        }
                    }
                    // Custom elements are decoded from bytes with the platform charset and
                    // delivered through onTextMessage like text. The listener receives the raw
                    // string, usually JSON, plus the whole TIMMessage so it can read the sender
                    // and conversation.
                    TIMElemType.Text, TIMElemType.Custom -> {
                        val strContent = if (elem?.type == TIMElemType.Text) {
                            val timTextElem = elem as TIMTextElem
                            timTextElem.text
                        } else if(elem?.type == TIMElemType.Custom) {
                            val timCustomElem = elem as TIMCustomElem
                            val data = timCustomElem.data
                            if (data != null && data.isNotEmpty()) {
                                String(data)
                            } else {
                                printDebugLog("userData == null")
                                continue@msgLoop
                            }
                        } else {
                            ""
                        }
                        if (TextUtils.isEmpty(strContent)) {
                            printDebugLog("text == null")
                            continue@msgLoop
                        }
                        // The conversation type only changes logging here; group and C2C messages
                        // are dispatched the same way.
                        val conversationType = i.conversation?.type
                        if (conversationType == TIMConversationType.Group) {
                            LogUtils.e(TAG, "onNewMessage type = %s",strContent)
                            LogUtils.e(TAG,"onNewMessage: isRead="+i.isRead+";seq="+i.seq)
                        }
                        mMessageListener?.onTextMessage(i, strContent)
                    }
                }
                if (index == elemCount) {
                    break
                }
            }
        }
        return true
    }

    override fun onGroupTipsEvent(groupTipsElem: TIMGroupTipsElem?) {

    }

    override fun onRefreshConversation(conversations: MutableList<TIMConversation>?) {

    }

    /**
     * On signature expiry it marks the session logged out, so gated operations stop and later
     * disconnects go to the initialize callback. It detaches this message listener and the
     * connection listener, then requests new credentials through the same IMLiveKit call the retry
     * runnable uses.
     */
    override fun onUserSigExpired() {
        LogUtils.e(TAG, "onUserSigExpired")
        mLoginSuccess = false
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG onUserSigExpired： , mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
        TIMManager.getInstance().removeMessageListener(this)
        mTimUserConfig?.setConnectionListener(null)
        IMLiveKit.getInstance()?.getTencentInfo(false)
    }

    override fun onRefresh() {

    }

    /**
     * Formats with String.format, writes the result to LogUtils and forwards it to the listener's
     * onDebugLog. When no args are given, the format string is logged as it is. Only
     * FormatFlagsConversionMismatchException is caught, and in that case nothing is logged or
     * forwarded.
     */
    internal fun printDebugLog(format: String, vararg args: Any): Unit {
        try {
            val msg = String.format(format, *args)
            LogUtils.e(TAG, msg)
            mMessageListener?.onDebugLog(msg)
        } catch (e: FormatFlagsConversionMismatchException) {
            e.printStackTrace()
        }

    }

    fun setIMMessageListener(listener: IMMessageListener): Unit {
        this.mMessageListener = listener
    }

    /**
     * Result interface used by initialize, login and sendC2CCustomMessage. In this class onSuccess
     * is always called with no params.
     */
    interface Callback {
        fun onError(code: Int, errInfo: String)
        fun onSuccess(vararg params: Any)
    }

    /**
     * 腾讯 IM SDK 初始化[基于IM]
     *
     * @param userID 用户ID
     * @param userSig 用户签名
     * @param appID 腾讯云通信服务的 appID
     * @param callback 回调函数
     * @param isFromLoginApp 为 true 时先登出 SDK 内残留的上一个用户
     */
    fun initialize(userID: String?, userSig: String?, appID: Int, callback: Callback, isFromLoginApp: Boolean) {
        // Null credentials end initialize with error -1 and no SDK setup. A retry is scheduled
        // only when userSig is null or empty; a null userID with a usable userSig is reported but
        // not retried. An empty but non-null userSig passes this check and is rejected later by
        // login, whose error path schedules the retry instead.
        if (userID == null || userSig == null) {
            printDebugLog("参数错误，请检查 UserID， userSig 是否为空！")
            callback.onError(-1, "参数错误")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG initialize: 参数错误，请检查 UserID， userSig 是否为空！")

            //userSig 为空时按斐波那契间隔重新获取腾讯云信息
            if (userSig == null || TextUtils.isEmpty(userSig)) {
                // Example: with retryLoginTime at 1, time becomes 2 and the delay is
                // fibonacciNormal(2) seconds. At 10 the index becomes 11, and the next failure
                // sees 11 > 10, resets to 1 and uses 2 again. Removing the runnable first keeps
                // only one retry pending.
                if (retryLoginTime > 10) {
                    retryLoginTime = 1
                }
                val time = ++retryLoginTime
                val milliseconds = FeibonaqiUtils.fibonacciNormal(time).toLong()
                mHandler?.removeCallbacks(mRetryLoginRunnable)
                mHandler?.postDelayed(mRetryLoginRunnable, milliseconds * 1000)
            }
            return
        }

        mSelfUserID = userID
        mSelfUserSig = userSig
        // Start time for the connect listener, which logs how long the first connect took.
        val connTS = System.currentTimeMillis()

        mIMConnListener = IMMessageConnCallback(connTS, callback)
        mTIMSdkConfig = TIMSdkConfig(appID)
        // Sets SDK log level 3 and turns off SDK log printing; diagnostics go through
        // printDebugLog and LogHelper instead.
        mTIMSdkConfig?.setLogLevel(3)
        mTIMSdkConfig?.enableLogPrint(false)


        //设置用户配置
        mTimUserConfig = TIMUserConfig()
        //设置用户状态变更事件监听器
        mTimUserConfig?.setUserStatusListener(this)
        //设置连接状态事件监听器
        mTimUserConfig?.setConnectionListener(mIMConnListener)
        //设置群组监听器
        mTimUserConfig?.setGroupEventListener(this)
        //设置刷新会话监听器
        mTimUserConfig?.setRefreshListener(this)


        // The user config, with its status, connection, group and refresh listeners, is handed to
        // TIMManager before init so those listeners are in place when the SDK starts.
        TIMManager.getInstance().setUserConfig(mTimUserConfig)

        // Removing before adding keeps repeated initialize calls from stacking another
        // registration of this instance.
        TIMManager.getInstance().removeMessageListener(this)
        TIMManager.getInstance().addMessageListener(this)

        printDebugLog("开始初始化IM SDK")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 开始初始化IM SDK")

        // Only a true result from init continues to login. A false result reports error -1 and
        // schedules no retry.
        if (TIMManager.getInstance().init(mContext, mTIMSdkConfig)) {//初始化TIMSDK
            mConnectSuccess = true
            printDebugLog("初始化IM SDK成功")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 初始化IM SDK成功")

            // When coming from the app login flow and the SDK still holds a logged-in user, logout
            // is requested before the new login is started.
            if (!TextUtils.isEmpty(TIMManager.getInstance().loginUser) && isFromLoginApp) {
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 登录前登出残留在 sdk 内的上一个用户: ${TIMManager.getInstance().loginUser}")
                printDebugLog("登录前登出残留在 sdk 内的上一个用户: ${TIMManager.getInstance().loginUser}")
                logout()
            }

            // This inner callback is wrapped by IMMessageLoginCallback in login() and adds retry
            // and flag handling around the caller's callback.
            login(object : Callback {
                override fun onError(code: Int, errInfo: String) {
                    mLoginSuccess = false

                    // The caller gets the code with a fixed message; the SDK's errInfo only
                    // reaches the logs.
                    callback.onError(code, "IM登录失败")
                    LogUtils.e(TAG, "login: code:$code" + "onError: errInfo: $errInfo mLoginSuccess: $mLoginSuccess")
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG login: code:$code" + "onError: errInfo: $errInfo mLoginSuccess: $mLoginSuccess")

                    // Same Fibonacci backoff as the missing-credential path. The delay comes back
                    // as a number of seconds and is multiplied to milliseconds.
                    if (retryLoginTime > 10) {
                        retryLoginTime = 1
                    }
                    val time = ++retryLoginTime
                    val milliseconds = FeibonaqiUtils.fibonacciNormal(time)
                    mHandler?.removeCallbacks(mRetryLoginRunnable)
                    mHandler?.postDelayed(mRetryLoginRunnable, (milliseconds * 1000).toLong())
                }

                override fun onSuccess(vararg params: Any) {
                    retryLoginTime = 1
                    // This clears every pending task on mHandler, not only the retry, including
                    // any group-custom, C2C or destroy-group posts still queued.
                    mHandler?.removeCallbacksAndMessages(null)
                    mLoginSuccess = true
                    callback.onSuccess()
                    printDebugLog("login: onSuccess: , mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG login: onSuccess: , mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")

                    // Only the first success after construction or unInitialize posts
                    // RejoinGroupEvent; later re-logins through the retry path do not.
                    if (isFirstJoinGroupAfterLogin) {
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG The first join group:  failed Rejoin!")
                        EventBus.getDefault().post(RejoinGroupEvent())
                        isFirstJoinGroupAfterLogin = false
                    }
                }
            })
        } else {
            printDebugLog("init failed")
            callback.onError(-1, "IM初始化失败")
            LogUtils.e(TAG, "IM初始化失败")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IM初始化失败")
        }
    }

    /**
     * SDK 反初始化
     *
     * 解初始化 TIM SDK
     */
    fun unInitialize() {
        printDebugLog("unInitialize")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG unInitialize: ")

        // The message listener is removed before logout so messages arriving during teardown are
        // not dispatched.
        TIMManager.getInstance().removeMessageListener(this)
        logout()
        printDebugLog("unInitialize: BaseApplication.getApplication(): ${BaseApplication.getApplication()}")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG logout")
        // Both handlers are emptied, which cancels pending retries, the 15-second watchdog and
        // connectRunnable.
        mHandler?.removeCallbacksAndMessages(null)
        reConnectHandler?.removeCallbacksAndMessages(null)
        mTimUserConfig?.setUserStatusListener(null)
        mTimUserConfig?.setConnectionListener(null)

        mTimUserConfig = null
        // clean() drops the caller callbacks held by the SDK-facing listener objects, so late SDK
        // callbacks reach no caller.
        mIMConnListener?.clean()
        mIMConnListener = null
        mIMLoginListener?.clean()
        mIMLoginListener = null
        mMessageListener = null
        mContext = null
        // mHandler is created only in the constructor. After this line every mHandler?.post or
        // postDelayed in this instance, including retries and posted sends, does nothing.
        mHandler = null
        mOpenIdentify = ""
        // Resetting the flag lets the next successful login post RejoinGroupEvent again.
        isFirstJoinGroupAfterLogin = true
    }

    /**
     * 离开组直播间
     * @param roomId
     */

    fun exitExtGroup(roomId: String) {
        LogUtils.e(TAG, "IMMessageMgr.java: exitExtGroup: ")
        // Two steps: leave the IM group first, and only if that succeeds tell the server through
        // getUserExitRoom. An IM failure is only logged and the server is not called.
        quitGroup(roomId, object : TIMCallBack {
            override fun onSuccess() {
                LogUtils.e(TAG, "exitExtGroup: 调用退群接口")
                LogHelper.savaNomarlLog(BaseApplication.getApplication(),
                        "$TAG exitExtGroup: 调用退群接口")
                DefaultRetrofitAPI.api().getUserExitRoom(roomId)
                        .subscribe(object : BaseObserver<UserExitRoomReaslt>() {
                            override fun onSuccess(baseResult: UserExitRoomReaslt) {
                                val data = baseResult.data
                                // The server result's data is cast to Boolean; true is logged as
                                // success and false as failure, and neither changes any state.
                                if (data as Boolean) {
                                    LogUtils.e(TAG, "调用退群接口成功: $roomId")
                                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 调用退群接口成功: $roomId")
                                } else {
                                    LogUtils.e(TAG, "调用退群接口失败: $roomId")
                                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 调用退群接口失败: $roomId")
                                }
                            }

                            override fun onFailure(code: Int, msg: String) {
                                LogUtils.e(TAG, "退直播间失败: $roomId $code, $msg")
                                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 调用退群接口失败: $roomId $code, $msg")
                            }
                        })
            }

            override fun onError(code: Int, errInfo: String?) {
                LogUtils.e(TAG, "exitExtGroupError: $code : $errInfo")
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG exitExtGroupError: $code : $errInfo")
            }
        })
    }


    /**
     * 遍历用户已加入的群，退出当前群和全局群以外的群
     */

    fun checkAndExitGroupRoom(groupID: String) {
        // Needs both connect and login flags; otherwise it only logs and no group is left.
        if (mConnectSuccess && mLoginSuccess) {
            TIMGroupManager.getInstance().getGroupList(object : TIMValueCallBack<List<TIMGroupBaseInfo>> {
                override fun onError(i: Int, s: String) {
                    LogUtils.e(TAG, "拉取用户已在小组列表失败 > $s")
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 拉取用户已在小组列表失败")
                }

                override fun onSuccess(timGroupBaseInfos: List<TIMGroupBaseInfo>) {
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 拉取用户已在小组列表成功：")
                    for (timGroupBaseInfo in timGroupBaseInfos) {
                        LogUtils.e(TAG, "用户已在小组列表: " + timGroupBaseInfo.groupId)
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 用户已在小组列表: " + timGroupBaseInfo.groupId)
                        // && binds tighter than ||, so a group is kept when it equals a non-empty
                        // groupID or when it is GLOBAL_GROUP. Example: groupID "A" and joined
                        // groups A, GLOBAL_GROUP and B leaves only B. An empty groupID leaves
                        // every group except GLOBAL_GROUP.
                        if ((!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(timGroupBaseInfo.groupId) && timGroupBaseInfo.groupId == groupID ||
                                        timGroupBaseInfo.groupId == TCConstants.GLOBAL_GROUP)) {
                            continue
                        }
                        LogUtils.e(TAG, "IMMessageMgr.java: checkAndExitGroupRoom: groupID: $groupID")
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMMessageMgr.java: checkAndExitGroupRoom: groupID: $groupID")
                        exitExtGroup("" + timGroupBaseInfo.groupId)
                    }
                }

            })
        } else {
            printDebugLog(TAG + " [checkAndExitGroupRoom] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "[checkAndExitGroupRoom] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
        }
    }

    fun joinGroup(groupId: String, callBack: TIMCallBack?) {
        //申请加入某个群
        LogUtils.e(TAG, "joinGroup$groupId")
        try {
            // Applies to join with a fixed reason string. callBack must be non-null: the !! throws
            // NullPointerException, which this catch, limited to UnsatisfiedLinkError, does not
            // handle.
            TIMGroupManager.getInstance().applyJoinGroup(groupId, "who care?", callBack!!)
        } catch (exception: UnsatisfiedLinkError) {
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG joinGroup Error: ${exception.localizedMessage}")

        }
    }

    /**
     * 请求服务器创建B端聊天室，成功后延时加入全局群
     */
    fun createBChatRoom() {
        // Asks the server to create the room on an IO thread; a failure is ignored.
        DefaultRetrofitAPI.api().createBChatRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : BaseObserver<BaseResult>() {
                    override fun onSuccess(imSignResultBean: BaseResult) {
                        // Uses a new main-looper Handler, not mHandler, so the one-second delayed
                        // join of GLOBAL_GROUP is not cancelled by a login success or by
                        // unInitialize. Both join outcomes are ignored.
                        Handler(Looper.getMainLooper()).postDelayed({
                            joinGroup(TCConstants.GLOBAL_GROUP, object : TIMCallBack {
                                override fun onSuccess() {
                                }

                                override fun onError(code: Int, errInfo: String?) {
                                }
                            }
                            )
                        }, 1000)
                    }

                    override fun onFailure(code: Int, msg: String) {
                    }
                })
    }


    /**
     * 退出群聊
     * @param groupId
     * @param callBack
     * 退群兜底
     */
    fun quitGroup(groupId: String, callBack: TIMCallBack) {
        //退出某个群
        LogUtils.e(TAG, "调用quitGroup: $groupId")
        try {
            // Exceptions thrown while starting the quit are only logged. In that case the callback
            // is never called, so exitExtGroup neither calls the server nor logs an error.
            TIMGroupManager.getInstance().quitGroup(groupId, callBack)
        } catch (e: Exception) {
            LogUtils.e(TAG, "调用quitGroup Exception: ${e.localizedMessage}")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 调用quitGroup Exception: ${e.localizedMessage}")
        }
    }

    /**
     * 群主销毁群
     *
     * @param groupId
     */
    fun destroyGroup(groupId: String) {
        // Deleting a group needs both flags. The SDK call is posted to mHandler, so it does not
        // run once unInitialize has nulled the handler.
        if (mConnectSuccess && mLoginSuccess) {
            mHandler?.post {
                TIMGroupManager.getInstance().deleteGroup(groupId, object : TIMCallBack {
                    override fun onError(i: Int, s: String) {
                        printDebugLog("解散群 {%s} 失败：%s(%d)", groupId, s, i)
                    }

                    override fun onSuccess() {
                        printDebugLog("解散群 {%s} 成功", groupId)
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 解散群: $groupId 成功: ")
                    }
                })
            }
        } else {
            printDebugLog("IM 没有初始化")
        }
    }

    /**
     * 发送群聊文本消息
     *
     * @param entity 文本消息数据体
     * @param roomId 群组ID
     * @param callBack     回调函数
     */
    fun sendGroupTextMessage(entity: BaseEntity, roomId: String, callBack: TIMValueCallBack<TIMMessage>) {
        // Not gated on the connect or login flags. The entity is serialised to JSON in a text
        // element.
        val message = TIMMessage()
        try {
            //添加文本内容
            val elem = TIMTextElem()
            elem.text = UniJsonUtil.getInstance().toJsonString(entity)
            //将elem添加到消息
            message.addElement(elem)
        } catch (e: Exception) {
            printDebugLog("[sendGroupTextMessage] 发送群{%s}消息失败，组包异常", roomId)
            // If building the message throws, the caller's callback is never called; only a debug
            // log records it.
            return
        }

        TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId)
                .sendMessage(message, callBack)
    }

    /**
     * 发送群聊自定义消息
     *
     * @param content  通信消息内容
     * @param groupID  群组ID
     */
    fun sendGroupCustomMessage(content: String, groupID: String) {
        // Posted on mHandler, so the send is dropped after unInitialize or when a login success
        // clears the queue first. Send results are only logged; the caller gets no callback.
        mHandler?.post {
            val message = TIMMessage()
            try {
                val elem = TIMCustomElem()
                //添加文本内容
                elem.data = content.toByteArray(charset("UTF-8"))
                //将elem添加到消息
                message.addElement(elem)
            } catch (e: Exception) {
                printDebugLog("[sendGroupCustomMessage] 发送自定义群{%s}消息失败，组包异常", groupID)
                return@post
            }

            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupID)
                    .sendMessage(message, object : TIMValueCallBack<TIMMessage> {
                        override fun onError(i: Int, s: String) {
                            printDebugLog("[sendGroupCustomMessage] 发送自定义群{%s}消息失败: %s(%d)", groupID, s, i)
                            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 发送自定义群: $groupID" + "消息失败: $i: $s")
                        }

                        override fun onSuccess(timMessage: TIMMessage) {
                            printDebugLog("[sendGroupCustomMessage] 发送自定义群消息成功")
                        }
                    })
        }
    }

    /**
     * c2C C聊天窗口发送c2CCustom消息
     *
     * @param toUserID C2C的接收者
     * @param entity   im消息实体
     */
    fun sendC2CCustomOnlineMessage(toUserID: String, entity: BaseEntity) {
        // Gated like the group operations; when not ready it only logs. The payload is entity JSON
        // in a text element, not a custom element.
        if (mConnectSuccess && mLoginSuccess) {
            val message = TIMMessage()
            try {
                //添加文本内容
                val elem = TIMTextElem()
                elem.text = UniJsonUtil.getInstance().toJsonString(entity)
                //将 elem 添加到消息
                message.addElement(elem)
            } catch (e: Exception) {
                printDebugLog("[sendCustomMessage] 发送CC{%s}消息失败，组包异常", toUserID)
                return
            }
            // Sent with sendOnlineMessage rather than sendMessage. Its results are only logged.
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserID)
                    .sendOnlineMessage(message, object : TIMValueCallBack<TIMMessage> {
                        override fun onError(i: Int, s: String) {
                            printDebugLog("[sendCustomMessage] 发送CC{%s}消息失败: %s(%d)", toUserID, s, i)
                            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 发送CC: $toUserID" + "消息失败: $i: $s")
                        }

                        override fun onSuccess(timMessage: TIMMessage) {
                            printDebugLog("[sendCustomMessage] 发送CC消息成功: content: ")
                        }
                    })
        } else {
            printDebugLog("[sendCustomMessage] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "[sendCustomMessage] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
        }
    }

    fun sendC2CCustomMessage(toUserID: String, message: TIMMessage) {
        sendC2CCustomMessage(toUserID, message, null)
    }

    /**
     * 发送C2C自定义消息
     *
     * @param toUserID  C2C的接收者
     * @param message  自定义消息body
     */
    fun sendC2CCustomMessage(toUserID: String, message: TIMMessage, cb: Callback?) {
        // This check only logs. The message is still posted and sent whether or not the flags are
        // set.
        if (!mConnectSuccess || !mLoginSuccess) {
            printDebugLog("[sendCustomMessage] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "[sendCustomMessage] IM 没有初始化 " + "mConnectSuccess: " + mConnectSuccess + " mLoginSuccess: " + mLoginSuccess)
        }
        // Runs later on mHandler, so it is skipped when the handler is null and lost if a login
        // success clears the queue before it runs. SDK errors go to cb when one was given.
        mHandler?.post {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserID)
                    .sendMessage(message, object : TIMValueCallBack<TIMMessage> {
                        override fun onError(i: Int, s: String) {
                            printDebugLog("[sendCustomMessage] 发送CC{%s}消息失败: %s(%d)", toUserID, s, i)
                            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG 发送CC: $toUserID" + "消息失败: $i: $s")
                            cb?.onError(i, s)
                        }

                        override fun onSuccess(timMessage: TIMMessage) {
                            cb?.onSuccess()
                        }
                    })
        }
    }

    /**
     * 删除消息并刷新所属会话的消息列表
     */

    fun deleteC2CCustomMessage(timMessage: TIMMessage) {
        //获取消息所属会话
        val timConversation = timMessage.getConversation()
        // The conversation is captured before remove() so its peer is still available for the list
        // refresh below.
        timMessage.remove()

        // When the conversation has no peer, the other user is recovered from the first element,
        // which must be a text element holding IM_200_USER_PRIME_MESSAGE JSON. Any other retCode
        // leaves toUserID empty.
        var toUserID = timConversation.peer
        if (TextUtils.isEmpty(toUserID)) {
            val elem = timMessage.getElement(0)
            if (elem != null) {
                val strContent = (elem as TIMTextElem).text
                if (!TextUtils.isEmpty(strContent)) {
                    val baseEntity = UniJsonUtil.getInstance().parse(strContent, BaseEntity::class.java)
                    if (baseEntity != null && baseEntity.retCode == TCConstants.IM_200_USER_PRIME_MESSAGE) {
                        val imMessage = UniJsonUtil.getInstance().parse(strContent, IM1C2CChat::class.java)
                        // Example: current user 7, message data userId 7 and receiveId 9 gives
                        // toUserID "9". The same data seen by user 9 gives "7".
                        toUserID = if (imMessage?.data?.userId == Cache.getUserInfo()?.userId)
                            imMessage.data.receiveId.toString()
                        else
                            imMessage.data.userId.toString()
                    }
                }
            }
        }
        // Reloads the local list with isDelete true, so subscribers can tell this refresh came
        // from a deletion.
        getC2CMessageList(toUserID, true)
    }

    /**
     * 删除本地会话和漫游消息
     */

    fun deleteC2CCustomMessagesByUser(userId: Long) {
        // Removes the whole C2C conversation with this user and its local messages in one call.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, userId.toString())
    }

    /**
     * 登录 SDK
     *
     * @param cb 回调函数
     */
    private fun login(cb: Callback) {

        // Both stored credentials must be non-empty. Otherwise cb.onError(-1) runs, which in
        // initialize's callback schedules the Fibonacci retry.
        if (TextUtils.isEmpty(mSelfUserID) || TextUtils.isEmpty(mSelfUserSig)) {
            cb.onError(-1, "没有 UserId")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "login: onError: 没有 UserId ")
            return
        }
        LogUtils.i(TAG, "start login: userId = $mSelfUserID")
        val loginTS = System.currentTimeMillis()
        // The login listener is kept in a field so unInitialize can clean it and cut off a late
        // result from the SDK.
        mIMLoginListener = IMMessageLoginCallback(loginTS, cb)
        //登录
        TIMManager.getInstance().login(mSelfUserID, mSelfUserSig, mIMLoginListener)
    }


    /**
     * 退出 SDK
     */
    private fun logout() {
        printDebugLog("IM logout")
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IM logout")
        // Logout results are only logged; no flag is changed, and mLoginSuccess keeps its value.
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onSuccess() {
                printDebugLog("logout: onSuccess:  mLoginSuccess: $mLoginSuccess")
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IM logout: onSuccess")
            }

            override fun onError(i: Int, s: String?) {
                printDebugLog("logout: code:$i" + "onError: errInfo: $s mLoginSuccess: $mLoginSuccess")
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IM logout: onError: $i s: $s")
            }
        })
    }


    /**
     * Loads local C2C history for userId and posts the filtered result as a C2CMessagesListEntity.
     * On error it posts an entity with a null list and never calls setDelete.
     */
    fun getC2CMessageList(userId: String, isDelete: Boolean) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).getLocalMessage(-1, null,
                object : TIMValueCallBack<List<TIMMessage>> {
                    override fun onError(i: Int, s: String) {
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "getC2CMessageList touserId: $userId onError: $s")
                        val entity = C2CMessagesListEntity(userId, null)
                        EventBus.getDefault().post(entity)
                    }

                    override fun onSuccess(timMessages: List<TIMMessage>?) {
                        val timMessageList = ArrayList<TIMMessage>()
                        if (timMessages != null && timMessages!!.size > 0) {
                            val count = timMessages!!.size
                            for (index in 0 until count) {
                                val timMessage = timMessages!![index]
                                // Only the first element of each message is examined. Text gives
                                // its text, custom gives its bytes as a string, and an empty
                                // custom payload leaves strContent null so the message is skipped.
                                val elem = timMessage.getElement(0)
                                var strContent: String? = null
                                if (elem is TIMTextElem) {
                                    val timTextElem = elem
                                    strContent = timTextElem.text
                                } else if (elem is TIMCustomElem) {
                                    val timCustomElem = elem
                                    val data = timCustomElem.data
                                    if (data != null && data.isNotEmpty()) {
                                        strContent = String(data)
                                    }
                                }
                                if (strContent != null) {
                                    if (!TextUtils.isEmpty(strContent)) {
                                        // These are literal substring tests with exactly one space
                                        // after the colon. Compact JSON such as "type":5 does not
                                        // match them and goes on to the retCode check.
                                        if (!strContent.contains("\"type\": 5") && !strContent.contains("\"type\": 6")) {
                                            val baseEntity = UniJsonUtil.getInstance().parse(strContent, BaseEntity::class.java)

                                            // Only IM_200_USER_PRIME_MESSAGE and
                                            // IM_122_ANCHOR_CEITIFICATION_RESULT messages are
                                            // kept, in the order the SDK returned them.
                                            // Unparseable strings give a null entity and are
                                            // dropped.
                                            if (baseEntity != null && baseEntity.retCode == TCConstants.IM_200_USER_PRIME_MESSAGE ||
                                                    baseEntity != null && baseEntity.retCode == TCConstants.IM_122_ANCHOR_CEITIFICATION_RESULT) {
                                                timMessageList.add(timMessage)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // An empty history still posts an entity, with an empty list rather than
                        // null.
                        val entity = C2CMessagesListEntity(userId, timMessageList)
                        entity.setDelete(isDelete)
                        EventBus.getDefault().post(entity)
                    }
                }
        )
    }

    /**
     * 获取c2c消息条数
     * */

    fun getC2CMessageListSize(userId: String, numb: Int): Int {
        // Counts local messages whose first element contains the literal "type": 1 and parses to
        // IM_200_USER_PRIME_MESSAGE. On error it posts the same null-list C2CMessagesListEntity as
        // getC2CMessageList.
        var messageSize = 0
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId).getLocalMessage(numb, null,
                object : TIMValueCallBack<List<TIMMessage>> {
                    override fun onError(i: Int, s: String) {
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "getC2CMessageList touserId: $userId onError: $s")
                        val entity = C2CMessagesListEntity(userId, null)
                        EventBus.getDefault().post(entity)
                    }

                    override fun onSuccess(timMessages: List<TIMMessage>?) {
                        val timMessageList = ArrayList<TIMMessage>()
                        if (timMessages != null && timMessages!!.size > 0) {
                            val count = timMessages!!.size
                            for (index in 0 until count) {
                                val timMessage = timMessages!![index]
                                val elem = timMessage.getElement(0)
                                var strContent: String? = null
                                if (elem is TIMTextElem) {
                                    val timTextElem = elem
                                    strContent = timTextElem.text
                                } else if (elem is TIMCustomElem) {
                                    val timCustomElem = elem
                                    val data = timCustomElem.data
                                    if (data != null && data.isNotEmpty()) {
                                        strContent = String(data)
                                    }
                                }
                                if (strContent != null) {
                                    if (!TextUtils.isEmpty(strContent)) {
                                        // Plain substring match: text such as "type": 12 also
                                        // contains "type": 1 and passes this test before the
                                        // retCode check.
                                        if (strContent.contains("\"type\": 1")) {
                                            val baseEntity = UniJsonUtil.getInstance().parse(strContent, BaseEntity::class.java)
                                            if (baseEntity != null && baseEntity.retCode == TCConstants.IM_200_USER_PRIME_MESSAGE) {
                                                messageSize++
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        )
        return messageSize
    }

    /**
     * 拉取群消息
     *
     * @param callback 消息回调接口
     */
    fun getGroupMessageList(groupID: String, messageCount: Int, callback: TIMValueCallBack<List<TIMMessage>>) {
        // Asks the SDK for messageCount group messages with no anchor message. If no conversation
        // object comes back, the callback gets error -999 instead.
        val timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupID)
        if (timConversation != null)
            timConversation.getMessage(messageCount, null, callback)
        else callback.onError(-999, "groupID conversation is Null!!!")
    }


    /**
     * 设置OpenIdentify
     * @param openIdentify
     */
    fun setOpenIdentify(openIdentify: String) {
        // Only stored here and read through openIdentify; unInitialize resets it to empty.
        this.mOpenIdentify = openIdentify
    }

    val openIdentify get() = mOpenIdentify

    /**
     * Connection listener installed by initialize. It holds the initialize caller's callback until
     * clean(). While not logged in, connection failures are reported to that callback; after login
     * they go to the IMMessageListener and EventBus.
     */
    inner class IMMessageConnCallback(ts: Long, cb: Callback) : TIMConnListener {

        /**
         * Start of the current connect attempt. It is first the initialize time and is reset on
         * each disconnect, so onConnected logs how long that connect or reconnect took.
         */
        private var initializeStartTS: Long = 0
        private var callback: Callback? = null

        init {
            initializeStartTS = ts
            callback = cb
        }

        /**
         * Called by unInitialize so SDK callbacks arriving later reach no caller.
         */
        fun clean() {
            initializeStartTS = 0
            callback = null
        }

        override fun onConnected() {
            // Ending an outage clears all reConnectHandler tasks, both the 15-second watchdog and
            // connectRunnable, so neither posts an event.
            if (reConnectTimeStamp > 0) {
                reConnectTimeStamp = 0
                reConnectHandler?.removeCallbacksAndMessages(null)
            }
            printDebugLog("connect success，connect() time cost %.2f secs",
                    (System.currentTimeMillis() - initializeStartTS) / 1000.0)
            mMessageListener?.onConnected()
            EventBus.getDefault().post(IMStateEntity(IMStateEntity.STATE.STATE_CONNECTED))
            // Example: disconnect at 0 ms and reconnect at 300 ms removes connectRunnable before
            // its 500 ms delay, so only STATE_CONNECTED is posted.
            reConnectHandler?.removeCallbacks(connectRunnable)
            mConnectSuccess = true
            LogUtils.e(TAG, "IMMessageConnCallback: onConnected: mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMMessageConnCallback: onConnected: , mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
        }

        override fun onDisconnected(code: Int, desc: String) {
            // Only the first disconnect of an outage arms the 15-second watchdog, and further
            // disconnects do not re-arm it. If no reconnect has cleared reConnectTimeStamp when it
            // fires, JoinImGroupEvent(IM_CONNECT_FAIR) is posted once and the timestamp goes back
            // to 0 for the next outage.
            if (reConnectTimeStamp == 0L) {
                reConnectTimeStamp = System.currentTimeMillis()
                reConnectHandler?.postDelayed({
                    if (reConnectTimeStamp != 0L) {//onDisconnected超过15s...   回调一下
                        EventBus.getDefault().post(JoinImGroupEvent(JoinImGroupEvent.IM_CONNECT_FAIR))
                        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG onDisconnected 超过15s...")
                        reConnectTimeStamp = 0
                    }
                }, 15000)
            }
            // Before login, a disconnect is a failure of initialize and goes to its callback.
            // After login it is a runtime drop for the IMMessageListener.
            if (mLoginSuccess) {
                mMessageListener?.onDisconnected()
            } else {
                callback?.onError(code, desc)
            }

            // Re-arming instead of stacking means a burst of disconnects leads to at most one
            // STATE_DISCONNECT, 500 ms after the last one, and only if still disconnected then.
            reConnectHandler?.removeCallbacks(connectRunnable)
            reConnectHandler?.postDelayed(connectRunnable, 500)
            mConnectSuccess = false
            initializeStartTS = System.currentTimeMillis()
            printDebugLog("IMMessageConnCallback: onDisconnected: s: $desc mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
            LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMMessageConnCallback: onDisconnected: $code: $desc, mConnectSuccess: $mConnectSuccess, mLoginSuccess: $mLoginSuccess")
        }

        /**
         * A Wi-Fi login page is treated as a disconnect. Before login it also fails the initialize
         * callback with -1 and posts STATE_DISCONNECT immediately, without the 500 ms delay.
         */
        override fun onWifiNeedAuth(s: String) {
            printDebugLog("onWifiNeedAuth(): %s", s)

            if (mLoginSuccess) {
                mMessageListener?.onDisconnected()
            } else {
                callback?.onError(-1, s)
                LogUtils.e(TAG, "IMMessageConnCallback: onWifiNeedAuth: mConnectSuccess: $mConnectSuccess")
                LogHelper.savaNomarlLog(BaseApplication.getApplication(), "$TAG IMMessageConnCallback: onWifiNeedAuth: $s")
                EventBus.getDefault().post(IMStateEntity(IMStateEntity.STATE.STATE_DISCONNECT))
            }
        }
    }

    /**
     * Adapts the SDK login result to this class's Callback and logs how long login took. Results
     * arriving after clean() are dropped.
     */
    inner class IMMessageLoginCallback(ts: Long, cb: Callback) : TIMCallBack {

        private var loginStartTS: Long = 0
        private var callback: Callback? = null

        init {
            loginStartTS = ts
            callback = cb
        }

        fun clean() {
            loginStartTS = 0
            callback = null
        }

        override fun onSuccess() {
            printDebugLog("login success, time cost %.2f secs ",
                    (System.currentTimeMillis() - loginStartTS) / 1000.0)
            callback?.onSuccess()
        }

        override fun onError(code: Int, desc: String) {
            callback?.onError(code, desc)

        }
    }
}
