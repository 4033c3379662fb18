/*
 * The page views themselves serve as the pager's page keys. instantiateItem adds the list's view
 * to the container and returns it, isViewFromObject matches by identity, and destroyItem removes
 * the view again. The list is held by reference, so changing it needs notifyDataSetChanged on the
 * adapter.
 */
package com.zj.uni.widget.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over a list of ready-made page views.
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private final List<T> mViews;

    public ViewPagerAdapter(List<T> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T view = mViews.get(position);
        // A view can have only one parent, and addView would throw IllegalStateException while the
        // view is still in another container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
