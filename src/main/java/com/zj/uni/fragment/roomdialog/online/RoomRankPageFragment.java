/*
 * Hosts three ranking pages, daily, weekly and total, for one user id in a ViewPager with a single
 * tab strip. newInstance packs the starting page and the id into the arguments, and
 * initEventAndData unpacks them, creates the three RoomRankListFragment pages once and attaches
 * them through InnerPagerAdapter. Each page selection records an analytics event chosen by the
 * page index and by whether the id equals the logged-in user's id.
 */
package com.zj.uni.fragment.roomdialog.online;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.fragment.roomdialog.online.list.RoomRankListFragment;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜排行榜分页
 */
public class RoomRankPageFragment extends BaseListRxFragment {
    SlidingTabLayout mTabLayout;

    ViewPager mViewPager;

    /**
     * Shared with InnerPagerAdapter as the same list object; nothing in this class clears it, so
     * the same three fragments and adapter are reused if the view is rebuilt.
     */
    private List<RoomRankListFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;


    private int currentItem;
    private long userId;//房主userId

    /**
     * currentItem is a page index from 0 to 2; the keys "item" and "userId" must match the ones
     * read in initEventAndData.
     */
    public static RoomRankPageFragment newInstance(int currentItem, long userId) {
        Bundle bundle = new Bundle();
        RoomRankPageFragment fragment = new RoomRankPageFragment();
        bundle.putInt("item", currentItem);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_page;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id reads as 0 and a missing page index falls back to 0, the daily page.
            userId = bundle.getLong("userId");
            currentItem = bundle.getInt("item", 0);
        }
        // Titles follow the order of the fragments added below: DAY, WEEK, TOTAL.
        String[] titles = {"日榜", "周榜", "总榜"};
        // The empty check keeps repeated initialisation from appending a second set of pages.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(RoomRankListFragment.newInstance("DAY", userId));
             mFragmentList.add(RoomRankListFragment.newInstance("WEEK", userId));
            mFragmentList.add(RoomRankListFragment.newInstance("TOTAL", userId));
        }
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        if (mTabLayout != null)
            mTabLayout.setViewPager(mViewPager);
        // Keeps one page on each side of the current one attached, so from the weekly page both
        // other pages stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        // The start page is set before the listener is attached, so opening on it records no
        // analytics event.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each index maps to a pair of events, the first used when userId equals the
                // logged-in user's id and the second otherwise; index 2 is the total page, and any
                // other index records nothing.
                if (i == 0) {
                    //UMENG   判断是不是自己(房主id)，不是便是非房主查看友人房间统计
                    if (userId == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010028_1");

                    } else {
                        UMengConfig.onEvent("Uni_3010047_1");

                    }
                } else if (i == 1) {

                    //UMENG   判断是不是自己(房主id)，不是便是非房主查看友人房间统计
                    if (userId == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010028_2");

                    } else {
                        UMengConfig.onEvent("Uni_3010047_2");
                    }

                } else if (i == 2) {
                    //UMENG   判断是不是自己(房主id)，不是便是非房主查看友人房间统计
                    if (userId == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010028_3");

                    } else {
                        UMengConfig.onEvent("Uni_3010047_3");
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves pages and titles by position; titles must have at least as many entries as the list,
     * or getPageTitle goes out of bounds.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<RoomRankListFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<RoomRankListFragment> fragments, String[] titles) {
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
        public RoomRankListFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用父类实现，页面不被销毁
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
