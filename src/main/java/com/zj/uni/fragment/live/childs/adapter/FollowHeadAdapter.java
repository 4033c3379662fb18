/*
 * Shows one fixed header row in a vlayout list. Tapping anywhere on it posts a GotoFragmentEvent
 * carrying a new FollowDetailsFragment to the default EventBus, and whichever subscriber handles
 * that event does the navigation.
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
import com.zj.uni.event.GotoFragmentEvent;
import com.zj.uni.fragment.live.childs.FollowDetailsFragment;

import org.greenrobot.eventbus.EventBus;

public class FollowHeadAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_follow_head, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener covers the whole row and is replaced on every bind, and each tap builds a
        // fresh fragment instance rather than reusing one.
        holder.getConvertView().setOnClickListener(view -> {
            EventBus.getDefault().post(new GotoFragmentEvent(FollowDetailsFragment.newInstance()));
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
