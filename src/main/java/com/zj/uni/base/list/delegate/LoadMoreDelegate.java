/*
 * Hooks a scroll listener onto a RecyclerView that, on each downward scroll, finds the last
 * visible position and asks the subject for the next page when it is near the end. The subject
 * owns the loading flag: onLoadMore must make isLoading return true before the next scroll event,
 * or repeated scroll callbacks request the same page again.
 */
package com.zj.uni.base.list.delegate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 加载更多代理：列表向上滑到最后几项时，若当前没有在加载，通知 subject 加载下一页。
 */
public class LoadMoreDelegate {
    /**
     * Load the next page once the last visible row is within this many rows of the end.
     */
    private static final int VISIBLE_THRESHOLD = 1;

    private final LoadMoreSubject loadMoreSubject;

    public LoadMoreDelegate(LoadMoreSubject loadMoreSubject) {
        this.loadMoreSubject = loadMoreSubject;
    }

    public void attach(RecyclerView recyclerView) {
        // Each call registers another listener, so attaching twice makes every scroll check the
        // subject twice.
        recyclerView.addOnScrollListener(new EndlessScrollListener(loadMoreSubject));
    }

    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private final LoadMoreSubject loadMoreSubject;

        EndlessScrollListener(LoadMoreSubject loadMoreSubject) {
            this.loadMoreSubject = loadMoreSubject;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a scroll towards the end of the list asks for more.
            if (dy <= 0) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int lastVisible;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Staggered grids report one last position per span; the largest is used, e.g.
                // spans ending at 17 and 19 give 19.
                int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                lastVisible = 0;
                for (int position : last) {
                    lastVisible = Math.max(lastVisible, position);
                }
            } else {
                return;
            }
            int totalItemCount = layoutManager.getItemCount();
            // With the threshold of 1 and 20 items, the check passes once position 18 is visible,
            // one row before the end.
            if (lastVisible >= totalItemCount - 1 - VISIBLE_THRESHOLD && !loadMoreSubject.isLoading()) {
                loadMoreSubject.onLoadMore();
            }
        }
    }

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();
    }
}
