/*
 * Shows the room's ranking dialog as two tabs, the anchor daily ranking and today's time-slot
 * ranking, and switches the frame background to match the selected tab. initEventAndData reads the
 * room and anchor arguments, builds both pages once, wires the tab strip and page listener, then
 * picks the opening tab from the "types" argument. While the view exists the dialog is registered
 * with EventBus, and it closes itself when a DialogDissmissEvent arrives. onDestroyView empties
 * the page list and drops the adapter, so the next view creation rebuilds both.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间排行榜
 */
public class RoomRankListDialogFragment extends  BaseDialogFragment {

    @BindView(R.id.id_online_tab)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ff_lay)
    FrameLayout Famlay;



    /**
     * Created once per view lifetime and set to null in onDestroyView, so a recreated view gets a
     * fresh adapter over the rebuilt page list.
     */
    private InnerPagerAdapter mViewPageAdapter;
    /**
     * The adapter shares this list by reference, and its order fixes the tab order. Index 0 must
     * stay the daily page and index 1 the time-slot page, to match the titles and the background
     * switch.
     */
    private List<RxFragment> mFragmentList = new ArrayList<>();
    private long userId;
    private String anchorName,anchorHead;
    private String types;

    @Override
    protected int getLayoutId() {
        return  R.layout.dlg_layout_online_rank;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle!=null){

            // The "roomId" argument is stored as userId and passed to both pages. Without
            // arguments it stays 0 and the names stay null.
            userId=bundle.getLong("roomId");
            anchorName=bundle.getString("anchorName");
            anchorHead=bundle.getString("anchorHead");
            types=bundle.getString("types");
        }

        String[] titles = {"主播日榜", "今日时段榜"};
        // Must be balanced by the unregister in onDestroyView. Registering again before that makes
        // EventBus throw, because the subscriber is already registered.
        EventBus.getDefault().register(this);
        // Fills the list only when it is empty, which onDestroyView ensures, so the two pages are
        // never added twice.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(RoomRankDialogFragment.newInstance(userId,anchorName,anchorHead));
            mFragmentList.add(RoomRankHotChildFragment.newInstance(userId,"RANK_ANCHOR"));
        }

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        // Clearing the adapter first makes the pager drop any pages it still holds before the new
        // adapter attaches.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(mViewPageAdapter);
        // With only two pages, keeping one page on each side holds both alive, so switching tabs
        // recreates neither.
        mViewPager.setOffscreenPageLimit(1);
        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                    // Position 0 is the daily tab and 1 the time-slot tab. Any other position
                    // leaves the background unchanged.
                    if (position==0){
                        Famlay.setBackgroundResource(R.mipmap.day_zhijiao_bg_bg);
                    }else if (position==1){
                        Famlay.setBackgroundResource(R.mipmap.time_zhijiao_bg_bg);
                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };


        mViewPager.setOnPageChangeListener(pageChangeListener);


        // Runs 10 ms later on the pager's queue, after this setup has returned. "day" opens tab 0
        // and any other value opens tab 1. The background is set here too, because selecting the
        // page already shown raises no page-selected callback.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (types.equals("day")){
                    mViewPager.setCurrentItem(0);
                    Famlay.setBackgroundResource(R.mipmap.day_zhijiao_bg_bg);
                }else {
                    mViewPager.setCurrentItem(1);
                    Famlay.setBackgroundResource(R.mipmap.time_zhijiao_bg_bg);
                }

            }
        },10);


    }

    @Override
    public void onDestroyView() {
        // Empties the list the adapter shares, so the size check above refills it on the next view
        // creation.
        mFragmentList.removeAll(mFragmentList);
        mViewPageAdapter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Serves pages from the shared list and titles from the array by position, so both must have
     * the same length.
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

        /**
         * Left empty, so pages that leave the offscreen range are never detached from the child
         * fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as gone whenever the data set changes, so it
            // requests them all again.
            return POSITION_NONE;
        }
    }


    /**
     * Uses EventBus's default posting thread mode, so dismiss runs on whichever thread posted the
     * event.
     */
    @Subscribe
    public void onEvent(DialogDissmissEvent event) {
        dismiss();
    }
}
