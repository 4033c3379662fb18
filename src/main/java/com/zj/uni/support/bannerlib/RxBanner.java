/*
 * Wraps a RecyclerView and a dot indicator in a FrameLayout. The setters only store their values.
 * start builds the layout manager, snapping, spacing, scroll listener and adapter from them.
 * refresh re-centres the list, resets to page 0 and restarts auto play. When a scroll settles,
 * mCurrent, the indicator and the change listener are updated together, and every scroll step
 * re-applies scale and fade. All of this, including the auto-play runnable on the main-looper
 * handler, runs on the UI thread.
 */
package com.zj.uni.support.bannerlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.support.bannerlib.data.RxBannerConfig;
import com.zj.uni.support.bannerlib.impl.RxBannerChangeListener;
import com.zj.uni.support.bannerlib.impl.RxBannerClickListener;
import com.zj.uni.support.bannerlib.impl.RxBannerLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages made by a loader (create, then show with the item), snapping one page at a
 * time, horizontally or vertically. Pages take itemPercent of the banner with the current one
 * centred; the others are scaled and faded as configured. Tapping a page reports it; settling on
 * a page reports its position; with auto play it turns every 3 s, wrapping at the end.
 */
public class RxBanner extends FrameLayout {

    private static final long AUTO_PLAY_MS = 3000;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndicator;
    /**
     * A copy of the caller's list. Later changes to that list have no effect until setDatas is
     * called again.
     */
    private final List<Object> mDatas = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RxBannerConfig mConfig = new RxBannerConfig();
    @SuppressWarnings("rawtypes")
    private RxBannerLoaderInterface mLoader;
    private RxBannerClickListener mClickListener;
    private RxBannerChangeListener mChangeListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by start. Before that, setDatas only stores the data.
     */
    private boolean mStarted;
    /**
     * Index of the page that last settled at the centre. Only a settled scroll changes it, and
     * refresh resets it to 0.
     */
    private int mCurrent;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // With one page or none, the runnable stops rescheduling itself; refresh or
            // reattaching starts it again. For 3 pages at index 2, the target is (2 + 1) % 3 = 0,
            // which wraps to the first page.
            if (mDatas.size() > 1) {
                // mCurrent is not advanced here. It changes when this smooth scroll settles, and
                // the next tick reads it 3 s later.
                mRecyclerView.smoothScrollToPosition((mCurrent + 1) % mDatas.size());
                mHandler.postDelayed(this, AUTO_PLAY_MS);
            }
        }
    };

    public RxBanner(Context context) {
        this(context, null);
    }

    public RxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        // Added after the list, so the dots draw on top of the pages along the bottom edge.
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public RxBanner setLoader(RxBannerLoaderInterface<? extends View> loader) {
        mLoader = loader;
        return this;
    }

    public RxBanner setConfig(RxBannerConfig config) {
        mConfig = config;
        return this;
    }

    /**
     * A null list leaves the banner empty. Once started, each call rebuilds the pages and returns
     * to page 0.
     */
    public RxBanner setDatas(List<?> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        if (mStarted) {
            refresh();
        }
        return this;
    }

    public RxBanner setOnBannerClickListener(RxBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public RxBanner setOnBannerChangeListener(RxBannerChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    private int dp(float dp) {
        // The result is truncated: at density 2.75, dp(6) = 16.5, which gives 16 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private boolean vertical() {
        return mConfig.getOrientation() == LinearLayout.VERTICAL;
    }

    /**
     * Builds the pages from the loader, config and data; later setDatas calls rebuild them.
     */
    public void start() {
        mStarted = true;
        mLayoutManager = new LinearLayoutManager(getContext(), vertical() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A SnapHelper refuses to attach while another fling listener is set, so clearing it first
        // lets start run more than once.
        mRecyclerView.setOnFlingListener(null);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        // Decorations and scroll listeners from an earlier start are removed, so repeated calls do
        // not stack the spacing or fire listeners twice.
        while (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        final int space = dp(mConfig.getItemSpaceDp());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only pages after the first get a gap before them, so n pages have n - 1 gaps.
                if (parent.getChildAdapterPosition(view) > 0) {
                    if (vertical()) {
                        outRect.top = space;
                    } else {
                        outRect.left = space;
                    }
                }
            }
        });
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mChangeListener != null) {
                    mChangeListener.onBannerScrollStateChanged(newState);
                }
                // Only a settled scroll picks the new page, using the child closest to the centre.
                // Settling again on the same page reports nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View center = centerChild();
                    int position = center == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(center);
                    if (position != RecyclerView.NO_POSITION && position != mCurrent) {
                        mCurrent = position;
                        updateIndicator();
                        if (mChangeListener != null) {
                            mChangeListener.onBannerSelected(position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applySideEffects();
            }
        });
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = mLoader.create(getContext());
                // Sizes come from the banner's dimensions when the holder is created: a width of
                // 1000 px with itemPercent 80 gives 800 px pages.
                int percentW = vertical() ? ViewGroup.LayoutParams.MATCH_PARENT : getWidth() * mConfig.getItemPercent() / 100;
                int percentH = vertical() ? getHeight() * mConfig.getItemPercent() / 100 : ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(new RecyclerView.LayoutParams(percentW, percentH));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Object data = mDatas.get(position);
                mLoader.show(getContext(), data, holder.itemView);
                // The position is read from the holder at click time, while data is the item
                // captured when the holder was bound.
                holder.itemView.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(holder.getAdapterPosition(), data);
                    }
                });
                holder.itemView.setOnLongClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemLongClick(holder.getAdapterPosition(), data);
                    }
                    // Returns true even with no listener, so a long press never also produces a
                    // click.
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        });
        refresh();
    }

    private void refresh() {
        if (mRecyclerView.getAdapter() == null) {
            return;
        }
        // Posted so that the width and height are measured first. With width 1000 and itemPercent
        // 80, pad = 1000 * 20 / 200 = 100 px per side. That places the 800 px page's centre at 100
        // + 400 = 500, the middle of the banner.
        post(() -> {
            // Padding centres the first and last pages.
            int pad = vertical() ? getHeight() * (100 - mConfig.getItemPercent()) / 200 : getWidth() * (100 - mConfig.getItemPercent()) / 200;
            if (vertical()) {
                mRecyclerView.setPadding(0, pad, 0, pad);
            } else {
                mRecyclerView.setPadding(pad, 0, pad, 0);
            }
            // After the data swap, the list jumps to page 0. The side effects are posted again so
            // the new children are scaled once they are laid out.
            mRecyclerView.getAdapter().notifyDataSetChanged();
            mCurrent = 0;
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.post(this::applySideEffects);
            buildIndicator();
        });
        // Removing any pending tick first keeps a single auto-play chain however often refresh
        // runs; the first new tick comes 3 s later.
        mHandler.removeCallbacks(mAutoPlay);
        if (mConfig.isAutoPlay()) {
            mHandler.postDelayed(mAutoPlay, AUTO_PLAY_MS);
        }
    }

    /**
     * Returns the attached child whose centre is nearest the list's centre, or null when there are
     * no children. On a tie, the earlier child is kept.
     */
    private View centerChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        float center = vertical() ? mRecyclerView.getHeight() / 2f : mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float childCenter = vertical() ? (child.getTop() + child.getBottom()) / 2f : (child.getLeft() + child.getRight()) / 2f;
            if (Math.abs(childCenter - center) < bestDistance) {
                bestDistance = Math.abs(childCenter - center);
                best = child;
            }
        }
        return best;
    }

    /**
     * Scales and fades each page by its distance from the centre, down to itemScale/sideAlpha one
     * page away.
     */
    private void applySideEffects() {
        float center = vertical() ? mRecyclerView.getHeight() / 2f : mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float size = vertical() ? child.getHeight() : child.getWidth();
            // Children not yet measured are skipped, which also avoids dividing by zero.
            if (size <= 0) {
                continue;
            }
            float childCenter = vertical() ? (child.getTop() + child.getBottom()) / 2f : (child.getLeft() + child.getRight()) / 2f;
            // f is the distance in page sizes, capped at 1. With itemScale 0.8, a page half a page
            // off centre gets f = 0.5 and scale 1 - 0.2 * 0.5 = 0.9; at one page or more away it
            // stays at 0.8. Alpha follows the same line toward sideAlpha.
            float f = Math.min(1f, Math.abs(childCenter - center) / size);
            float scale = 1f - (1f - mConfig.getItemScale()) * f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - mConfig.getSideAlpha()) * f);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // With a single page the dots are hidden even when the indicator is enabled, but they are
        // still created.
        mIndicator.setVisibility(mConfig.isIndicatorVisible() && mDatas.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = lp.bottomMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A new oval drawable is made for each dot on every update: solid white for mCurrent,
            // half-transparent white for the rest.
            dot.setColor(i == mCurrent ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto play resumes only when start has run and the config enables it, replacing any
        // pending tick.
        if (mStarted && mConfig.isAutoPlay()) {
            mHandler.removeCallbacks(mAutoPlay);
            mHandler.postDelayed(mAutoPlay, AUTO_PLAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the handler from scrolling a banner that is no longer attached
        // to a window.
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
