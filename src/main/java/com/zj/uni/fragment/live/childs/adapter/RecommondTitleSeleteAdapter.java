/*
 * Renders a one-row header with a fixed label and a sub-layout whose visibility follows a flag.
 * setVisibility stores the flag and triggers a rebind. The bind then applies the flag to the view
 * found by id.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;

public class RecommondTitleSeleteAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * The sub-layout from the most recent bind.
     */
    private View ll_lay;
    /**
     * The sub-layout starts hidden until setVisibility(true) is called.
     */
    private boolean booleans = false;

    private Context mContext;

    public RecommondTitleSeleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_title, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label text is hard-coded here; no setter changes it.
        holder.setText(R.id.tv_fh, "热门主播");

        ll_lay = holder.getView(R.id.ll_lays);
        if (booleans) {
            ll_lay.setVisibility(View.VISIBLE);
        } else {
            ll_lay.setVisibility(View.GONE);
        }

    }

    public void setVisibility(boolean booleanslays) {
        this.booleans = booleanslays;
        // The rebind is what applies the new flag, because only onBindViewHolder touches the view.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header always takes one row.
        return 1;
    }

    public interface ChangeRecommendCallBack {
        void changeRecommend();
    }
}
