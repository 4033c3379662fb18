/*
 * DataResult of String; unlike SaveOpenLiveResult it does not itself declare Serializable.
 */
package com.zj.uni.support.result;

public class StringResultBean extends DataResult<String> {

}
