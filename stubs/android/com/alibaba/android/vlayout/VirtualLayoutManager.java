/*
 * vlayout's own VirtualLayoutManager extends a linear layout manager and lets each LayoutHelper
 * place its views. This stub is a GridLayoutManager instead: sections only decide how many spans
 * each item takes and the offsets the decoration adds, so no helper layout code ever runs.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for vlayout's VirtualLayoutManager, built on GridLayoutManager: the span count is the
 * least common multiple of the sections' column counts, each item spans its section's share of the
 * row (a linear section the whole row), and an item decoration applies the sections' margins and
 * gaps. Its DelegateAdapter tells it which section a position belongs to.
 */
public class VirtualLayoutManager extends GridLayoutManager implements LayoutManagerHelper {
    private DelegateAdapter mDelegateAdapter;
    private final RecyclerView.ItemDecoration mDecoration = new SectionDecoration();

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSize(position);
            }
        });
    }

    void setDelegateAdapter(DelegateAdapter adapter) {
        mDelegateAdapter = adapter;
    }

    void updateSpanCount() {
        int span = 1;
        for (LayoutHelper helper : mDelegateAdapter.getLayoutHelpers()) {
            span = lcm(span, helper.getSpanCount());
        }
        if (span != getSpanCount()) {
            setSpanCount(span);
        }
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    private int spanSize(int position) {
        int total = getSpanCount();
        DelegateAdapter.Section section = mDelegateAdapter == null ? null : mDelegateAdapter.sectionAt(position);
        if (section == null) {
            return total;
        }
        LayoutHelper helper = section.helper;
        int columns = helper.getSpanCount();
        int local = position - section.start;
        int rest = section.count % columns;
        // A short last row is stretched only when the total span count divides evenly by the
        // leftover items; otherwise it keeps the normal width. For example, a 3-column section
        // alone gives a total of 3 and can have 2 leftover items; 3 % 2 != 0, so each of those
        // items keeps 1 span and the row stays short.
        if (helper.isAutoExpand() && rest != 0 && local >= section.count - rest && total % rest == 0) {
            return total / rest;
        }
        return total / columns;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mDecoration);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mDelegateAdapter != null) {
            int first = findFirstVisibleItemPosition();
            int last = findLastVisibleItemPosition();
            for (LayoutHelper helper : mDelegateAdapter.getLayoutHelpers()) {
                helper.onScrollStateChanged(state, first, last, this);
            }
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return getOrientation() == VERTICAL
                ? new InflateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new InflateLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new InflateLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new InflateLayoutParams((ViewGroup.MarginLayoutParams) lp) : new InflateLayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof InflateLayoutParams;
    }

    /**
     * Layout params of the items this manager lays out.
     */
    public static class InflateLayoutParams extends GridLayoutManager.LayoutParams {
        public InflateLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public InflateLayoutParams(int width, int height) {
            super(width, height);
        }

        public InflateLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public InflateLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Section margins round each section, row gaps above every row but the first, column gaps
     * shared out between the columns of a row.
     */
    private class SectionDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            DelegateAdapter.Section section = position == RecyclerView.NO_POSITION || mDelegateAdapter == null
                    ? null : mDelegateAdapter.sectionAt(position);
            if (section == null) {
                return;
            }
            LayoutHelper helper = section.helper;
            int columns = helper.getSpanCount();
            int local = position - section.start;
            int row = local / columns;
            int lastRow = (section.count - 1) / columns;
            int column = spanSize(position) * columns == getSpanCount() ? local % columns : 0;
            outRect.left = helper.mMarginLeft + column * helper.getHGap() / columns;
            outRect.right = helper.mMarginRight + (columns - 1 - column) * helper.getHGap() / columns;
            outRect.top = row == 0 ? helper.mMarginTop : helper.getVGap();
            outRect.bottom = row == lastRow ? helper.mMarginBottom : 0;
        }
    }
}
