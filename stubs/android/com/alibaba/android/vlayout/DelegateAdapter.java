/*
 * In this stub each section's start is found again by summing the sub-adapters' item counts on
 * every lookup, and view types are numbered in the order getItemViewType first meets them.
 * vlayout's own DelegateAdapter also has a constructor taking a flag for view types shared between
 * sub-adapters, which this stub lacks.
 */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for vlayout's DelegateAdapter: shows its sub-adapters one after another as a single
 * list. Each sub-adapter's view types are mapped to types of their own, positions are passed to the
 * sub-adapters relative to their section, and their change notifications are passed on with the
 * section's offset.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A sub-adapter: its items and the LayoutHelper for its section.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    static class Section {
        Adapter adapter;
        LayoutHelper helper;
        int start;
        int count;
    }

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>();
    // Index = the view type this adapter reports; entry = the sub-adapter and its own view type.
    private final List<Object[]> mViewTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        layoutManager.setDelegateAdapter(this);
    }

    public void setAdapters(List<Adapter> adapters) {
        for (int i = 0; i < mAdapters.size(); i++) {
            mAdapters.get(i).unregisterAdapterDataObserver(mObservers.get(i));
        }
        mAdapters.clear();
        mHelpers.clear();
        mObservers.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                RecyclerView.AdapterDataObserver observer = new SubObserver(adapter);
                adapter.registerAdapterDataObserver(observer);
                mAdapters.add(adapter);
                mHelpers.add(adapter.onCreateLayoutHelper());
                mObservers.add(observer);
            }
        }
        mLayoutManager.updateSpanCount();
        notifyDataSetChanged();
    }

    public void removeAdapter(Adapter adapter) {
        int index = mAdapters.indexOf(adapter);
        if (index < 0) {
            return;
        }
        adapter.unregisterAdapterDataObserver(mObservers.remove(index));
        mAdapters.remove(index);
        mHelpers.remove(index);
        mLayoutManager.updateSpanCount();
        notifyDataSetChanged();
    }

    List<LayoutHelper> getLayoutHelpers() {
        return mHelpers;
    }

    Section sectionAt(int position) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                Section section = new Section();
                section.adapter = mAdapters.get(i);
                section.helper = mHelpers.get(i);
                section.start = start;
                section.count = count;
                return section;
            }
            start += count;
        }
        return null;
    }

    private int offsetOf(Adapter adapter) {
        int start = 0;
        for (Adapter a : mAdapters) {
            if (a == adapter) {
                return start;
            }
            start += a.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = sectionAt(position);
        int local = section.adapter.getItemViewType(position - section.start);
        for (int type = 0; type < mViewTypes.size(); type++) {
            Object[] entry = mViewTypes.get(type);
            if (entry[0] == section.adapter && (Integer) entry[1] == local) {
                return type;
            }
        }
        mViewTypes.add(new Object[]{section.adapter, local});
        return mViewTypes.size() - 1;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] entry = mViewTypes.get(viewType);
        return ((Adapter) entry[0]).onCreateViewHolder(parent, (Integer) entry[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section section = sectionAt(position);
        section.adapter.onBindViewHolder(holder, position - section.start, payloads);
    }

    private class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeInserted(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeRemoved(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
