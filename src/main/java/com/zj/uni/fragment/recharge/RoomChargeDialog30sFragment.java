/*
 * Shows a centred, fixed-size dialog with three tabbed charge pages labelled 6元, 100元 and 298元,
 * each a RoomChargeListFragment built with false as its third argument. initEventAndData reads the
 * start page and an id from the arguments, builds the page list and adapter once, links ViewPager
 * and SlidingTabLayout, and sets a coloured hint text. onActivityCreated sizes the dialog window,
 * and onDestroyView empties the page list and drops the adapter so the next view rebuilds them.
 * The dialog closes on its close icon or on a DialogDissmissEvent received over EventBus between
 * initEventAndData and onDestroyView.
 */
package com.zj.uni.fragment.recharge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomChargeDialog30sFragment extends BaseDialogFragment {
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    ImageView img_xx;
    TextView bottomLayout;

    private MainShowListViewPagerAdapter2 mViewPageAdapters;
    private InnerPagerAdapter mViewPageAdapter;
    /**
     * Pages shown by the pager; InnerPagerAdapter holds this same list by reference, so clearing
     * it here empties the adapter as well.
     */
    private List<RxFragment> mFragmentList = new ArrayList<>();

    public static final String CURR_ITEM = "current_item";
    public static final String ROOM_ID = "room_id";
    public static final int RANK_PAGE = 0;
    public static final int AUDIENCE_PAGE = 1;

    /**
     * Page to open first; stays 0 when no arguments are given, since Bundle.getInt returns 0 for a
     * missing key.
     */
    private int currentItem ;
    private long userId ;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_charge_30s;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list and nulling the adapter make the size and null checks in
        // initEventAndData build fresh pages and a fresh adapter when the view is created again;
        // unregistering balances the register call there.
        mFragmentList.removeAll(mFragmentList);
        mViewPageAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window is available: it is centred, given a
        // transparent background and the BottomDialog_Animation style, then sized to 301 by 456 dp
        // converted to pixels.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(DisplayUtils.dp2px(301),DisplayUtils.dp2px(456));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The long stored under ROOM_ID goes into userId and is passed to each page.
            currentItem = getArguments().getInt(CURR_ITEM);
            userId = getArguments().getLong(ROOM_ID);
        }
        EventBus.getDefault().register(this);
        // Titles must keep the same order and count as the pages added below, since getPageTitle
        // indexes this array by page position.
        String[] titles = {"6元","100元","298元"};
        if (mFragmentList.size() == 0) {
            mFragmentList.add(RoomChargeListFragment.newInstance("6元",userId,false));
            mFragmentList.add(RoomChargeListFragment.newInstance("100元",userId,false));
            mFragmentList.add(RoomChargeListFragment.newInstance("298元",userId,false));

        }

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        }
        mViewPager.setAdapter(mViewPageAdapter);

        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }

        // With three pages, a limit of two keeps every page alive from any position: on page 0,
        // pages 1 and 2 are both within reach.
        mViewPager.setOffscreenPageLimit(2);

        // Applied after the adapter is set so the index has pages to refer to; ViewPager clamps an
        // index outside 0..2 to the nearest page.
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

        // The span offsets depend on this exact string: 0-5 covers "（如：首充", 5-8 "300", 8-13
        // "元，可获得", 13-16 "298" and 16 to the end "元礼包）", so the two amounts get #FFF570 and the
        // rest white; changing the text means recounting every offset.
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
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are re-created from the current list.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Leaving out the super call stops FragmentPagerAdapter from detaching a page fragment
         * when it leaves the offscreen range, so its view is kept.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // do nothing , 屏蔽
        }
    }
    /**
     * Any DialogDissmissEvent posted while this dialog is registered closes it.
     */
    @Subscribe
    public void onEvent(DialogDissmissEvent event) {
        dismiss();
    }
}
