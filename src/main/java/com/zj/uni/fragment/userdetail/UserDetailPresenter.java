/*
 * Loads and changes the data behind a user profile screen. Each method makes one call on
 * DefaultRetrofitAPI, composes it with SwitchSchedulers.applySchedulers(view), and subscribes a
 * BaseObserver whose onSuccess hands the unwrapped data to a matching method on the contract view.
 * No state is kept here; besides view, the only shared input is the own user read from
 * Cache.getUserInfo(). Responses arrive asynchronously, so a screen that starts several loads gets
 * the callbacks in whatever order the replies return.
 */
package com.zj.uni.fragment.userdetail;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BackgroundUrlResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.MyContributeResult;
import com.zj.uni.support.result.RoomOnlineListResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

public class UserDetailPresenter extends BasePresenterImpl<UserDetailContract.View>
    implements UserDetailContract.Presenter {
  /**
   * Both branches produce an observable of the same result type, so one compose/subscribe chain
   * serves either. Cache.getUserInfo() must hold a user before this is called, because its id is
   * read unconditionally.
   */
  @Override
  public void getUserInfo(long userId) {
    // Own profile uses the self endpoint, anyone else the target-user endpoint
    (Cache.getUserInfo().getUserId() == userId
            ? DefaultRetrofitAPI.api().getUserInfo()
            : DefaultRetrofitAPI.api().getTargetUserInfo(userId))
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<UserInfoResult>() {
              @Override
              public void onSuccess(UserInfoResult result) {
                // The null check covers a response that arrives while the presenter holds no view.
                if (view != null) {
                  view.setUserInfo(result.getData());
                }
              }
            });
  }

  /**
   * type is passed through unchanged, and only the result's list reaches setGuardList.
   */
  @Override
  public void getGuardList(long userId, int type) {
    DefaultRetrofitAPI.api()
        .getGuardList(userId, type)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<RoomOnlineListResult>() {
              @Override
              public void onSuccess(RoomOnlineListResult result) {
                if (view != null) {
                  view.setGuardList(result.getDataList());
                }
              }
            });
  }

  /**
   * The ranking is always requested with the fixed "TOTAL" argument; this method offers no other
   * choice.
   */
  @Override
  public void getContribute(long userId) {
    DefaultRetrofitAPI.api()
        .getFansContributeRankingList(userId, "TOTAL")
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<MyContributeResult>() {
              @Override
              public void onSuccess(MyContributeResult myContributeResult) {
                if (view != null) {
                  view.setContribute(myContributeResult.getDataList());
                }
              }
            });
  }

  /**
   * Both photo loaders feed setBackgroundPic, but this target-user variant has no onFailure
   * override, so the view hears nothing extra when the call fails.
   */
  @Override
  public void getTargetUserPhotoList(long userId, long targetUserId) {
    DefaultRetrofitAPI.api()
            .getTargetUserPhotoList(userId, targetUserId)
            .compose(SwitchSchedulers.applySchedulers(view))
            .subscribe(new BaseObserver<BackgroundUrlResult>() {
              @Override
              public void onSuccess(BackgroundUrlResult bean) {
                if (view != null) {
                  view.setBackgroundPic(bean.getDataList());
                }
              }
            });
  }

  @Override
  public void getSelfUserPhotoList(long userId) {
    DefaultRetrofitAPI.api()
            .getSelfUserPhotoList(userId)
            .compose(SwitchSchedulers.applySchedulers(view))
            .subscribe(new BaseObserver<BackgroundUrlResult>() {
              @Override
              public void onSuccess(BackgroundUrlResult bean) {
                if (view != null) {
                  view.setBackgroundPic( bean.getDataList());
                }
              }

              // This override does not call super, so getBackgroundFail replaces BaseObserver's
              // own failure handling for this call.
              @Override
              public void onFailure(int code, String message) {
                view.getBackgroundFail();
              }
            });
  }

  /**
   * The cached own id is sent as the first argument and targetUserId as the second. The boolean
   * from the response goes to setBlackList.
   */
  @Override
  public void checkInBlackList(long targetUserId) {
    DefaultRetrofitAPI.api()
        .checkInBlackList(Cache.getUserInfo().getUserId(), targetUserId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<BooleanResultBean>() {
              @Override
              public void onSuccess(BooleanResultBean booleanResultBean) {
                if (booleanResultBean != null) {
                  view.setBlackList(booleanResultBean.getData());
                }
              }
            });
  }

  /**
   * onSuccess is empty, so the view is never told the new background was saved.
   */
  @Override
  public void setUserBackGroundImage(String backgroundUrl) {
    DefaultRetrofitAPI.api()
            .updateBackGround(backgroundUrl)
            .compose(SwitchSchedulers.applySchedulers(view))
            .subscribe(new BaseObserver<StringResultBean>() {
              @Override
              public void onSuccess(StringResultBean bean) {

              }
            });
  }

  /**
   * Blacklist cancel and add report success only, through cancelBlackSuccess and blackSuccess; a
   * failure is left to BaseObserver.
   */
  @Override
  public void userBlackCancel(long targetUserId) {
    DefaultRetrofitAPI.api()
        .userBlackCancel(targetUserId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<StringResultBean>() {
              @Override
              public void onSuccess(StringResultBean stringResultBean) {
                view.cancelBlackSuccess();
              }
            });
  }

  @Override
  public void userBlackAdd(long targetId) {
    DefaultRetrofitAPI.api()
        .userBlackAdd(targetId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<StringResultBean>() {
              @Override
              public void onSuccess(StringResultBean stringResultBean) {
                view.blackSuccess();
              }
            });
  }

  /**
   * setAttentionStatus gets 1 after a successful follow, 0 after a successful unfollow, and -1
   * when the reply has isSuccess() false or the call fails. For example, a reply with isSuccess()
   * false on this follow call yields -1 rather than 0, so -1 never means not following. The second
   * argument is always 0L.
   */
  @Override
  public void addAttention(long targetUserId) {
    DefaultRetrofitAPI.api()
        .attentionAdd(targetUserId,0L)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<BaseResult>() {
              @Override
              public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                  PromptUtils.getInstance().showShortToast("关注成功");
                  view.setAttentionStatus(1);
                } else {
                  view.setAttentionStatus(-1);
                }
              }

              @Override
              public void onFailure(int code, String message) {
                // super.onFailure runs first so BaseObserver's default failure handling is kept;
                // only then is -1 sent to the view.
                super.onFailure(code, message);
                view.setAttentionStatus(-1);
              }
            });
  }

  @Override
  public void cancelAttention(long targetUserId) {
    DefaultRetrofitAPI.api()
        .attentionCancel(targetUserId)
        .compose(SwitchSchedulers.applySchedulers(view))
        .subscribe(
            new BaseObserver<BaseResult>() {
              @Override
              public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                  PromptUtils.getInstance().showShortToast("取消关注成功");
                  view.setAttentionStatus(0);
                } else {
                  view.setAttentionStatus(-1);
                }
              }

              @Override
              public void onFailure(int code, String message) {
                super.onFailure(code, message);
                view.setAttentionStatus(-1);
              }
            });
  }

}
