/*
 * Hosts a ViewPager that holds a single exchange-history page. The type read from mParameters
 * picks which ExchangeListFragment variant is created: types 0, 1 and 2 map to newInstance
 * arguments 1, 2 and 3. The page list and the pager adapter are built once and then reused.
 * Because of this, calling initVp again reattaches the same fragment instead of adding another
 * one.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListContainerFragment extends BaseFragment {
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;
    /**
     * Starts at 0 from the constructor and is replaced by the first launch parameter when one is
     * present.
     */
    private int type;
    /**
     * These views are not assigned in this class and must be bound before initEventAndData runs,
     * because initVp dereferences toolbarTitle and mViewPager.
     */
    ImageView ivToolbarLeft;
    TextView toolbarTitle;
    ViewPager mViewPager;

    public ExchangeListContainerFragment() {
        type = 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initVp();
    }

    private void initVp() {
        if (mParameters != null && mParameters.length > 0) {
            // The cast expects the first parameter to be a boxed Integer; any other type throws
            // ClassCastException.
            type = (int) mParameters[0];
        }
        // A type outside 0 to 2 adds no fragment and leaves the title untouched, so the pager gets
        // zero pages.
        if (type == 0) {
            toolbarTitle.setText("兑换明细");
            // The size check stops a repeated initVp from adding a second page.
            if (mFragmentList.size() == 0) {
                mFragmentList.add(ExchangeListFragment.newInstance(1));
            }
        } else if (type == 1) {
            toolbarTitle.setText("兑换明细");
            if (mFragmentList.size() == 0) {
                mFragmentList.add(ExchangeListFragment.newInstance(2));
            }
        } else if (type == 2) {
            toolbarTitle.setText("兑换明细");
            if (mFragmentList.size() == 0){
                mFragmentList.add(ExchangeListFragment.newInstance(3));
            }
        }
        // There is one title for one page. getPageTitle indexes this array, so it needs an entry
        // for every fragment in mFragmentList.
        String[] titles = {"星光"};
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
    }


    /**
     * Reads pages from the shared mFragmentList, so getCount and getItem follow that list as it is
     * at call time.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;

        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * This override does not call super, so a page fragment stays attached when it leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        /**
         * Returning POSITION_NONE makes the pager treat every item as changed whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public void onViewClicked() {
        _mActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exchange_list_containers;
    }
}
