/*
 * Stays open only while one WeChat intent is handled. onCreate and onNewIntent pass each intent to
 * the opensdk, which calls back onReq or onResp. A successful result goes out on the default
 * EventBus, a cancel or denial becomes a toast, and every path ends in finish.
 */
package com.zj.uni.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.util.PromptUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页（微信 OpenSDK 按 包名.wxapi.WXEntryActivity 找它）：授权登录的 code 以 WECHAT_CODE 发出，
 * 登录页和账号绑定页接着去换 openid；分享成功发 WECHAT_SHARE_SUCCESS。处理完就关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate with the app's WeChat id; onNewIntent reuses it, since it only runs on
     * an activity that has already been created.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, keyConfig.WEIXIN_ID, false);
        // If the opensdk does not take the intent, no callback follows, so the page has to close
        // here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest reply when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK carries a result. Error codes other than cancel and denial close the page
        // without a message.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // The cast holds because auth replies of type COMMAND_SENDAUTH are SendAuth.Resp.
                // The code is posted unchanged for the listeners to exchange.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.WECHAT_CODE, ((SendAuth.Resp) resp).code));
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.WECHAT_SHARE_SUCCESS));
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PromptUtils.getInstance().showShortToast("已取消");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            PromptUtils.getInstance().showShortToast("授权失败");
        }
        // Finishing after every reply, including types not handled above, keeps the page from
        // staying on the back stack.
        finish();
    }
}
