package com.zj.uni.support.data;

/**
 * 发送验证码的结果；调用方只看请求是否成功。
 */
public class GetVerificationCodeBean {
}
