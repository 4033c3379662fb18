/*
 * Lays out the followed rooms as a vlayout grid with 5dp left, right and bottom margins and 7dp
 * gaps. It turns scroll stops into load-more requests: when scrolling settles with the last item
 * of the whole layout visible, it calls the listener given at construction.
 */
package com.zj.uni.fragment.live.childs.helper;

import android.util.Log;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zj.uni.support.util.DisplayUtils;

public class FollowListAdapterHelper extends GridLayoutHelper {

    private LoadMoreListener mLoadMoreListener;

    public interface LoadMoreListener {
        void loadMore();
    }

    public FollowListAdapterHelper(int spanCount, LoadMoreListener helper) {
        super(spanCount);
        setMargin(DisplayUtils.dp2px(5), 0, DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        setVGap(DisplayUtils.dp2px(7));
        setHGap(DisplayUtils.dp2px(7));
        setAutoExpand(false);
        // May be null, in which case scroll stops never trigger loading.
        mLoadMoreListener = helper;
    }

    @Override
    public void onScrollStateChanged(int state, int findFirstVisibleItemPosition, int findLastVisibleItemPosition, LayoutManagerHelper helper) {
        VirtualLayoutManager manager = (VirtualLayoutManager) helper;
        Log.e("onScrollStateChanged", state + ", " + findFirstVisibleItemPosition + ", " + findLastVisibleItemPosition + ", " + manager.getItemCount());
        // 0: scroll idle
        if (state == 0 && mLoadMoreListener != null) {
            // Compares against the whole manager's item count, not this section's, so it fires
            // only when this grid ends the layout; with 40 items, loading starts only when
            // position 39 is visible.
            if (findLastVisibleItemPosition == manager.getItemCount() - 1) {
                mLoadMoreListener.loadMore();
            }
        }
    }
}
