/*
 * Declares the two calls made through TrustRetrofitAPI: exchanging an authorization code for an
 * access token and open id, then fetching user info with them. Each returns an Observable, and
 * both pass through that client's signing interceptor.
 */
package com.zj.uni.support.api;

import com.zj.uni.support.data.WXAccessTokenEntity;
import com.zj.uni.support.data.WXUserInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 微信开放平台的接口，地址取 APIConfig.getWeChatHost()。
 */
public interface TrustService {

    /**
     * The two values travel in the form body, not the URL, so the interceptor's sign covers no
     * parameters for this call.
     */
    @FormUrlEncoded
    @POST("sns/userinfo")
    Observable<WXUserInfo> getWeChatUserInfo(@Field("access_token") String access_token,
                                             @Field("openid") String openid);

    /**
     * All four values go in the query string, so the interceptor includes them in the sorted sign.
     */
    @GET("sns/oauth2/access_token")
    Observable<WXAccessTokenEntity> getWechatOpenid(@Query("appid") String appid,
                                                    @Query("secret") String secret,
                                                    @Query("code") String code,
                                                    @Query("grant_type") String grant_type);
}
