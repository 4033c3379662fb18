/*
 * Supplies a single footer row for a vlayout DelegateAdapter list, and its look is picked by an
 * integer state set through setFooterState. State 1 shows only the loading view. State 2 shows
 * only the all-loaded view. Any other value hides both and, when the adapter was built with
 * isMiddleLine, shows a divider line. Each state change rebinds the row through
 * notifyDataSetChanged.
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

public class FollowFooterAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Footer state read by onBindViewHolder; it starts at 0, which gives the idle layout with
     * neither the loading view nor the all-loaded view.
     */
    private int isLoading;
    private boolean isMiddleLine;

    public FollowFooterAdapter(boolean isMiddleLine) {
        this.isMiddleLine = isMiddleLine;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (isLoading == 1) {
            holder.getView(R.id.id_all_load).setVisibility(View.GONE);
            holder.getView(R.id.id_loading_data).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_middle_line).setVisibility(View.GONE);
        } else if (isLoading == 2) {
            holder.getView(R.id.id_all_load).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_loading_data).setVisibility(View.GONE);
            holder.getView(R.id.v_middle_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.id_all_load).setVisibility(View.GONE);
            holder.getView(R.id.id_loading_data).setVisibility(View.GONE);
            if (isMiddleLine) {
                holder.getView(R.id.v_middle_line).setVisibility(View.VISIBLE);
            }
        }

    }

    public void setFooterState(int state) {
        isLoading = state;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the state.
        return 1;
    }
}
