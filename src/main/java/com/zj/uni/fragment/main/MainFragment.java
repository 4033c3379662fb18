/*
 * Hosts the bottom navigation. The home tab is a layout inside this fragment with a ViewPager of
 * five list pages. Discover, message and me are child fragments that are added once and then shown
 * or hidden. initEventAndData builds both and reuses pages that already exist after a restore.
 * setCurrentTab is the single path that switches tabs, toggles the home layout and updates the
 * highlight. Event bus subscriptions let list pages push a page onto the stack or jump back to the
 * hot list.
 */
package com.zj.uni.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.event.GotoFragmentEvent;
import com.zj.uni.fragment.discover.DiscoverFragment;
import com.zj.uni.fragment.live.LiveListViewPagerAdapter;
import com.zj.uni.fragment.live.childs.FollowFragment;
import com.zj.uni.fragment.live.childs.HotListFragment;
import com.zj.uni.fragment.live.childs.NearerFragment;
import com.zj.uni.fragment.live.childs.RecommondListFragment;
import com.zj.uni.fragment.live.childs.RookieFragment;
import com.zj.uni.fragment.me.AboutMeFragment;
import com.zj.uni.fragment.message.MessageFragment;
import com.zj.uni.fragment.search.SearchListFragment;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页底部标签：0 首页直播列表（关注/推荐/热门/附近/新人，ViewPager 由本页承载），1 发现，
 * 2 开播（打开开播页，不切换标签），3 消息，4 我的。
 */
public class MainFragment extends BaseFragment {
    public static final int TAB_HOME = 0;
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_LIVE = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_ME = 4;

    /**
     * Only tabs backed by child fragments; home is a plain layout and live opens an activity, so
     * neither is listed.
     */
    private static final int[] OTHER_TABS = {TAB_DISCOVER, TAB_MESSAGE, TAB_ME};

    private static final String[] HOME_TITLES = {"关注", "推荐", "热门", "附近", "新人"};
    /**
     * 首页默认显示“热门”。
     */
    private static final int HOME_DEFAULT_PAGE = 2;

    /**
     * Indexed like HOME_TITLES. The adapter reads this array directly, so it must be filled before
     * the adapter is created.
     */
    private final SupportFragment[] mHomeFragments = new SupportFragment[HOME_TITLES.length];
    private final int[] mTabIds = {R.id.tv_tab_home, R.id.tv_tab_discover, R.id.tv_tab_live, R.id.tv_tab_message, R.id.tv_tab_me};
    /**
     * Filled in the same order as mTabIds, so a tab's index is its position in both arrays.
     */
    private final TextView[] mTabViews = new TextView[mTabIds.length];

    private View mHomeLayout;
    private ViewPager mViewPager;
    private LiveListViewPagerAdapter mHomeAdapter;
    /**
     * -1 means no tab is selected yet, so the first setCurrentTab(TAB_HOME) is not skipped as a
     * repeat.
     */
    private int mCurrentTab = -1;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setTitleBar() {
        return R.id.ll_home_bar;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mHomeLayout = mRootView.findViewById(R.id.ll_home);
        mViewPager = mRootView.findViewById(R.id.view_pager);
        SlidingTabLayout tabLayout = mRootView.findViewById(R.id.tab_layout);

        // After a restore the child manager already holds the pages, so they are looked up.
        if (savedInstanceState != null) {
            mHomeFragments[0] = findChildFragment(FollowFragment.class);
            mHomeFragments[1] = findChildFragment(RecommondListFragment.class);
            mHomeFragments[2] = findChildFragment(HotListFragment.class);
            mHomeFragments[3] = findChildFragment(NearerFragment.class);
            mHomeFragments[4] = findChildFragment(RookieFragment.class);
        }
        // Any page not found, or every page on a fresh start, is created new, in the same index
        // order as the titles.
        if (mHomeFragments[0] == null) mHomeFragments[0] = FollowFragment.newInstance();
        if (mHomeFragments[1] == null) mHomeFragments[1] = RecommondListFragment.newInstance();
        if (mHomeFragments[2] == null) mHomeFragments[2] = HotListFragment.newInstance();
        if (mHomeFragments[3] == null) mHomeFragments[3] = NearerFragment.newInstance();
        if (mHomeFragments[4] == null) mHomeFragments[4] = RookieFragment.newInstance();

        mHomeAdapter = new LiveListViewPagerAdapter(getChildFragmentManager(), HOME_TITLES, mHomeFragments);
        mViewPager.setAdapter(mHomeAdapter);
        tabLayout.setViewPager(mViewPager);
        // Selects index 2 of the titles, the hot list.
        tabLayout.setCurrentTab(HOME_DEFAULT_PAGE);

        mRootView.findViewById(R.id.iv_search).setOnClickListener(
                v -> RouterFragmentActivity.start(_mActivity, SearchListFragment.class));

        // All tabs are added at once, hidden, as Fragmentation's multiple roots are: the message tab
        // has to receive private messages even before it is first shown.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int tab : OTHER_TABS) {
            // The tag lookup makes the add run only once: after a restore the manager already
            // holds the tagged tabs, so they are not added twice.
            if (fm.findFragmentByTag(tabTag(tab)) == null) {
                SupportFragment f = createTab(tab);
                ft.add(R.id.fl_tab_container, f, tabTag(tab));
                ft.hide(f);
            }
        }
        // Allowing state loss keeps the commit from throwing if the state has already been saved.
        ft.commitAllowingStateLoss();

