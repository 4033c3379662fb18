/*
 * Configures a vlayout linear section with 10dp left, right and bottom margins, no top margin, and
 * a 25dp divider height between items.
 */
package com.zj.uni.fragment.live.childs.helper;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.support.util.DisplayUtils;

public class RecommondListAdapterHelper extends LinearLayoutHelper {

    public RecommondListAdapterHelper() {
        setMargin(DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10), DisplayUtils.dp2px(10));
        setDividerHeight(DisplayUtils.dp2px(25));
    }
}
