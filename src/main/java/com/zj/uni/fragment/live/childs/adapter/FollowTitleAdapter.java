/*
 * Shows a section title row in a vlayout list, in one of two modes switched by setNULL. By default
 * it shows the title text and the title image. With the flag set it shows only the change view,
 * and a tap on it posts a FragmentEvent with EVENT_SET_HOT to the default EventBus. setItemCount
 * sets how many rows the section reports, and both setters rebind through notifyDataSetChanged.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;

import org.greenrobot.eventbus.EventBus;

public class FollowTitleAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private String mTitle;
    private ChangeRecommendCallBack mChangeCallBack;
    /**
     * This starts at 1, so both constructors give a single row until setItemCount changes it, and
     * a value of 0 removes the row.
     */
    private int itemCount = 1;
    private int mRes;

    public FollowTitleAdapter(String title, int res) {
        this.mTitle = title;
        mChangeCallBack = null;
        this.itemCount = 1;
        this.mRes = res;
    }

    public FollowTitleAdapter(String title, ChangeRecommendCallBack changeCallBack, int res) {
        this.mTitle = title;
        this.mChangeCallBack = changeCallBack;
        this.mRes = res;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_follow_title, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each branch sets the visibility of all three views, so a recycled holder shows only the
        // current mode.
        if (nullBllean){
            holder.getView(R.id.id_change).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_title).setVisibility(View.GONE);
            holder.getView(R.id.iv_title).setVisibility(View.GONE);
            holder.setOnClickListener(R.id.id_change, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SET_HOT));
                }
            });
        }else{
            holder.getView(R.id.iv_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_change).setVisibility(View.GONE);
            holder.getView(R.id.id_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.id_title, mTitle);
        }
    }

    @Override
    public int getItemCount() {
        // Every reported row binds the same title or change view, because onBindViewHolder ignores
        // the position.
        return itemCount;
    }

    /**
     * Mode flag read in onBindViewHolder; its starting value, false, selects title mode.
     */
    private boolean nullBllean =false;

    public void setNULL(boolean nullBllean){
        this.nullBllean = nullBllean;
        notifyDataSetChanged();
    }

    /**
     * Callback type taken by the three-argument constructor and kept in mChangeCallBack.
     */
    public interface ChangeRecommendCallBack {
        void changeRecommend();
    }
}
