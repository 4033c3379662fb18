/*
 * Builds a pager of hourly ranking tabs for a live room. initEventAndData reads six stored flags,
 * one per four-hour block. Each flag equal to "1" adds a tab title and a RoomRankHotListFragment
 * carrying that block's start-hour code, and then the adapter, the tab strip and the tab for the
 * current time block are set up. Changing pages updates a static hour code, and the "yesterday"
 * click passes that code to LiveDialogManager. onDestroyView empties the lists and drops the
 * adapter, so each new view rebuilds them.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.utils.dialog.BottomWithCancelListDialog;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RoomRankHotChildFragment extends BaseListRxFragment<RankingBean> {

    // 房间主播排行
    public static final String RANK_TYPE_ANCHOR = "RANK_ANCHOR";
    // 房间用户排行
    public static final String RANK_TYPE_USER = "RANK_USER";
    // PK排行
    public static final String RANK_TYPE_PK = "RANK_PK";

    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.id_rank_page_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.id_vp_content)
    ViewPager mViewPager;
    @BindView(R.id.ll_toyesterday)
    LinearLayout ll_toyesterday;

    private String mParentType;
    private long mUserId;

    private InnerPagerAdapter mViewPageAdapter;

    /**
     * Fixed titles indexed by time block (0 for hours 0–3 up to 5 for hours 20–23). getNows looks
     * up a title here using getNow()'s index and then searches the visible tabs for it.
     */
    private String[] mTabTitles = new String[]{"0-4点", "4-8点", "8-12点", "12-16点", "16-20点", "20-24点"};
    /**
     * Titles of the tabs actually shown. This list is filled in step with mFragmentList, so entry
     * i here labels fragment i there.
     */
    private List<String> mtList = new ArrayList<>();
    private List<RxFragment> mFragmentList = new ArrayList<>();
    /**
     * Static, so every instance shares it. It holds the hour code ("00" to "20") that the
     * yesterday click sends.
     */
    private static String pagin;

    /**
     * Type and user id travel in the arguments bundle, and initEventAndData reads them back.
     */
    public static RoomRankHotChildFragment newInstance(long userId, String type) {
        Bundle args = new Bundle();
        RoomRankHotChildFragment fragment = new RoomRankHotChildFragment();
        args.putString("type", type);
        args.putLong("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_room_page_child;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            // When a key is absent, the type falls back to anchor ranking and the user id to 0.
            mParentType = args.getString("type", RANK_TYPE_ANCHOR);
            mUserId = args.getLong("userId", 0);
        }
        // A tab is shown only when its stored value is exactly "1". A missing key gives the empty
        // default, so that tab is skipped.
        String mhour_rank_no1 = Preferences.getString("hour_rank_no1", "");
        String mhour_rank_no2 = Preferences.getString("hour_rank_no2", "");
        String mhour_rank_no3 = Preferences.getString("hour_rank_no3", "");
        String mhour_rank_no4 = Preferences.getString("hour_rank_no4", "");
        String mhour_rank_no5 = Preferences.getString("hour_rank_no5", "");
        String mhour_rank_no6 = Preferences.getString("hour_rank_no6", "");
        // The lists outlive the view. They are filled only when empty, which happens on first
        // creation or after onDestroyView has cleared them, so a rebuilt view does not get
        // duplicate tabs.
        if (mFragmentList.size() == 0) {
            if (mhour_rank_no1 != null && !mhour_rank_no1.isEmpty()) {
                if (mhour_rank_no1.equals("1")) {
                    mtList.add("0-4点");
                    // Title and hour code go in together. For example, block 0 gives title "0-4点"
                    // and code "00".
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "00",true));
                }
            }

            if (mhour_rank_no2 != null && !mhour_rank_no2.isEmpty()) {
                if (mhour_rank_no2.equals("1")) {
                    mtList.add("4-8点");
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "04",true));
                }
            }

            if (mhour_rank_no3 != null && !mhour_rank_no3.isEmpty()) {
                if (mhour_rank_no3.equals("1")) {
                    mtList.add("8-12点");
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "08",true));
                }
            }
            if (mhour_rank_no4 != null && !mhour_rank_no4.isEmpty()) {
                if (mhour_rank_no4.equals("1")) {
                    mtList.add("12-16点");
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "12",true));
                }
            }
            if (mhour_rank_no5 != null && !mhour_rank_no5.isEmpty()) {
                if (mhour_rank_no5.equals("1")) {
                    mtList.add("16-20点");
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "16",true));
                }
            }
            if (mhour_rank_no6 != null && !mhour_rank_no6.isEmpty()) {
                if (mhour_rank_no6.equals("1")) {
                    mtList.add("20-24点");
                    mFragmentList.add(RoomRankHotListFragment.newInstance(mUserId, mParentType, "20",true));
                }
            }
        }

        // Example: with only flags 1 and 3 set to "1", this array is ["0-4点", "8-12点"], and
        // fragment positions 0 and 1 line up with it.
        String[] now_mTabTitles = new String[mtList.size()];
        mtList.toArray(now_mTabTitles);

        mTabLayout.setVisibility(View.VISIBLE);// 控制显示或隐藏TabLayout

        // The adapter is reused while it exists. onDestroyView sets it to null, so a new view gets
        // a new adapter built on the current child FragmentManager.
        if (null == mViewPageAdapter) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, now_mTabTitles);
        }
        mViewPager.setAdapter(mViewPageAdapter);

        // 关联ViewPager
        if (null != mTabLayout) {
            mTabLayout.setViewPager(mViewPager);
        }

        // A limit of 5 keeps the current page plus five others, so with six tabs every list page
        // stays alive while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        // 定位当前时间段
        mViewPager.setCurrentItem(getNows());
        // setCurrentItem runs before the page listener is added, so that first selection is not
        // reported and the code starts at "00" until the user changes page.
        pagin = "00";
        // The analytics event depends on the type: user ranking sends one id, and every other type
        // sends the other.
        if (mParentType.equals(RANK_TYPE_USER)) {
            UMengConfig.onEvent("Uni_2010021");  //分析页面进入录
        } else {
            UMengConfig.onEvent("Uni_2010024");  //分析页面进入录
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The code is picked by page position: 0 gives "00", 3 gives "12" and 5 gives
                // "20". Any other position leaves the previous code in place.
                if (position == 0) {
                    pagin = "00";
                } else if (position == 1) {
                    pagin = "04";
                } else if (position == 2) {
                    pagin = "08";
                } else if (position == 3) {
                    pagin = "12";
                } else if (position == 4) {
                    pagin = "16";
                } else if (position == 5) {
                    pagin = "20";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_toyesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom list dialog is always dismissed. The yesterday dialog opens only when
                // LiveDialogManager is initialised, so otherwise the click just closes the dialog.
                BottomWithCancelListDialog.dismiss();
                if (LiveDialogManager.isInit()) {

                    LiveDialogManager.getInstance().showYesterdayDialogFragment(mUserId, pagin, false);
                }
            }
        });
    }

    //比较时间大小
    private int getNow() {
        // The first two characters of the formatted current time are read as the hour and mapped
        // to a four-hour block. For example, "14…" gives 14, which gives index 3. A
        // ParseException, or an hour of 24 or more, leaves the index at 0.
        int lastIndex = 0;
        try {
            String times = TimeUtil.formatTimeType(System.currentTimeMillis());
            LogUtils.e("times", "times=" + times);
            times = times.substring(0, 2);
            if (!times.isEmpty()) {
                int extra = Integer.valueOf(times);
                if (extra < 4) {
                    lastIndex = 0;
                } else if (extra < 8) {
                    lastIndex = 1;
                } else if (extra < 12) {
                    lastIndex = 2;
                } else if (extra < 16) {
                    lastIndex = 3;
                } else if (extra < 20) {
                    lastIndex = 4;
                } else if (extra < 24) {
                    lastIndex = 5;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastIndex;
    }

    //获取当前所在的页卡
    private int getNows() {
        // Returns the position of the visible tab whose title contains the current block's fixed
        // title. For example, at 9 o'clock the block index is 2, giving "8-12点"; with visible tabs
        // ["0-4点", "8-12点"] the result is 1. If nothing matches or anything throws, the result is
        // 0.
        try {
            int tmpIndex;
            int saveIndex = getNow();
            for (int i = 0; i < mtList.size(); i++) {
                tmpIndex = saveIndex;
                if (mtList.get(i).contains(mTabTitles[tmpIndex])) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Serves pages straight from the fragment list and the title array it was given. The page
     * count comes from the list, and the titles come from the array.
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
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to treat every page as changed, so
            // notifyDataSetChanged removes and re-adds all of them.
            return POSITION_NONE;
        }

        /**
         * The base destroyItem is not called, so pages that leave the offscreen range stay
         * attached to the child FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array is fixed when the adapter is built. It matches the count only
            // because both lists are filled before the adapter is created.
            return this.titles[position];
        }

        @Override
        public RxFragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        // The lists are cleared and the adapter is dropped so the next initEventAndData builds fresh
        // titles, list fragments and a new adapter, not the ones tied to the destroyed view's child
        // FragmentManager.
        mFragmentList.removeAll(mFragmentList);
        mtList.clear();
        mViewPageAdapter = null;
        super.onDestroyView();
    }
}
