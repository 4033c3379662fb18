/*
 * Abstract base that turns danmu models into views and pools views by view type. Pooled views are
 * handed back to a later getView for the same type, so one can be reused instead of building a new
 * one. Subclasses supply the views, the full list of types and the line height; the cache methods
 * are package-private.
 */
package com.zj.uni.support.widget.danmu;

import android.view.View;

import java.util.HashMap;
import java.util.Stack;

/**
 * Turns danmu models into views for DanmuContainerView. Views that have left the screen are kept
 * per view type and handed back to getView as convertView.
 */
public abstract class XAdapter<M> {

    /**
     * One stack per view type, created on the first view parked for that type; the most recently
     * parked view is handed out first.
     */
    private final HashMap<Integer, Stack<View>> cacheViews = new HashMap<>();

    /**
     * @param convertView a recycled view of the model's type, or null
     */
    public abstract View getView(M model, View convertView);

    /**
     * All view types the models can have.
     */
    public abstract int[] getViewTypeArray();

    /**
     * Height of one danmu line in px.
     */
    public abstract int getSingleLineHeight();

    void addToCacheViews(int type, View view) {
        Stack<View> stack = cacheViews.get(type);
        if (stack == null) {
            stack = new Stack<>();
            cacheViews.put(type, stack);
        }
        stack.push(view);
    }

    View removeFromCacheViews(int type) {
        Stack<View> stack = cacheViews.get(type);
        // Gives null both for a type that was never cached and for an emptied stack, which matches
        // getView's null convertView case.
        return stack == null || stack.isEmpty() ? null : stack.pop();
    }
}
