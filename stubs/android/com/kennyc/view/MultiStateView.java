package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for MultiStateView (com.kennyc:multistateview): a FrameLayout that shows one of its
 * content / error / empty / loading views. The child given in XML is the content; the other views
 * are layouts named by the attributes msv_errorView, msv_emptyView, msv_loadingView, and
 * msv_viewState picks the first state. The attributes are read by name, so the app's attrs.xml only
 * has to declare them.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] STATE_ATTRS = {null, "msv_errorView", "msv_emptyView", "msv_loadingView"};

    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_UNKNOWN;
    private boolean inflatingStates;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int initial = VIEW_STATE_CONTENT;
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflatingStates = true;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("msv_viewState".equals(name)) {
                    initial = attrs.getAttributeIntValue(i, VIEW_STATE_CONTENT);
                }
                for (int state = 1; state < STATE_ATTRS.length; state++) {
                    int layout = STATE_ATTRS[state].equals(name) ? attrs.getAttributeResourceValue(i, 0) : 0;
                    if (layout != 0) {
                        views[state] = inflater.inflate(layout, this, false);
                        addView(views[state]);
                    }
                }
            }
            inflatingStates = false;
        }
        viewState = initial;
        showState();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first view added from XML (not one of the state layouts) is the content.
        if (!inflatingStates && views[VIEW_STATE_CONTENT] == null && !isStateView(child)) {
            views[VIEW_STATE_CONTENT] = child;
        }
        super.addView(child, index, params);
        showState();
    }

    private boolean isStateView(View child) {
        for (int i = 1; i < views.length; i++) {
            if (views[i] == child) {
                return true;
            }
        }
        return false;
    }

    public View getView(int state) {
        return state >= 0 && state < views.length ? views[state] : null;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            showState();
        }
    }

    /**
     * Replaces the view of a state with the given layout.
     */
    public void setViewForState(int layoutRes, int state) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (views[state] != null) {
            removeView(views[state]);
        }
        views[state] = view;
        inflatingStates = true;
        addView(view);
        inflatingStates = false;
        showState();
    }

    private void showState() {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == viewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
