/*
 * Hosts the anchor-centre screen. The first launch parameter chooses between a placeholder panel
 * with a single action button and a two-tab pager of income lists. For types 0 and 2, the button
 * sends the user to phone binding when the cached profile has no mobile number, and to the
 * authentication page otherwise. Either way it then closes the current activity. Any other type
 * fills a fragment list with a detail page and an income page, wraps it in InnerPagerAdapter and
 * links the pager to the tab strip. The view fields are filled by
 * MyIncomeListContainerFragment_ViewBinding.
 */
package com.zj.uni.fragment.income.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.me.addtel.BindPhoneFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyIncomeListContainerFragment
 * Description 我的收益
 */
public class MyIncomeListContainerFragment extends BaseFragment {

    ViewPager mViewPager;
    SlidingTabLayout mTabLayout;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    private InnerPagerAdapter mViewPageAdapter;
    TextView toolbarTitle;
    ImageView ivToolbarLeft;
    LinearLayout rl_lay;
    LinearLayout ll_kongbai;
    TextView id_location_btn;
    /**
     * Defaults to 0, so a missing or empty parameter array shows the placeholder panel rather than
     * the tabs.
     */
    private int type = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.layout_exchange_list_container_new;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initVp();

    }

    private void initVp() {
        if (mParameters != null && mParameters.length > 0) {
            // Only the first parameter is read, and it must hold an integer value for the cast to
            // succeed.
            type = (int) mParameters[0];
        }
        toolbarTitle.setText("主播中心");
        if (type == 0 || type == 2){
            ll_kongbai.setVisibility(View.VISIBLE);
            rl_lay.setVisibility(View.GONE);
            id_location_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mobile number is read from the cache at click time, so a number bound
                    // after this screen opened is seen.
                    if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())){
                        RouterFragmentActivity.start(_mActivity, BindPhoneFragment.class,2,"",86,"0",false);

                    }else {
                        RouterFragmentActivity.start(_mActivity, AuthInfoFragment.class,1);
                    }
                    // Runs after either start call, so pressing back from the started page does
                    // not return to this screen.
                    _mActivity.finish();
                }
            });
        }else {
            ll_kongbai.setVisibility(View.GONE);
            rl_lay.setVisibility(View.VISIBLE);
            String[] mTitles = {"直播详情", "收益详情"};
            mTabLayout.setVisibility(View.VISIBLE);
            // Both guards make a repeated initVp reuse the same pages and adapter instead of
            // appending duplicates. The titles array is captured only when the adapter is first
            // built.
            if (mFragmentList.size() == 0) {
                // Both pages receive 1, which makes MyIncomeListFragment request the anchor income
                // list.
                mFragmentList.add(MyIncomeListDeteilFragment.newInstance(1));
                mFragmentList.add(MyIncomeListFragment.newInstance(1));
            }
            if (mViewPageAdapter == null) {
                mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, mTitles);
            }
            mViewPager.setAdapter(mViewPageAdapter);
            if (mTabLayout != null) {
                mTabLayout.setViewPager(mViewPager);
            }
            // With only two pages, a limit of 2 keeps both alive; destroyItem below never removes
            // them either.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setCurrentItem(0);
        }
    }


    class InnerPagerAdapter extends FragmentPagerAdapter {

        /**
         * This is the same list object as mFragmentList, so getCount and getItem follow any change
         * made to that list.
         */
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
            // Titles are indexed in step with fragments, so a titles array shorter than the list
            // throws here.
            return titles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 不调用父类实现，页面切换时不销毁 Fragment
         *
         * @param container ViewPager
         * @param position  位置
         * @param object    Fragment Item
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            /*
             * 返回 POSITION_NONE，notifyDataSetChanged 时重新创建页面
             */
            return POSITION_NONE;
        }

    }

    /**
     * Bound to the toolbar's left icon by the view binding. It closes the whole host activity, not
     * just this fragment.
     */
    public void onViewClicked() {
        _mActivity.finish();
    }
}
