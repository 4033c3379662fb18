/*
 * Shows a paged exchange-history list filtered by a starlight type and a year-month. The type
 * argument from newInstance sets the first starLightType and its label, and mYear and mMonth start
 * at the current month. Two pickers change the filters, and each one sets the inherited clear flag
 * and asks the presenter for page 1. Results come back through setExchangeList into updateList.
 * loadData also serves paging and derives the next page from the adapter's item count.
 */
package com.zj.uni.fragment.income.exchange.exchangelist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.delegate.LoadMoreDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.support.data.ExchangeListBean;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.widget.wheel.picker.DatePicker;
import com.zj.uni.widget.wheel.picker.SinglePicker;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListFragment extends MVPBaseListFragment<ExchangeListContract.View, ExchangeListPresenter
        , ExchangeListBean> implements ExchangeListContract.View, OnSwipeRefreshListener
        , LoadMoreDelegate.LoadMoreSubject {

    TextView tvChooseDay;
    LinearLayout ivChoose;
    /**
     * Year and month are kept as strings and joined with a hyphen to form the month argument of
     * getExchangeList. setSelectedItem parses them with Integer.valueOf, so they must stay
     * numeric.
     */
    private String mYear;
    private String mMonth;
    LinearLayout ll_change_type;
    TextView tv_change_type;
    /**
     * Stays null when there are no arguments or when the type is not 1, 2 or 3, and the first load
     * then sends a null type.
     */
    private String starLightType;

    public static final String EXCHANGE_NOW_TYPE="exchangeNowType";

    /**
     * Puts the type into the arguments bundle under the key type, so it survives fragment
     * recreation; initEventAndData reads it back.
     */
    public static ExchangeListFragment newInstance(int type) {
        ExchangeListFragment account = new ExchangeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        account.setArguments(bundle);
        return account;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle data = getArguments();
        // A bundle with no entries is skipped. getInt returns 0 for a missing key, and 0 matches
        // no branch.
        if (data != null && data.size() > 0) {
            int type = data.getInt("type");
            // Types 1, 2 and 3 map to the anchor, invite and group codes. These are the same codes
            // the type picker sets, although the picker lists them in the order invite, anchor,
            // group.
            if (type == 1){
                starLightType="anchor_star";
                tv_change_type.setText("直播兑换");
            }else if (type==2){
                starLightType = "invite_star";
                tv_change_type.setText("邀请兑换");
            }else if (type==3){
                starLightType = "group_star";
                tv_change_type.setText("家族兑换");
            }
        }
        // Both filters start at the current month, and the date picker preselects whatever they
        // hold when it opens.
        mYear = ""+DateUtils.getYearByTimeStamp(System.currentTimeMillis());
        mMonth =DateUtils.getMonthWithZeroByTimeStamp(System.currentTimeMillis());
        tvChooseDay.setText(mYear+"年"+mMonth+"月");
        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDayPop();
            }
        });
        ll_change_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectWorkDialog();
            }
        });
    }

    private void showSelectDayPop() {
        onYearMonthPicker(tvChooseDay);
    }

    // 设置年月
    public void onYearMonthPicker(View view) {
        // mode 1: year and month only
        DatePicker picker = new DatePicker(getActivity(), 1);
        picker.setGravity(Gravity.CENTER);
        picker.setWidth((int) (0.8 * picker.getScreenWidthPixels()));
        // The earliest selectable date; together with setRangeEnd below it bounds the wheels.
        picker.setRangeStart(2010, 1,1);
        picker.setLabel("", "", "");
        // 设置顶部颜色透明
        picker.setTopBackgroundColor(0X00000000);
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


        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(DisplayUtils.dp2px(20),
                DisplayUtils.dp2px(20),
                DisplayUtils.dp2px(20),
                DisplayUtils.dp2px(20));
        linearLayoutParams.gravity = Gravity.CENTER;
        headerView.setLayoutParams(linearLayoutParams);

        headerView.setTextColor(Color.parseColor("#333333"));
        headerView.setTextSize(16);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(headerView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white);
        // The range ends ten years past the current year, and the selection set on the next line
        // has to fall inside the range.
        picker.setRangeEnd(DateUtils.getYearByTimeStamp(System.currentTimeMillis()) + 10, DateUtils.getMonthByTimeStamp(System.currentTimeMillis()), 11);
        // Integer.valueOf turns a zero-padded month such as 05 into 5; a non-numeric string here
        // would throw NumberFormatException.
        picker.setSelectedItem(Integer.valueOf(mYear), Integer.valueOf(mMonth));

        picker.setSubmitText("确认");

        // Replaces both filters with the picked strings, so later loadData and paging calls use
        // the new month.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mYear = year;
                mMonth = month;
                tvChooseDay.setText(mYear + "年" + mMonth + "月");
                // 重新加载数据
                clear=true;
                // Unlike loadData, this call skips the isLoading check and always requests page 1.
                presenter.getExchangeList(starLightType,mYear+"-"+mMonth,1);

            }
        });
        picker.show();
    }

    private void showSelectWorkDialog() {
        // The order of this list decides the mapping in onItemPicked: index 0 is invite, 1 is
        // anchor and 2 is group. Reordering the list means changing that mapping too.
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("邀请兑换");
        mOptionsItems.add("直播兑换");
        mOptionsItems.add("家族兑换");
        SinglePicker picker = new SinglePicker<String>(getActivity(), mOptionsItems);
        picker.setGravity(Gravity.CENTER);
        picker.setSize(DisplayUtils.dp2px(270), DisplayUtils.dp2px(174));
        // 设置顶部颜色透明
        picker.setTopBackgroundColor(0X00000000);
        picker.setTopHeight(30);
        picker.setContentPadding(0, 0);
        picker.setDividerVisible(false);
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(Color.parseColor("#999999"));
        picker.setSubmitTextColor(Color.parseColor("#333333"));
        picker.setPressedTextColor(Color.parseColor("#FF6B97"));

        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        picker.setLineSpaceMultiplier(2f);
        picker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
        picker.setDividerRatio(0.01f);

        picker.setDividerColor(Color.parseColor("#00F3F3F3"));

        TextView headerView = new TextView(getActivity());
        headerView.setText("选择兑换类型");

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(DisplayUtils.dp2px(0),
                DisplayUtils.dp2px(15),
                DisplayUtils.dp2px(0),
                DisplayUtils.dp2px(5));
        linearLayoutParams.gravity = Gravity.BOTTOM;
        headerView.setLayoutParams(linearLayoutParams);
        headerView.setTextColor(Color.parseColor("#333333"));
        headerView.setTextSize(18);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        picker.setHeaderView(headerView);
        picker.setBackgroudResource(R.drawable.bg_bottom_radius_white);

        picker.setSubmitText("完成");
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // An index outside 0 to 2 keeps the previous type but still reloads.
                if (index==0){
                   starLightType = "invite_star";
                }else if (index==1){
                    starLightType = "anchor_star";
                }else if (index==2){
                    starLightType = "group_star";
                }
                // loadData uses the new type and fetches page 1, since clear is set here.
                clear=true;
                loadData();
                // The label shows the picked text, so it follows the item list and not
                // starLightType.
                tv_change_type.setText(item);
            }
        });
        picker.show();
    }



    @Override
    public BaseRecyclerListAdapter<ExchangeListBean, ?> createAdapter() {
        return new ExchangeListAdapter();
    }

    /**
     * The page size is 20, matching the presenter. When clear is not set, the next page is 1 +
     * itemCount / 20, so 40 loaded items request page 3 and 45 items also request page 3. When
     * clear is set, page 1 is requested.
     */
    @Override
    protected void loadData() {
        // Returns early while isLoading reports true, so no second request is sent.
        if(isLoading()) {
            return;
        }
        //加载数据
        presenter.getExchangeList(starLightType,mYear+"-"+mMonth,!clear ? 1 + adapter.getItemCount() / 20 : 1);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A one-column grid lays the rows out like a vertical list.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    public void setExchangeList(List<ExchangeListBean> beanList) {
        updateList(beanList);
    }
}
