/*
 * Hosts three FamilyDeteilFragmentNew pages, types 0 to 2, in a ViewPager whose titles appear in a
 * sliding tab layout. The page list and adapter are created once per fragment instance and reused
 * if setup runs again. The pager opens on mListType, which nothing in this class changes from 0.
 */
package com.zj.uni.fragment.income.invite;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//家族信息，今日签约，今日开播，累计签约三个标签页面
public class FamilyFragment extends BaseFragment {
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    private InnerPagerAdapter mViewPageAdapter;
    private int mListType = 0;

    private boolean isFirst = true;

    public static FamilyFragment newInstance() {
        Bundle bundle=new Bundle();
        FamilyFragment inviteFragment=new FamilyFragment();
        inviteFragment.setArguments(bundle);
        return inviteFragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBarTitle.setText("家族详情");
        String[] mTitleDatas = {"今日签约", "今日开播", "累计签约"};
        // The size check keeps the three pages from being added again if setup repeats on the same
        // instance.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(FamilyDeteilFragmentNew.newInstance(0));
            mFragmentList.add(FamilyDeteilFragmentNew.newInstance(1));
            mFragmentList.add(FamilyDeteilFragmentNew.newInstance(2));
        }

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleDatas);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        // The tab strip is linked only when the layout provides one.
        if (mTabLayout != null) mTabLayout.setViewPager(mViewPager);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1); //页面  页缓存
        mViewPager.setCurrentItem(mListType);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_income_new1;
    }

    class InnerPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, so the titles array needs at least as many entries
            // as there are fragments.
            return titles[position];
        }

        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Does not call super, so pages are never detached from the child FragmentManager when
         * they leave the offscreen limit.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and query the adapter
            // again whenever notifyDataSetChanged runs.
            return POSITION_NONE;
        }
    }
}
