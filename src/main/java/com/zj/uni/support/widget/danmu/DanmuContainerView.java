/*
 * Each danmu's left and top live in positions, its adapter type in types, and the newest view on
 * each line in lineLast. addDanmu measures and places a view on the line pickLine chooses, and the
 * main-thread frame runnable moves every child and recycles those that have left. onLayout reads
 * positions, so the map, not the layout pass, holds each view's place. The frame loop runs only
 * while there are children and the view is attached.
 */
package com.zj.uni.support.widget.danmu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Danmu layer of the live room: each added model becomes a view (through the XAdapter) that
 * enters at the right edge on a free line and moves left by `speed` px per frame (16 ms). A view
 * whose right edge has passed the left edge is removed and kept for reuse. The lines are the
 * view's height divided by the adapter's line height; gravity picks the top, centre and/or
 * bottom third of them (bits 1, 2, 4).
 */
public class DanmuContainerView extends ViewGroup {

    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 4;
    /**
     * All three bands. Every line also falls in this band when there are fewer than three lines.
     */
    public static final int GRAVITY_FULL = 7;

    private static final long FRAME_MS = 16;

    private XAdapter adapter;
    /**
     * Pixels per frame; 3 px every 16 ms is about 187 px per second.
     */
    private int speed = 3;
    private int gravity = GRAVITY_FULL;
    /**
     * Copied from the adapter once in setAdapter; later changes in the adapter are not picked up.
     */
    private int singleLineHeight;
    /** Gap in px kept between two danmu on the same line. */
    private final int gap;
    /** Last view entered on each line. */
    private final List<View> lineLast = new ArrayList<>();
    /**
     * Left and top in pixels for each live danmu, keyed by identity. The left value is the only
     * record of the view's horizontal place.
     */
    private final Map<View, int[]> positions = new IdentityHashMap<>();
    /**
     * Adapter type of each live view, used to return it to the right cache.
     */
    private final Map<View, Integer> types = new IdentityHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a frame is scheduled, so only one loop runs at a time.
     */
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            moveOneFrame();
            // Reschedules itself while children remain. The last removal ends the loop until
            // addDanmu or a reattach starts it again.
            if (getChildCount() > 0) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                running = false;
            }
        }
    };

    public DanmuContainerView(Context context) {
        this(context, null);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(XAdapter adapter) {
        this.adapter = adapter;
        this.singleLineHeight = adapter.getSingleLineHeight();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Shows one danmu; ignored before an adapter is set or while the view has no size.
     */
    @SuppressWarnings("unchecked")
    public void addDanmu(Model model) {
        if (adapter == null || getWidth() == 0 || getHeight() == 0 || model == null) {
            return;
        }
        int type = model.getType();
        // Whatever removeFromCacheViews(type) returns is handed to the adapter as the view to
        // reuse.
        View view = adapter.getView(model, adapter.removeFromCacheViews(type));
        if (view == null) {
            return;
        }
        // An unspecified width lets the view take its natural width; the height is capped at one
        // line.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(singleLineHeight, MeasureSpec.AT_MOST));
        // pickLine also grows lineLast to the current line count, so the get below is in range.
        int line = pickLine();
        View last = lineLast.get(line);
        int left = getWidth();
        if (last != null && positions.containsKey(last)) {
            // Queues the view behind the line's last view. With container width 1000, the last
            // view at left 900 and 300 wide, and a gap of 40 (20dp at density 2), left becomes
            // 1240, so the new view starts off-screen and keeps its spacing.
            left = Math.max(left, positions.get(last)[0] + last.getMeasuredWidth() + gap);
        }
        positions.put(view, new int[]{left, line * singleLineHeight});
        types.put(view, type);
        lineLast.set(line, view);
        addView(view);
        if (!running) {
            running = true;
            // Starts the loop only when idle; a second runnable would move every view twice per
            // frame.
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    /**
     * The first allowed line whose last danmu has fully entered, else the one that will be free
     * soonest.
     */
    private int pickLine() {
        // Height 600 and lines of 60 give 10 lines. A line height of 0 means a single line.
        int lines = Math.max(1, singleLineHeight > 0 ? getHeight() / singleLineHeight : 1);
        while (lineLast.size() < lines) {
            // lineLast only grows, so its indexes stay valid if the height increases.
            lineLast.add(null);
        }
        List<Integer> allowed = new ArrayList<>();
        int third = lines / 3;
        for (int i = 0; i < lines; i++) {
            int band = third == 0 ? GRAVITY_FULL : i < third ? GRAVITY_TOP : i < lines - third ? GRAVITY_CENTER : GRAVITY_BOTTOM;
            if ((gravity & band) != 0) {
                allowed.add(i);
            }
        }
        // A gravity with none of the three bits falls back to all lines.
        if (allowed.isEmpty()) {
            for (int i = 0; i < lines; i++) {
                allowed.add(i);
            }
        }
        int best = allowed.get(0);
        int bestEnd = Integer.MAX_VALUE;
        for (int line : allowed) {
            View last = lineLast.get(line);
            // An empty line, or one whose last view has been removed, has no end and counts as
            // free.
            int end = last == null || !positions.containsKey(last) ? Integer.MIN_VALUE
                    : positions.get(last)[0] + last.getMeasuredWidth() + gap;
            // The line is free once its last view's tail plus the gap lies within the width.
            if (end <= getWidth()) {
                return line;
            }
            // Otherwise remember the line whose tail will reach the edge first.
            if (end < bestEnd) {
                bestEnd = end;
                best = line;
            }
        }
        return best;
    }

    private void moveOneFrame() {
        // Iterates backwards so removeViewAt does not shift the children still to visit.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int[] pos = positions.get(child);
            if (pos == null) {
                continue;
            }
            pos[0] -= speed;
            // Moves the view without a layout pass. pos[0] is updated as well, so a later onLayout
            // puts the view in the same place.
            child.offsetLeftAndRight(-speed);
            // Removed once its right edge has passed the left edge.
            if (pos[0] + child.getMeasuredWidth() < 0) {
                removeViewAt(i);
                positions.remove(child);
                int index = lineLast.indexOf(child);
                if (index >= 0) {
                    // Clearing the entry makes the line count as free in pickLine.
                    lineLast.set(index, null);
                }
                adapter.addToCacheViews(types.remove(child), child);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are re-measured with the same specs used in addDanmu, so their widths stay
            // consistent with positions.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(singleLineHeight, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] pos = positions.get(child);
            if (pos != null) {
                // Every layout pass places children from positions.
                child.layout(pos[0], pos[1], pos[0] + child.getMeasuredWidth(), pos[1] + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the frame loop for danmu still on screen when the view is attached again.
        if (!running && getChildCount() > 0) {
            running = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so nothing moves views while detached; children and positions are kept.
        handler.removeCallbacks(frame);
        running = false;
    }
}
