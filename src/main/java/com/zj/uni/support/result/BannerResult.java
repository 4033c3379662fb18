package com.zj.uni.support.result;

import com.zj.uni.support.data.BannerBean;

/**
 * @Description:轮播图Result
 */

public class BannerResult extends DataListResult<BannerBean> {
}
