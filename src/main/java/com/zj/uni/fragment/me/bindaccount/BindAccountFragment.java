/*
 * Shows and changes which login methods (phone number, WeChat, QQ) are bound to the cached user.
 * The buttons are redrawn from Cache.getUserInfo() on creation, whenever the fragment becomes
 * visible, and after every server change. Taps go through bindClick. Phone taps open other
 * fragments. QQ taps run the QQ login and then a union-id lookup. WeChat taps start a login whose
 * code arrives later as an EventBus event. Every bind or unbind ends in bindqqResult, which
 * refetches the user so the cache, the field u and the buttons agree.
 */
package com.zj.uni.fragment.me.bindaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.me.addtel.AboutMeSendCodeFragment;
import com.zj.uni.fragment.me.addtel.BindPhoneFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.QQ.QQUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.wechat.WechatUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountFragment extends MVPBaseFragment<BindAccountContract.View, BindAccountPresenter>
        implements BindAccountContract.View {


    Button bind_tel_btn;
    Button bindWxBt;
    Button bindQqBt;

    TextView bindMyphoneTv;
    /**
     * Snapshot of the cached user that bindClick reads to choose between binding and unbinding, so
     * it is re-read from Cache each time the cache may have changed.
     */
    private UserInfo u;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        intiActionBar();
        u = Cache.getUserInfo();
        setUserInfo(u);
    }

    private void intiActionBar() {
        setBarTitle("账号绑定");

    }

    /**
     * An empty mobile, WeChat or QQ value counts as not bound: the button shows 绑定 on the blue
     * selector; otherwise it shows 更换 (phone) or 解绑 (WeChat, QQ) on the white rounded shape. The
     * masked number is written only when a number exists, and a null user leaves every view as it
     * was.
     */
    private void setUserInfo(UserInfo u) {
        if (u == null) {
            return;
        }
        //手机号
        if (TextUtils.isEmpty(u.getMobile())) {
            bind_tel_btn.setText("绑定");
            bind_tel_btn.setBackgroundResource(R.drawable.select_blue_btn);

        } else {
            bind_tel_btn.setText("更换");
            bindMyphoneTv.setText(StringUtils.getHidePhoneNO(u.getMobile()));
            bind_tel_btn.setBackgroundResource(R.drawable.shape_white_circle_corner);
        }
        //微信
        if (TextUtils.isEmpty(u.getAccountWeixin())) {
            bindWxBt.setText("绑定");
            bindWxBt.setBackgroundResource(R.drawable.select_blue_btn);
        } else {
            bindWxBt.setText("解绑");
            bindWxBt.setBackgroundResource(R.drawable.shape_white_circle_corner);
        }
        // qq
        if (TextUtils.isEmpty(u.getAccountQq())) {
            bindQqBt.setText("绑定");
            bindQqBt.setBackgroundResource(R.drawable.select_blue_btn);
        } else {
            bindQqBt.setText("解绑");
            bindQqBt.setBackgroundResource(R.drawable.shape_white_circle_corner);

        }

    }

    /**
     * Receives the QQ login result. access_token, expires_in and openid are stored on QQUtils
     * before getUnionId runs, because getUnionId builds its request from that token. If any key is
     * missing, getString throws, the trace is printed and binding stops without a prompt.
     */
    private IUiListener listener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            try {
                LogUtils.d("QQLoginResponse", response.toString());
                JSONObject jsonObject = new JSONObject(response.toString());
                String accessToken = jsonObject.getString("access_token");
                String expires_in = jsonObject.getString("expires_in");
                String openId = jsonObject.getString("openid");
                QQUtils.getInstance().setAccessTokenWithId(accessToken, expires_in, openId);
                getUnionId();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Looks up the union id for the token stored by the login listener and binds it with flag 0. A
     * null response, a response that is not a JSONObject, a missing unionid key, an error or a
     * cancel all end in the same failure toast and no server call.
     */
    private void getUnionId() {
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
                PromptUtils.getInstance().showShortToast("授权失败");

            }

            @Override
            public void onComplete(final Object response) {

                if (response != null) {
                    JSONObject json = (JSONObject) response;
                    try {
                        String unionID = json.getString("unionid");
                        presenter.bindqq(unionID, 0);
                    } catch (Exception e) {
                        PromptUtils.getInstance().showShortToast("授权失败");
                    }
                } else {
                    PromptUtils.getInstance().showShortToast("授权失败");
                }
            }

            @Override
            public void onCancel() {
                PromptUtils.getInstance().showShortToast("授权失败");

            }
        };
        UnionInfo unionInfo = new UnionInfo(_mActivity, QQUtils.getInstance().getQQToken());
        unionInfo.getUnionId(listener);
    }


    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.bind_tel_btn://手机号按钮
                // With no number bound, this opens the phone binding screen; otherwise it opens
                // the code-sending screen for the current number and waits for a result under
                // request code 1000.
                if (TextUtils.isEmpty(u.getMobile())) {//手机号未绑定
                    UMengConfig.onEvent("Uni_4010029_1");
                    start(BindPhoneFragment.newInstance(4, "", 0, "", false));
                } else {
                    UMengConfig.onEvent("Uni_4010029_2");
                    startForResult(AboutMeSendCodeFragment.newInstance(5, u.getMobile(), 86, ""), 1000);
                }

                break;
            case R.id.bind_wx_bt://微信
                if (TextUtils.isEmpty(u.getAccountWeixin())) {
                    UMengConfig.onEvent("Uni_4010030_1");
                    // Only starts the WeChat login; the code comes back later through assectEvent,
                    // not as a return value here.
                    WechatUtils.getInstance(_mActivity).weichatLogin();
                    Preferences.edit().putString("userWxLoginOrShare", "share").commit();
                } else {
                    UMengConfig.onEvent("Uni_4010030_2");
                    // Unbinding is refused unless a phone number or QQ stays bound, so the user
                    // never loses the last binding: WeChat alone gives the toast, while WeChat
                    // plus QQ opens the dialog.
                    if (TextUtils.isEmpty(u.getMobile()) && TextUtils.isEmpty(u.getAccountQq())) {
                        PromptUtils.getInstance().showShortToast("先绑定手机号才可以操作");
                    } else {
                        CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "解绑后，无法再使用微信账号登录，仍然解绑？", "取消", "确定", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                // The confirm button sends the current WeChat id with flag 1, the
                                // value this screen uses for unbinding.
                                presenter.bindwx(u.getAccountWeixin(), 1);
                            }

                            @Override
                            public void onLeftBtnClick() {
                            }
                        });
                    }
                }
                break;
            case R.id.bind_qq_bt://qq
                // This event is logged on every QQ tap, and the unbind branch logs a second one.
                UMengConfig.onEvent("Uni_4010031_1");
                if (TextUtils.isEmpty(u.getAccountQq())) {

                    // Uses the field listener, not the local one inside getUnionId; on success it
                    // continues to getUnionId.
                    QQUtils.getInstance().qqLogin(getActivity(), "all", listener);
                } else {
                    UMengConfig.onEvent("Uni_4010031_2");
                    // Same rule as for WeChat: unbinding needs a phone number or WeChat to remain.
                    if (TextUtils.isEmpty(u.getMobile()) && TextUtils.isEmpty(u.getAccountWeixin())) {
                        PromptUtils.getInstance().showShortToast("先绑定手机号才可以操作");
                    } else {
                        CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "解绑后，无法再使用QQ账号登录，仍然解绑？", "取消", "确定", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                presenter.bindqq(u.getAccountQq(), 1);
                            }

                            @Override
                            public void onLeftBtnClick() {
                            }
                        });
                    }
                }
                break;

        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void assectEvent(FragmentEvent event) {
        if (FragmentEventKey.WECHAT_CODE == event.msg) {
            presenter.getWechatOpenid(keyConfig.WEIXIN_ID, keyConfig.WEIXIN_LOGIN_APISECKET, event.stringValue, "authorization_code");
        }
    }

    @Override
    public void bindqqResult(BaseResult userInfoResult) {
        presenter.getUserInfo();
    }

    @Override
    public void getUserinfosuccess() {
        u = Cache.getUserInfo();
        setUserInfo(u);
    }

    /**
     * 数据回调成功
     */
    @Override
    public void getWechatOpenidSuccess(String unionid) {
        presenter.bindwx(unionid, 0);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        u = Cache.getUserInfo();
        setUserInfo(u);

    }
}