        for (int i = 0; i < mTabIds.length; i++) {
            final int index = i;
            mTabViews[i] = mRootView.findViewById(mTabIds[i]);
            // The index is copied to a final local so each listener keeps its own value.
            mTabViews[i].setOnClickListener(v -> setCurrentTab(index));
        }
        setCurrentTab(TAB_HOME);
    }

    /**
     * 切换底部标签；TAB_LIVE 打开开播页，当前标签不变。
     */
    public void setCurrentTab(int index) {
        // Checked before the range test, so tapping live never changes mCurrentTab or the
        // highlight.
        if (index == TAB_LIVE) {
            LivePusherActivity.start(_mActivity);
            return;
        }
        // A repeated tap on the current tab, or a call before the view exists, does nothing.
        if (index < 0 || index >= mTabIds.length || index == mCurrentTab || mRootView == null) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int tab : OTHER_TABS) {
            // Tabs not yet in the manager are skipped. Choosing home hides all three, since none
            // of them matches.
            Fragment f = fm.findFragmentByTag(tabTag(tab));
            if (f != null) {
                if (tab == index) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();

        boolean home = index == TAB_HOME;
        mHomeLayout.setVisibility(home ? View.VISIBLE : View.GONE);
        // The visible list page hears whether the home tab is showing, so its timers pause.
        if (mHomeAdapter != null && mHomeAdapter.getCount() > 0) {
            // getItem returns the stored array entry, so this reaches the existing page; only the
            // page on screen is told.
            mHomeAdapter.getItem(mViewPager.getCurrentItem()).setUserVisibleHint(home);
        }
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    private static String tabTag(int index) {
        // For example, TAB_MESSAGE gives "main_tab_3".
        return "main_tab_" + index;
    }

    private static SupportFragment createTab(int index) {
        switch (index) {
            case TAB_DISCOVER:
                return DiscoverFragment.newInstance();
            case TAB_MESSAGE:
                return MessageFragment.newInstance();
            default:
                // Any index other than discover or message yields the me page.
                return AboutMeFragment.newInstance();
        }
    }

    /**
     * 列表页请求打开的页面（如关注页“全部”）压入主页所在的页面栈。
     */
    @Subscribe
    public void onEvent(GotoFragmentEvent event) {
        if (event != null && event.fragment != null) {
            start(event.fragment);
        }
    }

    /**
     * 关注页“看看热门”：回到首页的热门页。
     */
    @Subscribe
    public void onEvent(FragmentEvent event) {
        if (event != null && event.msg == FragmentEventKey.EVENT_SET_HOT) {
            setCurrentTab(TAB_HOME);
            // Switching to home first makes the pager visible, then the hot page is selected.
            mViewPager.setCurrentItem(HOME_DEFAULT_PAGE);
        }
    }
}
