/*
 * Serves a fixed set of pages and their tab titles to a ViewPager, pairing them by index.
 * FragmentPagerAdapter calls getItem only when it has no saved page for a position, so both arrays
 * must keep the same order.
 */
package com.zj.uni.fragment.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 列表页 ViewPager 适配器：标题与页面按下标一一对应。页面由 FragmentPagerAdapter 按位置保存在
 * FragmentManager 中，重建后可用 findChildFragment 找回。
 */
public class LiveListViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final SupportFragment[] mFragments;

    public LiveListViewPagerAdapter(FragmentManager fm, String[] titles, SupportFragment[] fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from the pages alone, so the titles array must be at least as long, or
        // getPageTitle fails on the last pages.
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
