/*
 * Serializable DataResult carrying an AssetQueryBean in its data field.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.AssetQueryBean;

import java.io.Serializable;

public class AssetQueryResult extends DataResult<AssetQueryBean> implements Serializable {
}
