/*
 * Shows one month of withdrawal records for one income type, loaded page by page through
 * CashListPresenter. The type passed to newInstance selects the income type sent with every
 * request, and the month starts at the current one. Picking another month in the year–month dialog
 * updates the header, sets clear and reloads from the first page. Results arrive through
 * setCashList and go to the base list's updateList, while failures switch the state view to its
 * error layout and set clear so the next load starts over.
 */
package com.zj.uni.fragment.cash;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.support.data.CashListBean;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.divider.RecycleViewDivider;
import com.zj.uni.widget.wheel.picker.DatePicker;

import java.util.List;

public class CashListFragment extends MVPBaseListFragment<CashListContract.View, CashListPresenter, CashListBean> implements CashListContract.View {
    private static final String NOW_TYPE = "nowType";

    @BindView(R.id.tv_day)
    TextView tvChooseDay;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;

    /**
     * Set from the NOW_TYPE argument: 1, 2 and 3 map to anchor_star, invite_star and group_star;
     * any other value leaves it null.
     */
    private String incomeType;//3 个收益类型

    /**
     * Year and month strings shared by the header label, the picker's initial selection and the
     * request's date range.
     */
    private String mYear;
    private String mMonth;

    public static CashListFragment newInstance(int nowType) {

        Bundle args = new Bundle();
        args.putInt(NOW_TYPE, nowType);
        CashListFragment fragment = new CashListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.appbar);
        // Registers the error layout as state 1, the state that error() switches to and error(int)
        // looks up.
        multiStateView.setViewForState(R.layout.error_view, 1);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(15)));
        Bundle arguments = getArguments();
        if (arguments != null) {
            int anInt = arguments.getInt(NOW_TYPE);
            if (anInt==1){
                incomeType="anchor_star";
            }else if (anInt==2){
                incomeType="invite_star";
            }else if (anInt==3){
                incomeType="group_star";
            }
        }

        intiActionBar();

        //获取当前时间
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
        onYearMonthPicker(tvChooseDay);
    }

    /**
     * 年月 联动滚动
     *
     * @param view
     */
    public void onYearMonthPicker(View view) {
        DatePicker picker = new DatePicker(getActivity(), 1);
        picker.setGravity(Gravity.CENTER);
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.8));
        picker.setRangeStart(2010, 1, 1);
        picker.setLabel("", "", "");
        picker.setTopBackgroundColor(0);
        picker.setTopHeight(45);
        picker.setDividerVisible(true);
        picker.setTopLineVisible(false);
        picker.setResetWhileWheel(false);
        picker.setCancelTextColor(Color.parseColor("#CCCCCC"));
        picker.setSubmitTextColor(Color.parseColor("#FF6B97"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));
        picker.setCancelTextSize(15);
        picker.setSubmitTextSize(15);
        picker.setTextColor(Color.parseColor("#FF6B97"), Color.parseColor("#BBBBBB"));
        picker.setDividerRatio(0.1f);
        picker.setDividerColor(Color.parseColor("#F3F3F3"));

        TextView headerView = new TextView(getActivity());
        headerView.setText("设置月份");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20), DisplayUtils.dp2px(20));
        params.gravity = Gravity.CENTER;
        headerView.setLayoutParams(params);
        headerView.setTextColor(Color.parseColor("#333333"));
        headerView.setTextSize(16);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(headerView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white);
        // The picker's range runs from January 2010 up to the current month ten years ahead.
        picker.setRangeEnd(DateUtils.getYearByTimeStamp(System.currentTimeMillis()) + 10, DateUtils.getMonthByTimeStamp(System.currentTimeMillis()), 11);
        // Integer.valueOf needs mYear and mMonth to be plain digit strings; a value such as "03"
        // parses to 3.
        picker.setSelectedItem(Integer.valueOf(mYear), Integer.valueOf(mMonth));
        picker.setSubmitText("确认");
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mYear = year;
                mMonth = month;
                tvChooseDay.setText(mYear + "年" + mMonth + "月");
                // Setting clear makes loadData request page 1 instead of the next page.
                clear = true;
                loadData();//重新请求
            }
        });
        picker.show();
    }

    private void intiActionBar() {
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRecyclerListAdapter<CashListBean, ?> createAdapter() {
        return new CashListAdapter();
    }

    @Override
    protected void loadData() {
        // Pages hold 20 items: when appending, 40 loaded rows give 40/20 + 1 = page 3, and 45 rows
        // also give page 3.
        int page = 1;
        if (!clear) {
            page = adapter.getItemCount() / 20 + 1;
        }
        // Requests status "All" for this fragment's income type, from the first to the 31st of the
        // chosen month.
        presenter.getCashList(page, 20,mYear+"-"+mMonth+"-01",mYear+"-"+mMonth+"-31","All",incomeType,true);
    }

    @Override
    public void setCashList(List<CashListBean> income) {
        updateList(income);
    }

    @Override
    public void error() {
        // Resetting clear means the next loadData, such as a retry, fetches page 1 again.
        clear = true;
        switchViewState(1);
    }

    @Override
    public void error(int errorCode) {
        if (multiStateView != null) {
            View errorView = multiStateView.getView(1);
            if (null != errorView) {
                ImageView errorImage = ButterKnife.findById(errorView, R.id.text_error);
                TextView errorHint = ButterKnife.findById(errorView, R.id.id_error_hint);
                // Code -2 shows the no-network image and hint; every other code shows the
                // system-error pair. The views change only when the state view and its error
                // layout exist, but error() runs in every case.
                if (errorCode == -2) {
                    errorImage.setImageResource(R.mipmap.icon_state_no_network);
                    errorHint.setText(R.string.sate_no_notwork);
                } else {
                    errorImage.setImageResource(R.mipmap.icon_state_sys_error);
                    errorHint.setText(R.string.sate_system_error);
                }
            }
        }
        error();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_list;
    }
}
