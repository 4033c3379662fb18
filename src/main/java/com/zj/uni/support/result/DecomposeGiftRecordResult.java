package com.zj.uni.support.result;

import com.zj.uni.support.data.DecomposeGiftRecordBean;

/**
 * Paged response whose data holds DecomposeGiftRecordBean items.
 */
public class DecomposeGiftRecordResult extends DataPageListResult<DecomposeGiftRecordBean> {
}
