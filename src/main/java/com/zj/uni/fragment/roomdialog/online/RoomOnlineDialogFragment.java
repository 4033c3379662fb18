/*
 * Shows a dialog with two swipeable pages, a contribution ranking and the online audience list,
 * both built for the id passed under ROOM_ID. initEventAndData reads the arguments, creates the
 * two child fragments, attaches them to the ViewPager through InnerPagerAdapter and links both tab
 * strips to it. Selecting a page swaps the container background and which tab strip is visible,
 * and records an analytics event chosen by whether that id equals the logged-in user's id. The
 * dialog stays registered with EventBus while its view exists and closes on any
 * DialogDissmissEvent.
 */
package com.zj.uni.fragment.roomdialog.online;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.fragment.roomdialog.online.list.MainShowListViewPagerAdapter2;
import com.zj.uni.fragment.roomdialog.online.list.RoomOnlineListFragment;
import com.zj.uni.fragment.roomdialog.online.list.RoomRankListFragment;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在线人列表
 */
public class RoomOnlineDialogFragment extends BaseDialogFragment {
    SlidingTabLayout mTabLayout;

    SlidingTabLayout mTabLayout1;
    ViewPager mViewPager;

    /**
     * Shared with InnerPagerAdapter as the same list object, so the adapter's page count follows
     * this list.
     */
    private List<RxFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;
    private MainShowListViewPagerAdapter2 mViewPageAdapters;
    /**
     * Page indices in the order mFragmentList is filled; callers pass one of these under
     * CURR_ITEM.
     */
    public static final int RANK_PAGE = 0;
    public static final int AUDIENCE_PAGE = 1;
    /**
     * Key for a long id that is stored in userId, passed to both pages and compared with the
     * logged-in user's id for analytics.
     */
    public static final String ROOM_ID = "room_id";

    public static final String CURR_ITEM = "current_item";

    private int currentItem;
    private long userId;
    FrameLayout Famlay;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_online;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the shared list so the next initEventAndData creates fresh page fragments, and
        // nulling the adapter forces a new one to be built with them.
        mFragmentList.removeAll(mFragmentList);
        mViewPageAdapter = null;
        // Pairs with the register call in initEventAndData; EventBus rejects registering the same
        // subscriber twice, so this must run before the view is created again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give 0, so the dialog opens on RANK_PAGE with userId 0.
            currentItem = bundle.getInt(CURR_ITEM);
            userId = bundle.getLong(ROOM_ID);
        }

        EventBus.getDefault().register(this);
        // Titles follow the order of mFragmentList: ranking first, audience second.
        String[] titles = {"贡献榜", "在线观众"};
        // The empty check keeps repeated initialisation from appending duplicate pages.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(RoomRankListFragment.newInstance("DAY", userId));
            mFragmentList.add(RoomOnlineListFragment.newInstance("andience", userId));
        }
        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        mViewPager.setAdapter(mViewPageAdapter);
        if (mTabLayout != null)
            mTabLayout.setViewPager(mViewPager);
        if (mTabLayout1 != null)
            mTabLayout1.setViewPager(mViewPager);
        // With only two pages, a limit of 2 keeps the other page attached whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        // The start page is set before the listener below is attached, so it records no analytics
        // event and keeps the layout's initial background and tab visibility.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0, the ranking, uses the image background and shows mTabLayout1; page 1,
                // the audience, uses the drawable background and shows mTabLayout.
                if (i == 0) {
                    Famlay.setBackgroundResource(R.mipmap.gx_zhijiao_bg_bg);
                    if (mTabLayout != null)
                        mTabLayout.setVisibility(View.GONE);
                    if (mTabLayout1 != null)
                        mTabLayout1.setVisibility(View.VISIBLE);
                    //UMENG   判断是不是自己(房主id)，不是便是非房主查看友人房间统计
                    if (userId == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010028_1");
                    } else {
                        UMengConfig.onEvent("Uni_3010047_1");
                    }

                } else if (i == 1) {

                    if (mTabLayout != null)
                        mTabLayout.setVisibility(View.VISIBLE);
                    if (mTabLayout1 != null)
                        mTabLayout1.setVisibility(View.GONE);

                    Famlay.setBackgroundResource(R.drawable.bg_room_user_dlg);
                    //UMENG   判断是不是自己(房主id)，不是便是非房主查看友人房间统计
                    if (userId == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010027");
                    } else {
                        UMengConfig.onEvent("Uni_3010046");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Any DialogDissmissEvent posted while this dialog is registered closes it.
     */
    @Subscribe
    public void onEvent(DialogDissmissEvent messageListHead) {
        dismiss();
    }


    /**
     * Serves pages and titles by position from the shared list and array; titles must have at
     * least as many entries as the list, or getPageTitle goes out of bounds.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<RxFragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, List<RxFragment> fragments, String[] titles) {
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
        public RxFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用父类实现，页面不被销毁
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

}
