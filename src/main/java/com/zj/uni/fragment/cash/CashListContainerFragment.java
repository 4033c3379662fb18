/*
 * Hosts a single-page ViewPager that shows one withdrawal history list. The first launch parameter
 * picks the variant: 0, 1 or 2 set the toolbar title and create a CashListFragment with type 1, 2
 * or 3. The fragment list and pager adapter are kept in fields and reused, so a second call to
 * initVp rebinds the same page instead of creating a new one.
 */
package com.zj.uni.fragment.cash;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CashListContainerFragment extends BaseFragment {

    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;
    private int type = 0;

    @OnClick({ R.id.iv_toolbar_left })
    public void onViewClicked() {
        _mActivity.finish();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        initVp();
    }

    private void initVp() {
        //title
        if (mParameters != null && mParameters.length > 0) {
            // The cast assumes the first parameter is an Integer; with no parameters the type
            // stays 0.
            type = (int) mParameters[0];
        }
        // On a first call, a type outside 0–2 leaves the title untouched and the fragment list
        // empty, so the pager shows no page.
        if (type == 0) {
            toolbarTitle.setText("直播提现");
            if (mFragmentList.size() == 0) {
                mFragmentList.add(CashListFragment.newInstance(1));
            }
        } else if (type == 1) {
            toolbarTitle.setText("邀请提现");
            if (mFragmentList.size() == 0) {
                mFragmentList.add(CashListFragment.newInstance(2));
            }
        } else if (type == 2) {
            toolbarTitle.setText("家族提现");
            if (mFragmentList.size() == 0) {
                mFragmentList.add(CashListFragment.newInstance(3));
            }
        }
        // One title for the one page; getPageTitle indexes this array with the same positions as
        // the fragment list.
        String[] title = {"提现"};

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, title);
        }

        mViewPager.setAdapter(mViewPageAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exchange_list_containers;
    }

    class InnerPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private String[] titles;

        /**
         * Keeps references to the caller's list and array, so later changes to mFragmentList show
         * through getCount and getItem.
         */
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
         * Left empty, so the base adapter's detaching of a page's fragment never runs when the
         * pager drops that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * 这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED，
         * 表示数据没变化不用更新.notifyDataChange的时候重新调用getViewForPage
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
