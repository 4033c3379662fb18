/*
 * Reactive observer that turns both delivered results and stream errors into one success/failure
 * path. onNext passes a result with code 200 to onSuccess and sends every other code to onFailure.
 * onError maps a throwable to a code and message, then calls onFailure. onFailure logs the pair
 * and routes it: code 0 gets a long toast, anything else goes to disposeEorCode. That method posts
 * events or short toasts for specific server codes.
 */
package com.zj.uni.support.api.helper;

import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.DeviceIdNoUseEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.KickByOtherUserEvent;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.util.PromptUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 类说明：消息接收观察者，统一处理错误
 */

public abstract class BaseObserver<T extends BaseResult> implements Observer<T> {
    /**
     * Defaults that onError keeps only when the throwable matches no branch. Branches overwrite
     * them, and nothing resets them between calls.
     */
    private int errorCode = -1111;
    private String errorMsg = "未知的错误！";
    private Disposable disposable;

    public void onFailure(int code, String msg) {
        LogHelper.savaNomarlLog(BaseApplication.getApplication(), "接口请求失败> code:" + code + ", message: " + msg);
        if (code == 0) {
            PromptUtils.getInstance().showLongToast(msg);      //   非返回的code
        } else {
            disposeEorCode(msg,code);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;

    }

    /**
     * Returns the disposable captured in onSubscribe, or null if no subscription has happened yet.
     */
    public Disposable thisDisposable(){
        return disposable;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T model) {
          // Disposing on the first delivered result cuts the upstream, so each subscription
          // handles one response.
          if (disposable != null && !disposable.isDisposed()){
              disposable.dispose();
          }
        if (model.getCode() == 200) {
            onSuccess(model);
        } else {
            onFailure(model.getCode(), model.getMessage());    //   返回的code
        }
    }

    public abstract void onSuccess(T model);

    /**
     * Special server codes: -100007 posts a kick event, -100009 toasts and posts a device event,
     * and -400008 stays silent. Every other code, including an HTTP status such as 500 from
     * onError, shows a short toast.
     */
    private void disposeEorCode(String msg, int code) {
        if (code == -100007) {
            // 您已被其他人员踢下线
          EventBus.getDefault().post(new KickByOtherUserEvent(288));
        }else if(code == -100009){
            // 设备id被拉黑
            PromptUtils.getInstance().showShortToast(msg);
            EventBus.getDefault().post(new DeviceIdNoUseEvent());

        }else if(code==-400008){
            // 不需要弹吐司

        } else {
                PromptUtils.getInstance().showShortToast(msg);
            }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("BaseObserver", "Throwable t:" + throwable.toString());
        if (throwable instanceof HttpException) {			//   HTTP
            HttpException httpException = (HttpException) throwable;
            if (httpException.response() != null && httpException.response().errorBody() != null) {
                if (!TextUtils.isEmpty(httpException.response().errorBody().toString())) {
                    try {
                        // Reads the error body as UTF-8 text and tries to parse it as a
                        // BaseResult.
                        String error = new String(httpException.response().errorBody().bytes(), "UTF-8");
                        Gson gson = new Gson();
                        BaseResult baseError = gson.fromJson(error, BaseResult.class);
                        // 如果格式正确 处理
                        if (baseError != null && !TextUtils.isEmpty(baseError.getMessage())) {
                            // This path goes straight to disposeEorCode and returns early,
                            // skipping onFailure's logging. If parsing throws or the message is
                            // empty, control falls through to the HTTP status code.
                            disposeEorCode(baseError.getMessage(),baseError.getCode());
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
            }
            errorCode = httpException.code();
            errorMsg = "系统犯晕中，亲！请稍后再试试吧。";
        }else if(throwable instanceof SocketTimeoutException){
            errorCode = -2;
            errorMsg = "网络不给力，请稍后重试";
        }else if(throwable instanceof UnknownHostException) {
            errorCode = -2;
            errorMsg = "网络链接不可用";
        }else if(throwable instanceof UnknownServiceException){
            errorCode = -2;
            errorMsg = "未知的服务器错误";
        }else if(throwable instanceof IOException){
            errorCode = -2;
            errorMsg = "没有网络，请检查网络连接";
        }else if(throwable instanceof NetworkOnMainThreadException){
            errorCode = -2;
            errorMsg = "主线程不能网络请求";
        }else if(throwable instanceof RuntimeException){
            errorCode = -2;
            errorMsg = "服务器繁忙，请稍后重试！";
        }
        onFailure(errorCode, errorMsg);
    }
}
