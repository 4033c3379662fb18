package com.zj.uni.fragment.me.bindaccount;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.BaseResult;

/**
 * 账号绑定：QQ、微信的绑定与解绑（unbind 为 1 时解绑），以及绑定后刷新用户信息。
 */
public class BindAccountContract {

    interface Presenter {
        void bindqq(String openID, int unbind);

        void bindwx(String openID, int unbind);

        void bindtel(String phone);

        void getUserInfo();

        /**
         * 用微信授权码换取 openid / unionid。
         */
        void getWechatOpenid(String appid, String secret, String code, String grant_type);
    }

    public interface View extends BaseView {
        void bindqqResult(BaseResult result);

        void getUserinfosuccess();

        void getWechatOpenidSuccess(String unionid);
    }
}
