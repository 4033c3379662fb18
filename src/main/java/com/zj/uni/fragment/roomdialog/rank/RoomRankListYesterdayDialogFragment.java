/*
 * Shows a ranking dialog split into four-hour time slots, with one tab for each slot whose
 * "hour_rank_noN" preference is "1". initEventAndData reads the room arguments and, for each
 * enabled slot, appends a title to mtList and a RoomRankHotListFragment to mFragmentList in the
 * same order. It then hands both to the pager and opens on the tab for the current time. getNow
 * maps the clock hour to a slot index, and getNows finds that slot's title among the shown tabs.
 * The background is fixed to the time-slot image, and the back icon closes the dialog.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间排行榜
 */
public class RoomRankListYesterdayDialogFragment extends  BaseDialogFragment {

    @BindView(R.id.id_rank_page_tab)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ff_lay)
    FrameLayout Famlay;
    @BindView(R.id.iv_back)
    ImageView iv_back;


    private InnerPagerAdapter mViewPageAdapter;
    /**
     * Titles of the enabled slots, index-aligned with mFragmentList. getNows searches this list to
     * pick the opening tab.
     */
    private List<String> mtList = new ArrayList<>();
    private List<RxFragment> mFragmentList = new ArrayList<>();
    private long userId;
    private String anchorName,anchorHead;
    private String types;

    @Override
    protected int getLayoutId() {
        return  R.layout.dlg_layout_yestoday_rank;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle!=null){

            userId=bundle.getLong("roomId");
            anchorName=bundle.getString("anchorName");
            anchorHead=bundle.getString("anchorHead");
            types=bundle.getString("types");
        }
        // One flag per slot, from 0-4 up to 20-24. A missing key reads as the empty default and
        // hides that slot.
        String time00 = Preferences.getString("hour_rank_no1","");
        String time01 = Preferences.getString("hour_rank_no2","");
        String time02 = Preferences.getString("hour_rank_no3","");
        String time03 = Preferences.getString("hour_rank_no4","");
        String time04 = Preferences.getString("hour_rank_no5","");
        String time05 = Preferences.getString("hour_rank_no6","");

        // Skipped while the lists still hold pages. onDestroyView empties them, so each new view
        // rebuilds from the current flags.
        if (mFragmentList.size() == 0) {
            if (time00 !=null && !time00.isEmpty()&&time00.equals("1")){
                mtList.add("0-4点");
                // The third argument is the slot's starting hour as two digits, "00" through "20".
                // The final false is passed unchanged to every page.
                mFragmentList.add(RoomRankHotListFragment.newInstance(userId,types,"00",false));
            }
            if (time01 !=null && !time01.isEmpty()&&time01.equals("1")) {
                mtList.add("4-8点");
                mFragmentList.add(RoomRankHotListFragment.newInstance(userId, types, "04", false));
            }
           if (time02 !=null && !time02.isEmpty()&&time02.equals("1")) {
               mtList.add("8-12点");
               mFragmentList.add(RoomRankHotListFragment.newInstance(userId, types, "08", false));
            }
            if (time03 !=null && !time03.isEmpty()&&time03.equals("1")) {
                mtList.add("12-16点");
                mFragmentList.add(RoomRankHotListFragment.newInstance(userId, types, "12", false));
            }
            if (time04 !=null && !time04.isEmpty()&&time04.equals("1")) {
                mtList.add("16-20点");
                mFragmentList.add(RoomRankHotListFragment.newInstance(userId, types, "16", false));
            }
            if (time05 !=null && !time05.isEmpty()&&time05.equals("1")) {
                mtList.add("20-24点");
                mFragmentList.add(RoomRankHotListFragment.newInstance(userId, types, "20", false));
            }



        }
        // The adapter keeps this array, not mtList, so titles are fixed when the adapter is built.
        // With no flag set, both are empty and the pager shows no pages.
        String[] strings= new String[mtList.size()];
        strings=mtList.toArray(strings);

        mTabLayout.setVisibility(View.VISIBLE);

        if (mViewPageAdapter == null) {
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, strings);
        }

        mViewPager.setAdapter(mViewPageAdapter);
        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }
        // With at most six pages, a limit of five keeps every page alive at once.
        mViewPager.setOffscreenPageLimit(5);
        // Example: with only the 0-4, 12-16 and 16-20 slots enabled and the hour at 14, getNow
        // gives 3 and getNows returns 1, the 12-16 tab.
        mViewPager.setCurrentItem(getNows());

        Famlay.setBackgroundResource(R.mipmap.time_zhijiao_bg_bg);
        // Closes the dialog from the back icon.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });



    }
    /**
     * Labels for all six slots, indexed by getNow's result. They must match the texts added to
     * mtList for getNows to find a match.
     */
    private String[] mTabTitles = {"0-4点", "4-8点","8-12点","12-16点","16-20点","20-24点"};
    // Index of the four-hour slot that contains the current hour
    private int getNow(){
        try {
            String times = TimeUtil.formatTimeType(System.currentTimeMillis());
            LogUtils.e("times","times="+times);
            // Only the first two characters are used, parsed as the hour. For example, a leading
            // "14" gives 14, which is below 16 and returns 3.
            String time = times.substring(0,2);
            if (!time.isEmpty()){
                int times1 = Integer.valueOf(time);
                if (times1<4){
                    return 0;
                }else if (times1<8){
                    return 1;
                }else if (times1<12){
                    return 2;
                }else if (times1<16){
                    return 3;
                }else if (times1<20){
                    return 4;
                }else if (times1<24){
                    return 5;
                }
            }
       } catch (ParseException e) {
            e.printStackTrace();
        }
      // Reached when the formatter throws ParseException or the hour is 24 or more, and both cases
      // give slot 0.
      return 0;
    }
    // Position of the current slot's tab among the shown tabs, or 0 if it isn't shown
    private int getNows(){
        try {
            int now = getNow();
              // Returns the first shown tab whose title contains the current slot's label. If that
              // slot is disabled, nothing matches and tab 0 opens.
              for (int i=0;i<mtList.size();i++){
                  if (mtList.get(i).contains(mTabTitles[now])){
                      return i;
                  }
              }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Clears the lists shared with the adapter so the titles and pages are rebuilt on the next
        // view creation.
        mFragmentList.removeAll(mFragmentList);
        mtList.clear();
        mViewPageAdapter = null;
        super.onDestroyView();
    }


    /**
     * Serves pages and titles by position from the list and array built in initEventAndData, which
     * always have equal length.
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
         * Left empty, so pages are never detached from the child fragment manager when they leave
         * the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on a data-set change, so the pager asks for all of them
            // again.
            return POSITION_NONE;
        }
    }


}
