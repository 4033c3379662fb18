/*
 * DataResult of MsgSwitchBean, marked Cloneable so Object.clone is permitted.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.MsgSwitchBean;

public class MsgSwitchResult extends DataResult<MsgSwitchBean> implements Cloneable{
}
