package com.zj.uni.activity.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.TrustRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.data.WXAccessTokenEntity;
import com.zj.uni.support.data.WXUserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AccessTokenResultBean;
import com.zj.uni.support.result.ChangeBackgroundUrlResult;
import com.zj.uni.support.result.DataResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UploadImageUtil;
import com.zj.uni.utils.umeng.UMengConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.BlockingBaseObserver;

/**
 * Runs the login screen's network requests and reports each outcome through a callback on the
 * attached view. Every call goes through SwitchSchedulers.applySchedulers(view), and on success it
 * writes the user id, user info or access token to Cache before notifying the view. WeChat login
 * is a chain: getWechatOpenid returns the token and unionid, passes the token on to the view and
 * then starts userLoginByThird. getWeChatUserInfo hands the profile picture URL to the view, and
 * updateUserAvatarToCos uploads the avatar and then calls addHead, which ends with jumpHomePage.
 * The single disposable field is shared by the phone login and the third-party login, so each of
 * them cancels the other's pending request.
 */
public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {
  /**
   * Set only in the onSubscribe of userLogin and userLoginByThird; clearDisposables and the start
   * or end of either login cancel it.
   */
  private Disposable disposable;

  @SuppressLint("CheckResult")
  @Override
  public void checkPhone(long mobile, int countryId) {
    DefaultRetrofitAPI.api().checkMobile(mobile, countryId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BaseObserver<StringResultBean>() {
          @Override
          public void onSuccess(StringResultBean stringResultBean) {
            // A successful check of the number is reported as "not registered", and a failure with
            // code -300006 is reported as checkSuccess.
            view.noRegister();
          }

          @Override
          public void onFailure(int showtype, String errormsg) {
            if (showtype == -300006) {
              view.checkSuccess();
            } else {
              // Any other failure code hides the dialog and then falls back to BaseObserver's
              // default failure handling.
              view.hideDialog();
              super.onFailure(showtype, errormsg);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            view.hideDialog();
            super.onError(throwable);
          }
        });
  }

  @SuppressLint("CheckResult")
  @Override
  public void userLogin(long mobile, String validateCode, int channel,int countryNumber) {
    // Cancels any login still in flight, so with repeated taps only the latest request can call
    // back.
    SwitchSchedulers.unsubscribe(disposable);

    DefaultRetrofitAPI.api().userLogin(mobile, validateCode, channel,countryNumber)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BaseObserver<AccessTokenResultBean>() {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Stored so that the next login, clearDisposables, or this request's own result can
            // cancel it.
            disposable = d;
          }

          @Override
          public void onSuccess(AccessTokenResultBean accessTokenResultBean) {
            SwitchSchedulers.unsubscribe(disposable);
            // When the response or its data is null, nothing is cached and the view gets no
            // callback from this branch.
            if (accessTokenResultBean != null && accessTokenResultBean.getData() != null) {
              // The user id is written into the cached user info and persisted, then the token is
              // stored, all before loginSuccess, so the view can read both from Cache in that
              // callback.
              Cache.getUserInfo().setUserId(accessTokenResultBean.getData().getUserId());
              Cache.addUserInfo(Cache.getUserInfo());
              Cache.addAccessToken(accessTokenResultBean.getData());
                  view.loginSuccess();
                }
          }

          @Override
          public void onFailure(int showtype, String errormsg) {
            SwitchSchedulers.unsubscribe(disposable);

            view.hideDialog();
            super.onFailure(showtype, errormsg);
          }

          @Override
          public void onError(Throwable throwable) {
            SwitchSchedulers.unsubscribe(disposable);

            view.hideDialog();
            super.onError(throwable);
          }
        });
  }

  @Override
  public void getUserInfo() {
    DefaultRetrofitAPI.api()
        .getUserInfo()
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BaseObserver<UserInfoResult>() {
          @Override
          public void onSuccess(UserInfoResult userInfoResult) {
            if (userInfoResult != null && userInfoResult.getData() != null) {
              UserInfo userInfo = userInfoResult.getData();
              // User info is cached only when its userId is positive, but getUserInfoSuccess still
              // fires for any non-null data, including userId 0.
              if (userInfo != null && userInfo.getUserId() > 0) {
                Cache.addUserInfo(userInfo);
              }
              view.getUserInfoSuccess();
            }
          }

          @Override
          public void onFailure(int showtype, String errormsg) {
            // onError is not overridden here, so transport errors get only BaseObserver's default
            // handling and the view is not told via getUserInfoFail.
            super.onFailure(showtype, errormsg);
            view.getUserInfoFail();
          }

        });
  }

  @SuppressLint("CheckResult")
  @Override
  public void getRegisterRecommendList() {
    DefaultRetrofitAPI.api()
        .getRegisterRecommendList()
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BaseObserver<DataResult<RegisterRecommendBean>>() {
          @Override
          public void onSuccess(DataResult<RegisterRecommendBean> result) {
            // result.getData() is passed through without a null check, so the view has to accept
            // null.
            view.setRegisterRecommendList(result.getData());
          }

          @Override
          public void onFailure(int showtype, String errormsg) {
            super.onFailure(showtype, errormsg);
          }
        });
  }

  @Override
  public void userLoginByThird(final String thirdPlatformCode, final int platformType, final int channel,long inviteId) {
    SwitchSchedulers.unsubscribe(disposable);

    // The last two request arguments are always sent as 0 and 0L from this path.
    DefaultRetrofitAPI.api().userLoginByThird(thirdPlatformCode,platformType,channel,inviteId,0,0L)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BaseObserver<AccessTokenResultBean>() {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            disposable = d;
          }

          @Override
          public void onSuccess(AccessTokenResultBean accessTokenResultBean) {
            SwitchSchedulers.unsubscribe(disposable);


            if (accessTokenResultBean != null && accessTokenResultBean.getData() != null) {
              // A userId of 0 is taken to mean no account exists yet, so no token is cached and
              // the view is asked to register with the original arguments. Otherwise only the
              // access token is cached; the cached user info is not updated here, unlike in
              // userLogin.
              if (accessTokenResultBean.getData().getUserId() == 0) {
                view.loginThirdSuccessNoRegister(thirdPlatformCode, platformType, channel,inviteId);
              } else {
                Cache.addAccessToken(accessTokenResultBean.getData());
                view.loginThirdSuccess();
              }
            }
            }

          @Override
          public void onFailure(int showType, String errorMsg) {
            SwitchSchedulers.unsubscribe(disposable);
            super.onFailure(showType, errorMsg);
            // Only the business-failure path hides the dialog; onError keeps BaseObserver's
            // default behaviour.
            view.hideDialog();
          }
        });
  }

  @Override
  public void getWechatOpenid(String wechatAppId, String screat, String code, String grantType,long inviteId) {
    // Goes through TrustRetrofitAPI rather than the default API, and uses an observer that handles
    // only onNext and onError.
    TrustRetrofitAPI.api()
        .getWechatOpenid(wechatAppId, screat, code, grantType)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BlockingBaseObserver<WXAccessTokenEntity>() {
          @Override
          public void onNext(WXAccessTokenEntity wxAccessTokenEntity) {
            // The view is checked for null because it may have detached before the response
            // arrives.
            if (view != null) {
              if (wxAccessTokenEntity != null) {
                UMengConfig.onEvent("Uni_1010007_1"
                );
                view.setWechatOpenId(wxAccessTokenEntity.getAccess_token(), wxAccessTokenEntity.getOpenid());
                // The unionid is sent as the third-party code with platformType 1, together with
                // the channel id from EnvironmentUtils. This starts a new login, which cancels any
                // pending one through the shared disposable.
                userLoginByThird(wxAccessTokenEntity.getUnionid(), 1, EnvironmentUtils.GeneralParameters.getChannelId(),inviteId);
              } else {
                UMengConfig.onEvent("Uni_1010007_2"
                );
                // A null token entity is treated like a failed request: the same event is logged
                // and the same toast is shown as in onError.
                PromptUtils.getInstance().showShortToast("授权失败");
                view.hideDialog();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            UMengConfig.onEvent("Uni_1010007_2"
            );
            PromptUtils.getInstance().showShortToast("授权失败");
            if (view != null) {
              view.hideDialog();
            }
          }
        });
  }

  @Override
  public void getWeChatUserInfo(String wechatToken, String openId) {
    TrustRetrofitAPI.api()
        .getWeChatUserInfo(wechatToken, openId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(new BlockingBaseObserver<WXUserInfo>() {
          @Override
          public void onNext(WXUserInfo wxUserInfo) {
            if (view != null) {
              // The profile picture URL is read without a null check on wxUserInfo.
              view.updateUserAvatarToCos(wxUserInfo.getHeadimgurl());
            }
          }

          @Override
          public void onError(Throwable e) {
            if (view != null) {
              view.hideDialog();
            }
          }
        });
  }

  /**
   * Uploads the avatar at avatarUrl with type "AVATAR" and then records it through addHead. On
   * success with a non-empty returned URL, the cached user info takes the new URL and addHead
   * sends it. An empty result ends the chain with no call at all. On failure the upload is logged
   * and addHead is sent the original external URL instead.
   */
  public void updateUserAvatarToCos(long userId, String avatarUrl) {
    UploadImageUtil.upload(avatarUrl, "AVATAR", new UploadImageUtil.UploadListener() {
      @Override
      public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
          Cache.getUserInfo().setAvatarUrl(data);
          Cache.addUserInfo(Cache.getUserInfo());

          addHead(userId, data);
        }
      }

      @Override
      public void onFail(String error) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "uploadFile Failed: avatar:" + avatarUrl);
        addHead(userId, avatarUrl);
      }
    });
  }

  @SuppressLint("CheckResult")
  @Override
  public void addHead(long userId, String userPhoto) {
    // The request is sent only while a view is attached and bindToLife() returns a non-null
    // transformer. The transformer is only tested here and is not applied to the request chain.
    if (view != null) {
      LifecycleTransformer lifecycle = view.bindToLife();
      if (lifecycle != null) {
        DefaultRetrofitAPI
            .api()
            .addUserPhoto(userId, userPhoto)
            .compose(SwitchSchedulers.applySchedulers(view))
            .subscribe(new BaseObserver<ChangeBackgroundUrlResult>() {
              @Override
              public void onSuccess(ChangeBackgroundUrlResult baseResult) {
                if (view != null) {
                  // Success and failure both go on to the home page, so a failed avatar save does
                  // not block login.
                  view.jumpHomePage();
                }
              }

              @Override
              public void onFailure(int showType, String errorMsg) {
                super.onFailure(showType, errorMsg);
                if (view != null) {
                  view.jumpHomePage();
                }
              }

            });
      }
    }
  }

  @Override
  public void clearDisposables() {
    // Cancels only the stored login request; other requests started by this presenter are not
    // tracked here.
    SwitchSchedulers.unsubscribe(disposable);
  }
}
