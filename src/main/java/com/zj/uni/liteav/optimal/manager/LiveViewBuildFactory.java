/*
 * Builds and caches the bottom-layer views of the live room, keyed by view resource id, so each
 * kind of view is created once and then reused. getView looks in the cache and creates the view
 * through createView on a miss. On a hit it detaches the view from its current parent, so the
 * caller can add it to a new container. All views are built on the application context, and each
 * of the two bottom interaction layouts receives the click listener held by the factory when it is
 * created. destroy drops every cached view and the context.
 */
package com.zj.uni.liteav.optimal.manager;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zj.uni.R;
import com.zj.uni.liteav.optimal.widget.InteractionLinearLayout;
import com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout;
import com.zj.uni.liteav.optimal.widget.LiveCloseLinearLayout;
import com.zj.uni.liteav.optimal.widget.LiveFinishLinearLayout;
import com.zj.uni.liteav.optimal.widget.MultiVideoViewLayout;
import com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout;
import com.zj.uni.support.util.DebugUtils;

/**
 * <p> des:初始化最底层一层的view </p>
 */

public class LiveViewBuildFactory {
    /**
     * Views are built on the application context taken from the activity, so cached views hold no
     * reference to that activity.
     */
    private Context mContext;
    /**
     * Cache of created views by resource id; an entry stays until destroy clears the map.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    /**
     * Handed to the bottom_views layout when it is first created.
     */
    private InteractionLinearLayout.ClickListener clickListener;

    /**
     * Null until setOnClick is called; it is read only when bottom_new_views is first created, so
     * it must be set before that view is first requested.
     */
    private InteractionLinearNewLayout.ClickListener clickListenernew;

    public LiveViewBuildFactory(FragmentActivity mActivity, InteractionLinearLayout.ClickListener clickListener) {
        this.mContext = mActivity.getApplication();
        this.clickListener = clickListener;
    }

    /**
     * The return type is an unchecked cast chosen by the caller, so asking for a type that does
     * not match the cached view throws ClassCastException at the call site. A view can have only
     * one parent, so a cached view is removed from its old parent before it is handed back for
     * re-adding.
     */
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = createView(id);
            DebugUtils.assertNotNull(view, "view create fail!!");
            mViews.put(id, view);
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return (T) view;
    }

    /**
     * Maps an id to a fresh view; any id not listed falls to default and yields null. The bottom
     * bars get FrameLayout params, so their bottom gravity takes effect only inside a FrameLayout
     * parent.
     */
    private View createView(int id) {
        switch (id) {
            case R.id.video_views:
                return new MultiVideoViewLayout(mContext);
            case R.id.jg_video_view:
                return new TextureView(mContext);
            case R.id.bottom_views:
                InteractionLinearLayout layout = new InteractionLinearLayout(mContext, clickListener);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                layout.setLayoutParams(params);
                return layout;
            case R.id.bottom_new_views:
                InteractionLinearNewLayout layout1 = new InteractionLinearNewLayout(mContext, clickListenernew);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.BOTTOM;
                layout1.setLayoutParams(params1);
                return layout1;
            case R.id.function_views:
                // Inflated with a null root, so the layout_ attributes of the XML root are not
                // applied until the caller adds the view with its own params.
                return View.inflate(mContext, R.layout.widget_function_view, null);
            case R.id.pk_room_view:
                PKMaskLayerLayout pkMaskView = new PKMaskLayerLayout(mContext);
                // Gives the view the same id as its cache key, so it can be found by that id once
                // it is attached.
                pkMaskView.setId(R.id.pk_room_view);
                return pkMaskView;
            case R.id.link_mic_images:
                ImageView micImageView = new ImageView(mContext);
                micImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                micImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return micImageView;
            case R.id.room_finished_views:
                return new LiveFinishLinearLayout(mContext);
            case R.id.room_closed_views:
                return new LiveCloseLinearLayout(mContext);
            default:
                break;
        }
        return null;
    }

    public void destroy() {
        mViews.clear();
        mContext = null;
    }

    /**
     * Replaces the listener for the new bottom layout; an InteractionLinearNewLayout that is
     * already cached keeps the listener it was built with.
     */
    public void setOnClick(InteractionLinearNewLayout.ClickListener isAttention) {
        this.clickListenernew = isAttention;
    }
}
