/*
 * Wraps the WeChat OpenSDK for login and for sharing images or web pages. One lazily created
 * instance holds the IWXAPI registered with keyConfig.WEIXIN_ID. Every action first passes
 * checkInstalled, then builds a request and hands it to sendReq. Share requests go through send,
 * which stamps a transaction id and maps the scene.
 */
package com.zj.uni.support.util.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.entity.NoInstallWXEvent;
import com.zj.uni.support.util.PromptUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录与分享（微信 OpenSDK）。结果由微信回调到 wxapi.WXEntryActivity。
 * 没装微信时提示并发 NoInstallWXEvent，不发请求。
 * 分享的 scene：0 发给好友，1 发到朋友圈。
 */
public class WechatUtils {

    /**
     * Thumbnail edge length in pixels.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static WechatUtils mInstance;

    private final IWXAPI api;

    private WechatUtils(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), keyConfig.WEIXIN_ID, true);
        api.registerApp(keyConfig.WEIXIN_ID);
    }

    /**
     * synchronized keeps two threads from creating two instances.
     */
    public static synchronized WechatUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatUtils(context);
        }
        return mInstance;
    }

    /**
     * Has side effects when the app is missing: a toast and a NoInstallWXEvent on the default
     * EventBus, on every call.
     */
    private boolean checkInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        PromptUtils.getInstance().showShortToast("您还没有安装微信");
        EventBus.getDefault().post(new NoInstallWXEvent());
        return false;
    }

    public void weichatLogin() {
        if (!checkInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info. The state is sent back in the response, so the callback
        // can match it.
        req.scope = "snsapi_userinfo";
        req.state = "uni_wx_login";
        api.sendReq(req);
    }

    public void sendImageToWeiXin(Bitmap bitmap, int scene) {
        // A null bitmap returns quietly before the install check, so there is no toast or event.
        if (bitmap == null || !checkInstalled()) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes into the image object; the thumbnail is a separate scaled copy.
        message.setThumbImage(thumb(bitmap));
        send("img", message, scene);
    }

    public void sendToWeiXin(String title, String url, String description, Bitmap thumb, int scene) {
        if (!checkInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // Without a thumbnail the page is shared with no preview image.
        if (thumb != null) {
            message.setThumbImage(thumb(thumb));
        }
        send("webpage", message, scene);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A type prefix plus the current milliseconds labels the request, e.g. "img" followed by
        // the time.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /** 缩略图不能超过 32K，先缩到 150 x 150 */
    private static Bitmap thumb(Bitmap bitmap) {
        // Scales to exactly 150 x 150 with filtering, so non-square images are stretched.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }
}
