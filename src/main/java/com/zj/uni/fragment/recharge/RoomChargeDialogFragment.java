/*
 * Shows a dialog with three tabbed charge pages labelled 6元, 100元 and 298元, each a
 * RoomChargeListFragment created with true as its third argument, plus a close icon and an img_gz
 * icon. initEventAndData reads the start page and an id from the arguments, builds the page list
 * and adapter once, links the pager with SlidingTabLayout and sets a coloured hint. onDestroyView
 * empties the list, drops the adapter and unregisters from EventBus, so a recreated view starts
 * fresh. It sets no window size or gravity itself.
 */
package com.zj.uni.fragment.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.fragment.roomdialog.online.list.MainShowListViewPagerAdapter2;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomChargeDialogFragment extends BaseDialogFragment {
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    ImageView img_xx;
    TextView bottomLayout;
    ImageView img_gz;
    FrameLayout Famlay;

    private MainShowListViewPagerAdapter2 mViewPageAdapters;
    private InnerPagerAdapter mViewPageAdapter;
    /**
     * InnerPagerAdapter holds this same list by reference, so clearing it here also empties the
     * adapter.
     */
    private List<RxFragment> mFragmentList = new ArrayList<>();

    public static final String CURR_ITEM = "current_item";
    public static final String ROOM_ID = "room_id";
    public static final int RANK_PAGE = 0;
    public static final int AUDIENCE_PAGE = 1;

    /**
     * Page to open first; stays 0 without arguments, since Bundle.getInt returns 0 for a missing
     * key.
     */
    private int currentItem ;
    private long userId ;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_charge;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list and nulling the adapter make initEventAndData's size and null checks
        // rebuild both for the next view; unregistering balances the register call there.
        mFragmentList.removeAll(mFragmentList);
        mViewPageAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentItem = getArguments().getInt(CURR_ITEM);
            userId = getArguments().getLong(ROOM_ID);
        }
        EventBus.getDefault().register(this);

        // Titles must match the pages below in order and count, because getPageTitle indexes this
        // array by position.
        String[] titles = {"6元","100元","298元"};
        if (mFragmentList.size() == 0) {
            // The true third argument is the only difference in page construction from
            // RoomChargeDialog30sFragment.
            mFragmentList.add(RoomChargeListFragment.newInstance("6元",userId,true));
            mFragmentList.add(RoomChargeListFragment.newInstance("100元",userId,true));
            mFragmentList.add(RoomChargeListFragment.newInstance("298元",userId,true));

        }

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        mViewPager.setAdapter(mViewPageAdapter);

        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }

        // With three pages, a limit of two keeps all of them alive: from page 0, pages 1 and 2 are
        // both in range.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        img_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The call is guarded by isInit, so the tap does nothing until LiveDialogManager reports
        // it is initialised.
        img_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveDialogManager.isInit()){
                    LiveDialogManager.getInstance().roomChargeDialogGz(false);
                }
            }
        });

        // Offsets 0-5 cover "（如：首充", 5-8 "300", 8-13 "元，可获得", 13-16 "298" and 16 to the end
        // "元礼包）", so only the two amounts get #FFF570; editing the text means recounting them.
        SpannableStringBuilder str = new SpannableStringBuilder("（如：首充300元，可获得298元礼包）");
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF570")), 5,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF570")), 13,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 16, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomLayout.setText(str);
    }

    /**
     * Serves the shared fragment list and title array by position.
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
         * POSITION_NONE makes notifyDataSetChanged re-create every page from the current list.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Skipping super keeps FragmentPagerAdapter from detaching a page that leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // do nothing , 屏蔽
        }
    }

    /**
     * Any DialogDissmissEvent posted while registered closes this dialog.
     */
    @Subscribe
    public void onEvent(DialogDissmissEvent event) {
        dismiss();
    }
}
