package com.zj.uni.support.result;

import java.io.Serializable;

/**
 * 直播心跳返回
 *
 * 
 */
public class LiveHearBeatResult extends DataResult<Boolean> implements Serializable {

}
