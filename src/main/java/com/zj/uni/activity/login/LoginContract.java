/*
 * Declares the two sides of the login screen's model-view-presenter pair: the requests the screen
 * can ask for and the callbacks through which their results come back. The requests cover a phone
 * check, phone login, third-party login, the WeChat token and profile lookups, and the avatar
 * upload.
 */
package com.zj.uni.activity.login;

import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.mvp.BaseView;

public class LoginContract {

  /**
   * Package-private, so only classes in this package can refer to the presenter side by this type.
   */
  interface Presenter {
    void checkPhone(long phone, int countryCode);

    void userLogin(long phone, String verCode, int channel,int countryNumber);

    void getUserInfo();

    void getRegisterRecommendList();

    void userLoginByThird(String thirdPlatformCode, int platformType, int channel,long inviteId);

    void clearDisposables();

    void getWechatOpenid(String wechatAppId, String screat, String code, String grantType,long inviteId);

    void getWeChatUserInfo(String wechatToken, String openId);

    void addHead(long userId, String avatarUrl);
  }

  public interface View extends BaseView {
    void checkSuccess();

    void noRegister();

    void loginSuccess();

    void getUserInfoSuccess();

    void getUserInfoFail();

    void setRegisterRecommendList(RegisterRecommendBean result);

    void loginThirdSuccess();

    /**
     * Carries back the same arguments that were passed to userLoginByThird, so the view can go on
     * to registration with them.
     */
    void loginThirdSuccessNoRegister(String unionId, int platformType, int channel,long inviteId);

    void setWechatOpenId(String tokenData, String openId);

    void updateUserAvatarToCos(String avatarUrl);

    void hideDialog();

    void jumpHomePage();
  }
}
