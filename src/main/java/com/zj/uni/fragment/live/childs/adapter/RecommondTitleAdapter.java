/*
 * Renders a one-row section header whose title text and icon are fixed at construction. Nothing
 * changes them afterwards, so showing a different header takes a new adapter instance. Each bind
 * sets both values onto the inflated title layout.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;

/**
 * Desc
 * 推荐标题adapter
 */

public class RecommondTitleAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private String mTitle;
    /**
     * A drawable resource id, passed to setImageResource on bind.
     */
    private int mRes;


    public RecommondTitleAdapter(String title, int res) {
        this.mTitle = title;
        this.mRes = res;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent
                .getContext()).inflate(R.layout.layout_recommond_title, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.id_title, mTitle);
        // Both the text and the icon are set again on every bind, so a recycled holder always
        // shows this adapter's header.
        holder.setImageResource(R.id.iv_title, mRes);
    }

    /**
     * The header always takes one row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    public interface ChangeRecommendCallBack {
        void changeRecommend();
    }

}
