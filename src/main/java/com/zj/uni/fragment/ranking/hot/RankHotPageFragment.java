package com.zj.uni.fragment.ranking.hot;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.ranking.hot.child.list.RankHotListFragment;
import com.zj.uni.fragment.roomdialog.online.list.MainShowListViewPagerAdapter2;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 全站榜单：顶部切换贡献榜 / 日光榜 / PK榜（参数 0 / 1 / 2 决定打开哪个），
 * 每个榜单下按日榜 / 周榜 / 总榜分页。
 */
public class RankHotPageFragment extends BaseFragment {
    private static final String[] PARENT_TYPES = {"RANK_USER", "RANK_ANCHOR", "RANK_PK"};
    private static final String[] RANK_TITLES = {"日榜", "周榜", "总榜"};
    private static final String[] RANK_TYPES = {RankHotListFragment.RANK_TYPE_DAY,
            RankHotListFragment.RANK_TYPE_WEEK, RankHotListFragment.RANK_TYPE_TOTAL};

    private final int[] mParentTabIds = {R.id.tv_rank_user, R.id.tv_rank_anchor, R.id.tv_rank_pk};
    private final TextView[] mParentTabs = new TextView[mParentTabIds.length];

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private MainShowListViewPagerAdapter2 mAdapter;
    private int mParentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_hot_page;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("排行榜");
        mViewPager = mRootView.findViewById(R.id.id_page_vp_view);
        mTabLayout = mRootView.findViewById(R.id.id_rank_page_tab);
        for (int i = 0; i < mParentTabIds.length; i++) {
            final int index = i;
            mParentTabs[i] = mRootView.findViewById(mParentTabIds[i]);
            mParentTabs[i].setOnClickListener(v -> showParent(index));
        }
        int index = 0;
        if (mParameters != null && mParameters.length > 0 && mParameters[0] instanceof Integer) {
            index = (int) mParameters[0];
        }
        showParent(index < 0 || index >= PARENT_TYPES.length ? 0 : index);
    }

    private void showParent(int index) {
        if (index == mParentIndex) {
            return;
        }
        mParentIndex = index;
        for (int i = 0; i < mParentTabs.length; i++) {
            mParentTabs[i].setSelected(i == index);
        }
        SupportFragment[] pages = new SupportFragment[RANK_TYPES.length];
        for (int i = 0; i < RANK_TYPES.length; i++) {
            pages[i] = RankHotListFragment.newInstance(PARENT_TYPES[index], RANK_TYPES[i]);
        }
        // The state adapter drops the old pages when the set changes, so each board reloads.
        if (mAdapter == null) {
            mAdapter = new MainShowListViewPagerAdapter2(getChildFragmentManager(), RANK_TITLES, pages);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(RANK_TYPES.length - 1);
            mTabLayout.setViewPager(mViewPager);
        } else {
            mAdapter.updateTitle(RANK_TITLES, pages);
            mAdapter.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(0);
    }
}
