/*
 * Shows a paged, month-filtered list of IncomeAnchor rows as the first tab of the income
 * container. It starts on the current year and month, shows them in the label, and loads pages
 * through getIncomeTimesList using the base list fragment's clear flag and adapter count. Tapping
 * the picker icon opens a year-month wheel; confirming replaces the month, marks the list for
 * clearing and reloads page 1. Results arrive through setIncomeLists and are passed to updateList.
 */
package com.zj.uni.fragment.income.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.fragment.income.adapter.IncomeDeteilListAdapter;
import com.zj.uni.support.data.IncomeAnchor;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.divider.RecycleViewDivider;
import com.zj.uni.widget.wheel.picker.DatePicker;

import java.util.List;

/**
 * @ClassName MyIncomeListDeteilFragment
 * Description 主播详单
 */
public class MyIncomeListDeteilFragment extends MVPBaseListFragment<MyIncomeListContract.View, MyIncomeListPresenter, IncomeAnchor> implements MyIncomeListContract.View{


    private static final String NOW_TYPE = "nowType";
    TextView tvChooseDay;
    ImageView ivChoose;

    /**
     * Read from the arguments, but no request here consults it: every load goes through
     * getIncomeTimesList.
     */
    private int incomeType = 1;
    /**
     * Kept as strings because they are both shown in the label and joined with a hyphen into the
     * month query value.
     */
    private String mYear;
    private String mMonth;

    public static MyIncomeListDeteilFragment newInstance(int nowType) {
        Bundle bundle = new Bundle();
        bundle.putInt(NOW_TYPE, nowType);
        MyIncomeListDeteilFragment inCome = new MyIncomeListDeteilFragment();
        inCome.setArguments(bundle);
        return inCome;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent from a non-null bundle.
            incomeType = bundle.getInt(NOW_TYPE);
        }
        // Adds a RecycleViewDivider whose size is 15dp converted to pixels.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                0, DisplayUtils.dp2px(15)));
        intiActionBar();
        mYear = DateUtils.getYearByTimeStamp(System.currentTimeMillis()) + "";
        mMonth = DateUtils.getMonthWithZeroByTimeStamp(System.currentTimeMillis());
        tvChooseDay.setText(mYear + "年" + mMonth + "月");
        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDayPop();
            }
        });
    }

    private void showSelectDayPop() {
        // The view argument is passed along but the picker setup never uses it.
        onYearMonthPicker(tvChooseDay);
    }

    public void onYearMonthPicker(View view) {
        DatePicker picker = new DatePicker(getActivity(), 1);
        picker.setGravity(Gravity.CENTER);
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen.
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.8));
        //设置可以选择的时间范围
        picker.setRangeStart(2010, 1, 1);
        picker.setLabel("", "", "");
        //头部
        picker.setTopBackgroundColor(Color.TRANSPARENT);//透明
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        //停留设置选中的清空
        picker.setResetWhileWheel(false);
        //两边文字色
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));

        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        // 设置中间文字颜色
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));

        TextView textView = new TextView(getActivity());
        textView.setText("设置月份");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(textView);

        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white);
        //可以自己设置结束时间，这样就是可以动态的
        picker.setRangeEnd(DateUtils.getYearByTimeStamp(System.currentTimeMillis()) + 10, DateUtils.getMonthByTimeStamp(System.currentTimeMillis()), 11);
        // Integer.valueOf accepts a leading zero, so a month string such as "03" selects month 3.
        // A non-numeric string would throw NumberFormatException.
        picker.setSelectedItem(Integer.valueOf(mYear), Integer.valueOf(mMonth));
        picker.setSubmitText("确认");
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mYear = year;
                mMonth = month;
                tvChooseDay.setText(mYear + "年" + mMonth + "月");
                // Because clear is set just before, the page expression below always evaluates to
                // 1.
                clear = true;
                presenter.getIncomeTimesList(clear?1:1+adapter.getItemCount()/20,20,mYear+"-"+mMonth);
            }
        });
        picker.show();
    }


    private void intiActionBar() {
        recyclerView.setBackgroundColor(Color.WHITE);
    }


    @NonNull
    @Override
    public BaseRecyclerListAdapter<IncomeAnchor, ?> createAdapter() {
        return new IncomeDeteilListAdapter();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A one-column grid lays the rows out as a plain vertical list.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    protected void loadData() {
        // The page number comes from the rows already shown, at 20 per page. With 40 rows loaded
        // it asks for page 1 + 40/20 = 3. A partial last page such as 45 rows also gives 3,
        // because of integer division.
        presenter.getIncomeTimesList(clear?1:1+adapter.getItemCount()/20,20,mYear+"-"+mMonth);

    }

    /**
     * Left empty, since this screen's rows arrive through setIncomeLists.
     */
    @Override
    public void setIncomeList(List<IncomeAnchor> inconeList) {
    }

    @Override
    public void setIncomeLists(List<IncomeAnchor> rooms) {
        // Hands each page of results to the base list fragment's updateList.
        updateList(rooms);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myincome_list1;
    }

}
