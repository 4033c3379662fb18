/*
 * Shows a user's fan contribution rankings as three swipeable tabs (day, week and total), each
 * backed by its own list fragment. initEventAndData reads the user id and the starting tab from
 * mParameters, then builds the three list fragments and the adapter once and keeps them in fields.
 * It links the tab strip to the pager and selects the starting tab. The view fields are filled in
 * by the matching binding class.
 */
package com.zj.uni.fragment.ranking.fans;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.ranking.fans.list.RankFansListFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankFansPageFragment extends BaseFragment {

    SlidingTabLayout mTabLayout;

    ViewPager mViewPager;
    View bottomLine;

    LinearLayout rlTab;

    /**
     * Index of the tab selected on open: 0 is day, 1 is week and 2 is total.
     */
    private int currentItem = 0;

    private InnerPagerAdapter mViewPageAdapter;

    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    private long userId;

    public RankFansPageFragment() {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_fans_page;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        initTitleBar();

        // Parameters are expected as {userId, tab index}; with any other length, userId stays 0
        // and the first tab opens. The (long) and (int) casts unbox, so the first element must be
        // a Long and the second an Integer, or a ClassCastException is thrown.
        if (mParameters != null && mParameters.length == 2) {
            userId = (long) mParameters[0];
            currentItem = (int) mParameters[1];
        }

        String[] mTitles = new String[]{"日榜", "周榜","总榜"};

        // The list and adapter live in fields, so these guards stop a repeated call from adding a
        // second set of three fragments or replacing the adapter.
        if(mFragmentList.size() == 0) {
            mFragmentList.add(RankFansListFragment.newInstance(RankFansListFragment.RANK_TYPE_DAY,userId));
            mFragmentList.add(RankFansListFragment.newInstance(RankFansListFragment.RANK_TYPE_WEEK,userId));
            mFragmentList.add(RankFansListFragment.newInstance(RankFansListFragment.RANK_TYPE_TOTAL,userId));
        }
        if(mViewPageAdapter == null){
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, mTitles);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        if(mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }
        // With three pages, a limit of 2 keeps every page within reach of the current one, so no
        // tab's fragment is torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(currentItem);
    }

    /**
     * Places the toolbar below the status bar, hides the app bar's bottom line and gives the bar a
     * white title and a white back icon.
     */
    private void initTitleBar(){
        offsetStatusView(R.id.toolbar);
        bottomLine.setVisibility(View.GONE);

        setBarTitle("粉丝贡献榜");
        setBarTitleColor(Color.WHITE);

        setToolbarBack(0);

        // 将标题栏的 icon 换成符合主题的
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
    }

    /**
     * Serves the prebuilt fragment list, with titles looked up by the same position, so both
     * arrays must have the same length and order.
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
         * Left empty so the base class never detaches a page's fragment when it leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
            // makes it instantiate all pages again.
            return POSITION_NONE;
        }
    }
}
