/*
 * Shows a "my level" screen with a toolbar and a ViewPager of two UserGradeFragment pages built
 * from the same UserInfo. Page 0 has isAnchor false and page 1 has isAnchor true, with matching
 * tab titles in a SlidingTabLayout. initEventAndData runs initToolbar and then initVp. The
 * UserInfo is taken from mParameters[0]. The background image switches with the selected page, and
 * the toolbar's back arrow finishes the hosting activity.
 */
package com.zj.uni.fragment.level;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserLevelFragment extends BaseFragment {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;


    @BindView(R.id.tl_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.level_vp)
    ViewPager mViewPager;

    @BindView(R.id.img_bg)
    ImageView img_bg;



    private UserInfo mUserInfo;


    /**
     * The page list and the adapter are fields, so they outlive a recreated view and are reused
     * instead of being rebuilt.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.level_fragment;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initToolbar();
        initVp();
    }


    private void initVp() {

        // When no parameters are passed, mUserInfo stays null and null is handed to both pages.
        if (mParameters != null && mParameters.length > 0) {

            this.mUserInfo = (UserInfo) mParameters[0];
        }

        // The title order must match the page order: index 0 is wealth (isAnchor false) and index
        // 1 is anchor.
        String[] array = {"财富等级","主播等级" };
        mTabLayout.setVisibility(View.VISIBLE);

        // The list is only filled while it is empty, so running initVp again does not add
        // duplicate pages.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(UserGradeFragment.newInstance(mUserInfo, false));
            mFragmentList.add(UserGradeFragment.newInstance(mUserInfo, true));

        }

        // The adapter keeps a reference to the same list, so the two stay in step.
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, array);
        }
        //设置ViewPage
        mViewPager.setAdapter(mViewPageAdapter);
        
        //设置Tab
        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }


        // Page 0 uses the leve_lan background and every other page uses leve_red.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    img_bg.setImageResource(R.mipmap.leve_lan);
                }else {
                    img_bg.setImageResource(R.mipmap.leve_red);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both pages alive while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);

    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        toolbarTitle.setText("我的等级");
        toolbarRight.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_toolbar_left)
    public void onViewClicked() {
        getActivity().finish();
    }


    /**
     * Wraps a fixed list of fragment instances. getItem returns the existing objects rather than
     * creating new ones.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<BaseFragment> _fragmentList, String[] array) {

            super(fm);
            this.fragments = _fragmentList;
            this.titles = array;
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The body is empty, so the base class never detaches a page when it leaves the offscreen
         * range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles is indexed by page position, so it needs at least as many entries as the
            // fragment list.
            return titles[position];
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
