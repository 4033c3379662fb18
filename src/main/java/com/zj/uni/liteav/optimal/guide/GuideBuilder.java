/*
 * Collects guide settings in package-private fields through chained setters, each of which returns
 * the builder. createGuide hands the builder itself to the Guide. Guide reads these fields when it
 * is shown and drawn, not when it is created, so setter calls made later on the same builder still
 * change guides already made from it.
 */
package com.zj.uni.liteav.optimal.guide;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的配置：要高亮的目标控件、蒙层透明度和覆盖范围、高亮形状、退出动画和提示组件，
 * createGuide() 生成可显示的 Guide。
 */
public class GuideBuilder {

    /**
     * 高亮形状
     */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    View targetView;
    int fullingViewId;
    /**
     * The default of 150 out of 255 is about 59% opaque black.
     */
    int alpha = 150;
    /**
     * onDraw treats any value other than SHAPE_CIRCLE as a rectangle.
     */
    int highTargetGraphStyle = SHAPE_RECTANGLE;
    boolean overlayTarget;
    int exitAnimationId;
    boolean outsideTouchable;
    OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * Guide shows components in insertion order. A component added twice is asked for a view
     * twice.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 蒙层铺满的控件（通常是页面根布局）；找不到时铺满整个窗口。
     */
    public GuideBuilder setFullingViewId(int fullingViewId) {
        this.fullingViewId = fullingViewId;
        return this;
    }

    /**
     * 蒙层透明度 0 ~ 255。
     */
    public GuideBuilder setAlpha(int alpha) {
        // Clamps instead of rejecting: 300 becomes 255 and -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /**
     * SHAPE_RECTANGLE 或 SHAPE_CIRCLE。
     */
    public GuideBuilder setHighTargetGraphStyle(int highTargetGraphStyle) {
        this.highTargetGraphStyle = highTargetGraphStyle;
        return this;
    }

    /**
     * true 时目标也被蒙层盖住（不挖空）。
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setExitAnimationId(int exitAnimationId) {
        this.exitAnimationId = exitAnimationId;
        return this;
    }

    /**
     * true 时触摸穿过蒙层交给下面的页面；false 时蒙层接住触摸，点一下关闭引导。
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        this.onVisibilityChangedListener = onVisibilityChangedListener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /**
     * 显示在高亮目标旁边的提示。
     */
    public interface Component {
        int ANCHOR_TOP = 0;
        /**
         * Guide checks only for ANCHOR_TOP; ANCHOR_BOTTOM and any other value place the component
         * below the target.
         */
        int ANCHOR_BOTTOM = 1;

        View getView(LayoutInflater inflater);

        /**
         * 提示放在目标的上方（ANCHOR_TOP）还是下方（ANCHOR_BOTTOM）。
         */
        int getAnchor();
    }
}
