/*
 * Presenter for the "me" screen: it fetches the user's profile, live authentication status, photo
 * list and assets from the API and hands each result to the attached view, and it reads the full
 * system configuration list into Cache and Preferences. Every callback checks view for null,
 * because the view may be detached when a response arrives. Only getUserInfo tracks its request in
 * the shared CompositeDisposable. Each call clears that composite first, so a newer profile
 * request cancels an older one still in flight. The other requests are not tracked and are not
 * cancelled by it. requestProperties is the one call whose callbacks, including the final view
 * notification, run on an IO thread rather than the main thread.
 */
package com.zj.uni.fragment.me;

import android.text.TextUtils;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.QuerySystemConfigByTypeBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.BackgroundUrlResult;
import com.zj.uni.support.result.LiveAuthenResult;
import com.zj.uni.support.result.LivePushConfigResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.UniJsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class AboutMePresenter extends BasePresenterImpl<AboutMeContract.View> implements AboutMeContract.Presenter {

    public static final String TAG = "AboutMePresenter";
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void getUserInfo() {
        // Disposing any earlier profile request still pending means only the latest response can
        // reach the view.
        compositeDisposable.clear();
        DefaultRetrofitAPI.api().getUserInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering this observer's own disposable lets a later getUserInfo call
                        // cancel it through clear().
                        compositeDisposable.add(this.thisDisposable());
                    }

                    @Override
                    public void onSuccess(final UserInfoResult userInfoResultBean) {
                        // CompositeDisposable.remove also disposes the entry, so finished requests
                        // do not pile up in the composite.
                        compositeDisposable.remove(this.thisDisposable());
                        if (view != null){
                            // A profile counts as valid only with non-null data and a userId above
                            // zero. A valid profile is cached and then shown. For null data or a
                            // userId of 0, the last cached profile is shown instead.
                            if (userInfoResultBean.getData() != null && userInfoResultBean.getData().getUserId() > 0){
                                Cache.addUserInfo(userInfoResultBean.getData());
                                view.setUserInfo(userInfoResultBean.getData());
                            } else {
                                view.setUserInfo(Cache.getUserInfo());
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        compositeDisposable.remove(this.thisDisposable());
                        if (view != null){
                            // On failure the screen still gets the cached profile, which may be
                            // null if nothing was cached yet.
                            view.setUserInfo(Cache.getUserInfo());
                        }
                    }
                });
    }

    @Override
    public void getAuthResult(boolean recharge) {
        // This request is not added to compositeDisposable, so getUserInfo's clear() does not
        // cancel it. The recharge flag is passed back unchanged with the result.
        DefaultRetrofitAPI.api().getLiveAuthen()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveAuthenResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(final LiveAuthenResult liveAuthenResult) {
                        if (view != null && liveAuthenResult.getData() != null) {
                            // When the call succeeds but returns no data, the view gets no
                            // callback at all. The view receives null only through onFailure.
                            view.setAuthResult(liveAuthenResult.getData(), recharge);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null)
                            view.setAuthResult(null, recharge);
                    }
                });
    }

    @Override
    public void getSelfUserPhotoList(long userId) {
        // Threading comes from the SwitchSchedulers transformer built with the view, not from
        // inline subscribeOn/observeOn.
        DefaultRetrofitAPI.api().getSelfUserPhotoList(userId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BackgroundUrlResult>() {

                    @Override
                    public void onSuccess(BackgroundUrlResult bean) {
                        if (view != null)
                            view.getUserPhotoBack(bean.getDataList());
                    }

                    // Overriding without calling super skips BaseObserver's default error
                    // handling, so errors leave the view without any callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    @Override
    public void queryUserAsset() {
        DefaultRetrofitAPI.api().getAssetQuery()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AssetQueryResult>() {

                    @Override
                    public void onSuccess(AssetQueryResult bean) {
                        if (view != null)
                            view.setUserAsset(bean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure code -903008 is dropped silently. Every other code still goes to
                        // BaseObserver's default handling.
                        if (code != -903008)
                            super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void requestProperties() {
        LogUtils.e(TAG, "requestProperties");
        // Both subscribeOn and observeOn use the IO scheduler. The entire loop, including every
        // Cache and Preferences write and the final view.requestProperties() call, therefore runs
        // off the main thread.
        DefaultRetrofitAPI.api().getQueryAllSystemConfig()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new BaseObserver<QuerySystemConfigByTypeBeanResult>() {
                    @Override
                    public void onSuccess(QuerySystemConfigByTypeBeanResult queryAllSystemConfigBeanResult) {
                        //系统配置
                        List<QuerySystemConfigByTypeBean> list = queryAllSystemConfigBeanResult.getDataList();
                        // A null list stores nothing and does not notify the view.
                        if (list != null) {
                            for (QuerySystemConfigByTypeBean querySystemConfigByMethodBean : list) {
                                // The try/catch wraps each entry separately. An exception in one
                                // entry, such as a null paramValue reaching split(","), skips only
                                // that entry, and the loop continues with the next one.
                                try {
                                    // Types 1 and 2 are skipped entirely. Any type not matched
                                    // below, and any unrecognised code within a matched type, is
                                    // also ignored.
                                    if (querySystemConfigByMethodBean.getType() == 1 || querySystemConfigByMethodBean.getType() == 2)
                                        continue;
                                    if (querySystemConfigByMethodBean.getType() == 3) {
                                        if ("notice_contact".equals(querySystemConfigByMethodBean.getCode())) {
                                            Cache.addEnterRoomSysMessage(querySystemConfigByMethodBean);
                                        } else if ("pk_switch".equals(querySystemConfigByMethodBean.getCode())) {
                                            // String concatenation turns a null paramValue into
                                            // the text "null" rather than throwing.
                                            Cache.add("pk_switch", querySystemConfigByMethodBean.getParamValue() + "");
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 4) {
                                        if ("pusher_configs".equals(querySystemConfigByMethodBean.getCode())) {
                                            String cache = querySystemConfigByMethodBean.getParamValue();
                                            // The paramValue is parsed as a JSON array of push
                                            // configs. A null parse result leaves the previously
                                            // cached push config untouched.
                                            List<LivePushConfigResult> livePushConfigBeanList = UniJsonUtil.getInstance().parseJsonArray(cache, LivePushConfigResult.class);
                                            if (livePushConfigBeanList != null)
                                                Cache.addLivePushConfig(livePushConfigBeanList);
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 5) {
                                        if ("teenager_mode_prompt".equals(querySystemConfigByMethodBean.getCode())) {
                                            String cache = querySystemConfigByMethodBean.getParamValue();
                                            // A null or empty prompt is not stored, so any earlier
                                            // cached prompt stays in place.
                                            if (!TextUtils.isEmpty(cache)) {
                                                Cache.addTeenagerModePromptConfig(cache);
                                            }
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 6) {
                                        if ("privacy_agreement".equals(querySystemConfigByMethodBean.getCode())) {
                                            // The stored privacy text is this fixed string, not
                                            // the entry's paramValue. The entry's presence with
                                            // this code only triggers storing it.
                                            String aValue = "我们依据最新的法律，向您说明示例软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款。\n欢迎您点击查看<font color='#0478FF' size='50px'>《服务协议》</font>和<font color='#0478FF' size='50px'>《隐私政策》</font>，如您同意，请点击“同意”并接受我们的服务，若不同意则可停止注册或停止使用本应用平台，感谢您的信任与配合。";
                                            if (!TextUtils.isEmpty(aValue)) {
                                                Cache.addPrivacyAgreementConfig(aValue);
                                            }
                                        }

                                    } else if (querySystemConfigByMethodBean.getType() == 7) {
                                        // Each welcome message is cached only when non-empty, so
                                        // an empty server value keeps whatever was cached before.
                                        if ("welcome_msg_1".equals(querySystemConfigByMethodBean.getCode())) {
                                            String welcome_msg_1 = querySystemConfigByMethodBean.getParamValue();
                                            if (!TextUtils.isEmpty(welcome_msg_1)) {
                                                Cache.addWelcomeMsg1Config(welcome_msg_1);
                                            }
                                        } else if ("welcome_msg_2".equals(querySystemConfigByMethodBean.getCode())) {
                                            String welcome_msg_2 = querySystemConfigByMethodBean.getParamValue();
                                            if (!TextUtils.isEmpty(welcome_msg_2)) {
                                                Cache.addWelcomeMsg2Config(welcome_msg_2);
                                            }
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 9) {
                                        if ("ios_https_switch".equals(querySystemConfigByMethodBean.getCode())) {
                                            // The mere presence of this code under type 9 sets
                                            // ignore-CA to false, whatever its paramValue.
                                            Cache.setIgnoreCa(false);
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 10) {
                                        if ("fast_attention".equals(querySystemConfigByMethodBean.getCode())) {
                                            Cache.addFastAttention(querySystemConfigByMethodBean.getParamValue());
                                        } else if ("fast_reply".equals(querySystemConfigByMethodBean.getCode())) {
                                            // A comma-separated paramValue becomes the list. For
                                            // example, "hi,thanks" gives ["hi", "thanks"].
                                            Cache.addFastReply(Arrays.asList(querySystemConfigByMethodBean.getParamValue().split(",")));
                                        } else if ("fast_speak".equals(querySystemConfigByMethodBean.getCode())) {
                                            Cache.addFastSpeak(Arrays.asList(querySystemConfigByMethodBean.getParamValue().split(",")));
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 12) {
                                        //PK头部微调比例
                                        if ("pk_top_padding_ratio".equals(querySystemConfigByMethodBean.getCode())) {
                                            try {
                                                // The default of 0.27 is kept when paramValue is not
                                                // a valid float. For example, "0.3" stores 0.3,
                                                // while "abc" or null makes Float.valueOf throw, and
                                                // 0.27 is stored instead.
                                                float ratio = 0.27f;
                                                try {
                                                    ratio = Float.valueOf(querySystemConfigByMethodBean.getParamValue());
                                                } catch (Exception e) {
                                                }
                                                // The stored ratio is read elsewhere under the key
                                                // pkVideoTopPaddingRatio.
                                                Preferences.edit().putFloat("pkVideoTopPaddingRatio", ratio).commit();
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 20) {
                                        //分享
                                        if ("share".equals(querySystemConfigByMethodBean.getCode())) {
                                            // The share value is stored as-is under the key
                                            // share20.
                                            Preferences.edit().putString("share20", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 21) {
                                        // Types 21 through 26 each accept exactly one code,
                                        // hour_rank_no1 through hour_rank_no6, and store it under
                                        // a Preferences key of the same name. Type and code must
                                        // pair up: for example, hour_rank_no3 arriving under type
                                        // 22 is ignored.
                                        if ("hour_rank_no1".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no1", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 22) {
                                        if ("hour_rank_no2".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no2", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 23) {
                                        if ("hour_rank_no3".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no3", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 24) {
                                        if ("hour_rank_no4".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no4", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 25) {
                                        if ("hour_rank_no5".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no5", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    } else if (querySystemConfigByMethodBean.getType() == 26) {
                                        if ("hour_rank_no6".equals(querySystemConfigByMethodBean.getCode())) {
                                            Preferences.edit().putString("hour_rank_no6", querySystemConfigByMethodBean.getParamValue()).commit();
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // The view is notified once, after every entry has been processed, and
                            // still on the IO thread.
                            if (view != null)
                                view.requestProperties();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures are only logged. The view is not notified, so its
                        // requestProperties() callback never fires for this call.
                        LogUtils.e(TAG, msg);
                    }
                });
    }

}
