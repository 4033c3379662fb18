/*
 * Supplies a one-row vlayout section holding a title and an optional more button that reports a
 * preset click type to ClickMoreBtnCallBack. showTitleBar removes and restores the row by
 * switching the item count between 0 and 1, and showMoreBtn hides or shows the button. Both
 * re-notify, so the next bind reflects the change.
 */
package com.zj.uni.fragment.carcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.carcenter.ClickMoreBtnCallBack;

public class MyCarSortTitleAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Item count of the section: 1 shows the title row and 0 removes it.
     */
    private int count = 1;
    private String mTitle;
    private ClickMoreBtnCallBack mChangeCallBack;
    /**
     * Value passed unchanged to onClickMore when the more button is tapped.
     */
    private int clickType;

    private boolean showMore = true;

    public MyCarSortTitleAdapter(String mTitle, ClickMoreBtnCallBack callBack,int clickType) {
        this.mTitle = mTitle;
        this.clickType = clickType;
        this.mChangeCallBack = callBack;
    }

    public void showTitleBar(boolean iShow) {
        count = iShow ? 1 : 0;
        notifyDataSetChanged();
    }

    public void showMoreBtn(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_center_sort_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.id_title, mTitle);
        // The button shows only when a callback exists and showMore is true; a null callback hides
        // it even while showMore is set.
        if (mChangeCallBack != null && showMore) {
            holder.getView(R.id.id_more_car).setVisibility(View.VISIBLE);
            holder.setOnClickListener(R.id.id_more_car, view -> mChangeCallBack.onClickMore(clickType));
        } else {
            holder.getView(R.id.id_more_car).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
