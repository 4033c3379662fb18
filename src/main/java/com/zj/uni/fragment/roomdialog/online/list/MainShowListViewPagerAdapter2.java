/*
 * Backs a ViewPager with parallel arrays of page titles and fragments. getCount follows the
 * fragment array, so the titles array must be at least as long. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged makes the pager discard all pages and request
 * them again. That is what lets updateTitle swap in new arrays.
 */
package com.zj.uni.fragment.roomdialog.online.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import me.yokeyword.fragmentation.SupportFragment;

public class MainShowListViewPagerAdapter2 extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private SupportFragment[] mFragmentList;

    public MainShowListViewPagerAdapter2(FragmentManager fm, String[] mTitles, SupportFragment[] fragmentList) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragmentList = fragmentList;
    }

    /**
     * Only replaces the arrays. The caller must then call notifyDataSetChanged for the pager to
     * rebuild its pages.
     */
    public void updateTitle(String[] mTitles, SupportFragment[] fragmentList){
        this.mTitles = mTitles;
        this.mFragmentList = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mFragmentList.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList[position];
    }

    public String[] getTitles() {
        return mTitles;
    }

    /**
     * POSITION_NONE marks every existing page as gone, so fragments are recreated from the current
     * arrays after each data change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
